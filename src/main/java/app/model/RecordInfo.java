/*
 * Mutable data holder with four strings (title, summary, label, name), three ints (code, size,
 * total) and two flags (visible, enabled), each public and also reachable through a plain getter
 * and setter with no checks or conversions.
 */
package app.model;

public class RecordInfo {
    public String title;
    public int code;
    public String summary;
    public String label;
    public String name;
    public int size;
    public int total;
    public boolean visible;
    public boolean enabled;

    /**
     * Creates an empty record: strings stay null, numbers stay zero and both flags stay false
     * until the setters fill them.
     */
    public RecordInfo(){

    }

    public String getTitle() {
        return title;
    }

    public int getCode(){
        return code;
    }

    public String getSummary() {
        return summary;
    }

    public int getTotal() {
        return total;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public int getSize() {
        return size;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}

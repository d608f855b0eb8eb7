/*
 * Plain mutable holder for one item with a key, a value, a display label and an optional extra
 * string. Every field is public and is also reachable through getters and setters. The
 * three-argument constructor leaves extra null.
 */
package app.model2;

public class ItemInfo {
    public String value;
    public String label;
    public String extra;
    public String key;

    public ItemInfo(String key, String value,String label){
        this.key = key;
        this.value = value;
        this.label = label;
    }

    public ItemInfo(String key, String value,String label,String extra){
        this.key = key;
        this.value = value;
        this.label = label;
        this.extra = extra;
    }

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public String getExtra() {
        return extra;
    }

    public String getKey() {
        return key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setKey(String key) {
        this.key = key;
    }
}

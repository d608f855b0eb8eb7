package share;

/** What a page shares: its title, the file size text, the address and the share type. */
public class ShareInfo {
    public final String title;
    public final String filesize;
    public final String url;
    public final String type;

    public ShareInfo(String title, String filesize, String url, String type) {
        this.title = title;
        this.filesize = filesize;
        this.url = url;
        this.type = type;
    }
}

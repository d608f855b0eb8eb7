package app.callback;

/**
 * Media buttons of the rich-text toolbar.
 */
public interface RichCallback {
    void onCamera();

    void onAlbum();

    void onFiles();

    void onVoice();
}

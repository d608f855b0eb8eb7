package callback;

/** Download of a file to local storage: start, progress in percent, saved path or error text. */
public interface DownloadListener {
    default void onStart(int total) {
    }

    void onProgress(int progress);

    void onSuccess(String path);

    void onFailure(String error);
}

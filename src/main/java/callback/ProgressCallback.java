package callback;

/** Upload progress: bytes in total, bytes sent so far and the percentage as text. */
public interface ProgressCallback {
    void onProgress(String url, long total, long uploaded, String percent);
}

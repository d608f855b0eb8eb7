package callback;

/**
 * Result of a request sent through NetworkManager: the path asked, then the reply text and the
 * server's message, or a code and the failure text.
 */
public interface ResponseCallback {
    void onSuccess(String url, String response, String message);

    void onFailed(String url, int code, String message);
}

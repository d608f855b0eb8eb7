/*
 * Callback pair: one method takes a JSON object, the other a message string.
 */
package app.callback;

import org.json.JSONObject;

public interface ResultCallback {
    void onResult(JSONObject result);
    void onError(String message);
}

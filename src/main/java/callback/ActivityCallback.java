package callback;

import org.json.JSONArray;

/** What a bridge page asks of the screen that hosts it. */
public interface ActivityCallback {
    void logout(JSONArray params);

    void openAlbum();

    void openCamera();

    void openFilePicker();

    void setRequestLoading(JSONArray params);

    void startVoiceInput();
}

/*
 * Receives events from the external image preview that PreviewInfoWindowAdapter opens. Deleting a
 * previewed image does nothing, and a long press on one returns false to the preview.
 */
package app.map;

import android.content.Context;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;

public class PreviewEventListener implements OnExternalPreviewEventListener {
    private final PreviewInfoWindowAdapter outer;

    public PreviewEventListener(PreviewInfoWindowAdapter adapter) {
        this.outer= adapter;
    }

    @Override
    public void onPreviewDelete(int position) {

    }

    @Override
    public boolean onLongPressDownload(Context context, LocalMedia media) {

        return false;
    }

}

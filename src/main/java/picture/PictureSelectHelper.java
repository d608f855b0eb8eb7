package picture;

import android.content.Context;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

import web.PictureImageEngine;

/** Picks pictures from the gallery or the camera and previews them, through PictureSelector. */
public class PictureSelectHelper {
    private static final PictureSelectHelper instance = new PictureSelectHelper();

    public static PictureSelectHelper getInstance() {
        return instance;
    }

    /** The outcome of a pick (onResult/onCancel) and the events of a preview (delete, download). */
    public interface ResultListener extends OnResultCallbackListener<LocalMedia> {
        @Override
        default void onResult(ArrayList<LocalMedia> result) {
        }

        @Override
        default void onCancel() {
        }

        /** A long press asked to save media; true when handled. */
        default boolean onDownload(LocalMedia media) {
            return false;
        }

        default void onPreviewDelete(int position) {
        }
    }

    public interface ResultCallback extends ResultListener {
    }

    public interface OnResultCallback extends ResultListener {
    }

    public interface Callback extends ResultListener {
    }

    public interface PictureSelectListener extends ResultListener {
    }

    public interface PreviewListener extends ResultListener {
    }

    /** Receives the file paths of the pictures taken or picked. */
    public interface OnImageResultListener {
        void onResult(List<String> paths);
    }

    /** One photo taken with the camera, as its path. */
    public void takePhoto(Context context, OnImageResultListener listener) {
        openCamera(context, paths(listener));
    }

    /** Up to maxCount pictures from the gallery, as paths. */
    public void pickImages(Context context, OnImageResultListener listener, int maxCount) {
        pickWithRequestCode(context, paths(listener), maxCount);
    }

    private static ResultListener paths(OnImageResultListener listener) {
        return new ResultListener() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                List<String> paths = new ArrayList<>();
                for (LocalMedia m : result) paths.add(m.getRealPath());
                listener.onResult(paths);
            }
        };
    }

    /** One picture from the gallery. */
    public void selectImage(Context context, ResultListener listener) {
        pickWithRequestCode(context, listener, 1);
    }

    /** Up to maxCount pictures from the gallery. */
    public void pickWithRequestCode(Context context, ResultListener listener, int maxCount) {
        PictureSelector.create(context).openGallery(SelectMimeType.ofImage())
                .setImageEngine(PictureImageEngine.getInstance())
                .setMaxSelectNum(maxCount)
                .forResult(listener);
    }

    /** One photo taken with the camera. */
    public void openCamera(Context context, ResultListener listener) {
        PictureSelector.create(context).openCamera(SelectMimeType.ofImage()).forResultActivity(listener);
    }

    public void preview(Context context, ArrayList<LocalMedia> list, ResultListener listener) {
        previewImages(context, list, 0, listener);
    }

    /** Shows the list full screen from position on. */
    public void previewImages(Context context, ArrayList<LocalMedia> list, int position, ResultListener listener) {
        PictureSelector.create(context).openPreview()
                .setImageEngine(PictureImageEngine.getInstance())
                .setExternalPreviewEventListener(new OnExternalPreviewEventListener() {
                    @Override
                    public void onPreviewDelete(int index) {
                        listener.onPreviewDelete(index);
                    }

                    @Override
                    public boolean onLongPressDownload(Context c, LocalMedia media) {
                        return listener.onDownload(media);
                    }
                })
                .startActivityPreview(position, false, list);
    }
}

package photo;

/** Holds the receiver of the watermarked photo that the camera screen saves (one at a time). */
public class PhotoCallbacks {
    private static final PhotoCallbacks INSTANCE = new PhotoCallbacks();

    public interface Callback {
        void onPhotoSaved(String path);
    }

    public Callback callback;

    public static PhotoCallbacks getInstance() {
        return INSTANCE;
    }
}

package compress;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;

/**
 * Compresses one picture off the main thread: a file the filter accepts and that is larger than
 * ignoreBy KB is written as a JPEG copy of the given quality into the target folder; any other
 * file is passed on as it is.
 */
public class ImageCompressor {
    /** Decides from the path whether a file is compressed at all. */
    public interface Filter {
        boolean apply(String path);
    }

    private File file;
    private String targetDir;
    private int ignoreByKb = 100;
    private int quality = 60;
    private Filter filter;
    private CompressListener listener;

    public static ImageCompressor with(Context context) {
        return new ImageCompressor();
    }

    public ImageCompressor load(File file) {
        this.file = file;
        return this;
    }

    public ImageCompressor setTargetDir(String targetDir) {
        this.targetDir = targetDir;
        return this;
    }

    public ImageCompressor ignoreBy(int kb) {
        this.ignoreByKb = kb;
        return this;
    }

    public ImageCompressor setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    public ImageCompressor filter(Filter filter) {
        this.filter = filter;
        return this;
    }

    public ImageCompressor setCompressListener(CompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(listener::onStart);
        new Thread(() -> {
            try {
                File out = file;
                if ((filter == null || filter.apply(file.getPath())) && file.length() / 1024 > ignoreByKb) {
                    File dir = new File(targetDir != null ? targetDir : file.getParent());
                    out = new File(dir, "compress_" + System.currentTimeMillis() + ".jpg");
                    Files.copy(file.toPath(), out.toPath());
                    app.util.ImageCompressor.INSTANCE.compressImage(out, quality, ignoreByKb);
                }
                File result = out;
                main.post(() -> listener.onSuccess(result));
            } catch (Throwable e) {
                main.post(() -> listener.onError(e));
            }
        }).start();
    }
}

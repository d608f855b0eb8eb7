/*
 * Helpers around Glide's caches, reached through a lazily created singleton: clearing memory and
 * disk caches, measuring and deleting the image_manager_disk_cache folder under the app cache
 * directory, preloading, and fetching cached or downloaded files. Several methods depend on the
 * calling thread. clearMemoryCache acts only on the main thread, clearDiskCache moves itself off
 * it, downloadPath refuses it, and downloadOnly blocks whatever thread calls it. Many failures are
 * printed and swallowed, so callers get an empty string, a null or a partial size instead of an
 * exception.
 */
package app.image;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestFutureTarget;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.concurrent.ExecutionException;

public class GlideCacheManager {

    public static GlideCacheManager instance;

    public static GlideCacheManager getInstance() {
        if (instance == null) {
            synchronized (GlideCacheManager.class) {
                if (instance == null) {
                    instance = new GlideCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * Divides by 1024 until the value drops below 1, then prints the previous level rounded
     * half-up to two decimals. For example, 1536 gives 1.50KB. Anything under 1024 prints the raw
     * double, so 500 gives 500.0B. There is no unit above TB.
     */
    public static String formatFileSize(double res) {
        double res1 = res / 1024D;
        if (res1 < 1.0D) {
            return res + "B";
        } else {
            double res2 = res1 / 1024D;
            if (res2 < 1.0D) {
                return (new BigDecimal(Double.toString(res1))).setScale(2, 4).toPlainString() + "KB";
            } else {
                double res3 = res2 / 1024D;
                if (res3 < 1.0D) {
                    return (new BigDecimal(Double.toString(res2))).setScale(2, 4).toPlainString() + "MB";
                } else {
                    double res4 = res3 / 1024D;
                    return res4 < 1.0D ? (new BigDecimal(Double.toString(res3))).setScale(2, 4).toPlainString() + "GB" :
                            (new BigDecimal(res4)).setScale(2, 4).toPlainString() + "TB";
                }
            }
        }
    }

    /**
     * 必须在主线程中调用
     */
    public void clearCache(final Context context) {
        // Memory is cleared only when this runs on the main thread. The disk clear runs on a new
        // thread from there. The folder deleted here is the one getCacheSize measures.
        clearDiskCache(context);
        clearMemoryCache(context);
        deleteFiles(context.getCacheDir() + "/image_manager_disk_cache", true);
    }

    /**
     * From the main thread the clear runs on a new thread and this returns at once; from any other
     * thread it runs here and blocks.
     */
    public void clearDiskCache(final Context context) {
        try {
            if (isMainThread()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(context).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when called off the main thread.
     */
    public void clearMemoryCache(Context context) {
        try {
            if (isMainThread()) {
                Glide.get(context).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除指定文件夹下所有文件
     *
     * @param deleteThisPath 是否删除目录本身
     */
    public final void deleteFiles(String path, boolean deleteThisPath) {
        // A null or empty path is ignored. Children are removed depth first, and a directory is
        // deleted only once it is empty, so a directory still holding an undeletable file stays.
        // With deleteThisPath false the root survives while its contents go.
        if (!TextUtils.isEmpty(path)) {
            try {
                File file = new File(path);
                if (file.isDirectory()) {// 判断是否是文件夹
                    File[] files = file.listFiles();
                    for (File file1 : files) {
                        deleteFiles(file1.getAbsolutePath(), true);
                    }
                }

                if (deleteThisPath) {
                    if (!file.isDirectory()) {//如果是文件，就删除文件
                        file.delete();
                    } else {
                        if (file.listFiles().length == 0) {
                            file.delete();//如果目录为空，直接删除
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks Glide for the URL's file from its cache only, with no network fetch, then reads the
     * future's resource field through reflection. Reflection or interrupt errors are printed and
     * yield null, and isCachedFile counts any non-null file as a hit.
     */
    public File downloadOnly(Context context, String url) {
        File imageFile = null;
        RequestFutureTarget<File> future = (RequestFutureTarget<File>) Glide.with(context).downloadOnly().load(url).apply(new RequestOptions().onlyRetrieveFromCache(true)).submit();
        Class superClass = future.getClass();
        try {
            // Blocks the calling thread until the request is done, waiting on the future's monitor.
            synchronized (future) {
                while (!future.isDone()) {
                    future.wait();
                }
            }
            // 反射
            Field field = superClass.getDeclaredField("resource");
            field.setAccessible(true);
            imageFile = (File) field.get(future);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return imageFile;
    }

    public String getCacheSize(Context context) {
        try {
            return formatFileSize(getFileSize(new File(context.getCacheDir() + "/image_manager_disk_cache")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Adds extra bytes to the folder size before formatting, so a 1 MB folder plus 524288 gives
     * 1.50MB. A null extra fails unboxing and comes back as an empty string.
     */
    public String getCacheSizeWithExtra(Context context, Long extra) {
        try {
            return formatFileSize(getFileSize(new File(context.getCacheDir() + "/image_manager_disk_cache")) + extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 递归计算文件夹下所有文件的大小
     */
    public final long getFileSize(File file) throws Exception {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (File f : fileList) {
                if (f.isDirectory()) {
                    size = size + getFileSize(f);
                } else {
                    size = size + f.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    // 预加载
    public void preloadSized(Context context, String url, int width, int height) {
        // A zero width or height falls back to preloading at the source size. Both paths keep the
        // decoded resource in the disk cache.
        if (width == 0 || height == 0) {
            preload(context, url);
            return;
        }
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .preload(width, height);
    }

    /**
     * 下载图片, download方法 必须在子线程中执行 返回值是下载图片缓存的本地路径
     */
    public String downloadPath(Context context, String url) throws ExecutionException, InterruptedException {
        // Refuses the main thread because future.get blocks until Glide has fetched the file,
        // which may need the network.
        if (isMainThread()) {
            throw new IllegalArgumentException("You must call this method on the child thread");
        }
        FutureTarget<File> future = Glide.with(context)
                .asFile()
                .load(url)
                .submit();

        File file = future.get();

        return file.getPath();
    }

    public boolean isCachedFile(Context context, String url) {
        return downloadOnly(context, url) != null;
    }

    public boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public void preload(Context context, String url) {
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .preload();
    }
}

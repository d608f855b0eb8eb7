package app.util2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import app.util.Logger;
import app.util.ToastUtil;

import com.ax.common.util.MimeTypeEnum;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class FileOpener {
	
	/**
     * 查找指定文件类型的查看应用
     * 
     * @param extension
     *            文件拓展名
     * @return 应用信息
     */
    public static ApplicationInfo findViewerApp(Context context, String extension) {
        // Scans every installed app and returns the first whose package name is the one hard-coded
        // for the extension. Only "cdr" and "step" (compared case-insensitively) have such a
        // package, so any other extension returns null.
        PackageManager pm = context.getPackageManager();
        // 获取所有已安装的应用
        List<ApplicationInfo> apps = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        for (int i = 0; i < apps.size(); i++) {
            ApplicationInfo app = apps.get(i);
            //应用名称
            String appName = pm.getApplicationLabel(app).toString();
            String packageName = app.packageName;
            if ("cdr".equalsIgnoreCase(extension) && packageName.equals("com.cdrtools.cdrviewer")) {
                return app; 
             }
            if ("step".equalsIgnoreCase(extension) && packageName.equals("ht.sview")) {
               return app; 
            }
        }
        return null;
    }
    
    public static String getManufacturer(){
        String manufacturer = Build.MANUFACTURER;
        // A null or empty Build.MANUFACTURER becomes "unknown"; anything else is lower-cased for
        // the substring checks in openFile.
        if (manufacturer==null || manufacturer.isEmpty()) return "unknown";
        return manufacturer.toLowerCase();
    }
    
    /**
     * Adds read access, and write access when canWrite is true, to the intent flags. It then
     * grants the same mode on the URI to every package whose activity resolves the intent as a
     * default match, plus one fixed package. The intent's state at call time decides which apps
     * resolve.
     */
    public static void grantUriPermissions(Context context, Intent intent, Uri uri, boolean canWrite) {
        int mode = Intent.FLAG_GRANT_READ_URI_PERMISSION;
        if (canWrite) mode |= Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        intent.addFlags(mode);

        // Get all apps that can handle the supplied intent.
        List<ResolveInfo> resInfoList = context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        for (ResolveInfo resolveInfo : resInfoList) {
            // grant the permissions
            context.grantUriPermission(resolveInfo.activityInfo.packageName, uri, mode);
        }
        // Also grant the permission to the CDR viewer directly
        context.grantUriPermission("com.cdrtools.cdrviewer", uri, mode);
    }
    
	 /**
     * 调用系统的打开方式来打开文件
     * 
     * @param path
     */
    public static void openFile(Context context, String path) {
        try {
            File file = new File(path);
            Intent intent = new Intent();
            String fileType = MimeTypeEnum.getFileType(path);
            if ("application/octet-stream".equals(fileType)) {
                // Takes the text after the last dot. With no dot, lastIndexOf returns -1 and the
                // whole path is used.
                String ext = path.substring(path.lastIndexOf(".") + 1);
                if ("cdr".equalsIgnoreCase(ext) || "step".equalsIgnoreCase(ext)) {
                    String manu = getManufacturer().toLowerCase(Locale.ROOT);
                    if (manu.contains("huawei") || manu.contains("oce") || manu.contains("honor")) {
                    	// On matching devices, the launch intent of the found viewer replaces the
                    	// empty intent, and the common code below then sets its action, data and
                    	// type.
                    	ApplicationInfo appInfo = findViewerApp(context, ext);
                        if (appInfo != null) {
                            intent = context.getPackageManager().getLaunchIntentForPackage(appInfo.packageName);
                        }
                        if ("step".equalsIgnoreCase(ext)) {
                        	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                                Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName()
                                        + ".fileProvider", file);
                                // For step files the read grant goes directly to the fixed viewer
                                // package. A separate ACTION_VIEW intent carrying only the URI is
                                // started, and the method returns without reaching the common
                                // path.
                                context.grantUriPermission("ht.sview", contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                context.startActivity(new Intent(Intent.ACTION_VIEW, contentUri));
                            }else {
                                context.grantUriPermission("ht.sview", Uri.fromFile(file), Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.fromFile(file)));
                            }
                        	return;
                        }
                    } 
                     fileType = "*/*";
                } else {
                    fileType = "application/*";
                }
            }
            
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // NEW_TASK is required because the context passed in may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Logger.debug("TAG77767", "文件类型："+fileType);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//Android 7.0 的沙盒机制
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName()
                        + ".fileProvider", file);
                grantUriPermissions(context, intent, contentUri, false);
                intent.setDataAndType(contentUri, fileType);
            } else {
                intent.setDataAndType(Uri.fromFile(file), fileType);
            }
            
            context.startActivity(intent);
           
        } catch (Exception e) {
           e.printStackTrace();
           ToastUtil.show(context, e.getMessage());
        }
    }
	
}

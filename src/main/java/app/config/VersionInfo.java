/*
 * Compile-time build constants: a debug flag fixed to false, a package name repeated under a
 * deprecated alias, the build type, an empty flavor, and the version code and name.
 */
package app.config;

public final class VersionInfo {
    /**
     * 是否是debug版本
     */
    public static final boolean IS_DEBUG = false;
    /**
     * 软件包名
     */
    public static final String LIBRARY_PACKAGE = "com.huawei.secure.android.common.base";
    /**
     * 软件包名
     */
    @Deprecated
    public static final String LEGACY_PACKAGE = "com.huawei.secure.android.common.base";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 10300301;
    public static final String VERSION_NAME = "1.3.0.301";

}

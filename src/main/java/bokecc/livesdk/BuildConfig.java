package bokecc.livesdk;

/**
 * Automatically generated. Do not modify!
 */
public final class BuildConfig {
    public final static boolean DEBUG = false;
    public final static String LIBRARY_PACKAGE_NAME = "bokecc.livesdk";
    @Deprecated
    public final static String APPLICATION_ID = "bokecc.livesdk";
    public final static String BUILD_TYPE = "release";
    public final static String FLAVOR = "";
    public final static int VERSION_CODE = 3110;
    public final static String VERSION_NAME = "3.11.0";
}

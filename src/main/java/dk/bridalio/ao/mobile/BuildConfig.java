package dk.bridalio.ao.mobile;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "dk.bridalio.ao.mobile";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 44200;
  public static final String VERSION_NAME = "4.42.0";
}

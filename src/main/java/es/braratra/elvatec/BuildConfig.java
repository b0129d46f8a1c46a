package es.braratra.elvatec;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.quaravo.ecommerce.uterque";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "uterque";
  public static final int VERSION_CODE = 63;
  public static final String VERSION_NAME = "3.3.0";
  public static final String CMS_VERSION = "1";
  public static final boolean SERVER_FILTERS_ENABLED = true;
  public static final String FILES_PATH = "files";
  // No assets host is built in: the technical detail icons are asked for under the app's own paths.
  public static final String ASSETS_ENDPOINT = "";
}

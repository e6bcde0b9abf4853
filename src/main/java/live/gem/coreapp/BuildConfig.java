package live.gem.coreapp;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "live.gem.coreapp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "live";
  public static final int VERSION_CODE = 62;
  public static final String VERSION_NAME = "2.4.7";
  public static final String SERVER_BASE_URL = "https://api.app.example";
}

package org.selvelor.kmforchange;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "org.selvelor.kmforchange";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "kmProd";
  public static final int VERSION_CODE = 80;
  public static final String VERSION_NAME = "2.8.0";
  public static final String BASE_URL = "https://ws.example/api/";
  public static final Boolean IGNORE_MOCK_LOCATION = true;
  public static final String FIREBASE_BASE_URL = "https://web.example/";
  public static final Boolean REGISTRATION_FILTER = false;
  public static final String X_APPLICATION_ID = "YOUR_APPLICATION_ID";
  public static final String FLAVOR_version = "km";
  public static final String FLAVOR_env = "prod";
}

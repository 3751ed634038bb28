package app.shell;

import android.os.Environment;

import java.io.File;

/**
 * App-wide constants: the server and H5 addresses, preference and intent keys, the download
 * statuses, input rules and the signing secret. Callers reach the keys as
 * {@code AppConfig.ConfigKeys.x}, {@code AppConfig.ConfigKeys.getX()}, {@code AppConfig.configKeys.getX()}
 * and {@code AppConfig.Companion.getX()}.
 */
public final class AppConfig {

    /** Server base URL, ending in "/"; set at start from the system property gamebox.server. */
    public static String apiBaseUrl = System.getProperty("gamebox.server", "http://localhost/");
    /** Base of the H5 pages; the server serves them unless gamebox.h5 says otherwise. */
    public static String h5BaseUrl = System.getProperty("gamebox.h5", apiBaseUrl + "h5/");

    /** Intent extra that carries the URL a web page opens. */
    public static final String extraUrlKey = "extra_url";
    /** Name under which the pages reach the JS bridge. */
    public static final String APP_NAME = "Gamebox";
    public static final String USER_AGENT = "Mozilla/5.0 (Linux; Android) AppleWebKit/537.36 Mobile gamebox";

    public static final ConfigKeys configKeys = new ConfigKeys();
    public static final ConfigKeys Companion = configKeys;

    public static final class ConfigKeys {
        public static final String tokenKey = "token";
        public static final String userIdKey = "user_id";
        public static final String accountHistoryKey = "account_history";
        public static final String firstInstallKey = "first_install";
        public static final String sdkFolderName = "gamebox_sdk";
        public static final String installUriFileName = "install_uri.txt";
        public static final String userNameKey = "forget_user_name";
        public static final String userMobileKey = "forget_user_mobile";
        public static final String downloadHistoryGameIdKey = "download_history_game_id";
        public static final String wifiAutoUpdateKey = "wifi_auto_update";
        public static final String alertNetworkFlowDownloadKey = "alert_network_flow_download";
        public static final String autoInstallDownloadKey = "auto_install_download";
        public static final String autoDeleteDownloadKey = "auto_delete_download";
        public static final String appFolderName = "gamebox_download";
        public static final String dataDirPath = "/gamebox/data";
        public static final String downloadRootPath = getDownloadRootPath();
        public static final String accountRegex = "^[A-Za-z0-9_]{6,20}$";
        public static final String passwordRegex = "^[A-Za-z0-9!@#$%^&*_.-]{6,20}$";
        public static final String appSecret = "gamebox-app-secret";
        public static final String dateFormat = "yyyy-MM-dd";

        public static final String agreementUrl = h5BaseUrl + "agreement.html";
        public static final String userAgreementUrl = h5BaseUrl + "user_agreement.html";
        public static final String publicPageUrl = h5BaseUrl + "service.html";
        public static final String userPageUrl = h5BaseUrl + "#/user";
        public static final String myRecordUrl = h5BaseUrl + "#/record";
        public static final String gameCollectUrl = h5BaseUrl + "#/collect";
        public static final String homePath = "#/home";
        public static final String gameCenterUrl = "#/game";
        public static final String welfareUrl = "#/store";
        public static final String forumUrl = "#/forum";
        public static final String hotForumUrl = h5BaseUrl + "#/forum/hot";

        /** Download statuses: the row each game shows in the download lists. */
        public static final int statusDownloading = 0;      // downloading
        public static final int statusUpdatable = 1;        // update available
        public static final int statusInstalled = 2;        // installed: open
        public static final int statusDownloaded = 3;       // downloaded: install
        public static final int statusDownloadAgain = 4;    // download again
        public static final int skipState = -1;

        public static String getTokenKey() { return tokenKey; }
        public static String getUserIdKey() { return userIdKey; }
        public static String getFirstInstallKey() { return firstInstallKey; }
        public static String getSdkFolderName() { return sdkFolderName; }
        public static String getInstallUriFileName() { return installUriFileName; }
        public static String getUserNameKey() { return userNameKey; }
        public static String getUserMobileKey() { return userMobileKey; }
        public static String getDownloadHistoryGameIdKey() { return downloadHistoryGameIdKey; }
        public static String getWifiAutoUpdateKey() { return wifiAutoUpdateKey; }
        public static String getAlertNetworkFlowDownloadKey() { return alertNetworkFlowDownloadKey; }
        public static String getAutoInstallDownloadKey() { return autoInstallDownloadKey; }
        public static String getAutoDeleteDownloadKey() { return autoDeleteDownloadKey; }
        public static String getDataDirPath() { return dataDirPath; }
        /** The folder downloads go to: external storage / appFolderName. */
        public static String getDownloadRootPath() {
            return Environment.getExternalStorageDirectory().getPath() + File.separator + appFolderName;
        }
        public static String getAppSecret() { return appSecret; }
        public static String getDateFormat() { return dateFormat; }
        public static String getAgreementUrl() { return agreementUrl; }
        public static String getUserAgreementUrl() { return userAgreementUrl; }
        public static String getPublicPageUrl() { return publicPageUrl; }
        public static String getUserPageUrl() { return userPageUrl; }
        public static String getMyRecordUrl() { return myRecordUrl; }
        public static String getGameCollectUrl() { return gameCollectUrl; }
        public static String getHomePath() { return homePath; }
        public static String getGameCenterUrl() { return gameCenterUrl; }
        public static String getWelfareUrl() { return welfareUrl; }
        public static String getForumUrl() { return forumUrl; }
        public static String getHotForumUrl() { return hotForumUrl; }
        public static int getStatusDownloading() { return statusDownloading; }
        public static int getStatusUpdatable() { return statusUpdatable; }
        public static int getStatusInstalled() { return statusInstalled; }
        public static int getStatusDownloaded() { return statusDownloaded; }
        public static int getStatusDownloadAgain() { return statusDownloadAgain; }
        public static int getUpdatableStatus() { return statusUpdatable; }
        public static int getSkipState() { return skipState; }
    }
}

package app.download;

import android.content.Context;
import android.content.pm.PackageManager;

import app.shell.AppConfig;

/**
 * Where the H5 pages live: Router turns a page path into its full address under the H5 host;
 * getVersionName gives the app's version for display.
 */
public final class ServerConfig {

    private ServerConfig() {
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package should always be found. The empty string is only a fallback.
            return "";
        }
    }

    public static final class Router {

        private Router() {
        }

        /** The full address of an H5 page: the H5 base URL followed by the path. */
        public static String resolve(String path) {
            // No separator is added, so the base URL and the path must supply the slash between
            // them.
            return AppConfig.h5BaseUrl + path;
        }

        public static String buildUrl(String path) {
            // Same result as resolve.
            return resolve(path);
        }
    }
}

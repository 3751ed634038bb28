package app.download

import android.content.Context
import android.net.ConnectivityManager
import app.download.util.FileUtils
import app.shell.AppConfig
import com.lxj.xpopup.XPopup

/**
 * Starts APK downloads (through DownloadManagerService), remembers the downloaded game ids and
 * tells the pages which button a game shows.
 */
object DownloadHelper {

    /** Starts the download service for url, saved as <pkg>.apk, and records gameId. */
    fun startDownload(context: Context, url: String, pkg: String, gameId: String) {
        // accept(true) hands the DeferredAction to DownloadPermissionCallback as granted.
        DownloadPermissionCallback(DeferredAction(context, url, pkg, gameId)).accept(true)
    }

    /**
     * The pages' entry: with the network-flow alert on and no Wi-Fi, asks first; the confirm
     * button starts the download.
     */
    fun startDownloadIfAllowed(context: Context, url: String, pkg: String, gameId: String) {
        // The alert counts as on when the preference was never set.
        val alert = PreferenceUtils.getPreference(context, AppConfig.ConfigKeys.getAlertNetworkFlowDownloadKey(), true) as Boolean
        // On Wi-Fi, or with the alert off, the download starts without a question.
        if (alert && !isWifi(context)) {
            // There is no cancel listener, so cancelling only closes the popup. The DeferredAction
            // runs on confirm.
            XPopup.Builder(context)
                .asConfirm("提示", "当前为非WiFi网络，下载将消耗流量，是否继续下载？", "取消", "确定",
                    DeferredAction(context, url, pkg, gameId), null, false)
                .show()
        } else {
            startDownload(context, url, pkg, gameId)
        }
    }

    private fun isWifi(context: Context): Boolean {
        // With no service or no active network this returns false, so the question is asked.
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val info = cm?.activeNetworkInfo
        return info != null && info.isConnected && info.type == ConnectivityManager.TYPE_WIFI
    }

    /** Adds id to the comma-joined list of downloaded game ids, once. */
    fun saveGameId(context: Context, id: String) {
        val key = AppConfig.ConfigKeys.getDownloadHistoryGameIdKey()
        val saved = PreferenceUtils.getPreference(context, key, "") as String
        // Splitting "" yields one empty string, which is filtered out. So "" plus "7" stores "7",
        // and "3" plus "7" stores "3,7".
        val ids = saved.split(",").filter { it.isNotEmpty() }
        // An id already in the list is not stored again.
        if (!ids.contains(id)) {
            PreferenceUtils.putPreference(context, key, (ids + id).joinToString(","))
        }
    }

    /** Names (without ".apk") of the APK files in the download folder. */
    fun getCompletedApkNames(context: Context): List<String> {
        // Not recursive: only APKs directly in the download folder count.
        return FileUtils.listFiles(AppConfig.ConfigKeys.getDownloadRootPath(), "apk", false)
            .map { it.name.removeSuffix(".apk") }
    }

    /**
     * statusInstalled: installed and up to date (open); statusUpdatable: installed, older version
     * (update); statusDownloaded: not installed, APK downloaded (install); statusDownloading otherwise.
     */
    fun getInstallStatus(context: Context, pkg: String, versionCode: String): Int {
        val utils = AppPackageUtils.instance
        return if (utils.isPackageInstalled(context, pkg)) {
            // A versionCode that is not a number counts as 0.
            if (utils.isUpdateAvailable(context, pkg, versionCode.toIntOrNull() ?: 0)) {
                AppConfig.ConfigKeys.getStatusUpdatable()
            } else {
                AppConfig.ConfigKeys.getStatusInstalled()
            }
        } else if (utils.hasDownloadedApk(context, pkg)) {
            AppConfig.ConfigKeys.getStatusDownloaded()
        } else {
            // Without an installed package or a downloaded APK, the status is downloading, even
            // when no download runs.
            AppConfig.ConfigKeys.getStatusDownloading()
        }
    }

    /** Opens the installed package through its launch intent. */
    fun launchApp(context: Context, pkg: String) {
        val intent = context.packageManager.getLaunchIntentForPackage(pkg)
        // A package with no launcher activity is not opened.
        if (intent != null) {
            context.startActivity(intent)
        }
    }
}

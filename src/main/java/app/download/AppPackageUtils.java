/*
 * Finds installed packages through PackageManager and downloaded APK files in the download root
 * folder from AppConfig. Installed checks ask PackageManager by package name and treat any failure
 * as not installed. Downloaded checks list the apk files in that folder and match a file when its
 * name contains the package name. hasDownloadedApk also parses each match with isValidApkFile,
 * while installDownloadedApk passes the first name match to ApkInstaller without parsing it.
 */
package app.download;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.File;
import java.util.List;

import app.download.util.FileUtils;
import app.shell.AppConfig;

/**
 * 应用包工具类
 * 处理已下载APK的查找、安装以及包信息查询
 */
public final class AppPackageUtils {

    public static final AppPackageUtils instance = new AppPackageUtils();


    /**
     * 检查应用是否有更新
     */
    public final boolean isUpdateAvailable(Context context, String packageName, int localVersion) {
        // The result is true only when the package is installed and its versionCode is below
        // localVersion. For example, installed 3 with localVersion 5 gives true, and a missing
        // package gives null and so false.
        PackageInfo packageInfo = getPackageInfoOrNull(context, packageName);
        return packageInfo != null && packageInfo.versionCode < localVersion;
    }

    /**
     * 获取应用包信息
     */
    public final PackageInfo getPackageInfoOrNull(Context context, String packageName) {
        try {
            // Any failure is logged and returned as null, including a package that is not
            // installed.
            return context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_GIDS);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 检查是否已下载APK
     */
    public final boolean hasDownloadedApk(Context context, String packageName) {
        List<File> downloadApkList = FileUtils.listFiles(
                AppConfig.configKeys.getDownloadRootPath(),
                "apk",
                false
        );

        if (downloadApkList != null) {
            for (File file : downloadApkList) {
                Logger.logDebug("downloadApkList", file.getName());
                // 检查文件名中是否包含包名，且是有效的APK文件
                if (file.getName().contains(packageName) && instance.isValidApkFile(context, file.getAbsolutePath())) {
                    Logger.logErrorWithTag("downloadApkList", packageName + " \u5e94\u7528\u5df2\u4e0b\u8f7d");
                    // The loop stops at the first file that passes both tests. A null list or no
                    // match gives false.
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 检查应用是否已安装
     */
    public final boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_GIDS);
            return true;
        } catch (Exception e) {
            // Any exception counts as not installed, not only a missing package.
            return false;
        }
    }


    /**
     * 验证APK文件是否有效
     */
    public final boolean isValidApkFile(Context context, String filePath) {
        String packageName = "";

        try {
            // 获取APK包信息
            PackageManager pm = context.getPackageManager();
            // getPackageArchiveInfo parses the file and returns null when it cannot, which leaves
            // packageName empty.
            PackageInfo packageInfo = pm.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                ApplicationInfo appInfo = packageInfo.applicationInfo;
                packageName = appInfo.packageName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A file counts as valid only when it parsed and declared a non-empty package name.
        return !TextUtils.isEmpty(packageName);
    }

    /**
     * 安装已下载的APK
     */
    public final void installDownloadedApk(Context context, String packageName) {
        String apkPath = "";

        List<File> apkFiles = FileUtils.listFiles(
                AppConfig.configKeys.getDownloadRootPath(),
                "apk",
                false
        );

        for (File file : apkFiles) {
            Logger.logDebug("downloadApkList", file.getName());
            // The first name match is taken as it is, without checking that it parses as an APK.
            if (file.getName().contains(packageName)) {
                apkPath = file.getPath();
                break;
            }
        }

        // When no file matches, apkPath stays empty and nothing is installed.
        if (TextUtils.isEmpty(apkPath)) {
            return;
        }

        ApkInstaller.install(context, apkPath);
    }
}

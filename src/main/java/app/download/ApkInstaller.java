package app.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Installs a downloaded APK. On Android O and later, without the install-unknown-apps permission,
 * it opens that setting instead; the result comes back to the activity under getRequestCode().
 */
public final class ApkInstaller {

    /**
     * The activity receives the settings result under this code and must call install again to go
     * on.
     */
    private static final int REQUEST_CODE_INSTALL_PERMISSION = 10086;

    public static int getRequestCode() {
        return REQUEST_CODE_INSTALL_PERMISSION;
    }

    public static void install(Context context, String apkPath) {
        // canRequestPackageInstalls exists from API 26. Earlier versions go straight to the
        // installer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !context.getPackageManager().canRequestPackageInstalls()) {
            Intent settings = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + context.getPackageName()));
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(settings, REQUEST_CODE_INSTALL_PERMISSION);
            } else {
                // A non-activity context needs NEW_TASK to start the activity and gets no result
                // back.
                settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(settings);
            }
            // Nothing is installed on this path.
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A file:// uri would throw FileUriExposedException on N+; the installer reads it through the FileProvider.
        Uri apk = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider",
                apkPath.startsWith("file:") ? new File(Uri.parse(apkPath).getPath()) : new File(apkPath));
        intent.setDataAndType(apk, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}

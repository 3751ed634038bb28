/*
 * Deletes the downloaded installer for a newly installed package and then posts a Constants event
 * on the default EventBus. It acts only on ACTION_PACKAGE_ADDED broadcasts, and the deletion runs
 * only while the auto-delete preference is on (it defaults to true).
 */
package com.app.gamebox.receiver

import app.download.Logger
import app.download.PreferenceUtils
import app.download.util.FileUtils
import app.model.Constants
import app.shell.AppConfig
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import java.io.File
import org.greenrobot.eventbus.EventBus

class AppInstallReceiver: BroadcastReceiver() {
    override fun onReceive(context: Context?,intent:Intent?) {
        Logger.logError("AppInstallReceiver检测到应用安装")
        if(intent?.action?.equals(Intent.ACTION_PACKAGE_ADDED)!!){

            Logger.logError("AppInstallReceiver检测到应用安装:${intent.dataString}")

            // 开启自动删除时, 删除已安装应用下载的安装包
            val autoDeleteDownload = PreferenceUtils.getPreference(context, AppConfig.ConfigKeys.autoDeleteDownloadKey, true)
            if(autoDeleteDownload as Boolean){
                val dataString = intent.dataString ?: ""
                // A data string such as "package:com.example.game" splits into "" and
                // "com.example.game"; without that prefix there is only one part and no file is
                // touched.
                val split = dataString.split("package:")
                if (split.size > 1){
                    val packageName =  split[1]
                    val rootPath = FileUtils.getRootPath()
                    val appFolder = rootPath.path + File.separator + AppConfig.ConfigKeys.appFolderName
                    // Same path that DownloadManagerService writes to when a download's fileName
                    // is the package name.
                    val apkPath = appFolder + File.separator + packageName +".apk"
                    if(FileUtils.fileExists(apkPath)){
                        FileUtils.delete(apkPath)
                    }
                }
            }
            // Posted for every package added, whether or not a file was deleted.
            EventBus.getDefault().post(Constants())
        }


    }
}

/*
 * Downloads installer files with the system DownloadManager and reports their status to the rest
 * of the app. onBind and onStartCommand read the "url" and "fileName" extras and run a
 * DownloadTask on a new thread. enqueueViaService calls enqueue, which builds a request saving to
 * <root>/<appFolderName>/<fileName>.apk, queues it and then blocks while it polls the status every
 * 500 ms. Each status is sent as a local broadcast with the companion's action and extra keys;
 * pending and paused states also message clientMessenger when it is set. onCreate must have set
 * localBroadcastManager before any polling starts.
 */
package com.app.gamebox.service

import android.app.DownloadManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.download.util.FileUtils
import app.download.service.DownloadMessageHandler
import app.download.service.DownloadTask
import app.shell.AppConfig
import java.io.File

class DownloadManagerService:Service() {
    private val tag = "DownloadService"

    /**
     * Assigned in onCreate. If polling reads it before then, the exception is caught and the loop
     * stops.
     */
    lateinit var localBroadcastManager: LocalBroadcastManager

    /**
     * Returns -1 when buildRequest rejects the name or anything throws. Otherwise it returns the
     * download id, but only after polling has finished.
     */
    private fun enqueue(url: String?, fileName: String?): Long {
        var downloadId: Long = -1
        try {
            val downloadManager = this.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val request: DownloadManager.Request? = buildRequest(url, fileName)
           if (request != null){
                downloadId = downloadManager.enqueue(request)
                pollDownloadProgress(downloadId, downloadManager, fileName)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return downloadId
    }

    /**
     * Queries every 500 ms. It stops on failure, success, a download that is no longer there or an
     * exception; pending and paused states keep the loop running.
     */
    private fun pollDownloadProgress(downloadId: Long, downloadManager: DownloadManager, fileName: String?) {
        // Filtering by id limits the cursor to at most this download's row.
        val query = DownloadManager.Query().setFilterById(downloadId)
        var keepPolling = true
        while (keepPolling) {
            var cursor: Cursor? = null
            try {
                cursor = downloadManager.query(query)

                if (cursor != null){
                    if (cursor.moveToFirst()) {
                        val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                        // Read before the status switch, but sent only on success, where it is the
                        // local URI string of the saved file.
                        val filePath = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))


                        when (status) {
                            DownloadManager.STATUS_RUNNING -> {
                                val total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                                val current = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                                // For example, 2,500,000 of 10,000,000 bytes gives 25.
                                val progress = (current / total.toFloat() * 100).toInt()

                                // 通过广播来发送下载信息
                                val intent = Intent(broadcastAction)
                                intent.putExtra(extraId, fileName)
                                intent.putExtra(extraStatus, status)
                                intent.putExtra(extraProgress, progress)
                                // Sent through localBroadcastManager, so only this app's
                                // receivers get it.
                                localBroadcastManager.sendBroadcast(intent)

                            }
                            // Paused and pending states are broadcast and messaged only while
                            // clientMessenger is set; with no client, they produce no broadcast
                            // either.
                            DownloadManager.STATUS_PAUSED-> {
                                if (clientMessenger != null){
                                    val m = Message.obtain()
                                    m.arg1 = DownloadManager.STATUS_PAUSED

                                    // 通过广播来发送下载信息
                                    val intent = Intent(broadcastAction)
                                    intent.putExtra(extraId, fileName)
                                    intent.putExtra(extraStatus, status)
                                    localBroadcastManager.sendBroadcast(intent)
                                    clientMessenger!!.send(m)
                                }

                            }
                            // A failure is broadcast but not messaged, and it ends the loop.
                            DownloadManager.STATUS_FAILED -> {

                                // 通过广播来发送下载信息
                                val intent = Intent(broadcastAction)
                                intent.putExtra(extraId, fileName)
                                intent.putExtra(extraStatus, status)
                                localBroadcastManager.sendBroadcast(intent)


                                keepPolling = false
                            }
                            DownloadManager.STATUS_SUCCESSFUL -> {
                                // 直到下载成功之后再做下一步操作

                                // 通过广播来发送下载信息
                                val intent = Intent(broadcastAction)
                                intent.putExtra(extraId, fileName)
                                intent.putExtra(extraStatus, status)
                                // The receiver gets the final location only through this extra.
                                intent.putExtra(extraFilePath,filePath)
                                localBroadcastManager.sendBroadcast(intent)

                                cursor.close()
                                keepPolling = false
                            }
                            DownloadManager.STATUS_PENDING -> {
                                if (clientMessenger != null){
                                    val m = Message.obtain()
                                    m.arg1 = DownloadManager.STATUS_PENDING

                                // 通过广播来发送下载信息
                                val intent = Intent(broadcastAction)
                                intent.putExtra(extraId, fileName)
                                intent.putExtra(extraStatus, status)
                                localBroadcastManager.sendBroadcast(intent)

                                    clientMessenger!!.send(m)
                                }

                            }
                        }
                    } else {
                        // The download was cancelled or removed: there is nothing left to poll.
                        keepPolling = false
                    }
                    cursor.close()
                }
                // Also runs after a final status, so enqueue returns about 500 ms after the
                // download ends.
                Thread.sleep(500)
            } catch (e: Exception) {
                // Also catches an InterruptedException from the sleep, which stops polling.
                e.printStackTrace()
                cursor?.close()
                keepPolling = false
            }

        }
    }

    private fun buildRequest(url: String?, fileName: String?): DownloadManager.Request? {
        // Uri.parse throws on a null url, and Request throws for schemes other than http or https.
        // enqueue catches both and returns -1.
        val uri = Uri.parse(url)
        val request = DownloadManager.Request(uri)

        request.setVisibleInDownloadsUi(true)
        request.setTitle("应用下载")
        request.setDescription(fileName)
        request.setMimeType("application/vnd.android.package-archive")
        // The notification shows while the download runs and stays after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)

        // 安装包的存放路径
        var rootPath = FileUtils.getRootPath()
        var appFolder = rootPath.path + File.separator + AppConfig.ConfigKeys.appFolderName
        // A null fileName becomes "null.apk" through string concatenation.
        val filePath = appFolder + File.separator + fileName +".apk"
        // Rejects names that resolve outside the folder. For example, "../x" becomes <root>/x.apk,
        // and no request is made.
        if (!isInsideFolder(File(appFolder), File(filePath))) {
            Log.e(tag, "invalid file name: $fileName")
            return null
        }
        val destUri = Uri.fromFile(File(filePath))
        Log.e(tag,destUri.toString())
        request.setDestinationUri(destUri)

        return request
    }

    private fun isInsideFolder(folder: File, file: File): Boolean {
        val folderPath = folder.canonicalPath
        // The trailing separator stops a sibling such as ".../games2" from passing as inside
        // ".../games".
        val prefix = if (folderPath.endsWith(File.separator)) folderPath else folderPath + File.separator
        return file.canonicalPath.startsWith(prefix)
    }

    /**
     * Never assigned in this class, so pending and paused messages go out only after outside code
     * sets it.
     */
    var clientMessenger: Messenger? = null

    /**
     * Receives the messages that bound clients send through messenger.
     */
    private  val handler : Handler = DownloadMessageHandler(this)

    private val messenger: Messenger = Messenger(handler)

    override fun onBind(intent: Intent?): IBinder {
        Log.e(DownloadManagerService::class.java.simpleName,"onServiceon_onBind")

        // Every bind also starts a download; when the bind intent lacks the extras, the url and
        // fileName are null.
        startDownloadFromIntent(intent)

        return messenger.getBinder()
    }

    override fun onCreate() {
        Log.e(DownloadManagerService::class.java.simpleName,"onService_onCreate")
        localBroadcastManager = LocalBroadcastManager.getInstance(this)

        super.onCreate()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.e(DownloadManagerService::class.java.simpleName,"onServiceon_onStartCommand")
        startDownloadFromIntent(intent)

     // Service's default return value makes the service sticky, and a restart can deliver a null
     // intent, which starts a task with null extras.
     return   super.onStartCommand(intent, flags, startId)
    }

    private fun startDownloadFromIntent(intent: Intent?) {
        val url = intent?.getStringExtra("url")
        val fileName = intent?.getStringExtra("fileName")
        // Each request runs on its own thread, so the blocking poll never holds up the service's
        // main thread, and concurrent downloads poll separately.
        Thread(DownloadTask(this, url, fileName)).start()
    }

    /**
     * Receivers of download updates filter on broadcastAction and read the extras under these
     * keys.
     */
    companion object {

        /** Runs the service's enqueue for url and fileName (blocks until the download ends). */
        @JvmStatic
        fun enqueueViaService(service: DownloadManagerService, url: String?, fileName: String?): Long {
            // Runs on the caller's thread, which stays blocked until the download reaches a final
            // state.
            return service.enqueue(url, fileName)
        }

         val broadcastAction = "com.app.gamebox.broadcast.download"
         val extraId = "com.app.gamebox.id"
         val extraStatus = "com.app.gamebox.status"
         val extraProgress = "com.app.gamebox.progress"
         val extraFilePath = "com.app.gamebox.filepath"
    }

}

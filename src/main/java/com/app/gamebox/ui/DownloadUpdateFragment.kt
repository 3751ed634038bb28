/*
 * Shows the games listed in a stored download history and keeps each row's download progress up to
 * date. A string of game ids is read from preferences and passed to the view model, whose
 * `gameInfoResult` is observed through `DownloadListObserver`. Registration with `EventBus` and
 * with a local broadcast receiver happens in `onCreate`, and both are undone in `onDestroy`. An
 * install-finished event reloads the list from the same preference. A download broadcast builds a
 * copy of `gameList` with the matching entry's progress changed and submits it to the adapter.
 * Companion functions give outside code access to the private context, adapter and recycler view.
 */
package com.app.gamebox.ui

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.shell.AppConfig
import app.profile.listener.DownloadListObserver
import app.model.Constants
import app.download.Logger
import app.download.PreferenceUtils
import com.app.gamebox.R
import com.app.gamebox.adapter.DownloadHistoryAdapter
import com.app.gamebox.base.BaseFragment
import com.app.gamebox.bean.GameInfo
import com.app.gamebox.service.DownloadManagerService
import com.app.gamebox.viewmodel.DownloadViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DownloadUpdateFragment : BaseFragment() {
    private var recyclerView: RecyclerView? = null
    private var viewModel: DownloadViewModel? = null
    private var adapter: DownloadHistoryAdapter? = null
    /**
     * Set in `onAttach`, which the fragment lifecycle runs before `onCreate`, so the `!!` reads in
     * `onCreate` and `onDestroy` find it assigned.
     */
    private var hostContext: Context? = null
    /**
     * The receiver uses this list as the source for every row it submits. It also changes the
     * matching entry's progress in place, so the next broadcast starts from the last known values.
     */
    var gameList: MutableList<GameInfo> = mutableListOf()
    /**
     * One instance is made per fragment, so the receiver registered in `onCreate` is the same
     * object that `onDestroy` unregisters.
     */
    private var receiver: DownloadReceiver=DownloadReceiver()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_update_download, container, false)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // `bindRecyclerView` must run first: `loadDownloads` sets the layout manager through
        // `recyclerView?`, and that call is skipped if the field is still null.
        bindRecyclerView(view)
        loadDownloads()
    }

    private fun loadDownloads() {
        // Falls back to an empty string when nothing is stored. The string is passed to
        // `loadGameInfo` as it is, without being parsed here.
        val gameIdListStr = PreferenceUtils.getPreference(hostContext, AppConfig.ConfigKeys.downloadHistoryGameIdKey, "") as String
        Logger.logErrorWithTag("gameIdListStr","----->$gameIdListStr")
        var layoutManager = LinearLayoutManager(hostContext)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView?.layoutManager = layoutManager
        // The observer is tied to this fragment's view, so a recreated view does not add a second
        // one.
        viewModel?.gameInfoResult?.observe(viewLifecycleOwner, DownloadListObserver(this))
        // The loaded result comes back through `gameInfoResult` to the observer registered just
        // above.
        viewModel?.loadGameInfo(gameIdListStr)
    }

    private fun bindRecyclerView(view: View?) {
        recyclerView = view?.findViewById(R.id.recycler_view)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the registrations made in `onCreate`. They are tied to the fragment's own
        // lifecycle, not to its view.
        EventBus.getDefault().unregister(this)
        unregisterDownloadReceiver(hostContext!!)
    }

    /**
     * The event's content is ignored, so any posted `Constants` event reloads the list. `MAIN`
     * makes the view model call run on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppInstallFinishEvent(event: Constants) {
        val gameIdListStr = PreferenceUtils.getPreference(hostContext, AppConfig.ConfigKeys.downloadHistoryGameIdKey, "") as String
        viewModel?.loadGameInfo(gameIdListStr)
    }

    fun registerDownloadReceiver(context: Context) {
        val intentFilter = IntentFilter(DownloadManagerService.broadcastAction)
        // A broadcast must carry both the service's action and the default category to match.
        // Through `LocalBroadcastManager`, only broadcasts sent within this app's process arrive.
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT)
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter)
    }

    private fun unregisterDownloadReceiver(context: Context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        hostContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(DownloadViewModel::class.java)
        EventBus.getDefault().register(this)
        registerDownloadReceiver(hostContext!!)

    }
    inner class DownloadReceiver:BroadcastReceiver(){
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action
            if (action?.equals(DownloadManagerService.broadcastAction)!!) {
                val downloadId = intent?.getStringExtra(DownloadManagerService.extraId)
                // With no status extra the status is -1. That matches neither handled status, so
                // the broadcast changes nothing.
                val progress = intent?.getIntExtra(DownloadManagerService.extraProgress, 0)?:0
                // 下载状态
                val status = intent?.getIntExtra(DownloadManagerService.extraStatus, -1)?:-1
                Log.e("downloadHistoryFragment", "进度：$progress")
                if (status == DownloadManager.STATUS_RUNNING) {// 下载中
                    // 更新下载进度
                    var tempGameList:MutableList<GameInfo> = mutableListOf()
                    for (gameInfo in gameList){
                        // Each row is a new object, with null strings replaced by "", so the
                        // adapter gets items that are not the instances it already holds. For
                        // example, if `downloadId` equals the `appName` "x" and `progress` is 40,
                        // only x's copy and x's entry in `gameList` get 40. The rest keep their
                        // current progress.
                        var tempGameInfo=GameInfo(gameInfo.appName?:"", gameInfo.avatar?:"", gameInfo.bbsId?:"", gameInfo.gameId?:"", gameInfo.name?:"", gameInfo.summary?:"", gameInfo.type, gameInfo.url?:"", gameInfo.versionCode, gameInfo.progress)
                        if(downloadId==gameInfo.appName){
                            tempGameInfo.progress=progress
                            gameInfo.progress=progress
                        }
                        tempGameList.add(tempGameInfo)
                    }
                    adapter?.submitList(tempGameList)
                }
                // On success, progress is set to 100 whatever the progress extra holds. The file
                // path is only logged.
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    Log.e("downloadHistoryFragment", "下载地址:${intent?.getStringExtra(DownloadManagerService.extraFilePath)}")
                    var tempGameList:MutableList<GameInfo> = mutableListOf()
                    for (gameInfo in gameList){
                        var tempGameInfo=GameInfo(gameInfo.appName?:"", gameInfo.avatar?:"", gameInfo.bbsId?:"", gameInfo.gameId?:"", gameInfo.name?:"", gameInfo.summary?:"", gameInfo.type, gameInfo.url?:"", gameInfo.versionCode, gameInfo.progress)
                        if(downloadId==gameInfo.appName){
                            tempGameInfo.progress=100
                            gameInfo.progress=100
                        }

                        tempGameList.add(tempGameInfo)
                    }
                    adapter?.submitList(tempGameList)
                }
            }
        }
    }

    companion object {
        /**
         * These accessors let code outside the class read or replace private state. `adapter` is
         * assigned only through `setHistoryAdapter`.
         */
        @JvmStatic fun getFragmentContext(f: DownloadUpdateFragment): Context? = f.hostContext
        @JvmStatic fun setHistoryAdapter(f: DownloadUpdateFragment, adapter: DownloadHistoryAdapter?) { f.adapter = adapter }
        @JvmStatic fun getHistoryAdapter(f: DownloadUpdateFragment): DownloadHistoryAdapter? = f.adapter
        @JvmStatic fun getRecyclerView(f: DownloadUpdateFragment): RecyclerView? = f.recyclerView
    }
}

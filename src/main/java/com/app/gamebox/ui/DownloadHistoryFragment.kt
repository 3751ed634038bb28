/*
 * Shows the download history list and keeps its progress values current. In onCreate it gets the
 * view model, registers with EventBus and registers a local receiver for download broadcasts. Once
 * the activity is created, it binds the RecyclerView, reads the stored game-id string from
 * preferences and asks the view model to load it, with DownloadHistoryObserver handling the
 * result. The receiver rebuilds the shown list from gameList, setting the new progress on the
 * matching appName, and submits it to the adapter. An install-finished event reloads the list from
 * preferences, and onDestroy removes both registrations.
 */
package com.app.gamebox.ui

import app.shell.AppConfig
import app.profile.listener.DownloadHistoryObserver
import app.download.DownloadHelper
import app.download.Logger
import app.download.PreferenceUtils
import app.model.Constants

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

import com.app.gamebox.R
import com.app.gamebox.adapter.DownloadHistoryAdapter
import com.app.gamebox.base.BaseFragment
import com.app.gamebox.bean.GameInfo
import com.app.gamebox.service.DownloadManagerService
import com.app.gamebox.viewmodel.DownloadViewModel

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DownloadHistoryFragment : BaseFragment() {

    private var recyclerView: RecyclerView? = null
    private var viewModel: DownloadViewModel? = null
    private var adapter: DownloadHistoryAdapter? = null
    /**
     * Set in onAttach, which runs before onCreate, so the non-null assertions in onCreate and
     * onDestroy rely on that order.
     */
    private var context: Context? = null

    /**
     * The same receiver instance is registered and unregistered, so it must not be replaced
     * between onCreate and onDestroy.
     */
    private val receiver: DownloadReceiver = DownloadReceiver()
    /**
     * The receiver uses this as the source list and writes progress back into its items, so later
     * broadcasts start from the latest values; it starts empty.
     */
    var gameList: List<GameInfo> = ArrayList()

    private val gameNames: MutableMap<String, String> = LinkedHashMap()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(DownloadViewModel::class.java)
        // EventBus registration is paired with the unregister in onDestroy and needs the
        // @Subscribe method below.
        EventBus.getDefault().register(this)
        registerDownloadReceiver(context!!)
        DownloadHelper.getCompletedApkNames(context!!);
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.download_history_frg, container, false)
        return view
    }

    private fun bindViews(view: View?) {
        recyclerView = view?.findViewById(R.id.recycler_view)
    }

    private fun loadGameList() {
        // An empty string is the default when no history key has been stored yet.
        val gameIdListStr =
            PreferenceUtils.getPreference(
                context,
                AppConfig.ConfigKeys.getDownloadHistoryGameIdKey(),
                ""
            ) as String
        Logger.logErrorWithTag("gameIdListStr", "----->$gameIdListStr")
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView?.layoutManager = layoutManager
        viewModel?.getGameInfoResult()?.let {
            // Bound to viewLifecycleOwner, so this observer stops when the view is destroyed; each
            // recreated view adds a fresh one through onActivityCreated.
            it.observe(viewLifecycleOwner, DownloadHistoryObserver(this))
        }
        viewModel?.loadGameInfo(gameIdListStr)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // onActivityCreated runs after onCreateView, so view is already inflated when the
        // RecyclerView is looked up.
        bindViews(view)
        loadGameList()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterDownloadReceiver(context!!)
        EventBus.getDefault().unregister(this)
    }

    inner class DownloadReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Only intents whose action equals DownloadManagerService.broadcastAction go on to the
            // status handling.
            val validIntent =
                intent?.action?.equals(DownloadManagerService.broadcastAction)!!

            if (validIntent) {
                // The download id is compared with each game's appName, not with gameId.
                val id = intent?.getStringExtra(DownloadManagerService.extraId)
                val progress = intent?.getIntExtra(DownloadManagerService.extraProgress, 0) ?: 0
                // A missing status defaults to -1, which matches neither branch, so such
                // broadcasts change nothing.
                val status = intent?.getIntExtra(
                    DownloadManagerService.extraStatus,
                    -1
                ) ?: -1

                Log.e("downloadHistoryFragment", "进度：$progress")

                if (status == DownloadManager.STATUS_RUNNING) {
                    if (gameList == null) return
                    // A new list of copied items is built instead of editing the shown one, so the
                    // adapter always receives new objects. Example: id "x" with progress 40 sets
                    // 40 on the copy and on the original whose appName is "x"; all other items
                    // keep their old progress.
                    val gameInfoList: MutableList<GameInfo> = ArrayList()
                    for (gameInfo in gameList){
                        // Null text fields become empty strings in the copy.
                        val copiedInfo = GameInfo(
                            gameInfo.appName ?: "",
                            gameInfo.avatar ?: "",
                            gameInfo.bbsId ?: "",
                            gameInfo.gameId ?: "",
                            gameInfo.name ?: "",
                            gameInfo.summary ?: "",
                            gameInfo.type,
                            gameInfo.url ?: "",
                            gameInfo.versionCode,
                            gameInfo.progress
                        )
                        if (id == gameInfo.appName) {
                            copiedInfo.progress=progress;
                            gameInfo.progress=progress;
                        }
                        gameInfoList.add(copiedInfo)
                    }


                    // If no adapter has been set yet, the update is not shown, though gameList
                    // already holds the new progress.
                    adapter?.submitList(gameInfoList)
                }

                // A finished download always gets progress 100, whatever value came in the
                // progress extra.
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    Log.e(
                        "downloadHistoryFragment",
                        "下载地址:" + intent?.getStringExtra(DownloadManagerService.extraFilePath)
                    )
                    if (gameList == null) return
                    val gameInfoList: MutableList<GameInfo> = ArrayList()
                    for (gameInfo in gameList){
                        val copiedInfo = GameInfo(
                            gameInfo.appName ?: "",
                            gameInfo.avatar ?: "",
                            gameInfo.bbsId ?: "",
                            gameInfo.gameId ?: "",
                            gameInfo.name ?: "",
                            gameInfo.summary ?: "",
                            gameInfo.type,
                            gameInfo.url ?: "",
                            gameInfo.versionCode,
                            gameInfo.progress
                        )
                        if (id == gameInfo.appName) {
                            copiedInfo.progress=100;
                            gameInfo.progress=100;
                        }
                        gameInfoList.add(copiedInfo)
                    }

                    adapter?.submitList(gameInfoList)
                }
            }
        }

    }

    fun registerDownloadReceiver(context: Context) {
        val filter = IntentFilter(DownloadManagerService.broadcastAction)
        filter.addCategory(Intent.CATEGORY_DEFAULT)
        // LocalBroadcastManager delivers only broadcasts sent inside this app process.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter)
    }

    private fun unregisterDownloadReceiver(context: Context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
    }

    /**
     * Runs on the main thread for any posted Constants event; the event's contents are not read,
     * and the list is simply reloaded from preferences.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppInstallFinishEvent(event: Constants) {
        val gameIdListStr =
            PreferenceUtils.getPreference(
                context,
                AppConfig.ConfigKeys.getDownloadHistoryGameIdKey(),
                ""
            ) as String
        viewModel?.loadGameInfo(gameIdListStr)
    }

    /**
     * Static accessors for private state, so code outside this class can read the context,
     * RecyclerView and adapter and can set the adapter.
     */
    companion object {
        @JvmStatic fun contextOf(f: DownloadHistoryFragment): Context? = f.context
        @JvmStatic fun setAdapter(f: DownloadHistoryFragment, adapter: DownloadHistoryAdapter?) { f.adapter = adapter }
        @JvmStatic fun adapterOf(f: DownloadHistoryFragment): DownloadHistoryAdapter? = f.adapter
        @JvmStatic fun recyclerViewOf(f: DownloadHistoryFragment): RecyclerView? = f.recyclerView
    }


}

package com.app.gamebox.bean

import com.google.gson.annotations.SerializedName

/**
 * One game of /game/playGameInfo. appName is the Android package name, which names the APK on
 * disk; progress is local (download progress shown in the list).
 */
data class GameInfo(
    @SerializedName("app_name")
    var appName: String,
    @SerializedName("avatar")
    var avatar: String,
    @SerializedName("bbs_id")
    var bbsId: String,
    @SerializedName("game_id")
    var gameId: String,
    @SerializedName("name")
    var name: String,
    @SerializedName("summary")
    var summary: String,
    @SerializedName("type")
    var type: Int?,
    @SerializedName("url")
    var url: String,
    @SerializedName("version_code")
    var versionCode: Int,
    var progress: Int
)

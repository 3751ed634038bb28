package com.app.gamebox.bean

import com.google.gson.annotations.SerializedName

/**
 * 用户信息
 */
data class UserInfoBean(
    @SerializedName("avatar")
    var avatar: String,
    @SerializedName("birthday")
    var birthday: String,
    @SerializedName("collect_count")
    var collectCount: Int,
    @SerializedName("fans_count")
    var fansCount: Int,
    @SerializedName("follow_count")
    var followCount: Int,
    @SerializedName("gender")
    var gender: Int,
    @SerializedName("level")
    var level: Int,
    @SerializedName("nickname")
    var nickname: String = "",
    @SerializedName("user_id")
    var userId: String,
    @SerializedName("username")
    var username: String,
    @SerializedName("introduction")
    var introduction: String
)

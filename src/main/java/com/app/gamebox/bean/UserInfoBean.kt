package com.app.gamebox.bean

import a.g.b.a.c_2

/**
 * 用户信息
 */
data class UserInfoBean(
    @c_2("avatar")
    var avatar: String,
    @c_2("birthday")
    var birthday: String,
    @c_2("collect_count")
    var collectCount: Int,
    @c_2("fans_count")
    var fansCount: Int,
    @c_2("follow_count")
    var followCount: Int,
    @c_2("gender")
    var gender: Int,
    @c_2("level")
    var level: Int,
    @c_2("nickname")
    var nickname: String = "",
    @c_2("user_id")
    var userId: String,
    @c_2("username")
    var username: String,
    @c_2("introduction")
    var introduction: String
)

/*
 * Holds the login response. Gson fills each property from the JSON key named in its
 * SerializedName, so a property can be renamed without changing parsing, but each annotation
 * string must match the server key.
 */
package com.app.gamebox.bean

import com.google.gson.annotations.SerializedName

data class LoginResultBean(
    @SerializedName("avatar")
    var avatar: String,
    @SerializedName("created_at")
    var createdAt: String,
    @SerializedName("nickname")
    var nickname: String,
    @SerializedName("token")
    var token: String,
    @SerializedName("token_expire")
    var tokenExpire: String,
    @SerializedName("user_id")
    var userId: String,
    @SerializedName("username")
    var username: String,
    @SerializedName("uname")
    var uname: String,
    @SerializedName("uid")
    var uid: String,
    @SerializedName("mobile")
    var mobile: String,
    @SerializedName("is_set_second_p")
    var is_set_second_p: Boolean
)

/*
 * Holds a user's account and currency record as Gson reads it from JSON; @SerializedName maps each
 * snake_case key to a camel-case property, and each balance and its frozen amount are separate Int
 * fields.
 */
package com.app.gamebox.bean

import com.google.gson.annotations.SerializedName

data class VipInfoBean(
    @SerializedName("acc_state")
    var accState: Int,
    @SerializedName("copper")
    var copper: Int,
    @SerializedName("copper_freeze")
    var copperFreeze: Int,
    @SerializedName("created_at")
    var createdAt: Int,
    @SerializedName("diamond")
    var diamond: Int,
    @SerializedName("diamond_freeze")
    var diamondFreeze: Int,
    @SerializedName("grow_point")
    var growPoint: Int,
    @SerializedName("shop_vip")
    var shopVip: Int,
    @SerializedName("user_id")
    var userId: String,
    @SerializedName("username")
    var username: String
)

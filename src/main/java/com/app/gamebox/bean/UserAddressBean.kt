package com.app.gamebox.bean

import com.google.gson.annotations.SerializedName

/**
 * 用户地址
 */
data class UserAddressBean(
    @SerializedName("id")
    var id: String,
    @SerializedName("user_name")
    var userName: String,
    @SerializedName("phone")
    var phone: String,
    @SerializedName("province")
    var province: String,
    @SerializedName("city")
    var city: String,
    @SerializedName("area")
    var area: String,
    @SerializedName("address")
    var address: String,
    @SerializedName("gate_number")
    var gateNumber: String,
    @SerializedName("user_default")
    var userDefault: Int,
    @SerializedName("user_status")
    var userStatus: Int
)

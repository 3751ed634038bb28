/*
 * Gson wrapper whose "list" key maps to one VipInfoBean object, not an array.
 */
package com.app.gamebox.bean

import com.google.gson.annotations.SerializedName

data class UserVipInfoBean(
    @SerializedName("list")
    var vipInfoBean: VipInfoBean
)

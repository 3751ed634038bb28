/*
 * Holds one configuration entry. Gson maps each annotated c_ key and created_at to a property,
 * reading cSort and createdAt as Int and the rest as strings.
 */
package com.app.gamebox.bean

import com.google.gson.annotations.SerializedName

data class ServerConfigItemBean(
    @SerializedName("c_key")
    var cKey: String,
    @SerializedName("c_memo")
    var cMemo: String,
    @SerializedName("c_sort")
    var cSort: Int,
    @SerializedName("c_url")
    var cUrl: String,
    @SerializedName("c_val")
    var cVal: String,
    @SerializedName("created_at")
    var createdAt: Int
)

/*
 * Gson fills these two strings from the JSON keys gvid and imagebase64.
 */
package com.app.gamebox.bean

import com.google.gson.annotations.SerializedName

data class IdentifyCodeBean(
    @SerializedName("gvid")
    var gvid: String,
    @SerializedName("imagebase64")
    var imagebase64: String
)

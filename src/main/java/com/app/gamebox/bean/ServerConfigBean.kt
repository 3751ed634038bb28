/*
 * Gson parses the JSON array under the key list into ServerConfigItemBean entries.
 */
package com.app.gamebox.bean

import com.google.gson.annotations.SerializedName

data class ServerConfigBean(
    @SerializedName("list")
    var list: List<ServerConfigItemBean>
)

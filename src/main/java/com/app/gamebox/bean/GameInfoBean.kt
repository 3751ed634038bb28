package com.app.gamebox.bean

import com.google.gson.annotations.SerializedName

/**
 * The games asked for by id, under the "list" key.
 */
data class GameInfoBean(
    @SerializedName("list")
    var list: List<GameInfo>
)

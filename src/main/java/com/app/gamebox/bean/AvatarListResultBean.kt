package com.app.gamebox.bean

import com.google.gson.annotations.SerializedName

/**
 * Holds the AvatarBean entries under the SerializedName "list".
 */
data class AvatarListResultBean(@field:SerializedName("list") var list: List<AvatarBean>)

/*
 * Gson-mapped user level, read from the JSON integer "level" field.
 */
package com.app.gamebox.bean

import com.google.gson.annotations.SerializedName

data class UserLevelBean(
    @SerializedName("level")
    var level: Int
)

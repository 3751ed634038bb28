package com.app.gamebox.bean

import com.google.gson.annotations.SerializedName

/**
 * Each Kotlin property name differs from its SerializedName name, which uses snake_case.
 */
data class AvatarBean(@field:SerializedName("id") var id: Int, @field:SerializedName("sys_key") var sysKey: String, @field:SerializedName("sys_value") var sysValue: String)

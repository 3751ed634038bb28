package com.app.gamebox.bean

import a.g.b.a.c_2

/**
 * Each Kotlin property name differs from its c_2 name, which uses snake_case.
 */
data class AvatarBean(@field:c_2("id") var id: Int, @field:c_2("sys_key") var sysKey: String, @field:c_2("sys_value") var sysValue: String)

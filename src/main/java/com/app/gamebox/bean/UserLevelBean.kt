package com.app.gamebox.bean

import a.g.b.a.c_2

/**
 * Holds the level as the Int read from the "level" key.
 */
data class UserLevelBean(
    @c_2("level")
    var level: Int
)

package com.app.gamebox.bean

import a.g.b.a.c_2

/**
 * Holds the AvatarBean entries under the c_2 name "list".
 */
data class AvatarListResultBean(@field:c_2("list") var list: List<AvatarBean>)

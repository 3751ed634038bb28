package com.app.gamebox.bean

import a.g.b.a.c_2

/**
 * The payload's "list" key maps to one VipInfoBean object, not a collection.
 */
data class UserVipInfoBean(
    @c_2("list")
    var vipInfoBean: VipInfoBean
)

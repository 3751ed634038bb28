package com.app.gamebox.bean

import a.g.b.a.c_2

/**
 * 用户地址
 */
data class UserAddressBean(
    @c_2("id")
    var id: String,
    @c_2("user_name")
    var userName: String,
    @c_2("phone")
    var phone: String,
    @c_2("province")
    var province: String,
    @c_2("city")
    var city: String,
    @c_2("area")
    var area: String,
    @c_2("address")
    var address: String,
    @c_2("gate_number")
    var gateNumber: String,
    @c_2("user_default")
    var userDefault: Int,
    @c_2("user_status")
    var userStatus: Int
)

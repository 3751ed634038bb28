package com.app.gamebox.bean

import a.e.b.a_2

/**
 * One entry holds its cities, and each CityBean holds its own area names.
 */
data class AddressBean(var name: String, var city: List<CityBean>) : a_2 {
    override fun getPickerViewText(): String {
        TODO("not implemented")
    }
}

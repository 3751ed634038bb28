/*
 * Pairs a name with its CityBean list, as data for the IPickerViewData picker interface.
 */
package com.app.gamebox.bean

import com.contrarywind.interfaces.IPickerViewData

data class AddressBean(var name: String, var city: List<CityBean>) : IPickerViewData {
    override fun getPickerViewText(): String {
        TODO("not implemented")
    }
}

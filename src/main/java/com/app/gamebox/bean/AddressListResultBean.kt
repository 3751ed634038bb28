package com.app.gamebox.bean

import com.google.gson.annotations.SerializedName

/**
 * Holds the UserAddressBean entries under the SerializedName "list".
 */
data class AddressListResultBean(@field:SerializedName("list") var list: List<UserAddressBean>)

package com.app.gamebox.bean

import a.g.b.a.c_2

/**
 * Holds the UserAddressBean entries under the c_2 name "list".
 */
data class AddressListResultBean(@field:c_2("list") var list: List<UserAddressBean>)

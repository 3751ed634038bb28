/*
 * Pairs a name with its area strings; AddressBean holds lists of these.
 */
package com.app.gamebox.bean

data class CityBean(var name: String, var area: List<String>)

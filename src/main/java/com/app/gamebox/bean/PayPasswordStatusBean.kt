/*
 * Wraps the single boolean that Gson reads from the JSON key flat.
 */
package com.app.gamebox.bean

import com.google.gson.annotations.SerializedName

data class PayPasswordStatusBean(
    @SerializedName("flat")
    var flat: Boolean
)

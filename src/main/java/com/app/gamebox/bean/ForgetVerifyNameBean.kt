package com.app.gamebox.bean

import com.google.gson.annotations.SerializedName

/**
 * The answer of /sdk/verifyName: the mobile bound to the account, empty when none.
 */
data class ForgetVerifyNameBean(
    @SerializedName("mobile")
    var mobile: String?
)

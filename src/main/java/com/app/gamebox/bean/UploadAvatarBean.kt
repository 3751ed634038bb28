/*
 * Gson-mapped avatar upload result, holding the image URL and file name.
 */
package com.app.gamebox.bean

import com.google.gson.annotations.SerializedName

data class UploadAvatarBean(
    @SerializedName("imageUrl")
    var imageUrl: String,
    @SerializedName("fileName")
    var fileName: String
)

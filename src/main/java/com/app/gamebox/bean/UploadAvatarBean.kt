package com.app.gamebox.bean

import a.g.b.a.c_2

/**
 * Each property is bound to the JSON key named in its annotation, so a Kotlin rename keeps the
 * same key.
 */
data class UploadAvatarBean(
    @c_2("imageUrl")
    var imageUrl: String,
    @c_2("fileName")
    var fileName: String
)

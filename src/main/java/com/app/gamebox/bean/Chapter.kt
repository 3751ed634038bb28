package com.app.gamebox.bean

import com.google.gson.annotations.SerializedName

/**
 * Only chapterName carries a SerializedName tag, as "name", and every other field keeps its own name.
 */
data class Chapter(var course_Id: Int,
                   var id: Int,
                   @SerializedName("name")
                   var chapterName: String,
                   var order: Int,
                   var parentChapterId: Int)

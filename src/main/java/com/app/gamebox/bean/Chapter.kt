package com.app.gamebox.bean

import a.g.b.a.c_2

/**
 * Only chapterName carries a c_2 tag, as "name", and every other field keeps its own name.
 */
data class Chapter(var course_Id: Int,
                   var id: Int,
                   @c_2("name")
                   var chapterName: String,
                   var order: Int,
                   var parentChapterId: Int)

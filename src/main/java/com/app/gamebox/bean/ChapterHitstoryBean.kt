package com.app.gamebox.bean

/**
 * Holds one page of Data entries, together with the paging counters and the over flag.
 */
data class ChapterHitstoryBean(
        val curPage: Int,
        val datas: List<Data>,
        val offset: Int,
        val over: Boolean,
        val pageCount: Int,
        val size: Int,
        val total: Int
)

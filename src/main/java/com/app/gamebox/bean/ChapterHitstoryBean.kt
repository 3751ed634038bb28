package com.app.gamebox.bean

/**
 * Holds one page of Chapter entries, together with the paging counters and the over flag.
 */
data class ChapterHitstoryBean(
        val curPage: Int,
        val datas: List<Chapter>,
        val offset: Int,
        val over: Boolean,
        val pageCount: Int,
        val size: Int,
        val total: Int
)

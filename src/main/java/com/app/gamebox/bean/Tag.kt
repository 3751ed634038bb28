/*
 * Holds a name and url pair that is immutable and compared by value as a data class.
 */
package com.app.gamebox.bean

data class Tag(
    val name: String,
    val url: String
)

/*
 * Pairs a Status with optional data and message. The companion factories set which fields each
 * status fills.
 */
package com.app.gamebox.bean

/**
 * A generic class that describes a data with a status
 */
data class Resource<T>(val status: Status, val data: T?, val message: String?) {
    companion object {
        fun <T> success(data: T?): Resource<T> {
            return Resource(Status.SUCCESS, data, null)
        }

        /**
         * An error always carries null data, so callers read message instead.
         */
        fun <T> error(message: String?): Resource<T> {
            return Resource(Status.ERROR, null, message)
        }

        /**
         * Loading may still carry data, such as an earlier result.
         */
        fun <T> loading(data: T?): Resource<T> {
            return Resource(Status.LOADING, data, null)
        }
    }
}

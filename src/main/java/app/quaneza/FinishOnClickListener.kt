/*
 * Finishes the held Activity on click; a null or non-Activity context makes the cast throw.
 */
package app.quaneza

import android.app.Activity
import android.content.Context
import android.view.View

/**
 * 点击时关闭所在的 Activity
 */
class FinishOnClickListener(@JvmField val context: Context?) : View.OnClickListener {
    override fun onClick(v: View?) {
        (context as Activity).finish()
    }
}

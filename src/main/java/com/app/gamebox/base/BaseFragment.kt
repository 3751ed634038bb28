package com.app.gamebox.base

import androidx.fragment.app.Fragment

/**
 * Base of the app's fragments; subclasses that cache looked-up views clear them here.
 */
open class BaseFragment : Fragment() {
    open fun clearCachedViews() {}
}

/*
 * Stand-in for a member that the copy com/adjust/sdk/TaskRunnable.kt reads on the served Fragment, where it is
 * package-private: the fragment's enter transition callback.
 */
package com.adjust.sdk

import androidx.core.app.SharedElementCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentOperation

internal fun Fragment.getEnterTransitionCallback(): SharedElementCallback? = FragmentOperation.enterTransitionCallback(this)

/*
 * Packages deferred work as a Runnable whose kind, fixed by the constructor used, picks the branch
 * in run(). The ActivityHandler constructor feeds kinds 0 and 1; the other always gives kind 2.
 */
package com.adjust.sdk

import adjust.ActivityHandler
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentOperation
import androidx.fragment.app.FragmentTransitions
import androidx.fragment.app.PlatformTransition

class TaskRunnable : Runnable {

    // Selects the work done in run(): 0 and 1 call into ActivityHandler, anything else handles a transition callback
    @JvmField
    val kind: Int
    /**
     * Holds an ActivityHandler for kinds 0 and 1, else the first FragmentOperation; run() casts it to match
     * kind.
     */
    @JvmField
    val first: Any
    @JvmField
    val second: Any
    @JvmField
    val flag: Boolean

    constructor(first: FragmentOperation, second: FragmentOperation, flag: Boolean, marker: transition.TransitionData) {
        kind = 2
        this.first = first
        this.second = second
        this.flag = flag
    }

    constructor(
        handler: ActivityHandler,
        flag: Boolean,
        s: String,
        i: Int,
    ) {
        // Only 0 or 1 belong here; any other value sends run() to the else branch, where casting
        // the handler to FragmentOperation throws ClassCastException.
        kind = i
        first = handler
        second = s
        this.flag = flag
    }

    override fun run() {
        when (kind) {
            0 -> ActivityHandler.applyFlagAndText(first as ActivityHandler, flag, second as String)
            1 -> ActivityHandler.commitFlagAndText(first as ActivityHandler, flag, second as String)
            else -> {
                val inFragment = first as FragmentOperation
                val outFragment = second as FragmentOperation
                val inFragmentState: Fragment = inFragment.c
                val outFragmentState: Fragment = outFragment.c
                val transitionCompat: PlatformTransition = FragmentTransitions.a
                // True reads the second value's enter transition callback, false the first's.
                if (flag) {
                    outFragmentState.getEnterTransitionCallback()
                    return
                }
                inFragmentState.getEnterTransitionCallback()
            }
        }
    }
}

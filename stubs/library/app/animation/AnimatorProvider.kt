/*
 * Stand-in for material's animator factory contract, used only by the copy
 * app/ui/adapter/FocusChangeListener.kt: makes the animator that shows a view.
 */
package app.animation

import android.animation.Animator
import android.view.View

interface AnimatorProvider {
    fun createAnimator(view: View): Animator
}

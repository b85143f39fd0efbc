/*
 * Routes many unrelated Android callbacks through one class: the `type` fixed at construction
 * picks which behaviour runs, and `target` holds the object that behaviour casts and works on.
 * Constructors pair a type with a target, either one passed in or one built from the arguments, so
 * the two must match before any callback arrives, or the cast throws ClassCastException. Type 0
 * forwards menu events to an ActionMenuView. Type 11 fades views in, type 12 rebuilds a sheet
 * dialog's edge callback on each insets change, and type 16 builds a StoreService. Other types
 * build a ComponentService or paste clipboard text into a code-input view.
 */
package app.ui.adapter

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.ClipDescription
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.emoji2.viewsintegration.EmojiEditTextHelper
import androidx.emoji2.viewsintegration.EmojiTextViewHelper
import app.accessibility.NodeProviderApi26
import app.accessibility.NodeProviderBase
import app.accessibility.ViewCommand
import app.actionbar.ActionBarMenuListener
import app.animation.AnimatorProvider
import app.common.ValueHolder
import app.component.Component
import app.content.ContentInfoApi25
import app.factory.InstanceFactory
import app.holder.ObjectPair
import app.menu.MenuCallback
import app.pager.PageChangeListener
import app.runtime.ComponentService
import app.runtime.Option
import app.runtime.StoreService
import app.sheet.EdgeCallback
import app.sheet.SheetDialog
import app.store.Store
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.internal.PopItemClickListener
import com.ng.nova.loan.nairamax.widget.OtpCodeInputView
import java.util.LinkedHashMap
import java.util.Objects

class FocusChangeListener : MenuCallback, StateListener, ViewCommand, AnimatorProvider,
    OnApplyWindowInsetsListener, PageChangeListener, InstanceFactory {
    /** Selects which of the behaviours below this instance performs. */
    val type: Int
    /**
     * Public and mutable, so the two-argument constructor or a later assignment can supply the
     * object a type expects; null only suits types whose methods never read it.
     */
    var target: Any? = null

    constructor(type: Int, target: Any?) {
        this.type = type
        this.target = target
    }

    constructor(view: EditText) {
        this.type = 14
        target = EmojiEditTextHelper(view)
    }

    constructor(view: TextView) {
        this.type = 15
        target = EmojiTextViewHelper(view)
    }

    /**
     * Type 4 leaves target null, type 6 gets an access-ordered LinkedHashMap (the `true` argument
     * makes iteration run from least to most recently accessed), and type 11 gets the interpolator
     * createAnimator reads. Every other type gets an accessibility node provider that is handed
     * this instance, with the API 26 variant chosen on Android O and later.
     */
    constructor(type: Int) {
        this.type = type
        when (type) {
            4 -> Unit
            6 -> target = LinkedHashMap<Any, Any>(0, 0.75f, true)
            11 -> target = LinearInterpolator()
            else -> target = if (Build.VERSION.SDK_INT >= 26) {
                NodeProviderApi26(this)
            } else {
                NodeProviderBase(this)
            }
        }
    }

    /**
     * Type 5 stores the content and link URIs with the clip description, as a ContentInfoApi25
     * from API 25 on and otherwise as a ValueHolder that also carries 12.
     */
    constructor(contentUri: Uri?, description: ClipDescription?, linkUri: Uri?) {
        this.type = 5
        target = if (Build.VERSION.SDK_INT >= 25) {
            ContentInfoApi25(contentUri, description, linkUri)
        } else {
            ValueHolder(contentUri, description, linkUri, 12)
        }
    }

    /**
     * Expects target to be a SwipeDismissBehavior. It moves the child sideways by its full width
     * so it leaves its bounds, makes it transparent, and only then tells the listener. When the
     * behaviour refuses the child, nothing is moved and false is returned.
     */
    override fun dismissView(child: View): Boolean {
        val behavior = target as SwipeDismissBehavior<*>
        if (behavior.canSwipeDismissView(child)) {
            val isRtl = child.layoutDirection == View.LAYOUT_DIRECTION_RTL

            val swipeDirection = behavior.swipeDirection
            // With a width of 300, start-to-end in RTL or end-to-start in LTR gives -300, so the
            // view moves left; any other combination, including other swipe directions, gives
            // +300.
            val direction = if (swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END && isRtl ||
                swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START && !isRtl
            ) {
                -child.width
            } else {
                child.width
            }

            ViewCompat.offsetLeftAndRight(child, direction)
            child.alpha = 0f
            behavior.listener?.onDismiss(child)
            return true
        }
        return false
    }

    /**
     * Always null, whatever the index.
     */
    fun getTabAt(index: Int): AccessibilityNodeInfoCompat? = null

    fun findFocus(focus: Int): AccessibilityNodeInfoCompat? = null

    override fun onPageSelected(position: Int) {}

    /**
     * Type 16 reads an ObjectPair as (Store, ValueHolder). Every other type expects an ObjectGroup
     * holding four Components, two Options and a ValueHolder in that order, and a slot of another
     * type throws at its cast.
     */
    override fun create(): Any = when(type) {
        16 -> (target as ObjectPair).let { StoreService(it.first as Store, it.second as ValueHolder) }
        else -> (target as ObjectGroup).let { ComponentService(it.first as Component, it.second as Component, it.third as Component, it.fourth as Component, it.fifth as Option, it.sixth as Option, it.seventh as ValueHolder) }
    }

    /**
     * Fades from fully transparent to opaque over 300 ms. The interpolator cast succeeds only when
     * target was set up by the type-11 constructor.
     */
    override fun createAnimator(view: View): Animator {
        val animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        animator.duration = 300L
        animator.interpolator = target as LinearInterpolator
        return animator
    }

    /**
     * Type 12 drops the previous edge callback from behavior.Y before building one from the new
     * insets, so repeated inset dispatches never leave stale callbacks behind. Both branches
     * return the insets unchanged.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat = if (type == 12) {
        (target as SheetDialog).let { c ->
            c.edgeToEdgeCallback?.let {
                c.behavior.Y.remove(it)
            }
            val newCallback = EdgeCallback(c.sheetView, insets)
            c.edgeToEdgeCallback = newCallback
            newCallback.setWindow(c.window)
            val behavior: BottomSheetBehavior<*> = c.behavior
            val callback = c.edgeToEdgeCallback
            val callbacks = behavior.Y
            // The contains check keeps the new callback in behavior.Y at most once.
            if (!callbacks.contains(callback)) {
                callbacks.add(callback!!)
            }
            insets
        }
    } else {
        (target as CoordinatorLayout).let { coordinatorLayout ->
            var newInsets = insets.a
            // Equal insets skip everything, including the relayout; Objects.equals also covers the
            // first dispatch, when n may still be null.
            if (!Objects.equals(coordinatorLayout.n, insets)) {
                coordinatorLayout.n = insets
                coordinatorLayout.o = insets.d() > 0
                // The layout is marked as not drawing only when o is false and it has no
                // background.
                coordinatorLayout.setWillNotDraw(!(coordinatorLayout.o || coordinatorLayout.getBackground() != null))
                // Hands the insets to each child that fits system windows and has a behavior, stopping once they are consumed
                if (!newInsets.m()) {
                    var idx = 0
                    val count = coordinatorLayout.childCount
                    do {
                        if (idx >= count) {
                            break
                        }
                        val child = coordinatorLayout.getChildAt(idx)
                        val behavior = (child.layoutParams as CoordinatorLayout.LayoutParams).behavior as CoordinatorLayout.Behavior<View>?
                        if (child.fitsSystemWindows && behavior != null) {
                            newInsets = behavior.onApplyWindowInsets(coordinatorLayout, child, newInsets)
                            if (newInsets.m()) {
                                break
                            }
                        }
                        idx++
                    } while (true)
                }
                // Runs only after the stored insets change, so children are measured again against
                // them.
                coordinatorLayout.requestLayout()
            }
            insets
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float) {}

    override fun onStateChanged(newState: Int) {}

    fun performAccessibilityAction(host: Int, action: Int, args: Bundle?): Boolean {
        return false
    }

    private fun onMenuClosed(menu: MenuBuilder) {}

    /**
     * Only type 0 reacts, forwarding to the ActionMenuView's v when it is set; every other type
     * ignores the call.
     */
    override fun onMenuModeChange(menu: MenuBuilder) {
        when (this.type) {
            0 -> {
                val menuPresenter = (target as ActionMenuView).v
                menuPresenter?.onMenuModeChange(menu)
            }
            else -> {}
        }
    }

    /**
     * Type 0 treats this as a menu item click, and every other type as a possible paste into a
     * code-input view. True means the item was handled.
     */
    override fun onPasteMenuItem(menu: MenuBuilder, item: MenuItem): Boolean {
        when (this.type) {
            0 -> {
                val clickListener = (target as ActionMenuView).A
                if (clickListener != null) {
                    val toolbar: Toolbar = (clickListener as ToolbarItemClickListener).toolbar
                    // Toolbar.G gets the item first. Only if it declines does the action bar's
                    // window callback get it, with feature id 0.
                    val handled = if (toolbar.G.a(item)) {
                        true
                    } else {
                        val menuListener = toolbar.I
                        if (menuListener != null) {
                            (menuListener as ActionBarMenuListener).actionBar.windowCallback.onMenuItemSelected(0, item)
                        } else {
                            false
                        }
                    }
                    if (handled) {
                        return true
                    }
                }
                return false
            }
            else -> {
                // Expects a ValueHolder whose third slot is a PopItemClickListener or null. A null there, or any
                // item other than paste, returns false.
                val pasteHandler = (target as ValueHolder).third as PopItemClickListener<*>?
                if (pasteHandler != null) {
                    val codeInputView = pasteHandler.b as OtpCodeInputView
                    if (item.itemId == android.R.id.paste) {
                        // An empty clipboard still consumes the paste (true) but leaves every box
                        // untouched.
                        val pasted = codeInputView.readClipboardText() ?: ""
                        if (pasted.isEmpty()) {
                            return true
                        }
                        // The pasted text goes after the focused box, else the first empty one, else the last one
                        val insertIndex = codeInputView.inputs.indexOfFirst { it.isFocused }.takeIf { it >= 0 }
                            ?: codeInputView.inputs.indexOfFirst { it.text.isNullOrEmpty() }.takeIf { it >= 0 }
                            ?: (codeInputView.codeLength - 1)
                        // With boxes "1","2","","", insert index 1 and "34" pasted, the loop
                        // yields "1"+"2"+"34"+""+"" = "1234".
                        val builder = StringBuilder()
                        codeInputView.inputs.forEachIndexed { index, input ->
                            val current = input.text?.toString() ?: ""
                            if (index == insertIndex) {
                                builder.append(current)
                                builder.append(pasted)
                            } else {
                                builder.append(current)
                            }
                        }
                        val merged = builder.toString()
                        // The tracker records the merged string, and the boxes, reset once the merge
                        // has read them, are filled with it. lastCode is then read back from the view.
                        codeInputView.inputTracker.recordChange(merged, true, isPaste = true)
                        for (input in codeInputView.inputs) {
                            input.reset()
                        }
                        codeInputView.fillCode(merged)
                        codeInputView.lastCode = codeInputView.getCode()
                        return true
                    }
                }
                return false
            }
        }
    }
}

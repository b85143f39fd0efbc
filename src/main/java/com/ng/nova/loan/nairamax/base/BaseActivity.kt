/*
 * Serves as the generic base for screens whose view model is an Orbit container host. onCreate
 * inflates the binding, sets up the window and system bars, creates the view model from the
 * subclass's fourth type argument, and observes its state and side effects. Side effects pass
 * through internalHandleEffect, which shows toasts and the loading dialog before handing every
 * effect to the subclass. Back presses pop the fragment back stack first, and at the task root
 * they need a second press within two seconds to exit. A touch outside a focused EditText clears
 * its focus and hides the keyboard.
 */
package com.ng.nova.loan.nairamax.base

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

import com.ng.nova.loan.nairamax.R
import com.ng.nova.loan.nairamax.report.Action
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.utils.WindowCallbackWrapper
import com.ng.nova.loan.nairamax.widget.LoadingDialog
import com.ng.nova.loan.nairamax.widget.OtpCodeInputView

import app.constants.Constants

import statusbar.StatusBarUtils

import tracking.EventTracker

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.viewmodel.observe

import util.ViewUtils

/**
 * A concrete subclass must fix VM to a real class, because createViewModel reads it from the type
 * arguments at runtime.
 */
abstract class BaseActivity<VB : ViewBinding, S : Any, E : Any, VM> : AppCompatActivity() where VM : ViewModel, VM : ContainerHost<S, E> {
    /**
     * Reading this before onCreate assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var binding: VB
    lateinit var viewModel: VM
    /**
     * The window callback wrapper receives this as a lambda, so it reads an override's value when
     * it calls the lambda, not at onCreate.
     */
    open val currentPage: Page get() = Page.DEFAULT
    private val loading by lazy { LoadingDialog(this) }
    /**
     * When non-null, this replaces the default StatusBarUtils call in onCreate.
     */
    open val initStatus: (() -> Unit)? = null
    /**
     * When non-null, this replaces applyDefaultPadding in onCreate.
     */
    open val setTopPadding: (() -> Unit)? = null
    private var lastClickTime: Long = 0
    open fun statusBarDarkFont(): Boolean = true
    abstract fun inflateBinding(inflater: LayoutInflater): VB
    open fun initView() {}
    abstract fun render(state: S)
    abstract fun handleEffect(effect: E)
    /**
     * Returns true only when the focused view is an EditText other than OtpCodeInputView, the
     * touch is on no EditText, and the touch falls outside that field's screen bounds.
     */
    open fun isShouldHideKeyboard(v: View?, event: MotionEvent): Boolean {
        // Finds the deepest view under a point given relative to the view itself.
        fun findTouchedView(view: View, x: Int, y: Int): View? {
            // The edges are inclusive, so x equal to width still counts as inside.
            if (x < 0 || y < 0 || x > view.width || y > view.height) {
                return null
            }
            if (view is ViewGroup) {
                // Children are scanned from last to first, so the child drawn on top wins.
                for (i in view.childCount - 1 downTo 0) {
                    val child = view.getChildAt(i)
                    val touched = findTouchedView(child, x - child.left, y - child.top)
                    if (touched != null) {
                        return touched
                    }
                }
            }
            return view
        }

        if (v.isEditText() && v != null) {
            if (v is OtpCodeInputView) return false
            val l = intArrayOf(0, 0)
            window.decorView.getLocationOnScreen(l)
            val newTouchView = window.peekDecorView()?.findViewAt(event.rawX.toInt(), event.rawY.toInt())
            // A tap on another EditText keeps the keyboard up so focus can move there.
            if (newTouchView.isEditText()) {
                return false
            }

            val leftTop = intArrayOf(0, 0)
            v.getLocationOnScreen(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + v.height
            val right = left + v.width
            // The bounds are strict: for a field with left 100 and width 200, a touch at rawX 300
            // is not below right (300), so the keyboard is hidden.
            val isShouldHideKeyboard =
                !(event.rawX > left && event.rawX < right && event.rawY > top && event.rawY < bottom)
            if (isShouldHideKeyboard) {
                // If the root cannot take focus, currentFocus becomes null, and dispatchTouchEvent
                // then uses the hidden tagged EditText.
                v.clearFocus()
                binding.root.requestFocus()
            }
            return isShouldHideKeyboard
        }
        return false
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // 在设置内容视图前设置系统栏样式为透明，实现沉浸式
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // The binding must exist before applyDefaultPadding reads binding.root and before the
        // first render.
        binding = inflateBinding(layoutInflater)
        setContentView(binding.root)
        // The wrapper is given the previous callback, so other window events still reach it.
        window.callback = WindowCallbackWrapper(window.callback, this) { currentPage }
        if (initStatus != null) {
            initStatus?.invoke()
        } else {
            StatusBarUtils.setStatusBar(this, statusBarDarkFont(), true, -1)
        }
        if (setTopPadding != null) {
            setTopPadding?.invoke()
        } else {
            applyDefaultPadding()
        }
        viewModel = createViewModel()
        // Observation is bound to this activity's lifecycle.
        viewModel.observe(this, state = ::render, sideEffect = ::internalHandleEffect)

        initView()
        addBackCallback()
    }

    /**
     * The padding step of a screen without a setTopPadding of its own: pad the root by the system bars, keeping the
     * bottom clear of the keyboard. TopPaddingSupplier runs it for such screens too.
     */
    internal fun applyDefaultPadding(): Any {
        // The insets are returned unconsumed. With a 48px navigation bar and a 300px keyboard, the
        // bottom padding is 300; with the keyboard closed, it drops back to 48.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
            view.setPadding(
                systemBarInsets.left,
                systemBarInsets.top,
                systemBarInsets.right,
                maxOf(systemBarInsets.bottom, imeInsets.bottom)
            )
            insets
        }
        return Unit
    }


    // The view model class is the fourth type argument of the concrete subclass.
    private fun createViewModel(): VM {
        var type: Type = javaClass.genericSuperclass
        // This walks up the superclasses until it finds one declared with type arguments, such as
        // BaseActivity<A, B, C, MyVm>, where index 3 is MyVm.
        while (type !is ParameterizedType) {
            type = (type as Class<*>).genericSuperclass
        }
        val vm = type.actualTypeArguments[3] as Class<VM>
        // The provider is scoped to this activity, so a recreated activity gets the same instance
        // back.
        return ViewModelProvider(this)[vm]
    }

    private fun handleUiEffect(effect: UiEffect) {
        when (effect) {
            is UiEffect.Toast -> Toast.makeText(this, effect.text, Toast.LENGTH_SHORT).show()
            is UiEffect.Loading -> {
                // This skips showing or dismissing the dialog while the activity's window is going
                // away.
                if (isDestroyed || isFinishing) {
                    return
                }
                if (effect.show) {
                    loading.show()
                } else {
                    loading.dismiss()
                }
            }
        }
    }

    private fun internalHandleEffect(effect: E) {
        if (effect is UiEffect) {
            handleUiEffect(effect)
        }
        // Every effect reaches the subclass, including UiEffect ones the base has already handled.
        handleEffect(effect)
    }

    /**
     * Returns true inside the interval since the last accepted click; only accepted clicks reset
     * the time. With clicks at 1000, 1300 and 1600 ms, the second is throttled and the third is
     * accepted.
     */
    private fun throttleFirstClick(interval: Long = 500L): Boolean {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        if (elapsedRealtime - lastClickTime < interval) {
            return true
        }
        lastClickTime = elapsedRealtime
        return false
    }

    var backPressedTime: Long = 0
    fun addBackCallback() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val manager = supportFragmentManager
                if (manager.backStackEntryCount > 0) {
                    // A fragment back stack entry is popped before any exit handling.
                    manager.popBackStack()
                    return
                }
                if (isTaskRoot) {
                    val currentTime = System.currentTimeMillis()
                    // The first press shows a toast and records the time. A second press 1500 ms
                    // later reports the exit and finishes the task; a press after 2500 ms only
                    // restarts the window.
                    if (currentTime - backPressedTime < 2000) {
                        EventTracker.report(this@BaseActivity, Constants.EVENT_APPEXIT, Action.APP)
                        finishAffinity()
                        return
                    }
                    backPressedTime = currentTime
                    Toast.makeText(this@BaseActivity, resources.getString(R.string.exit_app),Toast.LENGTH_SHORT).show()
                } else {
                    // The callback disables itself and re-dispatches, so the next handler or the
                    // default finish runs; it stays disabled afterwards.
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                }
            }
        })
    }

    fun View?.isEditText(): Boolean {
        // A null receiver yields false.
        return this is EditText
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Only ACTION_DOWN triggers the check, so moves and lifts never hide the keyboard.
        if (event.action == MotionEvent.ACTION_DOWN) {
            val currentView = currentFocus
            if (isShouldHideKeyboard(currentView, event)) {
                // Hide the soft keyboard; without a focused view a hidden tagged EditText takes focus.
                window?.let { currentWindow ->
                    var focusView: View? = currentWindow.currentFocus
                    if (focusView == null) {
                        val decorView = currentWindow.decorView
                        // Reusing the tag means the hidden field is added at most once per decor
                        // view.
                        focusView = decorView.findViewWithTag<View>("keyboardTagView")
                        if (focusView == null) {
                            focusView = EditText(currentWindow.context)
                            focusView.tag = "keyboardTagView"
                            (decorView as ViewGroup).addView(focusView, 0, 0)
                        }
                        focusView.requestFocus()
                    }
                    ViewUtils.hideSoftInput(focusView)
                }
            }
        }
        // The event always continues to the normal dispatch, whether or not the keyboard was
        // hidden.
        return super.dispatchTouchEvent(event)
    }

}

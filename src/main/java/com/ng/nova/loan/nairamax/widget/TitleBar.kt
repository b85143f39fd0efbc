/*
 * A custom title bar that inflates its own layout and configures a title, background, back icon
 * and right icon from XML attributes. Clicks are routed to settable callbacks, and
 * applyStatusBarInset can grow the bar to sit under the status bar.
 */
package com.ng.nova.loan.nairamax.widget

import android.util.AttributeSet
import android.view.LayoutInflater
import android.content.Context
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.CommonUtils
import com.ng.nova.loan.nairamax.R
import util.ViewUtils

class TitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot false, then added by hand, so the layout root becomes the single
     * child of this view.
     */
    private val binding: com.ng.nova.loan.nairamax.databinding.WidgetTitleBarBinding =
        com.ng.nova.loan.nairamax.databinding.WidgetTitleBarBinding.inflate(
            LayoutInflater.from(context),
            this,
            false
        ).also { addView(it.root) }

    var onBackClick: (() -> Unit)? = null

    var onRightIconClick: (() -> Unit)? = null

    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.titleBar)
            try {
                // A title string is applied only when it is not empty. A title resource read next
                // replaces it, so the resource wins when both are set.
                a.getString(3)?.let {
                    if (it.isNotEmpty()) binding.tvTitle.setText(it)
                }
                a.getResourceId(4, 0)
                    .takeIf { it != 0 }
                    ?.let { binding.tvTitle.setText(it) }

                if (a.hasValue(0)) {
                    binding.root.setBackgroundColor(a.getColor(0, 0))
                }

                // The back icon is shown by default. Turning it off in XML makes it INVISIBLE, so
                // it keeps its space, whereas setBackIconVisible(false) uses GONE.
                if (a.getBoolean(2, true)) {
                    binding.ivBack.visibility = VISIBLE
                } else {
                    binding.ivBack.visibility = INVISIBLE
                }

                // The right icon is shown only when an image resource is given. Otherwise it stays
                // invisible.
                a.getResourceId(1, 0)
                    .takeIf { it != 0 }
                    ?.let {
                        binding.ivRight.setImageResource(it)
                        binding.ivRight.visibility = VISIBLE
                    } ?: run {
                    binding.ivRight.visibility = INVISIBLE
                }
            } finally {
                a.recycle()
            }
        }
        CommonUtils.t(binding.ivBack, ClickHandler(this, 1, context))
        // The click handler reads onRightIconClick at click time, so a callback set after
        // construction still takes effect.
        CommonUtils.t(binding.ivRight) { onRightIconClick?.invoke() }
    }

    val titleView: TextView get() = binding.tvTitle

    fun setTitle(title: String) {
        binding.tvTitle.text = title
    }

    fun setTitle(@StringRes resId: Int) {
        binding.tvTitle.setText(resId)
    }

    fun setBackIconVisible(visible: Boolean) {
        binding.ivBack.visibility = if (visible) VISIBLE else GONE
    }

    // Extends the bar's height and top padding by the status bar height
    fun applyStatusBarInset() {
        // The root was added to this ConstraintLayout, so its layout params are
        // ConstraintLayout.LayoutParams. Each call adds the inset again, for example a height of
        // 100 with a 24 px status bar becomes 124, and the top padding grows by 24.
        val lp = binding.root.layoutParams as ConstraintLayout.LayoutParams
        lp.height += ViewUtils.statusBarHeight()
        // Reassigning the params makes the height change take effect in layout.
        binding.root.layoutParams = lp

        binding.root.setPadding(
            binding.root.paddingLeft,
            binding.root.paddingTop + ViewUtils.statusBarHeight(),
            binding.root.paddingRight,
            binding.root.paddingBottom
        )
    }

    fun setOnBackClickListener(click: () -> Unit) {
        onBackClick = click
    }

    fun setOnRightIconClickListener(click: () -> Unit) {
        onRightIconClick = click
    }

    fun showRightIcon() {
        binding.ivRight.visibility = VISIBLE
    }
    /** The title text, as a property. */
    var title: CharSequence?
        get() = binding.tvTitle.text
        set(value) {
            binding.tvTitle.text = value
        }

    /** The right icon's click handler, as a property: the same as [onRightIconClick]. */
    var onRightIconClickListener: (() -> Unit)?
        @JvmName("getRightIconClickListener") get() = onRightIconClick
        @JvmName("assignRightIconClickListener") set(value) {
            onRightIconClick = value
        }
}

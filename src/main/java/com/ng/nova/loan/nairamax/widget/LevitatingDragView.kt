/*
 * A floating icon view that inflates its own layout and posts a setup step to run after
 * construction. It hands touch handling of the icon to a drag listener. The public fields hold the
 * touch origin, drag and hidden flags, screen bounds and edge side. The listener reads and writes
 * these fields. screenWidth and screenHeight stay 0 until their setters are called.
 */
package com.ng.nova.loan.nairamax.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import com.ng.nova.loan.nairamax.R

class LevitatingDragView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    @JvmField val iconView: ImageView
    @JvmField var touchStartX = 0f
    @JvmField var touchStartY = 0f
    @JvmField var downRawX = 0f

    @JvmField var isDragging = false
    @JvmField var screenWidth = 0
    @JvmField var screenHeight = 0
    @JvmField var isAtLeftEdge = false


    @JvmField var isIconHidden = false
    @JvmField var clickSuppressed = false

    @JvmField var viewClickListener: (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_levitating_drag, this, true)
        iconView = findViewById(R.id.ivFloatIcon)
        // post queues the setup on the view's message queue, so it runs after this constructor
        // returns.
        post(
            DeferredViewSetup(
                context,
                4,
                this
            )
        )
        val density = context.resources.displayMetrics.density
        // Slop passed to the touch listener is 20 dp converted to pixels, for example 60 px at
        // density 3.
        val touchSlop = 20 * density

        iconView.setOnTouchListener (LevitatingDragTouchListener(this, touchSlop))
    }

    // The drag state above is shared with LevitatingDragTouchListener, which reads and sets its fields.

    fun setScreenWidth(width: Int) {
        screenWidth = width
    }

    fun setScreenHeight(height: Int) {
        screenHeight = height
    }

    fun setViewClickListener(listener: () -> Unit) {
        viewClickListener = listener
    }
}

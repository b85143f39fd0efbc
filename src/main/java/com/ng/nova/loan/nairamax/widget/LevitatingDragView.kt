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

    private val iconView: ImageView
    private var touchStartX = 0f
    private var touchStartY = 0f
    private var viewStartX = 0f

    private var isDragging = false
    var screenWidth = 0
    var screenHeight = 0
    private var isLongPressed = false


    private var isAnimating = false
    private var isClickEnabled = false

    var viewClickListener: (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_levitating_drag, this, true)
        iconView = findViewById(R.id.ivFloatIcon)
        post(
            b1.b_2(
                context,
                4,
                this
            )
        )
        val density = context.resources.displayMetrics.density
        val touchSlop = 20 * density

        iconView.setOnTouchListener (LevitatingDragTouchListener(this, touchSlop))
    }
}

/*
 * A view that draws one dashed vertical line down its horizontal center. Dash length, gap and
 * color come from XML attributes, with defaults.
 */
package com.ng.nova.loan.nairamax.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.ng.nova.loan.nairamax.R

class VerticalDashView @JvmOverloads constructor(context: Context,attrs: AttributeSet? = null) : View(context,attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, com.ng.nova.loan.nairamax.R.color.hint_text_color)
        strokeWidth = 2f
        style = Paint.Style.STROKE
    }

    init {
        context.obtainStyledAttributes(attrs,
            R.styleable.verticalDash
        ).apply {

            // The defaults are raw pixels, so a dash of 10 px and a gap of 5 px unless the
            // attributes are set.
            val dashLength = getDimension(2, 10f)

            val dashGap = getDimension(1, 5f)

            val dashColor = getColor(0, ContextCompat.getColor(context, com.ng.nova.loan.nairamax.R.color.hint_text_color))
            // Recycling here is fine because the values have already been copied into locals.
            recycle()

            paint.color = dashColor
            // The pattern alternates 10 px drawn and 5 px blank by default, starting from phase 0.
            paint.pathEffect = DashPathEffect(floatArrayOf(dashLength, dashGap), 0f)

            // Dash path effects need software rendering
            setLayerType(LAYER_TYPE_SOFTWARE, null)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The line sits at half the width, for example 4.5 for a view 9 px wide, and spans the
        // full height.
        val x = width / 2f

        canvas.drawLine(x, 0f, x, height.toFloat(), paint)
    }
}

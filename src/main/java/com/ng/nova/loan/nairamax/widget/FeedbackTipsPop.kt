/*
 * Shows a tips popup with a partial shadow under an anchor view. The content is padded down by the
 * anchor rectangle's bottom edge so it starts below the anchor. After layout, the arrow's left
 * margin is set so the arrow sits centred on the anchor.
 */
package com.ng.nova.loan.nairamax.widget

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.bumptech.glide.CommonUtils
import com.lxj.xpopup.animator.PopupAnimator
import com.lxj.xpopup.animator.TranslateAnimator
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.PartShadowPopupView
import com.ng.nova.loan.nairamax.R

class FeedbackTipsPop(context: Context) : PartShadowPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.pop_feedback_tips
    }

    private val rootLayout: LinearLayout by lazy { findViewById(R.id.rootLayout) }
    /**
     * Read lazily from the popup's anchor info. When it is null, the top padding falls back to 0
     * and the arrow keeps its layout margin.
     */
    private val rect: Rect? by lazy { popupInfo.atViewRect }
    private val arrowIv: View? by lazy { findViewById(R.id.arrowIv) }

    override fun getPopupAnimator(): PopupAnimator {
        return TranslateAnimator(getPopupContentView(), getAnimationDuration(), PopupAnimation.NoAnimation)
    }

    override fun onCreate() {
        super.onCreate()

        CommonUtils.t(rootLayout, ClickDispatcher(4, this))

        rootLayout.setPadding(0, rect?.bottom ?: 0, 0, 0)
        // Posted so the arrow has been measured, since its width is 0 before layout.
        arrowIv?.post {
            // Center the arrow horizontally on the rect
            val anchorRect = rect
            if (anchorRect != null) {
                val centerX = (anchorRect.left + anchorRect.right) / 2
                // Example: anchor left 100 and right 300 give a centre of 200, so a 40 px wide
                // arrow gets a left margin of 180.
                val arrowLeft = centerX - arrowIv?.width!! / 2
                val params = arrowIv?.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(arrowLeft, 0, 0, 0)
                arrowIv?.layoutParams = params
            }
        }
    }
}

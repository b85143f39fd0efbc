/*
 * Packs several one-argument callbacks into a single function object. The kind number picks a
 * branch, and that branch casts target and the argument to the types it expects before acting on
 * them. Most branches that take a View close a popup or trigger an action on a widget, and the
 * privacy-policy branch first reports a tracking event.
 */
package com.ng.nova.loan.nairamax.widget

import android.view.View
import com.ng.nova.loan.nairamax.bean.BuriedPointBean
import com.ng.nova.loan.nairamax.report.Action
import com.ng.nova.loan.nairamax.report.BuriedPointManager
import com.ng.nova.loan.nairamax.report.Page
import okio.ForwardingFileSystem
import okio.Path
import app.constants.Constants

/**
 * Single-argument callback shared by several targets; [kind] selects what runs on [target].
 */
class ClickDispatcher(
    val kind: Int,
    val target: Any?
) : (Any?) -> Any? {
    /**
     * A kind with no matching branch falls to the else case. A target or argument of the wrong
     * type for its branch throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val pop = target as AgreementPop?
                p1 as View
                // The event is built from its code, action and page, then passed to
                // BuriedPointManager.track before the popup is dismissed.
                val builder = BuriedPointBean.BuriedPointBuilder()
                builder.eventCode = Constants.PRIVACY_POLICY_POP_CLICK
                builder.action = Action.CLICK
                builder.page = Page.POP_PRIVACY_POLICY
                val info = builder.build()
                BuriedPointManager.track(info)
                pop!!.dismiss()
                Unit
            }

            1 -> {
                (target as BottomListDataPop)
                p1 as View
                target.dismiss()
                Unit
            }

            2 -> {
                (target as EmailSuggestionsPopup)
                // In this branch the argument is the chosen suggestion string, which is forwarded
                // to onItemClick if one is set. Nothing happens when onItemClick is null.
                p1 as String
                target.onItemClick?.invoke(p1)
                Unit
            }

            3 -> {
                (target as ExtendDetailPop)
                p1 as View
                target.dismiss()
                Unit
            }

            4 -> {
                (target as FeedbackTipsPop)
                p1 as View
                target.dismiss()
                Unit
            }

            5 -> {
                (target as OtpCodeInputView)
                p1 as View
                target.focusFirstEmptyCell()
                Unit
            }

            6 -> {
                (target as TitleBar)
                p1 as View
                target.onRightIconClick?.invoke()
                Unit
            }

            9 -> {
                (target as ForwardingFileSystem)
                (p1 as Path)
                // This is the only branch that returns a value. It gives okio's onPathResult hook
                // the path and the name listRecursively, and returns that hook's result.
                return target.onPathResult(p1, "listRecursively")
            }

            else -> {
                // Renders one element of a collection's text form. An element that is the
                // collection itself prints as (this Collection) instead of recursing, and anything
                // else uses toString, where null gives null.
                if (p1 === (target as AbstractCollection<*>?)) "(this Collection)" else p1.toString()
            }
        }
    }
}

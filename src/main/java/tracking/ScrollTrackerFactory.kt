/*
 * Builds a SlideTracker for a scrolling view and connects that view's touch and scroll callbacks
 * to it. A RollBottomScrollView is simply handed the tracker. Any other view gets a touch listener
 * and a scroll listener. The touch listener passes each event and the current vertical position,
 * and calls onRelease on up or cancel. The scroll listener passes each new position to onMove.
 * attach and createTracker only call create.
 */
package tracking

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.widget.RollBottomScrollView
import com.ng.nova.loan.nairamax.widget.SlideTracker

/** Makes the slide tracker that reports how a scrolling view (scroll view, list or web page) is slid on [page]. */
object ScrollTrackerFactory {
    @SuppressLint("ClickableViewAccessibility")
    fun create(view: View, page: Page): SlideTracker {
        val tracker = SlideTracker(view.context, page)
        // The method returns here, so this view gets no touch or scroll listener from this
        // factory.
        if (view is RollBottomScrollView) {
            view.scrollTracker = tracker
            return tracker
        }
        // This is the running scroll position of a RecyclerView, shared by both listeners, because
        // a RecyclerView's scrollY does not follow its content. It starts at 0, so the list is
        // taken to be at its top when the tracker is made. For example, scrolls of dy 30 then -10
        // leave it at 20.
        var offset = 0
        view.setOnTouchListener { _, event ->
            val y = if (view is RecyclerView) offset else view.scrollY
            tracker.onTouch(event, y)
            if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
                tracker.onRelease(y)
            }
            // Returning false leaves the event unconsumed, so the view still scrolls and handles
            // its own clicks.
            false
        }
        when (view) {
            is RecyclerView -> view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    offset += dy
                    tracker.onMove(offset)
                }
            })
            is NestedScrollView -> view.setOnScrollChangeListener { _: NestedScrollView, _: Int, y: Int, _: Int, _: Int ->
                tracker.onMove(y)
            }
            else -> view.setOnScrollChangeListener { _, _, y, _, _ -> tracker.onMove(y) }
        }
        return tracker
    }

    fun attach(view: View, page: Page): SlideTracker = create(view, page)

    fun createTracker(view: View, page: Page): SlideTracker = create(view, page)
}

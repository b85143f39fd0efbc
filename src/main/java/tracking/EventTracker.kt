/*
 * Every entry point comes down to send, after pageOf has chosen the page: page start sends SHOW,
 * page end sends LEAVE, clicks send CLICK, and trackEvent sends whatever action it is given. The
 * many other names, and the extension functions at the end, only forward their arguments. Changing
 * what gets reported therefore means changing the four core methods, send or pageOf. The object
 * keeps no state of its own; each call builds a fresh event.
 */
package tracking

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.fragment.app.Fragment
import com.ng.nova.loan.nairamax.base.BaseActivity
import com.ng.nova.loan.nairamax.bean.BuriedPointBean
import com.ng.nova.loan.nairamax.report.Action
import com.ng.nova.loan.nairamax.report.BuriedPointManager
import com.ng.nova.loan.nairamax.report.Page

/**
 * The page and click analytics of the screens: each call builds a tracking event and hands it to
 * [BuriedPointManager]. The page is the one given, else the page of the screen that [owner] belongs to
 * (an activity, a fragment, a view or popup), else the top screen's.
 */
object EventTracker {

    /** The page was shown: starts timing it. */
    fun trackPageStart(owner: Any, eventCode: String, page: Page?) {
        // A page passed in is used as is; null makes pageOf search from owner.
        send(eventCode, Action.SHOW, pageOf(owner, page), null)
    }

    /** The page was left: reports how long it was shown. */
    fun trackPageEnd(owner: Any, eventCode: String, page: Page?) {
        send(eventCode, Action.LEAVE, pageOf(owner, page), null)
    }

    /** A click on the element [eventCode]. */
    fun track(owner: Any, eventCode: String) {
        // This method takes no page, so the page always comes from owner or from the top screen.
        send(eventCode, Action.CLICK, pageOf(owner, null), null)
    }

    /** A click on the element [eventCode], with [content] as the event's params. */
    fun trackClick(owner: Any, eventCode: String, content: String? = null, flags: Int = 0) {
        // content is passed on as the event's params unchanged; null leaves the params null.
        send(eventCode, Action.CLICK, pageOf(owner, null), content)
    }

    /** An event of any [action] on the element [eventCode], with [content] as the event's params. */
    fun trackEvent(
        owner: Any,
        eventCode: String,
        action: Action?,
        page: Page? = null,
        content: String? = null,
        flags: Int = 0,
    ) {
        // action may be null here and is handed to the builder as null.
        send(eventCode, action, pageOf(owner, page), content)
    }

    // The same calls under the other names the screens use.
    fun startTracking(owner: Any, eventCode: String, page: Page?) = trackPageStart(owner, eventCode, page)
    fun stopTracking(owner: Any, eventCode: String, page: Page?) = trackPageEnd(owner, eventCode, page)
    fun trackPageEnter(owner: Any, eventCode: String, page: Page?) = trackPageStart(owner, eventCode, page)
    fun trackPageLeave(owner: Any, eventCode: String, page: Page?) = trackPageEnd(owner, eventCode, page)
    fun reportPageStart(owner: Any, eventCode: String, page: Page?) = trackPageStart(owner, eventCode, page)
    fun reportPageEnd(owner: Any, eventCode: String, page: Page?) = trackPageEnd(owner, eventCode, page)
    fun enter(owner: Any, eventCode: String, page: Page?) = trackPageStart(owner, eventCode, page)
    fun exit(owner: Any, eventCode: String, page: Page?) = trackPageEnd(owner, eventCode, page)
    fun onEnter(owner: Any, eventCode: String, page: Page?) = trackPageStart(owner, eventCode, page)
    fun onLeave(owner: Any, eventCode: String, page: Page?) = trackPageEnd(owner, eventCode, page)
    fun enterPage(owner: Any, eventCode: String, page: Page?) = trackPageStart(owner, eventCode, page)
    fun exitPage(owner: Any, eventCode: String, page: Page?) = trackPageEnd(owner, eventCode, page)
    fun onPageStart(owner: Any, eventCode: String, page: Page?) = trackPageStart(owner, eventCode, page)
    fun onPageEnd(owner: Any, eventCode: String, page: Page?) = trackPageEnd(owner, eventCode, page)
    fun begin(owner: Any, eventCode: String, page: Page?) = trackPageStart(owner, eventCode, page)
    fun start(owner: Any, eventCode: String, page: Page?) = trackPageStart(owner, eventCode, page)
    fun end(owner: Any, eventCode: String, page: Page?) = trackPageEnd(owner, eventCode, page)
    fun startPage(owner: Any, eventCode: String, page: Page?) = trackPageStart(owner, eventCode, page)
    fun endPage(owner: Any, eventCode: String, page: Page?) = trackPageEnd(owner, eventCode, page)
    fun trackPageView(owner: Any, eventCode: String, page: Page?) = trackPageStart(owner, eventCode, page)
    fun trackRelease(owner: Any, eventCode: String, page: Page?) = trackPageEnd(owner, eventCode, page)
    fun trackPage(owner: Any, eventCode: String, page: Page?) = trackPageStart(owner, eventCode, page)
    fun trackPageExit(owner: Any, eventCode: String, page: Page?) = trackPageEnd(owner, eventCode, page)
    fun onPageLeave(owner: Any, eventCode: String, page: Page?) = trackPageEnd(owner, eventCode, page)
    fun logEvent(owner: Any, eventCode: String) = track(owner, eventCode)
    fun reportClick(owner: Any, eventCode: String, content: String? = null) = trackClick(owner, eventCode, content)
    /**
     * Unlike trackEvent, trackAction and reportAction require a non-null action.
     */
    fun trackAction(owner: Any, eventCode: String, action: Action, page: Page? = null, content: String? = null) =
        trackEvent(owner, eventCode, action, page, content)
    fun reportAction(owner: Any, eventCode: String, action: Action, page: Page?, content: String?) =
        trackEvent(owner, eventCode, action, page, content)
    fun onEvent(owner: Any, eventCode: String, action: Action, page: Page?) = trackEvent(owner, eventCode, action, page)
    /**
     * No page can be given here, so the page always comes from owner.
     */
    fun trackField(owner: Any, eventCode: String, action: Action, content: String? = null) =
        trackEvent(owner, eventCode, action, null, content)
    fun report(owner: Any, eventCode: String, action: Action) = trackEvent(owner, eventCode, action)

    /**
     * Each call fills a new builder and hands the built event to BuriedPointManager.track.
     */
    private fun send(eventCode: String, action: Action?, page: Page?, content: String?) {
        BuriedPointManager.track(BuriedPointBean.BuriedPointBuilder().apply {
            this.eventCode = eventCode
            this.action = action
            this.page = page
            this.params = content
        }.build())
    }

    /**
     * The page is chosen in this order: the page argument, then currentPage of the BaseActivity
     * that owner leads to, then BuriedPointManager.topActivityPage.
     */
    private fun pageOf(owner: Any, page: Page?): Page? {
        if (page != null) return page
        // A fragment that is not attached gives a null activity, and any other owner type gives
        // null; both fall through to the top screen's page.
        val context: Context? = when (owner) {
            is Fragment -> owner.activity
            is View -> owner.context
            is Context -> owner
            else -> null
        }
        var c = context
        // Unwraps context wrappers until it reaches a BaseActivity. A view inflated with a theme
        // wrapper around the activity reaches the activity in one step. An Application context
        // ends at a base context that is not a wrapper, so it falls through.
        while (c is ContextWrapper && c !is BaseActivity<*, *, *, *>) c = c.baseContext
        // The elvis operator also covers a BaseActivity whose currentPage is null.
        return (c as? BaseActivity<*, *, *, *>)?.currentPage ?: BuriedPointManager.topActivityPage
    }
}

// The tracker's calls as extensions of the screen they are made from.
fun Any.reportPageEnter(eventCode: String, page: Page?) = EventTracker.trackPageStart(this, eventCode, page)

/**
 * The extensions work on any object, which becomes the owner from which the page is looked up.
 */
fun Any.reportPageExit(eventCode: String, page: Page?) = EventTracker.trackPageEnd(this, eventCode, page)

fun Any.reportClick(eventCode: String, content: String? = null) = EventTracker.trackClick(this, eventCode, content)

/**
 * extra becomes the event's params, like content in trackEvent.
 */
fun Any.reportEvent(eventCode: String, action: Action?, page: Page? = null, extra: String? = null) =
    EventTracker.trackEvent(this, eventCode, action, page, extra)

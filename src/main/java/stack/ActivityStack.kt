/*
 * Keeps one shared list of live activities with the most recently created or resumed activity at
 * the front. It only hears of activities once it is registered as the application's lifecycle
 * callbacks. Creation moves an activity to the front, resuming moves it there only if it is
 * already listed, and destruction removes it. getActivityList returns the live list itself, so
 * changes made through it change the stack.
 */
package stack

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.LinkedList

/** The app's live activities, topmost first, kept as activities are created and destroyed. */
class ActivityStack private constructor() : Application.ActivityLifecycleCallbacks {
    private val activities = LinkedList<Activity>()

    fun getActivityList(): LinkedList<Activity> = activities

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Removing first keeps a create delivered twice for the same activity from listing it
        // twice.
        activities.remove(activity)
        activities.addFirst(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        // remove returns false for an activity whose creation was never seen, so resuming does not
        // add it.
        if (activities.remove(activity)) activities.addFirst(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        /**
         * instance and INSTANCE are the same object.
         */
        @JvmStatic
        val instance = ActivityStack()

        /** The stack under its other name. */
        @JvmField
        val INSTANCE = instance
    }
}

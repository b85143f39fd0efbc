/*
 * Stand-in for androidx.collection's SimpleArrayMap under the name that the copy
 * androidx/activity/DeferredTask.java uses (the animation handler's delayed start times).
 */
package collections;

import androidx.collection.SimpleArrayMap;

public final class SimpleMap extends SimpleArrayMap<Object, Object> {
}

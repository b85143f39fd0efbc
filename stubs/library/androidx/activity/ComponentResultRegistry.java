/*
 * Stand-in for ComponentActivity's ActivityResultRegistry, as the copy androidx/activity/ResultDispatchTask.java
 * uses it.
 */
package androidx.activity;

import results.ResultRegistry;

public class ComponentResultRegistry extends ResultRegistry {
}

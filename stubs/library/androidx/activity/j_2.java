/*
 * Stand-in for ComponentActivity's ActivityResultRegistry under the name that the decompiled copy
 * androidx/activity/ResultDispatchTask.java uses (j_2, the build's name).
 */
package androidx.activity;

import results.ResultRegistry;

public class j_2 extends ResultRegistry {
}

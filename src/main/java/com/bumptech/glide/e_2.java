/*
 * The app's view-lookup helper, which the build had folded into this class: finds a descendant of a layout's
 * root by id, as generated view bindings do.
 */
package com.bumptech.glide;

import android.view.View;

import androidx.viewbinding.ViewBindings;

public final class e_2 {
    private e_2() {
    }

    /** The descendant of root with the given id, or null. */
    public static <T extends View> T p(View root, int id) {
        return ViewBindings.findChildViewById(root, id);
    }
}

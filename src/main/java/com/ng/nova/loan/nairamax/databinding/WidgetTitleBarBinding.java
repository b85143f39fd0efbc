/*
 * Holds the views of widget_title_bar, the content of widget.TitleBar.
 */
package com.ng.nova.loan.nairamax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ng.nova.loan.nairamax.R;

public final class WidgetTitleBarBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView tvTitle;
    public final ImageView ivBack;
    public final ImageView ivRight;

    /**
     * Only assigns fields. Every view comes from the caller, and none is checked for null.
     */
    public WidgetTitleBarBinding(ConstraintLayout root, TextView tvTitle, ImageView ivBack, ImageView ivRight) {
        this.root = root;
        this.tvTitle = tvTitle;
        this.ivBack = ivBack;
        this.ivRight = ivRight;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Inflates R.layout.widget_title_bar and looks up its views; a missing one fails with its resource name.
     */
    public static WidgetTitleBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.widget_title_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        TextView tvTitle = find(root, R.id.tv_title);
        ImageView ivBack = find(root, R.id.iv_back);
        ImageView ivRight = find(root, R.id.iv_right);
        return new WidgetTitleBarBinding((ConstraintLayout) root, tvTitle, ivBack, ivRight);
    }

    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}

/*
 * The app's view extensions (used by the home screen).
 */
package com.bumptech.glide

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import util.ViewUtils

/** A click listener that drops clicks coming within 500 ms of the last accepted one (see [CommonUtils.t]). */
fun View.onClick(block: (View) -> Unit) = CommonUtils.t(this, block)

/** Loads the image at [url] into this view, its corners rounded by [radiusDp]. */
fun ImageView.loadImage(url: String?, radiusDp: Int) {
    Glide.with(this).load(url).transform(RoundedCorners(ViewUtils.dp2px(radiusDp.toFloat()).coerceAtLeast(1))).into(this)
}

package com.bumptech.glide

/** [CommonUtils.x] in the extension form some callers use: this epoch-ms time as a tracking time string. */
fun Long.x(): String = CommonUtils.x(this)

/** [CommonUtils.i] in the extension form some callers use: the tracking duration from [start] to this time. */
fun Long.i(start: Long): String = CommonUtils.i(this, start)

package com.bumptech.glide

/** [f_2.x] in the extension form some callers use: this epoch-ms time as a tracking time string. */
fun Long.x(): String = f_2.x(this)

/** [f_2.i] in the extension form some callers use: the tracking duration from [start] to this time. */
fun Long.i(start: Long): String = f_2.i(this, start)

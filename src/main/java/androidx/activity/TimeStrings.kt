package androidx.activity

/** [h_2.f] in the extension form some callers use: this epoch-ms time as a tracking "local time" string. */
fun Long.f(): String = h_2.f(this)

package androidx.activity

/** [StringUtils.f] in the extension form some callers use: this epoch-ms time as a tracking "local time" string. */
fun Long.f(): String = StringUtils.f(this)

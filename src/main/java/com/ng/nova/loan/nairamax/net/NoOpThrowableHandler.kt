/*
 * A cancellation handler that ignores its throwable, used when resuming continuations.
 */
package com.ng.nova.loan.nairamax.net

val NoOpThrowableHandler: (Throwable) -> Unit = {_->}

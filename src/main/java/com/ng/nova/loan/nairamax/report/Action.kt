package com.ng.nova.loan.nairamax.report

import app.util.StringDecoder

/** What a tracking event records: a click, a page shown or left, a call that succeeded or failed. */
enum class Action(val value: String) {
    SELECT(StringDecoder.decode("", "")),
    CLICK(StringDecoder.decode("", "")),
    FOCUS(StringDecoder.decode("", "")),
    DEFOCUS(StringDecoder.decode("", "")),
    SHOW(StringDecoder.decode("", "")),
    APP(StringDecoder.decode("", "")),
    SUCCESS(StringDecoder.decode("", "")),
    LEAVE(StringDecoder.decode("", "")),
    OPEN(StringDecoder.decode("", "")),
    FAILURE(StringDecoder.decode("", "")),
    SLIDE(StringDecoder.decode("", ""));
}

package com.ng.nova.loan.nairamax.utils;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class OneShotFlags {

    /** Set once location updates were asked for (MainActivity does it once per process). */
    public static final AtomicBoolean locationRequested = new AtomicBoolean(false);
}

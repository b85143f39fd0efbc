package com.ng.nova.loan.nairamax.utils;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class OneShotFlags {

    public static final AtomicBoolean started = new AtomicBoolean(false);
}

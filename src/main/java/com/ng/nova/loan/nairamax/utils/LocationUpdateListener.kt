package com.ng.nova.loan.nairamax.utils

import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Handler
import com.ng.nova.loan.nairamax.report.BuriedPointManager

/**
 * Hands the device's position to [BuriedPointManager] for the tracking reports. The first fix is enough:
 * it stops the updates on [manager] and drops the time-out that MainActivity posted on [handler].
 */
class LocationUpdateListener(
    private val handler: Handler,
    private val manager: LocationManager,
) : LocationListener {

    override fun onLocationChanged(location: Location) {
        BuriedPointManager.updateLocation(location.longitude.toString(), location.latitude.toString())
        manager.removeUpdates(this)
        handler.removeCallbacksAndMessages(null)
    }
}

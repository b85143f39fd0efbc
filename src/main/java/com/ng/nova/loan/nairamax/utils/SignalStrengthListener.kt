package com.ng.nova.loan.nairamax.utils

import android.content.Context
import android.telephony.PhoneStateListener
import android.telephony.SignalStrength
import android.telephony.TelephonyManager

/**
 * Listens to the network's signal strength while the main screen is started (MainActivity registers and
 * unregisters it on [telephonyManager]) and keeps the last level read, 0 (none) to 4 (great).
 */
@Suppress("DEPRECATION")
class SignalStrengthListener(context: Context) : PhoneStateListener() {

    val telephonyManager: TelephonyManager? =
        context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager

    /** Whether the listener is registered. */
    var isListening = false

    /** The last signal level read, or null before the first. */
    var signalLevel: Int? = null
        private set

    @Deprecated("Deprecated in Java")
    override fun onSignalStrengthsChanged(signalStrength: SignalStrength?) {
        super.onSignalStrengthsChanged(signalStrength)
        signalLevel = signalStrength?.level
    }
}

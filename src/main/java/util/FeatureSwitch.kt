package util

import com.ng.nova.loan.nairamax.utils.UserSession

/** Feature flags of the init data's configs: a feature is on when its config item's value is "1" or "true". */
object FeatureSwitch {

    fun isEnabled(code: String): Boolean {
        val value = UserSession.getInitData()?.mConfigs?.firstOrNull { it.code == code }?.value
        return value == "1" || value.equals("true", ignoreCase = true)
    }
}

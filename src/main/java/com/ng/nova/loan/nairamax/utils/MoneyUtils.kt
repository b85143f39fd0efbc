package com.ng.nova.loan.nairamax.utils

import app.util.StringDecoder
import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Locale

/**
 * <p>金钱处理工具类</p>
 */
object MoneyUtils {
    private val usFormat =
        DecimalFormat(StringDecoder.decode("", ""), java.text.DecimalFormatSymbols(Locale.US))
    private val usFormatAlt =
        DecimalFormat(StringDecoder.decode("", ""), java.text.DecimalFormatSymbols(Locale.US))

    fun cloneString(text: String): String {
        if (text.isEmpty()) return text
        return "" + text
    }

    /**
     * 保留两位小数，没有小数部分时只返回整数
     */
    fun formatAmount(amount: BigDecimal): String {
        val bd = amount.setScale(2, RoundingMode.HALF_UP)
        val bdt = if (bd.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else bd.stripTrailingZeros()
        val text = if (bdt.scale() <= 0) bd.toBigInteger().toString() else bd.toPlainString()
        return text
    }

    fun parseAmount(amount: String?): BigDecimal {
        return if (amount.isNullOrBlank()) {
            return BigDecimal.ZERO
        } else {
            try {
                BigDecimal(amount.replace(StringDecoder.decode("", ""), ""))
            } catch (_: Exception) {
                //无法解析时返回0
                BigDecimal.ZERO
            }
        }
    }

    /** A formatted amount as shown on screen: the same as [cloneString]. */
    fun formatMoney(text: String): String = cloneString(text)
}

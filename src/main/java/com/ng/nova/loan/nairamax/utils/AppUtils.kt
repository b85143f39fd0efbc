package com.ng.nova.loan.nairamax.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.widget.Toast
import com.ng.nova.loan.nairamax.R
import app.util.StringDecoder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 通用工具类
 */
object AppUtils {

    private val dateFormat = SimpleDateFormat(StringDecoder.decode("", ""), java.util.Locale.US)

    /**
     * 给日期加天数
     * @param plusDay 加的天数
     * @param oldDate 需要操作的日期，解析失败时返回空串
     */
    fun addDays(plusDay: Int, oldDate: String): String {
        var dt: Date? = null
        try {
            dt = dateFormat.parse(oldDate)
        } catch (e: Exception) {
            return ""
        }
        dt ?: return ""

        val c = Calendar.getInstance()
        c.time = dt
        c.add(Calendar.DATE, plusDay)

        return dateFormat.format(c.time)
    }

    /**
     * 格式化天数
     * @param days 天
     */
    fun formatDays(context: Context, days: Int? = null, daysStr: String? = null): String {
        val paramDays = if (days != null) {
            days
        } else {
            if (daysStr.isNullOrBlank()) {
                0
            } else {
                daysStr.trim().toInt()
            }
        }
        //固定使用美国区域格式化
        val configuration: Configuration = Configuration(context.resources.configuration)
        configuration.setLocale( Locale.US)
        val localizedContext: Context = context.createConfigurationContext(configuration)
        val stringId = R.plurals.days
        return localizedContext.resources.getQuantityString(stringId, paramDays, paramDays)
    }


    /**
     * 以指定动作打开链接
     */
    fun openUri(context: Context, uriText: String) {
        try {
            val uri = Uri.parse("" + uriText.trim())
            val it = Intent(StringDecoder.decode("", ""), uri)
            it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            if (it.resolveActivity(context.packageManager) != null)
                context.startActivity(it)
            else
                Toast.makeText(context, StringDecoder.decode("", ""), Toast.LENGTH_LONG).show()
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(context, StringDecoder.decode("", ""), Toast.LENGTH_LONG).show()
        } catch (ex: SecurityException) {
            Toast.makeText(context, StringDecoder.decode("", ""), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * 发送邮箱
     */
    fun openEmail(context: Context, email: String) {
        try {
            val uri = Uri.parse("mailto:$email");
            val intent = Intent(StringDecoder.decode("", ""), uri);
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            if (intent.resolveActivity(context.packageManager) != null)
                context.startActivity(intent)
            else
                Toast.makeText(context, StringDecoder.decode("", ""), Toast.LENGTH_LONG).show()

        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(context, StringDecoder.decode("", ""), Toast.LENGTH_LONG).show()
        }

    }

    /**
     * 安全解析整数
     */
    fun parseIntSafe(orderType: String?): Int {
        if (orderType.isNullOrBlank()) return 0
        return try {
            orderType.trim().toDouble().toInt()
        } catch (_: NumberFormatException) {
            0
        }
    }

    /**
     * Opens the dialer with [phone] filled in.
     */
    fun openDialer(context: Context, phone: String) {
        try {
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(context, StringDecoder.decode("", ""), Toast.LENGTH_LONG).show()
        }
    }
}

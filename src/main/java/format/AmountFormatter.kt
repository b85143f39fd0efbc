package format

import com.ng.nova.loan.nairamax.utils.MoneyUtils
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Money and date formatting of the screens: amounts in Naira with thousands separators and two decimals,
 * masked card numbers, and dates between the server's form (yyyy-MM-dd) and the display form (dd/MM/yyyy).
 */
object AmountFormatter {
    private const val SERVER_DATE = "yyyy-MM-dd"
    private const val DISPLAY_DATE = "dd/MM/yyyy"

    /** An amount with thousands separators and two decimals; blank or unreadable amounts read as 0. */
    fun format(amount: String?): String =
        DecimalFormat("#,##0.00", DecimalFormatSymbols(Locale.US)).format(MoneyUtils.parseAmount(amount))

    fun formatAmount(amount: String?): String = format(amount)

    fun parseAmount(amount: String?): BigDecimal = MoneyUtils.parseAmount(amount)

    /** The card or account number with all but its last four digits hidden. */
    fun maskCardNo(cardNo: String?): String {
        val number = cardNo.orEmpty()
        return if (number.length <= 4) number else "*".repeat(number.length - 4) + number.takeLast(4)
    }

    fun cardStars(cardNo: String?): String = maskCardNo(cardNo)

    /** A server date (its first 10 characters, yyyy-MM-dd) in the display form; other text is kept. */
    fun formatDate(date: String?): String = convert(date?.take(10), SERVER_DATE, DISPLAY_DATE)

    fun toDisplayDate(date: String?): String = formatDate(date)

    fun serverToDisplayDate(date: String?): String = formatDate(date)

    /** A display date (dd/MM/yyyy) in the server's form; other text is kept. */
    fun displayToServerDate(date: String): String = convert(date, DISPLAY_DATE, SERVER_DATE)

    fun rpsToDashFormat(date: CharSequence?): String = displayToServerDate(date?.toString().orEmpty())

    /** The display form of a picked date; [month] counts from 1. */
    fun formatDate(year: Int, month: Int, day: Int): String = String.format(Locale.US, "%02d/%02d/%04d", day, month, year)

    fun formatDisplayDate(year: Int, month: Int, day: Int): String = formatDate(year, month, day)

    /** The server form of a picked date; [month] counts from 1. */
    fun toDateValue(year: Int, month: Int, day: Int): String = String.format(Locale.US, "%04d-%02d-%02d", year, month, day)

    fun formatServerDate(year: Int, month: Int, day: Int): String = toDateValue(year, month, day)

    private fun convert(date: String?, from: String, to: String): String {
        if (date.isNullOrBlank()) return ""
        return try {
            val parser = SimpleDateFormat(from, Locale.US).apply { isLenient = false }
            SimpleDateFormat(to, Locale.US).format(parser.parse(date)!!)
        } catch (e: Exception) {
            date
        }
    }
}

/** The amount as shown on the screens (see [AmountFormatter.format]). */
fun String?.format(): String = AmountFormatter.format(this)

fun String?.formatBarAmount(): String = AmountFormatter.format(this)

/** The server date in the display form (see [AmountFormatter.formatDate]). */
fun String?.formatDate(): String = AmountFormatter.formatDate(this)

fun String?.formatDateStr(): String = AmountFormatter.formatDate(this)

/** The amount without its thousands separators. */
fun String.normalize(): String = replace(",", "")

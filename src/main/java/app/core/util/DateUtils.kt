/*
 * getCurrentDate formats the current instant in the device's default time zone, while daysBetween
 * parses two strings of the same pattern at UTC midnight and truncates their millisecond gap to
 * whole days.
 */
package app.core.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Dates as "yyyy-MM-dd" strings.
 */
class DateUtils {

    fun getCurrentDate(): String = SimpleDateFormat(PATTERN, Locale.US).format(Date())

    companion object {
        private const val PATTERN = "yyyy-MM-dd"

        fun getInstance() = DateUtils()

        /** Whole days from one date string to another, negative when from is the later. */
        fun daysBetween(from: String, to: String): Long {
            // Read as UTC, every day has 24 hours.
            val format = SimpleDateFormat(PATTERN, Locale.US)
            format.timeZone = TimeZone.getTimeZone("UTC")
            // parse throws ParseException on text it cannot read; e.g. a 172800000 ms gap gives 2,
            // and toDays drops any remainder.
            return TimeUnit.MILLISECONDS.toDays(format.parse(to)!!.time - format.parse(from)!!.time)
        }
    }
}

/*
 * Keeps the market and the primary and secondary launch values in the private event_tracker
 * preferences; the properties query the preferences on every read.
 */
package app.stats.tracker

import android.content.Context

/**
 * The market and the values of launch messages that go with the analytics events, kept in
 * SharedPreferences.
 */
class EventTracker private constructor(context: Context) {
    private val prefs = context.getSharedPreferences("event_tracker", Context.MODE_PRIVATE)

    /**
     * Each getter gives null when its key was never written; BundleProvider copies all three.
     */
    val market: String? get() = prefs.getString(MARKET, null)
    val primaryValue: String? get() = prefs.getString(PRIMARY_VALUE, null)
    val secondaryValue: String? get() = prefs.getString(SECONDARY_VALUE, null)

    fun setMarket(market: String) = prefs.edit().putString(MARKET, market).apply()

    /**
     * Putting a null string removes the key, so the getter gives null again.
     */
    fun setPrimaryValue(value: String?) = prefs.edit().putString(PRIMARY_VALUE, value).apply()

    fun setSecondaryValue(value: String?) = prefs.edit().putString(SECONDARY_VALUE, value).apply()

    companion object {
        const val MARKET = "market"
        const val PRIMARY_VALUE = "primary_value"
        const val SECONDARY_VALUE = "secondary_value"

        fun getInstance(context: Context) = EventTracker(context)
    }
}

/*
 * Persists one string under a fixed key in the private session preferences, giving an empty string
 * until it is first set.
 */
package app.session

import android.content.Context

/**
 * The date of the first launch, kept in SharedPreferences.
 */
class SessionStore private constructor(context: Context) {
    private val prefs = context.getSharedPreferences("session", Context.MODE_PRIVATE)

    /**
     * apply makes the value readable at once while the disk write finishes in the background.
     */
    fun setFirstLaunchDate(date: String) = prefs.edit().putString(FIRST_LAUNCH_DATE, date).apply()

    fun getFirstLaunchDate(): String = prefs.getString(FIRST_LAUNCH_DATE, "")!!

    companion object {
        private const val FIRST_LAUNCH_DATE = "first_launch_date"

        fun getInstance(context: Context) = SessionStore(context)
    }
}

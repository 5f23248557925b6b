/*
 * Reads and writes three launch flags in the private app_prefs file; each setter saves with apply,
 * which updates memory at once and writes to disk in the background.
 */
package app.launch.prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * The launch flags, kept in SharedPreferences.
 */
class AppPrefs private constructor(private val prefs: SharedPreferences) {

    /**
     * Defaults to true, so a fresh install counts as a first launch until false is stored.
     */
    fun isFirstLaunch(): Boolean = prefs.getBoolean(FIRST_LAUNCH, true)

    fun setFirstLaunch(value: Boolean) = prefs.edit().putBoolean(FIRST_LAUNCH, value).apply()

    /**
     * Defaults to false when the key was never written.
     */
    fun isRecommendDone(): Boolean = prefs.getBoolean(RECOMMEND_DONE, false)

    fun setRecommendDone(value: Boolean) = prefs.edit().putBoolean(RECOMMEND_DONE, value).apply()

    /**
     * Defaults to false, so topics are subscribed until true is stored.
     */
    fun isTopicSubscribed(): Boolean = prefs.getBoolean(TOPIC_SUBSCRIBED, false)

    fun setTopicSubscribed(value: Boolean) = prefs.edit().putBoolean(TOPIC_SUBSCRIBED, value).apply()

    companion object {
        private const val FIRST_LAUNCH = "first_launch"
        private const val RECOMMEND_DONE = "recommend_done"
        private const val TOPIC_SUBSCRIBED = "topic_subscribed"

        // A null context throws at the !!; all instances read the same preferences file.
        fun getInstance(context: Context?) =
            AppPrefs(context!!.getSharedPreferences("app_prefs", Context.MODE_PRIVATE))
    }
}

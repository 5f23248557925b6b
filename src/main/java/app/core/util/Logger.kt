/*
 * Writes Info log lines under one tag, joining the parts with spaces.
 */
package app.core.util

import android.util.Log

object Logger {
    private const val TAG = "AppLaunch"

    fun i(vararg messages: String) {
        Log.i(TAG, messages.joinToString(" "))
    }
}

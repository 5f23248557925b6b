/*
 * Marks an activity's top window view for redraw on the next frame.
 */
package app.config.display

import android.app.Activity

object ActivityRefresher {

    /** Redraws the activity's window. */
    fun refresh(activity: Activity) {
        activity.window.decorView.invalidate()
    }
}

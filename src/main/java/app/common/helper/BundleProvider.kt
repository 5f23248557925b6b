/*
 * Builds a fresh Bundle of launch event parameters by reading EventTracker's stored market and
 * primary and secondary values, each under the tracker's own key; missing values go in as null.
 */
package app.common.helper

import android.content.Context
import android.os.Bundle
import app.stats.tracker.EventTracker

/**
 * The parameters of the launch events: the tracker's market and values.
 */
object BundleProvider {

    fun createBundle(context: Context): Bundle {
        val tracker = EventTracker.getInstance(context)
        val bundle = Bundle()
        bundle.putString(EventTracker.MARKET, tracker.market)
        bundle.putString(EventTracker.PRIMARY_VALUE, tracker.primaryValue)
        bundle.putString(EventTracker.SECONDARY_VALUE, tracker.secondaryValue)
        return bundle
    }
}

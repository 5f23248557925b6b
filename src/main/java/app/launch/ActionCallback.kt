/*
 * Starts the intents behind the launch dialog buttons: viewing the stored market link, opening a
 * given settings activity, composing mail to the stored address, and reading the app's version
 * name.
 */
package app.launch

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * The actions that the launch dialogs hand on: the market page, the settings screen and the e-mail.
 */
class ActionCallback(context: Context, private val marketLink: String, private val email: String) {

    fun openMarket(activity: Activity) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(marketLink)))
    }

    fun getVersionName(context: Context): String? =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName

    fun openSetting(activity: Activity, settingActClass: Class<*>?) {
        // A null class makes the !! throw NullPointerException before anything starts.
        activity.startActivity(Intent(activity, settingActClass!!))
    }

    fun sendEmail(activity: Activity) {
        activity.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email")))
    }
}

/*
 * initBase calls, in order, initialize with mode 1, the store link and contact mail;
 * insertSettingAct with SettingMagneticActivity; checkLaunchState with the stored options;
 * subscribeTopics for "all" and the package name; then onDataReceived with a LaunchMessage from
 * the intent's type and value extras, or null without a type extra.
 */
package kr.co.dortanix.neomagnetic.view.base

import app.core.model.LaunchMessage
import app.launch.StartupActivity
import kr.co.dortanix.neomagnetic.view.SettingMagneticActivity

/**
 * Runs the launch library for the app's screens: launch tracking, the recommend and about dialogs,
 * topic subscription and the launch message.
 */
open class BaseSensorActivity : StartupActivity() {
    private var flag = false
    private var useDialog = false

    /**
     * Call before initBase and before back is pressed, since both pass these fields on.
     */
    fun applyOptions(flag: Boolean, useDialog: Boolean) {
        this.flag = flag
        this.useDialog = useDialog
    }

    fun initBase() {
        initialize(this, 1, SettingMagneticActivity.STORE_URL, SettingMagneticActivity.CONTACT_EMAIL)
        insertSettingAct(SettingMagneticActivity::class.java)
        checkLaunchState(this, useDialog, flag, true)
        subscribeTopics(this, "all", packageName)
        val extras = intent.extras
        onDataReceived(
            if (extras?.containsKey("type") == true) LaunchMessage(extras.getInt("type"), extras.getString("value")) else null
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        handleBackPress(useDialog, flag)
    }
}

/*
 * A base launcher activity that records first-launch and retention analytics, shows a one-time
 * recommend dialog and an about dialog reached from the back button. A subclass calls initialize
 * first, which stores launchMode and builds the ConfigManager and ActionCallback. It then calls
 * checkLaunchState to update AppPrefs and SessionStore and to log events, and it routes back
 * presses through handleBackPress. launchMode is the shared switch: it picks the tracker market,
 * the version text and where the about dialog's left button leads. currentDialog remembers the
 * about dialog so that the next back press closes it. Call insertSettingAct before any path
 * reaches openSettingAct.
 */
package app.launch

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import app.stats.tracker.EventTracker
import app.common.helper.BundleProvider
import app.common.helper.VersionChecker
import app.session.SessionStore
import app.core.model.LaunchMessage
import app.core.util.DateUtils
import app.core.util.InstallerInfo
import app.core.util.Logger
import app.core.util.MessageDispatcher
import app.core.util.TopicValidator
import app.config.ConfigManager
import app.config.display.ActivityRefresher
import app.launch.prefs.AppPrefs

open class StartupActivity : AppCompatActivity() {

    /**
     * Null until initialize builds it from the given context.
     */
    var helper: ConfigManager? = null
        private set
    /**
     * Null until initialize runs; every use is a safe call, so market, email and setting actions
     * do nothing before then.
     */
    open var callback: ActionCallback? = null
    /**
     * Holds only the about dialog; the recommend dialog is never stored here.
     */
    private var currentDialog: AlertDialog? = null
    var settingActClass: Class<*>? = null
        private set
    /**
     * Defaults to 1. Any value other than 1 sets market "One" in initialize, but only the value 2
     * changes the about dialog and blocks the recommend dialog, so 3 tracks as "One" yet behaves
     * like 1 elsewhere.
     */
    var launchMode = 1
        private set

    /**
     * Passed to VersionChecker.check; a result of 0 is the only one that allows the recommend
     * dialog.
     */
    private val checkBound = 2

    private val retryLimit = 3

    private var pendingCheck: Boolean = false
    /**
     * These labels become event-name suffixes, for example "Recom_Ok", "Dest_Email" or
     * "Dest_One_setting_act".
     */
    val okLabel: String
        get() = "Ok"

    val cancelLabel: String
        get() = "Cancel"

    val neverLabel: String
        get() = "Never"

    val settingActTag: String
        get() = "_setting_act"

    val emailLabel: String
        get() = "Email"

    /**
     * Every dot in the installer package name becomes an underscore, so an installer "a.b.c" logs
     * the event "First_a_b_c". The event "FirstOpen" is then logged with the shared bundle.
     */
    private fun logFirstOpen(context: Context) {
        val appInstaller = InstallerInfo.with(context).installerPackageName
        val dividers = Regex("\\.")
        val installer = dividers.replace(appInstaller, "_")
        FirebaseAnalytics.getInstance(context)
            .logEvent("First_$installer", Bundle())
        FirebaseAnalytics.getInstance(context)
            .logEvent("FirstOpen", BundleProvider.createBundle(context))
    }

    /**
     * Each of the three buttons sets recommend-done, so checkLaunchState never shows this dialog
     * again once any button is pressed; only Ok also asks the callback to open the market.
     */
    private fun showRecommendDialog() {
        val inflater = getLayoutInflater()
        val dialogView = inflater.inflate(R.layout.dialog_common, null)
        val dialog = AlertDialog.Builder(this).create()
        dialog.setView(dialogView)
        val title = dialogView.findViewById<TextView>(R.id.dialog_title)
        title.setText(getString(R.string.app_name))
        val msg = dialogView.findViewById<TextView>(R.id.dialog_message)
        msg.setText(getString(R.string.recommend_message))
        val neverBtn = dialogView.findViewById<TextView>(R.id.dialog_left_button)
        neverBtn.setText(getString(R.string.recommend_never))
        val cancelBtn = dialogView.findViewById<TextView>(R.id.dialog_middle_button)
        cancelBtn.setText(getString(R.string.recommend_cancel))
        val okBtn = dialogView.findViewById<TextView>(R.id.dialog_right_button)
        okBtn.setText(getString(R.string.recommend_ok))
        val activity = this
        neverBtn.setOnClickListener {
            dialog.dismiss()
            FirebaseAnalytics.getInstance(activity)
                .logEvent("Recom_$neverLabel", Bundle())
            AppPrefs.getInstance(this@StartupActivity).setRecommendDone(true)
        }
        cancelBtn.setOnClickListener {
            dialog.dismiss()
            FirebaseAnalytics.getInstance(activity)
                .logEvent("Recom_$cancelLabel", Bundle())
            AppPrefs.getInstance(this@StartupActivity).setRecommendDone(true)
        }
        okBtn.setOnClickListener {
            dialog.dismiss()
            FirebaseAnalytics.getInstance(activity)
                .logEvent("Recom_$okLabel", Bundle())
            AppPrefs.getInstance(this@StartupActivity).setRecommendDone(true)
            callback?.openMarket(activity)
        }
        dialog.show()
    }

    /**
     * With useDialog, a back press while the about dialog is showing only dismisses it; otherwise
     * it opens a new one. Without useDialog, the default back handling runs.
     */
    open fun handleBackPress(useDialog: Boolean, flag: Boolean) {
        if (useDialog) {
            if (currentDialog?.isShowing == true) {
                currentDialog?.dismiss()
                return
            }
            showAboutDialog(this)
        }
        else {
            super.onBackPressed()
        }
    }

    /**
     * Replaces any earlier helper and callback, so calling it twice rebuilds both with the newer
     * arguments.
     */
    fun initialize(context: Context, launchMode: Int, marketLink: String, email: String) {
        this.helper = ConfigManager(context)
        this.launchMode = launchMode
        if (launchMode == 1) {
            EventTracker.getInstance(context).setMarket("Google")
        }
        else {
            EventTracker.getInstance(context).setMarket("One")
        }
        this.callback = ActionCallback(context, marketLink, email)
    }

    /**
     * A null message is ignored. Type 1 and type 2 set the tracker's primary or secondary value
     * before dispatch; any other type is only dispatched.
     */
    protected open fun onDataReceived(message: LaunchMessage?) {
        if (message != null) {
            when (message.type) {
                1 -> EventTracker.getInstance(applicationContext)
                    .setPrimaryValue(message.value)
                2 -> EventTracker.getInstance(
                    applicationContext
                ).setSecondaryValue(message.value)
            }
            MessageDispatcher.getInstance(applicationContext).dispatch(message)
        }
    }

    /**
     * On the first launch this clears the first-launch flag, stores today's date as the baseline
     * for later retention buckets, and skips both the recommend check and the re-use event. On
     * later launches with updateDialog, showing the recommend dialog returns early, so no re-use
     * event is logged that time.
     */
    protected open fun checkLaunchState(context: Context, updateDialog: Boolean, flag: Boolean, verifyTerm: Boolean) {
        val firstLaunch = AppPrefs.getInstance(context).isFirstLaunch()
        if (firstLaunch) {
            AppPrefs.getInstance(context).setFirstLaunch(false)
            val currentDate = DateUtils.getInstance().getCurrentDate()
            SessionStore.getInstance(context).setFirstLaunchDate(currentDate)
            logFirstOpen(context)
        }
        else if (updateDialog) {
            val result = VersionChecker.check(checkBound)
            if (!AppPrefs.getInstance(context).isRecommendDone() && (result == 0) && (launchMode != 2)) {
                showRecommendDialog()
                return
            }
        }
        // Runs only after the first launch, so the stored first-launch date is expected to exist.
        if (verifyTerm && !firstLaunch) {
            val firstLaunchDay = SessionStore.getInstance(context).getFirstLaunchDate()
            val currentDate = DateUtils.getInstance().getCurrentDate()
            val diff = DateUtils.daysBetween(firstLaunchDay, currentDate).toInt()
            // Groups the days since the first launch into buckets for the re-use event
            val termDays = if ((diff < 3) && (diff >= 0)) {
                "$diff"
            } else if ((diff >= 3) && (diff < 5)) {
                "3_"
            } else if ((diff >= 5) && (diff < 10)) {
                "5_"
            } else if ((diff >= 10) && (diff < 20)) {
                "10_"
            } else if ((diff >= 20) && (diff < 30)) {
                "20_"
            } else if ((diff >= 30) && (diff < 50)) {
                "30_"
            } else if ((diff >= 50) && (diff < 80)) {
                "50_"
            } else if ((diff >= 80) && (diff < 120)) {
                "80_"
            } else if (diff >= 120) {
                "120__"
            } else {
                "-1"
            }
            // Example: a stored date 7 days back gives diff 7, bucket "5_" and the event
            // "ReUseDay5_"; a diff of 1 logs "ReUseDay1".
            Logger.i("firstLaunchDate=$firstLaunchDay", "currentDate=$currentDate", "termDays=$diff", "strTermDays=$termDays")
            // A negative diff, such as a stored date later than today, falls to "-1" and logs
            // nothing.
            if (termDays != "-1") {
                FirebaseAnalytics.getInstance(context)
                    .logEvent("ReUseDay$termDays", BundleProvider.createBundle(context))
            }
        }
    }

    /**
     * The subscribed flag is checked once before the loop, so every valid topic in this call is
     * attempted even after the first one sets the flag.
     */
    protected open fun subscribeTopics(context: Context?, vararg topics: String) {
        if (!AppPrefs.getInstance(context).isTopicSubscribed()) {
            for (topic in topics) {
                try {
                    if (TopicValidator.isValid(topic)) {
                        Logger.i("FCM", "subscribeToTopic=$topic")
                        FirebaseMessaging.getInstance().subscribeToTopic(topic)
                        AppPrefs.getInstance(context).setTopicSubscribed(true)
                    }
                } catch (e: Exception) {
                    // A failure on any topic clears the flag, so the next call retries the whole
                    // list, including topics that already succeeded.
                    AppPrefs.getInstance(context).setTopicSubscribed(false)
                    e.printStackTrace()
                }
            }
        }
    }

    protected open fun clearPendingCheck() {
        this.pendingCheck = false
    }

    fun insertSettingAct(settingActClass: Class<*>) {
        this.settingActClass = settingActClass
    }

    /**
     * If insertSettingAct was never called, the non-null assertion throws; the catch turns that
     * into a toast naming the setup step.
     */
    fun openSettingAct() {
        try {
            startActivity(Intent(this, settingActClass!!))
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(
                this, "insertSettingAct in pSetInitMainCreate()",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    protected open fun showAboutDialog(context: Context) {
        val version = callback?.getVersionName(context)
        val appName = getString(R.string.app_name)
        // Mode 2 appends "_o" to the version. A missing callback leaves version null, and the
        // string template then prints "null".
        val verStaticMessage = if (launchMode == 2) {
            """
                |Producer by Example Studio(XYZ)
                |Version Name : ${version}_o
                """.trimMargin()
        } else {
            """
                |Producer by Example Studio(XYZ) 
                |Version Name : ${version}
                """.trimMargin()
        }
        val inflater = getLayoutInflater()
        val dialogView = inflater.inflate(R.layout.dialog_common, null)
        val dialog = AlertDialog.Builder(this).create()
        dialog.setView(dialogView)
        val alertTitle = dialogView.findViewById<TextView>(R.id.dialog_title)
        alertTitle.text = appName
        val alertDesc = dialogView.findViewById<TextView>(R.id.dialog_message)
        alertDesc.text = verStaticMessage
        val leftBtn = dialogView.findViewById<TextView>(R.id.dialog_left_button)
        leftBtn.text =  getString(R.string.about_confirm)
        val middleBtn = dialogView.findViewById<TextView>(R.id.dialog_middle_button)
        middleBtn.text =  getString(R.string.about_email)
        val rightBtn = dialogView.findViewById<TextView>(R.id.dialog_right_button)
        rightBtn.text =  getString(R.string.about_exit)

        val activity = this
        leftBtn.setOnClickListener {
            dialog.dismiss()
            // Mode 2 starts the inserted setting activity directly; other modes hand the class to
            // the callback, which may receive null.
            if (launchMode == 2) {
                FirebaseAnalytics.getInstance(activity).logEvent("Dest_One$settingActTag", Bundle())
                activity.openSettingAct()
            } else {
                FirebaseAnalytics.getInstance(activity).logEvent("Dest_Google$settingActTag", Bundle())
                callback?.openSetting(activity, settingActClass)
            }
        }

        middleBtn.setOnClickListener {
            dialog.dismiss()
            FirebaseAnalytics.getInstance(activity)
                .logEvent("Dest_$emailLabel", Bundle())
            callback?.sendEmail(activity)
        }

        rightBtn.setOnClickListener {
            dialog.dismiss()
            activity.finish()
        }
        // Stored before showing so that handleBackPress can find and dismiss this dialog on the
        // next press.
        currentDialog = dialog
        dialog.show()
    }

    /**
     * The refresh happens only while pendingCheck is true; clearPendingCheck turns it off.
     */
    override fun onResume() {
        super.onResume()
        if (pendingCheck) {
            ActivityRefresher.refresh(this)
        }
    }

    /**
     * Refreshes when focus returns, which also covers dialogs or overlays closing without a full
     * resume.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (pendingCheck && hasFocus) {
            ActivityRefresher.refresh(this)
        }
    }
}

/*
 * Runs an intro screen: once introEnabled is set, setNextActivity posts a start of the next
 * activity 1500 ms later on the main looper and finishes this one; setAppName fills the intro
 * title view.
 */
package kr.co.dortanix.neomagnetic.view.base

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import kr.co.dortanix.neomagnetic.R

/**
 * An intro screen: with the intro enabled, it shows the app name and then hands over to the next
 * activity.
 */
open class BaseActivity : AppCompatActivity() {
    private var introEnabled = false

    fun setIntroEnabled(enabled: Boolean) {
        this.introEnabled = enabled
    }

    fun setAppName(appName: String) {
        findViewById<TextView>(R.id.tvIntroAppName).text = appName
    }

    fun setNextActivity(nextActivity: Class<*>) {
        // setIntroEnabled(true) must come first; otherwise no hand-over is ever scheduled.
        if (introEnabled) {
            Handler(Looper.getMainLooper()).postDelayed({
                startActivity(Intent(this, nextActivity))
                finish()
            }, INTRO_DELAY_MS)
        }
    }

    companion object {
        private const val INTRO_DELAY_MS = 1500L
    }
}

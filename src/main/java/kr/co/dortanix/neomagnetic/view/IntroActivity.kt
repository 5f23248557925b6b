/*
 * Intro screen that sets its layout and then hands BaseActivity an intro flag, the app name from
 * resources and MainMagneticActivity as the screen to go to next.
 */
package kr.co.dortanix.neomagnetic.view

import android.os.Bundle
import kr.co.dortanix.neomagnetic.R
import kr.co.dortanix.neomagnetic.view.base.BaseActivity

/**
 * 대기 화면입니다.
 */
class IntroActivity : BaseActivity() {
    /**
     * 생성합니다.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common_intro)
        this.setIntroEnabled(true)
        val appName: String = getString(R.string.app_name_fcm)
        this.setAppName(appName)
        this.setNextActivity(MainMagneticActivity::class.java)
    }
}

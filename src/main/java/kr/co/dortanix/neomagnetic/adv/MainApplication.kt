/*
 * The app's Application class, taking its behaviour unchanged from BaseApplication.
 */
package kr.co.dortanix.neomagnetic.adv

import app.launch.BaseApplication

class MainApplication : BaseApplication()

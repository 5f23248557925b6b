package app.launch

import android.app.Application

/**
 * The application class that the apps of the launch library extend.
 */
open class BaseApplication : Application()

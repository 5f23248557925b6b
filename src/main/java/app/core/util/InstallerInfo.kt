/*
 * Reads which package installed this app from the PackageManager, giving "unknown" when none is
 * recorded.
 */
package app.core.util

import android.content.Context

/**
 * The package that installed the app.
 */
class InstallerInfo private constructor(private val context: Context) {

    @Suppress("DEPRECATION")
    val installerPackageName: String
        get() = context.packageManager.getInstallerPackageName(context.packageName) ?: "unknown"

    companion object {
        fun with(context: Context) = InstallerInfo(context)
    }
}

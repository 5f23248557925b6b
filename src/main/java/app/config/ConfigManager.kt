/*
 * Declares a class built from a Context, which it does not keep.
 */
package app.config

import android.content.Context

class ConfigManager(context: Context)

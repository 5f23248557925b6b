/*
 * Sends a launch message as a broadcast limited to this app's package, with its type and value
 * under fixed extra keys.
 */
package app.core.util

import android.content.Context
import android.content.Intent
import app.core.model.LaunchMessage

/**
 * Hands a launch message on as a broadcast that only this app receives.
 */
class MessageDispatcher private constructor(private val context: Context) {

    fun dispatch(message: LaunchMessage) {
        context.sendBroadcast(
            Intent(ACTION).setPackage(context.packageName)
                .putExtra(EXTRA_TYPE, message.type)
                .putExtra(EXTRA_VALUE, message.value)
        )
    }

    companion object {
        /**
         * Receivers match this action and read EXTRA_TYPE and EXTRA_VALUE; a null value is still
         * put as a null string extra.
         */
        const val ACTION = "app.core.LAUNCH_MESSAGE"
        const val EXTRA_TYPE = "type"
        const val EXTRA_VALUE = "value"

        fun getInstance(context: Context) = MessageDispatcher(context)
    }
}

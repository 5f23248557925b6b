/*
 * Holds a launch message: an int type and an optional string value.
 */
package app.core.model

data class LaunchMessage(val type: Int, val value: String?)

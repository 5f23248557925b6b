/*
 * Accepts topic names of 1 to 900 letters, digits or -_.~% characters, whole string only.
 */
package app.core.util

/**
 * The rule for topic names of the messaging service.
 */
object TopicValidator {
    private val pattern = Regex("[a-zA-Z0-9-_.~%]{1,900}")

    fun isValid(topic: String) = pattern.matches(topic)
}

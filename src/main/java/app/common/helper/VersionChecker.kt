/*
 * Draws random numbers from a swappable Random, which tests replace to fix the result.
 */
package app.common.helper

import kotlin.random.Random

object VersionChecker {
    var random: Random = Random.Default

    /** A random whole number from 0 to bound - 1. */
    fun check(bound: Int) = random.nextInt(bound)
}

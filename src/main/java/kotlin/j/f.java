/*
 * Hands int coercions and range builders to kotlin.ranges, wrapping ranges in the kotlin.j
 * snapshots.
 */
package kotlin.j;

import kotlin.ranges.RangesKt;

/** Int ranges and coercions, handed on to kotlin.ranges. */
public class f {
    /** coerceAtLeast */
    public static int a(int value, int minimum) {
        return RangesKt.coerceAtLeast(value, minimum);
    }

    /** coerceAtMost */
    public static int b(int value, int maximum) {
        return RangesKt.coerceAtMost(value, maximum);
    }

    /** coerceIn; throws IllegalArgumentException when minimum is above maximum. */
    public static int c(int value, int minimum, int maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }

    /** downTo */
    public static a_2 d(int from, int to) {
        // E.g. d(5, 1) gives first 5, last 1, step -1.
        return new a_2(RangesKt.downTo(from, to));
    }

    /** until: empty when to is Integer.MIN_VALUE. */
    public static c_2 e(int from, int to) {
        // E.g. e(1, 5) gives first 1 and last 4, since to itself is excluded.
        return new c_2(RangesKt.until(from, to));
    }
}

/*
 * Wraps an IntRange as a progression snapshot whose step is 1.
 */
package kotlin.j;

/** A range of ints from first to last by one. */
public class c_2 extends a_2 {
    c_2(kotlin.ranges.IntRange range) {
        super(range);
    }
}

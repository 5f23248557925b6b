/*
 * Declares the sequence type that the kotlin.l operations take and give.
 */
package kotlin.l;

import java.util.Iterator;

/** A sequence: its values come one by one from a new iterator. */
public interface a_2<T> {
    Iterator<T> iterator();
}

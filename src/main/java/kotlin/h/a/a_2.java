/*
 * Declares a generic one-parameter function type taking P and returning R.
 */
package kotlin.h.a;

/** A function of one parameter. */
public interface a_2<P, R> {
    R invoke(P p);
}

/*
 * Both static methods forward their arguments unchanged to the same-named methods of g and return
 * its result.
 */
package kotlin.l;

import java.util.List;

public final class b_2 extends g {

    public static <T, R> a_2<R> a(a_2<? extends T> that, kotlin.h.a.a_2<? super T, ? extends R> transform) {
        return g.a(that, transform);
    }

    public static <T> List<T> c(a_2<? extends T> that) {
        return g.c(that);
    }
}

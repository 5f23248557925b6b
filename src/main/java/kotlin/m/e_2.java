/*
 * Forwards two static calls unchanged: the appending one goes to f and lets its IOException
 * escape, and the other returns the result of g.
 */
package kotlin.m;

import java.io.IOException;

public final class e_2 extends q {

    public static <T> void a(Appendable textBuilder, T element, kotlin.h.a.a_2<? super T, ? extends CharSequence> transform) throws IOException {
        f.a(textBuilder, element, transform);
    }

    public static String e(String text, String mode, int flags, Object marker) {
        return g.e(text, mode, flags, marker);
    }
}

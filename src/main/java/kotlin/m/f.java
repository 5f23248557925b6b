/*
 * Appends one element to an Appendable, picking how to render it by whether a transform is given
 * and by the element's type.
 */
package kotlin.m;

import java.io.IOException;

/** Appending elements to text. */
public class f {
    /** appendElement: the transform's result, else a CharSequence or Character as is, else String.valueOf. */
    public static <T> void a(Appendable textBuilder, T element, kotlin.h.a.a_2<? super T, ? extends CharSequence> transform) throws IOException {
        if (transform != null) {
            textBuilder.append(transform.invoke(element));
        } else if (element == null || element instanceof CharSequence) {
            // A null element takes this branch, and Appendable.append(null) writes the four
            // characters null.
            textBuilder.append((CharSequence) element);
        } else if (element instanceof Character) {
            textBuilder.append((Character) element);
        } else {
            // E.g. the Integer 8 appends "8".
            textBuilder.append(String.valueOf(element));
        }
    }
}

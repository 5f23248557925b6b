/*
 * Strips a margin prefix from each line through trimMargin; when flags has its lowest bit set, any
 * given mode is overridden.
 */
package kotlin.m;

import kotlin.text.StringsKt;

/** Indentation of text, handed on to kotlin.text. */
public class g {
    /** trimMargin, with the margin prefix "|" when bit 1 of flags is set. */
    public static String e(String text, String mode, int flags, Object marker) {
        if ((flags & 1) != 0) {
            mode = "|";
        }
        return StringsKt.trimMargin(text, mode);
    }
}

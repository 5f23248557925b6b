/*
 * Exposes five static int helpers, each passing its arguments in the same order to the same-named
 * static method of f and returning that result unchanged.
 */
package kotlin.j;

public final class d_2 extends f {
    public static int a(int first, int second) {
        return f.a(first, second);
    }

    public static int b(int first, int second) {
        return f.b(first, second);
    }

    public static int c(int value, int minimum, int maximum) {
        return f.c(value, minimum, maximum);
    }

    public static a_2 d(int first, int second) {
        return f.d(first, second);
    }

    public static c_2 e(int first, int second) {
        return f.e(first, second);
    }
}

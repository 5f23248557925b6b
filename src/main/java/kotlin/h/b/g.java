/*
 * Renders a lambda's first generic interface as text, cutting the kotlin.h.a. package prefix.
 */
package kotlin.h.b;

/** Renders reflection types as text, without the full reflection implementation. */
public class g {
    private static final String FUNCTIONS_PACKAGE = "kotlin.h.a.";

    public g() {
    }

    /** The lambda's function interface, such as "a_2<java.lang.String, java.lang.Integer>". */
    public String b(e_2 lambda) {
        // A class that implements no interface makes the [0] throw ArrayIndexOutOfBoundsException.
        String result = lambda.getClass().getGenericInterfaces()[0].toString();
        return result.startsWith(FUNCTIONS_PACKAGE) ? result.substring(FUNCTIONS_PACKAGE.length()) : result;
    }
}

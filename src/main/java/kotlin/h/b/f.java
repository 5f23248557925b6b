/*
 * Creates one shared reflection factory when the class loads and sends the static type-naming call
 * through it.
 */
package kotlin.h.b;

/** Utility class for reflection-related functionalities. */
public class f {
    private static final g reflectionFactory;

    private static final kotlin.k.a_2[] emptyArray = new kotlin.k.a_2[0];

    static {
        g factory = null;
        try {
            // Any of the four caught failures leaves factory null, so the plain g instance is used
            // instead.
            factory = (g) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException error) {
            /* do nothing */
        }
        reflectionFactory = (factory == null) ? new g() : factory;
    }

    public static String a(e_2 type) {
        return reflectionFactory.b(type);
    }
}

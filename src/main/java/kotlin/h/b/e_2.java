package kotlin.h.b;

/** The base class of lambdas; each implements the function interface of its arity. */
public abstract class e_2 {
}

package kotlin.k;

/** A class reference. */
public interface a_2 {
}

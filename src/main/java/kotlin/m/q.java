package kotlin.m;

/** The base of the text utilities. */
public class q {
}

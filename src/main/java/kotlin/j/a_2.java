/*
 * Copies an IntProgression's first, last and step into a fixed snapshot with getters.
 */
package kotlin.j;

/** A progression of ints from first to last by step. */
public class a_2 {
    private final int first;
    private final int last;
    private final int step;

    /**
     * Package-private, so only kotlin.j code builds these; e.g. 5 down to 1 gives 5, 1 and -1.
     */
    a_2(kotlin.ranges.IntProgression progression) {
        this.first = progression.getFirst();
        this.last = progression.getLast();
        this.step = progression.getStep();
    }

    public int getFirst() {
        return first;
    }

    public int getLast() {
        return last;
    }

    public int getStep() {
        return step;
    }
}

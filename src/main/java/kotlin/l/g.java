/*
 * Maps sequences lazily and collects them into lists.
 */
package kotlin.l;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Operations on sequences. */
public class g {
    /** map: transforms each value only as it is taken. */
    public static <T, R> a_2<R> a(a_2<? extends T> that, kotlin.h.a.a_2<? super T, ? extends R> transform) {
        // Each iterator call builds a new source iterator, so the mapped sequence can be walked
        // again, running transform again each time.
        return () -> new Iterator<R>() {
            private final Iterator<? extends T> source = that.iterator();

            @Override
            public boolean hasNext() {
                return source.hasNext();
            }

            @Override
            public R next() {
                return transform.invoke(source.next());
            }
        };
    }

    /** toList */
    public static <T> List<T> c(a_2<? extends T> that) {
        List<T> list = new ArrayList<>();
        // Drains one fresh iterator; an endless sequence never returns.
        that.iterator().forEachRemaining(list::add);
        return list;
    }
}

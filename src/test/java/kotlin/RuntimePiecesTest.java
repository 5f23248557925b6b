/*
 * Unit tests of the kotlin package's helpers: coercion and range building, lazy sequence mapping,
 * element appending, margin trimming and lambda type rendering, each checked against exact
 * expected values.
 */
package kotlin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class RuntimePiecesTest {
    /**
     * Extends e_2 and implements a_2 from String to Integer, so its first generic interface
     * renders as a_2<java.lang.String, java.lang.Integer>.
     */
    static class Length extends kotlin.h.b.e_2 implements kotlin.h.a.a_2<String, Integer> {
        @Override
        public Integer invoke(String text) {
            return text.length();
        }
    }

    @Test
    public void rangesCoerceAndCount() {
        // Expected: 3 raised to 5, 7 lowered to 3, 9 and -2 held in 1 to 4; a minimum above the
        // maximum must throw.
        assertEquals(5, kotlin.j.d_2.a(3, 5));
        assertEquals(3, kotlin.j.d_2.b(7, 3));
        assertEquals(4, kotlin.j.d_2.c(9, 1, 4));
        assertEquals(1, kotlin.j.d_2.c(-2, 1, 4));
        assertThrows(IllegalArgumentException.class, () -> kotlin.j.d_2.c(2, 4, 1));

        kotlin.j.a_2 down = kotlin.j.d_2.d(5, 1);
        // Counting down from 5 to 1 expects 5, 1 and -1; up to 5 exclusive expects last 4, and an
        // empty range shows first above last.
        assertEquals(Arrays.asList(5, 1, -1), Arrays.asList(down.getFirst(), down.getLast(), down.getStep()));
        kotlin.j.c_2 until = kotlin.j.d_2.e(1, 5);
        assertEquals(Arrays.asList(1, 4, 1), Arrays.asList(until.getFirst(), until.getLast(), until.getStep()));
        kotlin.j.c_2 empty = kotlin.j.d_2.e(1, Integer.MIN_VALUE);
        assertTrue(empty.getFirst() > empty.getLast());
    }

    @Test
    public void sequenceMapsLazilyAndLists() {
        List<String> seen = new ArrayList<>();
        kotlin.l.a_2<String> words = () -> Arrays.asList("a", "bbb").iterator();
        kotlin.l.a_2<Integer> lengths = kotlin.l.b_2.a(words, word -> {
            seen.add(word);
            return word.length();
        });
        // Nothing is transformed before the list is built, which shows the mapping is lazy.
        assertTrue(seen.isEmpty());
        assertEquals(Arrays.asList(1, 3), kotlin.l.b_2.c(lengths));
        assertEquals(Arrays.asList("a", "bbb"), seen);
    }

    @Test
    public void textAppendsElementsAndTrimsMargin() throws Exception {
        StringBuilder text = new StringBuilder();
        // The transform wins over the element's type; without one a String and a Character append
        // as they are and 8 by String.valueOf.
        kotlin.m.e_2.a(text, 7, number -> "<" + number + ">");
        kotlin.m.e_2.a(text, "ab", null);
        kotlin.m.e_2.a(text, 'c', null);
        kotlin.m.e_2.a(text, 8, null);
        assertEquals("<7>abc8", text.toString());

        // Flags 1 forces the "|" margin although mode is null; flags 0 keeps the given "#".
        assertEquals("one\ntwo", kotlin.m.e_2.e("\n    |one\n    |two\n    ", null, 1, null));
        assertEquals("one\ntwo", kotlin.m.e_2.e("  #one\n  #two", "#", 0, null));
    }

    @Test
    public void lambdaRendersItsFunctionType() {
        assertEquals("a_2<java.lang.String, java.lang.Integer>", kotlin.h.b.f.a(new Length()));
    }
}

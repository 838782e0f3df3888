/*
 * Tests SparseMap both through its methods and through its fields. The remove helper writes
 * TOMBSTONE into values and sets garbage by hand, which places deleted slots at chosen indexes.
 * The cases cover sorted insertion past the starting capacity, reads through tombstones,
 * compaction, clone, toString and the value iterator.
 */
package app.collections;

import static org.junit.Assert.*;

import java.util.Iterator;

import org.junit.Test;

public class SparseMapTest {
    private static SparseMap<Object> map(int... keys) {
        SparseMap<Object> m = new SparseMap<>();
        for (int k : keys) m.put(k, "v" + k);
        return m;
    }

    /**
     * Removes by index, not by key: in map(1, 2, 3, 5), index 1 holds key 2.
     */
    private static void remove(SparseMap<?> m, int index) {
        m.values[index] = SparseMap.TOMBSTONE;
        m.garbage = true;
    }

    @Test
    public void putInAndOutOfOrderKeepsKeysSortedAndUniquePastCapacity() {
        SparseMap<Object> m = new SparseMap<>();
        // Evens 0 to 26 and then odds 27 down to 1 give 28 keys in mixed order, and putting key 4
        // again replaces its value so the size stays 28.
        for (int k = 0; k < 28; k += 2) m.put(k, "v" + k);
        for (int k = 27; k > 0; k -= 2) m.put(k, "v" + k);
        m.put(4, "four");
        assertEquals(28, m.size());
        for (int i = 0; i < 28; i++) {
            assertEquals(i, m.keyAt(i));
            assertEquals(i == 4 ? "four" : "v" + i, m.valueAt(i));
        }
        assertEquals("v27", m.get(27));
        assertNull(m.get(28));
        assertEquals("d", m.getOrDefault(-1, "d"));
    }

    @Test
    public void tombstonesReadAsAbsentAndGcCompactsInOrder() {
        // Keys 1, 2, 3 and 5 sit at indexes 0 to 3, so removing indexes 1 and 3 tombstones keys 2
        // and 5.
        SparseMap<Object> m = map(1, 2, 3, 5);
        remove(m, 1);
        remove(m, 3);
        assertEquals("d", m.getOrDefault(5, "d"));
        m.put(4, "v4"); // takes key 5's tombstoned slot
        // The size field still reads 4 after the put. By the time indexOfValue answers, the map
        // has been compacted to keys 1, 3 and 4, garbage is false and slot 3 holds null.
        assertEquals(4, m.size);
        assertEquals(2, m.indexOfValue(m.get(4)));
        assertFalse(m.garbage);
        assertNull(m.values[3]);
        // An equal but distinct "v1" string is not found, so values are matched by identity.
        assertEquals(-1, m.indexOfValue(new String("v1")));
        assertEquals("{1=v1, 3=v3, 4=v4}", m.toString());
    }

    @Test
    public void fullMapWithGarbageCompactsInsteadOfGrowing() {
        // Thirteen keys fill the map. Removing key 0 and putting 15 gives 10, 15, 20 … 120.
        // Removing 15 and putting 200 gives the expected array, still exactly 13 long, so
        // compaction reused the space instead of growing.
        SparseMap<Object> m = map(0, 10, 20, 30, 40, 50, 60, 70, 80, 90, 100, 110, 120);
        remove(m, 0);
        m.put(15, "v15");
        remove(m, 1);
        m.put(200, "v200");
        assertArrayEquals(new int[] {10, 20, 30, 40, 50, 60, 70, 80, 90, 100, 110, 120, 200}, m.keys);
    }

    @Test
    public void cloneCopiesTheArraysButSharesTheValues() {
        SparseMap<Object> m = map(1);
        // The copy's new key does not reach the original, yet both return the same value object
        // for key 1.
        SparseMap<Object> copy = m.clone();
        copy.put(0, "new");
        assertEquals("{1=v1}", m.toString());
        assertSame(m.get(1), copy.get(1));
    }

    @Test
    public void toStringOfAnEmptyMapAndOfAMapInsideItself() {
        SparseMap<Object> m = new SparseMap<>();
        assertEquals("{}", m.toString());
        m.put(2, "x");
        // A map stored in itself prints as "(this Map)" instead of recursing.
        m.put(1, m);
        assertEquals("{1=(this Map), 2=x}", m.toString());
    }

    @Test
    public void valueIteratorWalksLiveValuesInKeyOrderAndCannotRemove() {
        // Keys 3, 1 and 2 sort to 1, 2, 3. Index 1 is key 2, so the iterator yields v1 and then v3
        // and skips the tombstone.
        SparseMap<Object> m = map(3, 1, 2);
        remove(m, 1);
        Iterator<Object> it = SparseMapKt.valueIterator(m);
        assertEquals("v1", it.next());
        assertEquals("v3", it.next());
        assertFalse(it.hasNext());
        assertThrows(UnsupportedOperationException.class, it::remove);
    }
}

/*
 * Maps int keys to values using two parallel arrays kept sorted by key, so lookups binary-search
 * the first size slots. put appends in place when the key is larger than the last key, and
 * otherwise hands off to insert, which shifts later entries up. A slot holding TOMBSTONE counts as
 * empty: get returns the default for it, insert may reuse it, and gc packs live entries toward the
 * front. size, keyAt, valueAt and indexOfValue compact first whenever garbage is set, so an index
 * is only meaningful after one of these calls.
 */
package app.collections;

import arrays.ArrayHelpers;

public class SparseMap<E> implements Cloneable {
    // Marks a slot whose value has been removed
    public static final Object TOMBSTONE = new Object();
    /**
     * While true, slots below size may hold TOMBSTONE and must be compacted before any index-based
     * access.
     */
    public boolean garbage = false;
    public int[] keys;
    public Object[] values;
    /**
     * Count of used slots; only keys[0..size) is kept sorted and searched.
     */
    public int size;

    public SparseMap() {
        super();

        // ArrayHelpers picks the starting capacity for room for ten entries.
        int initialCapacity = ArrayHelpers.idealIntArraySize(10);
        this.keys = new int[initialCapacity];
        this.values = new Object[initialCapacity];
    }

    public void put(int key, E value) {
        int i = this.size;
        // The fast path applies only to a key strictly greater than the last one; an equal or
        // smaller key needs insert's ordered search. For example, with keys {2,5}, put(5, v)
        // replaces the value instead of appending a duplicate.
        if (i != 0 && key <= this.keys[i - 1]) {
            insert(key, value);
            return;
        }
        // Compacting first may free a slot and avoid growing the arrays.
        if (this.garbage && this.size >= this.keys.length) {
            gc();
        }
        if (this.size >= this.keys.length) {
            int n = ArrayHelpers.idealIntArraySize(this.size + 1);

            int[] nkeys = new int[n];
            Object[] nvalues = new Object[n];

            // The whole old arrays are copied, including unused slots past size.
            System.arraycopy(this.keys, 0, nkeys, 0, this.keys.length);
            System.arraycopy(this.values, 0, nvalues, 0, this.values.length);

            this.keys = nkeys;
            this.values = nvalues;
        }

        this.keys[this.size] = key;
        this.values[this.size] = value;

        this.size++;
    }

    @Override
    public SparseMap<E> clone() {
        try {
            @SuppressWarnings("unchecked")
            SparseMap<E> clone = (SparseMap<E>) super.clone();
            // Both arrays are cloned so the copy and the original don't share storage; the stored
            // values themselves are shared.
            clone.keys = this.keys.clone();
            clone.values = this.values.clone();
            return clone;
        } catch (CloneNotSupportedException cnse) {
            /* This should never happen because we are Cloneable. */
            throw new AssertionError(cnse);
        }
    }

    /**
     * Two-pointer compaction: i reads every used slot and o is where the next live entry goes, so
     * key order is kept. Example: values {a, TOMBSTONE, b} with size 3 become {a, b, null} with
     * size 2.
     */
    public final void gc() {
        int n = this.size;
        int o = 0;
        int[] keys = this.keys;
        Object[] values = this.values;

        for (int i = 0; i < n; i++) {
            Object val = values[i];

            if (val != TOMBSTONE) {
                if (i != o) {
                    keys[o] = keys[i];
                    values[o] = val;
                    // Clears the old slot so the moved value is not referenced twice.
                    values[i] = null;
                }

                o++;
            }
        }
        this.garbage = false;
        this.size = o;
    }

    public E get(int key) {
        return getOrDefault(key, null);
    }

    public E getOrDefault(int key, E defaultValue) {
        E result = defaultValue;

        // A negative result means the key is absent.
        int i = ArrayHelpers.binarySearch(this.keys, this.size, key);
        if (i >= 0) {
            // No compaction here; a tombstoned slot is still found by the search and maps to the
            // default value.
            Object removed = this.values[i];
            result = (removed != TOMBSTONE) ? (E) removed : defaultValue;
        }
        return result;
    }

    public int indexOfValue(E value) {
        if (this.garbage) {
            gc();
        }

        for (int i = 0; i < this.size; i++) {
            // Compares by reference, not equals, and returns the index as it stands after
            // compaction.
            if (this.values[i] == value) {
                return i;
            }
        }
        return -1;
    }

    public int keyAt(int index) {
        if (this.garbage) {
            gc();
        }

        return this.keys[index];
    }

    public void insert(int key, E value) {
        int i = ArrayHelpers.binarySearch(this.keys, this.size, key);
        if (i >= 0) {
            this.values[i] = value;
        } else {
            // ~i turns the negative search result into the insertion point that keeps keys sorted.
            i = ~i;
            // Reusing a tombstone at the insertion point keeps the order without shifting
            // anything.
            if (i < this.size && this.values[i] == TOMBSTONE) {
                this.keys[i] = key;
                this.values[i] = value;
                return;
            }

            if (this.garbage && this.size >= this.keys.length) {
                gc();
                // Compaction moves entries, so the insertion point has to be searched again.
                i = ~ArrayHelpers.binarySearch(this.keys, this.size, key);
            }
            if (this.size >= this.keys.length) {
                int n = ArrayHelpers.idealIntArraySize(this.size + 1);

                int[] nkeys = new int[n];
                Object[] nvalues = new Object[n];
                System.arraycopy(this.keys, 0, nkeys, 0, this.keys.length);
                System.arraycopy(this.values, 0, nvalues, 0, this.values.length);

                this.keys = nkeys;
                this.values = nvalues;
            }

            // Shifts the tail one slot right to open position i. Example: with keys {1,4,9},
            // inserting 5 gives i = 2 and moves 9 to index 3.
            if (this.size - i != 0) {
                int tl = this.size - i;
                System.arraycopy(this.keys, i, this.keys, i + 1, tl);
                System.arraycopy(this.values, i, this.values, i + 1, this.size - i);
            }
            this.keys[i] = key;
            this.values[i] = value;
            this.size++;
        }
    }

    public int size() {
        if (this.garbage) {
            gc();
        }

        return this.size;
    }

    public E valueAt(int index) {
        if (this.garbage) {
            gc();
        }

        return (E) this.values[index];
    }

    @Override
    public String toString() {
        // size() compacts first, so the loop below over this.size sees only live entries.
        if (this.size() <= 0) {
            return "{}";
        }

        // Starting buffer capacity assumes about 28 characters per entry.
        StringBuilder buffer = new StringBuilder(this.size * 28);
        buffer.append('{');
        for (int i = 0; i < this.size; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            int key = this.keyAt(i);
            buffer.append(key);
            buffer.append('=');
            Object value = this.valueAt(i);
            // A map stored inside itself is printed as a placeholder, which prevents endless
            // recursion.
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append("(this Map)");
            }
        }
        buffer.append('}');
        return buffer.toString();
    }
}

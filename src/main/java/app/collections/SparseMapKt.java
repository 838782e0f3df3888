/*
 * Wraps a SparseMap as a read-only Iterator over its values in key order. Values are read by index
 * through valueAt, and the bounds check uses size(), so both calls compact tombstones before use;
 * remove always throws.
 */
package app.collections;

import checks.RuntimeChecks;
import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Iterator;

public final class SparseMapKt {
    public static final <T> Iterator<T> valueIterator(SparseMap<T> receiver) {
        RuntimeChecks.checkParameterIsNotNull(receiver, "receiver$0");
        final class ValueIterator implements Iterator<T>, KMappedMarker {
            @Override public T next() {
                return receiver.valueAt(index++);
            }

            @Override public void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }

            @Override public boolean hasNext() {
                return index < receiver.size();
            }
            /**
             * Index of the next value to return, starting at zero.
             */
            public int index;
        }

        return new ValueIterator();
    }
}

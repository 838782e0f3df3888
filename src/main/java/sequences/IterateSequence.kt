/*
 * Lazily yields seed() and then nextFunction applied to the previous element. It stops at the
 * first null. Each iterator() call starts again from seed.
 */
package sequences

public class IterateSequence<T: Any>(private val seed: () ->T?, private val nextFunction: (T) -> T?): Sequence<T> {
    override fun iterator(): Iterator<T> = object : Iterator<T> {
        var current: T? = null
        // -2 means not started, -1 means the next element is due, 0 means finished, and 1 means
        // current holds an element not yet returned.
        var state = -2

        private fun computeNext() {
            current = if(state == -2 ) {
                seed()
            } else {
                nextFunction(current!!)
            }
            state = if(current == null) 0 else 1
        }

        override fun hasNext(): Boolean {
            if(state < 0){
                computeNext()
            }
            return state == 1;
        }

        override fun next(): T {
            if(state < 0){
                computeNext()
            }
            if(state == 0){
                throw NoSuchElementException()
            }
            val result = current
            state = -1
            return result as T
        }

    }
}

/*
 * Checks that each IterateSequence iterator calls the seed function anew and steps until the step
 * returns null, after which hasNext stays false and next throws.
 */
package sequences

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class IterateSequenceTest {
    @Test
    fun eachIteratorStartsAtTheSeedAndStopsForGoodAtTheFirstNull() {
        var seeds = 0
        var steps = 0
        val sequence = IterateSequence({ seeds++; 1 }, { steps++; if (it < 3) it + 1 else null })
        assertEquals(listOf(1, 2, 3), sequence.toList())
        val iterator = sequence.iterator()
        assertTrue(iterator.hasNext())
        assertTrue(iterator.hasNext())
        assertEquals(listOf(1, 2, 3), listOf(iterator.next(), iterator.next(), iterator.next()))
        assertFalse(iterator.hasNext())
        assertThrows(NoSuchElementException::class.java) { iterator.next() }
        // Two walks give two seed calls, and each walk over 1, 2, 3 calls the step three times,
        // the last returning null, so 6 in all; repeated hasNext calls add none.
        assertEquals(2, seeds)
        assertEquals(6, steps)
        // A null seed gives an empty sequence without calling the step.
        assertEquals(emptyList<Int>(), IterateSequence<Int>({ null }, { error("not called") }).toList())
    }
}

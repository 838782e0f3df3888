/*
 * Checks that suspendAndThrow yields before throwing: runBlocking runs on a single thread, so the
 * launched coroutine can run only if the caller suspends, and otherRan being true after the catch
 * proves that it did.
 */
package lorvirel

import java.io.IOException
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SuspendExtensionsTest {
    @Test
    fun suspendAndThrowSuspendsThenResumesWithTheException() {
        runBlocking {
            var otherRan = false
            launch { otherRan = true }
            val thrown = try {
                suspendAndThrow(IOException("boom"))
            } catch (e: IOException) {
                e
            }
            assertEquals("boom", thrown.message)
            assertTrue(otherRan)
        }
    }
}

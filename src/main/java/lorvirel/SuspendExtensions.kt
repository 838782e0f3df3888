package lorvirel

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException
import l8.a0_2
import q4.c_2

// Suspends first and rethrows the exception only after the continuation is dispatched again.
suspend inline fun suspendAndThrow(exception: Exception): Nothing = suspendCoroutineUninterceptedOrReturn { c ->
    a0_2.a.d(c.context, {
        // The exception is delivered through the continuation, so the caller sees it on resumption
        // rather than at the call.
        c_2.m(c).resumeWithException(exception)
    })

    // Signals suspension, so nothing is returned synchronously.
    COROUTINE_SUSPENDED
}

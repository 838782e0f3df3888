package lorvirel

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.Dispatchers

// Suspends first and rethrows the exception only after the continuation is dispatched again.
suspend inline fun suspendAndThrow(exception: Exception): Nothing = suspendCoroutineUninterceptedOrReturn { c ->
    Dispatchers.Default.dispatch(c.context, {
        // The exception is delivered through the continuation, so the caller sees it on resumption
        // rather than at the call.
        c.intercepted().resumeWithException(exception)
    })

    // Signals suspension, so nothing is returned synchronously.
    COROUTINE_SUSPENDED
}

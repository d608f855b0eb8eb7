/*
 * Gives up the current thread to other coroutines on the same dispatcher, after first checking the
 * caller's Job for cancellation.
 */
@file:JvmName("z3_2")

package kh

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Job
import kotlinx.coroutines.YieldContext
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.yieldUndispatched

suspend fun b() {
    val context = coroutineContext
    context.a()
    // Without an interceptor the call returns at once. When the dispatcher needs dispatch, the
    // continuation is queued and the caller suspends.
    suspendCoroutineUninterceptedOrReturn<Unit> sc@ { cont ->
        val dispatcher: DispatchedContinuation<Unit> = (cont.intercepted() as? DispatchedContinuation<Unit>)
            ?: return@sc Unit // not dispatched -- fast return
        if (dispatcher.dispatcher.isDispatchNeeded(context)) {
            dispatcher.dispatchYield(context, Unit)
            COROUTINE_SUSPENDED
        } else {
            // The marker records whether dispatchYield reached an unconfined dispatcher; only then
            // does yieldUndispatched decide whether to suspend.
            val marker = YieldContext()
            dispatcher.dispatchYield(context + marker, Unit)
            when {
                marker.dispatcherWasUnconfined ->
                    if (dispatcher.yieldUndispatched()) COROUTINE_SUSPENDED else Unit
                else ->
                    COROUTINE_SUSPENDED
            }
        }
    }
}
/**
 * Throws the Job's cancellation exception when the context has a Job that is no longer active;
 * with no Job it does nothing.
 */
fun CoroutineContext.a() {
    this[Job]?.let { if (!it.isActive) throw it.getCancellationException() }
}

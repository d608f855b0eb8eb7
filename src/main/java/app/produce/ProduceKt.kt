/*
 * Adds channel producer builders and a close-waiting helper built on kotlinx.coroutines internals,
 * reached through the suppressed visibility errors. produce creates a Channel with the given
 * capacity and overflow policy and wraps it in a ProducerCoroutine. It then attaches the optional
 * completion handler, starts the block with the coroutine as its ProducerScope, and returns it as
 * the ReceiveChannel. produceWithStart and produceSuspending fix some of produce's parameters.
 * awaitClose2 suspends a producer until its channel closes and runs cleanup on every exit path.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.produce

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.newCoroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerCoroutine
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel

// Suspends until the channel is closed, then runs block (also when cancelled)
internal suspend fun ProducerScope<*>.awaitClose2(block: () -> Unit = {}) {
    this.apply {
        // The ProducerCoroutine is both the Job and the ProducerScope, so identity proves the call
        // runs in this producer's own coroutine.
        if (kotlin.coroutines.coroutineContext[Job] === this) {
            try {
                // invokeOnClose allows one handler per channel; a second registration throws
                // IllegalStateException.
                suspendCancellableCoroutine<Unit> { cont -> invokeOnClose { cont.resume(Unit) } }
            }catch (e:Throwable){
                // Cleanup also runs on cancellation or failure, then the exception is rethrown so
                // cancellation still propagates.
                block()
                throw e
            }
            block()
            return
        }
    }
    // Reached when called from a child or a different coroutine.
    throw IllegalStateException("awaitClose() can only be invoked from the producer context")

}



public fun <E> CoroutineScope.produce(
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = Channel.RENDEZVOUS,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    onCompletion: ((Throwable?) -> Unit)? = null,
    block: suspend ProducerScope<E>.() -> Unit
): ReceiveChannel<E> {
    val channel = Channel<E>(capacity, onBufferOverflow)
    // Merges the scope's context with the given one.
    val newCoroutineContext = newCoroutineContext(context)
    val coroutine = ProducerCoroutine(newCoroutineContext, channel)
    // Registered before start so a producer that finishes immediately still reports completion.
    onCompletion?.apply(coroutine::invokeOnCompletion)
    // The coroutine is passed as the receiver, so the block runs as its ProducerScope.
    coroutine.start(start, coroutine, block)
    return coroutine
}

/**
 * Always uses SUSPEND overflow, so a full buffer makes send wait.
 */
public fun <E> CoroutineScope.produceWithStart(
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = Channel.RENDEZVOUS,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    onCompletion: ((Throwable?) -> Unit)? =null,
    block: suspend ProducerScope<E>.() -> Unit
): ReceiveChannel<E> =
    produce(
        context = context,
        capacity = capacity,
        onBufferOverflow = BufferOverflow.SUSPEND,
        start = start,
        onCompletion = onCompletion,
        block = block
    )

/**
 * Starts immediately with SUSPEND overflow and no completion handler.
 */
public fun <E> CoroutineScope.produceSuspending(
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = Channel.RENDEZVOUS,
    block: suspend ProducerScope<E>.() -> Unit
): ReceiveChannel<E> =
    produce(
        context = context,
        capacity = capacity,
        onBufferOverflow = BufferOverflow.SUSPEND,
        start = CoroutineStart.DEFAULT,
        onCompletion = null,
        block = block
    )

/*
 * A deferred value that a caller completes by hand with a value or an exception. It is built on
 * JobSupport and can be used in select through onAwait.
 */
package kh

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.Job
import kotlinx.coroutines.JobSupport
import kotlinx.coroutines.selects.SelectClause1
import kotlinx.coroutines.selects.SelectInstance

internal class z_2<T>(
    parent: Job?
) : JobSupport(true), CompletableDeferred<T>, SelectClause1<T> {
    init { H0(parent) }

    /**
     * True here means cancelling finishes the job directly, with no body to wait on.
     */
    override val onCancelComplete: Boolean get() = true
    @Suppress("UNCHECKED_CAST")
    override fun getCompleted(): T = getCompletedInternal() as T
    override suspend fun await(): T = awaitInternal() as T
    override val onAwait: SelectClause1<T> get() = this

    override fun <R> registerSelectClause1(select: SelectInstance<R>, block: suspend (T) -> R) =
        registerSelectClause1Internal(select, block)

    override fun complete(value: T) = makeCompleting(value)
    /**
     * Exceptional completion wraps the throwable in CompletedExceptionally, so await and
     * getCompleted report a failure instead of a value.
     */
    override fun completeExceptionally(exception: Throwable) = makeCompleting(CompletedExceptionally(exception))
}

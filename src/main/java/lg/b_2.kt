@file:JvmName("b_2")

package lg

import java.io.Closeable
import kotlin.internal.apiVersionIsAtLeast

/**
 * Executes the given function [block] and then closes this closeable programmatically, in such a way that
 * any exceptions thrown inside the [block] block are supplemented with the exceptions thrown during
 * the subsequent close operation.
 *
 * @receiver the [Closeable] to be closed after calling the [block].
 * @param block a block of code to execute before the [Closeable] is going to be closed.
 */
@kotlin.internal.InlineOnly
public inline fun <T: Closeable?, R> T.b(block: (T) -> R): R {
    var exception: Throwable? = null
    try {
        return block(this)
    } catch (e: Throwable) {
        exception = e
        // The exception is recorded before rethrowing so the finally block can attach any failure
        // from close.
        throw e
    } finally {
        when {
            // From API 1.1, a keeps a close failure as suppressed; the older branches below drop
            // it.
            apiVersionIsAtLeast(1, 1, 0) -> this.a(exception)
            this == null -> {}
            exception == null -> close()
            else ->
                try {
                    close()
                } catch (closeException: Throwable) {
                    // the exception of the block is rethrown instead
                }
        }
    }
}

/**
 * Closes this closeable and uses the [Throwable.addSuppressed] extension to record the secondary
 * exception that might occur during the resource disposal when [cause] is not null.
 */
@PublishedApi
@SinceKotlin("1.1")
internal fun Closeable?.a(cause: Throwable?): Unit = when {
    // A null receiver has nothing to close.
    this == null -> {}
    cause == null -> close()
    else ->
        try {
            close()
        } catch (closeException: Throwable) {
            // The block's exception stays primary.
            cause.addSuppressed(closeException)
        }
}

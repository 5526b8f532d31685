/*
 * Runs a suspending two-argument block and sends its outcome to a ResultCompleter. invoke goes
 * through create, which builds a fresh instance holding the receiver as scope, so each call has
 * its own label and scope. If the block suspends, the suspend marker is returned and invokeSuspend
 * is later re-entered at label 1 with the resumed result. A CancellationException marks the
 * completer as attempted and, if cancelling its future succeeds, clears its tag and future
 * references. Any other throwable is passed to setException.
 */
package app.job

import concurrency.TaskScope
import core.Results
import coroutines.ResumeHandle
import coroutines.SuspendBlock
import coroutines.SuspendMarker
import functions.TwoArgFunction
import futures.ResultCompleter
import java.util.concurrent.CancellationException

class ResultDispatchCoroutine(
    source: TwoArgFunction,
    @JvmField val callback: ResultCompleter,
    completion: ResumeHandle?,
) : SuspendBlock(2, completion), TwoArgFunction {
    /**
     * Receiver given to create; it is cast to TaskScope before the try block on the first run.
     */
    @JvmField var scope: Any? = null
    /**
     * Resume state: 0 before the first run, 1 once the block has been started.
     */
    @JvmField var label: Int = 0
    @JvmField val block: TwoArgFunction = source

    override fun create(value: Any?, completion: ResumeHandle): ResumeHandle {
        val coroutine = ResultDispatchCoroutine(block, callback, completion)
        coroutine.scope = value
        return coroutine
    }

    override fun invoke(receiver: Any?, continuation: Any?): Any? {
        return (create(receiver, continuation as ResumeHandle) as ResultDispatchCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val coroutine_suspended = SuspendMarker.COROUTINE_SUSPENDED
        // label 0: first run of the block; label 1: resumed after the block suspended
        when (label) {
            0 -> {
                Results.throwOnFailure(result)
                val scopeValue = scope as TaskScope
                try {
                    // Set before invoking so that a resume after suspension lands in branch 1
                    // rather than re-running the block.
                    label = 1
                    val value = block.invoke(scopeValue, this)
                    // The completer stays unset here; it is filled only when the resumed call
                    // arrives.
                    if (value === coroutine_suspended) return coroutine_suspended
                    callback.set(value)
                } catch (c: CancellationException) {
                    callback.attemptedSetting = true
                    val future = callback.future
                    // The tag and references are cleared only when cancel(true) returns true;
                    // otherwise they are left as they were.
                    if (future != null && future.delegate.cancel(true)) {
                        callback.tag = null
                        callback.future = null
                        callback.cancellationFuture = null
                    }
                } catch (t: Throwable) {
                    callback.setException(t)
                }
            }
            1 -> try {
                // The resumed result may carry a failure; rethrowing it here sends it through the
                // same catch clauses as a direct failure.
                Results.throwOnFailure(result)
                callback.set(result)
            } catch (c: CancellationException) {
                callback.attemptedSetting = true
                val future = callback.future
                if (future != null && future.delegate.cancel(true)) {
                    callback.tag = null
                    callback.future = null
                    callback.cancellationFuture = null
                }
            } catch (t: Throwable) {
                callback.setException(t)
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Every path that does not suspend returns Unit, including the cancelled and failed ones.
        return Unit
    }
}

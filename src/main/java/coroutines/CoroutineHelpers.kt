/*
 * Runs suspend lambdas directly by casting them to two-argument functions and invoking them with a
 * receiver and a continuation. runCoroutine resumes the given completion with the block's value or
 * its exception, unless the block suspended. callInScope and callInScopeChecked run a block with
 * the channel as its continuation, wrap any thrown exception in CoroutineFailure and hand the
 * outcome to channel.makeCompleting. Both return COROUTINE_SUSPENDED when the block suspends or
 * makeCompleting answers UNDEFINED. They differ only in how a completion failure is rethrown.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package coroutines

import coroutines.channels.ChannelCoroutine
import coroutines.channels.ThreadContext
import coroutines.internal.ChildJobException
import coroutines.internal.CoroutineFailure
import coroutines.internal.StateUtils
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.jvm.functions.Function2

internal object CoroutineHelpers {

    @JvmStatic
    fun runCoroutine(block: suspend (Any?)->Any?, any:Any?, completion: Continuation<Any?>) {
        // The continuation returned by the probe is the one passed to the block and the one
        // resumed here.
        val actualCompletion = probeCoroutineCreated(completion)
        val value = try {
            val coroutineContext = completion.context
            // The coroutine's thread context is installed only for the block's synchronous part,
            // and the finally restores it even when the block throws.
            val oldValue = ThreadContext.updateThreadContext(coroutineContext, null)
            try{
                (block as Function2<Any?, Continuation<Any?>, Any?>).invoke(any, actualCompletion)
            }finally {
                ThreadContext.restoreThreadContext(coroutineContext, oldValue)
            }
        } catch (e: Throwable) {
            // An exception thrown before the first suspension goes to the completion as a failure
            // and is not propagated to the caller.
            actualCompletion.resumeWith(Result.failure(e))
            return
        }
        // A suspended block resumes the completion by itself later
        if (value !== COROUTINE_SUSPENDED) {
            actualCompletion.resumeWith(Result.success(value))
        }
    }

    @JvmStatic
    fun callInScope(channel:ChannelCoroutine, any:Any?, block: suspend Any?.()->Any?): Any? {

        val result = try {

            (block as Function2<Any?, Continuation<Any?>, Any?>).invoke(any, channel).apply {
                // This return leaves the whole function, so makeCompleting is not called when the
                // block suspends.
                if (this === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
        } catch (e: Throwable) {

            CoroutineFailure(e)
        }

        val completeResult = channel.makeCompleting(result)
        // UNDEFINED means the channel does not complete now, so the caller sees a suspension.
        if (completeResult === StateUtils.UNDEFINED) return COROUTINE_SUSPENDED

        if (completeResult is CoroutineFailure) throw completeResult.cause

        return StateUtils.unbox(completeResult)
    }



    @JvmStatic
    fun callInScopeChecked(channel: ChannelCoroutine, any: Any?, block: suspend Any?.() -> Any?): Any? {

        val result = try {
            val result = (block as Function2<Any?, Continuation<Any?>, Any?>).invoke(any, channel)
            if(result === COROUTINE_SUSPENDED){
                return COROUTINE_SUSPENDED
            }
            result
        } catch (e: Throwable) {

            CoroutineFailure(e)
        }


        val completeResult = channel.makeCompleting(result)
        if (completeResult === StateUtils.UNDEFINED) return COROUTINE_SUSPENDED


        if (completeResult is CoroutineFailure) {
            val failureCause = completeResult.cause
            // When the completion fails with a ChildJobException from this same channel, only the
            // block's own exception is thrown. Otherwise the raw block result is returned: a block
            // that returned 5 gives 5.
            if (failureCause is ChildJobException && failureCause.channel === channel) {
                if(result is CoroutineFailure){
                    throw result.cause
                }
            } else {

                throw failureCause
            }
        }else{
            return StateUtils.unbox(completeResult)
        }

        return result
    }
}

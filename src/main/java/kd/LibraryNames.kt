// OkHttp under the short names the code uses: B_2 is an Interceptor whose a(chain) intercepts,
// K_2(builder) the Request a builder makes.
@file:Suppress("ClassName", "FunctionName", "unused")

package kd

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.delay
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/** An OkHttp interceptor; [a] is intercept. */
fun interface B_2 : Interceptor {
    fun a(chain: Interceptor.Chain): Response

    override fun intercept(chain: Interceptor.Chain): Response = a(chain)

    /** kotlinx.coroutines' builders merged under this name: l is delay with the caller's continuation. */
    companion object {
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun l(millis: Long, continuation: Continuation<*>): Any? {
            val block: suspend () -> Unit = { delay(millis) }
            return block.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
        }
    }
}

/** The request [builder] describes. */
fun K_2(builder: Request.Builder): Request = builder.build()

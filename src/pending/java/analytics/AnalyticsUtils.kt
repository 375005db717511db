/*
 * Top-level helpers for arithmetic, string building and releasing resources. The StringBuilder
 * helpers append their pieces in call order and either return the builder for more appends or
 * return its text; appendDoublePair returns nothing and acts only on the builder it is given.
 * closeResource chooses a release call by the runtime type of its argument.
 */
package analytics

import android.content.res.TypedArray
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit

/**
 * A linear map: subtract origin, multiply by scale, add offset. For value 5, origin 2, scale 3 and
 * offset 1, the result is (5 - 2) * 3 + 1 = 10.
 */
fun scaleOffset(value: Float, origin: Float, scale: Float, offset: Float): Float =
    (value - origin) * scale + offset

fun createFunctionReference(owner: Class<*>, name: String, signature: String, flags: Int, factory: kotlin.jvm.internal.x_2): Mb.s_2 =
    factory.f(kotlin.jvm.internal.o_2(owner, name, signature, flags))

inline fun concatWithBoolean(prefix: String, value: Boolean): String = prefix + value

/**
 * The list is appended as its toString text, so [1, 2] with suffix ";" adds "[1, 2];". The
 * builder's whole text is returned, not just the new part.
 */
inline fun appendList(builder: StringBuilder, list: List<*>, suffix: String): String {
    builder.append(list)
    builder.append(suffix)
    return builder.toString()
}

inline fun appendBooleanAndString(builder: StringBuilder, value: Boolean, suffix: String): String {
    builder.append(value)
    builder.append(suffix)
    return builder.toString()
}

inline fun buildDoubleString(value: Double, prefix: String, suffix: String): StringBuilder = StringBuilder(prefix).append(value).append(suffix)

inline fun concatThree(first: String, second: String, third: String): StringBuilder = StringBuilder(first).append(second).append(third)
inline fun closeResource(resource: AutoCloseable?) {
    when(resource) {
        is AutoCloseable -> resource.close()
        is ExecutorService -> {
            if (resource == ForkJoinPool.commonPool()) {
                return
            }
            var isTerminated = resource.isTerminated
            var interruption = false
            if (!isTerminated) {
                resource.shutdown()
                while (!isTerminated) {
                    try {
                        isTerminated = resource.awaitTermination(1, TimeUnit.DAYS)
                    } catch (e: InterruptedException) {
                        if (!interruption) {
                            resource.shutdownNow()
                            interruption = true
                        }
                    }
                }
                if (interruption) {
                    Thread.currentThread().interrupt()
                }
            }
        }
        is TypedArray -> resource.recycle()
        is MediaMetadataRetriever -> resource.release()
        is MediaDrm -> resource.release()
        else -> {
            // A null resource matches none of the branches and is rejected here.
            throw IllegalArgumentException()
        }
    }
}

fun dispatchAction(key: String, value: q9.e_2, target: t9.f) {
    target.i(u9.a_2(key, value))
}
inline fun appendDoublePair(
    builder: StringBuilder,
    first: Double?,
    separator: String,
    second: Double?,
    suffix: String
): Unit {
    // A null double is appended as the text "null", since StringBuilder writes that word for a
    // null object.
    builder.append(first)
    builder.append(separator)
    builder.append(second)
    builder.append(suffix)
}

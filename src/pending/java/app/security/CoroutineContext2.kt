/*
 * Bundles several callbacks in one class, and the variant number given at construction picks, for
 * example, which JCA engine factory is called and whether the error consumer drops or reports its
 * value. Other callbacks return fixed results or delegate to PackageManager and a
 * ComponentRegistrar. The companion holds a mutable shared instance and builds ImmutableBytes from
 * a hex string, from UTF-8 text or from a byte array.
 */
package app.security

import librarymembers.*
import android.content.pm.PackageManager
import app.billing2.ByteSource
import app.billing4.FragmentHost
import app.core.MenuCallback
import app.core.MenuHost
import bytes.FileIo
import bytes.ImmutableBytes
import app.factory.TaggedCallback
import com.google.android.gms.internal.play_billing.C1_2
import com.google.crypto.tink.shaded.protobuf.C_2
import com.google.firebase.components.ComponentRegistrar
import common.LiftMatcher
import components.ActivityTypeInfo
import exceptions.FeedbackHost
import functions.UriCallback
import hex.HexDigits
import hooks.LifecycleHook
import app.slopes.util.ActivityUtils
import properties.PropertyHost
import viewmodel.EventViewModel
import java.security.KeyFactory
import java.security.Provider
import java.security.Signature
import javax.crypto.Cipher
import javax.crypto.Mac

public open class CoroutineContext2(@JvmField val variant: Int) : MenuCallback, C_2, ByteSource, LifecycleHook, FragmentHost, PropertyHost, UriCallback {
    private fun ignore(o: Any?) {
    }

    // Creates a JCA engine for the variant, from the given provider when one is set.
    override fun a(algorithm: String, provider: Provider?): Any {
        // Variant 9 yields a Cipher, 10 a KeyFactory, 11 a Mac and any other variant a Signature;
        // getInstance throws NoSuchAlgorithmException when no provider offers the algorithm.
        return when (variant) {
            9 -> if (provider == null) Cipher.getInstance(algorithm) else Cipher.getInstance(algorithm, provider)
            10 -> if (provider == null) KeyFactory.getInstance(algorithm) else KeyFactory.getInstance(algorithm, provider)
            11 -> if (provider == null) Mac.getInstance(algorithm) else Mac.getInstance(algorithm, provider)
            else -> if (provider == null) Signature.getInstance(algorithm) else Signature.getInstance(algorithm, provider)
        }
    }

    // Variant 28 ignores the value; the others report it as an unhandled error.
    public override fun accept(t: Any?) {
        // In the reporting branch, a null or non-Throwable value makes the cast throw before
        // onError runs.
        when (variant) {
            28 -> {
            }
            else -> ActivityUtils.onError(FeedbackHost(t as Throwable))
        }
    }

    public override fun apply(t: Any?): Any? {
        // Throws ClassCastException unless t is a C1_2.
        return (t as C1_2).b()
    }

    public override fun reset() {
    }

    public override fun onResult(component: MenuHost, isLoadEnabled: Boolean) {
    }

    public override fun createHolder(): Any {
        return EventViewModel()
    }

    public override fun onChanged(index: Int, t: Any?) {
    }

    /**
     * Throws NameNotFoundException when no package has that name, and the returned signatures
     * array may be null.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    open fun getSignatures(packageManager: PackageManager, packageName: String): Array<android.content.pm.Signature>? =
        packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures

    // Rewraps each named component with a tagged factory.
    open fun collectComponents(currentRegistrar: ComponentRegistrar) = (currentRegistrar.getComponents() as List<ActivityTypeInfo>).map { component ->
        component.name?.let { className ->
            ActivityTypeInfo(className, component.providedInterfaces, component.dependencies, component.instantiation,
                component.type, TaggedCallback(6, className, component), component.publishedEvents)
        } ?: component
    }

    override fun canHandle(component: MenuHost) = false

    override fun toString(): String {
        // Variant 28 names itself EmptyConsumer, matching accept, where that variant discards its
        // value.
        return when (variant) {
            28 -> "EmptyConsumer"
            else -> super.toString()
        }
    }

    companion object {
        /**
         * A shared static slot that is null until assigned and can be read or replaced by any
         * caller.
         */
        @JvmField
        var instance: CoroutineContext2? = null

        @JvmStatic
        fun decodeHex(hex: String): ImmutableBytes {
            // An odd length fails with IllegalArgumentException, as "abc" with 3 chars does; an
            // empty string yields zero bytes.
            require(hex.length % 2 == 0) { "Unexpected hex string: $hex" }
            val size = hex.length / 2
            val bytes = ByteArray(size)
            for (i in 0 until size) {
                val index = i * 2
                // Pair i starts at index 2i, and its first digit fills the high four bits, so
                // digit values 10 and 3 give 10 shl 4 + 3 = 163, which toByte stores as -93.
                val high = HexDigits.decode(hex[index]) shl 4
                bytes[i] = (HexDigits.decode(hex[index + 1]) + high).toByte()
            }
            return ImmutableBytes(bytes)
        }

        @JvmStatic
        fun encodeUtf8(text: String): ImmutableBytes {
            val bytes = text.toByteArray(Charsets.UTF_8)
            val result = ImmutableBytes(bytes)
            // Keeps the source text in utf8 next to the bytes it came from.
            result.utf8 = text
            return result
        }

        @JvmStatic
        fun bytesOf(bytes: ByteArray): ImmutableBytes {
            val length = bytes.size
            // Checks offset 0 and the full length against the array size before the range goes to
            // copyOfRange.
            FileIo.checkOffsetAndCount(bytes.size, 0, length)
            return ImmutableBytes(LiftMatcher.copyOfRange(bytes, 0, length))
        }
    }
}

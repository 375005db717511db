/*
 * Reports the window extension's vendor API level. A missing class, a stub implementation or a
 * null pointer inside the library all count as level 0.
 */
package window.extension

import android.util.Log

import androidx.window.WindowSdkExtensions

object WindowExtensionVersion {

    val TAG: String? = WindowExtensionVersion::class.simpleName

    @Suppress("TooGenericExceptionCaught")
    fun getVendorApiLevel(): Int {
        return try {
            WindowSdkExtensions.getInstance().extensionVersion
        } catch (error: NoClassDefFoundError) {
            // Each failure is logged only when the shared verification mode is LOG, and every
            // catch still returns 0.
            if (ExtensionSettings.verificationMode == VerificationMode.LOG) {
                Log.d(TAG, "Embedding extension version not found")
            }
            0
        } catch (error: UnsupportedOperationException) {
            if (ExtensionSettings.verificationMode == VerificationMode.LOG) {
                Log.d(TAG, "Stub Extension")
            }
            0
        } catch (error: NullPointerException) {
            if (ExtensionSettings.verificationMode == VerificationMode.LOG) {
                Log.d(TAG, "Error with Extension implementation")
            }
            0
        }
    }
}

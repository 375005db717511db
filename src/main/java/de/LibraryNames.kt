// Helpers under the short names the code uses: e_2.b closes quietly.
@file:Suppress("ClassName", "unused")

package de

import java.io.Closeable

object e_2 {
    /** Closes [closeable], ignoring any checked failure (a RuntimeException still propagates). */
    @JvmStatic
    fun b(closeable: Closeable?) {
        if (closeable == null) return
        try {
            closeable.close()
        } catch (e: RuntimeException) {
            throw e
        } catch (e: Exception) {
        }
    }
}

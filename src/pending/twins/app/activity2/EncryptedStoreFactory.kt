package app.activity2

import librarymembers.*
import android.app.Application
import android.content.Context
import app.display.DispatchingFunction0
import app.logbook.edit.StateFunction
import com.google.crypto.tink.Aead
import java.security.KeyStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import logging.Logger3

object EncryptedStoreFactory {
    /**
     * Cached after the first success, so the keyset is loaded only once per process.
     */
    var aeadInstance: Aead? = null
    /**
     * Set when the keys were recovered; the next createStore deletes the store file and clears it.
     */
    var isCorrupted = false

    private val keysetPrefsName = "slopes_keyset_prefs"
    private val masterKeyAlias = "slopes_master_key"

    fun createStore(
        context: Application,
        listener: (Exception) -> Unit
    ): z0.z_2 {
        // The lock keeps two callers from both building, or both clearing, the keyset.
        val aeadParam = synchronized(this) {
            aeadInstance ?: run {
                r7.a_2.a()
                try {
                    createAead(context).also { aeadInstance = it }
                } catch (e: Exception) {
                    Logger3.warn(e, "Failed to create AEAD, clearing corrupted keys and retrying")
                    // If creation throws, the keyset and master key are wiped and one retry is
                    // made; a second failure goes to the caller.
                    clearKeyset(context)
                    isCorrupted = true
                    createAead(context).also { aeadInstance = it }
                }
            }
        }

        // If we had to recover, delete the corrupted store file before creating a new one
        if (isCorrupted) {
            // Data encrypted under the lost keys can no longer be read, so the old file is removed
            // and not kept.
            val storePath = W7.u0_2.X(context, "encrypted_user_store")
            if (storePath.exists()) {
                storePath.delete()
            }
            isCorrupted = false
        }
        return t8.n.a(
            d.c_2(aeadParam),
            B5.i_2(StateFunction(listener), 2),
            emptyList(),
            CoroutineScope(
                Dispatchers.IO + sc.G_2.c()
            ),
            DispatchingFunction0(context, 16),
        )
    }

    fun createAead(context: Application): Aead {
        val manager = F3.k_2().apply {
            i(context, "slopes_keyset", keysetPrefsName)
            g = r7.c_2.a
            h("android-keystore://$masterKeyAlias")
        }.a()
        // The manager is locked while the keyset handle is read.
        val handle = synchronized(manager) {
            manager.a.c()
        }
        return handle.v(Aead::class.java)
    }

    /**
     * Clears corrupted keyset from SharedPreferences and deletes the master key from Android Keystore.
     * This allows for a clean regeneration of both the keyset and the master key.
     */
    fun clearKeyset(context: Application) {
        try {
            // commit() is used in place of apply(), so the prefs are empty before createAead runs
            // again.
            context.getSharedPreferences(keysetPrefsName, Context.MODE_PRIVATE)
                .edit()
                .clear()
                .commit()
        } catch (e: Exception) {
            Logger3.error(e, "Failed to clear keyset preferences")
        }

        // Each step has its own try, so failing to clear the prefs does not stop the master key
        // from being deleted.
        try {
            KeyStore.getInstance("AndroidKeyStore").apply {
                // load(null) must come before the AndroidKeyStore can be used.
                load(null)
                deleteEntry(masterKeyAlias)
            }
        } catch (e: Exception) {
            Logger3.error(e, "Failed to delete master key from Android Keystore")
        }
    }
}

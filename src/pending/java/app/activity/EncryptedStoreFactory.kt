package app.activity

import android.app.Application
import app.crypto.AeadSerializer
import app.store.CorruptionHandler
import com.google.crypto.tink.Aead
import com.google.crypto.tink.aead.AeadConfig
import com.google.crypto.tink.integration.android.AndroidKeysetManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.security.KeyStore

/**
 * Factory for creating encrypted store instances.
 */
object EncryptedStoreFactory {
    
    private var keysetRecovered = false
    
    private var aead: Aead? = null

    private fun createAead(application: Application): Aead {
        val builder = AndroidKeysetManager.Builder()
        // The keyset is stored under "slopes_keyset" in the "slopes_keyset_prefs" file.
        // clearKeysetData must use that same file name.
        builder.withSharedPref(application, "slopes_keyset", "slopes_keyset_prefs")
        builder.withKeyTemplate(F7.c_2.a)
        // The alias after the URI prefix must match the entry deleted in clearKeysetData.
        builder.withMasterKeyUri("android-keystore://slopes_master_key")
        val keysetManager = builder.build()

        return keysetManager.keysetHandle.getPrimitive(Aead::class.java)
    }
    
    /**
     * Clears corrupted keyset data to allow fresh key generation.
     * Only called when creating the AEAD fails.
     */
    private fun clearKeysetData(application: Application) {
        // The two cleanups are in separate try blocks, so a failure to clear the preferences does
        // not stop the master key from being deleted.
        try {
            val prefs = application.getSharedPreferences("slopes_keyset_prefs", 0)
            val editor = prefs.edit()
            editor.clear()
            // commit writes synchronously, so the keyset is gone before createAead is retried.
            editor.commit()
        } catch (e: Exception) {
            AppLog.log.n(e, "Failed to clear keyset preferences")
        }
        
        try {
            val keyStore = KeyStore.getInstance("AndroidKeyStore").apply {
                // The Android keystore must be loaded before entries can be deleted.
                load(null)
            }
            keyStore.deleteEntry("slopes_master_key")
        } catch (e: Exception) {
            AppLog.log.n(e, "Failed to delete master key from Android Keystore")
        }
    }
    
    /**
     * Opens the encrypted user store, regenerating the keyset if it cannot be loaded.
     */
    fun openStore(application: Application, onProgress: (Any?) -> Any?): WorkerRunner {
        // The lock ensures only one thread builds the AEAD and registers the configuration.
        synchronized(this) {
            if (aead == null) {
                // Register the AEAD primitives before building the keyset.
                AeadConfig.register()
                // There is only one retry. If the second attempt also throws, the exception
                // propagates and aead stays null.
                aead = try {
                    createAead(application)
                } catch (e: Exception) {
                    AppLog.log.d(e, "Failed to create AEAD, clearing corrupted keys and retrying")
                    clearKeysetData(application)
                    keysetRecovered = true
                    createAead(application)
                }
            }
        }
        
        // If we recovered from corrupted keys, delete the old encrypted database
        if (keysetRecovered) {
            // A database encrypted under the discarded key can no longer be read, so its file is
            // removed.
            val dbFile = com.google.android.gms.internal.measurement.F1_2.A(application, "encrypted_user_store")
            if (dbFile.exists()) {
                dbFile.delete()
            }
        }
        
        // aead is non-null here, because the block above either set it or threw.
        val driverFactory = AeadSerializer(aead!!)
        val schema = CorruptionHandler(2, CursorMapper(onProgress))
        val context = DispatchLambda(1, application)
        return WorkerFactory.create(
            driverFactory,
            schema,
            emptyList(),
            CoroutineScope(Dispatchers.IO + SupervisorJob()),
            context
        )
    }
}

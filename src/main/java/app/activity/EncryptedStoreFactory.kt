package app.activity

import android.app.Application
import android.content.Context
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.Serializer
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.dataStoreFile
import androidx.datastore.preferences.core.PreferencesSerializer
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import app.logging.AppLog
import com.google.crypto.tink.Aead
import com.google.crypto.tink.KeyTemplates
import com.google.crypto.tink.aead.AeadConfig
import com.google.crypto.tink.integration.android.AndroidKeysetManager
import java.io.InputStream
import java.io.OutputStream
import java.security.GeneralSecurityException
import java.security.KeyStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okio.Buffer

/**
 * Factory for creating encrypted store instances.
 */
object EncryptedStoreFactory {

    private var keysetRecovered = false

    private var aead: Aead? = null

    /**
     * The open stores by file. DataStore allows one active store per file in a process, so a
     * second caller for the same file gets the same one.
     */
    private val stores = HashMap<String, DataStore<Preferences>>()

    private fun createAead(application: Application): Aead {
        val builder = AndroidKeysetManager.Builder()
        // The keyset is stored under "slopes_keyset" in the "slopes_keyset_prefs" file.
        // clearKeysetData must use that same file name.
        builder.withSharedPref(application, "slopes_keyset", "slopes_keyset_prefs")
        builder.withKeyTemplate(KeyTemplates.get("AES256_GCM"))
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
            val prefs = application.getSharedPreferences("slopes_keyset_prefs", Context.MODE_PRIVATE)
            val editor = prefs.edit()
            editor.clear()
            // commit writes synchronously, so the keyset is gone before createAead is retried.
            editor.commit()
        } catch (e: Exception) {
            AppLog.log.warn(e, "Failed to clear keyset preferences")
        }

        try {
            val keyStore = KeyStore.getInstance("AndroidKeyStore").apply {
                // The Android keystore must be loaded before entries can be deleted.
                load(null)
            }
            keyStore.deleteEntry("slopes_master_key")
        } catch (e: Exception) {
            AppLog.log.warn(e, "Failed to delete master key from Android Keystore")
        }
    }

    /**
     * Opens the encrypted user store, regenerating the keyset if it cannot be loaded. Unreadable
     * contents are reported to [onCorruption] and replaced by empty preferences.
     */
    fun openStore(application: Application, onCorruption: (CorruptionException) -> Unit): DataStore<Preferences> {
        // The lock ensures only one thread builds the AEAD and registers the configuration.
        val file = application.dataStoreFile(FILE_NAME)
        return synchronized(this) {
            stores[file.path]?.let { return it }
            if (aead == null) {
                // Register the AEAD primitives before building the keyset.
                AeadConfig.register()
                // There is only one retry. If the second attempt also throws, the exception
                // propagates and aead stays null.
                aead = try {
                    createAead(application)
                } catch (e: Exception) {
                    AppLog.log.debug(e, "Failed to create AEAD, clearing corrupted keys and retrying")
                    clearKeysetData(application)
                    keysetRecovered = true
                    createAead(application)
                }
            }

        // If we recovered from corrupted keys, delete the old encrypted database
        if (keysetRecovered) {
            // A database encrypted under the discarded key can no longer be read, so its file is
            // removed.
            if (file.exists()) {
                file.delete()
            }
        }

        // aead is non-null here, because the block above either set it or threw.
        DataStoreFactory.create(
            serializer = AeadSerializer(aead!!),
            corruptionHandler = ReplaceFileCorruptionHandler { cause ->
                onCorruption(cause)
                emptyPreferences()
            },
            migrations = emptyList(),
            scope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
            produceFile = { file },
        ).also { synchronized(this) { stores[file.path] = it } }
        }
    }

    private const val FILE_NAME = "encrypted_user_store"

    /**
     * The preferences in DataStore's own format, sealed with [aead]; the file name is the
     * associated data, so a file cannot be swapped for another's.
     */
    private class AeadSerializer(private val aead: Aead) : Serializer<Preferences> {
        override val defaultValue: Preferences = emptyPreferences()

        override suspend fun readFrom(input: InputStream): Preferences {
            val sealed = input.readBytes()
            if (sealed.isEmpty()) return defaultValue
            val plain = try {
                aead.decrypt(sealed, FILE_NAME.toByteArray())
            } catch (e: GeneralSecurityException) {
                throw CorruptionException("Cannot decrypt the user store", e)
            }
            return PreferencesSerializer.readFrom(Buffer().write(plain))
        }

        override suspend fun writeTo(t: Preferences, output: OutputStream) {
            val buffer = Buffer()
            PreferencesSerializer.writeTo(t, buffer)
            output.write(aead.encrypt(buffer.readByteArray(), FILE_NAME.toByteArray()))
        }
    }
}

/** The encrypted user store of [application]; see [EncryptedStoreFactory.openStore]. */
fun createEncryptedDataStore(application: Application, onCorruption: (CorruptionException) -> Unit): DataStore<Preferences> =
    EncryptedStoreFactory.openStore(application, onCorruption)

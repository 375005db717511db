// Stand-in for Firebase's data storage (com.google.firebase.datastorage; firebase-datastorage is not
// served), with the members firebase-installations calls: a preferences DataStore in the app's files
// under the given name, read synchronously.
package com.google.firebase.datastorage

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

class JavaDataStorage(context: Context, name: String) {
    private val dataStore = PreferenceDataStoreFactory.create { context.preferencesDataStoreFile(name) }

    /** The stored value of [key], or [defaultValue] where none is stored. */
    fun <T> getSync(key: Preferences.Key<T>, defaultValue: T): T = runBlocking { dataStore.data.first()[key] ?: defaultValue }
}

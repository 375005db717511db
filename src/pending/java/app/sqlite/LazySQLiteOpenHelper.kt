/*
 * Implements SupportSQLiteOpenHelper over a LazySQLiteDatabase that is built only when
 * writableDatabase or readableDatabase is first read. The write-ahead logging flag is kept in a
 * field and applied when the delegate is built, so setting it before first use still takes effect.
 */
package app.sqlite

import android.content.Context
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.map.util.createLazy

class LazySQLiteOpenHelper(
    private val context: Context,
    override val databaseName: String?,
    private val callback: SupportSQLiteOpenHelper.Callback,
    private val noBackup: Boolean,
    private val lazyInit: Boolean
) : SupportSQLiteOpenHelper {
    /**
     * Nothing is opened until writableDatabase or readableDatabase is first read; close and
     * setWriteAheadLoggingEnabled never force creation.
     */
    private val delegate: Lazy<LazySQLiteDatabase> = createLazy {
        // The field is read when the lazy block runs, after construction, so it holds the latest
        // value set before first use.
        LazySQLiteDatabase(context, databaseName, callback, noBackup).also { it.setWriteAheadLoggingEnabled(writeAheadLoggingEnabled) }
    }
    private var writeAheadLoggingEnabled: Boolean = false

    override val writableDatabase: SupportSQLiteDatabase
        get() = delegate.value.database(true)

    override val readableDatabase: SupportSQLiteDatabase
        get() = delegate.value.database(false)

    override fun close() {
        // Closing before first use does nothing, and a later database read still opens it.
        if (delegate.isInitialized()) delegate.value.close()
    }

    override fun setWriteAheadLoggingEnabled(enabled: Boolean) {
        if (delegate.isInitialized()) delegate.value.setWriteAheadLoggingEnabled(enabled)
        writeAheadLoggingEnabled = enabled
    }
}

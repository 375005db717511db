/*
 * Holds settings for building a database whose class is fixed to WorkDatabase; most fields keep
 * defaults, and a few flags stay writable. The one method, addMigrations, records version numbers
 * in migrationsNotRequiredFrom and then hands the same migrations to migrationContainer.
 */
package app.database

import android.content.Context
import androidx.work.impl.WorkDatabase
import app.migration.DeepLinkRoute
import app.sqlite.SupportOpenHelperFactory
import java.util.concurrent.Executor
import kotlin.reflect.KClass

@Suppress("UNUSED")
class DatabaseBuilder(val context: Context, val name: String) {
    val callbacks = ArrayList<Any>()
    val autoMigrationSpecs = ArrayList<Any>()

    var allowMainThreadQueries = false
    val journalMode: ActivityFragment = ActivityFragment.AUTOMATIC
    var queryExecutor: Executor? = null
    var transactionExecutor: Executor? = null
    val autoCloseTimeoutAmount = -1L

    var requireMigration: Boolean = true
    var supportOpenHelperFactory: SupportOpenHelperFactory? = null
    val migrationContainer = DataBuilder(0)
    val migrationsNotRequiredFrom = LinkedHashSet<Int>()
    val typeConverters = LinkedHashSet<Any>()
    val autoMigrations = ArrayList<Any>()

    val databaseClass: KClass<*> = WorkDatabase::class
    var isMultiInstance = false
    var isCopyFile = false
    val isInitialized = true

    fun addMigrations(vararg migrations: DeepLinkRoute) {
        for (migration in migrations) {
            // Both ends of each migration are added, so a chain of 1→2 and 2→3 leaves {1, 2, 3};
            // the LinkedHashSet keeps a repeated version once, in first-seen order.
            migrationsNotRequiredFrom.add(migration.startVersion)
            migrationsNotRequiredFrom.add(migration.endVersion)
        }
        // The migrations are passed on unchanged, after their versions are recorded.
        migrationContainer.addMigrations(*migrations)
    }
}

// androidx.sqlite under the short names the code uses: c_2 an open-helper Factory whose c makes
// the helper, i_2(context, name, callback, noBackup, allowDataLoss) the framework open helper.
@file:Suppress("ClassName", "FunctionName", "unused")

package X1

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper

/** A factory of open helpers; [c] is create. */
fun interface c_2 : SupportSQLiteOpenHelper.Factory {
    fun c(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper

    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper = c(configuration)
}

/** The framework open helper for the database [name] reporting to [callback]. */
fun i_2(
    context: Context,
    name: String?,
    callback: SupportSQLiteOpenHelper.Callback,
    useNoBackupDirectory: Boolean,
    allowDataLossOnRecovery: Boolean,
): SupportSQLiteOpenHelper = Y1.FrameworkSQLiteOpenHelper(context, name, callback, useNoBackupDirectory, allowDataLossOnRecovery)

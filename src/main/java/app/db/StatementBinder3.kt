/*
 * Does one of three jobs picked by arrayLength: kinds 0 and 1 fill statement indices 0 to 4 from
 * the stored values, and kind 2 returns a copy of an EditProfileState whose editProfileAttempt is
 * rebuilt from them. The String-typed constructor takes validationErrors before ts and reorders
 * them for the primary constructor.
 */
package app.db

import app.cash.sqldelight.db.SqlPreparedStatement
import librarymembers.*
import app.account.manage.EditProfileAttempt
import app.account.manage.EditProfileState
import app.view.ValueHelpers
import java.io.Serializable
import kotlin.jvm.internal.Ref

class StatementBinder3(
    val adapterFunction: Serializable?,
    val status: Serializable?,
    val message: Any?,
    val ts: Boolean,
    val validationErrors: Any?,
    val arrayLength: Int
) : (Any?) -> Any? {
    constructor(
        adapterFunction: String?,
        status: String?,
        message: String?,
        validationErrors: String?,
        ts: Boolean,
        arrayLength: Int
    ) : this(adapterFunction, status, message, ts, validationErrors, arrayLength)

    override fun invoke(it: Any?): Any? {
        // Kinds 0 and 1 differ only in which value is paired with ts. Kind 0 hands message and ts
        // to bindIntStringBool at indices 2 and 3. Kind 1 hands validationErrors and ts at indices
        // 3 and 4.
        when (arrayLength) {
            0 -> {
                val statement = it as SqlPreparedStatement
                statement.a(0, adapterFunction as String?)
                statement.a(1, status as String?)
                ValueHelpers.bindIntStringBool(statement, 2, message as String?, ts, 3)
                statement.a(4, validationErrors as String?)
                return Unit
            }

            1 -> {
                val statement = it as SqlPreparedStatement
                statement.a(0, adapterFunction as String?)
                statement.a(1, status as String?)
                statement.a(2, message as String?)
                ValueHelpers.bindIntStringBool(statement, 3, validationErrors as String?, ts, 4)
                return Unit
            }

            // The first three values are cast to non-null String, so a null adapterFunction,
            // status or message throws before the copy is made.
            2 -> {
                val state = it as EditProfileState
                return state.copy(
                    editProfileAttempt = EditProfileAttempt(
                        adapterFunction as String,
                        status as String,
                        message as String,
                        validationErrors as String?,
                        ts
                    )
                )
            }

            else -> throw IllegalArgumentException("StatementBinder3 has no kind $arrayLength")
        }
    }
}

/*
 * Applies captured account-profile values to a ManageAccountViewModel when invoked with an
 * EditProfileState: it dispatches a state transform built from them, then executes a suspend job
 * over the same values and the passed state.
 */
package app.activity

import kotlin.coroutines.EmptyCoroutineContext
import librarymembers.*
import app.db.StatementBinder3
import app.util.ui.AppUtils as UiAppUtils
import app.account.manage.EditProfileState
import app.account.manage.ManageAccountViewModel
import app.account.manage.StateCopier
import app.offline.MapsSyncWorkSuspend
import app.bridge2.BaseViewModel

class ResortSyncAction private constructor(private val kind: Int, private val flag: Boolean, private val receiver: Any?, private val detail: Any?, private val fallback: Any?, private val items: Any?, private val stamp: Any?) : (EditProfileState) -> Unit {

    /**
     * The caller passes kind directly: the account-editing branch (kind 4) is the one built; the
     * other kinds have no branch of their own.
     */
    constructor(receiver: BaseViewModel<*>, name: String?, shortName: String?, avatar: String, userId: String?, flag: Boolean, kind: Int) : this(kind, flag, receiver, name, shortName, avatar, userId)

    /**
     * The when has only an else branch, so every kind value takes this path.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: EditProfileState): Unit = when (this.kind) {
else -> run {
            // Fields are cast back only here, so a wrong receiver type throws ClassCastException
            // at invoke, not at construction.
            val viewModel = this.receiver as ManageAccountViewModel
            val name = this.detail as String?
            val shortName = this.fallback as String?
            val avatar = this.items as String
            val userId = this.stamp as String?
            val state = p1
            val tag = ManageAccountViewModel.tag
            // The job gets p1, the state passed to invoke, not state produced by this dispatch.
            viewModel.dispatch(StatementBinder3(name, shortName, avatar, userId, this.flag, 2) as (EditProfileState) -> EditProfileState)
            viewModel.execute(UiAppUtils.createScope(EmptyCoroutineContext.t, MapsSyncWorkSuspend(viewModel, name, shortName, avatar, userId, this.flag, state, null, 2)), StateCopier(2))
            Unit
        }
}
}

package app.activity

import app.cancel.OneArgFunction
import app.db.EmitCallback
import app.db.FriendQueries
import app.db.QueryBinder
import app.db.StatementBinder3
import app.util.ui.AppUtils as UiAppUtils
import account.RegistrationViewModel
import account.RegistrationState
import app.account.manage.EditProfileState
import app.account.manage.ManageAccountViewModel
import app.account.manage.StateCopier
import app.dispatch3.PremiumUpsellState
import app.dispatch3.PremiumUpsellViewModel
import app.dispatch6.StateReducer
import app.offline.MapsSyncWorkSuspend
import app.service.SubscriptionProduct
import app.bridge2.BaseViewModel

/**
 * A single callable whose behaviour is chosen by kind. The six slots are shared, so each kind
 * reads receiver, detail, fallback, items and stamp as different types, and the casts in invoke
 * must match the constructor that set that kind.
 */
class ResortSyncAction private constructor(private val kind: Int, private val flag: Boolean, private val receiver: Any?, private val detail: Any?, private val fallback: Any?, private val items: Any?, private val stamp: Any?) : OneArgFunction {

    constructor(receiver: FriendQueries, name: String, shortName: String?, avatar: String?, hasPremium: Boolean, id: String) : this(1, hasPremium, receiver, name, shortName, avatar, id)

    /**
     * The caller passes kind directly. Only 3 selects the registration branch; any value other
     * than 0 to 3 falls through to the account-editing branch.
     */
    constructor(receiver: BaseViewModel, name: String, shortName: String, avatar: String, userId: String, flag: Boolean, kind: Int) : this(kind, flag, receiver, name, shortName, avatar, userId)

    /**
     * The slot order differs from the parameter order: the subscription goes in receiver, the day
     * pass in detail, the 7-pass in fallback and the 3-pass in stamp. Branch 2 reads them back in
     * that layout.
     */
    constructor(items: List<SubscriptionProduct>, subscriptionProduct: SubscriptionProduct?, dayPassProduct: SubscriptionProduct?, bundle7PassProduct: SubscriptionProduct?, bundle3PassProduct: SubscriptionProduct?, flag: Boolean) : this(2, flag, subscriptionProduct, dayPassProduct, bundle7PassProduct, items, bundle3PassProduct)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (this.kind) {
1 -> run {
            val friendQueries = this.receiver as FriendQueries
            val name = this.detail as String
            val shortName = this.fallback as String?
            val avatar = this.items as String?
            val userId = this.stamp as String
            // The update and insert together act as an upsert. The update refreshes an existing
            // friend, and OR IGNORE stops the insert from failing when that row already exists,
            // while a new friend gets inserted.
            val driver = friendQueries.t as J2.g
            driver.i(
                1668839744,
                "UPDATE friend\nSET name = ?,\n    short_name = ?,\n    avatar = ?,\n    has_premium = ?\nWHERE id = ?",
                StatementBinder3(name, shortName, avatar, this.flag, userId, 0)
            )
            // Each statement notifies observers under its own id.
            friendQueries.F1(1668839744, EmitCallback(10))
            driver.i(
                259979493,
                "INSERT OR IGNORE INTO friend(id, name, short_name, avatar, has_premium)\nVALUES (?, ?, ?, ?, ?)",
                StatementBinder3(userId, name, shortName, avatar, this.flag, 1)
            )
            friendQueries.F1(259979493, EmitCallback(18))
            Unit
        }
2 -> run {
            val products = this.items as List<SubscriptionProduct>
            val subscriptionProduct = this.receiver as SubscriptionProduct?
            val dayPassProduct = this.detail as SubscriptionProduct?
            val bundle7PassProduct = this.fallback as SubscriptionProduct?
            val bundle3PassProduct = this.stamp as SubscriptionProduct?
            val state = p1 as PremiumUpsellState
            val version = PremiumUpsellViewModel.version
            state.copy(
                products = products,
                subscriptionProduct = subscriptionProduct,
                dayPassProduct = dayPassProduct,
                bundle7PassProduct = bundle7PassProduct,
                bundle3PassProduct = bundle3PassProduct,
                isLoading = this.flag
            )
        }
3 -> run {
            val viewModel = this.receiver as RegistrationViewModel
            val name = this.detail as String
            val shortName = this.fallback as String
            val avatar = this.items as String
            val userId = this.stamp as String
            val state = p1 as RegistrationState
            val defaultId = RegistrationViewModel.DEFAULT_ID
            // State is set before the async work starts, so the new values are visible while it
            // runs.
            viewModel.setState(QueryBinder(4, name, shortName, avatar, userId))
            viewModel.execute(UiAppUtils.createScope(td.e_2.t, MapsSyncWorkSuspend(viewModel, name, shortName, avatar, userId, this.flag, state, null, 1)), StateReducer(6))
            Unit
        }
else -> run {
            val viewModel = this.receiver as ManageAccountViewModel
            val name = this.detail as String
            val shortName = this.fallback as String
            val avatar = this.items as String
            val userId = this.stamp as String
            val state = p1 as EditProfileState
            val tag = ManageAccountViewModel.tag
            // As in branch 3, state is updated first, then the profile work runs with the same
            // values and the previous state.
            viewModel.setState(StatementBinder3(name, shortName, avatar, userId, this.flag, 2))
            viewModel.execute(UiAppUtils.createScope(td.e_2.t, MapsSyncWorkSuspend(viewModel, name, shortName, avatar, userId, this.flag, state, null, 2)), StateCopier(2))
            Unit
        }
}
}

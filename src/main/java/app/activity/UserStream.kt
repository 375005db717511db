package app.activity

import app.records.UserInfo
import io.reactivex.Observable
import io.reactivex.Observer
import kotlinx.coroutines.sync.Mutex

/**
 * The user store's `mutex`: the lock its writes take, one at a time and in order, and the stream
 * of the account's users the screens subscribe to (the user as it stands after each change of the
 * stored account; nothing is sent on subscribing).
 */
class UserStream(
    private val users: Observable<UserInfo>,
    lock: Mutex = Mutex()
) : Observable<UserInfo>(), Mutex by lock {
    override fun subscribeActual(observer: Observer<in UserInfo>) {
        users.subscribe(observer)
    }
}

// RxJava's (2) CompositeDisposable (a set of subscriptions disposed together) under the name these callers import.
package disposables

typealias SubscriptionSet = io.reactivex.disposables.CompositeDisposable

// RxJava's (2) CompositeDisposable (subscriptions disposed together) under the name the beacon
// status layout imports.
package disposables

typealias DisposableGroup = io.reactivex.disposables.CompositeDisposable

// RxJava's (3) CompositeDisposable (subscriptions disposed together) under the name the beacon
// status layout imports.
package disposables

typealias DisposableGroup = io.reactivex.rxjava3.disposables.CompositeDisposable

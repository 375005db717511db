package app.common

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/** The map styles' changes: each downloaded or changed style URI is published on [updates]. */
class StyleStore {
    private val subject = PublishSubject.create<String>()

    val updates: Observable<String>
        get() = subject

    fun publish(styleUri: String) {
        subject.onNext(styleUri)
    }
}

/*
 * RxJava Consumer that passes each error and the wrapped handler to handleJoinGroupError.
 */
package com.zalmetix.slopes

import io.reactivex.functions.Consumer

private class JoinGroupErrorConsumer(val handler: (Throwable) -> Unit) : Consumer<Throwable> {
    override fun accept(t: Throwable) { handleJoinGroupError(handler, t) }
}

/*
 * RxJava Consumer that passes each Boolean result and the wrapped handler to
 * handleJoinGroupResult.
 */
package com.zalmetix.slopes

import io.reactivex.functions.Consumer

private class JoinGroupResultConsumer(val handler: (Boolean) -> Unit) : Consumer<Boolean> {
    override fun accept(t: Boolean) { handleJoinGroupResult(handler, t) }
}

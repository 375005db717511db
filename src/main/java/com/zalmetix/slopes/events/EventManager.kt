/*
 * Describes access to EventRegistration values: synchronous reads, suspending join and leave calls
 * (leave returns a raw okhttp ResponseBody), and an Rx stream of changes.
 */
package com.zalmetix.slopes.events

import com.zalmetix.slopes.vo.EventRegistration
import io.reactivex.Observable
import okhttp3.ResponseBody

interface EventManager {
    val updates: Observable<EventEvent>
    val current: EventRegistration
    fun get(id: String): EventRegistration
    suspend fun join(url: String): EventRegistration
    suspend fun leave(id: String): ResponseBody
}

package com.melvinia.common.coroutines

import com.melvinia.common.lifecycle.Event
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/** A scope that lives as long as the app (the reducers' work that outlives a screen). */
class AppCoroutineScope(
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Default,
) : CoroutineScope

/** One-time events to the current collectors of [event], each wrapped in an [Event]. */
class EventFlow<E : Any> {
    private val events = MutableSharedFlow<Event<E>>()

    val event: Flow<Event<E>> = events

    suspend fun setValue(value: E) = events.emit(Event(value))
}

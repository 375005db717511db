/*
 * Declares suspending handlers for aggregate and item requests, plus accessors for account
 * repository and fragment host.
 */
package app.sync

import request.AggregateRequest
import request.ItemRequest

interface ActionHandler {
  suspend fun handleAggregate(request: AggregateRequest): Any?

  suspend fun handleItem(request: ItemRequest): Any?

  fun accountRepository(): AccountRepository

  fun fragmentHost(): FragmentHost

  companion object
}

/*
 * Sealed base for the values EventManager.updates emits, so a when over it can be exhaustive.
 */
package com.zalmetix.slopes.events

sealed class EventEvent

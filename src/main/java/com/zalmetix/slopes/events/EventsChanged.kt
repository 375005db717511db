/*
 * Singleton EventEvent with no payload, unlike EventChanged, which carries one id.
 */
package com.zalmetix.slopes.events

object EventsChanged : EventEvent()

/*
 * An EventEvent variant carrying one String id, so its equality and hash come from that id.
 */
package com.zalmetix.slopes.events

data class EventChanged(val id: String) : EventEvent()

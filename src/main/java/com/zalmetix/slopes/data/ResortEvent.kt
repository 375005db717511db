/*
 * Sealed base for resort events, so subclasses stay inside this module.
 */
package com.zalmetix.slopes.data

sealed class ResortEvent

/*
 * Joins the overrides, sorted by start, into one semicolon-separated string of their toString
 * values.
 */
@file:JvmName("SegmentOverrideKt")

package com.zalmetix.slopes.recording.processor

internal fun List<SegmentOverride>.toOverridesString(): String = sortedBy { it.start }.joinToString(";")

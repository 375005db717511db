/*
 * Marks a Map<String, Double> property for EmptyArrayAsMapAdapter's custom reading.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonQualifier

@Retention(AnnotationRetention.RUNTIME)
@JsonQualifier
annotation class EmptyArrayAsMap

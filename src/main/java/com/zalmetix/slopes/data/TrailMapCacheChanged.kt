/*
 * Resort event with no fields, shared as one singleton instance.
 */
package com.zalmetix.slopes.data

object TrailMapCacheChanged : ResortEvent()

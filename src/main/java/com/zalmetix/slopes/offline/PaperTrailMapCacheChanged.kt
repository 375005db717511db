package com.zalmetix.slopes.offline

/** The offline maps event that the paper (trail) maps cache changed: a map was stored or removed. */
object PaperTrailMapCacheChanged

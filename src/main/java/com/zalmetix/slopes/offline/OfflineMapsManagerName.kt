// The offline maps manager (app.offline.OfflineMapsManager) under the name the resort screen imports.
package com.zalmetix.slopes.offline

typealias OfflineMapsManager = app.offline.OfflineMapsManager

// The kinds of resort map feature (base, building, gate, lift, trail, ...) under the name the map
// search names them by.
package com.zalmetix.slopes.db.vo

typealias ResortFeatureType = app.resort.model.FeatureType

// Kinds 0, 2 and 4 of app.jobs.PreferencesMigrationLambda (the data store migration, the trip pair, the
// lifetime counts): nothing built constructs them; B0.e_2 and D0.b_2 are not built, and the Trip,
// LifetimeRunStats and DurationConverter they meant are not known (several packages hold those names; the
// built LifetimeCellModel takes days/runs/vertical/timeOnRuns). Verbatim; each goes back
// into the `when` once a caller needs it.
//         0 -> {
//             val source = a as B0.e_2
//             val currentData = b as D0.b_2
// 
//             // Names of the keys the data store already holds.
//             val currentKeys = currentData.a().keys.map { it.a }
// 
//             val preferencesMap = source.a.all
// 
//             val filteredKeys = source.b
// 
//             // Keep only the selected keys; all keys when no key set is given
//             val selectedPreferences = LinkedHashMap<String, Any?>()
//             for ((key, value) in preferencesMap.entries) {
//                 val keyString = key as String
// 
//                 // A null key set means every key in the source is taken.
//                 if ((if (filteredKeys != null) {
//                         filteredKeys.contains(keyString)
//                     } else {
//                         true
//                     })
//                 ) {
//                     selectedPreferences[keyString] = value
//                 }
//             }
// 
//             val mappedPreferences = selectedPreferences.entries.associate { entry ->
//                 val value = entry.value
//                 // Sets are copied into a new set.
//                 val mappedValue = if (value is Set<*>) {
//                     value.asIterable().toSet()
//                 } else {
//                     value
//                 }
//                 entry.key to mappedValue
//             }
// 
//             // Skip keys that the data store already holds
//             val newEntries = mutableListOf<Pair<String, Any?>>()
//             // Existing keys win. A source value never overwrites data already in the store.
//             for ((key, value) in mappedPreferences.entries) {
//                 if (!currentKeys.contains(key)) {
//                     newEntries.add(key to value)
//                 }
//             }
// 
//             // Starts from a copy of the current data, so entries not in the source are kept.
//             val newPreferencesBuilder = D0.b_2(
//                 currentData.a().toMutableMap(),
//                 false
//             )
// 
//             for ((key, value) in newEntries) {
//                 val keyString = key
//                 // Values of any other type, including null, are skipped.
//                 when (value) {
//                     is Boolean -> {
//                         newPreferencesBuilder.f(
//                             D0.d_2(keyString),
//                             value
//                         )
//                     }
//                     is Float -> {
//                         newPreferencesBuilder.f(
//                             D0.d_2(keyString),
//                             value
//                         )
//                     }
//                     is Int -> {
//                         newPreferencesBuilder.f(
//                             D0.d_2(keyString),
//                             value
//                         )
//                     }
//                     is Long -> {
//                         newPreferencesBuilder.f(
//                             K1_2.a0(keyString),
//                             value
//                         )
//                     }
//                     is String -> {
//                         newPreferencesBuilder.f(
//                             K1_2.q0(keyString),
//                             value
//                         )
//                     }
//                     is Set<*> -> {
//                         newPreferencesBuilder.f(
//                             K1_2.r0(keyString),
//                             value as Set<String>
//                         )
//                     }
//                 }
//             }
// 
//             D0.b_2(
//                 newPreferencesBuilder.a().toMutableMap(),
//                 true
//             )
//         }
//         2 -> {
//             val first = a as Trip
//             val second = b as List<*>
// 
//             Pair(first, second)
//         }
//         4 -> {
//             val countBoxed = a as Long?
//             val runStatsBoxed = b as LifetimeRunStats?
// 
//             val count: Long = countBoxed ?: 0L
//             // A missing count or missing run stats gives zeros instead of null fields.
//             val runCount: Long = runStatsBoxed?.runCount ?: 0L
//             val verticalDistance: Double = runStatsBoxed?.sumVertical ?: 0.0
//             val totalTime: java.time.Duration = if (runStatsBoxed != null) {
//                 DurationConverter.toDuration(runStatsBoxed.runTime)
//             } else {
//                 java.time.Duration.ZERO
//             }
// 
//             LifetimeCellModel(
//                 count = count,
//                 runCount = runCount,
//                 totalVerticalDistance = verticalDistance,
//                 totalTime = totalTime
//             )
//         }

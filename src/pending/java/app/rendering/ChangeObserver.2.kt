// Parked from app/rendering/ChangeObserver.kt (SwitchObservableProperty): kinds that no file constructs
// (5 analytics events, 3 recent activities, 2 simulated-location index, 1 map settle state) and kind 0
// (beforeChange: the kotlin-reflect renderer options, only SwitchInvoker's copy() uses it). Verbatim.
/*
        // afterChange
            5 -> {
                val manager = target as AnalyticsManager
                val sharedPreferences = manager.sharedPreferences
                val events = newValue as List<*>?
                val previousEvents = oldValue as List<*>?
                if (events != null) {
                    val editor = sharedPreferences.edit()
                    val encodedValue = manager.serializer.encode(events)
                    editor.putString("KEY_SERVER_EVENTS", encodedValue).apply()
                } else {
                    sharedPreferences.edit().remove("KEY_SERVER_EVENTS").apply()
                }
            }
            3 -> {
                val activities = target as RecommendedActivities
                val previous = oldValue as List<*>?
                val recent = newValue as List<*>?
                val sharedPreferences = activities.sharedPreferences
                val editor: SharedPreferencesEditor = sharedPreferences.edit()
                val encodedValue = activities.serializer.encode(recent)
                editor.putString("KEY_RECENT_ACTIVITIES", encodedValue).apply()
                // The new list is written to preferences before being published.
                activities.publishRecent()
            }
            2 -> {
                val provider = target as SimulatedLocationProvider
                val index = newValue as Int
                val previousIndex = oldValue as Int
                val sharedPreferences = provider.sharedPreferences
                // The key includes the provider name, so each provider keeps its own index.
                sharedPreferences.edit().putInt("pref_index_" + provider.name, index).apply()
            }
            1 -> {
                val controller = target as MapSettleController
                val previous = oldValue as LifecycleState?
                val state = newValue as LifecycleState?
                controller.observers.onNext(state)
            }
        // beforeChange
            0 -> {
                // Once the options are locked, every write throws; before that, all changes pass.
                if ((target as DescriptorRendererOptionsImpl).isLocked) throw IllegalStateException("Cannot modify readonly DescriptorRendererOptions")
                true
            }
*/

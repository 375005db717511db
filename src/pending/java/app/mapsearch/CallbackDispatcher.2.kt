// Parked from CallbackDispatcher: kinds 1, 3, 6, 9, 12 (FeatureLoadAction) and 26, 28 (LiveCheckCallback) of accept, which no file constructs; they now fall to else.
//import app.navigation.LiveCheckCallback
//            1, 3, 6, 9, 12 -> (target as FeatureLoadAction).invoke(o)
//            26, 28 -> (target as LiveCheckCallback).invoke(o)

package app.search

/** The Places SDK's autocomplete request builder, under the name the search lambdas cast to (ActionHandler case 2 sets its query). */
typealias PlaceSearchBuilder = com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest.Builder

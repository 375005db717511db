package placesheet

/** The sheet that saves a new place to the library: the feature edit dialog ([app.library.edit.FeatureEditDialog.show]). */
internal typealias SavePlaceSheet = app.library.edit.FeatureEditDialog

package store

import javax.inject.Inject

/** The GPS source setting's store as the developer options take it in; the source itself lives in the settings. */
class GpsSourceStore @Inject constructor()

package location

import javax.inject.Inject

/** The location provider as the developer options take it in; the recording service builds the provider that runs. */
class LocationProvider @Inject constructor()

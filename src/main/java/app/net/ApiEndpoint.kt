package app.net

/**
 * Where the app's server answers. The base URL is a setting: the system property
 * [PROPERTY] (the start command and the tests set it to the backend stand-in on this machine);
 * without it, the production address.
 */
object ApiEndpoint {
    const val PROPERTY = "slopes.backend"
    const val DEFAULT_BASE_URL = "https://api.example/api/v2/"

    /** The base URL of the API, always ending in a slash as Retrofit requires. */
    @JvmStatic
    val baseUrl: String
        get() {
            val configured = System.getProperty(PROPERTY)?.trim().orEmpty()
            if (configured.isEmpty()) return DEFAULT_BASE_URL
            return if (configured.endsWith("/")) configured else "$configured/"
        }
}

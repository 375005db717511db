package com.zalmetix.slopes.api

import app.net.ApiEndpoint

/**
 * The addresses the app's other HTTP stacks use, from the same setting as the API's base URL
 * (-Dslopes.backend, [ApiEndpoint]): with it set, each lies under the server's root (the setting
 * less "api/v2/"): the merch store under "store/", map styles under "styles/v1/", the web and
 * invite links at the root. Without it, each keeps its production address.
 */
object BackendUrls {
    private const val API_PATH = "api/v2/"

    /** The server's root as the setting names it, ending in a slash; null when it is unset. */
    @JvmStatic
    val root: String?
        get() {
            if (System.getProperty(ApiEndpoint.PROPERTY).isNullOrBlank()) return null
            return ApiEndpoint.baseUrl.removeSuffix(API_PATH)
        }

    /** [path] under the configured server's root, or [production] when no server is configured. */
    @JvmStatic
    fun server(path: String, production: String): String = root?.let { it + path } ?: production
}

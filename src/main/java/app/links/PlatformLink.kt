package app.links

/** A link for one platform, read from a {"platform", "url"} JSON object. Written from its caller. */
data class PlatformLink(val platform: String, val url: String)

package app.sos

/**
 * The paths of SOS share links. A share link names the share by one path segment:
 * `slopes://sos-share/ID` (the id is the whole path), or `slopes:///sos-share/ID` and
 * `https://<SOS host>/sos-share/ID` (the id follows the sos-share segment). Group 1 is the id.
 */
object SosLinks {
    /** The path of a link on the sos-share host: the id alone. */
    val sosSharePattern = Regex("^/([^/]+)/?$")

    /** The path of a link without that host: the sos-share segment, then the id. */
    val slopesPattern = Regex("^/sos-share/([^/]+)/?$")
}

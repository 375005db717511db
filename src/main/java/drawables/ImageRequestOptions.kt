package drawables

/** The initials image of a person without a photo, on the neutral avatar colour. */
fun ImageRequestOptions(initials: String): imagerequest.ImageRequestOptions =
    imagerequest.ImageRequestOptions(initials, 0xFF78909C.toInt())

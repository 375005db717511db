package map

/** The guide screen's map entry: its recenter button brings the camera back to the user. */
interface GuideMapFeature {
    fun recenter()
}

package app.map.data

import org.json.JSONObject

/** The share map's loaded data, as ResortsShareMapViewModel keeps it in MapShareState.data. */
sealed class MapShareData {
    /** The Mapbox style JSON, parsed. */
    data class Loaded(val style: JSONObject) : MapShareData()
}

package P4

import org.json.JSONObject

/** A mapping of one JSON object and its key (com.bumptech.glide.d_2.s maps every entry of an object with it). */
typealias PushFunction = (JSONObject, String) -> Any?

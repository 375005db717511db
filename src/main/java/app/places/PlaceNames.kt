package app.places

/** The place text an activity's location is stored as. */
object PlaceNames {
    /**
     * The place's parts, most local first ("Zermatt, Valais, Switzerland"): blank parts and a part
     * that repeats the one before it (a city-state's locality and region) are left out.
     */
    @JvmStatic
    fun formattedName(country: String, adminArea: String?, locality: String?): String =
        listOfNotNull(locality, adminArea, country)
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .fold(ArrayList<String>()) { parts, part ->
                if (parts.lastOrNull() != part) parts.add(part)
                parts
            }
            .joinToString(", ")
}

package app.records

/** The hemisphere a ski season belongs to; its value (1, 2) is what is stored. */
enum class Hemisphere(val value: Int) {
    NORTHERN(1),
    SOUTHERN(2);

    /** The first letter of the name, 'N' or 'S'. */
    val char: Char
        get() = name[0]
}

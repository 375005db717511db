package app.style.types

/** A style-spec enum value (visibility, icon anchor, projection name): the string the style holds. */
interface RangeMapper {
    val value: String
}

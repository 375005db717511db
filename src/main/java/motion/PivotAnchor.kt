package motion

/** The camera property an animator drives. */
enum class PivotAnchor {
    CENTER,
}

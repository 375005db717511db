package app.stats2

/**
 * The unit calories are shown in (a user setting; its name is what the settings store), kilocalories
 * or kilojoules.
 */
enum class EnergyType {
    KILOCALORIE,
    KILOJOULE,
}

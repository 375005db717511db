package app.stats2

/** The unit energy (calories burned) is shown in; saved in the settings by name (pref_energy_type). */
enum class EnergyType {
    KILOCALORIE,
    KILOJOULE,
}

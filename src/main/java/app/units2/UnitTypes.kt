// The units of the energy, speed, mass and length values (Energy2, Speed, Volume and Duration2 stand
// for Health Connect's Energy, Velocity, Mass and Length): factor to the base unit and, where the
// value prints it, the symbol, as connect-client gives them.
package app.units2

/** Energy units; the base unit is the calorie. */
enum class EnergyUnit(val baseFactor: Double, val symbol: String) {
    CALORIES(1.0, "cal"),
    KILOCALORIES(1000.0, "kcal"),
    JOULES(0.2390057361, "J"),
    KILOJOULES(239.0057361, "kJ"),
}

/** Speed units; the base unit is metres per second. */
enum class SpeedUnit(val baseFactor: Double, val symbol: String) {
    METERS_PER_SECOND(1.0, "meters/sec"),
    KILOMETERS_PER_HOUR(0.2777777777777778, "km/h"),
    MILES_PER_HOUR(0.447040357632, "miles/h"),
}

/** Mass units of [Volume] (Health Connect's Mass converts to it); the base unit is the gram. */
enum class VolumeUnit(val baseFactor: Double) {
    GRAMS(1.0),
    KILOGRAMS(1000.0),
    MILLIGRAMS(0.001),
    MICROGRAMS(0.000001),
    OUNCES(28.34952),
    POUNDS(453.59237),
}

/** Length units of [Duration2] (Health Connect's Length converts to it); the base unit is the metre. */
enum class TimeUnit2(val baseFactor: Double) {
    METERS(1.0),
    KILOMETERS(1000.0),
    MILES(1609.34),
    INCHES(0.0254),
    FEET(0.3048),
}

/** The companions the unit values keep as FACTORY. */
class EnergyCompanion
class SpeedCompanion
class MeasureFactory
class TimeCompanion
class PressureCompanion

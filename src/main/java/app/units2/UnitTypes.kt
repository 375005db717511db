// The units of the energy, speed and volume values (Health Connect's Energy, Velocity and Volume
// types: factor to the base unit and symbol, as connect-client gives them).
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

/** Volume units; the base unit is the litre. */
enum class VolumeUnit(val baseFactor: Double) {
    LITERS(1.0),
    MILLILITERS(0.001),
    FLUID_OUNCES_US(0.02957353),
}

/** The companions the unit values keep as FACTORY; the waiting lines call none of their members. */
class EnergyCompanion
class SpeedCompanion
class MeasureFactory
class PressureCompanion

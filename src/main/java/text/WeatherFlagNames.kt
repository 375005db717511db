// A forecast weather flag's fields under the names the forecast code imports: its type (snow, rain,
// wind, thaw, refreeze, thin, terrain), its effect (positive, negative, warn, neutral) and a
// parameter's unit (depth, ...), the enums WeatherFlag/WeatherParam read from the server's JSON.
package text

typealias FlagType = app.conditions.TrailCondition
typealias FlagEffect = app.conditions.ConditionStatus
typealias ParamUnit = app.conditions.MeasurementType

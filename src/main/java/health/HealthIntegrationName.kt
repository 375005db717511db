// Where health data goes (app.health.HealthSource), as the integrations screen names it.
package health

typealias HealthIntegration = app.health.HealthSource

/** The date-of-birth keeper (app.health.AgeManager) as the summary screen imports it. */
typealias AgeManager = app.health.AgeManager

/** The heart-rate zones of a day (app.health.HeartRateSummary) as the summary screen's state holds it. */
typealias HeartRateSummary = app.health.HeartRateSummary

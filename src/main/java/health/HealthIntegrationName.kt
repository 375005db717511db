// Where health data goes (app.health.HealthSource), as the integrations screen names it.
package health

typealias HealthIntegration = app.health.HealthSource

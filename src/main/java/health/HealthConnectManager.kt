package health

/** The start path's name for the Health Connect repository its provider builds. */
typealias HealthConnectManager = app.health.HealthConnectRepository

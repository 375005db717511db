package app.health

/** The screens' name for the Health Connect repository. */
typealias HealthConnectManager = HealthConnectRepository

package permissions

/**
 * The Health Connect permissions and status as the logbook screen holds them (the component
 * injects its Health Connect repository here).
 */
typealias PermissionsHelper = app.health.HealthConnectRepository

// The Health Connect helpers under the names the logbook and summary screens import: the injectors
// fill permissionsHelper with health.HealthConnectManager and healthConnectPermissionsCoordinator
// with healthui.HealthConnectHelper.
package permissions

typealias PermissionsHelper = health.HealthConnectManager
typealias HealthConnectPermissionsCoordinator = healthui.HealthConnectHelper

// The notification table's queries under the name the notification store gives them.
package db

typealias DatabaseNotificationQueries = com.zalmetix.slopes.db.NotificationQueries
typealias ActivityQueries = com.zalmetix.slopes.db.ActivityQueries

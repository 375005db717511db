// The notification table's queries under the name the notification store gives them.
package db

typealias DatabaseNotificationQueries = com.zalmetix.slopes.db.NotificationQueries
typealias ActivityQueries = com.zalmetix.slopes.db.ActivityQueries
// The library's row types under the query names UserMapRepository gives them.
typealias SelectCollectionsForList = app.db.CollectionListItem
typealias SelectForFeature = String
typealias SelectForCollection = String
typealias SelectForSearch = app.db.SelectForSearch
typealias SelectAllNamed = app.db.SelectAllNamed
typealias SelectAllForContents = app.db.SelectAllForContents

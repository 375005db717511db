package app.records

/**
 * The account's flat snapshot is one class: app.model.UserInfo (same twelve fields). The user
 * store builds it, and the record, onboarding and account states hold it under this name too.
 */
typealias UserInfo = app.model.UserInfo

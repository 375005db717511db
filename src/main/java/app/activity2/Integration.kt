package app.activity2

/** The account's connectable services, as the account API names them (app.activity.DeviceVendor). */
typealias Integration = app.activity.DeviceVendor

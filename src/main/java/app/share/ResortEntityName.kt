package app.share

/** The stored resort row (what the resort store's get gives) under the name the share state holds. */
typealias ResortEntity = com.zalmetix.slopes.db.Resort

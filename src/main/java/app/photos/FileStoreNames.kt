package app.photos

/** The photo file store the injector builds (LogbookViewModel reads its update stream). */
typealias FileStoreImpl = ActivityPhotoCache

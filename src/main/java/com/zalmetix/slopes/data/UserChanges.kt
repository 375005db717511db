package com.zalmetix.slopes.data

/** The account's metadata (name, email, flags, integrations) changed. */
object MetadataChange : UserChange()

/** The account's passes, pass ranges or pending activations changed. */
object PassChange : UserChange()

/** The favourite resorts changed. */
object FavoriteResortsChange : UserChange()

/** The recently viewed resorts changed. */
object RecentResortsChange : UserChange()

/** The push token or the analytics id changed. */
object DeviceIdsChange : UserChange()

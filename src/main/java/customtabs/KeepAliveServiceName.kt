package customtabs

/** The custom-tabs keep-alive service (AppUtilsKt.openUrl names it in the KEEP_ALIVE extra). */
typealias KeepAliveService = saschpe.android.customtabs.KeepAliveService

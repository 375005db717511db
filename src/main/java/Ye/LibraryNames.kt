package Ye

/** The custom-tabs keep-alive service under its short name. */
typealias a_2 = saschpe.android.customtabs.KeepAliveService

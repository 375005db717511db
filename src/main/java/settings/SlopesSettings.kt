package settings

/** The app's settings (app.deeplink.SlopesSettings) under the name the onboarding and account screens use. */
typealias SlopesSettings = app.deeplink.SlopesSettings

/** The energy unit setting under the summary screens' name. */
typealias EnergyUnit = app.stats2.EnergyType

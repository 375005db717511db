package config

import com.airbnb.mvrx.MavericksViewModelConfigFactory

/** Mavericks' view model configuration for the app (release checks: no debug state validation). */
class ConfigFactory : MavericksViewModelConfigFactory(false)

package configdefaults

import com.airbnb.mvrx.DefaultViewModelDelegateFactory
import com.airbnb.mvrx.ViewModelDelegateFactory

/** Mavericks' lazy view model delegates for fragments, as the library makes them by default. */
class ConfigDefaults : ViewModelDelegateFactory by DefaultViewModelDelegateFactory()

// Members of library classes that the application's start calls by other names. SlopesApplication
// sets Mavericks' global view model config and delegate factories as ConfigHolder.factory and
// ConfigHolder.provider; they forward to Mavericks' own properties, which the view models read.
@file:JvmName("StartMembersI4")

package librarymembers

import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksViewModelConfigFactory
import com.airbnb.mvrx.ViewModelDelegateFactory

/** Mavericks.viewModelConfigFactory */
var Mavericks.factory: MavericksViewModelConfigFactory
    get() = viewModelConfigFactory
    set(value) {
        viewModelConfigFactory = value
    }

/** Mavericks.viewModelDelegateFactory */
var Mavericks.provider: ViewModelDelegateFactory
    get() = viewModelDelegateFactory
    set(value) {
        viewModelDelegateFactory = value
    }

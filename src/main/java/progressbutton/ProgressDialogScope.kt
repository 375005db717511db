package progressbutton

import com.github.razir.progressbutton.ProgressParams

/** The progress-button library's spinner parameters, the receiver of a showProgress block. */
typealias ProgressDialogScope = ProgressParams

/** The spinner's colour resource, the library's progressColorRes. */
var ProgressParams.colorRes: Int?
    get() = progressColorRes
    set(value) { progressColorRes = value }

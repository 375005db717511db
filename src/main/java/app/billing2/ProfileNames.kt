// Profile installer names in this package (BillingHelper's asset-file role is the profile writer).
package app.billing2

import androidx.profileinstaller.ProfileInstaller

/** The profile installer's diagnostics callback. */
typealias FragmentHost = ProfileInstaller.DiagnosticsCallback

/** Reports a result code (with its data) to the callback. */
fun FragmentHost.dispatch(code: Int, data: Any?) = onResultReceived(code, data)

/** Reports that the profile asset is stored compressed, so it cannot be opened as a descriptor. */
fun FragmentHost.reportCompressedAsset() = onDiagnosticReceived(ProfileInstaller.DIAGNOSTIC_PROFILE_IS_COMPRESSED, null)

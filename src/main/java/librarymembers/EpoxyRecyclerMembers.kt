// Members of Epoxy's EpoxyRecyclerView that the code calls by their short names.
@file:Suppress("FunctionName", "unused")

package librarymembers

import com.airbnb.epoxy.EpoxyRecyclerView

/** requestModelBuild: the controller builds its models again. */
fun EpoxyRecyclerView.B0() = requestModelBuild()

package app.library.edit

import app.db.StringPair
import app.library.LibraryItemType
import com.airbnb.mvrx.MavericksState

/**
 * draft and original start equal, so a just-opened dialog counts as unchanged. A non-null savedId
 * closes the dialog, and failed shows an error alert.
 */
internal data class FeatureEditState(
    val isNew: Boolean,
    val type: LibraryItemType,
    val draft: FeatureDraft,
    val original: FeatureDraft,
    val storedColor: String? = null,
    val storedIcon: String? = null,
    val collections: List<StringPair> = emptyList(),
    val saving: Boolean = false,
    val savedId: String? = null,
    val failed: Boolean = false,
) : MavericksState {

    /**
     * Initial state from the dialog arguments; a missing feature id means a
     * new feature, an unknown type falls back to a place.
     */
    constructor(args: FeatureEditArgs) : this(
        isNew = args.featureId == null,
        type = LibraryItemType.findByRaw(args.type) ?: LibraryItemType.PLACE,
        draft = FeatureDraft(name = args.suggestedName),
        original = FeatureDraft(name = args.suggestedName),
    )
}

package app.search

import app.records.SnowSurface
import app.records.SportType
import app.sport.SportTitles
import com.bumptech.glide.d_2
import com.zalmetix.slopes.ui.search.GlobalSearchViewModel

/**
 * The value must match the kind; a mismatched type throws ClassCastException on the cast.
 */
class SearchResultMapper(
  private val mapper: GlobalSearchViewModel,
  private val kind: Int
) : (Any?) -> Any? {
  // Kind 0 labels a sport type; any other kind labels a snow surface.
  override fun invoke(value: Any?): Any? {
    return when (kind) {
      0 -> mapper.stringResources.getString(SportTitles.titleRes(value as SportType))
      else -> mapper.stringResources.getString(d_2.t(value as SnowSurface))
    }
  }
}

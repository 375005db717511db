/*
 * Fills a bottom sheet for a selected map feature with a type subtitle, a location row built from
 * the loaded mappings and resorts, a two-column grid of amenity and rental entries, a horizontal
 * row of square cards, and a map-source note. The binding is inflated once at construction, and
 * the action button is wired in init. Each bind call rebuilds every section from the feature, the
 * search state and languageManager. The grid and card containers are cleared first, so repeated
 * binds replace children instead of stacking them. Every `when` here covers the same twelve
 * feature kinds, so a new kind needs a branch in each of them.
 */
package app.mapping.info

import librarymembers.*
import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import app.activity3.Resort
import app.altitude.UiHelper
import app.core2.GenericMappingInfo
import app.core2.SortComparator
import app.localization.displayName
import app.mapping.text.icon
import app.mapping.text.translateBuilding
import app.mapping.text.translateParksAndTrails
import app.mapping.text.translated
import app.mapping.text.translatedType
import app.mapsearch.MapSearchState
import app.premium.MapNodeCardView
import app.resort.ResortInfo
import app.resort.map.ActivityKind
import app.resort.map.Base
import app.resort.map.Building
import app.resort.map.DefaultSnowFilter
import app.resort.map.FeatureInfo
import app.resort.map.Gate
import app.resort.map.LiftStructure
import app.resort.map.MappingSource
import app.resort.map.Node
import app.resort.map.ParkInfo
import app.resort.map.RelationFeature
import app.resort.map.RentalKind
import app.resort.map.ResortRouteEvent
import app.resort.map.RopeFeature
import app.resort.map.SnowFilter
import app.resort.map.StagingAreaFeature
import app.resort.map.WayFeature
import app.resort.map.ZoneFeature
import app.widget.FlowLayoutParams
import com.bumptech.glide.c_2
import com.bumptech.glide.d_2
import com.zalmetix.slopes.databinding.ViewAmenityInfoBottomSheetBinding
import com.zalmetix.slopes.ui.R
import com.google.android.material.textview.MaterialTextView
import kotlin.math.roundToInt

/**
 * Both overrides that wire the layout are final, so subclasses share this binding, the listener
 * forwarding and the whole bind sequence.
 */
abstract class AmenityInfoView(
    context: Context
) : FeatureInfoView(context) {
    /**
     * Passing this view as the parent places the inflated layout inside it. Initializers run in
     * textual order, so the binding already exists when the init block below attaches the click
     * handler.
     */
    val binding = ViewAmenityInfoBottomSheetBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Hands the base view the text view from this layout, so shared code can reach it without
     * knowing the binding.
     */
    override val osmInfoTextView: MaterialTextView get() = binding.osmInfoView

    /**
     * Passes the current listener on to the location view, so its callbacks reach the same target
     * as this sheet's.
     */
    final override fun onListenerSet() {
        binding.locationView.setListener(listener)
    }

    init {
        // Both listener and feature are read when the click happens, so the click uses the feature
        // from the latest bind and does nothing while no listener is set.
        binding.actionButton.setOnClickListener {
            listener?.launchFeatureDownload(feature)
        }
    }

    final override fun bind(feature: FeatureInfo, filter: SnowFilter?, resort: Resort, mapSource: MappingSource, state: MapSearchState, activityContext: ActivityContext?) {
        // The base bind runs first, before any section below is filled.
        super.bind(feature, DefaultSnowFilter, resort, mapSource, state, activityContext)

        // ParkInfo falls back to the walkway title and Gate to an empty string when no translated
        // type exists, while Way, StagingArea, Rope and Zone features always show a blank
        // subtitle.
        binding.subtitleText.text = when (feature) {
            is Base -> feature.translatedType(languageManager)
            is Building -> feature.translatedType(languageManager)
            is LiftStructure -> feature.translatedType(languageManager)
            is ResortRouteEvent -> feature.translatedType(languageManager)
            is ParkInfo -> feature.translatedType(languageManager) ?: languageManager.getString(R.string.title_walkway)
            is WayFeature -> ""
            is StagingAreaFeature -> ""
            is Gate -> feature.translatedType(languageManager) ?: ""
            is Node ->  feature.translatedType(languageManager)
            is RelationFeature -> feature.translatedType(languageManager)
            is RopeFeature -> ""
            is ZoneFeature -> ""
        }

        // Find the mapping that contains this feature and the resort it belongs to
        val mappingWithResort: d_2 = when (feature) {
            is Base -> c_2.F(feature.id, state.mappings, state.resorts.value ?: emptyList())
            is Building -> c_2.G(feature.id, state.mappings, state.resorts.value ?: emptyList())
            is Gate -> c_2.H(feature.id, state.mappings, state.resorts.value ?: emptyList())
            is LiftStructure -> c_2.I(feature.id, state.mappings, state.resorts.value ?: emptyList())
            is ParkInfo -> c_2.K(feature.id, state.mappings, state.resorts.value ?: emptyList())
            is Node -> {
                // Mappings are scanned in list order and the first one holding a node with this id
                // wins. If none matches, resolvedMapping is null and the resort lookup then
                // compares each resort id against null.
                val resolvedMapping = state.mappings.firstOrNull {
                    it.nodes.any { mappingNode ->
                        mappingNode.id == feature.id
                    }
                }
                // A null resort list yields a null resort even when a mapping was found.
                val resort = state.resorts.value?.firstOrNull { resort ->
                    resort.id == resolvedMapping?.resort
                }

                GenericMappingInfo(resort, resolvedMapping)
            }
            is RelationFeature -> {
                // Same first-match search as for nodes, run over each mapping's relations.
                val resolvedMapping = state.mappings.firstOrNull {
                    it.relations.any { mappingRelation ->
                        mappingRelation.id == feature.id
                    }
                }
                val resort = state.resorts.value?.firstOrNull { resort ->
                    resort.id == resolvedMapping?.resort
                }

                GenericMappingInfo(resort, resolvedMapping)
            }
            is RopeFeature -> {
                // Rope lookup; a rope id present in two mappings resolves to whichever comes
                // first.
                val resolvedMapping = state.mappings.firstOrNull {
                    it.ropes.any { mappingRope ->
                        mappingRope.id == feature.id
                    }
                }
                val resort = state.resorts.value?.firstOrNull { resort ->
                    resort.id == resolvedMapping?.resort
                }

                GenericMappingInfo(resort, resolvedMapping)
            }
            is StagingAreaFeature -> {
                val resolvedMapping = state.mappings.firstOrNull {
                    it.stagingAreas.any { stagingArea ->
                        stagingArea.id == feature.id
                    }
                }
                val resort = state.resorts.value?.firstOrNull { resort ->
                    resort.id == resolvedMapping?.resort
                }

                GenericMappingInfo(resort, resolvedMapping)
            }
            is ResortRouteEvent -> c_2.J(feature.id, state.mappings, state.resorts.value ?: emptyList())
            is ZoneFeature -> {
                val resolvedMapping = state.mappings.firstOrNull {
                    it.zones.any { zone ->
                        zone.id == feature.id
                    }
                }
                val resort = state.resorts.value?.firstOrNull { resort ->
                    resort.id == resolvedMapping?.resort
                }

                GenericMappingInfo(resort, resolvedMapping)
            }
            is WayFeature -> {
                // A null or empty way id skips the search entirely and leaves the mapping null, so
                // an empty id never matches a way whose id is also empty.
                val resolvedMapping = feature.id?.takeIf { it.isNotEmpty() }?.let { featureId ->
                    state.mappings.firstOrNull {
                        it.ways.any { way ->
                            way.id == featureId
                        }
                    }
                }
                val resort = state.resorts.value?.firstOrNull { resort ->
                    resort.id == resolvedMapping?.resort
                }

                GenericMappingInfo(resort, resolvedMapping)
            }
        }

        val searchingMultipleResorts = state.isSearchingMultipleResorts

        binding.locationView.apply {
            // Both values are derived from the feature together with the resolved mapping info.
            val buildingInfo = feature.translateBuilding(languageManager, mappingWithResort.u())
            val parksAndTrails = feature.translateParksAndTrails(languageManager, mappingWithResort.u())

            // The row appears when several resorts are being searched or when either lookup
            // produced something. Otherwise it is hidden, although setInfo below still runs.
            visibility = if (searchingMultipleResorts || buildingInfo != null || parksAndTrails.isNotEmpty()) View.VISIBLE else View.GONE

            // isNetworkedResort is fixed to true for every feature shown by this view.
            val resortInfo = ResortInfo(
                searchingMultipleResorts = searchingMultipleResorts,
                resortLabel = mappingWithResort.z()?.let { it.displayName(languageManager) },
                openStatus = buildingInfo,
                relatedTrailsAndParks = parksAndTrails,
                isNetworkedResort = true
            )
            setInfo(resortInfo)
        }

        // Only Base, Building and Node features carry amenities. The list is ordered by the
        // comparator built with 11 before it becomes rows.
        val amenities: List<ActivityKind> = when (feature) {
            is Base -> feature.amenities
            is Building -> feature.amenities
            is Gate -> emptyList()
            is LiftStructure -> emptyList()
            is Node -> feature.amenities
            is RelationFeature -> emptyList()
            is RopeFeature -> emptyList()
            is StagingAreaFeature -> emptyList()
            is ResortRouteEvent -> emptyList()
            is ParkInfo -> emptyList()
            is WayFeature -> emptyList()
            is ZoneFeature -> emptyList()
        }.sortedWith(SortComparator(11))

        // An amenity lacking either an icon or a translation is dropped, so three amenities can
        // produce fewer than three rows.
        val amenitySuggestions: List<Pair<Int, String>> = amenities.mapNotNull { amenity ->
            val icon = amenity.icon
            val text = amenity.translated(languageManager)

            if (icon != null && text != null) icon to text
            else null
        }

        // A Building's rentals may be null and are treated as an empty list.
        val shops: List<RentalKind> = when (feature) {
            is Base -> feature.rentals
            is Building -> feature.rentals ?: emptyList()
            is Gate -> emptyList()
            is LiftStructure -> emptyList()
            is Node -> feature.rentals
            is StagingAreaFeature -> emptyList()
            is RelationFeature -> emptyList()
            is RopeFeature -> emptyList()
            is ResortRouteEvent -> emptyList()
            is ParkInfo -> emptyList()
            is WayFeature -> emptyList()
            is ZoneFeature -> emptyList()
        }.sortedWith(SortComparator(12))

        val shopSuggestions: List<Pair<Int, String>> = shops.mapNotNull { shop ->
            val icon = shop.icon
            val text = shop.translated(languageManager)

            if (icon != null && text != null) icon to text
            else null
        }

        // Amenity rows always come before rental rows, whatever each list's own sort order.
        val allSuggestions = amenitySuggestions + shopSuggestions

        // The label hides when there are no rows, and clearing the layout removes the rows left by
        // the previous bind.
        binding.labelText.visibility = if (allSuggestions.isEmpty()) View.GONE else View.VISIBLE
        binding.flexboxLayout.removeAllViews()

        allSuggestions.forEach { (icon, label) ->
            val iconSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, binding.root.resources.displayMetrics).roundToInt()

            val itemView = MaterialTextView(context, null, 2130970118).apply {
                text = label
                gravity = Gravity.CENTER_VERTICAL
                val drawable = ResourcesCompat.getDrawable(resources, icon, null)?.apply {
                    // setCompoundDrawables draws using the drawable's current bounds, so without
                    // this the icon would have no size.
                    setBounds(0, 0, iconSizePx, iconSizePx)
                }
                setCompoundDrawables(drawable, null, null, null)
                // Gap between the icon and the text, 8 dp converted to pixels and rounded.
                compoundDrawablePadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics).roundToInt()
            }

            // Two items per row
            val itemParams = FlowLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT).apply {
                widthPercent = 0.5f
            }

            binding.flexboxLayout.addView(itemView, itemParams)
        }

        // The header string is chosen by whether the feature is a Base.
        binding.headerText.text = context.getString(if (feature is Base) 2132019285 else 2132019288)

        // Each element becomes a name paired with its icons, with amenity icons placed before
        // rental icons and icon-less entries skipped. The list keeps its order.
        val nodesToIcons = mappingWithResort.w().mapNotNull { node ->
            val name = node.translatedType(languageManager)
            if (name.isNullOrBlank()) return@mapNotNull null // skip nodes without a name

            val amenitiesIcons = node.amenities
                .sortedWith(SortComparator(13))
                .mapNotNull { it.icon }

            val shopsIcons = node.rentals
                .sortedWith(SortComparator(14))
                .mapNotNull { it.icon }

            val icons = amenitiesIcons + shopsIcons

            name to icons
        }

        // The whole card section hides when no element has a usable name.
        binding.containerLayout.visibility = if (nodesToIcons.isEmpty()) View.GONE else {
            View.VISIBLE
        }

        binding.detailsLayout.removeAllViews()

        // Three spacing gaps are removed from the screen width and the rest is divided by 2.3.
        // With a 1080 px screen and 16 px spacing this gives (1080 − 48) / 2.3 ≈ 448.7, rounded to
        // 449, so a little over two cards fit on screen.
        val cardWidth = ((UiHelper.screenWidth - resources.getDimensionPixelSize(2131166366).times(3)) / 2.3).roundToInt()

        nodesToIcons.forEachIndexed { index, (name, icons) ->
            val nodeCard = MapNodeCardView(context = context).apply {
                // Inside apply, binding resolves to the card's own binding, not this sheet's.
                binding.titleTextView.text = name
                binding.iconsLayout.removeAllViews()

                icons.forEach { icon ->
                    val iconSizePx = resources.getDimensionPixelSize(R.dimen.building_item_icon_size)
                    val imageView = ImageView(context).apply {
                        setImageResource(icon)
                    }
                    // Every icon gets the same fixed square size, whatever its drawable's own
                    // size.
                    binding.iconsLayout.addView(imageView, ViewGroup.LayoutParams(iconSizePx, iconSizePx))
                }
            }

            // Cards are square. Only cards after the first get a start margin, so spacing appears
            // between cards and never before the first.
            val params = LinearLayout.LayoutParams(cardWidth, cardWidth).apply {
                if (index > 0) {
                    marginStart = resources.getDimensionPixelSize(2131166366)
                } else {
                    marginStart = 0
                }
            }

            binding.detailsLayout.addView(nodeCard, params)
        }

        // The note shows for every mapping source except SLOPES.
        binding.osmInfoView.visibility = if (mapSource != MappingSource.SLOPES) View.VISIBLE else View.GONE
    }
}

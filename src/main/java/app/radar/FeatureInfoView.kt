/*
 * Shows the details of one selected map feature in an inflated bottom-sheet layout, as an abstract
 * subclass of BaseTrailInfoView. The constructor inflates and binds the layout once, and every
 * later bind call fills it again from scratch. bind first finds the mapping and resort that own
 * the feature. It then fills the title, the location row, a card of amenity and shop tags, a strip
 * of square node tiles and the subtitle visibility. Each step switches on the feature's concrete
 * type, so each subtype decides which of these sections get content.
 */
package app.radar

import app.activity.importer.SortComparator
import com.zalmetix.slopes.db.Resort
import app.common.screenWidth
import app.display.ScreenLayout
import app.dispatch3.PremiumMapUpsellView
import app.flexlayout.FlexLayoutParams
import app.library2.ActionClickListener
import app.map.search.MapSearchState
import app.mapping2.GenericMappingInfo
import app.profile.ResortInfo
import app.resort.model.Amenity
import app.resort.model.Base
import app.resort.model.Building
import app.resort.model.FeatureStatus2
import app.resort.model.FeatureStatusUnknown
import app.resort.model.Gate
import app.resort.model.LiftStructure
import app.resort.model.MapFeature
import app.resort.model.MapSource
import app.resort.model.Node2
import app.resort.model.Relation
import app.resort.model.ResolvedMapping
import app.resort.model.Rope
import app.resort.model.Shop
import app.resort.model.StagingArea
import app.resort.model.Trail
import app.resort.model.Walkway
import app.resort.model.Way
import app.resort.model.Zone
import app.stats2.LayoutMode
import app.stats2.ResortNames
import app.util3.AppHelpers
import app.mapping.MappingInfo as QueryFactory
import resolve.resolveAmenity
import resolve.resolveBuilding
import resolve.resolveGate
import resolve.resolveLift
import resolve.resolveTrail
import resolve.resolveWalkway
import com.bumptech.glide.d_2
import com.zalmetix.slopes.databinding.ViewAmenityInfoBottomSheetBinding
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ViewBuildingNodeBinding
import com.zalmetix.slopes.ui.mapping.SearchRowLocationView
import com.google.android.material.textview.MaterialTextView
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Subclasses share this layout and bind logic; bind and onListenerAttached are final, so
 * subclasses cannot replace how the sheet is filled.
 */
abstract class FeatureInfoView(context: Context) : BaseTrailInfoView(context) {

    /**
     * Set once in init and reused by every bind call; the views it holds are cleared and refilled
     * each time rather than recreated.
     */
    val binding: ViewAmenityInfoBottomSheetBinding

    /**
     * Refers to the same view as binding.subtitleText, whose visibility bind sets from the map
     * source as its last step.
     */
    final override val osmInfoTextView: MaterialTextView

    init {
        // The layout must be inflated into this view before bind(this) runs, because the binding
        // looks up its child views inside this view.
        LayoutInflater.from(getContext()).inflate(R.layout.view_amenity_info_bottom_sheet, this)
        val viewAmenityInfoBottomSheetBinding = ViewAmenityInfoBottomSheetBinding.bind(this)

        this.binding = viewAmenityInfoBottomSheetBinding
        val materialTextView = viewAmenityInfoBottomSheetBinding.subtitleText

        this.osmInfoTextView = materialTextView
        // The action button's clicks go to an ActionClickListener built with this view.
        viewAmenityInfoBottomSheetBinding.actionButton.setOnClickListener(ActionClickListener(11, this))
    }

    /**
     * Copies the current listener to the location row so that row reports to the same listener as
     * this view.
     */
    final override fun onListenerAttached() {
        this.binding.locationRow.listener = listener
    }

    /**
     * Rebuilds every section on each call; containers are emptied before they are refilled, so
     * binding a new feature does not leave rows or tiles from the previous one.
     */
    final override fun bind(
            feature: MapFeature,
            status: FeatureStatus2,
            resort: Resort,
            mapSource: MapSource,
            state: MapSearchState,
            contract: ResortSearchContract
    ) {
        // The superclass receives FeatureStatusUnknown here, whatever status value was passed to
        // this method.
        super.bind(
                feature,
                FeatureStatusUnknown,
                resort,
                mapSource,
                state,
                contract
        )

        val binding2 = this.binding
        val hoursText: TextView = binding2.hoursText
        val detailsLayout: ViewGroup = binding2.detailsLayout
        val tagsLayout: ViewGroup = binding2.tagsLayout

        hoursText.text = MappingHelper.featureTitle(feature, languageManager)

        val mappings = state.mappings
        // A null resort list becomes empty, so the lookups below find no resort and return a null
        // resort instead of failing.
        @Suppress("UNCHECKED_CAST")
        val resorts = state.resorts() as List<Resort>? ?: emptyList()

        // This when has no else branch, so as an expression it compiles only while these twelve
        // branches cover every MapFeature subtype. A new subtype needs a branch here and in each
        // when below.
        val queryFactory: QueryFactory = when (feature) {
            is Base -> resolveAmenity(feature.id, mappings, resorts)
            is Building -> resolveBuilding(feature.id, mappings, resorts)
            is Gate -> resolveGate(feature.id, mappings, resorts)
            is LiftStructure -> resolveLift(feature.id, mappings, resorts)
            is Trail -> resolveTrail(feature.id, mappings, resorts)
            is Walkway -> resolveWalkway(feature.id, mappings, resorts)
            is Node2 -> {
                val idObj = feature.id

                var candidateMatch1: ResolvedMapping? = null
                // Keeps the first mapping, in list order, whose nodes include the id; the labelled
                // break ends both loops at that first hit. If mappings A and B both list the node,
                // A is used.
                candidates@ for (candidateItem in mappings) {
                    val candidateList = candidateItem.nodes
                    // Skipping an empty list only saves entering the inner loop; the result is the
                    // same.
                    if (candidateList.isEmpty()) {
                        continue
                    }
                    for (candidateNode in candidateList) {
                        if (candidateNode.id == idObj) {
                            candidateMatch1 = candidateItem
                            break@candidates
                        }
                    }
                }

                // The resort is chosen by matching its id to the found mapping's resort. When no
                // mapping matched, each id is compared with null instead.
                var matchingResort: Resort? = null
                for (resortItem in resorts) {
                    if (resortItem.id == candidateMatch1?.resort) {
                        matchingResort = resortItem
                        break
                    }
                }

                // Either argument may be null when nothing matched; the later steps read its
                // mapping, resort and nodes as they stand.
                GenericMappingInfo(matchingResort, candidateMatch1)
            }
            is Relation -> {
                val idStr = feature.id
                var relationMatch: ResolvedMapping? = null
                // Same first-match search as for nodes, over each mapping's relations.
                relations@ for (rel in mappings) {
                    val relationsItems = rel.relations
                    if (relationsItems.isEmpty()) {
                        continue
                    }
                    for (relationItem in relationsItems) {
                        if (relationItem.id == idStr) {
                            relationMatch = rel
                            break@relations
                        }
                    }
                }

                var matchingResort: Resort? = null
                for (resortItem in resorts) {
                    if (resortItem.id == relationMatch?.resort) {
                        matchingResort = resortItem
                        break
                    }
                }
                GenericMappingInfo(
                        matchingResort,
                        relationMatch
                )
            }
            is Rope -> {
                val idStr = feature.id
                var mappingMatch: ResolvedMapping? = null
                // Same first-match search, over each mapping's ropes.
                ropes@ for (semanticsMapping in mappings) {
                    val ropesItems = semanticsMapping.ropes
                    if (ropesItems.isEmpty()) {
                        continue
                    }
                    for (ropeItem in ropesItems) {
                        if (ropeItem.id == idStr) {
                            mappingMatch = semanticsMapping
                            break@ropes
                        }
                    }
                }

                var matchingResort: Resort? = null
                for (resortItem in resorts) {
                    if (resortItem.id == mappingMatch?.resort) {
                        matchingResort = resortItem
                        break
                    }
                }

                GenericMappingInfo(matchingResort, mappingMatch)
            }
            is StagingArea -> {
                val idStr = feature.id

                var stagingMatch: ResolvedMapping? = null
                // Same first-match search, over each mapping's staging areas.
                stagingAreas@ for (stagingArea in mappings) {
                    val stagingItems = stagingArea.stagingAreas
                    if (stagingItems.isEmpty()) {
                        continue
                    }
                    for (stagingItem in stagingItems) {
                        if (stagingItem.id == idStr) {
                            stagingMatch = stagingArea
                            break@stagingAreas
                        }
                    }
                }

                var matchingResort: Resort? = null
                for (resortItem in resorts) {
                    if (resortItem.id == stagingMatch?.resort) {
                        matchingResort = resortItem
                        break
                    }
                }

                GenericMappingInfo(matchingResort, stagingMatch)
            }
            is Way -> {
                val idCursor = feature.id
                var wayMatch: ResolvedMapping? = null
                // Ways without an id are never looked up
                if (idCursor != null && idCursor.length != 0) {
                    ways@ for (resolvedMapping in mappings) {
                        val wayCursor = resolvedMapping.ways
                        if (wayCursor.isEmpty()) {
                            continue
                        }
                        for (wayItem in wayCursor) {
                            if (wayItem.id == idCursor) {
                                wayMatch = resolvedMapping
                                break@ways
                            }
                        }
                    }
                }

                // The resort lookup still runs when the way search was skipped, comparing against
                // a null mapping.
                var matchingResort: Resort? = null
                for (resortItem in resorts) {
                    if (resortItem.id == wayMatch?.resort) {
                        matchingResort = resortItem
                        break
                    }
                }

                GenericMappingInfo(matchingResort, wayMatch)
            }
            is Zone -> {
                val idStr20 = feature.id

                var foundMapping: ResolvedMapping? = null
                // Same first-match search, over each mapping's zones.
                zones@ for (mapping in mappings) {
                    val zones2 = mapping.zones
                    if (zones2.isEmpty()) {
                        continue
                    }
                    for (item2 in zones2) {
                        if (item2.id == idStr20) {
                            foundMapping = mapping
                            break@zones
                        }
                    }
                }

                var matchingResort: Resort? = null
                for (item3 in resorts) {
                    if (item3.id == foundMapping?.resort) {
                        matchingResort = item3
                        break
                    }
                }
                GenericMappingInfo(matchingResort, foundMapping)
            }
        }
        val queryFactory1 = queryFactory
        val isSearching = state.isSearchingMultipleResorts
        val searchRowLocationView: SearchRowLocationView = binding2.locationRow

        val languageManager3 = this.languageManager
        val labelMapping = queryFactory1.mapping
        // Only buildings get a label for the location row; every other type gives null.
        val labelPair = when (feature) {
            is Building -> MappingHelper.buildingLabel(feature, languageManager3, labelMapping)
            is Base, is Gate, is LiftStructure, is Node2, is Relation, is Rope, is StagingArea,
            is Trail, is Walkway, is Way, is Zone -> null
        }

        val languageManager2 = this.languageManager
        val resort13 = queryFactory1.mapping

        // Four types have no detail rows at all: Node2, Relation, Rope, StagingArea, Way and Zone
        // all yield an empty list.
        val detailRows = when (feature) {
            is Base -> MappingHelper.baseDetails(feature, languageManager2, resort13)
            is Building -> MappingHelper.buildingDetails(feature, languageManager2, resort13)
            is Gate -> MappingHelper.gateDetails(feature, languageManager2, resort13)
            is LiftStructure -> MappingHelper.liftDetails(feature, languageManager2, resort13)
            is Node2 -> emptyList()
            is Relation -> emptyList()
            is Rope -> emptyList()
            is StagingArea -> emptyList()
            is Trail -> MappingHelper.trailDetails(feature, languageManager2, resort13)
            is Walkway -> MappingHelper.walkwayDetails(feature, languageManager2, resort13)
            is Way -> emptyList()
            is Zone -> emptyList()
        }

        // The row is hidden only when all three hold: no multi-resort search, no label and no
        // detail rows. A Zone outside a multi-resort search is hidden, but the same Zone during
        // one stays visible.
        val shouldHide = !isSearching && labelPair == null && detailRows.isEmpty()
        val locationRowVisibility = if (shouldHide) View.GONE else View.VISIBLE

        searchRowLocationView.visibility = locationRowVisibility
        val location30 = queryFactory1.resort
        // The resort name is looked up only when a resort was resolved; otherwise the row gets
        // null for it.
        val name30 = if (location30 != null) ResortNames.getDisplayName(location30, this.languageManager) else null
        searchRowLocationView.info = ResortInfo(isSearching, name30, labelPair, detailRows, true)

        // For Base and Building, filterIsInstance keeps only Amenity elements and drops anything
        // else, nulls included; Node2's list is used as it is.
        val list18: List<Amenity> = when (feature) {
            is Base -> feature.amenities.filterIsInstance<Amenity>()
            is Building -> feature.amenities.filterIsInstance<Amenity>()
            is Gate -> emptyList()
            is LiftStructure -> emptyList()
            is Node2 -> feature.amenities
            is Relation -> emptyList()
            is Rope -> emptyList()
            is StagingArea -> emptyList()
            is Trail -> emptyList()
            is Walkway -> emptyList()
            is Way -> emptyList()
            is Zone -> emptyList()
        }

        val list19 = list18.sortedWith(SortComparator(24))
        val pairList = ArrayList<Pair<Int, String>>()

        for (item in list19) {
            val icon5 = MappingHelper.amenityIcon(item)

            val label18 = MappingHelper.amenityName(item, this.languageManager)
            // An amenity appears as a tag only if it has both an icon and a name; otherwise it is
            // silently dropped.
            val amenityPair = if (icon5 != null && label18 != null) Pair(icon5, label18) else null
            if (amenityPair != null) {
                pairList.add(amenityPair)
            }
        }

        val shops: List<Shop> = when (feature) {
            is Base -> feature.shops.filterIsInstance<Shop>()
            is Building -> feature.shops ?: emptyList()
            is Gate -> emptyList()
            is LiftStructure -> emptyList()
            is Node2 -> feature.shops
            is Relation -> emptyList()
            is Rope -> emptyList()
            is StagingArea -> emptyList()
            is Trail -> emptyList()
            is Walkway -> emptyList()
            is Way -> emptyList()
            is Zone -> emptyList()
        }

        val sortedShops = shops.sortedWith(SortComparator(25))

        val icons = ArrayList<Pair<Int, String>>()

        for (item2 in sortedShops) {
            val icon = MappingHelper.shopIcon(item2)

            val label2 = MappingHelper.shopName(item2, this.languageManager)
            val shopPair = if (icon != null && label2 != null) Pair(icon, label2) else null
            if (shopPair != null) {
                icons.add(shopPair)
            }
        }

        // Amenity tags come before shop tags, each group in its own sorted order.
        val tagPairs = pairList + icons

        val hasTags = !tagPairs.isEmpty()

        val cardViewVisibility = if (hasTags) View.VISIBLE else View.GONE

        binding2.cardView.visibility = cardViewVisibility
        // Old tag views are removed before new ones are added, so rebinding does not stack them.
        tagsLayout.removeAllViews()

        for (icon3 in tagPairs) {
            val tagIcon = icon3.first
            val tagText = icon3.second
            // Converts 24 dp to pixels with the screen's display metrics; at a density of 2.0,
            // applyDimension gives 48.0 before d_2.L is applied.
            val iconSizePx = d_2.L(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24.0f, binding2.root.resources.displayMetrics))

            val mapTextView = MaterialTextView(this.context, null, R.attr.tagTextStyle)

            mapTextView.text = tagText
            // Centred vertically, the text lines up with its icon.
            mapTextView.gravity = Gravity.CENTER_VERTICAL

            val resBound = iconSizePx

            val drawable: Drawable? = mapTextView.resources.getDrawable(tagIcon, null)
            if (drawable != null) {
                // setCompoundDrawables draws using the bounds already set on the drawable, so the
                // icon is sized to the square computed above.
                drawable.setBounds(0, 0, resBound, resBound)
            }

            mapTextView.setCompoundDrawables(drawable, null, null, null)

            // Leaves 8 dp between the icon and the tag text, converted to pixels the same way as
            // the icon size.
            mapTextView.compoundDrawablePadding = d_2.L(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f, mapTextView.resources.displayMetrics))

            val flexLayoutParams = FlexLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT)
            // Each tag gets a flex basis of half the container, laying the tags out in two
            // columns.
            flexLayoutParams.flexBasisPercent = 0.5f
            tagsLayout.addView(mapTextView, flexLayoutParams)
        }

        // Base features get their own sheet title; every other type shares the generic one.
        val title = if (feature is Base) R.string.feature_info_base_title else R.string.feature_info_title

        binding2.titleText.text = this.context.getString(title)
        // These nodes come from the resolved mapping info, not from the feature itself.
        val nodeList = queryFactory1.nodes
        val transformedList = ArrayList<Pair<String, List<Int>>>()

        for (node in nodeList) {
            val transformed = MappingHelper.nodeTitle(node, this.languageManager)

            val transformedPair: Pair<String, List<Int>>?
            if (transformed.isBlank()) {
                transformedPair = null
            } else {

                val amenities2 = node.amenities.sortedWith(SortComparator(26))

                val amenityLabels = ArrayList<Int>()

                for (amenity in amenities2) {
                    val iconRes = MappingHelper.amenityIcon(amenity)
                    if (iconRes != null) {
                        amenityLabels.add(iconRes)
                    }
                }

                val shops2 = node.shops.sortedWith(SortComparator(27))

                val shopLabels = ArrayList<Int>()

                for (shop in shops2) {
                    val shopRes = MappingHelper.shopIcon(shop)
                    if (shopRes != null) {
                        shopLabels.add(shopRes)
                    }
                }
                // On each tile, amenity icons come before shop icons; items without an icon
                // resource are left out.
                val list21 = amenityLabels + shopLabels
                transformedPair = Pair(transformed, list21)
            }
            if (transformedPair != null) {
                transformedList.add(transformedPair)
            }
        }

        val nodesVisible = !transformedList.isEmpty()
        val visibility = if (nodesVisible) View.VISIBLE else View.GONE

        // The tile area is hidden when no node has a non-blank title.
        binding2.contentLayout.visibility = visibility
        detailsLayout.removeAllViews()
        val context = this.context

        // In PANE layout mode the tiles are sized against the pane's width, otherwise against the
        // full screen width.
        val totalWidth = if (ScreenLayout.layoutMode(context) == LayoutMode.PANE) ScreenLayout.paneWidth(context) else screenWidth(context)

        // Three spacer widths are subtracted from the total. For example, 1080 px minus 3 × 48 px
        // leaves 936 px.
        val contentWidth = totalWidth - this.resources.getDimensionPixelSize(R.dimen.settings_top_spacer) * 3

        // Node tiles are sized so that a little more than two fit across the content width
        val ideal = d_2.K(contentWidth / 2.3)

        var nodeIndex = 0

        for (pair in transformedList) {
            val view = PremiumMapUpsellView(this.context, 1)

            val labelText = pair.first

            val iconIds = pair.second

            // The cast fails with a ClassCastException if the view's binding is not a
            // ViewBuildingNodeBinding.
            val nodeBinding = view.binding as ViewBuildingNodeBinding

            val titleTextView: TextView = nodeBinding.titleTextView
            val iconsContainer: ViewGroup = nodeBinding.iconsLayout
            titleTextView.text = labelText
            // Clears any icons the new view may already hold before adding this node's icons.
            iconsContainer.removeAllViews()

            for (iconId in iconIds) {

                val iconResId = iconId

                // Every icon uses the same square size taken from building_item_icon_size.
                val iconSize = view.resources.getDimensionPixelSize(R.dimen.building_item_icon_size)

                val icon = ImageView(view.context)

                icon.setImageResource(iconResId)

                iconsContainer.addView(icon, ViewGroup.LayoutParams(iconSize, iconSize))
            }

            // Only tiles after the first get a start margin, so spacing appears between tiles but
            // not before the first one.
            val itemMargin = if (nodeIndex == 0) 0 else this.resources.getDimensionPixelSize(R.dimen.settings_top_spacer)
            val nodeParams: ViewGroup.MarginLayoutParams = LinearLayout.LayoutParams(ideal, ideal)
            nodeParams.marginStart = itemMargin

            detailsLayout.addView(view, nodeParams)
            nodeIndex++
        }

        val titleText = binding2.subtitleText

        // The subtitle, which is also osmInfoTextView, is shown for every map source except
        // SLOPES.
        val subtitleVisibility = if (mapSource != MapSource.SLOPES) View.VISIBLE else View.GONE

        titleText.visibility = subtitleVisibility
    }
}

/*
 * Routes one call with a single argument to the action chosen by switchId: each branch casts
 * receiver and p1 to the types that kind expects, then calls a view model, fragment, dialog,
 * controller or service. Most branches only forward the argument, wrap it in a reducer or launch a
 * coroutine task with it. Kind 16 renders a FeatureEditState into the feature edit dialog's views,
 * kind 21 passes invalidated ids on to registered observers, and kind 27 turns a list of map taps
 * into menu rows. A switchId that no branch names throws IllegalArgumentException in rest, while
 * restOther runs its single branch for any switchId.
 */
package app.guide
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import app.activity.UserStore
import app.collections.CollectionIdsReducer
import app.db.ReceiverReducerLambda
import app.db.ReducerLambda
import app.db.UserCollection
import app.format.DisplayNameFormatter
import app.guidemap.GuideMapController
import app.library.CollectionNameLambda
import app.library.DetailState
import app.library.FeatureKind
import app.library.FilterReducer
import app.library.LabelColor
import app.library.LibraryItemType
import app.library.LibraryListState
import app.library.LibraryListViewModel
import app.library.LibraryRowMenuAction
import app.library.LoadListsTask
import app.library.MarkerIcon
import app.library.RecentFormatter
import app.library.RouteCategory
import app.library.SortOrder
import app.library.edit.FeatureEditDialog
import app.library.edit.FeatureEditState
import app.library.edit.ResortViewModel
import app.library.edit.SwatchBinder
import app.library2.CollectionContentsViewModel
import app.map3.MapHostPresenter
import app.map3.ResortDisplay
import app.map3.TapMenuRow
import app.mapping2.SlopeResources
import app.menus.ContextMenus
import app.names.FeatureNames
import app.resort.model.Base
import app.resort.model.Building
import app.resort.model.Gate
import app.resort.model.LiftStructure
import app.resort.model.MapFeature
import app.resort.model.ResolvedMapping
import app.resort.model.Trail
import app.resort.model.Walkway
import app.resortdata.ResortDataImpl
import app.tapmenu.CustomTap
import app.tapmenu.FeatureTap
import app.tapmenu.LocationTap
import app.tapmenu.RenriViaContent
import app.tapmenu.SavedFeatureTap
import app.tapmenu.TapFeatureType
import app.tapmenu.TapTarget
import app.ui.UiUtils
import app.util2.AppUtils
import com.zalmetix.slopes.databinding.FragmentFeatureEditDialogBinding
import com.zalmetix.slopes.ui.guide.GuideFragment
import com.zalmetix.slopes.ui.library.LibraryListFragment
import java.util.Locale
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import terrain.DefaultDemService
import terrain.TileCoord

// The rest of FunctionReferenceInvoker: kinds 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, which no file in the tree constructs. Each goes back into the
// `when` of FunctionReferenceInvoker.kt once a caller needs it and its names compile.
private fun FunctionReferenceInvoker.rest(p1: Any?): Any? {
    // Every branch casts receiver and p1 to fixed types, so a kind paired with the wrong objects
    // fails with ClassCastException instead of doing nothing. Branches that end in Unit return
    // Unit; kinds 5, 22 to 28 return whatever their call or constructor produces.
    return when (switchId) {
            // Kinds 0, 9, 19 and 20 do the same thing: the Boolean goes straight to
            // GuideMapController.onToggled.
            0 -> {
                (receiver as GuideMapController).onToggled(p1 as Boolean)
                Unit
            }
            1 -> {
                (receiver as GuideMapController).collapseMapToAllItems(p1 as Boolean)
                Unit
            }
            2 -> {
                // Opening an item in GuideFragment returns early only when a detail sheet exists,
                // is showing and its DetailState holds the same id. A missing or hidden sheet
                // always launches ShowItemTask, even if the detail state still holds that id.
                val id = p1 as String
                val fragment = receiver as GuideFragment
                val sheet = fragment.detailSheet
                if (sheet != null && sheet.isShowing()) {
                    // The requested item is already on screen.
                    val state = fragment.detailViewModel.e() as DetailState
                    if (state.itemId == id) {
                        return Unit
                    }
                }
                // The task runs through the fragment's own launch, with 0 as its last argument;
                // kind 10 does the same for the library list but passes 5 and uses the view
                // lifecycle scope.
                fragment.launch(block = ShowItemTask(fragment, id, null, 0) as suspend CoroutineScope.() -> Unit)
                Unit
            }
            3 -> {
                val id = p1 as String
                val fragment = receiver as GuideFragment
                val state = fragment.viewModel.e() as GuideState
                // An id that is not among the current recents shows no menu. A match shows the
                // item menu with the recent's title, a subtitle from RecentFormatter and two
                // RecentMenuAction handlers numbered 0 and 1.
                val recent = state.recents.firstOrNull { it.id == id }
                if (recent != null) {
                    ContextMenus.showItemMenu(
                        fragment,
                        recent.title,
                        RecentFormatter.subtitle(recent),
                        RecentMenuAction(fragment, recent, 0),
                        RecentMenuAction(fragment, recent, 1),
                    )
                }
                Unit
            }
            4 -> {
                val id = p1 as String
                val viewModel = receiver as GuideViewModel
                // OpenRecentTask is launched through g().launch, so it runs as a coroutine rather
                // than before this method returns.
                viewModel.g().launch(block = OpenRecentTask(viewModel, id, null, 1) as suspend CoroutineScope.() -> Unit)
                Unit
            }
            // Unlike most kinds, the result of o is returned to the caller instead of Unit.
            5 -> (receiver as Ac.l_2).o(p1 as String)
            // Kinds 6 and 7 both pass the z0.b_2 value to UserStore.changeTab and differ only in
            // their number.
            6 -> {
                (receiver as UserStore).changeTab(p1 as z0.b_2)
                Unit
            }
            7 -> {
                (receiver as UserStore).changeTab(p1 as z0.b_2)
                Unit
            }
            8 -> {
                val order = p1 as SortOrder
                val viewModel = receiver as LibraryListViewModel
                // The order is not applied here: it is wrapped, together with the view model, in a
                // ReceiverReducerLambda with variant 24 and handed to m.
                viewModel.m(ReceiverReducerLambda(24, order, viewModel))
                Unit
            }
            9 -> {
                (receiver as GuideMapController).onToggled(p1 as Boolean)
                Unit
            }
            // Same early return as kind 2, for LibraryListFragment. The task is launched in
            // viewLifecycleOwner.lifecycleScope, so it is cancelled once the fragment's view is
            // destroyed.
            10 -> {
                val id = p1 as String
                val fragment = receiver as LibraryListFragment
                val sheet = fragment.detailSheet
                if (sheet != null && sheet.isShowing()) {
                    // The requested item is already on screen.
                    val state = fragment.detailViewModel.e() as DetailState
                    if (state.itemId == id) {
                        return Unit
                    }
                }
                fragment.viewLifecycleOwner.lifecycleScope.launch(
                    block = ShowItemTask(fragment, id, null, 5) as suspend CoroutineScope.() -> Unit
                )
                Unit
            }
            // Kinds 11 and 12 wrap the same kind of String value in FilterReducer and differ only
            // in its last argument, 1 here and 0 below.
            11 -> {
                val value = p1 as String
                val viewModel = receiver as LibraryListViewModel
                viewModel.m(FilterReducer(viewModel, value, 1))
                Unit
            }
            12 -> {
                val value = p1 as String
                val viewModel = receiver as LibraryListViewModel
                viewModel.m(FilterReducer(viewModel, value, 0))
                Unit
            }
            13 -> {
                val value = p1 as String
                val viewModel = receiver as LibraryListViewModel
                // LoadListsTask receives the value and runs as a coroutine launched through g().
                viewModel.g().launch(block = LoadListsTask(viewModel, value, null, 0) as suspend CoroutineScope.() -> Unit)
                Unit
            }
            14 -> {
                val id = p1 as String
                val fragment = receiver as LibraryListFragment
                val state = fragment.viewModel.e() as LibraryListState
                // A row id missing from the current LibraryListState shows no menu. Collections
                // get the collection menu with actions 0 and 1; every other item type gets the
                // item menu with the row's title and subtitle and actions 2 and 3.
                val row = state.rows.firstOrNull { it.id == id }
                if (row != null) {
                    if (fragment.itemType == LibraryItemType.COLLECTION) {
                        ContextMenus.showCollectionMenu(
                            fragment,
                            1,
                            LibraryRowMenuAction(fragment, row, 0),
                            LibraryRowMenuAction(fragment, row, 1),
                        )
                    } else {
                        ContextMenus.showItemMenu(
                            fragment,
                            row.title,
                            row.subtitle,
                            LibraryRowMenuAction(fragment, row, 2),
                            LibraryRowMenuAction(fragment, row, 3),
                        )
                    }
                }
                Unit
            }
            15 -> {
                val order = p1 as SortOrder
                val viewModel = receiver as CollectionContentsViewModel
                // Unlike kind 8, the ReducerLambda (variant 17) holds only the order, not the view
                // model, and goes to l.
                viewModel.l(ReducerLambda(17, order))
                Unit
            }
            16 -> {
                // Renders a FeatureEditState into the edit dialog. Nothing is touched when
                // state.error is non-null or the dialog's binding is null.
                val state = p1 as FeatureEditState
                val isSaving = state.isSaving
                val dialog = receiver as FeatureEditDialog
                val error = state.error
                val isEditing = state.isEditing
                val kind = state.kind
                val draft = state.draft
                if (error == null) {
                    val binding = dialog.viewBinding as FragmentFeatureEditDialogBinding?
                    if (binding != null) {
                        val colorPicker = binding.colorPicker
                        val iconPicker = binding.iconPicker
                        // The title resource depends on kind and on isEditing, which picks the
                        // first resource of each pair. The when covers PLACE, ROUTE and AREA, so a
                        // new FeatureKind must be added here.
                        val titleRes = when (kind) {
                            FeatureKind.PLACE -> if (isEditing) 2132018011 else 2132017946
                            FeatureKind.ROUTE -> if (isEditing) 2132018012 else 2132017947
                            FeatureKind.AREA -> if (isEditing) 2132018009 else 2132017945
                        }
                        binding.titleTextView.setText(titleRes)

                        // Only overwrite the inputs when they differ, so the cursor is kept while typing.
                        val name = draft.name
                        val notes = draft.notes
                        if (binding.nameEditText.text?.toString() != name) {
                            binding.nameEditText.setText(draft.name)
                        }
                        if (binding.notesEditText.text?.toString() != notes) {
                            binding.notesEditText.setText(notes)
                        }
                        // Save is enabled only while nothing is saving and the name has a
                        // non-whitespace character. For example, a draft name of "  " keeps Save
                        // disabled.
                        binding.saveButton.isEnabled = !draft.name.isBlank() && !isSaving && error == null
                        // Cancel is locked while a save is running.
                        binding.cancelButton.isEnabled = !isSaving

                        // Swatches are built only on the first render, while the picker is empty.
                        // Each one gets an oval filled with its color, a content description built
                        // from the lowercase color name and a click listener carrying that color.
                        if (colorPicker.childCount == 0) {
                            for (color in LabelColor.pickerOrder) {
                                val swatch = dialog.createColorSwatch(color)
                                val dot = swatch.getChildAt(0) as FrameLayout
                                val background = GradientDrawable()
                                background.shape = GradientDrawable.OVAL
                                background.setColor(color.argb)
                                dot.background = background
                                swatch.contentDescription =
                                    dialog.getString(2132017923, color.name.lowercase(Locale.ROOT))
                                swatch.setOnClickListener(ViewClickListener(7, dialog, color))
                                colorPicker.addView(swatch)
                            }
                        }
                        // Every render rebinds all swatches. Each child's tag must be a LabelColor
                        // or the cast fails; only the swatch equal to draft.color is bound as
                        // selected.
                        for (i in 0 until colorPicker.childCount) {
                            val swatch = colorPicker.getChildAt(i) as FrameLayout
                            val color = swatch.tag as LabelColor
                            dialog.bindSwatch(swatch, color.argb, color == draft.color)
                        }

                        // Areas have no icon choice, so the whole icon section is hidden for AREA.
                        binding.iconSection.visibility = if (kind != FeatureKind.AREA) View.VISIBLE else View.GONE
                        // Rebuild the icon options only when the feature kind changes.
                        if (dialog.currentKind != kind) {
                            // Storing the kind first makes later renders with the same kind skip
                            // the rebuild. For AREA the picker is only cleared.
                            dialog.currentKind = kind
                            iconPicker.removeAllViews()
                            when (kind) {
                                FeatureKind.PLACE -> {
                                    // Places offer every MarkerIcon and routes every
                                    // RouteCategory, each option with its own IconClickAction
                                    // (variant 15 or 16) carrying the enum value.
                                    for (icon in MarkerIcon.entries) {
                                        iconPicker.addView(
                                            dialog.createIconOption(icon, icon.drawable, icon.raw, IconClickAction(15, dialog, icon))
                                        )
                                    }
                                }
                                FeatureKind.ROUTE -> {
                                    for (category in RouteCategory.entries) {
                                        iconPicker.addView(
                                            dialog.createIconOption(
                                                category,
                                                category.drawable,
                                                category.raw,
                                                IconClickAction(16, dialog, category),
                                            )
                                        )
                                    }
                                }
                                FeatureKind.AREA -> Unit
                            }
                        }
                        // Routes mark their route category as selected; every other kind uses the
                        // draft's marker icon.
                        val selected: Enum<*> = if (kind == FeatureKind.ROUTE) draft.routeCategory else draft.markerIcon
                        val binder = SwatchBinder(dialog, draft.color.argb, selected)
                        for (i in 0 until iconPicker.childCount) {
                            val option = iconPicker.getChildAt(i) as FrameLayout
                            // SwatchBinder gets the draft color and the selected value once, then
                            // is applied to every option with that option's tag.
                            binder.invoke(option, option.tag)
                        }

                        // Delete only appears when an existing feature is being edited.
                        binding.deleteButton.visibility = if (isEditing) View.VISIBLE else View.GONE
                        // Only collections whose id is in draft.linkedCollectionIds are named,
                        // joined with the default ", " separator. For example, collections with
                        // ids 1, 2 and 3 and linked ids {1, 3} give the names of 1 and 3 separated
                        // by ", "; an empty result falls back to a fixed string.
                        var collectionsText = state.collections
                            .filter { draft.linkedCollectionIds.contains(it.id) }
                            .joinToString(transform = CollectionNameLambda(17) as (UserCollection) -> CharSequence)
                        if (collectionsText.isEmpty()) {
                            collectionsText = dialog.getString(2132017980)
                        }
                        binding.collectionsTextView.text = collectionsText
                    }
                }
                Unit
            }
            17 -> {
                val ids = p1 as Set<Int>
                val viewModel = receiver as ResortViewModel
                // The whole id set goes to CollectionIdsReducer with variant 2, which is passed to
                // l.
                viewModel.l(CollectionIdsReducer(ids, 2))
                Unit
            }
            18 -> {
                val value = p1 as String
                val viewModel = receiver as ResortViewModel
                // RouteCategoryTask gets the value and runs as a coroutine launched through g().
                viewModel.g().launch(block = RouteCategoryTask(viewModel, value, null) as suspend CoroutineScope.() -> Unit)
                Unit
            }
            19 -> {
                (receiver as GuideMapController).onToggled(p1 as Boolean)
                Unit
            }
            20 -> {
                (receiver as GuideMapController).onToggled(p1 as Boolean)
                Unit
            }
            21 -> {
                val invalidatedIds = p1 as Set<Int>
                val tracker = receiver as M1.k_2
                // d is locked only while c's values are copied into a list. Observers are then
                // notified without the lock held, and changes to c during notification do not
                // affect this pass.
                val lock = tracker.d
                lock.lock()
                val observers = try {
                    tracker.c.values.toList()
                } finally {
                    lock.unlock()
                }
                // Notify each observer with the names of its tables that were invalidated.
                for (observer in observers) {
                    val tableIds = observer.b
                    // Observers with no ids are skipped. With one id, the whole of d is passed
                    // when that id is invalidated. With several, the entries of c at each matching
                    // index are collected. For example, b = [4, 7, 9] and invalidated ids {7, 9}
                    // yield c[1] and c[2].
                    val invalidated: Set<String> = when (tableIds.size) {
                        0 -> emptySet()
                        1 -> if (invalidatedIds.contains(tableIds[0])) observer.d else emptySet()
                        else -> buildSet {
                            tableIds.forEachIndexed { index, tableId ->
                                if (invalidatedIds.contains(tableId)) {
                                    add(observer.c[index])
                                }
                            }
                        }
                    }
                    // a.a is called only when at least one id matched, and so only with a
                    // non-empty set.
                    if (invalidated.isNotEmpty()) {
                        observer.a.a(invalidated)
                    }
                }
                Unit
            }
            22 -> {
                val value = p1 as String
                // The cast only checks the receiver's type; its result is not used, and the value
                // goes to a call on Mc.d_2 itself, whose result is returned.
                receiver as Mc.d_2
                Mc.d_2.a(value)
            }
            23 -> (receiver as Nc.j_2).w(p1 as yc.f)
            // Returns a new Nc.h_2 built from the receiver and the argument.
            24 -> Nc.h_2(receiver as Nc.j_2, p1 as Qc.f)
            25 -> {
                val coord = p1 as TileCoord
                val service = receiver as DefaultDemService
                // Returns whatever the tile cache's fetch gives for this coordinate.
                service.tileCache.fetch(coord)
            }
            26 -> (receiver as Qc.e_2).a(p1 as Sc.d_2)
            // Turns tapped map targets into menu rows for the map host.
            27 -> {
                var targets: Iterable<TapTarget> = p1 as List<TapTarget>
                val presenter = receiver as MapHostPresenter
                val rootView = presenter.rootView
                val content = presenter.mapContent as? RenriViaContent
                // Content that is RenriViaContent but has no resort data yet gives an empty list.
                // Content of any other type makes data null below, so only saved and custom taps
                // can produce rows.
                if (content != null && content.resortData() == null) {
                    emptyList<TapMenuRow>()
                } else {
                    val data = content?.resortData()
                    // data must be a ResortDataImpl or null, otherwise the cast fails. Without
                    // data, both resorts and mappings are empty lists.
                    val resorts = (data as ResortDataImpl?)?.loadedResorts() ?: emptyList()
                    val formatter = DisplayNameFormatter(rootView.context)
                    // Without resort data only saved and custom targets can be shown.
                    if (data == null) {
                        targets = targets.filter { it is SavedFeatureTap || it is CustomTap }
                    }
                    val mappings = (data as ResortDataImpl?)?.loadedMappings() ?: emptyList()
                    // Night mode switches the colors used for lifts and walkways and the icon used
                    // for gates.
                    val isNight = UiUtils.isNightMode(rootView.resources)

                    // Each row is kept beside a key: the tap itself for location taps, the
                    // resolved feature for feature taps and target.key for custom and saved taps.
                    // distinctBy keeps only the first row per key, in tap order.
                    val pairs = ArrayList<Pair<Any, TapMenuRow>>()
                    for (target in targets) {
                        val pair: Pair<Any, TapMenuRow>? = when (target) {
                            is LocationTap -> target to TapMenuRow(target, 2131231553, 2131100829, target.label, null)
                            is FeatureTap -> {
                                val defaultColor = 2131100953
                                // Find the first mapping that contains the tapped feature.
                                var match: Pair<ResolvedMapping, MapFeature>? = null
                                // Mappings are searched in list order and the first one that
                                // contains the feature wins. A feature id found in no mapping
                                // gives no row.
                                for (mapping in mappings) {
                                    val feature: MapFeature? = when (target.type) {
                                        TapFeatureType.RUN -> mapping.runs.firstOrNull { it.id == target.id }
                                        TapFeatureType.LIFT -> mapping.lifts.firstOrNull { it.id == target.id }
                                        TapFeatureType.WALKWAY -> mapping.walkways.firstOrNull { it.id == target.id }
                                        TapFeatureType.GATE -> mapping.gates.firstOrNull { it.id == target.id }
                                        TapFeatureType.BASE -> mapping.bases.firstOrNull { it.id == target.id }
                                        TapFeatureType.BUILDING -> mapping.buildings.firstOrNull { it.id == target.id }
                                        TapFeatureType.NODE -> {
                                            // A node stands for its building, or else its base.
                                            val node = mapping.nodes.firstOrNull { it.id == target.id }
                                            if (node != null) {
                                                // When a node references both a building and a base
                                                // that exist, the building is used.
                                                mapping.buildings.firstOrNull { it.id == node.buildingId }
                                                    ?: mapping.bases.firstOrNull { it.id == node.baseId }
                                            } else {
                                                null
                                            }
                                        }
                                    }
                                    if (feature != null) {
                                        match = mapping to feature
                                        break
                                    }
                                }
                                if (match != null) {
                                    val mapping = match.first
                                    val feature = match.second
                                    // A matched feature whose resort is not loaded gives no row.
                                    // Style falls back to the style for the resort's region when
                                    // mappingStyle is null. The resort counts as locked when the
                                    // account's entitlements do not unlock it.
                                    val resort = resorts.firstOrNull { it.id == mapping.resortId }
                                    val display = if (resort != null) {
                                        val style = resort.mappingStyle
                                            ?: AppUtils.styleForRegion(AppUtils.regionOf(resort))
                                        val locked = !presenter.account.entitlements.isUnlocked(resort)
                                        ResortDisplay(style, locked)
                                    } else {
                                        null
                                    }
                                    if (display != null) {
                                        val style = display.style
                                        var label = FeatureNames.displayName(feature, formatter)
                                        // Blank names become null, so a row never shows a
                                        // whitespace-only label.
                                        if (label == null || label.isBlank()) {
                                            label = null
                                        }
                                        val row: TapMenuRow? = when (feature) {
                                            is Trail -> {
                                                // Locked resorts show trails with a fixed icon and
                                                // color and no label, so neither name nor difficulty
                                                // is revealed.
                                                if (display.locked) {
                                                    TapMenuRow(target, 2131231395, 2131100857, null, null, null)
                                                } else {
                                                    val difficulty = feature.difficulty
                                                    // Trails with their own style use a fixed icon and
                                                    // color; the rest take both from the resort style
                                                    // and the trail's difficulty.
                                                    val icon = if (feature.hasOwnStyle()) {
                                                        2131231308
                                                    } else {
                                                        SlopeResources.trailIcon(style, difficulty)
                                                    }
                                                    val color = if (feature.hasOwnStyle()) {
                                                        2131099798
                                                    } else {
                                                        SlopeResources.trailColor(style, difficulty)
                                                    }
                                                    TapMenuRow(target, icon, color, label, null)
                                                }
                                            }
                                            is LiftStructure -> {
                                                // Only a covered value equal to "yes" counts as
                                                // covered; any other value, null included, picks the
                                                // uncovered icon.
                                                val icon = SlopeResources.liftIcon(
                                                    style,
                                                    feature.type,
                                                    feature.occupancy,
                                                    feature.covered == "yes",
                                                )
                                                TapMenuRow(target, icon, if (isNight) 2131099801 else 2131099800, label, null)
                                            }
                                            is Walkway -> TapMenuRow(
                                                target,
                                                2131231624,
                                                if (isNight) 2131099803 else 2131099802,
                                                label,
                                                2132019531,
                                            )
                                            is Gate -> TapMenuRow(
                                                target,
                                                if (isNight) 2131231412 else 2131231411,
                                                null,
                                                label,
                                                2132018162,
                                            )
                                            is Base -> TapMenuRow(target, 2131231351, defaultColor, label, null)
                                            is Building -> TapMenuRow(target, 2131231350, defaultColor, label, null)
                                            else -> null
                                        }
                                        // Feature types other than the six listed give no row. The
                                        // feature is the key, so several taps that resolve to the
                                        // same feature collapse into one row.
                                        if (row != null) feature to row else null
                                    } else {
                                        null
                                    }
                                } else {
                                    null
                                }
                            }
                            is CustomTap -> target.key to TapMenuRow(target, target.icon, target.color, target.label, null)
                            is SavedFeatureTap -> {
                                // A raw kind that FeatureKind does not recognise falls back to
                                // PLACE, so every saved feature still gets an icon.
                                val kind = FeatureKind.fromRawValue(target.kind) ?: FeatureKind.PLACE
                                target.key to TapMenuRow(target, kind.icon, null, target.label, null, target.tint)
                            }
                        }
                        // Null pairs come from unresolved features, resorts that are not loaded
                        // and unsupported feature types; they are dropped here.
                        if (pair != null) {
                            pairs.add(pair)
                        }
                    }
                    // Keep one row per tapped feature or key.
                    pairs.distinctBy { it.first }.map { it.second }
                }
            }
            28 -> {
                // Any Number is widened to Double first, so an Int 3 arrives as 3.0. As in kind
                // 22, the receiver is only type-checked and the call goes to g1.e_2 itself.
                val value = (p1 as Number).toDouble()
                receiver as g1.e_2
                g1.e_2.a(value)
            }
        else -> throw IllegalArgumentException("FunctionReferenceInvoker kind $switchId is not in the build")
    }
}

// The final branch of FunctionReferenceInvoker:
private fun FunctionReferenceInvoker.restOther(p1: Any?): Any? =
        when (switchId) {
            else -> {
                // The when has only an else branch, so every switchId ends up here and gets the
                // same conversion and call as kind 28.
                val value = (p1 as Number).toDouble()
                receiver as g1.e_2
                g1.e_2.a(value)
            }
        }

/*
 * Runs one stored lambda by kind: each branch casts arg1 and arg2, captured when the lambda was
 * built, and p1, passed when it is invoked, to that kind's types. Each branch then either returns
 * a copied state (kinds 4, 15, 21, 22) or performs a UI, logging or view model side effect. Kinds
 * 26 and 27 work together: 26 stores the share map list and hands the view model a kind-27 lambda
 * with a null arg1. Kind 27 then builds a Mapbox style from the state's base style, adds GeoJSON
 * sources and layers for the card type, and passes the result on in a StyleReducer. Kind 28 hands
 * off to revertPassIfRecordingFailed, and any kind without its own branch announces an
 * auto-activated pass.
 */
package app.resort
import account.AccountLambda
import account.AccountSuspendLambda
import account.MerchPreloadViewModel
import app.account.MerchState
import account.MerchUrlCallback
import app.account.MerchViewModel
import account.SeasonState
import android.content.Context
import android.content.Intent
import android.content.res.TypedArray
import android.os.CancellationSignal
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.credentials.playservices.controllers.identityauth.HiddenActivity
import androidx.navigation.fragment.NavHostFragment
import base.BaseEpoxyFragment
import base.FragmentMessages
import com.airbnb.epoxy.EpoxyController
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.databinding.FragmentFriendShareCardBinding
import com.zalmetix.slopes.databinding.FragmentGlobalSearchBinding
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.ui.account.MerchFragment
import com.zalmetix.slopes.ui.resorts.ResortFragment
import com.zalmetix.slopes.ui.resorts.weather.ConditionsCardView
import com.zalmetix.slopes.ui.search.GlobalSearchFragment
import com.zalmetix.slopes.ui.search.GlobalSearchState
import com.zalmetix.slopes.vo.UnusedPass
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.ImageViewState
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.google.android.gms.internal.measurement.M1_2
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mikepenz.aboutlibraries.R
import coordinates.TrailCoordinate
import failure.FailureReducer
import app.share.ui2.FriendShareCardFragment
import geometry.GeometryFactory
import links.LinkOpener
import merch.MerchFallback
import messaging.Messenger
import messaging.MessagingLambda
import messaging.SamConsumer
import model.AnchorAction
import model.PassFormatter
import model.SearchSuggestion
import naming.PlaceNames
import org.json.JSONArray
import org.json.JSONObject
import places.PlaceKind
import places.PlaceSource
import placesheet.SavePlaceSheet
import recording.PassManager
import recording.RecordingController
import repository.DefaultResortRepository
import repository.RepositorySuspendLambda
import repository.TrailMapStore
import rxadapter.ConsumerAdapter
import search.SearchScope
import search.SortComparator
import season.SeasonOption
import selectors.SelectorLambda
import app.resort2.ShareDialogFragment
import share.ShareFunction
import app.resort2.ShareState
import app.share.ui.ShareCardType
import sharemap.ShareMapLambda
import sharemap.ShareMapState
import sharemap.ShareMapViewModel
import sharemap.StyleReducer
import sharemapwork.ShareMapSuspendLambda
import sharemenu.ShareMenuListener
import sorting.ComparatorLambda
import app.merch.MerchItem
import app.renrivia.TrailMapViewModel
import trailmap.TrailMapViewState
import trailtype.TrailType
import visits.VisitGrouping
import weather.SnowpackFormatter
import app.activity.WeatherDetail
import weather.WeatherMenuSection
import webrequest.LocalRequestHandler
import java.io.File
import java.time.Instant
import java.time.ZoneId
import java.util.concurrent.Executor

// The rest of DispatchingLambda: kinds 0, 1, 2, 4, 5, 6, 7, 8, 9, 10, 11, 15, 16, 17, 18, 19, 21, 22, 23, 24, 26, 27, 28, which no file in the tree constructs. Each goes back into the
// `when` of DispatchingLambda.kt once a caller needs it and its names compile.
// Kind 22 here is the season state's; DispatchingLambda.kt's kind 22 is the notification stats' (the
// one NotificationsViewModel builds).
private fun DispatchingLambda<*, *>.rest(p1: Any?): Any? {
    // Branches that return copy(...) act as reducers. The others return their last expression's
    // value, and their early returns give Unit.
    return when (kind) {
            0 -> {
                val view = arg1 as View
                val fragment = arg2 as ResortFragment
                val state = p1 as ResortState
                // Without a resort in the state, no menu is built and Unit is returned.
                val resort = state.resort ?: return Unit
                val popup = H8.s_2(view.context, view, 0)
                val menu = popup.u as A.p_2
                val resources = view.resources
                val homeLabel = resources.getString(2132019517)
                menu.a(0, 0, 0, homeLabel)
                // The second item's text depends on isWatching, so the same slot reads differently
                // for watched and unwatched resorts.
                val watchLabel = if (state.isWatching) resources.getString(2132018907) else resources.getString(
                    2132019467
                )
                menu.a(0, 0, 0, watchLabel)
                val shareLabel = resources.getString(2132018903)
                menu.a(0, 0, 0, shareLabel)
                // The chain yields null when weather, report, rides or norvavex is missing, and
                // `== true` turns that into false.
                val canShareForecast = state.weather?.report?.rides?.norvavex?.let {
                    SnowpackFormatter.format(
                        it,
                        null,
                        fragment.userPreferences().unitSystem(),
                        false,
                        true
                    ).hasData
                } == true
                val shareForecastLabel = resources.getString(2132018226)
                // The share-forecast item is added only when the snowpack data formats with
                // hasData. Otherwise the menu has four items.
                if (canShareForecast) {
                    menu.a(0, 0, 0, shareForecastLabel)
                }
                val reportLabel = resources.getString(2132019523)
                menu.a(0, 0, 0, reportLabel)
                // The listener receives every label, including the forecast label even when that
                // item was not added, along with the state and the resort.
                popup.w_2 = ResortMenuListener(
                    homeLabel,
                    fragment,
                    watchLabel,
                    state,
                    shareLabel,
                    resort,
                    shareForecastLabel,
                    reportLabel
                )
                popup.a()
            }
            1 -> {
                val s = arg1 as String
                val o_ = arg2 as ResortViewModel
                val e1 = p1 as Throwable
                // The failure is logged with the string from arg1, then a FailureReducer built
                // from the same throwable is passed to the view model.
                Ze.d_2.a.d(e1, "Failed to load resort: $s")
                o_.l(FailureReducer(e1, 2))
            }
            2 -> {
                val list = arg1 as List<*>
                val o_ = arg2 as ResortViewModel
                val b2 = p1 as Boolean
                // Only a non-empty list with the flag set goes into a ListReducer. An empty list
                // or a false flag takes the other branch.
                if (list.isNotEmpty() && b2) {
                    o_.l(ListReducer(
                        list, 1
                    ))
                } else {
                    o_.l(com.melvinia.beacon.internal.domain.model.a_2(10))
                }
            }
            4 -> {
                val d_ = arg1 as RecordingController
                val l_ = arg2 as TrailMapViewModel
                val j_ = p1 as TrailMapViewState
                val isRecording = d_.isRecording()
                val repository = l_.repository as DefaultResortRepository
                val trailMapsState = (repository.trailMapStore as TrailMapStore).trailMapsState
                // isRecording is read from the controller at call time, and the trail map is
                // looked up by the view model's resortId. A null trailMapsState or a missing entry
                // leaves trailMap null.
                return j_.copy(
                    isRecording = isRecording,
                    trailMap = trailMapsState?.trailMaps?.get(l_.resortId)
                )
            }
            5 -> {
                val d_ = arg1 as ja.d_2
                val context = arg2 as Context
                val array = p1 as TypedArray
                // Title and text views take their colors from the AboutLibraries description
                // attributes in the TypedArray. Two views share the text style and three share the
                // button-text style.
                d_.v.setTextColor(
                    array.getColorStateList(
                        R.styleable.AboutLibraries_aboutLibrariesDescriptionTitle
                    )
                )
                d_.A.setTextColor(
                    array.getColorStateList(
                        R.styleable.AboutLibraries_aboutLibrariesDescriptionText
                    )
                )
                d_.C.setTextColor(
                    array.getColorStateList(
                        R.styleable.AboutLibraries_aboutLibrariesDescriptionText
                    )
                )
                // TypedArray.getColor returns its second argument when the divider attribute is
                // unset.
                d_.B.setBackgroundColor(
                    array.getColor(
                        R.styleable.AboutLibraries_aboutLibrariesDescriptionDivider,
                        C.d_2.q(
                            context,
                            R.attr.aboutLibrariesDescriptionDivider,
                            context.getColor(R.color.about_libraries_dividerLight_openSource)
                        )
                    )
                )
                d_.x.setTextColor(
                    array.getColorStateList(
                        R.styleable.AboutLibraries_aboutLibrariesSpecialButtonText
                    )
                )
                d_.y.setTextColor(
                    array.getColorStateList(
                        R.styleable.AboutLibraries_aboutLibrariesSpecialButtonText
                    )
                )
                d_.z.setTextColor(
                    array.getColorStateList(
                        R.styleable.AboutLibraries_aboutLibrariesSpecialButtonText
                    )
                )
            }
            6 -> {
                val h_ = arg1 as ja.h_2
                val context = arg2 as Context
                val array = p1 as TypedArray
                // This works the same way as kind 5 for the open-source card: the background and
                // dividers use getColor with a fallback, and the text views use the open-source
                // title and text attributes.
                h_.u.setCardBackgroundColor(
                    array.getColor(
                        R.styleable.AboutLibraries_aboutLibrariesCardBackground,
                        C.d_2.q(
                            context,
                            R.attr.aboutLibrariesCardBackground,
                            context.getColor(R.color.about_libraries_card)
                        )
                    )
                )
                // The ripple color is read back only after the card background has been set.
                h_.v = h_.u.rippleColor

                h_.x.setTextColor(
                    array.getColorStateList(
                        R.styleable.AboutLibraries_aboutLibrariesOpenSourceTitle
                    )
                )
                h_.y.setTextColor(
                    array.getColorStateList(
                        R.styleable.AboutLibraries_aboutLibrariesOpenSourceText
                    )
                )
                h_.z.setBackgroundColor(
                    array.getColor(
                        R.styleable.AboutLibraries_aboutLibrariesOpenSourceDivider,
                        C.d_2.q(
                            context,
                            R.attr.aboutLibrariesOpenSourceDivider,
                            context.getColor(R.color.about_libraries_dividerLight_openSource)
                        )
                    )
                )
                h_.A.setTextColor(
                    array.getColorStateList(
                        R.styleable.AboutLibraries_aboutLibrariesOpenSourceText
                    )
                )
                h_.B.setBackgroundColor(
                    array.getColor(
                        R.styleable.AboutLibraries_aboutLibrariesOpenSourceDivider,
                        C.d_2.q(
                            context,
                            R.attr.aboutLibrariesOpenSourceDivider,
                            context.getColor(R.color.about_libraries_dividerLight_openSource)
                        )
                    )
                )
                h_.C.setTextColor(
                    array.getColorStateList(
                        R.styleable.AboutLibraries_aboutLibrariesOpenSourceText
                    )
                )
                h_.D.setTextColor(
                    array.getColorStateList(
                        R.styleable.AboutLibraries_aboutLibrariesOpenSourceText
                    )
                )
            }
            7 -> {
                val s = arg1 as String
                val x_ = arg2 as LocalRequestHandler
                val e1 = p1 as Throwable
                // The error is logged with the request string, and the busy flag is cleared so the
                // handler does not stay busy after the failure.
                Ze.d_2.a.d(e1, "Failed to handleLocalRequest for $s")
                x_.setBusy(false)
            }
            8 -> {
                val view = arg1 as ConditionsCardView
                val list = arg2 as ArrayList<*>
                val view1 = p1 as View
                view.showMenu(view1, list, WeatherMenuSection.FORECAST)
            }
            9 -> {
                val y2_ = arg1 as AnchorAction
                val i_ = arg2 as WeatherDetail
                val view = p1 as View
                y2_.invoke(view, i_.entries)
            }
            10 -> {
                val c_ = arg1 as ld.c_2
                val d_ = arg2 as e5.d_2
                c_.t.removeCallbacks(d_)
            }
            11 -> {
                val binding = arg1 as FragmentGlobalSearchBinding
                val b_ = arg2 as GlobalSearchFragment
                val state = p1 as GlobalSearchState
                binding.searchTextView.also { f ->
                    f.text = state.selectedQuery
                    // Exactly one scope shows that scope's hint. Zero scopes, or several without
                    // LOGBOOK, show the generic hint. Several scopes that include LOGBOOK leave
                    // the hint unchanged.
                    val scope = state.scopes.singleOrNull()
                    if (scope != null) {
                        f.hint = b_.getString(GlobalSearchFragment.hintRes(scope))
                    } else if (!state.scopes.contains(SearchScope.LOGBOOK)) {
                        f.hint = b_.getString(2132017688)
                    }
                }
            }
            15 -> {
                val set = arg1 as Set<*>
                val list = arg2 as List<*>
                val o_ = p1 as ShareState
                return o_.copy(
                    selectedStackCount = set.size.toDouble(),
                    stackLayers = list
                )
            }
            16 -> {
                val b_ = arg1 as BaseEpoxyFragment
                val j_ = arg2 as (EpoxyController) -> Any?
                val v_ = p1 as EpoxyController
                if (b_.a0 != null && !b_.E) {
                    j_.invoke(v_)
                }
            }
            17 -> {
                val executor = arg1 as Executor
                val d_ = arg2 as j0.d_2
                val e_ = p1 as k0.e_2
                executor.execute(p0.d_2(d_, e_, 0))
            }
            18 -> {
                val g1 = arg1 as MerchPreloadViewModel
                val context = arg2 as Context
                val list = p1 as List<String>
                // An empty id list does nothing. Otherwise each id becomes one request paired with
                // a MerchFallback for that id, and all the requests are combined into one before
                // being handed to the view model.
                if (list.isNotEmpty()) {
                    val fetchMerchImages = list.map<String, Va.d_2> { itemId ->
                        val single = U7.b_2.c0(RepositorySuspendLambda(g1, context, itemId, null, 23))
                        val fallback = MerchFallback(itemId, 8)
                        gb.j_2(4, hb.j_2(single, fallback, null))
                    }.toTypedArray()
                    val combined = Va.d_2.c(fetchMerchImages, ShareFunction(16, kd.t_2(20)), Va.b_2.a)
                    g1.p(combined, M2.d_2.v, ReducerLambda(25))
                }
            }
            19 -> {
                val c_ = arg1 as MerchItem
                val fragment = arg2 as MerchFragment
                val j_ = p1 as MerchState
                val merchImageUrl = j_.signedUrls[c_.id]
                // A signed URL already in the state for this item is opened directly. Otherwise
                // one is fetched, and the MerchUrlCallback receives the result.
                if (merchImageUrl != null) {
                    LinkOpener.open(fragment.v0(), merchImageUrl)
                } else {
                    (fragment.merchViewModelLazy.value as MerchViewModel).fetchSignedUrl(
                        c_.id,
                        MerchUrlCallback(fragment, 1)
                    )
                }
            }
            21 -> {
                val c_ = arg1 as MerchItem
                val s = arg2 as String
                val j_ = p1 as MerchState
                // Map plus keeps the other entries and replaces any URL already stored for the
                // same item id.
                return j_.copy(signedUrls = j_.signedUrls + (c_.id to s))
            }
            22 -> {
                val e_ = arg1 as SeasonOption
                val e_1 = arg2 as SeasonOption
                val n_ = p1 as SeasonState
                return n_.copy(
                    isInitiallyWinter = e_,
                    isInitiallySummer = e_1
                )
            }
            23 -> {
                val binding = arg1 as FragmentFriendShareCardBinding
                val c_ = arg2 as FriendShareCardFragment
                val s = p1 as String
                binding.apply {
                    // isInvisible hides the image stack but keeps its layout space while the title
                    // text is shown, and titleShown records the switch on the fragment.
                    squareImageStackTwoLineView.isInvisible = true
                    titleTextView.let {
                        it.isVisible = true
                        it.text = s
                    }
                    c_.titleShown = true
                }
            }
            // start a pending intent
            24 -> {
                val signal = arg1 as CancellationSignal
                val d_ = arg2 as q0.d_2
                val activityContext = d_.e
                val f1 = p1 as R5.f
                // The signal is checked before the intent is built. When the check is true, Unit
                // is returned and nothing is launched.
                if (o0.f.a(signal)) return Unit
                val intent = Intent(
                    activityContext,
                    HiddenActivity::class.java,
                )
                p0.c_2.a(d_.i, intent, "BEGIN_SIGN_IN")
                intent.putExtra("EXTRA_FLOW_PENDING_INTENT",
                    f1.t)
                // A failed startActivity is caught, and the follow-up task goes to the executor
                // only if the same signal check is still false.
                try {
                    activityContext.startActivity(intent)
                } catch (e: Exception) {
                    if (!o0.f.a(signal)) {
                        d_.e().execute(h8.o_2(8, d_))
                    }
                }
            }
            26 -> {
                val f1 = arg1 as ShareMapViewModel
                val list = arg2 as List<*>
                val c_ = p1 as ShareMapState
                // The list is stored first, then a kind-27 lambda with a null arg1 is handed over,
                // so kind 27 falls back to the state's base style.
                f1.l(ListReducer(
                    list, 8
                ))
                f1.m(DispatchingLambda(27, null, f1))
                // Only card types whose needsActions is true start the extra suspend work. Its
                // observer has separate success and error consumers and is also passed to the view
                // model.
                if (c_.type.needsActions) {
                    val single = o1.a_2.n(td.e_2.t, ShareMapSuspendLambda(f1, list, null, 20))
                    val observer = db.d_2(
                        1,
                        SamConsumer(15, ShareMapLambda(f1, 1)),
                        SamConsumer(16, AccountLambda(11, c_))
                    )
                    single.b(observer)
                    f1.o(observer)
                }
            }
            27 -> {
                val json = arg1 as JSONObject?
                val f1 = arg2 as ShareMapViewModel
                val c_ = p1 as ShareMapState
                val visits = c_.visits
                // A state whose generatedStyle is already set stops here, so a style that was
                // already built is not built again.
                if (c_.generatedStyle != null) return Unit

                // An explicit JSON argument is used first. With null, as kind 26 passes, the base
                // style's JSON is used, and if that is also null nothing is built.
                val dataPack: JSONObject = json ?: (c_.baseStyle.a() as JSONObject? ?: return Unit)
                val type = c_.type

                when (type) {
                    ShareCardType.OVERVIEW_RUNS_LIFTS,
                    ShareCardType.DAY_RUNS_LIFTS,
                    ShareCardType.TRANSPARENT_RUNS_LIFTS, -> {
                        val runsLifts = c_.runsLifts ?: return Unit
                        val activity = (f1.messenger as Messenger).activity ?: return Unit

                        val sourcesJSONObject = dataPack.getJSONObject("sources")
                        val layersJSONArray = dataPack.getJSONArray("layers")

                        val coordinateList = ArrayList<Point>()
                        // Each trail becomes one GeoJSON LineString feature whose color is the
                        // card type's run or lift color and whose order is its list index. All its
                        // points are also collected for buildStyle.
                        val linesAndColor = runsLifts.mapIndexed { index, runsOrLift ->
                            val color = if (runsOrLift.type == TrailType.RUN) type.runColorRes else type.liftColorRes
                            val points = runsOrLift.coordinates.map { (it as TrailCoordinate).toPoint() }

                            coordinateList.addAll(points)
                            val feature = Feature.fromGeometry(
                                GeometryFactory.lineString(points)
                            )
                            feature.addStringProperty(
                                "color",
                                "#%06X".format(f1.resourceHolder.resources.getColor(color, null) and 0xFFFFFF)
                            )
                            feature.addNumberProperty("order", index)

                            feature
                        }.let { FeatureCollection.fromFeatures(it) }
                        // The collection is added as the polylines-runs-lifts GeoJSON source, and
                        // the line layer below reads color and order from each feature through get
                        // expressions.
                        sourcesJSONObject.put("polylines-runs-lifts",
                            JSONObject().put("type",
                                "geojson").put("data",
                                JSONObject(linesAndColor.toJson())
                            ))

                        val layerData = JSONObject().apply {
                            put("id", "polylines-runs-lifts-layer")
                            put("type", "line")
                            put("source", "polylines-runs-lifts")

                            put("layout", JSONObject().also { layout ->
                                layout.put("line-cap", "round")
                                layout.put("line-join", "round")
                                // line-sort-key draws features with higher order above lower ones,
                                // so later trails in runsLifts are drawn on top.
                                layout.put("line-sort-key", JSONArray().put("get").put("order"))
                                layout.put("visibility", "visible")
                            })

                            put("paint", JSONObject().also { paint ->
                                paint.put("line-color", JSONArray().apply {
                                    put("get")
                                    put("color")
                                })
                                paint.put("line-width", 5.0)
                                paint.put("line-opacity", 1.0)
                            })
                        }

                        layersJSONArray.put(layerData)

                        // Trails are grouped by name, one value is computed per group, and the
                        // values are averaged. An empty runsLifts makes average() return NaN.
                        val averageZoomFactor = runsLifts.groupBy { it.name }.values.map {
                            M1_2.G(it)
                        }.average()

                        val resources = activity.resources
                        val generatedStyle = ShareMapViewModel.buildStyle(
                            type,
                            dataPack,
                            resources,
                            coordinateList,
                            averageZoomFactor
                        )
                        f1.l(StyleReducer(generatedStyle, 2))
                    }

                    ShareCardType.RESORT_PINS -> {
                        if (visits == null) return Unit
                        val activity = (f1.messenger as Messenger).activity ?: return Unit
                        val sourcesJSONObject = dataPack.getJSONObject("sources")
                        val layersJSONArray = dataPack.getJSONArray("layers")

                        val visitsByResort = VisitGrouping.byResort(
                            f1.resortCatalog, f1.visitFilter, visits)

                        val pins = if (visitsByResort.isEmpty()) {
                            emptyList<Feature>()
                        } else {
                            // Resorts are sorted before mapping, and each becomes a point feature
                            // whose imageName property feeds the icon-image get expression.
                            visitsByResort.values.sortedWith(ComparatorLambda(5, SelectorLambda(5))).map { visit ->
                                val point = Point.fromLngLat(visit.coordinate.longitude, visit.coordinate.latitude)

                                Feature.fromGeometry(point).also { feature ->
                                    val animationGroup = (1..5).random()
                                    feature.addNumberProperty("visits", visit.count)
                                    feature.addStringProperty("name", visit.name)
                                    feature.addStringProperty("imageName", "MapPin")
                                    feature.addStringProperty("region",
                                        VisitGrouping.regionOf(visit.coordinate))
                                    feature.addStringProperty("animationGroup",
                                        animationGroup.toString())
                                }
                            }
                        }

                        sourcesJSONObject.put("pins-source",
                            JSONObject().put("type",
                                "geojson").put("data",
                                JSONObject(FeatureCollection.fromFeatures(pins).toJson())
                            ))
                        layersJSONArray.put(JSONObject().apply {
                            put("id", "symbol-layer-pin")
                            put("type", "symbol")
                            put("source", "pins-source")
                            val layout = JSONObject()
                            layout.put("icon-image", JSONArray().apply {
                                this.put("get")
                                this.put("imageName")
                            })
                            layout.put("icon-size", 1.0)
                            // Overlap is allowed so crowded pins all stay visible. The bottom
                            // anchor puts each icon's lower edge on its coordinate.
                            layout.put("icon-allow-overlap", true)
                            layout.put("icon-anchor", "bottom")

                            put("layout", layout)
                        })

                        val coordinates = ShareMapViewModel.coordinatesOf(visitsByResort)
                        val resources = activity.resources
                        // The pin style passes 0.0 as its zoom factor, unlike the runs-and-lifts
                        // style, which passes the averaged value.
                        val generatedStyle = ShareMapViewModel.buildStyle(
                            type,
                            dataPack,
                            resources,
                            coordinates,
                            0.0
                        )
                        f1.l(StyleReducer(generatedStyle, 1))
                    }

                    ShareCardType.RESORT_HEATMAP -> {
                        if (visits == null) return Unit
                        val activity = (f1.messenger as Messenger).activity ?: return Unit
                        val sourcesJSONObject = dataPack.getJSONObject("sources")
                        val layersJSONArray = dataPack.getJSONArray("layers")

                        val visitsByResort = VisitGrouping.byResort(
                            f1.resortCatalog, f1.visitFilter, visits
                        )
                        // With no resorts, maxVisits falls back to 1, so the interpolations below
                        // still have a positive top stop.
                        val maxVisits = visitsByResort.entries.maxOfOrNull { it.value.count } ?: 1
                        val visitCounts = visitsByResort.map { it.value.count }.sorted()
                        val sortedCounts = visitCounts.sorted()
                        // Median of the visit counts
                        val median: Double? = when {
                            sortedCounts.isEmpty() -> null
                            sortedCounts.size % 2 == 1 -> sortedCounts[sortedCounts.size / 2].toDouble()
                            else -> (sortedCounts[sortedCounts.size / 2] + sortedCounts[sortedCounts.size / 2 - 1]) / 2.0
                        }
                        val zoomAverage = if (median != null) com.bumptech.glide.d_2.K(median) else 1

                        // Features are numbered in SortComparator(10) order, and that index
                        // becomes the sort property the titles layer uses for placement priority.
                        val lines = visitsByResort.entries.sortedWith(SortComparator(10)).withIndex().map { (index, entry) ->
                            val feature = Feature.fromGeometry(
                                GeometryFactory.point(entry.value.coordinate)
                            )
                            feature.addNumberProperty("visits", entry.value.count)
                            feature.addStringProperty("name", entry.value.name)
                            feature.addNumberProperty("sort", index)

                            feature
                        }.let { FeatureCollection.fromFeatures(it) }

                        sourcesJSONObject.put("heatmap-source",
                            JSONObject().put("type",
                                "geojson").put("data", JSONObject(lines.toJson())
                            ))

                        // Interpolate stops must ascend, so the middle stop may not equal the top
                        // one. With maxVisits 8 and zoomAverage 8 the middle stop becomes 4.0; in
                        // every other case zoomAverage is used as is.
                        val visitsStopRadius = if (zoomAverage != maxVisits) {
                            zoomAverage.toDouble()
                        } else {
                            maxVisits / 2.0
                        }

                        // Weight rises linearly from 0 at no visits to 0.5 at the middle stop and
                        // 1 at maxVisits. With stops 0, 3 and 10, a resort with 3 visits weighs
                        // 0.5 and one with 10 weighs 1.
                        val visitsWeightExpression = JSONArray().apply {
                            put("interpolate")
                            put(JSONArray().put("linear"))
                            put(ShareMapViewModel.getExpression("visits"))

                            put(0)
                            put(0)
                            put(visitsStopRadius)
                            put(0.5)
                            put(maxVisits)
                            put(1)
                        }

                        // The color ramp maps heatmap density from fully transparent at 0 through
                        // faint blues near 0.05 to 0.1, and to opaque colors at 0.5 and 0.75.
                        val heatmapColorExpression = JSONArray().apply {
                            put("interpolate")
                            put(JSONArray().put("linear"))
                            put(JSONArray().put("heatmap-density"))

                            put(0)
                            put("rgba(0.0, 124.0, 251.0, 0.0)")
                            put(0.05)
                            put("rgba(0.0, 124.0, 251.0, 0.2)")
                            put(0.09)
                            put("rgba(0.0, 124.0, 251.0, 0.1)")
                            put(0.1)
                            put("rgba(56.0, 123.0, 228.0, 0.6)")
                            put(0.5)
                            put("rgb(57.0, 181.0, 255.0)")
                            put(0.75)
                            put("rgb(4.0, 242.0, 251.0)")
                        }

                        layersJSONArray.put(JSONObject().apply {
                            put("id", "heatmap-layer")
                            put("type", "heatmap")
                            put("source", "heatmap-source")

                            put("paint", JSONObject().also { paint ->
                                paint.put("heatmap-weight",
                                    visitsWeightExpression)
                                paint.put("heatmap-color",
                                    heatmapColorExpression)
                            })
                        })

                        // A small white circle marks each resort on the same source, drawn above
                        // the heatmap because this layer is added after it.
                        layersJSONArray.put(JSONObject().apply {
                            put("id", "points-layer")
                            put("type", "circle")
                            put("source", "heatmap-source")

                            put("paint", JSONObject().also { paint ->
                                paint.put("circle-color", "#FFFFFF")
                                paint.put("circle-radius", 2.0)
                            })
                        })

                        // Label size follows the same stops as the weight: 9 at no visits, 12 at
                        // the middle stop and 16 at maxVisits.
                        val textSize = JSONArray().apply {
                            put("interpolate")
                            put(JSONArray().put("linear"))
                            put(ShareMapViewModel.getExpression("visits"))

                            put(0)
                            put(9)
                            put(visitsStopRadius)
                            put(12)
                            put(maxVisits)
                            put(16)
                        }

                        // The renderer may try each of these anchors for a label, which lets more
                        // labels fit when overlap is not allowed.
                        val textVariableAnchorArray = JSONArray().apply {
                            put("top")
                            put("bottom")
                            put("left")
                            put("right")
                            put("bottom-left")
                            put("bottom-right")
                            put("top-left")
                            put("top-right")
                        }

                        layersJSONArray.put(JSONObject().apply {
                            put("id", "titles-layer")
                            put("type", "symbol")
                            put("source", "heatmap-source")

                            put("layout", JSONObject().also { layout ->
                                layout.put("symbol-avoid-edges", true)
                                // symbol-sort-key gives lower sort indexes priority during
                                // placement, so resorts earlier in SortComparator order keep their
                                // labels when labels collide.
                                layout.put("symbol-sort-key",
                                    ShareMapViewModel.getExpression("sort"))
                                layout.put("text-field",
                                    ShareMapViewModel.getExpression("name"))
                                layout.put("text-justify", "auto")
                                layout.put("text-max-width", 5)
                                layout.put("text-allow-overlap", false)
                                layout.put("text-ignore-placement", false)
                                layout.put("text-variable-anchor",
                                    textVariableAnchorArray)
                                layout.put("text-offset", JSONArray().apply {
                                    put(0.0)
                                    put(-0.5)
                                })
                                layout.put("text-line-height", 1.0)
                            })

                            put("paint", JSONObject().also { paint ->
                                paint.put("text-color", "#333333")
                                paint.put("text-size", textSize)
                                paint.put("text-halo-color", "#FFFFFF")
                                paint.put("text-halo-width", 2.5)
                                paint.put("text-halo-blur", 1.5)
                            })
                        })

                        val coordinates = ShareMapViewModel.coordinatesOf(visitsByResort)
                        val resources = activity.resources
                        val generatedStyle = ShareMapViewModel.buildStyle(
                            type,
                            dataPack,
                            resources,
                            coordinates,
                            0.0
                        )
                        f1.l(StyleReducer(generatedStyle, 0))
                    }

                    // Friend cards get no generated style.
                    ShareCardType.FRIEND -> Unit
                }
            }
            28 -> return revertPassIfRecordingFailed(p1)
        else -> {
                // Any other kind announces an auto-activated pass. It is logged, then the message
                // is shown at once when the messenger has an activity, or kept in pendingMessage
                // when it has none.
                val pass = arg1 as UnusedPass
                val passManager = arg2 as PassManager
                Ze.d_2.a.f("Auto-activated ${PassFormatter.describe(pass)}")
                val messenger = passManager.messenger as Messenger
                if (messenger.activity != null) {
                    messenger.showMessage(2132018461, 0)
                } else {
                    messenger.pendingMessage = Pair(2132018461, 0)
                }
            }
    }
}

    // Reverts the last pass activation when the recording could not be started
private fun DispatchingLambda<*, *>.revertPassIfRecordingFailed(result: Any?): Any? {
        // arg1 and arg2 are the pass manager and the activation instant captured with the lambda.
        // A null or non-Boolean result makes the cast below throw.
        val passManager = arg1 as PassManager
        val activatedAt = arg2 as Instant
        // A true result leaves the activation in place. A false one starts the revert for that
        // instant asynchronously, with separate success and error consumers, and Unit is returned
        // either way.
        if (!(result as Boolean)) {
            Ze.d_2.a.f("Starting recording in error, revert last pass activation")
            val single = U7.b_2.c0(AccountSuspendLambda(passManager, activatedAt, null, 10))
            val onSuccess = ConsumerAdapter(16, MessagingLambda(19))
            val onError = ConsumerAdapter(17, MessagingLambda(20))
            single.b(db.d_2(1, onSuccess, onError))
        }
        return Unit
    }


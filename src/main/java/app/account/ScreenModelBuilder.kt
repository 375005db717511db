/*
 * Builds the Epoxy model lists for several account settings screens: integrations, notifications,
 * offline maps, premium status and troubleshooting, with kinds 9 to 13 passed on to
 * per-integration builders. One ScreenModelBuilder instance is fixed to a kind and a fragment, and
 * invoke receives the controller and the screen state, casts all three, and runs the matching
 * branch. Each branch adds spacers, headers, card groups and footers to the controller, and the
 * order of those calls is the order the rows appear on screen. Rows get their text from the
 * fragment's string resources and their taps from small handler objects built from the fragment
 * and a numeric code.
 */
package app.account

import android.icu.util.MeasureUnit
import android.text.format.Formatter
import android.util.TypedValue
import android.view.Gravity
import cards.cardGroup
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.account.IntegrationsFragment
import com.zalmetix.slopes.ui.account.NotificationsFragment
import com.zalmetix.slopes.ui.account.OfflineMapsSettingsFragment
import com.zalmetix.slopes.ui.account.PremiumInfoFragment
import com.zalmetix.slopes.ui.account.TroubleshootingFragment
import com.zalmetix.slopes.ui.account.integrations.IkonSettingsFragment
import com.zalmetix.slopes.ui.account.integrations.IkonSettingsState
import com.zalmetix.slopes.ui.account.integrations.IntegrationHeaderItem_
import com.zalmetix.slopes.ui.epoxy.ButtonItem_
import com.airbnb.mvrx.Loading
import integrations.IkonListener
import integrations.GarminListener
import integrations.StravaListener
import app.settings.StravaSettingsState
import com.zalmetix.slopes.ui.account.integrations.StravaSettingsFragment
import integrations.SlopesBackupListener
import app.settings.SlopesBackupSettingsState
import com.zalmetix.slopes.ui.account.integrations.SlopesBackupSettingsFragment
import com.zalmetix.slopes.ui.account.integrations.SlopesBackupHeaderItem_
import com.zalmetix.slopes.ui.account.integrations.SlopesBackupInfoItem_
import listeners.FragmentActionListener
import app.settings.GarminSettingsState
import app.settings.Insta360SettingsState
import com.zalmetix.slopes.ui.account.integrations.GarminSettingsFragment
import com.zalmetix.slopes.ui.account.integrations.Insta360SettingsFragment
import com.zalmetix.slopes.ui.epoxy.CardViewItem_
import com.zalmetix.slopes.ui.epoxy.SimpleItem
import com.zalmetix.slopes.ui.epoxy.FooterItem_
import com.zalmetix.slopes.ui.epoxy.HeaderItem
import com.zalmetix.slopes.ui.epoxy.HeaderItem_
import com.zalmetix.slopes.ui.epoxy.LoadingItem_
import com.zalmetix.slopes.ui.epoxy.SimpleItem_
import com.zalmetix.slopes.ui.epoxy.SpacerItem_
import com.zalmetix.slopes.ui.epoxy.SquareImageSingleLineItem_
import com.zalmetix.slopes.ui.epoxy.SquareImageTwoLineItem_
import com.zalmetix.slopes.ui.epoxy.SubtitleItem_
import com.zalmetix.slopes.ui.epoxy.SwitchItem_
import com.zalmetix.slopes.ui.epoxy.TextItem_
import com.zalmetix.slopes.ui.offline.NoOfflineMapsHeaderItem_
import app.stats2.MetricType
import com.zalmetix.slopes.ui.util.ImageSource.Url as RemoteImage
import com.zalmetix.slopes.ui.util.ImageSource.Drawable as TintedIcon
import app.stats2.localizedName
import app.health.HealthSource
import java.time.Instant
import logging.Logger
import app.records.DownloadOverCellular as AutoUpdatePolicy
import model.ExpiredAccess
import app.mapstatus.OfflineMapStatus.Downloaded as MapDownloaded
import app.mapstatus.OfflineMapStatus.Downloading as MapDownloading
import app.mapstatus.OfflineMapStatus.Failed as MapFailed
import app.mapstatus.OfflineMapStatus.Unavailable as MapNotDownloaded
import app.mapstatus.OfflineMapStatus.Queued as MapQueued
import app.mapstatus.OfflineMapStatus.UpdateAvailable as MapUpdateAvailable
import model.NoAccess
import app.records.OfflineMapWithResort as OfflineResort
import model.PassAccess
import model.PromoSubscription
import model.Store
import model.StoreSubscription
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.Success
import app.resort2.ShareState
import app.records.MapState
import shared.SharedCallbacks
import app.account.PremiumInfoClickHandler as PremiumInfoListener

/**
 * Dispatches on kind. target, arg1 and spinner must have the types that the chosen kind casts them
 * to, or the cast throws ClassCastException. Kinds 0–4 and 9–13 add Epoxy models to a controller and
 * return Unit; any other kind throws.
 */
class ScreenModelBuilder(val kind: Int, val target: Any) : Function2<Any?, Any?, Any?> {

    /**
     * Because the class is a Function2, an instance can be passed wherever a two-argument function
     * is expected. arg1 carries the controller and spinner carries the screen state, and every
     * branch casts them before adding any model. Kinds 0 to 3 build inline and return Unit at
     * their end, while kind 4 and kinds 9 to 13 return whatever their helper returns.
     */
    override fun invoke(arg1: Any?, spinner: Any?): Any? {
        when (kind) {
            0 -> {
                // A target of any other type throws ClassCastException here, before anything has
                // been added to the controller.
                val fragment = target as IntegrationsFragment
                val controller = arg1 as EpoxyController
                val state = spinner as IntegrationsState
                // shouldShowSubscriptionError holds state.healthConnectSdkStatus, and subscribedPrice
                // holds state.weightInKg. Both are read under these names below.
                val shouldShowSubscriptionError = state.healthConnectSdkStatus
                val subscribedPrice = state.weightInKg
                // The model returned for the "top-spacer" id gets its height from
                // settings_top_spacer, which getDimensionPixelSize turns into whole pixels. It is
                // added first so it sits above every card on the integrations screen.
                val spacerItemBuilderBlock = com.mapbox.common.b_2.f("top-spacer")
                spacerItemBuilderBlock.height(fragment.resources.getDimensionPixelSize(R.dimen.settings_top_spacer))
                controller.add(spacerItemBuilderBlock)
                val loggedIn = state.isLoggedIn
                val connectedModel: EpoxyModel<*>
                // The backup row shows the connected subtitle and handler code 14 only when the
                // user is logged in and sync is on. If either is false, a plain row with code 4
                // takes its place, so the first card always has four rows.
                if (loggedIn && state.syncEnabled) {
                    val subtitleItem = SubtitleItem_()
                    subtitleItem.id("slopes-backup-subtitle")
                    subtitleItem.title(fragment.getString(R.string.integrations_backup_title))
                    subtitleItem.subtitle(fragment.getString(R.string.integrations_connected))
                    // IntegrationsClickHandler takes the fragment and a code, and every row on
                    // this screen passes a different code. Reusing a code makes that row act like
                    // another one.
                    subtitleItem.clickListener(IntegrationsClickHandler(fragment, 14))
                    connectedModel = subtitleItem
                } else {
                    val simpleItem = com.mapbox.common.b_2.e("slopes-backup")
                    simpleItem.title(fragment.getString(R.string.integrations_backup_title))
                    simpleItem.clickListener(IntegrationsClickHandler(fragment, 4))
                    connectedModel = simpleItem
                }
                val importFiles = com.mapbox.common.b_2.e("import-files")
                importFiles.title(fragment.getString(R.string.import_files_title))
                importFiles.clickListener(IntegrationsClickHandler(fragment, 5))
                val exportRecordings = SimpleItem_()
                exportRecordings.id("export-recordings")
                exportRecordings.title(fragment.getString(R.string.export_recordings_title))
                exportRecordings.clickListener(IntegrationsClickHandler(fragment, 6))
                val exportLibrary = SimpleItem_()
                exportLibrary.id("export-library")
                exportLibrary.title(fragment.getString(R.string.export_library_title))
                exportLibrary.clickListener(IntegrationsClickHandler(fragment, 7))
                // The chosen backup row comes first in this card, followed by import, export
                // recordings and export library.
                controller.cardGroup(listOf(connectedModel, importFiles, exportRecordings, exportLibrary))
                val healthHeader = HeaderItem_()
                healthHeader.id("header-health")
                healthHeader.title(fragment.getString(R.string.health_header_title))
                healthHeader.topPadding(HeaderItem.SpacingSize.SMALL)
                controller.add(healthHeader)
                val sportDateOfBirth = SubtitleItem_()
                sportDateOfBirth.id("age-subtitle")
                sportDateOfBirth.title(fragment.getString(R.string.sport_date_of_birth_title))
                val age = state.age
                // The check is for null only, so an age of 0 is still shown as "0". Only a missing
                // age shows the value_not_set text.
                sportDateOfBirth.subtitle(if (age != null) age.toString() else fragment.getString(R.string.value_not_set))
                sportDateOfBirth.clickListener(IntegrationsClickHandler(fragment, 8))
                val healthItems = mutableListOf<EpoxyModel<*>>(sportDateOfBirth)
                val formattedDisplayWeight: String
                // subscribedPrice holds the weight in kilograms, or null when no weight is stored.
                // Null skips the unit conversion and shows value_not_set.
                if (subscribedPrice != null) {
                    val metricType = fragment.slopesSettings.metricType
                    val weight: Double = subscribedPrice
                    // IMPERIAL picks pounds, and every other metric type falls back to kilograms.
                    val unit = when (metricType) {
                        MetricType.IMPERIAL -> MeasureUnit.POUND
                        else -> MeasureUnit.KILOGRAM
                    }
                    // stored in kilograms
                    val rounded = com.bumptech.glide.d_2.K(if (unit == MeasureUnit.POUND) weight / 0.45359237 else weight)
                    // displayUnit follows the same rule as unit, so the suffix always matches the
                    // number's unit.
                    val displayUnit = when (metricType) {
                        MetricType.IMPERIAL -> MeasureUnit.POUND
                        else -> MeasureUnit.KILOGRAM
                    }
                    // The text is the toString of d_2.K's result, then a space, then "lbs" or
                    // "kg". For example, a result printing as 154 gives "154 lbs".
                    formattedDisplayWeight = rounded.toString() + " " + (if (displayUnit == MeasureUnit.POUND) "lbs" else "kg")
                } else {
                    formattedDisplayWeight = fragment.getString(R.string.value_not_set)
                }
                val weightItem = SubtitleItem_()
                weightItem.id("weight-subtitle")
                weightItem.title(fragment.getString(R.string.weight_item_title))
                weightItem.subtitle(formattedDisplayWeight)
                weightItem.clickListener(IntegrationsClickHandler(fragment, 9))
                healthItems.add(weightItem)
                // The age and weight rows are always in the health card. This when adds at most
                // one more row, or none, depending on the health source.
                when (state.healthSource) {
                    // With no health source, a row offering to enable Health Connect is added with
                    // code 11.
                    HealthSource.NONE -> {
                        val enableItem = SubtitleItem_()
                        enableItem.id("enable-health-connect")
                        enableItem.title(fragment.getString(R.string.health_connect_enable_item_title))
                        enableItem.subtitle(fragment.getString(R.string.health_connect_enable_item_subtitle))
                        enableItem.clickListener(IntegrationsClickHandler(fragment, 11))
                        healthItems.add(enableItem)
                    }
                    HealthSource.HEALTH_CONNECT -> {
                        // shouldShowSubscriptionError holds a single SDK status number. A value of
                        // 3 adds the open row and 2 adds the install row, so at most one of them
                        // appears. Any other value leaves the card with only age and weight.
                        if (shouldShowSubscriptionError == 3) {
                            val openItem = com.mapbox.common.b_2.e("open-health-connect")
                            openItem.title(fragment.getString(R.string.health_connect_open_item_title))
                            openItem.clickListener(IntegrationsClickHandler(fragment, 12))
                            healthItems.add(openItem)
                        }
                        if (shouldShowSubscriptionError == 2) {
                            val installItem = SubtitleItem_()
                            installItem.id("install-health-connect")
                            installItem.title(fragment.getString(R.string.health_connect_install_item_title))
                            installItem.subtitle(fragment.getString(R.string.health_connect_install_item_subtitle))
                            installItem.clickListener(IntegrationsClickHandler(fragment, 13))
                            healthItems.add(installItem)
                        }
                    }
                    // The migration row uses the health_migrate_accent colour and code 15, which
                    // sets it apart from the other health rows.
                    HealthSource.NEEDS_MIGRATION -> {
                        val migrateItem = com.mapbox.common.b_2.e("migrate-from-google-fit")
                        migrateItem.title(fragment.getString(R.string.integrations_migrate_google_fit))
                        migrateItem.subtitle(fragment.getString(R.string.migrate_item_detail))
                        migrateItem.accentColor(R.color.health_migrate_accent)
                        migrateItem.clickListener(IntegrationsClickHandler(fragment, 15))
                        healthItems.add(migrateItem)
                    }
                }
                // The health card is added after its header, so it appears beneath it.
                controller.cardGroup(healthItems)
                val onlineHeader = HeaderItem_()
                onlineHeader.id("header-online-integrations")
                onlineHeader.title(fragment.getString(R.string.online_header_title))
                controller.add(onlineHeader)
                // The online card rows follow a fixed order: Insta360, Strava, Garmin, then Ikon
                // when it is available.
                val onlineItems = ArrayList<EpoxyModel<*>>()
                // Insta360 depends only on insta360Enabled and not on being logged in, unlike
                // Strava, Garmin and Ikon below.
                if (state.insta360Enabled) {
                    val item = SubtitleItem_()
                    item.id("insta360-share-subtitle")
                    item.title(fragment.getString(R.string.integrations_insta360_title))
                    item.subtitle(fragment.getString(R.string.integrations_connected))
                    item.clickListener(IntegrationsClickHandler(fragment, 16))
                    onlineItems.add(item)
                } else {
                    val item = com.mapbox.common.b_2.e("insta360-share")
                    item.title(fragment.getString(R.string.integrations_insta360_title))
                    item.clickListener(IntegrationsClickHandler(fragment, 17))
                    onlineItems.add(item)
                }
                // Each remaining integration shows the connected variant only when the user is
                // logged in and that integration is enabled. Being logged out always gives the
                // plain row.
                if (loggedIn && state.stravaEnabled) {
                    val item = SubtitleItem_()
                    item.id("stava-upload-subtitle")
                    item.title(fragment.getString(R.string.integrations_strava_title))
                    item.subtitle(fragment.getString(R.string.integrations_connected))
                    item.clickListener(IntegrationsClickHandler(fragment, 18))
                    onlineItems.add(item)
                } else {
                    val item = com.mapbox.common.b_2.e("stava-upload")
                    item.title(fragment.getString(R.string.integrations_strava_title))
                    item.clickListener(IntegrationsClickHandler(fragment, 19))
                    onlineItems.add(item)
                }
                if (loggedIn && state.garminEnabled) {
                    val item = SubtitleItem_()
                    item.id("garmin-import-subtitle")
                    item.title(fragment.getString(R.string.integrations_garmin_title))
                    item.subtitle(fragment.getString(R.string.integrations_connected))
                    item.clickListener(IntegrationsClickHandler(fragment, 0))
                    onlineItems.add(item)
                } else {
                    val item = com.mapbox.common.b_2.e("garmin-import")
                    item.title(fragment.getString(R.string.integrations_garmin_title))
                    item.clickListener(IntegrationsClickHandler(fragment, 1))
                    onlineItems.add(item)
                }
                // When isIkonIntegrationAvailable is false, no Ikon row is built at all and the
                // card has three rows.
                if (state.isIkonIntegrationAvailable) {
                    if (loggedIn && state.ikonEnabled) {
                        val item = SubtitleItem_()
                        item.id("ikon-import-subtitle")
                        item.title(fragment.getString(R.string.integrations_ikon_title))
                        item.subtitle(fragment.getString(R.string.integrations_connected))
                        item.clickListener(IntegrationsClickHandler(fragment, 2))
                        onlineItems.add(item)
                    } else {
                        val item = com.mapbox.common.b_2.e("ikon-import")
                        item.title(fragment.getString(R.string.integrations_ikon_title))
                        item.clickListener(IntegrationsClickHandler(fragment, 3))
                        onlineItems.add(item)
                    }
                }
                // The online card is the last model on this screen.
                controller.cardGroup(onlineItems)
                return Unit
            }
            1 -> {
                val fragment = target as NotificationsFragment
                val controller = arg1 as EpoxyController
                val state = spinner as NotificationsState
                val spacerItemBuilderBlock3 = SpacerItem_()
                spacerItemBuilderBlock3.id("top-spacer")
                spacerItemBuilderBlock3.height(fragment.resources.getDimensionPixelSize(R.dimen.settings_top_spacer))
                controller.add(spacerItemBuilderBlock3)
                // The switch starts in the state of notifyNearby. Toggling it reports to
                // NotificationsCallbacks with code 1, which receives the change.
                val friendsRecording = SwitchItem_()
                friendsRecording.id("friends-recording")
                friendsRecording.title(fragment.getString(R.string.notifications_friends_recording))
                friendsRecording.checked(state.notifyNearby)
                friendsRecording.checkedChangeListener(NotificationsCallbacks(fragment, 1))
                controller.cardGroup(listOf(friendsRecording))
                // The footer and spacer are added as separate models between the cards, not inside
                // them.
                val friendsFooter = FooterItem_()
                friendsFooter.id("footer-friends-recording")
                friendsFooter.text(fragment.getString(R.string.notifications_friends_recording_footer))
                controller.add(friendsFooter)
                val friendsSpacer = SpacerItem_()
                friendsSpacer.id("spacer-friends-recording")
                friendsSpacer.height(fragment.resources.getDimensionPixelSize(R.dimen.settings_top_spacer))
                controller.add(friendsSpacer)
                val settingsItem = SimpleItem_()
                settingsItem.id("notifications-settings")
                settingsItem.title(fragment.getString(R.string.notifications_system_settings))
                settingsItem.clickListener(NotificationsCallbacks(fragment, 2))
                controller.cardGroup(listOf(settingsItem))
                val recordingHeader = HeaderItem_()
                recordingHeader.id("header-recording")
                recordingHeader.title(fragment.getString(R.string.notifications_recording_header))
                controller.add(recordingHeader)
                val firstStat = SubtitleItem_()
                firstStat.id("recording-stat-1")
                firstStat.title(fragment.getString(R.string.notifications_recording_stat_1))
                // getLabelRes gives a string resource id for the chosen stat, and getString turns
                // it into the subtitle. Both stat rows work the same way with their own codes, 3
                // and 4.
                firstStat.subtitle(fragment.getString(state.recordingStat1.getLabelRes()))
                firstStat.clickListener(NotificationsCallbacks(fragment, 3))
                val secondStat = SubtitleItem_()
                secondStat.id("recording-stat-2")
                secondStat.title(fragment.getString(R.string.notifications_recording_stat_2))
                secondStat.subtitle(fragment.getString(state.recordingStat2.getLabelRes()))
                secondStat.clickListener(NotificationsCallbacks(fragment, 4))
                val liveUpdates = state.liveUpdatesBlocked
                // The live update row (to the system settings) exists only while live updates are
                // blocked, and the footer text switches with it.
                val liveUpdateItem: SimpleItem_?
                if (liveUpdates) {
                    liveUpdateItem = com.mapbox.common.b_2.e("recording-live-update")
                    liveUpdateItem.title(fragment.getString(R.string.notifications_live_updates))
                    liveUpdateItem.clickListener(NotificationsCallbacks(fragment, 5))
                } else {
                    liveUpdateItem = null
                }
                // listOfNotNull drops the live update row when it is null, so this card has two
                // rows, or three while live updates are blocked.
                controller.cardGroup(listOfNotNull(firstStat, secondStat, liveUpdateItem))
                val recordingFooter = FooterItem_()
                recordingFooter.id("footer-recording")
                // The footer text is picked by the same liveUpdatesBlocked flag as the extra row.
                recordingFooter.text(fragment.getString(if (liveUpdates) R.string.notifications_recording_footer_live_updates else R.string.notifications_recording_footer))
                controller.add(recordingFooter)
                return Unit
            }
            2 -> {
                val fragment = target as OfflineMapsSettingsFragment
                val controller = arg1 as EpoxyController
                val state = spinner as OfflineMapsSettingsState
                val offlineMapsList = state.offlineMaps
                // offlineMaps is an MvRx async value. Uninitialized and Loading show a spacer plus
                // a spinner, Success builds the resort card, and Fail logs the error and shows it
                // as text.
                when (offlineMapsList) {
                    is Uninitialized, is Loading<*> -> {
                        val loadingSpacer = com.mapbox.common.b_2.f("loading-top-spacer")
                        loadingSpacer.height(fragment.resources.getDimensionPixelSize(R.dimen.settings_top_spacer))
                        controller.add(loadingSpacer)
                        val loadingItem = LoadingItem_()
                        loadingItem.id("loading")
                        controller.add(loadingItem)
                    }
                    is Success<*> -> {
                        // The list inside Success is cast unchecked to OfflineResort entries, so a
                        // list of any other element type only fails when an element is used.
                        val maps = offlineMapsList() as List<OfflineResort>
                        // An empty list replaces the whole card with a single header that carries
                        // a download action under code 3.
                        if (!maps.isEmpty()) {
                            val cardTopSpacer = com.mapbox.common.b_2.f("card-top-spacer")
                            cardTopSpacer.height(fragment.resources.getDimensionPixelSize(R.dimen.settings_top_spacer))
                            controller.add(cardTopSpacer)
                            val resortItems = ArrayList<EpoxyModel<*>>()
                            for (offlineResort in maps) {
                                val mapStatuses = state.mapStatuses
                                val map = offlineResort.map
                                val resort = offlineResort.resort
                                // The status is looked up by the map's resortId. A resort with no
                                // entry gets null, which matches no branch below, so the else
                                // branch's continue skips the row entirely.
                                val status = mapStatuses[map.resortId]
                                val subtitle: String?
                                val showIcon: Boolean
                                val iconRes: Int
                                val showProgress: Boolean
                                val progress: Int
                                val iconTint: Int
                                // The branches are tried in order. Queued is matched by equality
                                // and the other states by type. Each branch sets all six display
                                // values, so the model below is filled the same way whatever the
                                // state.
                                when {
                                    status == MapQueued -> {
                                        subtitle = fragment.getString(R.string.offline_maps_settings_pending_title)
                                        showIcon = true
                                        iconRes = 2131231298
                                        showProgress = false
                                        progress = 0
                                        iconTint = R.color.integration_disconnect_background
                                    }
                                    // A download in progress shows a progress bar with the
                                    // status's progress value and no icon or subtitle. Every other
                                    // state hides the bar and passes 0.
                                    status is MapDownloading -> {
                                        progress = status.progress
                                        iconTint = R.color.text_muted
                                        iconRes = R.drawable.ic_offline_map_downloading
                                        showIcon = false
                                        subtitle = null
                                        showProgress = true
                                    }
                                    // Not downloaded and update available share the download icon
                                    // and green tint and differ only in subtitle. The equality
                                    // check against MapNotDownloaded chooses between them.
                                    status is MapNotDownloaded || status is MapUpdateAvailable -> {
                                        subtitle = if (status == MapNotDownloaded) {
                                            fragment.getString(R.string.offline_maps_settings_waiting_title)
                                        } else {
                                            fragment.getString(R.string.offline_maps_settings_update_title)
                                        }
                                        iconRes = R.drawable.ic_offline_map_download
                                        showProgress = false
                                        progress = 0
                                        showIcon = true
                                        iconTint = R.color.accent_green
                                    }
                                    status is MapFailed -> {
                                        // A failed map shows the error's localized message. If
                                        // that message is null, the generic unknown error text is
                                        // shown instead.
                                        subtitle = status.error.localizedMessage ?: fragment.getString(R.string.offline_maps_settings_unknown_error_title)
                                        iconRes = R.drawable.ic_offline_map_failed
                                        showProgress = false
                                        progress = 0
                                        showIcon = true
                                        iconTint = R.color.health_migrate_accent
                                    }
                                    status is MapDownloaded -> {
                                        val offlineMap = offlineResort.map
                                        // The subtitle is the paper and digital map sizes added
                                        // together, so 40 MB plus 60 MB shows as about 100 MB in
                                        // the device's format.
                                        subtitle = Formatter.formatFileSize(
                                            fragment.context,
                                            offlineMap.paperMapStorageSize + offlineMap.digitalMapStorageSize
                                        )
                                        iconRes = 2131231298
                                        showProgress = false
                                        progress = 0
                                        showIcon = true
                                        iconTint = R.color.integration_disconnect_background
                                    }
                                    else -> continue
                                }
                                val imageTwoLineItem = SquareImageTwoLineItem_()
                                // A null resort still gets a row. Its id becomes
                                // "offline-resort-null" and its modelId becomes "unknown".
                                imageTwoLineItem.id("offline-resort-" + resort?.id)
                                imageTwoLineItem.modelId(if (resort != null) resort.id else "unknown")
                                imageTwoLineItem.tagPrefix("offline")
                                imageTwoLineItem.cardColor(R.color.resort_card_background)
                                imageTwoLineItem.imageSource(RemoteImage(resort?.logo))
                                // The title uses the resort's localized name through the
                                // fragment's languageManager, and value_not_set when there is no
                                // resort.
                                val mapStatusText = if (resort != null) {
                                    localizedName(resort, fragment.languageManager)
                                } else {
                                    fragment.getString(R.string.value_not_set)
                                }
                                imageTwoLineItem.title(mapStatusText)
                                imageTwoLineItem.subtitle(subtitle)
                                imageTwoLineItem.showProgress(showProgress)
                                imageTwoLineItem.progress(progress)
                                imageTwoLineItem.showIcon(showIcon)
                                imageTwoLineItem.iconRes(iconRes)
                                imageTwoLineItem.iconColor(iconTint)
                                // Long press and tap go to OfflineMapsListener codes 0 and 1,
                                // which are the same for every resort row.
                                imageTwoLineItem.rowLongClickListener(OfflineMapsListener(fragment, 0))
                                imageTwoLineItem.rowClickListener(OfflineMapsListener(fragment, 1))
                                resortItems.add(imageTwoLineItem)
                            }
                            // This row is added after all resort rows, so there is always a way to
                            // download another resort below the list.
                            val downloadItem = SquareImageSingleLineItem_()
                            downloadItem.id("download-resort-item")
                            downloadItem.modelId("download-resort-item")
                            downloadItem.cardSize(R.dimen.search_single_line_card_size)
                            downloadItem.cardColor(R.color.download_card_background)
                            // getColor with a null theme resolves the colour without theme
                            // attributes. The resolved int is handed to TintedIcon together with
                            // the drawable.
                            val color = fragment.resources.getColor(R.color.accent_green, null)
                            downloadItem.imageSource(TintedIcon(R.drawable.ic_offline_map_download, color))
                            // 32 dp in pixels.
                            // At density 2.0 that is 64.0, before d_2.L.
                            val iconSize = com.bumptech.glide.d_2.L(
                                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32.0f, fragment.resources.displayMetrics)
                            )
                            // iconSize is d_2.L's result for 32 dp converted with the current
                            // displayMetrics.
                            downloadItem.imageSize(iconSize)
                            downloadItem.title(fragment.getString(R.string.offline_maps_settings_download_another_title))
                            downloadItem.titleColor(R.color.accent_green)
                            downloadItem.clickListener(OfflineMapsListener(fragment, 2))
                            // The plus operator makes a new list with the download row last and
                            // leaves resortItems unchanged.
                            controller.cardGroup(resortItems + downloadItem)
                        } else {
                            val noOfflineMapsHeader = NoOfflineMapsHeaderItem_()
                            noOfflineMapsHeader.id("no-offline-maps-header")
                            noOfflineMapsHeader.downloadResortClickListener(OfflineMapsListener(fragment, 3))
                            controller.add(noOfflineMapsHeader)
                        }
                    }
                    is Fail<*> -> {
                        // A failed load is logged through the shared Logger and then shown to the
                        // user as text built from the error's localized message.
                        val offlineMapsResult = offlineMapsList.error
                        Logger.shared.error(offlineMapsResult, "Failed to load offline maps")
                        val errorText = TextItem_()
                        errorText.id("error-text")
                        errorText.text(fragment.getString(R.string.offline_maps_settings_error_text_format, offlineMapsResult.localizedMessage))
                        controller.add(errorText)
                    }
                }
                // The network header and auto-update card are added after the when, so they appear
                // in every async state, including loading and failure.
                val networkHeader = com.mapbox.common.b_2.d("header-network-settings")
                networkHeader.title(fragment.getString(R.string.offline_maps_settings_network_settings_header))
                controller.add(networkHeader)
                val autoUpdates = SubtitleItem_()
                autoUpdates.id("auto-updates-settings")
                autoUpdates.title(fragment.getString(R.string.offline_maps_settings_auto_updates_title))
                // The when is used as an expression over the three download policies, and each
                // policy maps to its own subtitle string.
                val policyText = when (state.autoUpdates) {
                    AutoUpdatePolicy.UNMETERED -> fragment.getString(R.string.offline_maps_settings_auto_updates_unmetered_title)
                    AutoUpdatePolicy.ALWAYS -> fragment.getString(R.string.offline_maps_settings_auto_updates_any_title)
                    AutoUpdatePolicy.NEVER -> fragment.getString(R.string.offline_maps_settings_auto_updates_never_title)
                }
                autoUpdates.subtitle(policyText)
                autoUpdates.clickListener(OfflineMapsListener(fragment, 4))
                controller.cardGroup(listOf(autoUpdates))
                val suggestedMapsState = state.suggestedResorts
                // Suggested resorts appear only once their load has succeeded. Loading or failure
                // shows nothing here, and so does an empty list.
                if (suggestedMapsState is Success<*>) {
                    val suggestedResorts = suggestedMapsState() as List<SuggestedResort>
                    if (!suggestedResorts.isEmpty()) {
                        val suggestedHeader = com.mapbox.common.b_2.d("header-suggested-resorts")
                        suggestedHeader.title(fragment.getString(R.string.offline_maps_settings_suggested_resorts_header))
                        controller.add(suggestedHeader)
                        // The list is sized up front to the number of suggestions, since each
                        // suggestion adds exactly one row.
                        val suggestedItems = ArrayList<SquareImageTwoLineItem_>(suggestedResorts.size)
                        for (suggested in suggestedResorts) {
                            val resort = suggested.resort
                            val resortId = resort.id
                            val imageTwoLineItem = SquareImageTwoLineItem_()
                            imageTwoLineItem.id("suggested-resort-" + resortId)
                            imageTwoLineItem.modelId(resortId)
                            imageTwoLineItem.tagPrefix("suggested")
                            imageTwoLineItem.cardColor(R.color.resort_card_background)
                            imageTwoLineItem.imageSource(RemoteImage(resort.logo))
                            imageTwoLineItem.title(localizedName(resort, fragment.languageManager))
                            // The subtitle is the suggestion's own reason text rather than a map
                            // status. The icon is always the green download icon.
                            imageTwoLineItem.subtitle(suggested.reason)
                            imageTwoLineItem.showIcon(true)
                            imageTwoLineItem.iconRes(R.drawable.ic_offline_map_download)
                            imageTwoLineItem.iconColor(R.color.accent_green)
                            // Long press and tap go to OfflineMapsListener codes 5 and 6, kept
                            // apart from codes 0 and 1 used by the downloaded resort rows.
                            imageTwoLineItem.rowLongClickListener(OfflineMapsListener(fragment, 5))
                            imageTwoLineItem.rowClickListener(OfflineMapsListener(fragment, 6))
                            suggestedItems.add(imageTwoLineItem)
                        }
                        controller.cardGroup(suggestedItems)
                    }
                }
                return Unit
            }
            3 -> {
                val fragment = target as PremiumInfoFragment
                val controller = arg1 as EpoxyController
                val state = spinner as PremiumInfoState
                // A null status returns at once, so the premium screen stays empty, without even
                // the top spacer.
                val slopesUserStatus = state.status ?: return Unit
                val isFamilyStatus = slopesUserStatus.familyMember
                val isAppleSubscriber = slopesUserStatus.familyOwner
                val accessType = slopesUserStatus.accessType
                val shouldShowSubscriptionModel = slopesUserStatus.showSubscription
                // This is false only when there are no passes and no pass history. A single pass
                // or any history shows the pass section.
                val shouldShowAbout = !(slopesUserStatus.passes.isEmpty() && !slopesUserStatus.hasPassHistory)
                val topSpacer = com.mapbox.common.b_2.f("top-spacer")
                topSpacer.height(fragment.resources.getDimensionPixelSize(R.dimen.settings_top_spacer))
                controller.add(topSpacer)
                if (shouldShowSubscriptionModel) {
                    // The expiration date is read once here and is the same date the expiration
                    // row formats below.
                    val expirationDate = accessType.expirationDate()
                    // The subscription details need all three conditions: active access, a store
                    // or promo subscription, and a non-null expiration date. An active
                    // subscription without a date falls through and shows no subscription card.
                    if (accessType.isActive() &&
                        (accessType is StoreSubscription || accessType is PromoSubscription) &&
                        expirationDate != null) {
                        val planItem = SubtitleItem_()
                        planItem.id("subscription-plan")
                        planItem.title(fragment.getString(R.string.plan_item_title))
                        // Promo is checked first. For store subscriptions, only a user who is
                        // neither a family member nor a family owner gets the plain subscription
                        // label, and anyone else gets the family label.
                        val planText = if (accessType is PromoSubscription) {
                            fragment.getString(R.string.subscription_plan_promotion)
                        } else if (accessType is StoreSubscription) {
                            if (!isAppleSubscriber && !isFamilyStatus) {
                                fragment.getString(R.string.subscription_plan_subscription)
                            } else {
                                fragment.getString(R.string.subscription_plan_family)
                            }
                        } else {
                            fragment.getString(R.string.subscription_plan_pass)
                        }
                        planItem.subtitle(planText)
                        // SharedCallbacks(12) is attached to the informational rows on this
                        // screen, both here and in the pass section.
                        planItem.clickListener(SharedCallbacks(12))
                        val expirationItem = SubtitleItem_()
                        expirationItem.id("subscription-expiration")
                        // willRenew switches the row title between renewal date and expiration
                        // date, and the date shown is the same in both cases.
                        expirationItem.title(fragment.getString(if (slopesUserStatus.willRenew) R.string.renewal_date_item_title else R.string.expiration_date_item_title))
                        expirationItem.subtitle(fragment.formatDate(expirationDate))
                        expirationItem.clickListener(SharedCallbacks(12))
                        controller.cardGroup(listOf(planItem, expirationItem))
                        fragment.addSpacer(controller, "subscription-details-spacer")
                        val familyItems = ArrayList<EpoxyModel<*>>()
                        // Manage family appears for family members and family owners.
                        if (isFamilyStatus || isAppleSubscriber) {
                            val manageFamilyItem = com.mapbox.common.b_2.e("manage-family")
                            manageFamilyItem.title(fragment.getString(R.string.manage_family_item_title))
                            manageFamilyItem.clickListener(PremiumInfoListener(fragment, 2))
                            familyItems.add(manageFamilyItem)
                        }
                        // Manage subscription is left out for any family member, even one who is
                        // also a family owner.
                        if (!isFamilyStatus) {
                            val manageSubscriptionItem = com.mapbox.common.b_2.e("manage-subscription")
                            manageSubscriptionItem.title(fragment.getString(R.string.manage_subscription_item_title))
                            manageSubscriptionItem.clickListener(PremiumInfoListener(fragment, 3))
                            familyItems.add(manageSubscriptionItem)
                        }
                        // Upgrade to family is offered only for Google store subscriptions held by
                        // users outside any family.
                        if (slopesUserStatus.store == Store.GOOGLE && !isAppleSubscriber && !isFamilyStatus) {
                            val upgradeItem = com.mapbox.common.b_2.e("upgrade-to-family")
                            upgradeItem.title(fragment.getString(R.string.upgrade_item_title))
                            upgradeItem.clickListener(PremiumInfoListener(fragment, 4))
                            familyItems.add(upgradeItem)
                        }
                        // The about row from buildItem always ends this card, after whichever
                        // action rows applied.
                        familyItems.add(fragment.buildItem("subscription-about"))
                        controller.cardGroup(familyItems)
                        fragment.addSpacer(controller, "subscription-actions-spacer")
                    } else if (accessType is ExpiredAccess) {
                        val expiredNotice = SubtitleItem_()
                        expiredNotice.id("expired")
                        expiredNotice.title(fragment.getString(R.string.expired_notice_title))
                        expiredNotice.subtitle(fragment.formatDate(accessType.expiredAt))
                        expiredNotice.clickListener(SharedCallbacks(12))
                        val resubscribeItem = SimpleItem_()
                        resubscribeItem.id("resubscribe")
                        resubscribeItem.title(fragment.getString(R.string.resubscribe_item_title))
                        resubscribeItem.clickListener(PremiumInfoListener(fragment, 5))
                        controller.cardGroup(listOf(expiredNotice, resubscribeItem))
                        fragment.addSpacer(controller, "expired-details-spacer")
                        controller.cardGroup(listOf(fragment.buildItem("subscription-about")))
                        fragment.addSpacer(controller, "expired-about-spacer")
                    }
                }
                if (shouldShowAbout) {
                    val passItems = ArrayList<EpoxyModel<*>>()
                    val manageStatusItem = SubtitleItem_()
                    manageStatusItem.id("consumable-status")
                    manageStatusItem.title(fragment.getString(R.string.manage_status_item_title))
                    // The status row reads active only for PassAccess. Every other access type
                    // shows inactive.
                    manageStatusItem.subtitle(fragment.getString(if (accessType is PassAccess) R.string.pass_status_active else R.string.pass_status_inactive))
                    manageStatusItem.clickListener(SharedCallbacks(12))
                    passItems.add(manageStatusItem)
                    val consumableExpiration = accessType.expirationDate()
                    // The pass expiry row appears only if expiry is more than 30 hours after now.
                    // For example, expiry in 20 hours hides the row and expiry in two days shows
                    // it.
                    if (consumableExpiration != null && consumableExpiration.isAfter(java.time.ZonedDateTime.now().plusHours(30L))) {
                        val expirationDateItem = SubtitleItem_()
                        expirationDateItem.id("consumable-expires")
                        expirationDateItem.title(fragment.getString(R.string.expiration_date_item_title))
                        expirationDateItem.subtitle(fragment.formatDate(consumableExpiration))
                        expirationDateItem.clickListener(SharedCallbacks(12))
                        passItems.add(expirationDateItem)
                    }
                    val remainingItem = SubtitleItem_()
                    remainingItem.id("remaining-passes")
                    remainingItem.title(fragment.getString(R.string.remaining_item_title))
                    // The remaining count is shown as a plain number, so 0 is shown as "0".
                    remainingItem.subtitle(slopesUserStatus.remainingPasses.toString())
                    remainingItem.clickListener(SharedCallbacks(12))
                    passItems.add(remainingItem)
                    controller.cardGroup(passItems)
                    val consumableFooterModel = FooterItem_()
                    consumableFooterModel.id("consumable-footer")
                    consumableFooterModel.text(fragment.getString(R.string.consumable_footer_model_text))
                    controller.add(consumableFooterModel)
                    fragment.addSpacer(controller, "consumable-details-spacer")
                    val consumableItems = ArrayList<EpoxyModel<*>>()
                    // Subscribers, whether store or promo, are not offered more passes.
                    if (accessType !is StoreSubscription && accessType !is PromoSubscription) {
                        val grabMoreItems = com.mapbox.common.b_2.e("grab-pass")
                        grabMoreItems.title(fragment.getString(R.string.grab_more_items_title))
                        grabMoreItems.clickListener(PremiumInfoListener(fragment, 0))
                        consumableItems.add(grabMoreItems)
                    }
                    // The consumable about row is added only when the subscription section is
                    // turned off.
                    if (!shouldShowSubscriptionModel) {
                        consumableItems.add(fragment.buildItem("consumable-about"))
                    }
                    // If neither row applied, no card and no spacer are added, so no empty card
                    // appears.
                    if (!consumableItems.isEmpty()) {
                        controller.cardGroup(consumableItems)
                        fragment.addSpacer(controller, "consumable-actions-spacer")
                    }
                }
                // Users who never had access get their own about card at the bottom. This runs
                // after the pass section, so both can appear.
                if (accessType == NoAccess) {
                    controller.cardGroup(listOf(fragment.buildItem("never-about")))
                    fragment.addSpacer(controller, "never-spacer")
                }
                return Unit
            }
            // The troubleshooting builder gets the controller and state here, and casts target to
            // the fragment itself.
            4 -> return buildTroubleshootingModels(arg1 as EpoxyController, spinner as TroubleshootingState)
            // Kinds 9 to 13 each cast target, arg1 and spinner to that integration's fragment and
            // state types and then delegate. A mismatch throws ClassCastException before the
            // builder runs.
            9 -> return buildGarminModels(target as GarminSettingsFragment, arg1 as EpoxyController, spinner as GarminSettingsState)
            10 -> return buildIkonModels(target as IkonSettingsFragment, arg1 as EpoxyController, spinner as IkonSettingsState)
            11 -> return buildInsta360Models(target as Insta360SettingsFragment, arg1 as EpoxyController, spinner as Insta360SettingsState)
            12 -> return buildSlopesBackupModels(target as SlopesBackupSettingsFragment, arg1 as EpoxyController, spinner as SlopesBackupSettingsState)
            13 -> return buildStravaModels(target as StravaSettingsFragment, arg1 as EpoxyController, spinner as StravaSettingsState)
            else -> throw IllegalArgumentException("ScreenModelBuilder has no kind $kind")
        }
    }
}

/**
 * As an extension on ScreenModelBuilder, this reads target directly. It adds four groups in order:
 * a spacer, the logging card with a version footer, another spacer, and the maintenance card.
 */
private fun ScreenModelBuilder.buildTroubleshootingModels(controller: EpoxyController, state: TroubleshootingState): Any? {
        // The state was already cast by the caller, so a wrong target type fails here, before
        // anything is added.
        val fragment = target as TroubleshootingFragment
        val topSpacer = SpacerItem_()
        topSpacer.id("top-spacer")
        topSpacer.height(fragment.resources.getDimensionPixelSize(R.dimen.settings_top_spacer))
        controller.add(topSpacer)
        val verboseLogging = SwitchItem_()
        verboseLogging.id("verbose-logging")
        verboseLogging.title(fragment.getString(R.string.verbose_logging_title))
        verboseLogging.checked(state.verboseLoggingEnabled)
        // The logging switch and the show-logs row share the first card and use
        // TroubleshootingListener codes 0 and 1.
        verboseLogging.checkedChangeListener(TroubleshootingListener(fragment, 0))
        val showLogs = com.mapbox.common.b_2.e("show-logs")
        showLogs.title(fragment.getString(R.string.show_logs_title))
        showLogs.clickListener(TroubleshootingListener(fragment, 1))
        controller.cardGroup(listOf(verboseLogging, showLogs))
        val versionFooter = FooterItem_()
        versionFooter.id("version-name-and-code-footer")
        // The version text is a fixed string here and is not read at runtime. It is centred with
        // CENTER_HORIZONTAL.
        versionFooter.text("2026.19 (3662)")
        versionFooter.gravity(Gravity.CENTER_HORIZONTAL)
        controller.add(versionFooter)
        val troubleshootingSpacer = SpacerItem_()
        troubleshootingSpacer.id("troubleshooting-spacer")
        // This spacer uses troubleshooting_spacer_height, a different dimension from the top
        // spacer.
        troubleshootingSpacer.height(fragment.resources.getDimensionPixelSize(R.dimen.troubleshooting_spacer_height))
        controller.add(troubleshootingSpacer)
        // total size of all fully downloaded offline maps
        var downloadedBytes = 0L
        // filterIsInstance keeps only fully downloaded statuses, so queued, downloading and failed
        // maps add nothing. With no downloaded maps the sum stays 0. The sum is a Long, so the
        // bytes of several large maps do not overflow.
        for (status in state.mapStatuses.values.filterIsInstance<MapDownloaded>()) {
            downloadedBytes += status.sizeBytes
        }
        // The formatted total becomes the erase row's subtitle. For example, maps of 150 MB and
        // 350 MB show about 500 MB.
        val downloadedSize = Formatter.formatFileSize(fragment.context, downloadedBytes)
        val eraseOfflineMaps = SubtitleItem_()
        eraseOfflineMaps.id("erase-offline-maps")
        eraseOfflineMaps.title(fragment.getString(R.string.erase_offline_maps_title))
        eraseOfflineMaps.subtitle(downloadedSize)
        eraseOfflineMaps.clickListener(TroubleshootingListener(fragment, 2))
        val sendGpsBackup = SubtitleItem_()
        sendGpsBackup.id("send-gps-backup")
        sendGpsBackup.title(fragment.getString(R.string.send_gps_backup_title))
        // The number of GPS backups fills the subtitle's format argument, so an empty list shows
        // 0.
        sendGpsBackup.subtitle(fragment.getString(R.string.send_gps_backup_subtitle, state.gpsBackups.size))
        sendGpsBackup.clickListener(TroubleshootingListener(fragment, 3))
        // Tap and long press on this row go to different listener codes, 3 and 4.
        sendGpsBackup.longClickListener(TroubleshootingListener(fragment, 4))
        val fullResync = SubtitleItem_()
        fullResync.id("trigger-full-resync")
        fullResync.title(fragment.getString(R.string.full_resync_title))
        // The subtitle switches to the syncing text while isSyncing is true, and the tap code
        // stays 5 either way.
        fullResync.subtitle(fragment.getString(if (state.isSyncing) R.string.full_resync_syncing_subtitle else R.string.full_resync_subtitle))
        fullResync.clickListener(TroubleshootingListener(fragment, 5))
        val resetTips = SimpleItem_()
        resetTips.id("reset-onboarding-tips")
        resetTips.title(fragment.getString(R.string.reset_tips_title))
        resetTips.clickListener(TroubleshootingListener(fragment, 6))
        // The four maintenance rows form the last card, in the order erase maps, send backup,
        // resync, reset tips.
        controller.cardGroup(listOf(eraseOfflineMaps, sendGpsBackup, fullResync, resetTips))
        return Unit
    }

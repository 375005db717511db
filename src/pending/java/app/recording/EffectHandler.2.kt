// Parked from app/recording/EffectHandler.kt (session 8): the kinds nothing constructs (0 reads the older
// app.recording.RecordViewModel; 2 the resort search; else the notification upsert) and kind 2's
// constructor. The callers build kinds 1 (CheckedChangeListener) and 3 (ConnectDialogClick). Verbatim;
// imports they used: app.activity2.NotificationRepository, app.cash.sqldelight.TransactionWithoutReturn,
// app.activity3.Resort, app.resorts.{ResortsSearchTask, ResortsState, ResortsViewModel, SearchResultReducer},
// com.zalmetix.slopes.vo.NotificationData, kotlinx.coroutines.Dispatchers, kotlinx.coroutines.rx3.rxSingle.
//            0 -> {
//                val vm = first as RecordViewModel
//                val entry = second as Resort?
//                val state = p1 as RecordState
//                val pm = vm.accessController
//                val showBanner = pm.canShowPromo(entry)
//                // The prompt is hidden if the feature is enabled or the resort already has premium
//                // maps unlocked; a null resort counts as not unlocked.
//                val showPrompt = !(pm.isFeatureEnabled() || entry?.premiumMapsUnlocked == true)
//                return state.copy(hasPremium = flag, canShowBanner = showBanner, canShowPrompt = showPrompt, resort = entry)
//            }
//
//            2 -> {
//                val query = first as String?
//                val vm = second as ResortsViewModel
//                val state = p1 as ResortsState
//                val noQuery = state.currentQuery == null && state.locationQuery == null
//                // A null query counts as length 3, so it passes the length check; a typed query
//                // needs at least 3 characters unless the flag is set or a query is already active.
//                if(flag || !noQuery || (query?.length ?: 3) > 2) {
//                    vm.execute(rxSingle(Dispatchers.IO, ResortsSearchTask(vm, query, state, null, 16)), SearchResultReducer(3))
//                }
//                return Unit
//            }
//
//    /**
//     * Packs the arguments into the shared slots: first = query, second = view model, flag =
//     * locationOnly, kind 2.
//     */
//    constructor(locationOnly: Boolean, query: String?, vm: ResortsViewModel?) : this(2, query, vm, locationOnly)
//
//            else -> {
//                val repository = this.first as NotificationRepository
//                val notification = second as NotificationData
//                p1 as TransactionWithoutReturn
//                val database = repository.database
//                // Runs inside a database transaction, so the read and the insert below see a
//                // consistent row.
//                val currentNotification = database.selectNotificationById(notification.identifier).executeAsOneOrNull()
//                // A pending local read is kept unless the caller forces the server state
//                val pendingRead = !flag && currentNotification?.pendingRead == true
//                // While a read is pending, the stored readAt and a read value of true win over the
//                // incoming data.
//                database.insertNotification(notification.identifier, notification.version, notification.type, notification.title, notification.body, (notification.read || pendingRead), if(pendingRead) currentNotification?.readAt else notification.readAt, notification.createdAt, notification.updatedAt, notification.actions, notification.subjectType, notification.subjectId, notification.imageUrl, pendingRead)
//                return Unit
//            }
//

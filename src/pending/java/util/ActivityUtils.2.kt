
// ActivityUtils.kt: members parked from their class (indent 8)
        fun bindActionTypes(binding: LayoutActionTypesViewsBinding, actions: List<ActivityTypeBreakdown>, controller: EpoxyController) {
            // Up to three breakdowns are shown inline, more switch to the list
            val views = listOf(binding.firstAction, binding.secondAction, binding.thirdAction)
            // Three or fewer breakdowns use the three fixed views and hide the list; more hide the
            // fixed views and show the list instead.
            if (actions.size <= 3) {
                binding.actionsContainer.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.GONE
                // Slot i gets actions[i] when it exists; slots past the end of the list are
                // hidden, and visible slots are rebound on every call.
                views.forEachIndexed { i, it ->
                    val action = actions.getOrNull(i)
                    if (action != null) {
                        // Each breakdown's total duration reaches LiftMatcher wrapped in a
                        // DurationTextProvider, together with its type, sport and equipment.
                        LiftMatcher.bind(it, action.activityType, action.sport, action.equipmentType, DurationTextProvider(action.durationSum))
                    }
                    it.rootLayout.visibility = if (action != null) View.VISIBLE else View.GONE
                }
            } else {
                binding.actionsContainer.visibility = View.GONE
                binding.recyclerView.visibility = View.VISIBLE
            }
            // The controller is attached in both branches, even when the list is hidden.
            binding.recyclerView.setController(controller)
            binding.recyclerView.B0()
        }

        fun colorToRgba(color: Int): MapboxValue {
            // Splits an ARGB int into red, green and blue in 0..255 and alpha scaled to 0..1; e.g.
            // 0x80FF0000 gives rgba(255, 0, 0, about 0.502).
            val components = floatArrayOf(
                (color shr 16 and 0xff).toFloat(),
                (color shr 8 and 0xff).toFloat(),
                (color and 0xff).toFloat(),
                (color shr 24 and 0xff) / 255.0f,
            )
            val builder = ExpressionBuilder("rgba")
            // Arguments are added in r, g, b, a order, the order the rgba operator takes.
            for (component in components) {
                builder.addArgument(MapboxValue(component.toDouble()))
            }
            return builder.build()
        }

        /**
         * Positional arguments must follow ActivityBody's constructor order; an empty id becomes
         * null and the peak altitude is truncated to Int.
         */
        fun toActivityBody(activity: Activity2, deviceId: String, segments: ArrayList<Any>): ActivityBody =
            ActivityBody(
                activity.id.ifEmpty { null },
                deviceId,
                activity.version,
                activity.locationId,
                activity.timeZoneOffset,
                activity.equipment,
                activity.sport,
                activity.source,
                activity.start,
                activity.end,
                activity.recordStart,
                activity.recordEnd,
                activity.isFavorite,
                activity.peakAltitude.toInt(),
                activity.timeZone,
                segments,
                activity.centerLat,
                activity.centerLong,
                activity.distance,
                activity.altitudeOffset,
                activity.ascent,
                activity.descent,
                activity.vertical,
                activity.descent,
                activity.topSpeed,
                activity.imageFilename,
                activity.rodeWith,
                activity.notes,
                activity.conditions,
                sourceDevice = activity.sourceDevice,
            )

        /**
         * Fields map one to one by name, with three exceptions. The top-speed latitude, longitude
         * and altitude are grouped into one TopSpeedLocation. Track ids are joined with commas,
         * and null stays null. numberOfType is narrowed to Int.
         */
        fun toActionBody(action: Action): ActionBody =
            ActionBody(
                avgSpeed = action.avgSpeed,
                calories = action.calories,
                distance = action.distance,
                duration = action.duration,
                end = action.end,
                maxAlt = action.maxAlt,
                maxLat = action.maxLat,
                maxLong = action.maxLong,
                minAlt = action.minAlt,
                minLat = action.minLat,
                minLong = action.minLong,
                minSpeed = action.minSpeed,
                number = action.numberOfType.toInt(),
                start = action.start,
                timeOfDay = action.timeOfDay,
                topSpeed = action.topSpeed,
                topSpeedLocation = TopSpeedLocation(
                    latitude = action.topSpeedLat,
                    longitude = action.topSpeedLong,
                    altitude = action.topSpeedAlt
                ),
                trackIds = action.trackIds?.joinToString(","),
                type = action.type,
                vert = action.vertical,
                ascent = action.ascent,
                descent = action.descent,
            )

        /**
         * Returns the share of the day's span covered by the edit's trim window once it is clipped
         * to the day. Instant edits use their start and end directly, while range edits convert
         * them with the day's start or end zone offset. E.g. a day of 10:00 to 14:00 and an edit
         * of 12:00 to 16:00 overlap for 2 of 4 hours, giving 0.5.
         */
        fun durationRatio(day: OnboardingState, editAction: EditPhotoAction): Double {
            val actionTrimStart = when (editAction) {
                is EditPhotoActionInstant -> editAction.start
                is EditPhotoActionRange -> ActivityCalculator.toInstantValue(editAction.start, day.startZoneOffset())
                else -> throw NoWhenBranchMatchedException()
            }
            val actionTrimEnd = when (editAction) {
                is EditPhotoActionInstant -> editAction.end
                is EditPhotoActionRange -> ActivityCalculator.toInstantValue(editAction.end, day.endZoneOffset())
                else -> throw NoWhenBranchMatchedException()
            }
            val durationEnd = minOf(day.endTime(), actionTrimEnd)
            val durationStart = maxOf(day.startTime(), actionTrimStart)
            // With no overlap the clipped end falls before the clipped start, and the resulting
            // negative ratio is raised to 0.
            return maxOf(0.0, Duration.between(durationStart, durationEnd).toMillis().toDouble() /
                    Duration.between(day.startTime(), day.endTime()).toMillis())
        }

        /**
         * A blank version becomes null, and each destination gets a coordinate only when both
         * latitude and longitude are present; otherwise its coordinate is null.
         */
        fun toTripBody(trip: Trip): TripBody =
            TripBody(
                id = trip.id,
                name = trip.name,
                version = trip.version?.takeIf { it.isNotEmpty() },
                start = trip.start,
                end = trip.end,
                timeZoneOffset = trip.timeZoneOffset,
                registered = trip.registered,
                destinations = trip.destinations.map {
                    val latitude = it.latitude
                    val longitude = it.longitude
                    TripDestinationBody(
                        resortId = it.resortId,
                        start = it.start,
                        end = it.end,
                        coordinate2D = if (latitude != null && longitude != null) {
                            LocationCoordinate2D(latitude.toDouble(), longitude.toDouble())
                        } else null,
                    )
                }
            )

        /**
         * Builds a future around a fresh completer, links the two both ways, then hands the
         * completer to call.attach.
         */
        fun newCallTask(call: FutureResolver): O1_2 {
            val completer = M1_2()
            completer.c = P1_2()
            val future = O1_2(completer)
            completer.b = future
            // completer.a first holds the call's class, so it has a value if attach throws; on
            // success attach's result replaces it.
            completer.a = call.javaClass
            try {
                completer.a = call.attach(completer)
                return future
            } catch (e: Exception) {
                val failure = C0_2(e)
                val helper = L1_2.B
                val delegate = future.x
                if (helper.n0(delegate, null, failure)) {
                    L1_2.b(delegate)
                }
                return future
            }
        }

        /**
         * Presets the pulse and accuracy-ring colors, a pulse radius of 10 and HEADING bearing
         * before running configure, so the caller's block can override any of them. The
         * constructor then reads the builder's fields in positional order, with valueProvider
         * last.
         */
        fun buildChartConfig(valueProvider: PuckStyle, configure: (PuckSettingsBuilder) -> Unit): PuckSettings {
            val dsl = PuckSettingsBuilder()
            dsl.pulsingColor = Color.parseColor("#4A90E2")
            dsl.pulsingMaxRadius = 10f
            dsl.accuracyRingColor = Color.parseColor("#4d89cff0")
            dsl.accuracyRingBorderColor = Color.parseColor("#4d89cff0")
            dsl.puckBearing = BearingSource.HEADING
            configure(dsl)
            return PuckSettings(
                dsl.enabled, dsl.pulsingEnabled, dsl.pulsingColor, dsl.pulsingMaxRadius, dsl.showAccuracyRing,
                dsl.accuracyRingColor, dsl.accuracyRingBorderColor, dsl.layerAbove, dsl.layerBelow,
                dsl.puckBearingEnabled, dsl.puckBearing, dsl.slot, valueProvider
            )
        }

        /**
         * Maps a credential-retrieval error type string to an exception carrying canceledType.
         * Fixed type strings go to a specific exception or to a GenericCredentialException with a
         * fixed integer code. Types with the DOM prefix are parsed further, and any other string
         * is kept as a custom type.
         */
        fun createGetCredentialException(canceledType: CharSequence?, type: String): CredentialGetException {
            return when (type) {
                "android.credentials.GetCredentialException.TYPE_UNKNOWN" -> GenericCredentialException(3, canceledType)
                "androidx.credentials.TYPE_GET_CREDENTIAL_UNSUPPORTED_EXCEPTION" -> GenericCredentialException(4, canceledType)
                "android.credentials.GetCredentialException.TYPE_INTERRUPTED" -> GenericCredentialException(1, canceledType)
                "android.credentials.GetCredentialException.TYPE_USER_CANCELED" -> CredentialUnsupportedException(canceledType)
                "android.credentials.GetCredentialException.TYPE_NO_CREDENTIAL" -> CredentialNoneException(canceledType)
                "androidx.credentials.TYPE_GET_CREDENTIAL_PROVIDER_CONFIGURATION_EXCEPTION" -> GenericCredentialException(2, canceledType)
                else -> if (type.startsWith("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION", false)) {
                    // The DOM-prefixed type goes to
                    // ActivityCalculator.createDomCredentialException; if that throws
                    // CredentialParsingException, the result falls back to a
                    // GenericCredentialException with the message and the raw type.
                    val message = canceledType?.toString()
                    try {
                        if (!type.startsWith("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION", false)) {
                            throw CredentialParsingException()
                        }
                        ActivityCalculator.createDomCredentialException(type, message)
                    } catch (e: CredentialParsingException) {
                        GenericCredentialException(message, type)
                    }
                } else {
                    // Custom third party exception case
                    GenericCredentialException(canceledType, type)
                }
            }
        }

        /**
         * Multiplies the speed by 3.6 for METRIC or by 2.23694 otherwise, formats it with the
         * default-locale NumberFormat and appends the unit with the marker span; e.g. 10 gives 36
         * KM/H or 22.369 MPH.
         */
        fun formatSpeed(speed: Double?, metricType: UnitSystem, unitMarkerSizeRatio: Float = 0.75f, abbreviated: Boolean = true): SpannedString {
            val builder = SpannableStringBuilder()
            // The NumberFormat is created lazily, on its first use in the append below.
            val format by lazy {
                NumberFormat.getInstance()
            }
            val secondaryFormat by lazy {
                NumberFormat.getInstance()
            }
            val unit = if (metricType == UnitSystem.METRIC) MeasureUnit.KILOMETER_PER_HOUR else MeasureUnit.MILE_PER_HOUR
            val converted = when (unit) {
                MeasureUnit.MILE_PER_HOUR -> speed!! * 2.23694
                MeasureUnit.KILOMETER_PER_HOUR -> speed!! * 3.6
                else -> speed
            }
            // abbreviated decides whether a space and the unit abbreviation follow the number.
            appendValueWithUnit(builder, format.format(converted), unitAbbreviation(unit), unitMarkerSizeRatio, abbreviated)
            return SpannedString(builder)
        }

        /**
         * SQLite's changes() reports the rows changed by the most recent INSERT, UPDATE or DELETE
         * on this connection. use closes the statement even if step or getLong throws, and the
         * Long is narrowed to Int.
         */
        fun countChanges(connection: DbConnection): Int {
            return connection.prepare("SELECT changes()").use {
                it.step()
                it.getLong(0).toInt()
            }
        }

        /**
         * Runs appendMetric on a fresh builder and freezes the result; the ratio defaults to 0.75
         * and the unit is shown by default.
         */
        fun formatMetric(distance: Double?, measurement: DistanceAxis, metricType: UnitSystem, unitMarkerSizeRatio: Float = 0.75f, abbreviated: Boolean = true): SpannedString {
            return SpannableStringBuilder()
                .also { appendMetric(it, distance, measurement, metricType, unitMarkerSizeRatio, abbreviated) }
                .let { SpannedString(it) }
        }

        /**
         * Reads a double from the three supported wrapper types, widening a Long value; any other
         * type throws IllegalStateException naming the value.
         */
        fun toDoubleValue(value: Any): Double {
            return when (value) {
                is NumericValue -> value.value
                is FriendsRepositoryApi -> value.quantity.asDouble()
                is NumericValueLong -> value.value.toDouble()
                else -> throw IllegalStateException("Unsupported type for value: $value")
            }
        }

        fun toCoordinate(resort: Resort) = LocationCoordinate2D(resort.coordinateLat, resort.coordinateLong)

        /**
         * Builds a get expression whose one argument is the field name.
         */
        fun getMatchFilter(field: String): MapboxValue {
            val builder = ExpressionBuilder("get")
            builder.addArgument(wrapValue(field))
            return builder.build()
        }

        /**
         * Styles the row for a sport: sport divider and tint, a per-sport icon (downhill, cat, or
         * a foot icon for every other sport) tinted white, and an 18 dp top margin.
         */
        fun bindSportIcon(binding: ItemActivityTypeValueBinding, sportType: Sport) {
            binding.divider.setBackgroundResource(R.drawable.action_divider_line)
            binding.divider.backgroundTintList = ColorStateList.valueOf(binding.rootLayout.resources.getColor(R.color.activity_types_divider_line, null))
            binding.icon.setImageResource(when (sportType) {
                Sport.SNOW_DOWNHILL -> R.drawable.icon_downhill_stats
                Sport.SNOW_CAT -> R.drawable.icon_cat_large
                else -> R.drawable.icon_foot
            })
            binding.icon.imageTintList = ColorStateList.valueOf(binding.rootLayout.resources.getColor(R.color.white, null))
            // The margin is changed on the existing params, which are then assigned back so the
            // view applies the change.
            val params = binding.icon.layoutParams as ViewGroup.MarginLayoutParams
            // dpToPx gives a float pixel value, rounded here to the nearest whole pixel.
            params.topMargin = DisplayUnits.dpToPx(binding.icon.resources, 18f).roundToInt()
            binding.icon.layoutParams = params
        }

        /**
         * Follows the same steps as bindSportIcon, but with a caller-chosen icon, a different
         * divider and tint, and a 6 dp top margin.
         */
        fun bindIcon(binding: ItemActivityTypeValueBinding, resource: Int) {
            binding.divider.setBackgroundResource(R.drawable.icn_evnt_divider)
            binding.divider.backgroundTintList = ColorStateList.valueOf(binding.rootLayout.resources.getColor(R.color.activity_types_steeps, null))
            binding.icon.setImageResource(resource)
            binding.icon.imageTintList = ColorStateList.valueOf(binding.rootLayout.resources.getColor(R.color.white, null))
            val params = binding.icon.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = DisplayUnits.dpToPx(binding.icon.resources, 6f).roundToInt()
            binding.icon.layoutParams = params
        }

        /**
         * The warning variant uses a warning divider and tint, an error icon tinted from a
         * separate color resource, and a 12 dp top margin.
         */
        fun bindWarningIcon(binding: ItemActivityTypeValueBinding) {
            binding.divider.setBackgroundResource(R.drawable.action_divider_warning_line)
            binding.divider.backgroundTintList = ColorStateList.valueOf(binding.rootLayout.resources.getColor(R.color.activity_types_error_divider, null))
            binding.icon.setImageResource(R.drawable.icon_error_triangle_suspended)
            binding.icon.imageTintList = ColorStateList.valueOf(binding.rootLayout.resources.getColor(2131100788, null))
            val params = binding.icon.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = DisplayUnits.dpToPx(binding.icon.resources, 12f).roundToInt()
            binding.icon.layoutParams = params
        }

        /**
         * Assembles a Volley request queue and stops any dispatchers it already holds. It then
         * starts one cache dispatcher, plus one network dispatcher per slot in networkDispatchers.
         * All of them share the queue's cache, network queue and delivery.
         */
        fun newRequestQueue(context: Context): ActivityContext {
            val beaconApiClient = BeaconApiClient(d0_2(12))
            val applicationContext = context.applicationContext
            val stack = BeaconApiClient(applicationContext, 14)
            val queue = ActivityContext(com.android.volley.toolbox.d_2(stack), beaconApiClient)
            // Stop any dispatchers already running before starting fresh ones
            val runningCacheDispatcher = queue.cacheDispatcher
            if (runningCacheDispatcher != null) {
                // quit is set before the interrupt, so a dispatcher woken by it finds the flag
                // already set.
                runningCacheDispatcher.quit = true
                runningCacheDispatcher.interrupt()
            }
            for (dispatcher in queue.networkDispatchers) {
                if (dispatcher != null) {
                    dispatcher.quit = true
                    dispatcher.interrupt()
                }
            }
            val cacheDispatcher = CacheDispatcher(queue.cacheQueue, queue.networkQueue, queue.cache, queue.delivery)
            queue.cacheDispatcher = cacheDispatcher
            cacheDispatcher.start()
            // Each array slot is replaced and started, so the number of network threads equals the
            // array's length.
            for (i in queue.networkDispatchers.indices) {
                val dispatcher = NetworkDispatcher(queue.networkQueue, queue.network, queue.cache, queue.delivery)
                queue.networkDispatchers[i] = dispatcher
                dispatcher.start()
            }
            return queue
        }

        /**
         * ActivityStateMachine chooses both the formatted value and the unit for the measurement
         * under metricType; the unit must be one unitAbbreviation knows, or it throws.
         */
        fun appendMetric(builder: SpannableStringBuilder, distance: Double?, measurement: DistanceAxis, metricType: UnitSystem, unitMarkerSizeRatio: Float, includeUnitMarker: Boolean) {
            val stateMachine = ActivityStateMachine(metricType)
            val value = stateMachine.formatValue(distance, measurement)
            val unit = stateMachine.measureUnit(measurement)

            appendValueWithUnit(builder, value, unitAbbreviation(unit), unitMarkerSizeRatio, includeUnitMarker)
        }

        /**
         * Strips spaces, parentheses and hyphens; e.g. (12) 3-4 becomes 1234, and a null number
         * gives null.
         */
        fun normalizeLabel(resort: Resort): String? = resort.skiPatrolNumber?.replace(" ", "")?.replace(")", "")?.replace("(", "")?.replace("-", "")

        /**
         * Multiplies both packed components by factor and repacks them; e.g. (2, 3) scaled by 2
         * gives (4, 6).
         */
        fun scale(vector: Long, factor: Float): Long {
            return ClusteredPin.pack(unpackX(vector) * factor, unpackY(vector) * factor)
        }

        /**
         * Float division, so dividing by 0 yields infinities or NaN instead of throwing.
         */
        fun divide(vector: Long, by: Float): Long {
            return ClusteredPin.pack(unpackX(vector) / by, unpackY(vector) / by)
        }

        fun hasFilter(field: String): MapboxValue {
            val builder = ExpressionBuilder("has")
            builder.addArgument(wrapValue(field))
            return builder.build()
        }

        /**
         * Unlike the Closeable overload, every Exception here, runtime ones included, is logged
         * and swallowed.
         */
        fun closeQuietly(closeable: FileDescriptor?) {
            try {
                FileDescriptorUtils.close(closeable)
            } catch (e: Exception) {
                Log.e("ExifInterfaceUtils", "Error closing fd.")
            }
        }

        /**
         * Adds the two vectors component by component; e.g. (1, 2) plus (3, 4) gives (4, 6).
         */
        fun add(vector: Long, to: Long): Long =
            ClusteredPin.pack(unpackX(vector) + unpackX(to), unpackY(vector) + unpackY(to))

        /**
         * Each component of the result is vector's minus from's.
         */
        fun subtract(vector: Long, from: Long): Long =
            ClusteredPin.pack(unpackX(vector) - unpackX(from), unpackY(vector) - unpackY(from))

        /**
         * Copies exactly numBytes in chunks of at most 8 KiB; e.g. 10,000 bytes take reads of
         * 8,192 then 1,808. A zero or negative count copies nothing.
         */
        fun copyBytes(
            `in`: ExifInputStream,
            out: ExifOutputStream,
            numBytes: Int,
        ) {
            val size = 8 * 1024
            val buffer = ByteArray(size)
            var remainedBytes = numBytes
            while (remainedBytes > 0) {
                val bufferSize = minOf(remainedBytes, size)
                val read = `in`.read(buffer, 0, bufferSize)
                // Any short read, end of stream included, throws IOException even if a later read
                // could supply the rest, and bytes already written stay written.
                if (read != bufferSize) {
                    throw IOException(
                        "Failed to copy the given amount of bytes from the inputstream to the output stream.",
                    )
                }
                remainedBytes -= read
                out.write(buffer, 0, read)
            }
        }

        /**
         * The caller adds the concat arguments to the builder, in order, before it is built.
         */
        fun buildConcat(parts: Function1<ExpressionBuilder, Unit>): MapboxValue {
            val builder = ExpressionBuilder("concat")
            parts(builder)
            return builder.build()
        }

        fun createLabel(value: String) = TimelineEditorListener(value, "")

        /**
         * Fills a new Bundle with crop settings: a 1:1 aspect ratio, output capped at 1000 by
         * 1000, quality 100, a circular dimmed layer, no grid or frame, and five colors resolved
         * from resources through the given context.
         */
        fun createCropOptions(context: Context): CropOptions {
            val options = CropOptions()
            options.optionBundle = Bundle()
            // Read back from the field, so every put lands in the bundle stored on options.
            val bundle = options.optionBundle as Bundle
            bundle.putFloat("com.yalantis.ucrop.AspectRatioX", 1.0f)
            bundle.putFloat("com.yalantis.ucrop.AspectRatioY", 1.0f)
            bundle.putInt("com.yalantis.ucrop.MaxSizeX", 1000)
            bundle.putInt("com.yalantis.ucrop.MaxSizeY", 1000)
            bundle.putInt("com.yalantis.ucrop.CompressionQuality", 100)
            bundle.putBoolean("com.yalantis.ucrop.CircleDimmedLayer", true)
            bundle.putBoolean("com.yalantis.ucrop.ShowCropGrid", false)
            bundle.putBoolean("com.yalantis.ucrop.ShowCropFrame", false)
            bundle.putInt("com.yalantis.ucrop.ToolbarColor", context.getColor(2131099689))
            bundle.putInt("com.yalantis.ucrop.UcropToolbarWidgetColor", context.getColor(2131100775))
            bundle.putInt("com.yalantis.ucrop.UcropLogoColor", context.getColor(2131099695))
            bundle.putInt("com.yalantis.ucrop.UcropRootViewBackgroundColor", context.getColor(2131099695))
            bundle.putInt("com.yalantis.ucrop.UcropColorControlsWidgetActive", context.getColor(2131100825))
            return options
        }

        /**
         * Wraps a raw string as the argument that getMatchFilter and hasFilter pass to their
         * builders.
         */
        fun wrapValue(value: String): MapboxValue =
            MapboxValue(value)

// ActivityUtils.kt: members parked from their class (indent 8)
        // The vector is two floats packed into a Long; a zero-length vector fails the require
        // rather than dividing by zero.
        fun normalize(vector: Long): Long {
            // The length is the square root of the vector's dot product with itself; e.g. (3, 4)
            // has length 5 and normalizes to (0.6, 0.8).
            val length = sqrt(dot(vector, vector))
            require(length > 0.0f) { "Can't get the direction of a 0-length vector" }
            return divide(vector, length)
        }

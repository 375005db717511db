
// ActivityUtils.kt: members parked from their class (indent 8). activityTimeRange and createTempFontFile
// now stand in ActivityUtils.kt; the rest wait on names nothing holds (ActivityFormat, ActivityHeartRates,
// Notification2, ExportContext, ActivityFacade and the obfuscated M0, j2, C6, K0, e9, d9, Hd, H, G2 types).
        @JvmStatic
        fun getAgeInYears(activity: Activity2, slopesSettings: AppPreferences): Long? {
            // Without a stored date of birth the result is null. buildSummary and buildZoneSummary
            // then use an age of 35.
            val dob = slopesSettings.dateOfBirth ?: return null
            // This counts whole completed years between the birth instant, placed in the system
            // time zone, and the activity's zoned start. An activity starting one day before the
            // 30th birthday gives 29.
            val years = ChronoUnit.YEARS.between(
                dob.atZone(ZoneId.systemDefault()),
                ActivityFormat.zonedStart(activity)
            )
            // The age is clamped to the range 10..100, so a computed 7 becomes 10 and 120 becomes
            // 100.
            return min(100L, max(10L, years))
        }

        /**
         * Collects heart-rate samples from the HRLog.csv entry of each Garmin-imported activity's
         * file. It also records the start and end of every such activity, whether or not a log was
         * found.
         */
        @JvmStatic
        fun readHeartRateLogs(context: Context, activities: List<Activity2>): ActivityHeartRates {
            val timeRanges = ArrayList<TimeRange>()
            val manualHr = ArrayList<HeartRateDatum>()

            // Activities from any other source add neither a time range nor samples.
            val garminActivities = activities.filter { it.source == TrackSource.IMPORT_GARMIN }
            for (activity in garminActivities) {
                // The range is added before the file lookup, so an activity without a file or
                // without a log is still covered by a range.
                timeRanges.add(TimeRange(activity.start, activity.end))

                val activityFile = ActivityFormat.findActivityFile(activity, context)
                var parsed: List<HeartRateDatum>? = null
                if (activityFile != null) {
                    val zipFile = activityFile.zipFile
                    // A missing entry and a FileReadException both give null. A failed read skips
                    // that activity's samples instead of stopping the loop.
                    val rawData = try {
                        if (FileOps.hasEntry(zipFile, "HRLog.csv")) {
                            FileOps.readEntry(zipFile, "HRLog.csv")
                        } else {
                            null
                        }
                    } catch (e: FileReadException) {
                        null
                    }

                    if (rawData != null) {
                        val buffer = Cd.g()
                        buffer.write(rawData)
                        // use closes the buffer once parsing returns or throws.
                        parsed = buffer.use { ActivityClassifier.parseHeartRates(it) }
                    }
                }
                if (parsed != null) {
                    manualHr.addAll(parsed)
                }
            }
            // Samples are concatenated in the order of the input activities, without sorting or
            // removing duplicates.
            return ActivityHeartRates(manualHr, timeRanges)
        }

        /**
         * With no samples every figure is 0.0. Otherwise the result holds the fixed 60.0 that
         * buildZoneSummary also adds to each zone threshold, the age-based reserve, and the lowest
         * and highest bpm.
         */
        @JvmStatic
        fun buildSummary(
            heartRates: List<HeartRateDatum>,
            activities: List<Activity2>,
            slopesSettings: AppPreferences,
        ): HeartRateData {
            if (heartRates.isEmpty()) {
                return HeartRateData(0.0, 0.0, 0.0, 0.0, emptyList())
            }

            // Age comes from the first activity only, with 35 when it is unknown. An empty
            // activities list with non-empty samples makes first() throw NoSuchElementException.
            val heartRateReserve =
                heartRateZoneBounds(getAgeInYears(activities.first(), slopesSettings) ?: 35L).second

            // minOf and maxOf are safe to call because the empty case already returned.
            val minHr = heartRates.minOf { it.bpm }
            val maxHr = heartRates.maxOf { it.bpm }
            return HeartRateData(60.0, heartRateReserve, minHr, maxHr, heartRates)
        }

        /**
         * Splits the span from the first activity's start to the last activity's end across five
         * zones, highest first. Each sample's time goes to one zone, and the maximum bpm and the
         * time it occurred are reported as well.
         */
        @JvmStatic
        fun buildZoneSummary(
            heartRates: List<HeartRateDatum>,
            activities: List<Activity2>,
            slopesSettings: AppPreferences,
        ): HeartRateSummary {
            if (heartRates.isEmpty()) {
                return HeartRateSummary(null, null, null, null)
            }

            // Either end can be null, for example when no activity gives a time; then there is
            // nothing to measure against.
            val (first, last) = activityTimeRange(activities)
            if (first == null || last == null) {
                return HeartRateSummary(null, null, null, null)
            }

            val totalDuration = DurationUtils.totalSeconds(Duration.between(first, last))

            val heartRateReserve =
                heartRateZoneBounds(getAgeInYears(activities.first(), slopesSettings) ?: 35L).second

            val zones = mutableListOf(0.0, 0.0, 0.0, 0.0, 0.0)
            var maxHrDatum: Pair<Double, Instant>? = null
            // The strict > comparison means that among equal maxima the earliest sample keeps the
            // reported time.
            for ((index, datum) in heartRates.withIndex()) {
                val hr = datum.bpm
                if (maxHrDatum == null || hr > maxHrDatum.first) {
                    maxHrDatum = hr to datum.time
                }
                // A sample lasts until the next sample's time. The final sample lasts until the
                // end of the activity range.
                val zoneEnd = if (index + 1 < heartRates.size) heartRates[index + 1].time else last
                val duration = DurationUtils.totalSeconds(Duration.between(datum.time, zoneEnd))
                // Only the upper bound is capped. A sample followed by a 300 s gap contributes 60
                // s, so gaps in the log do not inflate a zone.
                val cappedDuration = duration.coerceAtMost(60.0)
                val zoneRatios = listOf(0.9, 0.8, 0.7, 0.6, 0.5)
                // Each sample counts towards the highest zone whose share of the reserve it reaches
                for ((zoneIndex, ratio) in zoneRatios.withIndex()) {
                    // With a reserve of 120 the thresholds are 168, 156, 144, 132 and 120. A
                    // reading of 150 first reaches 144 and lands in zones[2]. A reading below 120
                    // is counted in no zone.
                    if (hr >= ratio * heartRateReserve + 60.0) {
                        zones[zoneIndex] = zones[zoneIndex] + cappedDuration
                        break
                    }
                }
            }

            // If the zone time exceeds the span, the excess is subtracted once more. For example,
            // a total of 3000 with zones summing to 3200 gives remaining -200 and an adjusted
            // value of 2800; otherwise the total is kept.
            val remainingDuration = totalDuration - zones.sum()
            val adjustedDuration =
                if (remainingDuration < 0.0) totalDuration + remainingDuration else totalDuration

            return HeartRateSummary(
                maxHr = maxHrDatum?.first,
                maxHrTime = maxHrDatum?.second,
                zones = zones,
                totalZoneTime = adjustedDuration,
            )
        }

        /**
         * Writes a header of the fixed short -21521 and version 1, then the entry count, then each
         * entry through writeValue. The size limit is checked only after everything has been
         * written.
         */
        @JvmStatic
        fun serializeData(data: j2.j_2): ByteArray {
            val map = data.a
            return try {
                val byteArrayOutputStream = ByteArrayOutputStream()
                DataOutputStream(byteArrayOutputStream).use { dataOutputStream ->
                    dataOutputStream.writeShort(-21521)
                    dataOutputStream.writeShort(1)
                    dataOutputStream.writeInt(map.size)
                    for ((key, value) in map) {
                        writeValue(dataOutputStream, key, value)
                    }
                    dataOutputStream.flush()
                    // An oversize result fails here with IllegalStateException, which the
                    // IOException handler below does not catch.
                    check(dataOutputStream.size() <= 10240) {
                        "Data cannot occupy more than 10240 bytes when serialized"
                    }
                    byteArrayOutputStream.toByteArray()
                }
            } catch (e: IOException) {
                app.work2.A_2.e().d(j2.k_2.a, "Error in Data#toByteArray: ", e)
                // Only an IOException yields an empty array. deserializeData turns that empty
                // array into j2.j_2.b.
                ByteArray(0)
            }
        }

        @JvmStatic
        fun deserializeData(bytes: ByteArray): j2.j_2 {
            // The size limit is enforced before the format is examined, so an oversize input
            // throws IllegalStateException rather than being parsed.
            check(bytes.size <= 10240) {
                "Data cannot occupy more than 10240 bytes when serialized"
            }
            if (bytes.isEmpty()) {
                return j2.j_2.b
            }

            val map = LinkedHashMap<String, Any?>()
            try {
                val input = ByteArrayInputStream(bytes)
                val magicBytes = ByteArray(2)
                input.read(magicBytes)
                // Java object serialization stream header
                val isLegacy = magicBytes[0] == 0xAC.toByte() && magicBytes[1] == 0xED.toByte()
                // reset returns the ByteArrayInputStream to its default mark at position 0. The
                // chosen reader therefore sees the two sniffed bytes again, which
                // ObjectInputStream needs in order to read its own stream header.
                input.reset()
                if (isLegacy) {
                    // In this layout each entry is a UTF key followed by an object.
                    ObjectInputStream(input).use { objectInput ->
                        val size = objectInput.readInt()
                        repeat(size) {
                            map[objectInput.readUTF()] = objectInput.readObject()
                        }
                    }
                } else {
                    // In this layout each entry is a type byte, then the value read by readValue,
                    // then the UTF key. The key comes after the value, which is the reverse of the
                    // layout above.
                    DataInputStream(input).use { dataInput ->
                        val magic = dataInput.readShort()
                        // A wrong magic number or version throws IllegalStateException, which
                        // propagates to the caller instead of being logged.
                        check(magic.toInt() == -21521) { "Magic number doesn't match: $magic" }
                        val version = dataInput.readShort()
                        check(version.toInt() == 1) { "Unsupported version number: $version" }
                        val size = dataInput.readInt()
                        repeat(size) {
                            val valueType = dataInput.readByte()
                            val value = readValue(dataInput, valueType)
                            val key = dataInput.readUTF()
                            map[key] = value
                        }
                    }
                }
            } catch (e: IOException) {
                // After an IOException or ClassNotFoundException, the entries read before the
                // failure stay in the map and are returned.
                app.work2.A_2.e().d(j2.k_2.a, "Error in Data#fromByteArray: ", e)
            } catch (e: ClassNotFoundException) {
                app.work2.A_2.e().d(j2.k_2.a, "Error in Data#fromByteArray: ", e)
            }

            // LinkedHashMap keeps the entries in the order they appear in the bytes.
            return j2.j_2(map)
        }

        @JvmStatic
        fun createHeartRateMetric(value: String?, aggregationType: M0.a_2): M0.i_2 =
            M0.i_2(M0.b_2(), value, aggregationType, "bpm")

        @JvmStatic
        fun createMetric(value: String?, aggregationType: M0.a_2, unit: String?): M0.i_2 =
            M0.i_2(M0.c_2(), value, aggregationType, unit)

        @JvmStatic
        fun createCustomMetric(
            value: String?,
            aggregationType: M0.a_2,
            unit: String?,
            converter: (Any?) -> Any?,
        ): M0.i_2 =
            M0.i_2(M0.h_2(converter), value, aggregationType, unit)

        /**
         * Returns the first action that is marked default and whose kind is "api" or "deeplink",
         * or null if none matches.
         */
        @JvmStatic
        fun findDeeplinkAction(notification: Notification2): NotificationAction? {
            val schemes = listOf("api", "deeplink")
            return notification.actions.find { x ->
                x.isDefault && x.kind in schemes
            }
        }

        /**
         * Flattens every feature's cubics into one list and records each K0.e_2 feature's middle
         * cubic. It then turns cumulative measured lengths into fractions of the total and places
         * each marker at the midpoint of its cubic's span.
         */
        @JvmStatic
        fun buildPathMeasure(measurer: C6.g, polygon: K0.n): K0.j_2 {
            val cubics = ArrayList<K0.c_2>()
            val markerIndices = ArrayList<Pair<K0.g, Int>>()

            for (feature in polygon.a) {
                val featureCubics = feature.a
                for (index in 0 until featureCubics.size) {
                    // Corners are located at their middle cubic
                    if (feature is K0.e_2 && index == featureCubics.size / 2) {
                        markerIndices.add(feature to cubics.size)
                    }
                    cubics.add(featureCubics[index])
                }
            }

            // scan starts at 0.0, so the list holds one more value than there are cubics. Lengths
            // 2, 3 and 5 give 0, 2, 5 and 10.
            val distances = cubics.scan(0.0f) { total, cubic ->
                val distance = measurer.a(cubic)
                require(distance >= 0.0f) { "Measured cubic is expected to be greater or equal to zero" }
                total + distance
            }
            val total = distances.last()

            val normalized = H.o_2(distances.size)
            for (distance in distances) {
                // Dividing by the total maps the example above to 0, 0.2, 0.5 and 1.
                normalized.c(distance / total)
            }

            val markers = buildList {
                for (entry in markerIndices) {
                    // entry.second indexes the distance list, where entries i and i + 1 bound
                    // cubic i. A marker on cubic 1 in the example sits at (0.2 + 0.5) / 2 = 0.35.
                    val start = normalized.a(entry.second)
                    val end = normalized.a(entry.second + 1)
                    add(K0.l_2((end + start) / 2, entry.first))
                }
            }

            return K0.j_2(measurer, markers, cubics, normalized)
        }

        @JvmStatic
        fun toCelsius(value: Double): app.units2.O_2 =
            app.units2.O_2(value, app.units2.M_2.CELSIUS)

        @JvmStatic
        fun createLayerSpec(layerId: String, sourceId: String, block: (e9.f) -> Unit): e9.f =
            e9.f(layerId, sourceId).also(block)

        /**
         * A null anchorLayerId throws NullPointerException from !!. When the anchor layer exists,
         * it is passed as LayerPosition's second argument; otherwise the other branch adds the
         * layer.
         */
        @JvmStatic
        fun addLayerOrFallback(style: Style, layer: d9.c_2, anchorLayerId: String?) {
            if (style.styleLayerExists(anchorLayerId!!)) {
                layer.d(style, LayerPosition(null, anchorLayerId, null))
                return
            }
            com.bumptech.glide.c_2.b(style, layer)
        }

        @JvmStatic
        fun callSchedulerSupplier(callable: Callable<*>): Fa.j_2 {
            // Any Throwable, including a failure of the null check on the result, is passed to
            // Va.d_2.a, and whatever that returns is thrown.
            try {
                val result = callable.call()
                La.c_2.b(result, "Scheduler Callable result can't be null")
                return result as Fa.j_2
            } catch (e: Throwable) {
                throw Va.d_2.a(e)
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun copyZipEntry(
            original: ZipEntry,
            input: InputStream,
            output: ZipOutputStream,
        ) {
            // java.util.zip reports -1 for an unknown CRC, method or size. Those fields are copied
            // only when known, so the new entry does not get an invalid value.
            val entry = ZipEntry(original.name)
            if (original.crc != -1L) {
                entry.crc = original.crc
            }
            if (original.method != -1) {
                entry.method = original.method
            }
            if (original.size >= 0L) {
                entry.size = original.size
            }
            if (original.extra != null) {
                entry.extra = original.extra
            }
            entry.comment = original.comment
            entry.time = original.time

            // Copy the remaining entry attributes
            ce.b_2.a.b(entry, original)

            val bufferedInputStream = BufferedInputStream(input)
            // The entry is opened before the data is copied and closed afterwards. The input
            // stream itself is left open for the caller.
            output.putNextEntry(entry)
            ae.c_2.b(bufferedInputStream, output)
            output.closeEntry()
        }

        @JvmStatic
        fun sliceBytes(bytes: ByteArray, offset: Int, length: Int): Hd.b_2 {
            // wrap sets the position to offset and the limit to offset + length, and slice starts
            // a view there without copying. With offset 4 and length 8, index 0 of the slice is
            // bytes[4] and writes reach the array.
            val buffer = ByteBuffer.wrap(bytes, offset, length)
            return Hd.b_2(buffer.slice())
        }

        @JvmStatic
        fun createClassTag(cls: Any): ExportContext =
            ExportContext(cls.javaClass.simpleName)

        @JvmStatic
        fun forEachInChunks(map: H.f<Any?, Any?>, callback: (H.p_2<Any?, Any?>) -> Unit) {
            // Hands the entries on in batches of at most 999
            val arrayMap: H.p_2<Any?, Any?> = H.f(999)
            var size = 0
            // Every callback receives the same arrayMap instance, which is cleared after each full
            // batch, so a callback must not keep a reference to it. For example, 2000 entries
            // arrive as batches of 999, 999 and 2.
            for (mapIndex in 0 until map.y) {
                arrayMap.put(map.f(mapIndex), map.k(mapIndex))
                size++
                if (size == 999) {
                    callback(arrayMap)
                    arrayMap.clear()
                    size = 0
                }
            }
            if (size > 0) {
                callback(arrayMap)
            }
        }

        @JvmStatic
        fun createNotModifiedResponse(request: G2.p_2<*>, headers: List<G2.g>): G2.j_2 {
            // Every response built here has status 304. Without a cache entry it has a null body
            // and only the given headers.
            val cacheEntry = request.cacheEntry
                ?: return G2.j_2(304, null, true, headers)

            // Names are compared case-insensitively, so a response header "ETag" hides a cached
            // "etag".
            val headerNames = TreeSet<String>(String.CASE_INSENSITIVE_ORDER)
            if (headers.isNotEmpty()) {
                for (header in headers) {
                    headerNames.add(header.a)
                }
            }

            val mergedHeaders = ArrayList<G2.g>(headers)

            // Cached headers are taken from cacheEntry.h. Only when that is null are the pairs in
            // cacheEntry.g used instead, and a name already in the response is never added twice.
            val cachedHeaders = cacheEntry.h
            if (cachedHeaders != null) {
                if (cachedHeaders.isNotEmpty()) {
                    for (header in cacheEntry.h) {
                        if (headerNames.contains(header.a)) {
                            continue
                        }
                        mergedHeaders.add(header)
                    }
                }
            } else if (cacheEntry.g.isNotEmpty()) {
                for ((headerKey, headerValue) in cacheEntry.g) {
                    if (headerNames.contains(headerKey)) {
                        continue
                    }
                    mergedHeaders.add(G2.g(headerKey, headerValue))
                }
            }

            return G2.j_2(304, cacheEntry.a, true, mergedHeaders)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readStreamToBytes(inputStream: InputStream, contentSize: Int, pool: com.android.volley.toolbox.a_2): ByteArray {
            val byteStream = H2.e_2(pool, contentSize)
            var buffer: ByteArray? = null
            // The byte array is built before the finally block runs. That block closes the input,
            // only logging a close failure, then returns the 1024-byte buffer to the pool and
            // closes byteStream, whether reading finished or threw.
            try {
                buffer = pool.a(1024)
                while (true) {
                    val bytesRead = inputStream.read(buffer)
                    if (bytesRead == -1) {
                        return byteStream.toByteArray()
                    }
                    byteStream.write(buffer, 0, bytesRead)
                }
            } finally {
                try {
                    inputStream.close()
                } catch (e: IOException) {
                    G2.A_2.d("Error occurred when closing InputStream")
                }
                pool.b(buffer)
                byteStream.close()
            }
        }

        @JvmStatic
        fun filterTrackedActivities(activityFacade: ActivityFacade, activityIds: List<String>): List<Action> {
            val trackedActions = ArrayList<Action>()
            // The facade is cast to ActivityRepository2, so any other implementation fails with
            // ClassCastException.
            val activities = activityIds.map { activityId ->
                (activityFacade as ActivityRepository2).getActivity(activityId)
            }
            for (activity in activities) {
                val actions = (activityFacade as ActivityRepository2).actionQueries
                    .actionsForActivity(activity.id)
                    .c()
                for (action in actions) {
                    // RUN, USER_ASCENT and USER_MIXED actions are always kept. LIFT actions are
                    // kept only outside SNOW_DOWNHILL activities, and every other type is dropped.
                    when (action.type) {
                        ActivityType2.RUN,
                        ActivityType2.USER_ASCENT,
                        ActivityType2.USER_MIXED -> {
                            trackedActions.add(action)
                        }

                        ActivityType2.LIFT -> {
                            if (activity.sport != Sport.SNOW_DOWNHILL) {
                                trackedActions.add(action)
                            }
                        }

                        else -> {
                        }
                    }
                }
            }
            // Ordering is by end time, ascending. sortedWith is stable, so actions with equal ends
            // keep their activity and query order.
            return trackedActions
                .sortedWith { a, b ->
                    a.end.compareTo(b.end)
                }
        }

// ActivityUtils.kt: members parked from their class (indent 4)
    open fun buildClient(
        context: Context?,
        looper: Looper?,
        settings: y7.B_2?,
        options: Any?,
        callbacks: F5.m_2?,
        listener: F5.n?,
    ): F5.c_2 =
        buildClient(context, looper, settings, options, callbacks as G5.u_2?, listener as G5.u_2?)

    /**
     * The other overload casts callbacks and listener to G5.u_2? and forwards here. A subclass
     * must therefore override this one, or every call ends in UnsupportedOperationException.
     */
    open fun buildClient(
        context: Context?,
        looper: Looper?,
        settings: y7.B_2?,
        options: Any?,
        callbacks: G5.u_2?,
        listener: G5.u_2?,
    ): F5.c_2 {
        throw UnsupportedOperationException("buildClient must be implemented")
    }


// d_2.kt: members parked from their class (indent 8). Session 30: e (the text-prefixed icon) stands in d_2.kt;
// the others name classes that stand nowhere (i_2, h_2, HighlightsState, TrackPoint, ...), and the M below is a
// second form of the built M.
        lateinit var sharedSessionRepository: SharedSessionRepository

        /**
         * Renders each byte of s as printable text with C-style escapes. Control codes 7 to 13 and
         * the quote, apostrophe and backslash get their letter or symbol escape, and printable
         * ASCII 32 to 126 passes through. Every other byte becomes a backslash plus three octal
         * digits. The builder is sized to s.size(), the length when no byte needs an escape.
         */
        @JvmStatic
        public fun o(s: i_2): String {
            val sb = StringBuilder(s.size())
            for (i in 0 until s.size()) {
                val b = s.e(i)
                // The when matches the signed value, so bytes 128 to 255 arrive as negative
                // numbers and fall to the else branch.
                when (b.toInt()) {
                    7 -> sb.append("\\a")
                    8 -> sb.append("\\b")
                    9 -> sb.append("\\t")
                    10 -> sb.append("\\n")
                    11 -> sb.append("\\v")
                    12 -> sb.append("\\f")
                    13 -> sb.append("\\r")
                    34 -> sb.append("\\\"")
                    39 -> sb.append("\\'")
                    92 -> sb.append("\\\\")
                    else -> {
                        // Because bytes are signed, the b > 126 test only catches 127, while b <
                        // 32 catches both the low control bytes and every negative byte.
                        if (b < 32 || b > 126) {
                            // Non-printable bytes are written as three octal digits
                            sb.append('\\')
                            // The high digit keeps just two bits, so the three digits span 000 to
                            // 377 octal. Byte -1 gives \377, since the masks leave 3, 7 and 7.
                            // Byte 0 gives \000 and byte 127 gives \177.
                            sb.append(((b.toInt() ushr 6 and 3) + 48).toChar())
                            sb.append(((b.toInt() ushr 3 and 7) + 48).toChar())
                            sb.append(((b.toInt() and 7) + 48).toChar())
                        } else {
                            sb.append(b.toInt().toChar())
                        }
                    }
                }
            }
            return sb.toString()
        }

        /**
         * Applies the same escape rules as o, case for case, to the bytes of an h_2. An edit to
         * one table makes the two outputs differ unless it is repeated in the other.
         */
        @JvmStatic
        public fun n(s: h_2): String {
            val sb = StringBuilder(s.size())
            for (i in 0 until s.size()) {
                val b = s.e(i)
                when (b.toInt()) {
                    7 -> sb.append("\\a")
                    8 -> sb.append("\\b")
                    9 -> sb.append("\\t")
                    10 -> sb.append("\\n")
                    11 -> sb.append("\\v")
                    12 -> sb.append("\\f")
                    13 -> sb.append("\\r")
                    34 -> sb.append("\\\"")
                    39 -> sb.append("\\'")
                    92 -> sb.append("\\\\")
                    else -> {
                        if (b < 32 || b > 126) {
                            // Non-printable bytes are written as three octal digits
                            sb.append('\\')
                            sb.append(((b.toInt() ushr 6 and 3) + 48).toChar())
                            sb.append(((b.toInt() ushr 3 and 7) + 48).toChar())
                            sb.append(((b.toInt() and 7) + 48).toChar())
                        } else {
                            sb.append(b.toInt().toChar())
                        }
                    }
                }
            }
            return sb.toString()
        }

        @JvmStatic
        public fun E() {
            // Every exception inside, whether from the component lookup, the casts or stop(), is
            // caught and dropped. E therefore never throws and gives the caller no sign of
            // failure.
            try {
                // The repository is looked up once and kept in the field; a lookup that fails
                // leaves the field unset, so the next call tries again.
                if (!::sharedSessionRepository.isInitialized) {
                    // Both casts go unchecked at compile time; a component of another class fails
                    // here with ClassCastException, which the catch absorbs.
                    val component = ComponentHost.getInstance().get(SessionsComponent::class.java) as SessionsComponentImpl
                    sharedSessionRepository = component.sharedSessionRepositoryProvider.get() as SharedSessionRepository
                }

                val repository = sharedSessionRepository
                if (repository.isActive) {
                    repository.stop()
                }
            } catch (e: Exception) {
            }
        }

        @JvmStatic
        public fun m(value: Int, name: String?): ErrorStatus {
            // Collects ErrorCode's declared fields of primitive int type, since
            // isAssignableFrom(int) holds only for int itself. It reads each as a static value and
            // keeps the given code only if one of them equals it.
            val fields = ErrorCode::class.java.declaredFields

            val constantValues = fields.filter {
                it.type.isAssignableFrom(Int::class.java)
            }

            // E.g. if some int field holds 3 and value is 3, the status keeps 3. A value with no
            // matching field becomes 10007. name passes through either way.
            val matchingValue = constantValues.map {
                try {
                    // get(null) reads a static field; a field that can't be accessed counts as
                    // 10007 instead of failing.
                    it.get(null) as Int
                } catch (e: IllegalAccessException) {
                    10007
                }
            }.find { it == value } ?: 10007

            return ErrorStatus(matchingValue, name)
        }

        @JvmStatic
        public fun q(node: HighlightsState): Int {
            // Returns the largest index anywhere in the subtree under node, node included. E.g. a
            // node of index 2 with children 5 and 3, where 3 has a child 7, gives 7. The graph
            // must not loop back on itself: no node is marked visited, so a cycle recurses until
            // the stack overflows.
            var result = node.index
            for (child in node.successors) {
                val childDepth = q(child)
                if (childDepth > result) {
                    result = childDepth
                }
            }
            return result
        }

        @JvmStatic
        public fun B(buffer: CsvInputReader): Boolean {
            // A character cut off at the end of the input makes requireBytes throw EOFException,
            // which becomes false, the same answer as a control character.
            return try {
                // All reads go through the source returned by peek(). The result is true for empty
                // input and for text whose first code points hold no control character other than
                // whitespace.
                val peekSource = buffer.peek()
                // Only the first 16 code points are inspected
                var i = 0L
                while (i < 16L && !peekSource.isExhausted()) {
                    peekSource.requireBytes(1L)
                    val next = peekSource.buffer
                    val utf8 = next.getByte(0L).toInt()
                    // The lead byte's high bits give the sequence length, so the whole character
                    // is buffered before decoding: 110xxxxx needs 2 bytes, 1110xxxx needs 3 and
                    // 11110xxx needs 4. Any other lead byte is decoded from the single byte
                    // already present.
                    if ((utf8 and 0xe0) == 192) {
                        peekSource.requireBytes(2L)
                    } else if ((utf8 and 0xf0) == 224) {
                        peekSource.requireBytes(3L)
                    } else if ((utf8 and 0xf8) == 240) {
                        peekSource.requireBytes(4L)
                    }
                    val codePoint = next.readUtf8CodePoint()
                    // Tab, newline and carriage return pass as whitespace; a NUL or any other
                    // control code makes the input count as not text.
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                        return false
                    }
                    i++
                }

                true
            } catch (e: EOFException) {
                false
            }
        }

        @JvmStatic
        public fun b(destination: Destination): TripDestination {
            // A null coordinate gives null latitude and longitude instead of an exception; id,
            // name and kind are passed through as they are.
            val coordinate = destination.coordinate
            return TripDestination(
                destination.id,
                coordinate?.latitude,
                coordinate?.longitude,
                destination.name,
                destination.kind
            )
        }

        @JvmStatic
        public fun k(builder: SetBuilder<Any?>): SetBuilder<Any?> {
            val mapBuilder = builder.w
            // b() runs on mapBuilder before E is read; a positive E returns the builder itself,
            // and anything else returns the shared SetBuilder.x.
            mapBuilder.b()
            return if (mapBuilder.E > 0) {
                builder
            } else {
                SetBuilder.x
            }
        }

        @JvmStatic
        public fun c(encoder: Encoder) {
            // Only checks the encoder's type and returns nothing on success. Any encoder other
            // than JsonEncoderImpl ends in IllegalStateException, whose message is built from
            // builder and the encoder's class.
            val jsonEncoder = encoder as? JsonEncoderImpl
            if (jsonEncoder == null) {
                val builder = StringBuilder("This serializer can be used only with Json format.Expected Encoder to be JsonEncoder, got ")
                val encoderClass = encoder.javaClass
                val message = com.google.android.libraries.places.internal.a_2.q(Reflection.a, encoderClass, builder)
                throw IllegalStateException(message)
            }
        }

        @JvmStatic
        public fun f(decoder: Decoder): JsonDecoderImpl {
            // Same check as c, but hands back the decoder already cast to JsonDecoderImpl so
            // callers can use it directly.
            val jsonDecoder = decoder as? JsonDecoderImpl
            if (jsonDecoder == null) {
                val builder = StringBuilder("This serializer can be used only with Json format.Expected Decoder to be JsonDecoder, got ")
                val decoderClass = decoder.javaClass
                val message = com.google.android.libraries.places.internal.a_2.q(Reflection.a, decoderClass, builder)
                throw IllegalStateException(message)
            }
            return jsonDecoder
        }

        @JvmStatic
        public fun g(flow: FlowCollector, context: CoroutineContext): ContinuationWrapper {
            // Wraps flow and context in a ContextFlowAction and that in a ContinuationWrapper,
            // both constructed with 0 as their other argument.
            val action = ContextFlowAction(0, context, flow)
            return ContinuationWrapper(action, 0)
        }

        @JvmStatic
        public fun G(point: TrackPoint, previous: TrackPoint, next: TrackPoint): Boolean {
            // Decides whether point lies where it would if the track moved in a straight line at
            // constant speed from previous to next. It also checks whether its altitude and climb
            // rates look plausible. All three points must be LocationSample instances, or the
            // casts throw ClassCastException.
            val nextSample = next as LocationSample
            val nextLocation = nextSample.location
            val spanDistance = nextSample.distanceTo(previous)
            val previousSample = previous as LocationSample
            val previousLocation = previousSample.location
            // Span time is taken as an absolute value, so next may be earlier than previous. A
            // zero span gives speed 0, which puts the expected position on previous itself.
            val spanDuration = Duration.between(previousSample.time(), nextSample.time())
            val spanSeconds = Math.abs(DurationUtils.toSecondsDouble(spanDuration))
            val sample = point as LocationSample
            val location = sample.location
            val elapsedDuration = Duration.between(previousSample.time(), sample.time())
            val elapsedSeconds = Math.abs(DurationUtils.toSecondsDouble(elapsedDuration))
            val speed = if (spanSeconds > 0.0) spanDistance / spanSeconds else 0.0
            val bearing = GeoUtils.bearing(previousSample.toCoordinate(), nextSample.toCoordinate())
            // Where the point should lie when moving at constant speed from the previous one
            val expectedCoordinate = GeoUtils.destination(previousSample.toCoordinate(), elapsedSeconds * speed, bearing)

            // The point is rejected if it is more than a quarter of the span from the expected
            // position. It is also rejected if even its nearer neighbour is more than 0.6 of the
            // span away. A point midway between the ends is 0.5 of the span from each and passes
            // the second test.
            if (!(GeoUtils.distance(sample.toCoordinate(), expectedCoordinate) > 0.25 * spanDistance) &&
                !(Math.min(sample.distanceTo(previous), sample.distanceTo(next)) > spanDistance * 0.6)
            ) {
                // Altitude may overshoot the two ends by 15% of their difference. Ends at 1000 and
                // 1100 give a tolerance of 15 and an allowed range of 985 to 1115. Equal end
                // altitudes give zero tolerance, so the point must match them exactly.
                val altitudeSpread = Math.abs(nextLocation.altitude - previousLocation.altitude)
                val minAltitude = Math.min(nextLocation.altitude, previousLocation.altitude)
                val tolerance = altitudeSpread * 0.15
                val maxAltitude = Math.max(nextLocation.altitude, previousLocation.altitude) + tolerance
                // Both legs, previous to point and point to next, must also pass the strict
                // vertical test in H.
                if (!(location.altitude < minAltitude - tolerance) && !(location.altitude > maxAltitude) &&
                    H(point, previous, true) && H(next, point, true)
                ) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        public fun H(point: TrackPoint, other: TrackPoint, strict: Boolean): Boolean {
            // Compares the climb or drop between other and point against rate limits, and strict
            // picks the tighter of each pair. The pairs are 22 or 48 for vertical speed and 3 or 5
            // for its ratio to horizontal speed. Vertical speed divided by the time gap must stay
            // under 4 or 6 when rising and 8 or 12 when falling.
            val otherSample = other as LocationSample
            val otherLocation = otherSample.location
            val sample = point as LocationSample
            val location = sample.location
            val difference = Duration.between(otherSample.time(), sample.time())
            // The time gap is an absolute number of seconds, so either point may be the later one.
            // A zero gap makes vertical speed 0, which the next check accepts at once.
            val absDifference = Math.abs(DurationUtils.toSecondsDouble(difference))

            val verticalSpeed = if (absDifference > 0.0) {
                Math.abs(location.altitude - otherLocation.altitude) / absDifference
            } else {
                0.0
            }

            // Near-simultaneous samples with little altitude change skip the other tests: a gap
            // under 0.01 s with vertical speed under 0.5 is accepted.
            if (verticalSpeed < 0.5 && absDifference < 0.01) {
                return true
            }

            if (!(verticalSpeed > if (strict) 22.0 else 48.0)) {
                val maxSpeed = Math.max(sample.speed(), otherSample.speed())
                // Horizontal speed picks the steepness test. Above 1, the climb rate is compared
                // as a multiple of the faster sample's speed. At 1 or below, an absolute cap of 2
                // applies in both modes.
                val tooSteepForSpeed = maxSpeed > 1.0 && verticalSpeed / maxSpeed > if (strict) 3.0 else 5.0
                val tooSteepWhileSlow = maxSpeed <= 1.0 && verticalSpeed > 2.0
                if (!tooSteepForSpeed && !tooSteepWhileSlow) {
                    // E.g. 10 up over 5 s gives vertical speed 2 and 2 / 5 = 0.4 here. With a
                    // sample speed of 3 the ratio is about 0.67, so the strict test accepts it.
                    val verticalAcceleration = if (absDifference > 0.0) verticalSpeed / absDifference else 0.0
                    val altitudeRisingThreshold = if (strict) 4.0 else 6.0
                    val altitudeFallingThreshold = if (strict) 8.0 else 12.0
                    // Equal altitudes count as falling and use the looser falling limit.
                    return if (location.altitude > otherLocation.altitude) {
                        verticalAcceleration < altitudeRisingThreshold
                    } else {
                        verticalAcceleration < altitudeFallingThreshold
                    }
                }
            }
            return false
        }

        @JvmStatic
        public fun I(iterable: Iterable<*>, i: Int): ArrayList<HighlightsState> {
            // Builds one HighlightsState per index in 0 until i and links them from the pairs. A
            // normal pair adds an edge from fromIndex to toIndex, while a pair with an open end
            // only flags its known index. Every index used must lie in 0 until i, or the array
            // access throws.
            val before = BooleanArray(i)
            val after = BooleanArray(i)
            val nodes = Array(i) { HighlightsState(it) }
            var constrained = false
            for (pair in iterable as Iterable<SplitOverrides>) {
                val toIndex = pair.toIndex
                val fromIndex = pair.fromIndex
                // -2 marks an open end: the other node goes before or after everything
                if (toIndex == -2) {
                    before[fromIndex] = true
                } else {
                    if (fromIndex != -2) {
                        val from = nodes[fromIndex]
                        val to = nodes[toIndex]
                        from.addSuccessors(to)
                        to.addPredecessors(from)
                        // Edges leave the constrained flag alone, so the placement work below runs
                        // only when at least one open-ended pair was seen.
                        continue
                    }
                    after[toIndex] = true
                }
                constrained = true
            }
            // Placement spreads along the graph. Each node flagged before, and the predecessors
            // that D0 yields from TimelineItemView(before, 1), are marked BEFORE. Flagged after
            // nodes and the successors yielded likewise become AFTER.
            if (constrained) {
                for (index in 0 until i) {
                    if (before[index]) {
                        // A node flagged both ways gets BEFORE, as before is tested first.
                        nodes[index].placement = MapSource.BEFORE
                    } else if (after[index]) {
                        nodes[index].placement = MapSource.AFTER
                    }
                }
                val lastIndex = i - 1
                // A work queue walks outward from the flagged nodes. Each node taken from it adds
                // the predecessors it yields to the queue, so the marking reaches ancestors at any
                // depth.
                val pending = ArrayDeque<Int>()
                pending.addAll((0..lastIndex).filter { before[it] })
                while (!pending.isEmpty()) {
                    for (node in nodes[pending.removeFirst()].predecessors.asSequence().D0(TimelineItemView(before, 1))) {
                        node.placement = MapSource.BEFORE
                        pending.addLast(node.index)
                    }
                }
                val pendingAfter = ArrayDeque<Int>()
                pendingAfter.addAll((0..lastIndex).filter { after[it] })
                while (!pendingAfter.isEmpty()) {
                    for (node in nodes[pendingAfter.removeFirst()].successors.asSequence().D0(TimelineItemView(after, 2))) {
                        node.placement = MapSource.AFTER
                        pendingAfter.addLast(node.index)
                    }
                }
            }
            // Roots are the nodes with no incoming edge, in index order; open-end flags add no
            // edges, so they never change which nodes are roots. E.g. i = 3 with pairs (0, 1) and
            // (2, -2): node 0 links to 1, node 2 is flagged before, and the roots are 0 and 2.
            val roots = ArrayList<HighlightsState>()
            for (index in 0 until i) {
                val node = nodes[index]
                if (node.predecessors.isEmpty()) {
                    roots.add(node)
                }
            }
            return roots
        }

        @JvmStatic
        public fun l(
            isBackedOff: Boolean,
            attemptCount: Int,
            backoffPolicy: BackoffPolicy,
            backoffDelay: Long,
            lastEnqueueTime: Long,
            periodCount: Int,
            isPeriodic: Boolean,
            initialDelay: Long,
            flexDuration: Long,
            intervalDuration: Long,
            overrideTime: Long
        ): Long {
            // Returns an absolute time on the same clock as lastEnqueueTime. An override applies
            // only to periodic work. From the second period on, it is pushed back to at least
            // 900000 after the last enqueue; on the first period it is used as given.
            if (overrideTime != Long.MAX_VALUE && isPeriodic) {
                if (periodCount != 0) {
                    // At least 15 minutes after the last enqueue
                    val earliest = lastEnqueueTime + 900000L
                    if (overrideTime < earliest) {
                        return earliest
                    }
                }
                return overrideTime
            }
            if (isBackedOff) {
                // Backoff is measured from the last enqueue. LINEAR multiplies the delay by the
                // attempt count, and any other policy doubles it per attempt through scalb, i.e.
                // backoffDelay x 2^(attemptCount - 1). E.g. 30000 with 3 attempts gives 90000
                // linear or 120000 exponential, and large results stop at 18000000.
                val delay = if (backoffPolicy == BackoffPolicy.LINEAR) {
                    backoffDelay * attemptCount
                } else {
                    // scalb works in Float, so very large delays lose precision before toLong; a
                    // result that overflows to infinity converts to Long.MAX_VALUE and is then
                    // capped.
                    Math.scalb(backoffDelay.toFloat(), attemptCount - 1).toLong()
                }
                // Backoff is capped at 5 hours
                return lastEnqueueTime + (if (delay > 18000000L) 18000000L else delay)
            }
            // Periodic work without backoff runs initialDelay after the first enqueue and
            // intervalDuration after later ones.
            if (isPeriodic) {
                val nextTime = if (periodCount == 0) {
                    lastEnqueueTime + initialDelay
                } else {
                    lastEnqueueTime + intervalDuration
                }
                // On the first period only, a flex window shorter than the interval moves the run
                // to the window's start. Interval 3600000, flex 900000 and initialDelay 0 give
                // lastEnqueueTime + 2700000.
                if (flexDuration != intervalDuration && periodCount == 0) {
                    return intervalDuration - flexDuration + nextTime
                }
                return nextTime
            }
            // One-off work with lastEnqueueTime -1 gets Long.MAX_VALUE, the latest possible time;
            // otherwise it runs initialDelay after its enqueue.
            if (lastEnqueueTime == -1L) {
                return Long.MAX_VALUE
            }
            return lastEnqueueTime + initialDelay
        }

        @JvmStatic
        public fun L(point: TrackPoint): LocationJson {
            // Each value is rounded by formatting it with a shared formatter and parsing the text
            // back to Double. coordinateFormat handles latitude, longitude, altitude, speed and
            // the epoch seconds. valueFormat handles the two accuracies and the course.
            val coordinateFormat = TrackPointFormatter.coordinateFormat
            val sample = point as LocationSample
            val latitude = coordinateFormat.format(sample.toCoordinate().latitude).toDouble()
            val longitude = coordinateFormat.format(sample.toCoordinate().longitude).toDouble()
            val coordinate = LocationCoordinate2D(latitude, longitude)
            val altitude = coordinateFormat.format(sample.location.altitude).toDouble()
            val valueFormat = TrackPointFormatter.valueFormat
            val horizontalAccuracy = valueFormat.format(sample.horizontalAccuracy()).toDouble()
            val verticalAccuracy = valueFormat.format(sample.verticalAccuracy()).toDouble()
            val course = valueFormat.format(sample.course()).toDouble()
            val speed = coordinateFormat.format(sample.speed()).toDouble()
            // The timestamp makes a round trip through epoch seconds, so it keeps only the
            // precision coordinateFormat prints.
            val seconds = coordinateFormat.format(InstantConversions.toEpochSeconds(sample.time())).toDouble()
            val timestamp = InstantConversions.fromEpochSeconds(seconds)
            return LocationJson(coordinate, altitude, horizontalAccuracy, verticalAccuracy, course, speed, timestamp)
        }

        @JvmStatic
        public fun j(
            durationMinutes: Double,
            trackData: ArrayList<*>,
        ): List<ActivityTypeBreakdown> {
            // Totals durations per activity kind. Each point's liftTime goes under LIFT, its
            // runTime under USER_ASCENT and its climbTime under RUN. Each time is added to the
            // first entry of that kind compatible with the point's sport and equipment, or starts
            // a new entry. Times under 1.0 are skipped.
            var segments = mutableListOf<ActivityTypeBreakdown>()
            for (item in trackData) {
                // Every element must be an ActivityPoint, or this cast throws ClassCastException.
                item as ActivityPoint
                val type = item.activityType
                val equipmentType = type.equipmentType
                val sportType = type.sportType

                val liftTime = item.liftTime
                if (liftTime >= 1.0) {
                    val existIndex = segments.firstOrNull {
                        it.actionType == ActivityType2.LIFT && it.isCompatible(sportType, equipmentType)
                    }
                    if (existIndex != null) {
                        // The matching entry is replaced by the withDuration copy holding the
                        // summed time, and the list is rebuilt instead of edited in place.
                        segments = segments.map {
                            if (it == existIndex) ActivityTypeBreakdown.withDuration(it, it.duration + liftTime)
                            else it
                        }.toMutableList()
                    } else {
                        segments.add(ActivityTypeBreakdown(sportType, equipmentType, ActivityType2.LIFT, liftTime))
                    }
                }

                val descentTime = item.runTime
                if (descentTime >= 1.0) {
                    val existIndex = segments.firstOrNull {
                        it.actionType == ActivityType2.USER_ASCENT && it.isCompatible(sportType, equipmentType)
                    }
                    if (existIndex != null) {
                        segments = segments.map {
                            if (it == existIndex) ActivityTypeBreakdown.withDuration(it, it.duration + descentTime)
                            else it
                        }.toMutableList()
                    } else {
                        segments.add(ActivityTypeBreakdown(sportType, equipmentType, ActivityType2.USER_ASCENT, descentTime))
                    }
                }

                val climbTime = item.climbTime
                if (climbTime >= 1.0) {
                    val existIndex = segments.firstOrNull {
                        it.actionType == ActivityType2.RUN && it.isCompatible(sportType, equipmentType)
                    }
                    if (existIndex != null) {
                        segments = segments.map {
                            if (it == existIndex) ActivityTypeBreakdown.withDuration(it, it.duration + climbTime)
                            else it
                        }.toMutableList()
                    } else {
                        segments.add(ActivityTypeBreakdown(sportType, equipmentType, ActivityType2.RUN, climbTime))
                    }
                }
            }

            // If at least 1.0 of durationMinutes is left uncovered by the entries, it becomes an
            // entry with UNKNOWN sport and equipment and no action type. E.g. 60 total with 20
            // lift and 25 run leaves 15. If the entries add up to more than the total, nothing is
            // added.
            val trackedMinutes = segments.sumOf { it.duration }
            val untrackedMinutes = durationMinutes - trackedMinutes

            if (untrackedMinutes >= 1.0) {
                segments.add(ActivityTypeBreakdown(Sport.UNKNOWN, EquipmentType.UNKNOWN, null, untrackedMinutes))
            }

            // The result is a new sorted list; segments itself is left in insertion order.
            return segments.sortedWith(ChainedComparator(FriendsState(8), 17))
        }

        @JvmStatic
        public fun t(
            placed: Array<HighlightsState?>,
            lineTypes: List<*>,
            residentResult: ArrayList<HighlightsState>,
            allocatedResult: ArrayList<HighlightsState>,
            node: HighlightsState,
        ) {
            // Depth-first walk that files each node not yet placed. A node goes under
            // residentResult when its lineTypes entry's outputKind is SegmentBase.Attribute, and
            // under allocatedResult otherwise. Marking placed before visiting successors files a
            // node reachable by several paths, or through a cycle, only once, at its first visit
            // in pre-order.
            val idx: Int = node.index
            if (placed[idx] == null) {
                // lineTypes must hold an XmlDescriptor at every node index, or this lookup or cast
                // throws.
                when ((lineTypes[idx] as XmlDescriptor).outputKind) {
                    SegmentBase.Attribute -> residentResult.add(node)
                    else -> allocatedResult.add(node)
                }
                placed[idx] = node
                for (child in node.successors) {
                    t(placed, lineTypes, residentResult, allocatedResult, child)
                }
            }
        }

        @JvmStatic
        public fun p(node: HighlightsState, visited: BooleanArray, result: ArrayList<HighlightsState>) {
            // Appends each successor that D0 yields, marks it visited and then recurses into it,
            // so a child's own descendants follow it directly in result, in depth-first pre-order.
            for (child in node.successors.asSequence().D0(TimelineItemView(visited, 0))) {
                result.add(child)
                visited[child.index] = true
                p(child, visited, result)
            }
        }

        @JvmStatic
        public fun h(task: ShareState, continuation: AwaitContinuation): Any? {
            // A finished task's outcome is returned or thrown at once. A stored exception wins
            // over cancellation, a cancelled task throws CancellationException, and otherwise its
            // result is returned without suspending.
            if (task.isComplete) {
                val exception = task.exception
                if (exception != null) {
                    throw exception
                }

                if (task.canceled) {
                    throw CancellationException("Task $task was cancelled normally.")
                }

                return task.result
            }

            // An unfinished task suspends the caller: the continuation is made cancellable, and a
            // completion listener holding it is registered on ExecutorHolder.executor. getResult
            // then yields the suspended marker unless the continuation has already been resumed.
            val cancellable = CancellableContinuationImpl(1, continuation.intercepted())
            cancellable.initCancellability()
            task.addOnCompleteListener(ExecutorHolder.executor, TaskCompletionListener(cancellable, 0))
            return cancellable.getResult()
        }

// d_2.kt: members parked from their class (indent 4)
    public abstract fun u(): EventKind

// d_2.kt: members parked from their class (indent 8)
        @JvmStatic
        public fun M(value: Any): Value {
            // Converts a plain value into a Value, recursing into arrays, lists and maps, and the
            // first matching branch wins, so a Value passes through as is. Int is widened to Long
            // and Float to Double, and NaN or infinite numbers throw IllegalArgumentException.
            // Null elements of arrays and lists stay null, and any type not listed throws
            // UnsupportedOperationException.
            return when (value) {
                is Value -> value
                is MapboxValue -> value as Value
                is FormattedText -> Value(value.map { it.toValue() })

                is StyleTransition -> {
                    val map = HashMap<String, Value>()
                    // Both keys start at 0 so the map always has them; a set delay or duration
                    // then replaces its 0.
                    map["delay"] = Value(0L)
                    map["duration"] = Value(0L)
                    val delay = value.delay
                    if (delay != null) {
                        map["delay"] = Value(delay.toLong())
                    }
                    val duration = value.duration
                    if (duration != null) {
                        map["duration"] = Value(duration.toLong())
                    }
                    Value(map)
                }

                is StyleType -> Value(value.value)
                is TileCacheBudget -> {
                    val map = HashMap<String, Value>()
                    // The map gets one entry, megabytes or tiles, chosen by typeInfo; any other
                    // type throws MapboxStyleException.
                    when (value.typeInfo) {
                        TileCacheBudget.Type.TILE_CACHE_BUDGET_IN_MEGABYTES ->
                            map["megabytes"] = Value(value.tileCacheBudgetInMegabytes.size)
                        TileCacheBudget.Type.TILE_CACHE_BUDGET_IN_TILES ->
                            map["tiles"] = Value(value.tileCacheBudgetInTiles.size)
                        else -> throw MapboxStyleException("Failed to parse TileCacheBudget: $value")
                    }
                    Value(map)
                }

                is Int -> Value(value.toLong())
                is String -> Value(value)
                is Boolean -> Value(value)
                is Double -> {
                    require(!value.isInfinite() && !value.isNaN()) {
                        "Value can not be Double.NaN, Double.POSITIVE_INFINITY or Double.NEGATIVE_INFINITY"
                    }
                    Value(value)
                }

                is Float -> {
                    require(!value.isInfinite() && !value.isNaN()) {
                        "Value can not be Float.NaN, Float.POSITIVE_INFINITY or Float.NEGATIVE_INFINITY"
                    }
                    Value(value.toDouble())
                }

                is Long -> Value(value)
                is IntArray -> Value(value.map { M(it.toLong()) })
                is BooleanArray -> Value(value.map { M(it) })
                is DoubleArray -> Value(value.map { M(it) })
                is FloatArray -> Value(value.map { M(it.toDouble()) })
                is LongArray -> Value(value.map { M(it) })
                is Array<*> -> Value(value.map { if (it != null) M(it) else null })
                is List<*> -> Value(value.map { if (it != null) M(it) else null })
                is HashMap<*, *> -> {
                    val map = HashMap<String, Value>()
                    // Keys are cast to String unchecked, and each value goes through !!, so a null
                    // value throws NullPointerException. A Map that is neither a HashMap nor a
                    // subclass of one falls to the unsupported branch.
                    val castedValue = value as HashMap<String, Any?>
                    for (key in castedValue.keys) {
                        map[key] = M(castedValue[key]!!)
                    }
                    Value(map)
                }

                is JsonPrimitive -> {
                    if (value.isBoolean) {
                        Value(value.asBoolean)
                    } else if (value.isNumber) {
                        // Every JSON number, whole ones included, becomes a Double, so 3 is stored
                        // as 3.0.
                        Value(value.asDouble)
                    } else if (!value.isString) {
                        throw IllegalArgumentException("Failed to parse JsonPrimitive: $value")
                    } else {
                        Value(value.asString)
                    }
                }

                else -> throw UnsupportedOperationException("Wrapping \"${value.javaClass.simpleName}\" is not supported.")
            }
        }

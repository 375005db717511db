
// DescriptorFactory.kt: members parked from their class (indent 8)
        fun performTransactionBlocking(
            db: PurchaseAssistantState,
            reusable: Boolean,
            inheritContext: Boolean,
            block: Function1<*, *>
        ): Any? {
            // Refuses to run on the main thread before any other check, so a blocking transaction
            // started there fails at once instead of waiting on the database.
            db.assertNotMainThread()
            // In compatibility mode, a caller that is outside a transaction while a suspending
            // transaction id is still set is on a coroutine context inherited from that suspending
            // transaction, so the blocking path refuses it and leaves it to performTransaction.
            if (db.inCompatibilityMode() && !db.inTransaction() && db.suspendingTransactionId.get() != null) {
                throw IllegalStateException("Cannot access database on a different coroutine context inherited from a suspending transaction.")
            }
            // The block, the database and both flags go to ActivityUtils.runBlocking inside a
            // TransactionBlock; its result is returned as this method's result.
            return ActivityUtils.runBlocking(TransactionBlock(db, reusable, inheritContext, block, null))
        }

        suspend fun performTransaction(
            c: PurchaseAssistantState,
            reusable: Boolean,
            inheritContext: Boolean,
            block: Function1<*, *>
        ): Any? {
            // Shortcut: in compatibility mode, with the database open and a transaction already
            // running, the block goes through the existing connection via useConnection instead of
            // switching coroutine context.
            if (c.inCompatibilityMode() && c.isOpen() && c.inTransaction()) {
                return c.useConnection(
                    reusable,
                    FastTransactionBlock(
                        inheritContext,
                        reusable,
                        c,
                        null,
                        block,
                        1
                    )
                )
            }
            // Otherwise the context comes from getTransactionContext below, which may throw; the
            // block then runs under withContext in that context and its result is returned.
            val transactionContext = getTransactionContext(c, inheritContext)
            return CoroutineLauncher.withContext(transactionContext, TransactionBlock(null, c, reusable, inheritContext, block))
        }

        /**
         * The listener is attached only to buttons not yet in ProgressButtons.attachedViews, so a
         * second call on the same button does nothing.
         */
        fun MaterialButton.setClickListenerIfAbsent(onClick: Function1<Any, Unit>) {
            if (!ProgressButtons.attachedViews.containsKey(this)) {
                D1_2.C0(this, onClick)
            }
        }

        fun BaseBottomSheetFragment.createMavericksController(
            viewModel: BaseViewModel<*>,
            buildModels: Function2<*, *, Unit>
        ): MavericksEpoxyController {
            // Same construction as createMavericksControllerWithDefaults except the
            // ModelBuildCallback kind, 10 here and 9 there, so the two receivers are told apart by
            // that number.
            return MavericksEpoxyController(ModelBuildCallback(10, this, viewModel, buildModels))
        }

        fun BaseFragment<*, *>.createMavericksControllerWithDefaults(viewModel: BaseViewModel<*>, buildModels: Function2<*, *, Unit>): MavericksEpoxyController {
            return MavericksEpoxyController(ModelBuildCallback(9, this, viewModel, buildModels))
        }

        fun BaseEpoxyFragment.createMavericksControllerWithInterceptor(viewModel: BaseViewModel<*>, buildModels: Function2<*, *, Unit>): MavericksEpoxyController {
            // Builds the kind 9 controller first and then adds a ModelListDecorator interceptor,
            // so every model list it builds passes through that decorator.
            val controller = createMavericksControllerWithDefaults(viewModel, buildModels)
            controller.addInterceptor(ModelListDecorator(0))
            return controller
        }

        fun escapeBytes(value: m0_2): String {
            // Each input byte yields between one and four output characters, so the builder starts
            // at the input size and grows only when escapes appear.
            val builder = StringBuilder(value.i())
            var i = 0
            while (i < value.i()) {
                // Known control and quote bytes get their backslash escape; printable ASCII 32 to
                // 126 is copied; anything else becomes a backslash and three octal digits.
                val b = value.e(i).toInt()
                when (b) {
                    7 -> builder.append("\\a")
                    8 -> builder.append("\\b")
                    12 -> builder.append("\\f")
                    10 -> builder.append("\\n")
                    13 -> builder.append("\\r")
                    9 -> builder.append("\\t")
                    11 -> builder.append("\\v")
                    92 -> builder.append("\\\\")
                    39 -> builder.append("\\'")
                    34 -> builder.append("\\\"")
                    else -> {
                        if (b >= 32 && b <= 126) {
                            builder.append(b.toChar())
                        } else {
                            builder.append('\\')
                            // Three octal digits come from the low eight bits, top two bits first,
                            // each digit plus 48 to reach '0'..'7'; e.g. 27 gives 0, 3, 3, so
                            // "\033".
                            builder.append((((b ushr 6) and 3) + 48).toChar())
                            builder.append((((b ushr 3) and 7) + 48).toChar())
                            builder.append(((b and 7) + 48).toChar())
                        }
                    }
                }
                i++
            }
            return builder.toString()
        }

        inline fun newQuad(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float, x4: Float, y4: Float): Quad {
            // The eight floats are stored as x,y pairs in argument order: point 1 at indices 0 and
            // 1, through point 4 at indices 6 and 7.
            return Quad(floatArrayOf(x1, y1, x2, y2, x3, y3, x4, y4))
        }

        fun createPrimitiveSerialDescriptor(serialName: String): PrimitiveDescriptor {
            // Blank names are rejected before NameValidator runs, and the descriptor made is
            // always of kind PrimitiveKind.STRING.
            if (serialName.isBlank()) {
                throw IllegalArgumentException("Blank serial names are prohibited")
            }
            NameValidator.checkName(serialName)
            return PrimitiveDescriptor(serialName, PrimitiveKind.STRING)
        }

        // The wrapper's name must be non-blank and differ from the original's. The name is
        // validated only when the original is primitive.
        fun createWrappedDescriptor(serialName: String, original: Descriptor): WrappedDescriptor {
            if (serialName.isBlank()) {
                throw IllegalArgumentException("Blank serial names are prohibited")
            }
            if (serialName == original.serialName) {
                throw IllegalArgumentException("The name of the wrapped descriptor (" + serialName + ") cannot be the same as the name of the original descriptor (" + original.serialName + ')')
            }
            if (original.kind is PrimitiveKind) {
                NameValidator.checkName(serialName)
            }
            return WrappedDescriptor(serialName, original)
        }

        fun buildClassSerialDescriptor(serialName: String, vararg typeParameters: Descriptor, builder: Function1<ClassSerialDescriptorBuilder, Unit>): SerialDescriptorHolder {
            if (serialName.isBlank()) {
                throw IllegalArgumentException("Blank serial names are prohibited")
            }
            val builder2 = ClassSerialDescriptorBuilder(serialName)
            // The builder block runs before the element count is read, so the holder's count is
            // the number of elements the block added.
            builder.invoke(builder2)
            return SerialDescriptorHolder(serialName, StructureKind.CLASS, builder2.elements.size, typeParameters.toList(), builder2)
        }

        fun buildSerialDescriptor(
            serialName: String,
            kind: SerialKind,
            vararg typeParameters: Descriptor,
            builder: Function1<ClassSerialDescriptorBuilder, Unit>
        ): SerialDescriptorHolder {
            if (serialName.isBlank()) {
                throw IllegalArgumentException("Blank serial names are prohibited")
            }
            // Class descriptors are refused here and must come from buildClassSerialDescriptor;
            // every other kind is built the same way as there.
            if (kind == StructureKind.CLASS) {
                throw IllegalArgumentException("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead")
            }
            val builder2 = ClassSerialDescriptorBuilder(serialName)
            builder.invoke(builder2)
            return SerialDescriptorHolder(serialName, kind, builder2.elements.size, typeParameters.toList(), builder2)
        }

        fun createSerialDescriptor(serialName: String, kind: SerialKind, vararg typeParameters: Descriptor): SerialDescriptorHolder {
            if (serialName.isBlank()) {
                throw IllegalArgumentException("Blank serial names are prohibited")
            }
            if (kind == StructureKind.CLASS) {
                throw IllegalArgumentException("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead")
            }
            // No builder block runs, so the holder gets a fresh builder's elements unchanged.
            val builder = ClassSerialDescriptorBuilder(serialName)
            return SerialDescriptorHolder(serialName, kind, builder.elements.size, typeParameters.toList(), builder)
        }

        fun parsePathData(value: String): Array<PathSegment> {
            // Splits path data into segments, each a command letter and its numbers; e.g.
            // "M1,2L3-4z" gives M [1,2], L [3,-4] and z [].
            val list = ArrayList<PathSegment>()
            var start = 0
            var end = 1
            while (end < value.length) {
                // Advance to the next command letter; 'e'/'E' belong to exponents.
                while (end < value.length) {
                    val charAt = value[end]
                    // Each product is zero or negative only when the character lies between the
                    // two bounds, so this tests for an ASCII letter in A..Z or a..z.
                    val isPathCommandChar = (charAt - 'Z') * (charAt - 'A') <= 0 || (charAt - 'z') * (charAt - 'a') <= 0
                    if (isPathCommandChar && charAt != 'e' && charAt != 'E') break
                    end++
                }
                val trim = value.substring(start, end).trim()
                if (trim.isNotEmpty()) {
                    // A z or Z command takes no numbers, so only other commands have their text
                    // parsed.
                    val floatArray: FloatArray = if (trim[0] != 'z' && trim[0] != 'Z') {
                        try {
                            // Every number needs at least one character, so the segment length
                            // bounds the count; copyOfFloats then trims the array to the numbers
                            // actually found.
                            val results = FloatArray(trim.length)
                            val length = trim.length
                            var count = 0
                            // Parsing starts at index 1 because index 0 holds the command letter.
                            var startPosition = 1
                            while (startPosition < length) {
                                var prevIsExponent = false
                                var seenDot = false
                                var endOfNumber = false
                                var startsNextNumber = false
                                var currentIndex = startPosition
                                while (currentIndex < trim.length) {
                                    val c = trim[currentIndex]
                                    if (c != ' ') {
                                        if (c != 'E' && c != 'e') {
                                            when (c) {
                                                ',' -> {
                                                    prevIsExponent = false
                                                    endOfNumber = true
                                                }
                                                '-' -> {
                                                    // A minus ends the current number unless it opens
                                                    // the number or follows an exponent letter, so "3-4"
                                                    // splits into 3 and -4 while "1e-4" stays one
                                                    // number.
                                                    if (currentIndex != startPosition && !prevIsExponent) {
                                                        endOfNumber = true
                                                        startsNextNumber = true
                                                    }
                                                    prevIsExponent = false
                                                }
                                                '.' -> {
                                                    if (!seenDot) {
                                                        seenDot = true
                                                    } else {
                                                        // A second dot starts a new number, so "0.5.5" reads
                                                        // as 0.5 and .5.
                                                        endOfNumber = true
                                                        startsNextNumber = true
                                                    }
                                                    prevIsExponent = false
                                                }
                                                else -> prevIsExponent = false
                                            }
                                        } else {
                                            prevIsExponent = true
                                        }
                                    } else {
                                        prevIsExponent = false
                                        endOfNumber = true
                                    }
                                    if (endOfNumber) {
                                        break
                                    }
                                    currentIndex++
                                }
                                // Two separators in a row give an empty span, which adds no
                                // number.
                                if (startPosition < currentIndex) {
                                    results[count] = trim.substring(startPosition, currentIndex).toFloat()
                                    count++
                                }
                                // After a space or comma the separator is skipped; after a minus
                                // or extra dot that character begins the next number, so the index
                                // is kept.
                                startPosition = if (startsNextNumber) currentIndex else currentIndex + 1
                            }
                            copyOfFloats(results, count)
                        } catch (nfe: NumberFormatException) {
                            // A span that is not a valid float aborts the whole parse; the
                            // NumberFormatException is wrapped in a RuntimeException carrying the
                            // failing segment text.
                            throw RuntimeException(a_2.k("error in parsing \"", trim, "\""), nfe)
                        }
                    } else {
                        FloatArray(0)
                    }
                    val charAt2 = trim[0]
                    list.add(PathSegment(charAt2, floatArray))
                }
                start = end
                end++
            }
            // The outer loop stops before a command that is the last character, e.g. the trailing
            // z in "M1,2L3-4z", so a single leftover letter is added here with no numbers.
            if (end - start == 1 && start < value.length) {
                val charAt2 = value[start]
                list.add(PathSegment(charAt2, FloatArray(0)))
            }
            return list.toTypedArray()
        }

        fun copyPathData(value: Array<PathSegment>): Array<PathSegment> {
            // Builds a new array of the same size, one PathSegment(value[i]) per element.
            return Array(value.size) { i -> PathSegment(value[i]) }
        }

        fun ActivityStateMachine.formatDistance(meters: Double, format: DistanceAxis): String {
            val unit = unitFor(format)
            // The meters are converted to the unit chosen for the format and formatted, then the
            // lowercase unit abbreviation is appended after one space.
            val formatted = formatNumber(ActivityStateMachine.convert(meters, unit), 0)
            return "${formatted} ${ActivityUtils.unitAbbreviation(unit).lowercase()}"
        }

        fun escapeByteString(value: h_2): String {
            // Gets its result the same way as escapeBytes, reading the size through size() instead
            // of i().
            val builder = StringBuilder(value.size())
            var i = 0
            while (i < value.size()) {
                val b = value.e(i).toInt()
                when (b) {
                    7 -> builder.append("\\a")
                    8 -> builder.append("\\b")
                    12 -> builder.append("\\f")
                    10 -> builder.append("\\n")
                    13 -> builder.append("\\r")
                    9 -> builder.append("\\t")
                    11 -> builder.append("\\v")
                    92 -> builder.append("\\\\")
                    39 -> builder.append("\\'")
                    34 -> builder.append("\\\"")
                    else -> {
                        if (b >= 32 && b <= 126) {
                            builder.append(b.toChar())
                        } else {
                            builder.append('\\')
                            builder.append((((b ushr 6) and 3) + 48).toChar())
                            builder.append((((b ushr 3) and 7) + 48).toChar())
                            builder.append(((b and 7) + 48).toChar())
                        }
                    }
                }
                i++
            }
            return builder.toString()
        }

        fun findNavController(view: View): NavController {
            // generateSequence walks from the view with ViewTreeFunction(8) until it returns null;
            // the first non-null value ViewTreeFunction(9) maps out of it is the controller.
            val navController = generateSequence(view, ViewTreeFunction(8))
                .mapNotNull(ViewTreeFunction(9))
                .firstOrNull() as NavController?
            if (navController == null) {
                // A view with no controller anywhere on that walk throws instead of returning
                // null.
                throw IllegalStateException("View $view does not have a NavController set")
            }
            return navController
        }

        fun ViewParent.findRecycledViewPool(): RecyclerView.RecycledViewPool {
            var pool: RecyclerView.RecycledViewPool? = null
            // Each branch sets pool, so the loop body runs once: a RecyclerView gives its own
            // pool, otherwise the search recurses into the parent, and at the top with no parent a
            // new V_2 is returned.
            while (pool == null) {
                if (this is RecyclerView) {
                    pool = this.recycledViewPool
                    continue
                }
                val parent = this.parent
                if (parent != null) {
                    pool = parent.findRecycledViewPool()
                    continue
                }
                pool = V_2()
            }
            return pool
        }

        inline fun buildEntityWithData(id: String, block: Function1<GeoJsonSourceBuilder, Unit>): GeoJsonSource {
            val builder = GeoJsonSourceBuilder(id)
            block.invoke(builder)
            // The data property is put after the caller's block runs, so it replaces any "data"
            // entry the block set.
            val data = PropertyValue("data", d_2.M(""))
            builder.properties.put("data", data)
            return GeoJsonSource(builder)
        }

        suspend fun getTransactionContext(c: PurchaseAssistantState, inheritContext: Boolean): CoroutineContext {
            // In compatibility mode a SplitOverrides element in the calling coroutine's context
            // makes this throw ClassCastException; otherwise inheritContext picks the database's
            // transaction context, and without it the database scope's context.
            if (c.inCompatibilityMode()) {
                if (coroutineContext[SplitOverrides.Key] != null) {
                    throw ClassCastException()
                }
                if (inheritContext) {
                    return c.transactionContext
                }
                return c.coroutineScope.coroutineContext
            }
            // Outside compatibility mode both flags are ignored and the default scope's context is
            // used.
            return (c.getDefaultScope() as CoroutineScopeHolder).coroutineContext
        }


        inline fun getRequiredInt(bundle: Bundle, key: String): Int {
            val value = bundle.getInt(key, Integer.MIN_VALUE)
            // A missing key returns each default, so the first read gives MIN_VALUE and the second
            // MAX_VALUE; a stored MIN_VALUE returns MIN_VALUE both times and is accepted.
            if (value == Integer.MIN_VALUE && bundle.getInt(key, 2147483647) == 2147483647) {
                SerialKind.throwMissingSavedState(key)
            }
            return value
        }

        inline fun getRequiredParcelableList(bundle: Bundle, key: String): ArrayList<Bundle> {
            val list: ArrayList<Bundle>?
            if (Build.VERSION.SDK_INT >= 34) {
                val elementClass = Bundle::class.java
                list = BundleApi34.getParcelableArrayList(bundle, key, elementClass)
            } else {
                list = bundle.getParcelableArrayList(key)
            }
            // A missing or null list is reported through SerialKind.throwMissingSavedState instead
            // of returning null.
            if (list == null) {
                SerialKind.throwMissingSavedState(key)
            }
            return list
        }

        inline fun bitToIndex(flag: Int): Int {
            // Maps a single-bit flag to its bit position, e.g. 8 gives 3; only the ten values 1
            // through 512 are accepted, so 0 or a combined flag such as 3 throws.
            when (flag) {
                1 -> return 0
                2 -> return 1
                4 -> return 2
                8 -> return 3
                16 -> return 4
                32 -> return 5
                64 -> return 6
                128 -> return 7
                256 -> return 8
                512 -> return 9
                else -> throw IllegalArgumentException(Strings.concatIntSuffix(flag, "type needs to be >= FIRST and <= LAST, type="))
            }
        }

// DescriptorFactory.kt: members parked from their class (indent 4)
    abstract fun onPointChanged(database: ActivityDatabase, x: Float, y: Float)

    abstract fun bindElement(holder: ActivityStatsContinuation, descriptor: Descriptor, index: Int)

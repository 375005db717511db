package account

import android.content.Context
import android.os.Build
import androidx.work.WorkerParameters
import app.fold.MetricsCalculators
import app.search.SortComparator
import app.stats2.DisplayFold
import app.stats2.FoldCache
import app.stats2.LayoutMode
import app.util3.AppHelpers
import app.window3.Api30Metrics
import app.window3.Api34Metrics
import app.window3.LegacyMetrics
import codec.CodecWrapper
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.ui.epoxy.CardWrapperGroupModel
import datastore.DataSerializer
import datastore.FileBackedStore
import datastore.FileDataStorage
import datastore.MigrationInitializer
import datastore.StorageCoordinators
import java.io.File
import mapstyle.MapSource
import mapstyle.SourceBuilder
import values.ValueConverter
import work.BaseWorker
import work.WorkLogger
import work.WorkerTags

/**
 * Creates workers by class name. When [c] returns null, [d] builds the worker through its
 * (Context, WorkerParameters) constructor.
 */
public abstract class WorkerFactory {
    /**
     * The result of c wins, and reflection is used only when c returns null. On either path, a
     * worker already marked used is rejected, because every call must yield a fresh instance.
     */
    public open fun d(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): BaseWorker {
        var createBaseWorker: BaseWorker? = this.c(appContext, workerClassName, workerParameters)
        if (createBaseWorker == null) {
            val cls = try {
                // A missing class, or one that is not a BaseWorker, is logged and then rethrown
                // unchanged.
                Class.forName(workerClassName).asSubclass(BaseWorker::class.java)
            } catch (e: Throwable) {
                WorkLogger.get().error(WorkerTags.TAG, "Invalid class: $workerClassName", e)
                throw e
            }
            createBaseWorker = try {
                // This needs exactly a (Context, WorkerParameters) constructor; any failure is
                // logged and rethrown.
                cls.getDeclaredConstructor(Context::class.java, WorkerParameters::class.java).newInstance(appContext, workerParameters)
            } catch (e2: Throwable) {
                WorkLogger.get().error(WorkerTags.TAG, "Could not instantiate $workerClassName", e2)
                throw e2
            }
        }
        if (!createBaseWorker.used) {
            return createBaseWorker
        }
        throw IllegalStateException("WorkerFactory (${this.javaClass.name}) returned an instance of a ListenableWorker ($workerClassName) which has already been invoked. createWorker() must always return a new instance of a ListenableWorker.")
    }

    /**
     * Returns a new worker for the given class name, or null to fall back to reflection.
     */
    public abstract fun c(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): BaseWorker?

    public companion object  {
        @JvmStatic
        public fun checkToIndex(toIndex: Int, size: Int) {
            // toIndex equal to size passes, and only a larger value throws. Negative values are
            // not checked here.
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
            }
        }

        @JvmStatic
        public fun createDataStore(serializer: DataSerializer, codec: CodecWrapper, migrations: List<*>, scope: qd.d_2, produceFile: () -> File): FileBackedStore {
            val storage = FileDataStorage(serializer, StorageCoordinators.DEFAULT, produceFile)
            // The whole migration list goes through a single initializer.
            val initializers = listOf(MigrationInitializer(migrations, null, 0))
            return FileBackedStore(storage, initializers, codec, scope)
        }

        /** Builds a source with the given id; its "data" is always reset to an empty value afterwards. */
        @JvmStatic
        public fun emptyDataSource(id: String, block: (SourceBuilder) -> Unit): MapSource {
            val builder = SourceBuilder(id)
            block(builder)
            // This is set after block runs, so any "data" that block put is overwritten.
            val data = u9.a_2("data", ValueConverter.wrap(""))
            builder.properties.put("data", data)
            return MapSource(builder)
        }

        // A fixed list of 46 two-letter codes, built anew on every call.
        @JvmStatic
        public fun europeanCountryCodes(): List<String> {
            return listOf("AL", "AD", "AM", "AT", "BY", "BE", "BA", "BG", "CH", "CY", "CZ", "DE", "DK",
                "EE", "ES", "FO", "FI", "FR", "GB", "GE", "GI", "GR", "HU", "HR", "IE", "IS", "IT", "LT", "LU", "LV",
                "MC", "MK", "MT", "NO", "NL", "PL", "PT", "RO", "RU", "SE", "SI", "SK", "SM", "TR", "UA", "VA")
        }

        // The names MainActivity and the resort screens call these by.

        @JvmStatic
        public fun getEuropeanCountryCodes(): List<String> = europeanCountryCodes()

        @JvmStatic
        public fun getDisplayState(activity: MainActivity): List<Any?> = layoutSnapshot(activity)

        @JvmStatic
        public fun getWindowLayoutMode(context: Context): LayoutMode = context.layoutMode()

        @JvmStatic
        public fun layoutMode(context: Context): LayoutMode = context.layoutMode()

        @JvmStatic
        public fun getPanelWidthPx(context: Context): Int = primaryPaneWidth(context)

        @JvmStatic
        public fun paneWidth(context: Context): Int = primaryPaneWidth(context)

        @JvmStatic
        public fun layoutSnapshot(activity: MainActivity): List<Any?> {
            // Order: layout mode, primary pane width, secondary pane start, horizontal fold
            // bounds, separating-fold flag.
            return listOf(activity.layoutMode(), primaryPaneWidth(activity), activity.secondaryPaneStart(),
                activity.horizontalFoldBounds(), hasSeparatingHorizontalFold(activity))
        }

        @JvmStatic
        public fun Context.layoutMode(): LayoutMode {
            val density = resources.displayMetrics.density
            val widthDp = AppHelpers.windowWidth(this) / density
            val heightDp = AppHelpers.windowHeight(this) / density
            val folds = currentFolds()
            // A separating horizontal fold forces SHEET whatever the window size.
            if (folds.any { !it.isVertical && it.isSeparating }) {
                return LayoutMode.SHEET
            }
            // PANE needs at least 640 dp of width and a height of no more than 1.25 times the
            // width. For example, 800×1000 dp qualifies and 800×1001 does not.
            if (widthDp >= 640.0f && heightDp <= widthDp * 1.25f) {
                return LayoutMode.PANE
            }
            return LayoutMode.SHEET
        }

        /** Pixel offset after the pane: the end of a matching vertical fold, else the default pane width. */
        @JvmStatic
        public fun Context.secondaryPaneStart(): Int {
            val density = resources.displayMetrics.density
            val widthDp = AppHelpers.windowWidth(this) / density
            val folds = currentFolds()
            // A layout direction of 1 is right-to-left.
            val rtl = resources.configuration.layoutDirection == 1
            val foldRange = verticalFoldRange(widthDp, folds, rtl)
            // The end of a qualifying vertical fold, otherwise the computed pane width; either way
            // it is converted from dp to pixels.
            return com.bumptech.glide.d_2.L((foldRange?.endInclusive ?: paneWidthDp(widthDp, folds, rtl)) * density)
        }

        @JvmStatic
        public fun primaryPaneWidth(context: Context): Int {
            val density = context.resources.displayMetrics.density
            return com.bumptech.glide.d_2.L(paneWidthDp(AppHelpers.windowWidth(context) / density, context.currentFolds(),
                context.resources.configuration.layoutDirection == 1) * density)
        }

        @JvmStatic
        public fun Context.horizontalFoldBounds(): IntRange? {
            // Only SHEET layouts report bounds. The first non-vertical fold is used even when it
            // is not separating.
            if (layoutMode() != LayoutMode.SHEET) {
                return null
            }
            val fold = currentFolds().firstOrNull { !it.isVertical } ?: return null
            val density = resources.displayMetrics.density
            // Fold edges are in dp and are scaled to pixels here.
            return IntRange(com.bumptech.glide.d_2.L(fold.start * density), com.bumptech.glide.d_2.L(fold.end * density))
        }

        /** Folds cached for the current window bounds. */
        @JvmStatic
        public fun Context.currentFolds(): List<DisplayFold> {
            // The lookup is keyed by the exact window bounds, so a miss yields an empty list.
            val bounds = MetricsCalculators.current.computeCurrentMetrics(this).bounds.toRect()
            synchronized(FoldCache) {
                return FoldCache.foldsByBounds[bounds] ?: emptyList()
            }
        }

        @JvmStatic
        public fun computeSizeClass(activity: androidx.fragment.app.G_2): m2.a_2 {
            val calculator = MetricsCalculators.current
            val sdk = Build.VERSION.SDK_INT
            // Maximum metrics come from a source chosen by API level: 34 and up, 30 to 33, or
            // older.
            val metricsSource = if (sdk >= 34) Api34Metrics else if (sdk >= 30) Api30Metrics else LegacyMetrics
            val rect = metricsSource.computeMaximumMetrics(activity, calculator.densityCompat).bounds.toRect()
            val density = activity.resources.displayMetrics.density
            val sizeClasses = m2.a_2.breakpoints
            val widthDp = rect.width() / density
            val heightDp = rect.height() / density
            // Truncation means 599.9 dp counts as 599.
            val width = widthDp.toInt()
            val height = heightDp.toInt()
            // Widest breakpoint that still fits the window width
            var matchedWidth = 0
            for (sizeClass in sizeClasses) {
                val minWidth = sizeClass.widthDp
                // If no breakpoint fits the width, matchedWidth stays 0. For example, widths 0,
                // 600 and 840 against a 700 dp window give 600.
                if (minWidth <= width && minWidth > matchedWidth) {
                    matchedWidth = minWidth
                }
            }
            // Among those, the tallest one that still fits the window height
            var result = m2.a_2(0, 0)
            for (sizeClass in sizeClasses) {
                if (sizeClass.widthDp == matchedWidth) {
                    val minHeight = sizeClass.heightDp
                    if (minHeight <= height && result.heightDp <= minHeight) {
                        result = sizeClass
                    }
                }
            }
            return result
        }

        @JvmStatic
        public fun hasSeparatingHorizontalFold(context: Context): Boolean {
            return context.currentFolds().any { !it.isVertical && it.isSeparating }
        }

        /** Vertical folds as dp ranges across the width (mirrored for right-to-left), first one starting within 320..480 dp. */
        @JvmStatic
        public fun verticalFoldRange(widthDp: Float, folds: List<DisplayFold>, rtl: Boolean): ClosedFloatingPointRange<Float>? {
            // Right-to-left mirrors each fold: with a width of 800, a fold at 300..340 becomes
            // 460..500. Bounds are inclusive.
            return folds.filter { it.isVertical }
                .map { if (rtl) (widthDp - it.end)..(widthDp - it.start) else it.start..it.end }
                .sortedWith(SortComparator(17))
                .firstOrNull { 320.0f <= it.start && it.start <= 480.0f }
        }

        @JvmStatic
        public fun paneWidthDp(widthDp: Float, folds: List<DisplayFold>, rtl: Boolean): Float {
            val foldRange = verticalFoldRange(widthDp, folds, rtl)
            if (foldRange != null) {
                return foldRange.start
            }
            // With no qualifying fold, half the width is clamped: 600 dp gives 320, 700 gives 350
            // and 1000 gives 400.
            return (widthDp / 2).coerceIn(320.0f, 400.0f)
        }

        /** Wraps each model in a card group; only the first and last get the extra spacing. */
        @JvmStatic
        public fun com.airbnb.epoxy.v_2.addCardGroup(models: List<com.airbnb.epoxy.C_2<*>>, topSpacing: Int = 0, bottomSpacing: Int = 0) {
            // A single model is both first and last, so it gets both spacings; an empty list adds
            // nothing.
            models.forEachIndexed { index, model ->
                this.add(CardWrapperGroupModel(model, index == 0, index == models.lastIndex,
                    if (index == 0) topSpacing else 0, if (index == models.lastIndex) bottomSpacing else 0))
            }
        }

        @JvmStatic
        public fun <A, B> pairOf(first: A, second: B): Pair<A, B> {
            return Pair(first, second)
        }
    }
}

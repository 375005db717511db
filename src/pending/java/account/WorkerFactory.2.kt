package account

import android.content.Context
import android.os.Build
import androidx.work.WorkerParameters
import app.window3.Api30Metrics
import app.window3.Api34Metrics
import app.window3.LegacyMetrics
import codec.CodecWrapper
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
import app.fold.MetricsCalculators

// The rest of account.WorkerFactory: its worker-creating members and the helpers merged into it
// that no caller in the tree uses by this name; they wait here for the names they need.
// (Held under another name so that it never clashes with WorkerFactory while it waits.)
public abstract class WorkerFactoryRest {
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

    }
}

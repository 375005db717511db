package app.db

import app.cancel.ThirteenArgFunction
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Same 13-argument Trip constructor reference. Its descriptor must track that constructor's
 * parameter types.
 */
@Suppress("KotlinInternalInJava")
internal object ResortBuilderRef : FunctionReferenceImpl(13,
    Trip::class.java, "<init>", "<init>(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/util/List;Ljava/util/List;Ljava/time/Instant;Ljava/time/Instant;Ljava/time/ZoneOffset;ZLjava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",
    0), ThirteenArgFunction

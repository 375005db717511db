package app.db

import app.cancel.ThirteenArgFunction
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * A third reference to the 13-argument Trip constructor. Its descriptor must match that
 * constructor's parameters.
 */
@Suppress("KotlinInternalInJava")
internal object ResortCreatorRef : FunctionReferenceImpl(13,
    Trip::class.java, "<init>", "<init>(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/util/List;Ljava/util/List;Ljava/time/Instant;Ljava/time/Instant;Ljava/time/ZoneOffset;ZLjava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",
    0), ThirteenArgFunction

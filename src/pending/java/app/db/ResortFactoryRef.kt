package app.db

import app.cancel.ThirteenArgFunction
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * References the 13-argument Trip constructor. The descriptor must list its parameter types in
 * order.
 */
@Suppress("KotlinInternalInJava")
internal object ResortFactoryRef : FunctionReferenceImpl(13,
    Trip::class.java, "<init>", "<init>(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/util/List;Ljava/util/List;Ljava/time/Instant;Ljava/time/Instant;Ljava/time/ZoneOffset;ZLjava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",
    0), ThirteenArgFunction

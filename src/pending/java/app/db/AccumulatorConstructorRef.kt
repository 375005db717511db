package app.db

import app.cancel.NineteenArgFunction
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The descriptor lists nine doubles, three nullable Doubles, two longs, then five doubles.
 */
@Suppress("KotlinInternalInJava")
internal object AccumulatorConstructorRef : FunctionReferenceImpl(19,
    SeasonActionStats::class.java, "<init>",
    "<init>(DDDDDDDDDLjava/lang/Double;Ljava/lang/Double;Ljava/lang/Double;JJDDDDD)V", 0), NineteenArgFunction

/*
 * Declares a 19-argument function reference to the SeasonActionStatsBeforeDate constructor, whose
 * descriptor gives the same parameter layout as SeasonActionStats.
 */
package app.db

import app.cancel.NineteenArgFunction
import kotlin.jvm.internal.FunctionReferenceImpl

@Suppress("KotlinInternalInJava")
internal object SummaryConstructorRef : FunctionReferenceImpl(19,
    SeasonActionStatsBeforeDate::class.java, "<init>",
    "<init>(DDDDDDDDDLjava/lang/Double;Ljava/lang/Double;Ljava/lang/Double;JJDDDDD)V", 0), NineteenArgFunction

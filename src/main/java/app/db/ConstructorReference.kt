/*
 * Reflective reference to CollectionListItem's six-parameter constructor, identified by its JVM
 * signature (String, String, boolean, Instant, Double, long).
 */
package app.db

import app.cancel.MarkerP
import kotlin.jvm.internal.FunctionReferenceImpl

object ConstructorReference : FunctionReferenceImpl(
    6,
    CollectionListItem::class.java,
    "<init>",
    "<init>(Ljava/lang/String;Ljava/lang/String;ZLjava/time/Instant;Ljava/lang/Double;J)V",
    0,
), MarkerP

/*
 * Handles click, drag-begin and long-click hits on annotation layers, picked by kind, as built by
 * InteractionLayerFunction. Each branch reads the feature's id property under manager.idKey() and
 * looks it up in the shared annotations map. A click toggles selected on a known annotation and
 * writes it back into whichever of the manager's active or pending maps holds it; a long click
 * only consults deselectListeners. Every branch returns false.
 */
package app.map.annotation

import app.cancel.TwoArgFunction
import app.errors.ExceptionUtils
import com.mapbox.maps.InteractionContext
import com.mapbox.maps.MapboxLogger
import com.mapbox.maps.interactions.FeaturesetFeature
import kotlin.jvm.internal.Lambda

class AnnotationSelectFunction(private val manager: SourceLoadOwner, private val annotations: Map<String, Annotation2>, private val kind: Int) : Lambda<Any?>(2), TwoArgFunction {
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> {
            val feature = p1 as FeaturesetFeature
            val context = p2 as InteractionContext
            // A feature without the id property falls back to the empty string, which is skipped,
            // as is an id absent from annotations.
            val id = feature.properties.optString(manager.idKey(), "")
            if (id != "") {
                val annotation = annotations[id]
                if (annotation != null) {
                    // Checked before the toggle, so while any remove listener is registered the
                    // click throws without changing selection.
                    val removeListeners = manager.removeListeners
                    if (!removeListeners.isEmpty()) {
                        val iterator = removeListeners.iterator()
                        // Any registered listener ends in an exception.
                        if (iterator.hasNext()) {
                            throw ExceptionUtils.unexpectedElement(iterator)
                        }
                    }

                    val activeAnnotations = manager.activeAnnotations
                    val pendingAnnotations = manager.pendingAnnotations
                    val selectListeners = manager.selectListeners

                    val annotationId = annotation.id
                    // The active map is checked first; an id present in both maps is only toggled
                    // in activeAnnotations.
                    if (activeAnnotations.containsKey(annotationId)) {
                        annotation.selected = !annotation.selected
                        // The put replaces whatever instance the map held under this id with the
                        // one from annotations, now carrying the flipped flag.
                        activeAnnotations.put(annotationId, annotation)
                        // The toggle and put above have already happened, so the new state
                        // persists even when a select listener makes this throw.
                        val iterator = selectListeners.iterator()
                        // Any registered listener ends in an exception.
                        if (iterator.hasNext()) {
                            if (iterator.next() != null) {
                                throw ClassCastException()
                            }
                            if (annotation.selected) {
                                throw NullPointerException()
                            }
                            throw NullPointerException()
                        }
                    } else if (pendingAnnotations.containsKey(annotationId)) {
                        annotation.selected = !annotation.selected
                        pendingAnnotations.put(annotationId, annotation)
                        val iterator = selectListeners.iterator()
                        // Any registered listener ends in an exception.
                        if (iterator.hasNext()) {
                            if (iterator.next() != null) {
                                throw ClassCastException()
                            }
                            if (annotation.selected) {
                                throw NullPointerException()
                            }
                            throw NullPointerException()
                        }
                    } else {
                        // Reached when the annotation is known to annotations but sits in neither
                        // manager map; selection is left unchanged.
                        MapboxLogger.logW("AnnotationManagerImpl", "Can't select annotation: " + annotation + ", the annotation isn't an active annotation.")
                    }
                }
            }

            false
        }
        1 -> {
            val feature = p1 as FeaturesetFeature
            val context = p2 as InteractionContext

            val idProp = feature.properties.optString(manager.idKey(), "")
            // Drag begin yields false whether or not the feature matches an annotation, so no
            // selection change happens here.
            if (idProp != "" && annotations[idProp] != null) false else false
        }
        else -> {
            val feature = p1 as FeaturesetFeature
            val context = p2 as InteractionContext
            val id = feature.properties.optString(manager.idKey(), "")
            // Long click only proceeds for a known annotation; unknown ids and missing id
            // properties return false quietly.
            if (id != "" && annotations[id] != null) {
                val deselectListeners = manager.deselectListeners
                if (!deselectListeners.isEmpty()) {
                    val iterator = deselectListeners.iterator()
                    // Any registered listener ends in an exception.
                    if (iterator.hasNext()) {
                        throw ExceptionUtils.unexpectedElement(iterator)
                    }
                }
            }

            false
        }
    }
}

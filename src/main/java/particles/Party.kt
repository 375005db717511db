/*
 * Immutable value holding the settings for one particle emission: direction and speed bounds,
 * appearance choices, lifetime and fading, start delay, and the emitter used.
 */
package particles

import emitters.Emitter
import shapes.ParticleShape
import app.units.ActivityUtils

data class Party(
   val angle: Int, val spread: Int,
   val speed: Float, val maxSpeed: Float, val damping: Float,
   val size: List<*>, val colors: List<Int>,
   val shapes: List<ParticleShape>,
   val timeToLive: Long,
   val fadeOutEnabled: Boolean,
   val position: ActivityUtils,
   val delay: Int,
   val rotation: Rotation,
   val emitter: Emitter
)

/*
 * Mutable state for one particle: fixed appearance and motion settings from the constructor, plus
 * per-frame values such as alpha, size, rotation and velocity that start at defaults.
 */
package app.particles

import geometry.ParticleShape
import geometry.Vector2

class Particle(
    val position: Vector2,
    val color: Int,
    val size: Float,
    val sizeVariance: Float,
    val shape: ParticleShape,
    var startTime: Long,
    val fades: Boolean,
    val offset: Vector2,
    val growthRate: Float,
    val fadeRate: Float,
    val damping: Float,
    val drag: Float
) {
    var alpha: Int = 255
    /**
     * Starts equal to the constructor size, so a particle begins at its base size before any
     * growth.
     */
    var currentSize: Float = size
    var frame: Int = 0
    var maxSpeed: Float = 60f
    var rotation: Float = 0f
    var rotationSpeed: Float = 0f
    val velocity: Vector2 = Vector2(0f, 0f)
    var visible: Boolean = true
    val gravity: Vector2 = Vector2(0f, 0.02f)
}

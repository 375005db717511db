// Konfetti's particle models under the names the particle code imports.
package geometry

/** A 2D vector (position, velocity, gravity): Konfetti's. */
typealias Vector2 = nl.dionsegijn.konfetti.core.models.Vector

/** A particle's shape: Konfetti's. */
typealias ParticleShape = nl.dionsegijn.konfetti.core.models.Shape

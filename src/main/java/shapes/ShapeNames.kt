// Konfetti's particle shape under the name particles.Particle imports.
package shapes

typealias ParticleShape = nl.dionsegijn.konfetti.core.models.Shape

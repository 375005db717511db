/*
 * Reports an emitted particle as expired once its alpha is zero or less.
 */
package particles

import emitters.EmittedParticle

object ExpiredParticleFilter : (EmittedParticle) -> Boolean {
   override fun invoke(particle: EmittedParticle): Boolean {
      return particle.alpha <= 0
   }
}

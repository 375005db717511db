// Konfetti's emitted particle (its alpha fades to zero) under the name ExpiredParticleFilter takes.
package emitters

typealias EmittedParticle = nl.dionsegijn.konfetti.core.emitter.Confetti

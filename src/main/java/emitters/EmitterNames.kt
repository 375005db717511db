// Konfetti's emitted particle (its alpha fades to zero) under the name ExpiredParticleFilter takes.
package emitters

typealias EmittedParticle = nl.dionsegijn.konfetti.core.emitter.Confetti

/** Konfetti's emitter (how long and how fast particles are released), under the name Party imports. */
typealias Emitter = nl.dionsegijn.konfetti.core.emitter.Emitter

// Konfetti's particle rotation settings under the name Party takes.
package particles

typealias Rotation = nl.dionsegijn.konfetti.core.Rotation

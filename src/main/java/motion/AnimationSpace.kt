package motion

/** What a camera animator animates over (its options); animators are built with one. */
interface AnimationSpace

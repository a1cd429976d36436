package unnamed

/** An animated float value. */
class AnimatedFloat(val value: Float)

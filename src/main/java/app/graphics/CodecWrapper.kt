package app.graphics

/** A 1-D convolution kernel ([weights], summing to 1) as ElevationCodec.gaussianKernel builds it. */
class CodecWrapper(val kind: Int, val weights: FloatArray)

package J2

/** The app's merged name of a look-up's answer: body `b`, headers `c`. */
typealias j_2 = audio.CacheEditor

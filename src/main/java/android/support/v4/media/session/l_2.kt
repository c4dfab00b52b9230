package android.support.v4.media.session

/**
 * Holds an object for the one that reads it back as b; kind tells what it is held for.
 */
class l_2(@JvmField val b: Any?, @JvmField val kind: Int)

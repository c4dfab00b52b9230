package app.coroutines

/**
 * The retry setting that a holder is made with (kind).
 */
class RetryPolicy(val kind: Int)

package app.navigation

import android.content.Context
import app.coroutines.RetryPolicy

/**
 * Holds the one instance made from an argument: getOrCreate gives it again for an equal argument, and
 * for another argument releases it and makes a new one; release drops it; current is the one held.
 */
open class NavigationBase(
    private val create: Function1<Any?, Any?>,
    private val destroy: Function1<Any?, Any?>?,
    retryPolicy: RetryPolicy?,
    kind: Int
) {
    private var argument: Any? = null
    private var instance: Any? = null

    /** The instance held now, if any. */
    val current: Any? @Synchronized get() = instance

    @Synchronized
    fun getOrCreate(argument: Any?): Any? {
        instance?.let {
            if (argument == this.argument) return it
            destroy?.invoke(it)
        }
        this.argument = argument
        return create(argument).also { instance = it }
    }

    @Synchronized
    fun release(context: Context, destroyInstance: Boolean) {
        val held = instance ?: return
        if (destroyInstance) destroy?.invoke(held)
        instance = null
        argument = null
    }
}

package singleton

import android.content.Context

/** Holds the one instance of the application, made from its context by initializer on the first request. */
open class SingletonBase(private val initializer: (Context) -> Any) {
    private var held: Pair<Context, Any>? = null

    fun getInstance(context: Context): Any = synchronized(this) {
        val application = context.applicationContext ?: context
        held?.takeIf { it.first === application }?.second ?: initializer(application).also { held = application to it }
    }
}

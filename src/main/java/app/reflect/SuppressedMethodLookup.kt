/*
 * Looks up Throwable's public addSuppressed(Throwable) once, when the object first initializes,
 * and keeps null if the runtime's Throwable has no such method.
 */
package app.reflect

import java.lang.reflect.Method

object SuppressedMethodLookup {
    @JvmField
    val addSuppressedMethod: Method?

    init {
        val methods = Throwable::class.java.methods
        addSuppressedMethod = methods.firstOrNull { method ->
            method.name == "addSuppressed" && method.parameterTypes.singleOrNull() == Throwable::class.java
        }

        // The result of this lookup is not kept
        methods.firstOrNull { method -> method.name == "getSuppressed" }
    }
}

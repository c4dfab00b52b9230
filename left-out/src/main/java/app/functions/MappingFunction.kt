/*
 * Function object that maps one value according to its kind; DEFAULT uses kind 0.
 */
package app.functions

import app.model.EntryElement
import app.model.ResolvableEntry

internal class MappingFunction(
    private val kind: Int,
) : (Any?) -> Any? {

    /**
     * Kind 0 resolves a ResolvableEntry and any other kind maps an EntryElement, so an input of
     * the wrong type throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> (p1 as ResolvableEntry).resolve()
        else -> mapElement(p1 as EntryElement)
    }

    companion object {
        val DEFAULT = MappingFunction(kind = 0)
    }
}

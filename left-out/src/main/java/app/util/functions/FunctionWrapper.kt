/*
 * Keeps the given EntryPredicate, cast to m_2, in a Java-visible field.
 */
package app.util.functions

import app.util.predicates.EntryPredicate
import kotlin.jvm.internal.m_2

class FunctionWrapper(produceNewData: EntryPredicate) {
    @JvmField
    val produceNewData: m_2 = produceNewData as m_2
}

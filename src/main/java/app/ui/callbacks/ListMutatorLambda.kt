package app.ui.callbacks

/**
 * A lambda that modifies [list].
 *
 * @property list The list to be modified.
 * @property caseIndex The index of which operation to perform, either removing or adding elements to the list.
 */
class ListMutatorLambda(@JvmField val list: MutableList<Any>, @JvmField val caseIndex: Int) :
    (Any?) -> Any? {
    /**
     * Case 0 removes the element at the given index; any other case adds all elements of the given list.
     * @param p0 The index to remove or the list of elements to add.
     * @return [Unit].
     */
    override fun invoke(p0: Any?): Any? = when (caseIndex) {
        0 -> {
            p0 as Int
            // Throws IndexOutOfBoundsException unless 0 <= index < list.size.
            list.removeAt(p0)
            Unit
        }

        else -> {
            // The cast does not check element types. An empty list leaves the target unchanged.
            p0 as List<Any>
            list.addAll(p0)
            Unit
        }
    }
}

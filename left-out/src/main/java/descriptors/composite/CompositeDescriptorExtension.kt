/*
 * Passes every DescriptorExtension call on to a list of delegate extensions and combines their
 * answers. Name queries concatenate each delegate's results, in list order, into a new ArrayList.
 * The property transform threads one descriptor through the delegates in turn. The add methods
 * hand the caller's collection to each delegate so that each can append to it.
 */
package descriptors.composite

import C.l_2
import O6.e_2
import R6.I_2
import b7.i_2
import m7.f_2
import n6.b_2

class CompositeDescriptorExtension : DescriptorExtension {
    // No delegates are registered, so every call adds nothing and returns empty results.
    private val delegateExtensions: List<DescriptorExtension> = emptyList()

    override fun getFunctionNames(thisDescriptor: e_2, c: l_2): ArrayList<Any?> {
        // flatMap keeps duplicates and delegate order: if one delegate returns [a, b] and the next
        // returns [b], the result is [a, b, b].
        return delegateExtensions.flatMap {
            it.getFunctionNames(thisDescriptor, c)
        }.toCollection(ArrayList())
    }

    override fun getNestedClassifierNames(thisDescriptor: i_2, c: l_2): ArrayList<Any?> {
        return delegateExtensions.flatMap {
            it.getNestedClassifierNames(thisDescriptor, c)
        }.toCollection(ArrayList())
    }

    override fun getPropertyNames(thisDescriptor: e_2, c: l_2): ArrayList<Any?> {
        return delegateExtensions.flatMap {
            it.getPropertyNames(thisDescriptor, c)
        }.toCollection(ArrayList())
    }

    override fun transformPropertyDescriptor(
        thisDescriptor: e_2,
        propertyDescriptor: I_2,
        c: l_2
    ): I_2 {
        var currentDescriptor = propertyDescriptor

        // Each delegate receives the previous delegate's output, so with delegates A then B the
        // result is B's transform of A's result. With no delegates, the input descriptor comes
        // back unchanged.
        delegateExtensions.forEach {
            currentDescriptor = it.transformPropertyDescriptor(thisDescriptor, currentDescriptor, c)
        }
        return currentDescriptor
    }

    override fun addPackageParts(
        thisDescriptor: e_2,
        packageParts: ArrayList<Any?>,
        c: l_2
    ) {
        // Nothing is returned; packageParts is the caller's list, and the delegates write into it
        // in place.
        delegateExtensions.forEach {
            it.addPackageParts(thisDescriptor, packageParts, c)
        }
    }

    override fun addFunctions(
        thisDescriptor: e_2,
        name: f_2,
        functions: ArrayList<Any?>,
        c: l_2
    ) {
        delegateExtensions.forEach {
            it.addFunctions(thisDescriptor, name, functions, c)
        }
    }

    override fun addNestedClassifiers(
        thisDescriptor: i_2,
        name: f_2,
        classifiers: ArrayList<Any?>,
        c: l_2
    ) {
        delegateExtensions.forEach {
            it.addNestedClassifiers(thisDescriptor, name, classifiers, c)
        }
    }

    override fun addSupertypeNames(
        thisDescriptor: e_2,
        name: f_2,
        supertypes: b_2<Any?>,
        c: l_2
    ) {
        delegateExtensions.forEach {
            it.addSupertypeNames(thisDescriptor, name, supertypes, c)
        }
    }
}

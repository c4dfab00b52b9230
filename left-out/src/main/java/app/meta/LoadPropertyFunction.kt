/*
 * Exposes a singleton function object that loads a property by delegating to the given loader.
 */
package app.meta

import app.deserialization.MemberLoader
import app.proto.PropertyProto

object LoadPropertyFunction : (MemberLoader, PropertyProto) -> Any? {
    override fun invoke(loader: MemberLoader, property: PropertyProto): Any? {
        return loader.loadProperty(property)
    }
}

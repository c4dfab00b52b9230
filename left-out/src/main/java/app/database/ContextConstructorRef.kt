/*
 * Stateless function object that wraps any Context in a new ProviderContext.
 */
package app.database

import android.content.Context
import provider.ProviderContext

object ContextConstructorRef : (Context) -> Any {
    override fun invoke(context: Context): Any = ProviderContext(context)
}

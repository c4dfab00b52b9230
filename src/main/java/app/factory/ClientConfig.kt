package app.factory

import android.content.Context
import app.config.ServiceConfig
import app.navigation.NavigationBase
import com.salesforce.android.smi.core.internal.InternalCoreClient

/**
 * Holds the one core client, made from a (context, configuration) pair.
 */
class ClientConfig : NavigationBase(
    { pair -> (pair as Pair<*, *>).let { InternalCoreClient(it.first as Context, it.second as ServiceConfig) } },
    null,
    null,
    2
)

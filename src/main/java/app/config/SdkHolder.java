/*
 * Provides one shared holder, created when the class loads, that exposes the default client
 * profile and a client config read from a static field of InternalCoreClient.
 */
package app.config;

import com.salesforce.android.smi.core.internal.InternalCoreClient;

import app.factory.ClientConfig;
import app.factory.ClientProfile;

public final class SdkHolder {

    public final static SdkHolder INSTANCE = new SdkHolder();

    public final static ClientProfile DEFAULT_PROFILE = ClientProfile.DEFAULT;

    public final ClientConfig client = InternalCoreClient.m;
}

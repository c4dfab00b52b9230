/*
 * Exposes the shared SdkHolder singleton through an interface constant named DEFAULT.
 */
package app.config;

public interface SdkInstances {


    public final static SdkHolder DEFAULT = SdkHolder.INSTANCE;


}

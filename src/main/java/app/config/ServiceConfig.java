/*
 * Declares read-only accessors for a service's developer name, organization id, API URL, locale
 * map and user-verification flag.
 */
package app.config;

import java.net.URL;
import java.util.Map;

public interface ServiceConfig {
    String getDeveloperName();


    boolean isUserVerificationRequired();

    Map getRemoteLocaleMap();

    URL getServiceAPI();

    String getOrganizationId();
}

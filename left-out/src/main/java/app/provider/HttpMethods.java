/*
 * Shared HttpMethod constants: one for GET, one named by MethodNames.DEFAULT, and one built with a
 * null name.
 */
package app.provider;

import http.HttpMethod;

public abstract class HttpMethods {
    public static final HttpMethod getMethod = new HttpMethod("GET");
    public static final HttpMethod defaultMethod = new HttpMethod(MethodNames.DEFAULT);
    public static final HttpMethod unsetMethod = new HttpMethod(null);
}

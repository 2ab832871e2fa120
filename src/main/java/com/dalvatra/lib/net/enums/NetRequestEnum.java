/*
 * The two-value type returned by HttpInterface.getRequestMethod to pick a request's method.
 */
package com.dalvatra.lib.net.enums;

/**
 * HTTP method of an endpoint: GET sends its params as a query, POST as a form.
 */
public enum NetRequestEnum {
    GET,
    POST
}

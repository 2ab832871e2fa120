/*
 * Describes an endpoint for the client; getUrl is read together with isFullUrl to build the
 * address.
 */
package com.dalvatra.lib.net.model;

import com.dalvatra.lib.net.enums.NetRequestEnum;

/**
 * One endpoint: its path (relative to the client's host URL unless isFullUrl) and its method.
 */
public interface HttpInterface {
    NetRequestEnum getRequestMethod();

    String getUrl();

    boolean isFullUrl();
}

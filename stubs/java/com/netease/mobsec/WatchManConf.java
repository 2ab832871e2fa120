package com.netease.mobsec;

/**
 * Stand-in for the device-risk SDK's settings (see WatchMan); nothing is set on it.
 */
public class WatchManConf {
}

package com.bradaria.weak.networking.constants;

public final class GameConfig {

    public static String gameId = "";

    public static String clientSecret = "";
    // base URL (e.g. "http://127.0.0.1:8080") that every host of UrlBuilder points at; null keeps the given hosts
    public static String baseUrl;
    public static String appKey;
    public static boolean debugMode = false;
    private static String networkErrorCode = "-1000";
    private static String unknownErrorCode = "-1001";
    private static boolean initialized;
}

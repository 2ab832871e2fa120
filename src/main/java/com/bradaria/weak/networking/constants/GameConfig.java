package com.bradaria.weak.networking.constants;

public final class GameConfig {

    public static String gameId = "";

    public static String clientSecret = "";
    public static String appKey;
    public static boolean debugMode = false;
    private static String networkErrorCode = "-1000";
    private static String unknownErrorCode = "-1001";
    private static boolean initialized;
}

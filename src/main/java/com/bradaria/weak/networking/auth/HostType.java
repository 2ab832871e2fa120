/*
 * Selects which backend base URL UrlBuilder puts in front of a signed path.
 */
package com.bradaria.weak.networking.auth;

public enum HostType {
    LoginHost, CloudHost, MailHost, MallHost, RankHost, NoticeHost, GiftCodeHost
}

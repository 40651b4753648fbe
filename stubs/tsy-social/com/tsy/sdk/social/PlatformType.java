// Stand-in for the tsy social SDK (com.tsy.sdk.social, not on Maven Central); not the library's code. The platforms the app configures.
package com.tsy.sdk.social;

public enum PlatformType {
    WEIXIN,
    QQ
}

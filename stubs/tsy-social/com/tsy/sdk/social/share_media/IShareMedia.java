// Stand-in for the tsy social SDK (com.tsy.sdk.social, not on Maven Central); not the library's code. What a share carries.
package com.tsy.sdk.social.share_media;

public interface IShareMedia {
}

// Stand-in for the tsy social SDK (com.tsy.sdk.social, not on Maven Central); not the library's code. The answer to an authorization
// request: the platform's data (for WeChat the auth "code"), a cancel or an error message.
package com.tsy.sdk.social.listener;

import com.tsy.sdk.social.PlatformType;

import java.util.Map;

public interface AuthListener {
    void onComplete(PlatformType type, Map<String, String> map);

    void onCancel(PlatformType type);

    void onError(PlatformType type, String errorMessage);
}

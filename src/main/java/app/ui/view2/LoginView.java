/*
 * Login contract that takes an account, a code, an authorization type and a token; Defaults lets
 * callers leave out the token.
 */
package app.ui.view2;

import com.velnevia.mlgb.mvp.model.entity.AuthorizationType;

public interface LoginView {
    void login(String account, String code, AuthorizationType type, String token);

    public final class Defaults {
        // 按 mask 填入默认参数
        public static void login(LoginView view, String account, String code, AuthorizationType type, String token, int mask, Object unused) {
            // A non-null last argument throws UnsupportedOperationException; otherwise bit 8 of
            // mask replaces token with an empty string before view.login runs.
            if (unused != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: login");
            } else {
                if ((mask & 8) != 0) {
                    token = "";
                }

                view.login(account, code, type, token);
            }
        }
    }
}

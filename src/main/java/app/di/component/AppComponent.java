/*
 * Exposes the shared services that per-screen components read when building presenters. Every
 * caller here wraps the getter in a null check, so a null from any of them makes injection fail
 * with NullPointerException.
 */
package app.di.component;

import com.velnevia.library.utils.LauncherIconManager;
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService;
import com.velnevia.mlgb.tools.IMManager;
import com.velnevia.mlgb.tools.LaunchConfigManager;
import com.velnevia.mlgb.tools.LocationTools;
import com.velnevia.mlgb.tools.MlgbUploadManager;
import com.velnevia.mlgb.tools.MlgbUserTokenManager;
import com.velnevia.mlgb.tools.SkipTools;
import com.velnevia.mlgb.tools.socailextention.SocialApi;

/**
 * The app-wide objects, built once by AppComponentImpl in MlgbApplication.onCreate.
 */
public interface AppComponent {
    MlgbUploadManager uploadManager();

    /**
     * Read when building WithDrawPresenter, MapSearchPresenter and MePresenter alike.
     */
    ApiService apiService();

    LocationTools locationTools();

    MlgbUserTokenManager userTokenManager();

    LaunchConfigManager launchConfigManager();

    LauncherIconManager appUtils();

    IMManager imManager();

    SocialApi socialApi();

    SkipTools skipTools();
}

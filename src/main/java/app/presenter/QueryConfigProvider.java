/*
 * Hands out the QueryConfig held in the launch config bean of the LaunchConfigManager it was built
 * with.
 */
package app.presenter;

import app.ui.view2.FilterView;

import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService;
import com.velnevia.mlgb.mvp.model.entity.QueryConfig;
import com.velnevia.mlgb.tools.LaunchConfigManager;

public final class QueryConfigProvider {
    private final LaunchConfigManager launchConfigManager;

    public QueryConfigProvider(
        FilterView view,
        LaunchConfigManager launchConfigManager,
        ApiService apiService
    ) {
        super();
        this.launchConfigManager = launchConfigManager;
    }

    public final QueryConfig getQueryConfig() {
        // Read through the manager on every call rather than stored, so each call reflects
        // whatever bean the manager returns at that moment.
        QueryConfig queryConfig = launchConfigManager.getLaunchConfigBean().getQuery_config();
        return queryConfig;
    }
}

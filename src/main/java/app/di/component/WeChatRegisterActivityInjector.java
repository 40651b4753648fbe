package app.di.component;

import com.velnevia.mlgb.mvp.view.activity.WeChatRegisterActivity;

/**
 * Declares a single inject operation that receives a WeChatRegisterActivity.
 */
public interface WeChatRegisterActivityInjector {

    void inject(WeChatRegisterActivity activity);
}

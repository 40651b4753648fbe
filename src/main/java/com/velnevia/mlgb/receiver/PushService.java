/*
 * Subclasses the JPush JCommonService without adding or overriding any behaviour.
 */
package com.velnevia.mlgb.receiver;

import cn.jpush.android.service.JCommonService;

public final class PushService extends JCommonService {
}

/*
 * Builds the Qiniu UploadManager that MlgbUploadManager creates lazily, with a fixed chunk size,
 * put threshold, timeouts, HTTPS and zone1.
 */
package com.velnevia.mlgb.tools;

import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import com.qiniu.android.common.FixedZone;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class UploadManagerInitializer extends Lambda<UploadManager> implements Function0<UploadManager> {
    public static final UploadManagerInitializer INSTANCE = new UploadManagerInitializer();

    UploadManagerInitializer() {
        super(0);
    }

    @Override
    public final UploadManager invoke() {
        Configuration.Builder builder = new Configuration.Builder();
        builder.chunkSize(524288);
        builder.putThreshhold(1048576);
        builder.connectTimeout(10);
        builder.useHttps(true);
        builder.responseTimeout(60);
        builder.zone(FixedZone.zone1);
        // The README's start command and the tests send uploads to the stand-in backend.
        final String standIn = System.getProperty("mlgb.qiniu.upload.url");
        // When the mlgb.qiniu.upload.url system property is set, each upload URL the client would
        // use is replaced by that one value. When it is unset, the zone's own URLs are kept.
        if (standIn != null) builder.urlConverter(url -> standIn);
        Configuration config = builder.build();
        // Each MlgbUploadManager's lazy delegate calls this once, so each manager gets its own
        // client.
        return new UploadManager(config);
    }
}

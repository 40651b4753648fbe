/*
 * Acts as the process-wide Application. attachBaseContext runs an early context hook and, on some
 * devices, tries to switch off the runtime's finalizer watchdog. onCreate then publishes the
 * instance and the dependency graph in static fields and runs a fixed list of startup tasks. Those
 * static fields are the shared state that other classes read through the companion accessor, which
 * throws rather than returning null if they are read before onCreate assigns them. onCreate
 * returns only after the launcher's await call returns.
 */
package com.velnevia.mlgb.base;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.velnevia.mlgb.base.startup.BuglyInitTask;
import com.velnevia.mlgb.base.startup.CrashGuardInitTask;
import com.velnevia.mlgb.base.startup.FontInitTask;
import com.velnevia.mlgb.base.startup.ImInitTask;
import com.velnevia.mlgb.base.startup.MapSdkInitTask;
import com.velnevia.mlgb.base.startup.MediaInitTask;
import com.velnevia.mlgb.base.startup.PushInitTask;
import com.velnevia.mlgb.base.startup.PushInitializer;
import com.velnevia.mlgb.base.startup.RxErrorHandlerInitTask;
import com.velnevia.mlgb.base.startup.RxSchedulerInitTask;
import com.velnevia.mlgb.base.startup.WeWorkInitTask;

import app.di.component.AppComponent;
import app.di.component.AppComponentImpl;
import app.di.AppModule;
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiConfig;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import launcher.TaskLauncher;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class MlgbApplication
        extends
        Application {

    /**
     * Assigned in onCreate and null before that, so reading it through the accessor fails loudly
     * instead of handing out null.
     */
    public static Application          sApplication;
    /**
     * Built once in onCreate from the Dagger builder and null until then.
     */
    public static AppComponent         appComponent;

    /**
     * Gets application.
     *
     * @return the application
     */
    public static final Application getApplication() {
        return sApplication;
    }

    /**
     * Gets app component.
     *
     * @return the app component
     */
    public static final AppComponent getAppComponent() {
        return appComponent;
    }

    /**
     * The single accessor instance; the null marker only selects the public constructor, which
     * delegates to the private one.
     */
    public static final MlgbApplicationAccessor Companion = new MlgbApplicationAccessor(null);

    public static final class MlgbApplicationAccessor {
        private MlgbApplicationAccessor() {
        }

        public MlgbApplicationAccessor(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Throws an uninitialized-property exception when the component is still null, for example
         * if called from attachBaseContext, which runs before onCreate builds it.
         */
        public final AppComponent getAppComponent() {
            AppComponent appComponent = MlgbApplication.getAppComponent();
            if (appComponent == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appComponent");
                throw null;
            }
            return appComponent;
        }

        public final Application getApplication() {
            Application application = MlgbApplication.getApplication();
            if (application == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sApplication");
                throw null;
            }
            return application;
        }
    }

    /**
     * On OPPO devices up to API 23, detaches or stops the finalizer watchdog daemon
     * so that slow finalizers do not crash the process.
     */
    private final void disableFinalizerWatchdog() {
        // The brand match is a case-insensitive substring test because the third argument is true,
        // so any brand value containing the text in any letter case matches.
        String str = Build.BRAND;
        String str2 = "android.os.Build.BRAND";
        Intrinsics.checkExpressionValueIsNotNull((Object) str, str2);
        if (StringsKt.contains(str, "OPPO", true)) {
            // Runs only on API 23 and lower; newer releases skip all of the reflection below.
            if (Build.VERSION.SDK_INT <= 23) {
                try {
                    // Reflection on private runtime classes; every failure is caught and only
                    // logged, so startup continues whatever happens here.
                    Class cls = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
                    Field declaredField = cls.getDeclaredField("INSTANCE");
                    Intrinsics.checkExpressionValueIsNotNull((Object) declaredField, "field");
                    declaredField.setAccessible(true);
                    // INSTANCE is static, so get(null) reads the single daemon object.
                    Object obj = declaredField.get(null);
                    try {
                        Intrinsics.checkExpressionValueIsNotNull((Object) cls, "clazz");
                        Class superclass = cls.getSuperclass();
                        if (superclass != null) {
                            // First attempt: clear the thread field declared on the daemon's
                            // superclass. If this throws, the catch below falls back to calling
                            // that superclass's stop method.
                            Field declaredField2 = superclass.getDeclaredField("thread");
                            Intrinsics.checkExpressionValueIsNotNull((Object) declaredField2, "thread");
                            declaredField2.setAccessible(true);
                            declaredField2.set(obj, null);
                            Log.d("MlgbApplication", "stopWatchDog, set null occur success");
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    } catch (Throwable th) {
                        Log.e("MlgbApplication", "stopWatchDog, set null occur error:" + th);
                        th.printStackTrace();
                        // Fallback path: invoke the no-argument stop method on the same daemon
                        // object; a failure here is also only logged.
                        try {
                            Intrinsics.checkExpressionValueIsNotNull((Object) cls, "clazz");
                            Class superclass2 = cls.getSuperclass();
                            if (superclass2 != null) {
                                Method declaredMethod = superclass2.getDeclaredMethod("stop", new Class[0]);
                                Intrinsics.checkExpressionValueIsNotNull((Object) declaredMethod, "method");
                                declaredMethod.setAccessible(true);
                                declaredMethod.invoke(obj, new Object[0]);
                            } else {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                        } catch (Throwable th2) {
                            Log.e("MlgbApplication", "stopWatchDog, stop occur error:" + th2);
                            th2.printStackTrace();
                        }
                    }
                } catch (Throwable th3) {
                    // Reached when the class or its INSTANCE field cannot be read; in that case
                    // neither the field clearing nor the stop fallback is attempted.
                    Log.e("MlgbApplication", "stopWatchDog, get object occur error:" + th3);
                    th3.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Runs with the raw base context, before the watchdog change and before onCreate.
        MultiDex.install(context);
        disableFinalizerWatchdog();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that code reached during the component build or the startup tasks can
        // already get the Application.
        sApplication = this;
        // The saved server choice (API_SERVICE_INFO) is read before the component builds its clients.
        ApiConfig.INSTANCE.initApi(this);
        AppComponentImpl.Builder builder = AppComponentImpl.builder();
        builder.appModule(new AppModule(this));
        AppComponent appComponent2 = builder.build();
        Intrinsics.checkExpressionValueIsNotNull((Object) appComponent2, "DaggerAppComponent.build\u2026\n                .build()");
        // Assigned before any task is queued, so tasks and the lazy lookups in BaseActivity can
        // reach the component.
        appComponent = appComponent2;
        // The launcher must be initialized with this Application before getInstance is used.
        TaskLauncher.initialize(this);
        TaskLauncher a2 = TaskLauncher.getInstance();
        // Tasks are added in this fixed order. start must come after the last addTask, or later
        // tasks would not be part of the run.
        a2.addTask(new RxSchedulerInitTask());
        a2.addTask(new MapSdkInitTask());
        a2.addTask(new BuglyInitTask());
        a2.addTask(new FontInitTask());
        a2.addTask(new PushInitializer());
        a2.addTask(new ImInitTask());
        a2.addTask(new PushInitTask());
        a2.addTask(new MediaInitTask());
        a2.addTask(new RxErrorHandlerInitTask());
        a2.addTask(new WeWorkInitTask());
        a2.addTask(new CrashGuardInitTask());
        a2.start();
        // onCreate blocks here until await returns, so the time the tasks take stays on the launch
        // path.
        a2.await();
    }
}

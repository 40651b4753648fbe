/*
 * Base for the app's screens. onCreate runs a fixed template: layout, status bar setup, data,
 * listeners, then optional auto-dispose. Every lifecycle callback also pushes an event into a
 * PublishSubject for observers. The disposable container, the app component and the error and
 * empty views are created on first access, not in the constructor. The immersionBar field is
 * shared state: initImmersionBar assigns it, and applyImmersionBar, setStatusFontColor and
 * onDestroy all throw if it is still unset. Resources are density-adjusted on every getResources
 * call, and touch dispatch swallows exceptions.
 */
package com.velnevia.mlgb.base;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.barlibrary.ImmersionBar;

import com.velnevia.library.utils.InputMethodLeakFixer;
import com.velnevia.mlgb.R;
import com.velnevia.mlgb.base.lifecycle.LifecycleEvent;

import com.velnevia.mlgb.mvp.view.dialog.LoadingDialog;
import com.lsxiao.apollo.core.contract.ApolloBinder;
import com.lsxiao.apollo.core.Apollo;

import app.di.component.AppComponent;
import app.res.IdRes;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import me.jessyan.autosize.AutoSizeCompat;

public abstract class BaseActivity
        extends
        AppCompatActivity {

    /**
     * Instantiates a new Base activity.
     */
    public BaseActivity() {
        // The container is created on the first getDisposables call and disposed in onDestroy; if
        // it was never used, onDestroy creates it just to dispose it.
        this.disposables = LazyKt.lazy(CompositeDisposableProvider.instance);
        // Resolved on the first getAppComponent call, which throws if the Application has not
        // built the component yet.
        this.appComponentLazy = LazyKt.lazy(AppComponentProvider.instance);
        final class ErrorViewProvider extends Lambda<View> implements Function0<View> {
            ErrorViewProvider() {
                super(0);
            }

            @Override
            public final View invoke() {
                // Inflated without a parent, so the caller must attach it; because of the lazy
                // wrapper, it is inflated at most once per activity.
                return LayoutInflater.from(BaseActivity.this).inflate(R.layout.view_err_list, null, false);
            }
        }
        this.errorView = LazyKt.lazy(new ErrorViewProvider());
        final class EmptyViewProvider extends Lambda<View> implements Function0<View> {
            EmptyViewProvider() {
                super(0);
            }

            @Override
            public final View invoke() {
                return LayoutInflater.from(BaseActivity.this).inflate(R.layout.view_empty_list, null, false);
            }
        }
        // setDescription writes into this view, which forces it to be inflated if it has not been
        // already.
        this.emptyView = LazyKt.lazy(new EmptyViewProvider());
        // A PublishSubject delivers only events emitted after subscription, so a subscriber added
        // after onCreate never sees CREATE.
        PublishSubject<LifecycleEvent> subject = PublishSubject.create();
        Intrinsics.checkExpressionValueIsNotNull((Object) subject, "PublishSubject.create<ActivityLifeCycleEvent>()");
        this.lifecycleSubject = subject;
    }

    /**
     * Sets status font color; bit 2 of the mask makes compatForce default to false.
     *
     * @param activity        the activity
     * @param darkFontEnabled the dark font enabled
     * @param compatForce     the compat force
     * @param mask            the default-argument mask
     * @param handler         must be null
     */
    public static void setStatusFontColor$default(BaseActivity activity, boolean darkFontEnabled, boolean compatForce, int mask, Object handler) {
        // A non-null handler is always rejected.
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setStatusFontColor");
        }
        // When bit 2 is set, compatForce takes its default of false. For example, mask 2 with
        // compatForce true still passes false; other bits are ignored.
        activity.setStatusFontColor(darkFontEnabled, (mask & 2) != 0 ? false : compatForce);
    }

    /**
     * Sets status font color, compatForce taking its default of false (the Kotlin callers' form).
     */
    public final void setStatusFontColor(boolean darkFontEnabled) {
        setStatusFontColor(darkFontEnabled, false);
    }

    /**
     * Sets status font color.
     *
     * @param darkFontEnabled the dark font enabled
     * @param compatForce     the compat force
     */
    public final void setStatusFontColor(boolean darkFontEnabled, boolean compatForce) {
        // Skips the work when the requested value equals the cached one, unless compatForce is
        // set. With the cache false, (false, false) does nothing, while (true, false) or (false,
        // true) goes on to apply.
        if (this.darkFontEnabled != darkFontEnabled || compatForce) {
            ImmersionBar immersionBar = this.immersionBar;
            if (immersionBar != null) {
                immersionBar.statusBarDarkFont(darkFontEnabled ^ true).init();
                // The cache is updated only after init returns, so an exception from the bar
                // leaves it unchanged.
                this.darkFontEnabled = darkFontEnabled;
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("immersionBar");
            throw null;
        }
    }

    private final Lazy disposables;

    /**
     * Get  disposables.
     *
     * @return CompositeDisposable
     */
    protected final CompositeDisposable getDisposables() {
        return (CompositeDisposable) this.disposables.getValue();
    }

    private final Lazy errorView;

    /**
     * Gets error view.
     *
     * @return the error view
     */
    protected final View getErrorView() {
        return (View) this.errorView.getValue();
    }

    private final Lazy emptyView;

    /**
     * Gets empty view.
     *
     * @return the empty view
     */
    protected final View getEmptyView() {
        return (View) this.emptyView.getValue();
    }

    /**
     * Immersion bar.
     */
    protected ImmersionBar immersionBar;
    /**
     * Last value applied by setStatusFontColor. It starts false even though initImmersionBar
     * requests a dark font, so a first call with false is skipped unless compatForce is set.
     */
    private boolean darkFontEnabled;

    /**
     * Gets immersion bar.
     *
     * @return the immersion bar
     */
    protected final ImmersionBar getImmersionBar() {
        ImmersionBar immersionBar = this.immersionBar;
        if (immersionBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("immersionBar");
            throw null;
        }
        return immersionBar;
    }

    /**
     * Sets immersion bar.
     *
     * @param immersionBar the immersion bar
     */
    protected final void setImmersionBar(ImmersionBar immersionBar) {
        // Rejects null.
        Intrinsics.checkParameterIsNotNull(immersionBar, "<set-?>");
        this.immersionBar = immersionBar;
    }

    private final Lazy appComponentLazy;

    /**
     * Gets app component.
     *
     * @return the app component
     */
    public final AppComponent getAppComponent() {
        return (AppComponent) this.appComponentLazy.getValue();
    }

    private final PublishSubject<LifecycleEvent> lifecycleSubject;

    /**
     * Gets activity life cycle event publish subject.
     *
     * @return the activity life cycle event publish subject
     */
    public final PublishSubject<LifecycleEvent> getLifecycleSubject() {
        return this.lifecycleSubject;
    }

    /**
     * Dispatches touch events, swallowing any exception thrown while doing so.
     *
     * @param event the event
     * @return the boolean
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        boolean z = false;
        try {
            // Any Exception thrown during dispatch is dropped, and the event is reported as not
            // consumed (false).
            z = super.dispatchTouchEvent(event);
        } catch (Exception unused) {
        }
        return z;
    }

    /**
     * Attach base context.
     *
     * @param newBase the new base
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        Intrinsics.checkParameterIsNotNull(newBase, "newBase");
        // The helper's returned context, not newBase itself, becomes this activity's base.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Gets resources, adapted by AutoSize to a width of 375.
     *
     * @return the resources
     */
    @Override
    public Resources getResources() {
        // Runs on every call: it reapplies the global density and then converts to a 375-wide
        // design size, with true basing the conversion on width.
        AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources());
        AutoSizeCompat.autoConvertDensity(super.getResources(), 375.0f, true);
        Resources resources = super.getResources();
        Intrinsics.checkExpressionValueIsNotNull((Object) resources, "super.getResources()");
        return resources;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Removing the saved fragment state keeps old fragments from being restored. It must
        // happen before super.onCreate, which is where that state would be read.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        // 1 is portrait orientation.
        setRequestedOrientation(1);
        // Each subclass supplies its layout through getLayoutId.
        setContentView(getLayoutId());
        // initImmersionBar must run before applyImmersionBar, which throws if the field is unset.
        // A subclass that overrides initImmersionBar must still assign the field.
        initImmersionBar();
        applyImmersionBar();
        // initData and initListeners run after the content view and status bar are in place, so
        // views can already be looked up.
        initData();
        initListeners();
        initAutoDispose();
        // CREATE is emitted last, after every setup hook has run.
        this.lifecycleSubject.onNext(LifecycleEvent.CREATE);
    }

    /**
     * Empty hook; nothing in this class calls it.
     */
    public void onViewReady() {
    }

    /**
     * Gets layout id.
     *
     * @return the layout id
     */
    public abstract int getLayoutId();

    /**
     * Init data.
     */
    public void initData() {
    }

    /**
     * Init listeners.
     */
    public void initListeners() {
    }

    /**
     * Is keyboard enabled.
     *
     * @return the boolean(default true)
     */
    public boolean isKeyboardEnabled() {
        return true;
    }

    /**
     * Is fits system windows.
     *
     * @return the boolean(default true)
     */
    public boolean isFitsSystemWindows() {
        return true;
    }

    /**
     * Whether the screen draws its own toolbar (default false).
     */
    public boolean useCustomToolbar() {
        return false;
    }


    /**
     * Init immersion bar.
     */
    public void initImmersionBar() {
        ImmersionBar immersionBar;
        // Both branches use keyboard mode 16 (adjust resize) and a dark status font. Fitting
        // system windows gets a white status bar; otherwise the status bar is transparent.
        if (isFitsSystemWindows()) {
            ImmersionBar statusBarColor = ImmersionBar.with(this).keyboardEnable(isKeyboardEnabled()).keyboardMode(16).statusBarDarkFont(true).statusBarColor(R.color.white).fitsSystemWindows(true);
            Intrinsics.checkExpressionValueIsNotNull((Object) statusBarColor, "ImmersionBar.with(this)\n\u2026 .fitsSystemWindows(true)");
            immersionBar = statusBarColor;
        } else {
            ImmersionBar statusBarDarkFont = ImmersionBar.with(this).keyboardEnable(isKeyboardEnabled()).keyboardMode(16).transparentStatusBar().statusBarDarkFont(true);
            Intrinsics.checkExpressionValueIsNotNull((Object) statusBarDarkFont, "ImmersionBar.with(this)\n\u2026 .statusBarDarkFont(true)");
            immersionBar = statusBarDarkFont;
        }
        this.immersionBar = immersionBar;
    }

    /**
     * Apply immersion bar.
     */
    public void applyImmersionBar() {
        // Throws if initImmersionBar did not assign the field.
        ImmersionBar immersionBar = this.immersionBar;
        if (immersionBar != null) {
            immersionBar.init();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("immersionBar");
            throw null;
        }
    }

    /**
     * Nothing in this class reads or sets it; it stays null until a subclass calls the setter.
     */
    private LoadingDialog fragmentHelper;

    /**
     * Gets fragment helper.
     *
     * @return the fragment helper
     */
    protected final LoadingDialog getFragmentHelper() {
        return this.fragmentHelper;
    }

    /**
     * Sets fragment helper.
     *
     * @param fragmentHelper the fragment helper
     */
    protected final void setFragmentHelper(LoadingDialog fragmentHelper) {
        this.fragmentHelper = fragmentHelper;
    }

    /**
     * Sets the description text of the empty view.
     *
     * @param i the string resource id
     */
    protected final void setDescription(int i) {
        ((TextView) getEmptyView().findViewById(IdRes.tv_desc)).setText(i);
    }

    @Override
    protected void onDestroy() {
        // DESTROY is emitted before any teardown, so observers receive it while the bar,
        // disposables and scope are still live.
        this.lifecycleSubject.onNext(LifecycleEvent.DESTROY);
        ImmersionBar immersionBar = this.immersionBar;
        // Teardown order is bar, disposables, auto-dispose scope, the input method's served view,
        // then super. If immersionBar is unset, the method throws before super.onDestroy runs.
        if (immersionBar != null) {
            immersionBar.destroy();
            getDisposables().dispose();
            ApolloBinder lifecycleHandle = this.autoDisposeScope;
            if (lifecycleHandle != null) {
                lifecycleHandle.unbind();
            }
            InputMethodLeakFixer.INSTANCE.clearLastServedView(this);
            super.onDestroy();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("immersionBar");
        throw null;
    }

    @Override
    protected void onPause() {
        // The pause, resume, start and stop events are all emitted before the matching super call.
        this.lifecycleSubject.onNext(LifecycleEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onResume() {
        this.lifecycleSubject.onNext(LifecycleEvent.RESUME);
        super.onResume();
    }

    @Override
    protected void onStart() {
        this.lifecycleSubject.onNext(LifecycleEvent.START);
        super.onStart();
    }

    @Override
    protected void onStop() {
        this.lifecycleSubject.onNext(LifecycleEvent.STOP);
        super.onStop();
    }

    /**
     * Null until initAutoDispose attaches it; detached in onDestroy.
     */
    private ApolloBinder autoDisposeScope;

    /**
     * Init auto dispose.
     */
    public void initAutoDispose() {
        try {
            // The null check makes repeat calls attach only once. Any exception is swallowed and
            // leaves the scope null, so onDestroy then skips the detach.
            if (isAutoDisposeEnabled() && this.autoDisposeScope == null) {
                this.autoDisposeScope = Apollo.bind(this);
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Is auto dispose enabled.
     *
     * @return the boolean(default false)
     */
    public boolean isAutoDisposeEnabled() {
        // Subclasses return true to opt in to the scope attached by initAutoDispose.
        return false;
    }
}

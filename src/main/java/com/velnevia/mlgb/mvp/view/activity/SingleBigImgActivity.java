/*
 * Shows one image full-screen in a zoomable PhotoView. Launcher starts it with either a url string
 * or a uri extra plus a type int, using a shared-element transition named share_name_big_img on
 * API 21 and up. onCreate prepares the window, makes a tap act as back and a mainly downward fling
 * close the viewer, then loads the image: a url is loaded as a string for type 0 or parsed into a
 * Uri for type 1, and only these url paths enable long-press saving. The save dialog reads
 * imageUrl, which onCreate stores from the url extra.
 */
package com.velnevia.mlgb.mvp.view.activity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.github.chrisbanes.photoview.OnSingleFlingListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.velnevia.library.utils.iamgeloader.ImageLoader;
import com.velnevia.mlgb.R;
import com.velnevia.mlgb.mvp.view.dialog.BottomChoiceDialog;
import com.velnevia.mlgb.mvp.view.view.ValueCallback;

import app.ui.view.ImageViewKt;
import app.res.IdRes;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.internals.AnkoInternals;

public final class SingleBigImgActivity extends AppCompatActivity {
    /**
     * Static entry point; the DefaultConstructorMarker constructor only delegates to the private
     * one.
     */
    public static final Launcher launcher = new Launcher(null);
    /**
     * Defers reading the type extra to its first use in onCreate, since an activity has no intent
     * yet while it is being constructed.
     */
    private final Lazy imageTypeDelegate;
    /**
     * Filled from the url extra in onCreate and null when the image came as a uri, in which case
     * the save option does nothing.
     */
    private String imageUrl;
    private HashMap viewCache;

    public SingleBigImgActivity() {
        final class ImageTypeInitializer extends Lambda<Integer> implements Function0<Integer> {
            ImageTypeInitializer() {
                super(0);
            }

            public final int readImageType() {
                // A missing extra gives 0, which onCreate treats as a plain url string.
                return SingleBigImgActivity.this.getIntent().getIntExtra("SINGE_BIG_IMAGE_TYPE", 0);
            }

            @Override
            public Integer invoke() {
                return readImageType();
            }
        }
        imageTypeDelegate = LazyKt.lazy(new ImageTypeInitializer());
    }

    public static final class Launcher {
        private Launcher() {
        }

        public Launcher(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final void startWithUrl(Activity activity, View view, String url, int type) {
            // On API 21 and up the start carries a scene transition pairing the passed view with
            // the shared name share_name_big_img; older devices get a plain start with the same
            // extras.
            if (Build.VERSION.SDK_INT >= 21) {
                ContextCompat.startActivity(activity,
                        AnkoInternals.createIntent(activity, SingleBigImgActivity.class, new Pair[0])
                                .putExtra("url", url).putExtra("SINGE_BIG_IMAGE_TYPE", type),
                        ActivityOptions.makeSceneTransitionAnimation(activity, view, "share_name_big_img").toBundle());
            } else {
                activity.startActivity(AnkoInternals.createIntent(activity, SingleBigImgActivity.class, new Pair[0])
                        .putExtra("url", url).putExtra("SINGE_BIG_IMAGE_TYPE", type));
            }
        }

        public final void startWithUri(Activity activity, View view, Uri uri, int type) {
            // Same as startWithUrl but stores the uri under uri, which onCreate reads only when no
            // url extra is present.
            if (Build.VERSION.SDK_INT >= 21) {
                ContextCompat.startActivity(activity,
                        AnkoInternals.createIntent(activity, SingleBigImgActivity.class, new Pair[0])
                                .putExtra("uri", uri).putExtra("SINGE_BIG_IMAGE_TYPE", type),
                        ActivityOptions.makeSceneTransitionAnimation(activity, view, "share_name_big_img").toBundle());
            } else {
                activity.startActivity(AnkoInternals.createIntent(activity, SingleBigImgActivity.class, new Pair[0])
                        .putExtra("uri", uri).putExtra("SINGE_BIG_IMAGE_TYPE", type));
            }
        }
    }

    // Static accessors used by the listener classes.
    public static final String accessImageUrl(SingleBigImgActivity activity) {
        return activity.imageUrl;
    }

    public static final void accessShowSaveDialog(SingleBigImgActivity activity) {
        activity.showSaveDialog();
    }

    private final int getImageType() {
        return ((Number) this.imageTypeDelegate.getValue()).intValue();
    }

    private final void showSaveDialog() {
        // The list has one option, so the callback ignores the index; a null imageUrl skips
        // saving.
        new BottomChoiceDialog(this, CollectionsKt.listOf(getString(R.string.save)), new ValueCallback() {
            @Override
            public void accept(int index) {
                if (accessImageUrl(SingleBigImgActivity.this) != null) {
                    ImageLoader loader = ImageLoader.INSTANCE;
                    String url = accessImageUrl(SingleBigImgActivity.this);
                    loader.saveImage(url, SingleBigImgActivity.this);
                }
            }
        }).show();
    }

    // Looks up a view by id and caches it.
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // no title bar
        requestWindowFeature(1);
        // requestWindowFeature has to come before content is set, which is why it precedes
        // setContentView.
        super.onCreate(bundle);
        setContentView(R.layout.activity_single_big_imag);
        Window window = getWindow();
        View decorView = window.getDecorView();
        // fullscreen, laid out behind the status bar
        decorView.setSystemUiVisibility(1028);
        // The display-cutout field exists only from API 28, so older devices keep the window's
        // default.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.layoutInDisplayCutoutMode = 2;
            getWindow().setAttributes(attributes);
        }
        PhotoView image = (PhotoView) findViewCached(IdRes.image);
        // Allows zooming up to 10 times the fitted size.
        image.setMaximumScale(10.0F);
        ((PhotoView) findViewCached(IdRes.image)).setOnSingleFlingListener(new OnSingleFlingListener() {
            @Override
            public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                boolean handled;
                // Only a mainly downward fling closes the viewer: velocityY 1500 with velocityX
                // 200 closes it, while velocityY -1500 with velocityX 0 does not. Returning false
                // leaves the gesture to PhotoView.
                if (velocityY > Math.abs(velocityX)) {
                    SingleBigImgActivity.this.finish();
                    SingleBigImgActivity.this.overridePendingTransition(R.anim.anim_enter_bottom_big_img,
                            R.anim.anim_exit_bottom_big_img);
                    handled = true;
                } else {
                    handled = false;
                }
                return handled;
            }
        });
        ((PhotoView) findViewCached(IdRes.image)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // A single tap behaves like the back button, unlike the downward fling, which
                // finishes with the bottom slide animations.
                SingleBigImgActivity.this.onBackPressed();
            }
        });
        // imageUrl is assigned inside the test so the save dialog sees the same string; a url
        // extra takes precedence over a uri extra.
        if ((imageUrl = getIntent().getStringExtra("url")) != null) {
            int type = getImageType();
            PhotoView target;
            View.OnLongClickListener listener;
            if (type != 0) {
                // Any type other than 0 or 1 returns with no image loaded and no long-press
                // handler.
                if (type != 1) {
                    return;
                }
                PhotoView photoView = (PhotoView) findViewCached(IdRes.image);
                Uri uri = Uri.parse(imageUrl);
                ImageViewKt.loadImage(photoView, uri, null, 2, null);
                target = (PhotoView) findViewCached(IdRes.image);
                listener = new View.OnLongClickListener() {
                    @Override
                    public final boolean onLongClick(View view) {
                        accessShowSaveDialog(SingleBigImgActivity.this);
                        return true;
                    }
                };
            } else {
                PhotoView photoView = (PhotoView) findViewCached(IdRes.image);
                ImageViewKt.loadImage(photoView, imageUrl, null, false, false, 6, null);
                target = (PhotoView) findViewCached(IdRes.image);
                listener = new View.OnLongClickListener() {
                    @Override
                    public final boolean onLongClick(View view) {
                        accessShowSaveDialog(SingleBigImgActivity.this);
                        return true;
                    }
                };
            }
            // Long press opens the save dialog for either url type; the uri path below sets no
            // long-press handler.
            target.setOnLongClickListener(listener);
        } else {
            Uri uriExtra = getIntent().getParcelableExtra("uri");
            // With neither extra present nothing is loaded and the viewer stays empty.
            if (uriExtra != null) {
                PhotoView photoView = (PhotoView) findViewCached(IdRes.image);
                ImageViewKt.loadImage(photoView, uriExtra, null, 2, null);
            }
        }
    }
}

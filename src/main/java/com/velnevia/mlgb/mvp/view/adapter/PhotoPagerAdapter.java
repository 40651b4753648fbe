/*
 * Supplies the pages of a full-screen image pager, one page per URL in the list given at
 * construction. instantiateItem inflates a page and starts a Glide load into a
 * ProgressHidingTarget, which clears the page's spinner when the image arrives. It also wires the
 * image's gestures: a long press opens a save dialog when saving is enabled, a mainly downward
 * fling finishes the host activity, and a tap goes to whatever listener is set at that moment. The
 * page view itself is the key handed back to the pager, and isViewFromObject and destroyItem rely
 * on that.
 */
package com.velnevia.mlgb.mvp.view.adapter;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.OnSingleFlingListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.velnevia.library.utils.iamgeloader.ImageLoader;
import com.velnevia.mlgb.R;
import com.velnevia.mlgb.mvp.view.dialog.BottomChoiceDialog;
import com.velnevia.mlgb.mvp.view.view.ValueCallback;

import java.util.ArrayList;

import app.helpers.StringKt;
import app.res.IdRes;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class PhotoPagerAdapter extends PagerAdapter {
    private final AppCompatActivity activity;
    private final ArrayList<String> urls;
    /**
     * Created from the activity when the first page is inflated, then reused for every later page.
     */
    private final Lazy inflater = LazyKt.lazy(new Function0<LayoutInflater>() {
        @Override
        public LayoutInflater invoke() {
            return LayoutInflater.from(activity);
        }
    });
    /**
     * When false, pages get no long-press handler, so the save dialog can't be opened.
     */
    private final boolean saveEnabled;

    public PhotoPagerAdapter(AppCompatActivity activity, ArrayList<String> urls, boolean saveEnabled) {
        this.activity = activity;
        this.urls = urls;
        this.saveEnabled = saveEnabled;
    }

    private LayoutInflater getInflater() {
        return (LayoutInflater) inflater.getValue();
    }

    public AppCompatActivity getActivity() {
        return activity;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view as its key, so a plain identity check matches
        // a page to its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View mView = getInflater().inflate(R.layout.item_big_img, container, false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Each page is named after its own URL so a shared-element transition can find it; the
            // method exists only from Lollipop on.
            mView.setTransitionName(urls.get(position));
        }
        PhotoView photoView = mView.findViewById(IdRes.image);
        // Lets the user zoom up to ten times the fitted size.
        photoView.setMaximumScale(10.0f);

        //加载中
        ((AppCompatImageView) mView.findViewById(IdRes.progress)).setVisibility(View.VISIBLE);

        Glide.with(activity)
                .load(StringKt.normalizeUrl(urls.get(position)))
                .into(new ProgressHidingTarget(mView, (PhotoView) mView.findViewById(IdRes.image)));

        if (saveEnabled) {
            mView.findViewById(IdRes.image).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // position is captured from instantiateItem, and the URL is looked up when the
                    // press happens.
                    openSaveDialog(urls.get(position));
                    return true;
                }
            });
        }
        ((PhotoView) mView.findViewById(IdRes.image)).setOnSingleFlingListener(new OnSingleFlingListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only a mainly downward fling closes the viewer; sideways and upward flings are
                // left to the pager and the image.
                if (velocityY > Math.abs(velocityX)) {
                    getActivity().finish();
                    return true;
                }
                return false;
            }
        });
        mView.findViewById(IdRes.image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is read at tap time, so a listener set after pages exist still
                // receives taps; with none set, taps do nothing.
                OnPhotoClickListener clickListener = listener;
                if (clickListener != null) clickListener.onPhotoClick(position);
            }
        });
        container.addView(mView);
        return mView;
    }

    private void openSaveDialog(String url) {
        // The dialog offers a single choice, so the callback ignores index and saves whenever a
        // choice is accepted.
        new BottomChoiceDialog(activity, CollectionsKt.listOf(activity.getString(R.string.save)), new ValueCallback() {
            @Override
            public void accept(int index) {
                ImageLoader.INSTANCE.saveImage(url, getActivity());
            }
        }).show();
    }

    public interface OnPhotoClickListener {
        void onPhotoClick(int position);
    }

    private OnPhotoClickListener listener;

    public void setListener(OnPhotoClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the view lets the pager drop it; returning to this position inflates and loads
        // a fresh page.
        container.removeView((View) object);
    }
}

/*
 * Supplies ViewPager pages for a detail banner built from image URLs, with an optional video on
 * the first page. Each page inflates item_detail_banner, which holds both a CustomVideoView and an
 * image view, and shows one while hiding the other. When videoUrl is non-empty, page 0 becomes a
 * video player with the first URL as its thumbnail, a resized fullscreen button that logs a
 * traffic event, and possible autoplay. Other pages show their image and report clicks to a
 * PageClickListener. Image options and the inflater are built lazily and shared by all pages.
 */
package com.velnevia.mlgb.mvp.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;

import com.velnevia.library.utils.iamgeloader.ImageOptions;
import com.velnevia.mlgb.R;
import com.velnevia.mlgb.base.GlobalConfig;
import com.velnevia.mlgb.mvp.view.view.CustomVideoView;
import com.velnevia.mlgb.tools.trafficlog.LogDataInfoBuilder;
import com.velnevia.mlgb.tools.trafficlog.TrafficLogUtils;

import org.jetbrains.anko.DimensionsKt;

import java.util.ArrayList;

import app.ui.view.ImageViewKt;
import app.system.DeviceUtilsKt;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class VideoBannerPagerAdapter extends PagerAdapter {

    /**
     * Null until setOnItemClickListener is called; only image pages report clicks, and the video
     * page never calls it.
     */
    private PageClickListener listener;
    /**
     * Holds whichever page ViewPager last reported as primary through setPrimaryItem.
     */
    private View currentView;
    /**
     * The page count is urls.size(), and with a video, urls[0] serves as its thumbnail, so the
     * video adds no page: 3 URLs plus a video give 3 pages, with page 0 as the video.
     */
    private final ArrayList<String> urls;
    private final String videoUrl;
    private final Context context;
    private final Lazy<ImageOptions> options;
    private final Lazy<LayoutInflater> inflater;

    public VideoBannerPagerAdapter(ArrayList<String> urls, String videoUrl, Context context) {
        this.urls = urls;
        this.videoUrl = videoUrl;
        this.context = context;
        // The same options object is reused for every thumbnail and image on this adapter.
        options = LazyKt.lazy(DetailImageOptionsFactory.INSTANCE);
        inflater = LazyKt.lazy(() -> LayoutInflater.from(getContext()));
    }

    private ImageOptions getOptions() {
        return options.getValue();
    }

    private LayoutInflater getInflater() {
        return inflater.getValue();
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View rootView = getInflater().inflate(R.layout.item_detail_banner, container, false);
        CustomVideoView gsyVideoPlayer = rootView.findViewById(R.id.gsyVideoPlayer);
        AppCompatImageView iv_banner = rootView.findViewById(R.id.iv_banner);
        // Only position 0 can hold the video; a null or empty videoUrl turns page 0 into an
        // ordinary image page.
        if (position == 0 && videoUrl != null && videoUrl.length() != 0) {
            gsyVideoPlayer.setVisibility(View.VISIBLE);
            iv_banner.setVisibility(View.GONE);
            // The thumbnail view is made in code with MATCH_PARENT params so it fills the player.
            ImageView imageView = new ImageView(context);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(params);
            // mask 12: the two trailing flags take their default values
            ImageViewKt.loadImage(imageView, urls.get(position), getOptions(), false, false, 12, null);
            gsyVideoPlayer.setThumbImageView(imageView);

            gsyVideoPlayer.setUpLazy(videoUrl, true, null, null, null);
            ImageView fullscreenButton = gsyVideoPlayer.getFullscreenButton();
            ViewGroup.LayoutParams params_full = fullscreenButton.getLayoutParams();
            // dip turns 30 dp into pixels for the screen density, for example 90 px at density 3.
            params_full.width = DimensionsKt.dip(context, 30);
            params_full.height = DimensionsKt.dip(context, 30);
            // Setting the changed params back is what applies the new width and height.
            gsyVideoPlayer.getFullscreenButton().setLayoutParams(params_full);
            gsyVideoPlayer.getFullscreenButton().setOnClickListener(v -> {
                // Logging uses fixed event id and type strings and runs after fullscreen starts.
                gsyVideoPlayer.startWindowFullscreen(getContext(), false, true);
                TrafficLogUtils.INSTANCE.reportInfo(getContext(), new LogDataInfoBuilder()
                        .buildEventId("CA003-VideoFullScreen-click-click")
                        .buildEventType("click")
                        .build());
            });

            gsyVideoPlayer.setReleaseWhenLossAudio(false);
            gsyVideoPlayer.setShowFullAnimation(true);
            //设置返回键
            gsyVideoPlayer.getBackButton().setVisibility(View.GONE);   //不需要
            //默认不可以滑动调节
            gsyVideoPlayer.setIsTouchWiget(false);
            View startButton = gsyVideoPlayer.getStartButton();
            // autoplay on Wi-Fi unless the mode is 0, without Wi-Fi only in mode 2
            if (DeviceUtilsKt.isWifiConnected(context) && GlobalConfig.getMode() != 0) {
                // post puts the click on the main thread queue, so it runs after instantiateItem
                // returns and the page has been added; performClick goes through the start
                // button's own click handling.
                startButton.post(() -> startButton.performClick());
            }
            // isWifiConnected is called separately for each check; with no Wi-Fi and mode 1,
            // neither check fires and playback waits for a tap.
            if (!DeviceUtilsKt.isWifiConnected(context) && GlobalConfig.getMode() == 2) {
                startButton.post(() -> startButton.performClick());
            }
        } else {
            gsyVideoPlayer.setVisibility(View.GONE);
            iv_banner.setVisibility(View.VISIBLE);
            ImageViewKt.loadImage(iv_banner, urls.get(position), getOptions(), false, false, 12, null);
            // The listener is read at click time, and each lambda keeps its own position.
            iv_banner.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onPageClick(position);
                }
            });
        }
        // ViewPager expects instantiateItem to add the page to the container itself.
        container.addView(rootView);
        return rootView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
        // obj is the root view that instantiateItem added.
        container.removeView((View) obj);
    }

    public void setOnItemClickListener(PageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object obj) {
        // ViewPager calls this whenever the primary page changes, and it only records the view.
        currentView = (View) obj;
    }

    public Context getContext() {
        return context;
    }
}

/*
 * Full-screen image viewer that pages through image URLs and closes on tap. The Launcher methods
 * pass either a plain ArrayList or a map from name to list as the "url" extra, plus a start
 * "position". onCreate flattens either form into the galleries list, builds the pager through
 * setupPager, and installs a page listener that writes the page label into tv_page. Opening and
 * closing skip the window animation, except when startWithTransition uses a scale option built
 * from the tapped view.
 */
package com.velnevia.mlgb.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.res.IdRes;
import app.system.DeviceUtilsKt;
import com.velnevia.mlgb.R;
import com.velnevia.mlgb.mvp.view.adapter.PhotoPagerAdapter;
import com.velnevia.mlgb.mvp.view.view.PhotoViewPager;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import org.jetbrains.anko.internals.AnkoInternals;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * 大图查看
 */
public final class BigImgActivity extends AppCompatActivity {
	
	public static final Launcher launcher = new Launcher(null);
	private HashMap viewCache;
	
	/**
	 * Each activity gets its own empty list, because the factory returns a new ArrayList on every
	 * call.
	 */
	private final Lazy galleries$delegate = LazyKt.lazy(EmptyListFactory.instance);
	private final ArrayList<String> getGalleries() {
		return (ArrayList) galleries$delegate.getValue();
	}
	
	/**
	 * Tapping any photo finishes the activity. The start page is set right after the adapter and
	 * before any page listener is added, so onCreate calls onPageSelected itself.
	 */
	private final void setupPager(ArrayList<String> galleries, final int position, boolean isList) {
		PhotoPagerAdapter adapter = new PhotoPagerAdapter(this, galleries, isList);
		adapter.setListener((PhotoPagerAdapter.OnPhotoClickListener) (new PhotoPagerAdapter.OnPhotoClickListener() {
			@Override
			public void onPhotoClick(int position) {
				BigImgActivity.this.finish();
			}
		}));
		PhotoViewPager pager = (PhotoViewPager) this.getCachedView(IdRes.viewpager);
		pager.setAdapter(adapter);
		pager = (PhotoViewPager) this.getCachedView(IdRes.viewpager);
		pager.setCurrentItem(position);
	}
	
	public View getCachedView(int id) {
		if (this.viewCache == null) {
			this.viewCache = new HashMap();
		}
		View view = (View) viewCache.get(id);
		if (view == null) {
			view = this.findViewById(id);
			viewCache.put(id, view);
		}
		return view;
	}
	
	@Override
	public void finish() {
		super.finish();
		// Zero animations make the close instant, matching how the launcher opens the screen.
		this.overridePendingTransition(0, 0);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ViewPager.OnPageChangeListener pageListener;
		// no title bar
		this.requestWindowFeature(1);
		super.onCreate(savedInstanceState);
		// The window feature is requested before setContentView because Android throws if a
		// feature is requested after content is set.
		this.setContentView(R.layout.activity_big_imag);
		Window window = this.getWindow();
		View decorView = window.getDecorView();
		// fullscreen: lay out behind and hide the status bar
		decorView.setSystemUiVisibility(1028);
		if (Build.VERSION.SDK_INT >= 28) {
			window = this.getWindow();
			WindowManager.LayoutParams attributes = window.getAttributes();
			// On API 28 and above, content is kept out of the display cutout area.
			attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
			window = this.getWindow();
			window.setAttributes(attributes);
		}
		
		final Serializable extra = this.getIntent().getSerializableExtra("url");
		int intExtra = this.getIntent().getIntExtra("position", 0);
		// If the extra is missing or of any other type, neither branch runs and no adapter is set
		// on the pager.
		if (extra instanceof HashMap) {
			// HashMap iteration order is unspecified, so the flattened order, and with it the
			// image a given position refers to, follows the map's own order.
			for (Map.Entry et : (Set<Map.Entry>) ((HashMap) extra).entrySet()) {
				this.getGalleries().addAll((ArrayList) et.getValue());
			}
			
			this.setupPager(this.getGalleries(), intExtra, false);
			pageListener = new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrollStateChanged(int state) {
				}
				
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				}
				
				@Override
				public void onPageSelected(int position) {
					// show the name of the gallery that holds the current image
					Map matches = new LinkedHashMap();
					for (Map.Entry element : (Set<Map.Entry>) ((Map) extra).entrySet()) {
						if (((ArrayList) element.getValue()).contains(BigImgActivity.galleriesOf(BigImgActivity.this).get(position))) {
							matches.put(element.getKey(), element.getValue());
						}
					}
					
					for (String it : (Set<String>) matches.keySet()) {
						TextView view = (TextView) BigImgActivity.this.getCachedView(IdRes.tv_page);
						StringBuilder sb = new StringBuilder();
						sb.append(it);
						sb.append("    ");
						sb.append(BigImgActivity.this.getString(R.string.bias, new Object[]{position + 1,
							Integer.valueOf(BigImgActivity.galleriesOf(BigImgActivity.this).size())
							}));
						view.setText(sb.toString());
					}
				}
			};
			PhotoViewPager pager = (PhotoViewPager) this.getCachedView(IdRes.viewpager);
			pager.addOnPageChangeListener(pageListener);
			// Called directly so the start page gets its label, since addOnPageChangeListener does
			// not report the page already showing.
			pageListener.onPageSelected(intExtra);
		} else if (extra instanceof ArrayList) {
			this.getGalleries().addAll((ArrayList) extra);
			this.setupPager(this.getGalleries(), intExtra, true);
			pageListener = new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrollStateChanged(int state) {
				}
				
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				}
				
				@Override
				public void onPageSelected(int position) {
					TextView view = (TextView) BigImgActivity.this.getCachedView(IdRes.tv_page);
					StringBuilder sb = new StringBuilder();
					// Example: position 0 of 5 images shows "1/5".
					sb.append(position + 1);
					sb.append("/");
					sb.append(BigImgActivity.galleriesOf(BigImgActivity.this).size());
					String text = sb.toString();
					view.setText(text);
				}
			};
			PhotoViewPager pager = (PhotoViewPager) this.getCachedView(IdRes.viewpager);
			pager.addOnPageChangeListener(pageListener);
			pageListener.onPageSelected(intExtra);
		}
		
	}
	
	/**
	 * Gives the anonymous page listeners access to the private lazy list.
	 */
	public static final ArrayList galleriesOf(BigImgActivity instance) {
		return instance.getGalleries();
	}
	
	public static final class Launcher {
		
		private Launcher() {
		}
		
		public Launcher(DefaultConstructorMarker marker) {
			this();
		}
		
		/**
		 * Opens the viewer at the given index with no opening animation; the list travels as the
		 * "url" extra and takes the list branch in onCreate.
		 */
		public final void startGallery(Activity activity, ArrayList<String> galleries, int position) {
			Intent intent = AnkoInternals.createIntent(activity, BigImgActivity.class, new Pair[0]);
			intent.putExtra("url", (Serializable) galleries);
			intent.putExtra("position", position);
			activity.startActivity(intent);
			activity.overridePendingTransition(0, 0);
		}
		
		public final void start(Activity activity, String url) {
			// A single URL becomes a one-element list opened at index 0 and labelled "1/1".
			this.startGallery(activity, CollectionsKt.arrayListOf(url), 0);
		}
		
		/**
		 * The map form takes the named-gallery branch in onCreate. From API 21 the start uses a
		 * scale animation built from the tapped view; below that it falls back to an unanimated
		 * start like startGallery.
		 */
		public final void startWithTransition(Activity activity, View view, HashMap<String, ArrayList<String>> galleries, int position) {
			Intent intent;
			if (Build.VERSION.SDK_INT >= 21) {
				intent = AnkoInternals.createIntent(activity, BigImgActivity.class, new Pair[0]);
				intent.putExtra("url", (Serializable) galleries);
				ContextCompat.startActivity(activity, intent.putExtra("position", position), DeviceUtilsKt.getScaleOption(view));
			} else {
				intent = AnkoInternals.createIntent(activity, BigImgActivity.class, new Pair[0]);
				intent.putExtra("url", (Serializable) galleries);
				activity.startActivity(intent.putExtra("position", position));
				activity.overridePendingTransition(0, 0);
			}
			
		}

	}
}

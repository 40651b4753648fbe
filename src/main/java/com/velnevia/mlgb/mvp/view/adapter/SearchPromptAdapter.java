/*
 * Shows keyword suggestions: the suggestion name with the typed keyword colored yellow, its
 * description, a room count, and an icon picked by matching the item's type against the search
 * icon ids from launch configuration. The icon list is read lazily, once per adapter. setKeywords
 * should be called before rows are bound so that the highlight has text to search for.
 */
package com.velnevia.mlgb.mvp.view.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnevia.mlgb.R;
import com.velnevia.mlgb.mvp.model.entity.KeyWordRecommendBean;
import com.velnevia.mlgb.mvp.model.entity.SearchIcon;

import app.ui.view.ImageViewKt;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("SpellCheckingInspection")
public final class SearchPromptAdapter extends BaseQuickAdapter<KeyWordRecommendBean, BaseViewHolder> {

    public SearchPromptAdapter(@NotNull List<KeyWordRecommendBean> data, @NotNull Context context) {
        super(R.layout.adapter_search_prompt, data);
        this.context = context;
        this.icons = LazyKt.lazy(SearchIconsProvider.instance);
    }

    private Context context;
    /**
     * Public and also set through setKeywords; a new value affects only rows bound after the
     * change.
     */
    public String keywords;

    @NotNull
    private final Lazy<List<? extends SearchIcon>> icons;

    private final List<? extends SearchIcon> getIcons() {
        return icons.getValue();
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, @NotNull KeyWordRecommendBean item) {
        helper
                .setText(R.id.tv_search_word, buildHighlight(item))
                .setText(R.id.tv_search_desc, item.getDesc())
                .setText(R.id.tv_room_num, context.getString(R.string.room_count_unit, item.getRooms_count()));
        // Linear search for the first icon whose id equals the item's type; if none matches,
        // nothing is loaded into iv_image.
        Object e = null;
        for (SearchIcon src : getIcons()) {
            if (src.getId() == item.getType()) {
                e = src;
                break;
            }
        }

        SearchIcon dst = (SearchIcon) e;
        if (dst != null) {
            ImageViewKt.loadImage(
                    ((ImageView) helper.getView(R.id.iv_image)),
                    dst.getIcon_url(), null, false, false, 14, null
            );
        }
    }

    /**
     * Case-sensitive and marks only the first occurrence: the name "Central Park" with keywords
     * "Park" gives indexOf 8 and a yellow span from 8 to 12.
     */
    private Spannable buildHighlight(KeyWordRecommendBean keyWordRecommendBean) {
        SpannableString builder = new SpannableString(keyWordRecommendBean.getName());
        // If the keyword is absent, indexOf returns -1 and setSpan throws
        // IndexOutOfBoundsException; it is caught here, so the name is returned without a
        // highlight.
        try {
            ForegroundColorSpan whatNeedsColor =
                    new ForegroundColorSpan(ContextCompat.getColor(context, R.color.yellow));
            //noinspection ConstantConditions
            int indexOf = StringsKt.indexOf(keyWordRecommendBean.getName(), keywords, 0, false);
            //noinspection ConstantConditions
            builder.setSpan(whatNeedsColor,
                    indexOf, StringsKt.indexOf(keyWordRecommendBean.getName(), keywords, 0, false) + keywords.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } catch (IndexOutOfBoundsException ignore) {
        }
        return builder;
    }

    public final void setKeywords(@NotNull String keywords) {
        this.keywords = keywords;
    }
}

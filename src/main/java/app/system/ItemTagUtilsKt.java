/*
 * Fills a FlowViewGroup with small text chips for a listing's tags: an optional blue "非自营" chip
 * first, then one yellow chip per tag. Each call clears the group first, so calling it again with
 * new data replaces the chips instead of adding to them. The mask form resets textSize and showAll
 * to their defaults from mask bits and then calls the main method.
 */
package app.system;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevia.library.view.FlowViewGroup;
import com.velnevia.mlgb.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import org.jetbrains.anko.DimensionsKt;
import org.jetbrains.anko.Sdk27PropertiesKt;

/**
 * 房源标签
 */
public final class ItemTagUtilsKt {

    /**
     *
     * @param tags 标签
     * @param selfOperated 为 false 时先添加“非自营”标签
     * @param textSize 字号，为空时为 10
     * @param showAll 为 false 时最多显示 4 个标签
     */
    public static final void addItemTags(FlowViewGroup flowView, List<String> tags,
                                         Context ctx, Boolean selfOperated, Float textSize, boolean showAll) {
        Intrinsics.checkNotNullParameter(flowView, "flowView");
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        flowView.removeAllViews();
        // The group is cleared before this return, so a null list leaves it empty and skips the
        // self-operated chip too; an empty list still gets that chip.
        if (tags == null) return;
        int num = 0;

        // Only an explicit false adds the chip; null and true add nothing.
        if (Intrinsics.areEqual(false, selfOperated)) {
            TextView textView = new TextView(ctx);
            textView.setText("非自营");
            // A null textSize gives 10, which TextView.setTextSize(float) reads as scaled pixels.
            textView.setTextSize(textSize == null ? 10 : textSize);
            // dip converts dp to pixels for the device density: 5 dp left and right, 2 dp top and
            // bottom.
            textView.setPadding(DimensionsKt.dip(ctx, 5), DimensionsKt.dip(ctx, 2),
                    DimensionsKt.dip(ctx, 5), DimensionsKt.dip(ctx, 2));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMarginEnd(DimensionsKt.dip(ctx, 4));
            layoutParams.bottomMargin = DimensionsKt.dip(ctx, 2);
            layoutParams.topMargin = DimensionsKt.dip(ctx, 2);
            layoutParams.gravity = Gravity.CENTER;
            textView.setLayoutParams(layoutParams);
            Sdk27PropertiesKt.setTextColor(textView, androidx.core.content.ContextCompat.getColor(ctx, R.color.blue_fe));
            textView.setBackground(ctx.getResources().getDrawable(R.drawable.shape_blue_fe_rect1));
            flowView.addView(textView);
        }
        for (String tag : tags) {
            // num counts tag chips only, not the self-operated chip. With six tags, showAll false
            // and selfOperated false, the group ends with 5 chips: the marker plus the first 4
            // tags.
            if (!showAll && num >= 4) {
                return;
            }
            TextView textView = new TextView(ctx);
            textView.setText(tag);
            textView.setTextSize(textSize == null ? 10 : textSize);
            textView.setPadding(DimensionsKt.dip(ctx, 5), DimensionsKt.dip(ctx, 2),
                    DimensionsKt.dip(ctx, 5), DimensionsKt.dip(ctx, 2));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMarginEnd(DimensionsKt.dip(ctx, 4));
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.bottomMargin = DimensionsKt.dip(ctx, 2);
            layoutParams.topMargin = DimensionsKt.dip(ctx, 2);
            textView.setLayoutParams(layoutParams);
            Sdk27PropertiesKt.setTextColor(textView, androidx.core.content.ContextCompat.getColor(ctx, R.color.yellow_0f));
            textView.setBackground(ctx.getResources().getDrawable(R.drawable.shape_yellow_e3_rect1));
            flowView.addView(textView);
            num++;
        }
    }

    // 按 mask 填入默认参数
    public static void addItemTags(FlowViewGroup flowView, List tags, Context ctx, Boolean selfOperated,
                                   Float textSize, boolean showAll, int mask, Object unused) {
        // Bit 8 resets textSize to null, which becomes 10, and bit 0x10 forces showAll to false,
        // which caps the chips at 4 tags. selfOperated is passed through unchanged.
        if ((mask & 8) != 0) {
            textSize = null;
        }
        if ((mask & 0x10) != 0) {
            showAll = false;
        }

        addItemTags(flowView, tags, ctx, selfOperated, textSize, showAll);
    }
}

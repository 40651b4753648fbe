/*
 * Shows the pay-method options for a contract as a single-choice list and passes the chosen one on
 * to an order preview screen. The fragment reads the "id" and "end" arguments, fetches the options
 * through the API service and appends them to its adapter. Tapping a row's checkbox stores that
 * row's position in the adapter and redraws every row, so only that row is checked. The bottom
 * action then navigates with id, end and the selected PaymentSelectItem and reports a click event
 * to the traffic log.
 */
package com.velnevia.mlgb.mvp.view.fragment.contract;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnevia.mlgb.R;
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest;
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ProgressHttpObserver;
import com.velnevia.mlgb.mvp.model.entity.PayMethod;
import com.velnevia.mlgb.mvp.model.entity.PaymentSelectItem;
import com.velnevia.mlgb.mvp.view.view.BottomActionBar;
import com.velnevia.mlgb.mvp.view.view.TitleView;
import com.velnevia.mlgb.tools.trafficlog.LogDataInfoBuilder;
import com.velnevia.mlgb.tools.trafficlog.TrafficLogUtils;

import app.helpers.NumberKt;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ReletPayMethodFragment extends ContractBaseFragment {
  /**
   * Created once with the fragment, so its loaded rows and its selection last as long as the
   * fragment instance, across view recreation.
   */
  private final ReletPayMethodAdapter adapter;
  /**
   * Maps view ids to found views; findCachedView creates it lazily and clearViewCache empties it.
   */
  private HashMap _$_findViewCache;

  @Override
  public int getLayoutId() {
    return R.layout.fragment_relet_pay_method;
  }

  public ReletPayMethodFragment() {
    ArrayList<PaymentSelectItem> methods = new ArrayList<>();
    this.adapter = new ReletPayMethodFragment.ReletPayMethodAdapter(methods);
  }

  public final ReletPayMethodFragment.ReletPayMethodAdapter getAdapter() {
    return this.adapter;
  }

  /**
   * Both the "id" and "end" string arguments are required: a missing bundle or a missing key
   * throws NullPointerException before any request is sent. Results are appended with addData, so
   * rows are added to whatever the adapter already holds.
   */
  private final void loadPayMethods() {
    Bundle arguments = this.getArguments();
    if (arguments == null) {
      Intrinsics.throwNpe();
    }

    String id = arguments.getString("id");
    if (id == null) {
      Intrinsics.throwNpe();
    }

    Bundle arguments1 = this.getArguments();
    if (arguments1 == null) {
      Intrinsics.throwNpe();
    }

    String end = arguments1.getString("end");
    if (end == null) {
      Intrinsics.throwNpe();
    }

    // The subscription is bound to getLifecycleSubject(), and a successful response goes straight
    // into the shared adapter.
    ApiRequest.INSTANCE.toSubscribe(this.getActivityComponent().apiService().getReletPayMethod(id, end), new ProgressHttpObserver<List<PaymentSelectItem>>(this.requireActivity()) {
      @Override
      public void onSuccess(List<PaymentSelectItem> t) {
        ReletPayMethodFragment.this.getAdapter().addData(t);
      }
    }, this.getLifecycleSubject());
  }

  @Override
  public void initViews(View view) {
    super.initViews(view);
    // Both the back action and OrderPreviewAction capture this controller, so it is resolved from
    // the view before either listener is set.
    final NavController navController = Navigation.findNavController(view);
    ((TitleView)this.findCachedView(R.id.title_view)).setBackClickListener(new NavigateUpAction(navController));
    RecyclerView rv_methods = (RecyclerView)this.findCachedView(R.id.rv_methods);
    rv_methods.setLayoutManager(new LinearLayoutManager(this.requireActivity()));
    // The request only fills the adapter's list, so attaching the adapter a few lines later is
    // enough for the rows to appear.
    this.loadPayMethods();
    this.adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public final void onItemChildClick(BaseQuickAdapter clickedAdapter, View itemView, int position) {
        // Only the checkbox child reaches this handler, because convert registers only
        // R.id.checkbox. notifyDataSetChanged rebinds every row so the old choice is unchecked;
        // moving from position 0 to 2 redraws both rows.
        if (itemView.getId() == R.id.checkbox) {
          ReletPayMethodFragment.this.getAdapter().setSelectedPosition(position);
          ReletPayMethodFragment.this.getAdapter().notifyDataSetChanged();
          // The action stays disabled until a pay method has been chosen
          if (!((BottomActionBar)ReletPayMethodFragment.this.findCachedView(R.id.bottom_action)).getActionEnable()) {
            ((BottomActionBar)ReletPayMethodFragment.this.findCachedView(R.id.bottom_action)).setActionEnable(true);
          }
        }

      }
    });
    RecyclerView rvMethods = (RecyclerView)this.findCachedView(R.id.rv_methods);
    rvMethods.setAdapter(this.adapter);
    // Runs on a bottom-action tap and sends the row at selectedPosition as "data". It relies on a
    // row having been chosen first, which the checkbox handler arranges.
    final class OrderPreviewAction extends Lambda<Unit> implements Function0<Unit> {
      OrderPreviewAction() {
        super(0);
      }

      @Override
      public Unit invoke() {
        Bundle arguments = ReletPayMethodFragment.this.getArguments();
        if (arguments == null) {
          Intrinsics.throwNpe();
        }

        Bundle arguments1 = ReletPayMethodFragment.this.getArguments();
        if (arguments1 == null) {
          Intrinsics.throwNpe();
        }

        // The arguments are read again at tap time, not captured earlier, so they must still be
        // present or NullPointerException is thrown.
        navController.navigate(R.id.action_to_order_preview, BundleKt.bundleOf(new Pair[]{TuplesKt.to("id", arguments.getString("id")), TuplesKt.to("data", ReletPayMethodFragment.this.getAdapter().getData().get(ReletPayMethodFragment.this.getAdapter().getSelectedPosition())), TuplesKt.to("end", arguments1.getString("end"))}));
        TrafficLogUtils trafficLog = TrafficLogUtils.INSTANCE;
        LogDataInfoBuilder builder = (new LogDataInfoBuilder()).buildEventId("CA003-PaymentMethod-click").buildEventType("click");
        FragmentActivity activity = ReletPayMethodFragment.this.requireActivity();
        trafficLog.reportInfo(activity, builder.build());
        return Unit.INSTANCE;
      }

    }

    ((BottomActionBar)this.findCachedView(R.id.bottom_action)).setOnActionClickListener(new OrderPreviewAction());
  }

  // Looks up views by id once and keeps them until the cache is cleared
  public View findCachedView(int id) {
    // Creating the map on first use lets lookups work before any earlier call and after
    // clearViewCache.
    if (this._$_findViewCache == null) {
      this._$_findViewCache = new HashMap();
    }

    View cachedView = (View)this._$_findViewCache.get(id);
    if (cachedView == null) {
      View root = this.getView();
      // Before the view exists or after it is gone there is no root; null is returned and nothing
      // is cached.
      if (root == null) {
        return null;
      }

      cachedView = root.findViewById(id);
      // An id that is not found stores null, which the check above treats as a miss, so that id is
      // searched again on every call.
      this._$_findViewCache.put(id, cachedView);
    }

    return cachedView;
  }

  @Override
  public void clearViewCache() {
    // Does nothing if no lookup has run yet.
    if (this._$_findViewCache != null) {
      this._$_findViewCache.clear();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing makes the next lookup search the current root again instead of returning views from
    // the old tree.
    this.clearViewCache();
  }

  public static final class ReletPayMethodAdapter extends BaseQuickAdapter<PaymentSelectItem, BaseViewHolder> {
    /**
     * -1 means no row is chosen, so convert leaves every box unchecked until the user taps one.
     */
    private int selectedPosition = -1;

    public final int getSelectedPosition() {
      return this.selectedPosition;
    }

    /**
     * Only stores the index; the caller must call notifyDataSetChanged to redraw the rows.
     */
    public final void setSelectedPosition(int selectedPosition) {
      this.selectedPosition = selectedPosition;
    }


    @Override
    protected void convert(BaseViewHolder helper, PaymentSelectItem item) {
      View itemView = helper.itemView;
      AppCompatTextView methodView = (AppCompatTextView)itemView.findViewById(R.id.tv_method);
      String methodText;
      // Each known PayMethod value maps to a fixed label; any other value gets an empty label.
      if (item.getPayMethod() == PayMethod.One.getValue()) {
        methodText = "\u6708\u4ed8";
      } else if (item.getPayMethod() == PayMethod.Three.getValue()) {
        methodText = "\u5b63\u4ed8";
      } else if (item.getPayMethod() == PayMethod.Six.getValue()) {
        methodText = "\u534a\u5e74\u4ed8";
      } else if (item.getPayMethod() == PayMethod.Twelve.getValue()) {
        methodText = "\u5e74\u4ed8";
      } else {
        methodText = "";
      }

      methodView.setText(methodText);
      CheckBox checkBox = (CheckBox)itemView.findViewById(R.id.checkbox);
      // Compares against the holder's adapter position, so for any selectedPosition at most one
      // row is checked.
      checkBox.setChecked(this.selectedPosition == helper.getAdapterPosition());
      TextView textView = (TextView)itemView.findViewById(R.id.tv_price);
      textView.setText("\u00a5" + NumberKt.toTwoDecimalTrimmed(item.getAmount()));
      TextView originalPriceView = (TextView)itemView.findViewById(R.id.tv_original_price);
      StringBuilder builder = (new StringBuilder()).append((char)165);
      Double originalAmount = item.getOriginalAmount();
      String originalText;
      if (originalAmount != null) {
        originalText = NumberKt.toTwoDecimalTrimmed(originalAmount);
      } else {
        originalText = null;
      }

      originalPriceView.setText(builder.append(originalText).toString());
      // The original price and its unit are shown (0, VISIBLE) only when an original amount exists
      // and is strictly greater than the price, e.g. 3000 against 2800. An equal or missing
      // original hides both (8, GONE) even though its text was set above.
      if (item.getOriginalAmount() != null && (item.getOriginalAmount() > item.getAmount())) {
        textView = (TextView)itemView.findViewById(R.id.tv_original_price);
        textView.setVisibility(View.VISIBLE);
        TextView unitView = (TextView)itemView.findViewById(R.id.tv_original_unit);
        unitView.setVisibility(View.VISIBLE);
      } else {
        textView = (TextView)itemView.findViewById(R.id.tv_original_price);
        textView.setVisibility(View.GONE);
        TextView unitView = (TextView)itemView.findViewById(R.id.tv_original_unit);
        unitView.setVisibility(View.GONE);
      }

      // tv_promote1 and tv_promote2 each show the name of an optional object and are hidden when
      // it is null; because rows are recycled, both branches must set visibility.
      if (item.getTenantRightId() != null) {
        textView = (TextView)itemView.findViewById(R.id.tv_promote1);
        textView.setText(item.getTenantRightId().getName());
        textView = (TextView)itemView.findViewById(R.id.tv_promote1);
        textView.setVisibility(View.VISIBLE);
      } else {
        textView = (TextView)itemView.findViewById(R.id.tv_promote1);
        textView.setVisibility(View.GONE);
      }

      if (item.getPromotionId() != null) {
        textView = (TextView)itemView.findViewById(R.id.tv_promote2);
        textView.setText(item.getPromotionId().getName());
        textView = (TextView)itemView.findViewById(R.id.tv_promote2);
        textView.setVisibility(View.VISIBLE);
      } else {
        textView = (TextView)itemView.findViewById(R.id.tv_promote2);
        textView.setVisibility(View.GONE);
      }

      // Registers the checkbox for onItemChildClick; without this call the fragment's selection
      // handler never runs.
      helper.addOnClickListener(R.id.checkbox);
    }

    /**
     * The list passed in becomes the adapter's data, and later addData calls extend it.
     */
    public ReletPayMethodAdapter(List<PaymentSelectItem> methods) {
      super(R.layout.item_relet_pay_method, methods);
    }
  }
}

/*
 * Shows an order for payment: the product description, item count and total fee, plus a list or
 * grid of payment methods taken from the session config. newInstance packs the description, count
 * and fee into arguments that onCreate reads back. The host must be a QGOrderActivity; its order
 * callback is taken and told onReady during onAttach. Views and texts are set up in onCreateView,
 * while the payment adapter is rebuilt on each onResume with the last used pay type preselected.
 * That pay type is kept in a "pay_config" store, written on pause and on each pay click, and the
 * chosen type is reported through onPaySelected.
 */
package com.torrora.android.sdk.login;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrora.android.sdk.activity.QGMainActivity.ColorIds;
import com.torrora.android.sdk.activity.QGMainActivity.DimenIds;
import com.torrora.android.sdk.activity.QGMainActivity.DrawableIds;
import com.torrora.android.sdk.activity.QGMainActivity.LayoutIds;
import com.torrora.android.sdk.activity.QGMainActivity.IdRes;
import com.torrora.android.sdk.activity.QGMainActivity.StringIds;
import com.torrora.android.sdk.activity.QGOrderActivity;
import com.torrora.android.sdk.adapter.PayTypeAdapter;
import com.torrora.android.sdk.bean.PayChannel;
import com.torrora.android.sdk.model.AccountInfo;
import com.torrora.android.sdk.model.PayMethod;
import com.torrora.android.sdk.model.SdkConfig;
import com.torrora.android.sdk.model.pay.AlipayModel;
import com.torrora.android.sdk.model.pay.CardPayModel;
import com.torrora.android.sdk.model.pay.PayecoModel;
import com.torrora.android.sdk.model.pay.UnionPayModel;
import com.torrora.android.sdk.model.pay.WebPayLegacyModel;
import com.torrora.android.sdk.model.pay.WebPayModel;
import com.torrora.android.sdk.model.pay.WechatPayModel;
import com.torrora.android.sdk.service.session.SessionHolder;
import com.torrora.android.sdk.utils.InfoStore;
import com.torrora.android.sdk.utils.QGLog;
import com.torrora.android.sdk.utils.ResourceIds;
import com.torrora.android.sdk.view.QGTitleBar;

import java.util.ArrayList;
import java.util.List;

public final class OrderFragment extends BaseFragment {
  public PayTypeAdapter adapter;
  private static final String TAG = "qkgame.QGOrderFragment";
  private static final String ARG_DESC = "description";
  private static final String ARG_TOTAL_FEE = "total_fee";
  private static final String ARG_COUNT = "count";

  /**
   * Order values copied from the arguments in onCreate; when no arguments were set they keep their
   * defaults of 0, 0 and null.
   */
  private double totalFee;
  private int count;
  private String description;

  /**
   * Either "grid" or "list", fixed in setupViews by which pay view the layout contains, and passed
   * to the adapter.
   */
  private String layoutType;
  RelativeLayout detailContainer;
  TextView countText;
  TextView totalFeeText;
  ImageView feeIcon;
  ImageView toggleArrow;
  /**
   * Each layout yields only one of listView and gridView; the other stays null, and onResume picks
   * its branch by which one is non-null.
   */
  private ListView listView;
  private GridView gridView;
  /**
   * Pay type code preselected in the adapter, read from the store with 0 as the default.
   */
  private int lastPayType;
  private PayChannel[] payChannels;
  private InfoStore payConfig;
  private QGTitleBar titleBar2;
  private TextView descriptionText;

  private LinearLayout noticeLayout;
  private TextView noticeText;
  private TextView feeText;
  private Button payButton;
  /**
   * Obtained from the hosting activity in onAttach and cleared in onDetach.
   */
  OrderCallback callback;

  /**
   * Arguments are kept when the system re-creates the fragment, unlike constructor parameters, so
   * the order values travel in a Bundle.
   */
  public static OrderFragment newInstance(String description, int count, double totalFee) {
    OrderFragment fragment = new OrderFragment();
    Bundle args = new Bundle();
    args.putString(ARG_DESC, description);
    args.putInt(ARG_COUNT, count);
    args.putDouble(ARG_TOTAL_FEE, totalFee);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      description = getArguments().getString(ARG_DESC);
      count = getArguments().getInt(ARG_COUNT);
      totalFee = getArguments().getDouble(ARG_TOTAL_FEE);
      QGLog.d(TAG, "totalFee :" + totalFee);
    }

    // The store is opened once per fragment instance; onResume, onPause and onClick all read or
    // write last_pay_type in it.
    payConfig = new InfoStore(getActivity(), "pay_config");
    lastPayType = payConfig.getInt("last_pay_type", 0);
    QGLog.d(TAG, "start QGOrderFragment ");
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View ret = inflater.inflate(LayoutIds.fgOrder, container, false);
    setupViews(ret);

    String desc = description;
    double fee = totalFee;
    String feeCount;
    // Amounts whose fractional part is below 0.01 are shown as whole numbers: 6.0 and 6.005 both
    // give "6", while 6.5 stays "6.5".
    if (fee - ((int) fee) < 0.01) feeCount = (int) fee + "";
    else feeCount = fee + "";

    descriptionText.setText(getString(StringIds.orderDescProduct) + desc);

    String s1 = getString(StringIds.orderDescTotalfeee) + feeCount + " " + getString(StringIds.orderYuan);
    SpannableStringBuilder builder = new SpannableStringBuilder(s1);
    ForegroundColorSpan redSpan = new ForegroundColorSpan(
        getResources().getColor(ColorIds.txtOrange));
    // Colours the first occurrence of the amount string; with a label "Total: " and amount "6",
    // only the digit at index 7 is coloured.
    builder.setSpan(redSpan, s1.indexOf(feeCount), s1.indexOf(feeCount) + feeCount.length(),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    totalFeeText.setText(builder);

    String feeStr =
        getString(StringIds.orderDescCash) + feeCount + " " + getString(StringIds.orderYuan);
    SpannableStringBuilder feeBuilder = new SpannableStringBuilder(feeStr);
    ForegroundColorSpan redSpan2 =
        new ForegroundColorSpan(getResources().getColor(ColorIds.txtOrange));
    // The cash line gets the same colouring, with the index found once and used for both ends of
    // the span.
    int t1 = feeStr.indexOf(feeCount);
    feeBuilder.setSpan(redSpan2, t1, t1 + feeCount.length(),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    feeText.setText(feeBuilder);
    return ret;
  }

  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The cast fails unless the host is a QGOrderActivity; onReady fires here, before onCreate and
    // before any view exists.
    QGOrderActivity main = (QGOrderActivity) activity;
    this.callback = main.orderCallback;
    callback.onReady();
  }

  @Override public void onResume() {
    super.onResume();
    // The adapter is rebuilt on every resume so it reflects the current channel list and the pay
    // type saved last. When there is no config or its list is null, no adapter is set at all.
    lastPayType = payConfig.getInt("last_pay_type", 0);
    SdkConfig config = SessionHolder.getInstance().config;
    List<PayChannel> l = config == null ? null : config.payChannels;
    if (l != null) {
      // Copies the config list into an array that is passed to both the model factory and the
      // height adjustment.
      payChannels = new PayChannel[l.size()];
      for (int i = 0; i < payChannels.length; i++) {
        payChannels[i] = l.get(i);
      }
      List<PayMethod> payModels = createPayModels(payChannels);
      adapter = new PayTypeAdapter(getActivity(), payModels, layoutType, lastPayType);
      if (listView != null) {
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OptionItemClickListener(this));
        // adjustGridHeight only resizes grids, so this call leaves the list view unchanged.
        adjustGridHeight(listView, payChannels);
      } else {
        // Grid branch, reached when the layout has no list view.
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new GridOptionItemClickListener(this));
        adjustGridHeight(gridView, payChannels);
      }
    }
  }

  @Override public void onPause() {
    // Saves the current selection so that the next onResume preselects it; nothing is written when
    // there is no adapter or no selection.
    if (adapter != null) {
      PayMethod pm = adapter.getSelectedPayMethod();
      if (pm != null) {
        payConfig.beginEdit();
        payConfig.putInt("last_pay_type", pm.getPayType());
        payConfig.commit();
      }
    }
    super.onPause();
  }

  @Override public boolean onBackKeyPressed() {
    return false;
  }

  @Override public void onDetach() {
    super.onDetach();
    callback = null;
  }

  @Override public void setupViews(View view) {
    titleBar2 = (QGTitleBar) view.findViewById(IdRes.titleBar);
    // The back button reports onClose through the order callback instead of finishing anything
    // itself.
    titleBar2.setLeftButton(DrawableIds.sdkIconBack, new OrderCloseListener(this));
    titleBar2.hideRightButton();
    titleBar2.setTitle(StringIds.strTitleOrder);
    SdkConfig config = SessionHolder.getInstance().config;
    if (config != null && config.accountInfo != null) {
      AccountInfo ai = config.accountInfo;
      if (!TextUtils.isEmpty(ai.logoUrl)) {
        titleBar2.setLogo(ai.logoUrl);
      } else {
        titleBar2.hideLogo();
      }
    } else {
      titleBar2.hideLogo();
    }

    // The layout decides the mode: if it contains a list view, that is used; otherwise the grid id
    // is looked up.
    View t = view.findViewById(IdRes.listPayWay);
    if (t == null) {
      gridView = (GridView) view.findViewById(IdRes.gridPayWay);
      layoutType = "grid";
    } else {
      listView = (ListView) t;
      layoutType = "list";
    }
    descriptionText = (TextView) view.findViewById(IdRes.txtPayMajorDesc);
    countText = (TextView) view.findViewById(IdRes.txtPayAmount);
    totalFeeText = (TextView) view.findViewById(IdRes.txtPayTotalFee);
    feeIcon = (ImageView) view.findViewById(IdRes.imgPayDescDevider);
    feeText = (TextView) view.findViewById(IdRes.txtOrderForCash);
    payButton = (Button) view.findViewById(IdRes.btnPaySubmit);
    payButton.setOnClickListener(this);
    detailContainer = (RelativeLayout) view.findViewById(IdRes.rlOrderDesc);
    toggleArrow = (ImageView) view.findViewById(IdRes.imgDescDrag);
    detailContainer.setOnClickListener(new OrderDetailToggleListener(this));

    noticeLayout = (LinearLayout) view.findViewById(IdRes.llOrderHelp);
    noticeText = (TextView) view.findViewById(IdRes.tvPayHelp);

    // The notice is shown only when config and account info both exist and the account has it
    // enabled.
    boolean noticeEnabled = false;
    SdkConfig sdkConfig = SessionHolder.getInstance().config;
    if (sdkConfig != null) {
      AccountInfo ac = sdkConfig.accountInfo;
      if (ac != null) {
        if (ac.noticeEnabled) {
          noticeEnabled = true;
        }
      }
    }

    if (noticeEnabled) {
      noticeLayout.setVisibility(View.VISIBLE);
      String text = getResources().getString(StringIds.payHelp);
      String link = getResources().getString(StringIds.payHelpKeyWords);

      // When the help text contains the keyword, that range gets a LinkSpan; when it does not, the
      // text is shown without spans.
      int start = text.indexOf(link);
      SpannableStringBuilder builder;
      if (start < 0) {
        builder = new SpannableStringBuilder(text);
      } else {
        int end = start + link.length();
        SpannableStringBuilder result = new SpannableStringBuilder(text);
        result.clearSpans();
        result.replace(start, end, link);
        builder = result;
        builder.setSpan(new LinkSpan(), start, start + link.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      noticeText.setText(builder);
      // LinkMovementMethod lets the clickable span in the text receive taps.
      noticeText.setMovementMethod(LinkMovementMethod.getInstance());
    } else {
      noticeLayout.setVisibility(View.GONE);
      // The count line is filled in only when the notice is hidden, and only for counts of zero or
      // more.
      if (count >= 0) {
        countText.setText(getString(ResourceIds.getStringId(getActivity(), "qg_order_desc_amount")) + count);
      }
    }
  }

  /**
   * Maps each channel's pay type code to a model: codes 1, 2, 3, 5, 6, 7 and 9 each create one,
   * and any other code creates nothing, so the result can be shorter than the input. Each model
   * that is kept takes its channel's title.
   */
  private List createPayModels(PayChannel[] cs) {
    List<PayMethod> ret = new ArrayList<PayMethod>();
    for (PayChannel c : cs) {
      FragmentActivity activity = getActivity();
      PayMethod pm;
      switch (c.payType) {
        case 1:
          pm = new AlipayModel(activity);
          break;
        case 2:
          pm = new WebPayModel(activity);
          break;
        case 3:
          pm = new UnionPayModel(activity);
          break;
        case 5:
          pm = new WebPayLegacyModel(activity);
          break;
        case 7:
          pm = new WechatPayModel(activity);
          break;
        case 6:
          pm = new CardPayModel(activity);
          break;
        case 9:
          pm = new PayecoModel();
          break;
        default:
          pm = null;
      }
      if (pm != null) {
        pm.title = c.title;
        ret.add(pm);
      }
    }
    return ret;
  }

  /**
   * Sets a grid's height to fit all items at two per row, or hides the grid when it has no items;
   * list views and views with no adapter are left alone. For 5 items, rows = (5 + 1) / 2 = 3, so
   * height = 3 × item height + 4 × spacing.
   */
  private void adjustGridHeight(AbsListView gv, PayChannel[] cs) {
    ListAdapter adapter1 = gv.getAdapter();
    if (adapter1 != null && gv instanceof GridView) {
      int count = adapter1.getCount();
      if (count > 0) {
        int itemHeight =
            getResources().getDimensionPixelSize(DimenIds.payTypeItemHeight);
        // Adding one before halving rounds up: 4 items give 2 rows and 5 items give 3.
        int itemCount = count + 1;
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int rows = (itemCount / 2);
        int verticalSpacing =
            (rows + 1) * getResources().getDimensionPixelOffset(DimenIds.payTypeItemSpacing);
        int height = itemHeight * rows + verticalSpacing;

        ViewGroup.LayoutParams params = gv.getLayoutParams();
        params.height = height;
        gv.setLayoutParams(params);
      } else {
        gv.setVisibility(View.GONE);
      }
    }
  }

  @Override public void onClick(View v) {
    // Without an adapter or a selection there is nothing to pay with, and the click is ignored.
    if (v.getId() == payButton.getId() && adapter != null && adapter.getSelectedPayMethod() != null) {
      // The type is saved right away, as well as in onPause, and then reported to the host through
      // the callback.
      int t = adapter.getSelectedPayMethod().getPayType();
      lastPayType = t;
      payConfig.beginEdit();
      payConfig.putInt("last_pay_type", t);
      payConfig.commit();
      callback.onPaySelected(t);
    }
  }

  /**
   * Paints the help keyword in a fixed colour instead of the default link colour.
   */
  final class LinkSpan extends ClickableSpan {
    @Override public void updateDrawState(TextPaint ds) {
      ds.setColor(Color.parseColor("#F39C69"));
    }

    @Override public void onClick(View widget) {
    }
  }

  /**
   * Implemented by the order activity: onReady is called on attach, onPaySelected with the chosen
   * pay type code, and onClose from the title bar back button.
   */
  public interface OrderCallback {
    void onReady();

    void onPaySelected(final int pm);

    void onClose();
  }
}

/*
 * Card payment form: it lists the card types that accept the order's fee, lets the user pick a
 * type and an amount, type a card number and password, and hands them to the host activity's
 * callback. onCreate filters card types by the fee from the arguments, and setupViews wires the
 * controls and shows the first type with its smallest amount. refreshAmounts rebuilds the amount
 * list whenever the type or card number changes. channelIndex and amountIndex are shared with the
 * dialog listeners, which write them and call back into refreshAmounts and dismissDialogs.
 * amountIndex is -1 when no amount fits.
 */
package com.torrora.android.sdk.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrora.android.sdk.activity.QGMainActivity;
import com.torrora.android.sdk.activity.QGOrderActivity;
import com.torrora.android.sdk.model.AccountInfo;
import com.torrora.android.sdk.model.CardTypeCache;
import com.torrora.android.sdk.model.SdkConfig;
import com.torrora.android.sdk.service.session.SessionHolder;
import com.torrora.android.sdk.view.QGTitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class CardOrderFragment
  extends BaseFragment
  implements View.OnFocusChangeListener, AdapterView.OnItemClickListener
{
  private EditText accountInput;
  private EditText passwordInput;
  private RelativeLayout channelLayout;
  private RelativeLayout amountLayout;
  private Button submitButton;
  ImageView passwordClear;
  ImageView accountClear;
  TextView channelView;
  TextView amountView;
  private TextView payLink;
  private ListView channelList;
  private ChannelAdapter adapter;
  /**
   * Index into channels of the selected card type; ChannelChoiceListener and onItemClick write it.
   */
  int channelIndex = 0;
  /**
   * Index into amounts of the chosen amount, reset to 0 on each refresh. A value of -1 means no
   * amount fits the card type, card number and fee, which blocks submit.
   */
  int amountIndex = 0;
  /**
   * Built on the first click and reused until dismissDialogs drops it while it is showing.
   */
  private AlertDialog channelDialog;
  private AlertDialog amountDialog;
  private CardTypeCache priceTable;
  /**
   * Card types from CardTypeCache that accept totalFee, in cache order; fixed after onCreate.
   */
  private ArrayList channels;
  /**
   * Integer amounts offered for the selected card type, sorted ascending before display.
   */
  private ArrayList amounts;
  public double totalFee;
  /**
   * Host callback, set in onAttach and null after onDetach; the pay link and submit use it.
   */
  private OrderCallback callback;
  
  /**
   * The fee travels in the arguments so it survives the fragment being recreated; onCreate reads
   * it back.
   */
  public static CardOrderFragment newInstance(double paramDouble)
  {
    CardOrderFragment fragment = new CardOrderFragment();
    Bundle localBundle = new Bundle();
    localBundle.putDouble("total_fee", paramDouble);
    fragment.setArguments(localBundle);
    return fragment;
  }
  
  @Override
  public final void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // Without arguments totalFee stays 0.0, and card types are filtered against that.
    if (getArguments() != null) {
      totalFee = getArguments().getDouble("total_fee");
    }
    priceTable = CardTypeCache.getInstance();
    // keep only the card types usable for this fee
    ArrayList localArrayList = new ArrayList();
    Iterator localIterator = priceTable.cardTypes.iterator();
    while (localIterator.hasNext())
    {
      CardTypeCache.CardType localCardType = (CardTypeCache.CardType)localIterator.next();
      if (localCardType.accepts(totalFee)) {
        localArrayList.add(localCardType);
      }
    }
    channels = localArrayList;
    // Starts empty; setupViews fills it once the views exist.
    amounts = new ArrayList();
  }
  
  @Override
  public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    // Inflated without attaching to the container, since the fragment manager adds the returned
    // view itself.
    View localView = paramLayoutInflater.inflate(QGMainActivity.LayoutIds.fgYeepay, paramViewGroup, false);
    setupViews(localView);
    return localView;
  }
  
  @Override
  public final void onAttach(Activity paramActivity)
  {
    super.onAttach(paramActivity);
    // The host must be a QGOrderActivity or the cast throws; the callback hears onReady as soon as
    // the fragment is attached.
    callback = ((QGOrderActivity)paramActivity).cardCallback;
    callback.onReady();
  }
  
  @Override
  public final void onDetach()
  {
    super.onDetach();
    callback = null;
  }
  
  @Override
  protected final void setupViews(View paramView)
  {
    // titleBar comes from BaseFragment. The logo is hidden unless the session config has account
    // info with a non-empty logo URL.
    titleBar = ((QGTitleBar)paramView.findViewById(QGMainActivity.IdRes.titleBar));
    titleBar.setTitle(QGMainActivity.StringIds.strTitleCardPay);
    SdkConfig localSdkConfig = SessionHolder.getInstance().config;
    if ((localSdkConfig == null) || (localSdkConfig.accountInfo == null))
    {
      titleBar.hideLogo();
    }
    else
    {
      AccountInfo localAccountInfo = localSdkConfig.accountInfo;
      if (!TextUtils.isEmpty(localAccountInfo.logoUrl))
      {
        String str = localAccountInfo.logoUrl;
        titleBar.setLogo(str);
      }
      else
      {
        titleBar.hideLogo();
      }
    }
    titleBar.setLeftButton(QGMainActivity.DrawableIds.sdkIconBack, new CardOrderBackListener(this));
    titleBar.showLeftButton();
    // The card type label, row and list are null-checked because a layout may lack them; the other
    // views below are used without a check.
    this.channelView = ((TextView)paramView.findViewById(QGMainActivity.IdRes.txtOperatorNm));
    this.channelLayout = ((RelativeLayout)paramView.findViewById(QGMainActivity.IdRes.rlOperatorContent));
    if (channelLayout != null) {
      channelLayout.setOnClickListener(this);
    }
    this.channelList = ((ListView)paramView.findViewById(QGMainActivity.IdRes.listLandCardOperators));
    if (channelList != null)
    {
      this.adapter = new ChannelAdapter();
      channelList.setAdapter(adapter);
      channelList.setOnItemClickListener(this);
    }
    this.accountClear = ((ImageView)paramView.findViewById(QGMainActivity.IdRes.imgOperatorNoClear));
    accountClear.setOnClickListener(this);
    this.accountInput = ((EditText)paramView.findViewById(QGMainActivity.IdRes.edOperatorNo));
    accountInput.addTextChangedListener(new AccountWatcher(this));
    accountInput.setOnFocusChangeListener(this);
    this.passwordClear = ((ImageView)paramView.findViewById(QGMainActivity.IdRes.imgOperatorPwClear));
    passwordClear.setOnClickListener(this);
    this.passwordInput = ((EditText)paramView.findViewById(QGMainActivity.IdRes.edOperatorPw));
    passwordInput.addTextChangedListener(new PasswordWatcher(this));
    passwordInput.setOnFocusChangeListener(this);
    this.amountView = ((TextView)paramView.findViewById(QGMainActivity.IdRes.txtCardDenomin));
    this.amountLayout = ((RelativeLayout)paramView.findViewById(QGMainActivity.IdRes.rlDenominContent));
    amountLayout.setOnClickListener(this);
    this.payLink = ((TextView)paramView.findViewById(QGMainActivity.IdRes.txtLearnMoreYee));
    payLink.setOnClickListener(this);
    this.submitButton = ((Button)paramView.findViewById(QGMainActivity.IdRes.cardPayCommit));
    submitButton.setOnClickListener(this);
    // Initial selection is the type at channelIndex 0 and its amounts for the fee, sorted, with
    // the first one shown. For amounts 100, 30, 50 the list becomes 30, 50, 100 and the view reads
    // 30 followed by the orderYuan string. With no card types the amount text keeps its layout
    // value.
    if (channels.size() != 0)
    {
      CardTypeCache.CardType localCardType = (CardTypeCache.CardType)channels.get(channelIndex);
      if (channelView != null) {
        channelView.setText(localCardType.name);
      }
      amounts = localCardType.getAmounts(totalFee);
      Collections.sort(amounts);
      amountView.setText(amounts.get(amountIndex) + " " + getString(QGMainActivity.StringIds.orderYuan));
    }
  }
  
  @Override
  public final void onClick(View view)
  {
    // The branches are separate ifs, each matching one view's id.
    int i = view.getId();
    if ((channelLayout != null) && (channelLayout.getId() == i))
    {
      // Names follow channels order, so a dialog position equals a channel index.
      if (channelDialog == null)
      {
        String[] channelNames = new String[channels.size()];
        for (int i2 = 0; i2 < channels.size(); i2++)
        {
          CardTypeCache.CardType localCardType2 = (CardTypeCache.CardType)channels.get(i2);
          channelNames[i2] = localCardType2.name;
        }
        AlertDialog.Builder localAlertDialog = new AlertDialog.Builder(getActivity());
        // The current channelIndex is pre-checked in the list.
        localAlertDialog.setSingleChoiceItems(channelNames, channelIndex, new ChannelChoiceListener(this, channelNames));
        channelDialog = localAlertDialog.create();
      }
      channelDialog.show();
    }
    if (accountClear.getId() == i)
    {
      accountInput.setText("");
      accountClear.setVisibility(View.GONE);
    }
    if (passwordClear.getId() == i)
    {
      passwordInput.setText("");
      passwordClear.setVisibility(View.GONE);
    }
    if (amountLayout.getId() == i)
    {
      // Rebuilt on every click so it lists the current amounts. It is null when there are none,
      // and then nothing opens.
      amountDialog = buildAmountDialog();
      if (amountDialog != null) {
        amountDialog.show();
      }
    }
    if (payLink.getId() == i) {
      // Opens the pay URL held by the card type cache through the host callback.
      callback.onOpenUrl(priceTable.payUrl);
    }
    // Checks run in this order: card number, card types for the fee, card number rules, password,
    // then the amount index. The first failure shows its message in the title and stops.
    if (submitButton.getId() == i)
    {
      String str1 = accountInput.getText().toString();
      if (TextUtils.isEmpty(str1))
      {
        setTitleText(getString(QGMainActivity.StringIds.errCardNoEmp));
      }
      else if (channels.size() == 0)
      {
        // No card type accepts this fee, so no amount can be paid.
        setTitleText(getString(QGMainActivity.StringIds.errCardDenominUnknown));
      }
      else
      {
        CardTypeCache.CardType localCardType1 = (CardTypeCache.CardType)channels.get(channelIndex);
        // Each rule of the selected type that matches the card number is checked. A rule whose
        // amount list for the fee is empty rejects the card and refreshes amounts, which then
        // shows the no-amount text.
        Iterator localIterator = localCardType1.rules.iterator();
        while (localIterator.hasNext())
        {
          CardTypeCache.CardRule localCardRule = (CardTypeCache.CardRule)localIterator.next();
          if (localCardRule.matches(str1))
          {
            ArrayList cardRules = localCardRule.getAmounts(totalFee);
            if (cardRules.size() == 0)
            {
              setTitleText(getString(QGMainActivity.StringIds.errCardDenominUnknown));
              refreshAmounts();
              return;
            }
          }
        }
        String str2 = passwordInput.getText().toString();
        if (TextUtils.isEmpty(str2))
        {
          setTitleText(getString(QGMainActivity.StringIds.errCardPwdEmp));
        }
        else if (amountIndex == -1)
        {
          setTitleText(getString(QGMainActivity.StringIds.errCardDenominUnknown));
        }
        else
        {
          // k stays -1 when amountIndex falls outside amounts. With amounts 30, 50, index 1 gives
          // 50, while index 2 fails the size check and gives the no-amount error.
          int k = -1;
          if (amounts.size() >= amountIndex + 1) {
            k = ((Integer)amounts.get(amountIndex)).intValue();
          }
          if (k == -1) {
            setTitleText(getString(QGMainActivity.StringIds.errCardDenominUnknown));
          } else {
            // The typed card number and password go with the card type and the amount picked.
            callback.onSubmit(str1, str2, localCardType1.id, k);
          }
        }
      }
    }
  }
  
  @Override
  public final void onPause()
  {
    super.onPause();
  }
  
  @Override
  public final void onResume()
  {
    super.onResume();
    // Closes any dialog still open on return, so no choice dialog shows over the resumed form.
    dismissDialogs();
  }
  
  /**
   * A dialog reference is dropped only if that dialog was showing; the channel dialog is then
   * rebuilt the next time it opens.
   */
  public final void dismissDialogs()
  {
    if ((channelDialog != null) && (channelDialog.isShowing()))
    {
      channelDialog.dismiss();
      this.channelDialog = null;
    }
    if ((amountDialog != null) && (amountDialog.isShowing()))
    {
      amountDialog.dismiss();
      this.amountDialog = null;
    }
  }
  
  /**
   * Rebuilds amounts for the selected card type and card number and shows the smallest.
   * amountIndex is reset to 0, or to -1 when nothing fits.
   */
  final void refreshAmounts()
  {
    this.amounts.clear();
    this.amountIndex = 0;
    if (channels.size() == 0)
    {
      // No card type accepts this fee: there is no amount, and the amount text keeps its default.
      amountIndex = -1;
      return;
    }
    CardTypeCache.CardType localCardType = (CardTypeCache.CardType)channels.get(channelIndex);
    String str = accountInput.getText().toString();
    if (!TextUtils.isEmpty(str))
    {
      // The amounts of each rule matching the card number are gathered, with duplicates kept. Two
      // matching rules giving 50 and 30 yield 30, 50 after sorting, and 30 is shown.
      Iterator localIterator = localCardType.rules.iterator();
      while (localIterator.hasNext())
      {
        CardTypeCache.CardRule localCardRule = (CardTypeCache.CardRule)localIterator.next();
        if (localCardRule.matches(str))
        {
          ArrayList cardRules = localCardRule.getAmounts(totalFee);
          // A matching rule with no amount for the fee makes the card unusable, even if earlier
          // rules added amounts.
          if (cardRules.size() == 0)
          {
            amountView.setText("无此面额");
            amountIndex = -1;
            return;
          }
          amounts.addAll(cardRules);
        }
      }
    }
    // With no card number, or no matching rule, the card type's own amounts for the fee are used.
    if (amounts.size() == 0) {
      amounts.addAll(localCardType.getAmounts(totalFee));
    }
    if (amounts.size() != 0)
    {
      Collections.sort(amounts);
      amountView.setText(amounts.get(amountIndex) + " " + getString(QGMainActivity.StringIds.orderYuan));
    }
    else
    {
      amountView.setText("无此面额");
      amountIndex = -1;
    }
  }
  
  /**
   * Labels are the amounts as plain integers in amounts order, with amountIndex pre-checked; -1
   * checks none. Returns null when amounts is empty.
   */
  private AlertDialog buildAmountDialog()
  {
    if (amounts.size() != 0)
    {
      String[] arrayOfString = new String[amounts.size()];
      for (int i = 0; i < amounts.size(); i++)
      {
        int j = ((Integer)amounts.get(i)).intValue();
        arrayOfString[i] = String.valueOf(j);
      }
      AlertDialog.Builder localAlertDialog = new AlertDialog.Builder(getActivity());
      localAlertDialog.setSingleChoiceItems(arrayOfString, amountIndex, new AmountChoiceListener(this, arrayOfString));
      return localAlertDialog.create();
    }
    return null;
  }
  
  /**
   * Clear icons show only while a field has focus and text. Entering or leaving the account field
   * also reruns refreshAmounts, so the amounts follow the typed card number.
   */
  @Override
  public final void onFocusChange(View paramView, boolean paramBoolean)
  {
    if (paramView.getId() == accountInput.getId())
    {
      if (paramBoolean)
      {
        String str1 = accountInput.getText().toString();
        if (!TextUtils.isEmpty(str1)) {
          accountClear.setVisibility(View.VISIBLE);
        }
      }
      else
      {
        accountClear.setVisibility(View.GONE);
      }
      refreshAmounts();
    }
    else if (paramView.getId() == passwordInput.getId())
    {
      if (paramBoolean)
      {
        String str2 = passwordInput.getText().toString();
        if (!TextUtils.isEmpty(str2)) {
          passwordClear.setVisibility(View.VISIBLE);
        }
      }
      else
      {
        passwordClear.setVisibility(View.GONE);
      }
    }
  }
  
  @Override
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Invalidating the adapter redraws every row so the highlight moves to the new selection;
    // amounts are then rebuilt for it.
    channelIndex = paramInt;
    adapter.notifyDataSetInvalidated();
    refreshAmounts();
  }
  
  @Override
  public final boolean onBackKeyPressed()
  {
    return false;
  }
  
  /**
   * onReady is called on attach and onOpenUrl from the pay link. onSubmit gets the card number,
   * password, card type id and amount once all checks pass.
   */
  public interface OrderCallback
  {
    void onReady();
    
    void onOpenUrl(String url);
    
    void onSubmit(String account, String password, String cardTypeId, int amount);
  }
  
  /**
   * Caches a row's label and check icon in the view tag so reused rows skip the view lookups.
   */
  static final class ViewHolder
  {
    TextView label;
    ImageView icon;
    
    ViewHolder() {}
  }
  
  /**
   * Lists channels in order. The row at channelIndex is drawn green with its check icon, and every
   * other row black without it.
   */
  final class ChannelAdapter
    extends BaseAdapter
  {
    ChannelAdapter() {}
    
    @Override
    public final int getCount()
    {
      return channels.size();
    }
    
    @Override
    public final Object getItem(int paramInt)
    {
      return channels.get(paramInt);
    }
    
    @Override
    public final long getItemId(int paramInt)
    {
      // Rows are identified by their position.
      return paramInt;
    }
    
    @Override
    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
      // Only new rows are inflated and tagged; recycled rows reuse their holder.
      if (paramView == null)
      {
        paramView = getActivity().getLayoutInflater().inflate(QGMainActivity.LayoutIds.itemviewPayway, null);
        ViewHolder localViewHolder = new ViewHolder();
        localViewHolder.label = ((TextView)paramView.findViewById(QGMainActivity.IdRes.txtPaywayTitle));
        localViewHolder.icon = ((ImageView)paramView.findViewById(QGMainActivity.IdRes.imgPaywaySel));
        paramView.setTag(localViewHolder);
      }
      ViewHolder localViewHolder2 = (ViewHolder)paramView.getTag();
      CardTypeCache.CardType localCardType = (CardTypeCache.CardType)channels.get(paramInt);
      localViewHolder2.label.setText(localCardType.name);
      if (paramInt == channelIndex)
      {
        localViewHolder2.label.setTextColor(getResources().getColor(QGMainActivity.ColorIds.txtMainGreen));
        localViewHolder2.icon.setVisibility(View.VISIBLE);
      }
      else
      {
        localViewHolder2.label.setTextColor(getResources().getColor(QGMainActivity.ColorIds.txtBlack));
        localViewHolder2.icon.setVisibility(View.GONE);
      }
      return paramView;
    }
  }
}

/*
 * Collapses or expands the order detail area on each click, using the count text's visibility as
 * the current state. Collapsing sets the count, the total fee and the divider icon to GONE, so
 * they take no space, and shows the down arrow. Expanding makes all three visible again and shows
 * the up arrow.
 */
package com.torrora.android.sdk.login;

import android.view.View;

import com.torrora.android.sdk.activity.QGMainActivity.DrawableIds;

final class OrderDetailToggleListener implements View.OnClickListener {
  private OrderFragment fragment;

  OrderDetailToggleListener(OrderFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View v) {
    if (fragment.countText.getVisibility() == View.VISIBLE) {
      fragment.totalFeeText.setVisibility(View.INVISIBLE);
      fragment.totalFeeText.setVisibility(View.GONE);
      fragment.totalFeeText.invalidate();

      fragment.feeIcon.setVisibility(View.INVISIBLE);
      fragment.feeIcon.setVisibility(View.GONE);
      fragment.feeIcon.invalidate();

      fragment.countText.setVisibility(View.INVISIBLE);
      fragment.countText.setVisibility(View.GONE);
      fragment.countText.invalidate();

      // The container is invalidated after its children change so that it redraws in the collapsed
      // state.
      fragment.detailContainer.invalidate();
      fragment.toggleArrow.setImageResource(DrawableIds.orderMoreDown);
    } else {
      fragment.countText.setVisibility(View.VISIBLE);
      fragment.feeIcon.setVisibility(View.VISIBLE);
      fragment.totalFeeText.setVisibility(View.VISIBLE);
      fragment.detailContainer.invalidate();
      fragment.toggleArrow.setImageResource(DrawableIds.orderMoreUp);
    }
  }
}

/*
 * Click listener for one grid cell: it keeps the adapter and the gift that cell showed when bound,
 * and reports both, with the clicked view, to GiftAdapter.onGiftSelected.
 */
package tv.passby.live.ui.widget;

import android.view.View;


import tv.passby.live.entity.Gift;

final class GiftItemClickListener implements View.OnClickListener {
  private final GiftPanel.GiftAdapter adapter;
  private final Gift gift;

  private GiftItemClickListener(GiftPanel.GiftAdapter adapter, Gift gift) {
    this.adapter = adapter;
    this.gift = gift;
  }

  public static View.OnClickListener of(GiftPanel.GiftAdapter adapter, Gift gift) {
    return new GiftItemClickListener(adapter, gift);
  }

  @Override
  public void onClick(View view) {
    adapter.onGiftSelected(gift, view);
  }
}

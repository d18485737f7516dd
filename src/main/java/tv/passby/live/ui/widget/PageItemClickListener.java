/*
 * Stateless listener for banner page clicks; it forwards the position to
 * GiftPanel.onPageItemClicked, which ignores it, so one shared instance serves every panel.
 */
package tv.passby.live.ui.widget;


final class PageItemClickListener implements com.bigkoo.convenientbanner.listener.OnItemClickListener {
  private static final PageItemClickListener INSTANCE = new PageItemClickListener();

  private PageItemClickListener() {
  }

  public static com.bigkoo.convenientbanner.listener.OnItemClickListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onItemClick(int position) {
    GiftPanel.onPageItemClicked(position);
  }
}

/*
 * Holder factory for the gift banner: each time the banner asks for a page holder, it returns a
 * new grid holder from GiftPanel.createPageView.
 */
package tv.passby.live.ui.widget;


import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;

final class PageViewFactory implements CBViewHolderCreator<Object> {
  private final GiftPanel panel;

  private PageViewFactory(GiftPanel panel) {
    this.panel = panel;
  }

  public static CBViewHolderCreator<Object> of(GiftPanel panel) {
    return new PageViewFactory(panel);
  }

  @Override
  public Object createHolder() {
    return panel.createPageView();
  }
}

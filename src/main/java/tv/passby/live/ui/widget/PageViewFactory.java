package tv.passby.live.ui.widget;


import unnamed.BannerHolderCreator;

/**
 * Hands the banner a new page holder from the panel each time one is requested.
 */
final class PageViewFactory implements BannerHolderCreator {
  private final GiftPanel panel;

  private PageViewFactory(GiftPanel panel) {
    this.panel = panel;
  }

  public static BannerHolderCreator of(GiftPanel panel) {
    return new PageViewFactory(panel);
  }

  @Override
  public Object createHolder() {
    return panel.createPageView();
  }
}

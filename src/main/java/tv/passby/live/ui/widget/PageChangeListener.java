package tv.passby.live.ui.widget;


/**
 * Holds no state, so one shared instance serves every banner. Page item clicks reach a handler
 * that ignores them.
 */
final class PageChangeListener implements com.bigkoo.convenientbanner.listener.a {
  private static final PageChangeListener INSTANCE = new PageChangeListener();

  private PageChangeListener() {
  }

  public static com.bigkoo.convenientbanner.listener.a getInstance() {
    return INSTANCE;
  }

  @Override
  public void a(int position) {
    GiftPanel.onPageItemClicked(position);
  }
}

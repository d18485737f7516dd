/*
 * Builds a gift-picking bottom sheet inside the host CoordinatorLayout and drives sending from it.
 * setGifts splits the list into pages of eight, and the banner shows each page as a four-column
 * grid whose GiftAdapter tracks one selected gift in selectedGift. The send button hands that gift
 * to the listener; for gifts whose type is not 1 it then swaps in a count-down button, and each
 * tap on that button sends the gift again until the Handler count reaches zero and brings the send
 * button back. Sheet state changes toggle the input bar and are posted on RxBus as a FlagHolder.
 */
package tv.passby.live.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

import tv.passby.live.R;
import tv.passby.live.RxBus;
import tv.passby.live.entity.Gift;
import tv.passby.live.entity.GiftPage;
import tv.passby.live.ui.activities.MyAccountActivity;

import unnamed.ActivityUtil;
import unnamed.BaseRecyclerAdapter;
import unnamed.FlagHolder;
import unnamed.LiveNavigator;
import unnamed.RecyclerViewHolder;
import unnamed.RxViewClicks;

public class GiftPanel implements View.OnClickListener {

  /**
   * Host callbacks: onSheetClosed runs on each move to collapsed or hidden, onGiftConfirmed once
   * per send, including every count-down tap.
   */
  public interface GiftPanelListener {

    void onSheetClosed();

    void onGiftConfirmed(Gift gift);
  }

  private GiftPanelListener listener;

  private List<GiftPage> pages = new ArrayList<>();

  private View sendButton;

  /**
   * Gift last tapped in any page; it stays set after a tap toggles it off, so sendGift checks its
   * selected flag as well.
   */
  private Gift selectedGift;

  private Button countDownButton;

  private TextView moneyText;

  private Context context;

  private CoordinatorLayout coordinator;

  private ConvenientBanner banner;

  private BottomSheetBehavior<View> sheetBehavior;

  private View loadingView;

  /**
   * One-shot flag shared by all page adapters: onGiftSelected sets it just before refresh, and the
   * next convert call clears it and skips reloading the icon, texts and click listener.
   */
  boolean skipNextBind;

  /**
   * Ticks left before the send button returns; reset to 30 on every send, count-down start and
   * stop.
   */
  private int countDown = 30;

  private ViewerInputBarLayout inputBar;

  private boolean expanded;

  /**
   * Built with the default constructor, so it posts to the looper of the thread that created the
   * panel. Each message either shows the decremented count and reschedules in 80 ms or, once the
   * count is zero, restores the send button; from 30 that is 30 shown ticks, 29 down to 0, then
   * one last tick that calls showSendButton.
   */
  private Handler countDownHandler = new Handler() {
    @Override public void handleMessage(Message msg) {
      if (countDown <= 0) {
        showSendButton();
      } else {
        countDownButton.setText("" + (--countDown));
        countDownHandler.sendEmptyMessageDelayed(0, 80);
      }
    }
  };

  /**
   * Builds no view and leaves every field unset; only the four-argument constructor inflates and
   * attaches the sheet.
   */
  public GiftPanel() {
  }

  public GiftPanel(Context context, CoordinatorLayout coordinator, ViewerInputBarLayout inputBar,
      GiftPanelListener listener) {
    this.context = context;
    this.coordinator = coordinator;
    this.listener = listener;
    this.inputBar = inputBar;
    // Runs after all four fields are assigned, since initView inflates with context, attaches to
    // coordinator, and its sheet callback reads inputBar and listener.
    initView();
  }

  private void initView() {
    View view = LayoutInflater.from(context).inflate(R.layout.live_gift_container, null);
    View touchOutside = view.findViewById(R.id.touch_outside);
    touchOutside.setOnClickListener(this);

    banner = (ConvenientBanner) view.findViewById(R.id.giftViewPager);
    loadingView = view.findViewById(R.id.progressBar);
    moneyText = (TextView) view.findViewById(R.id.moneyView);
    countDownButton = (Button) view.findViewById(R.id.countDownView);
    sendButton = view.findViewById(R.id.sendBtn);
    // Both buttons go through a 400 ms throttleFirst, so further taps in that window after the
    // first never reach the panel.
    RxViewClicks.clicks(sendButton)
        .throttleFirst(400, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(SendClickAction.of(this));
    RxViewClicks.clicks(countDownButton)
        .throttleFirst(400, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(CountDownClickAction.of(this));

    View moneyLayout = view.findViewById(R.id.moneyLayout);
    moneyLayout.setOnClickListener(this);

    // Pixels: densityDpi is divided by DENSITY_DEFAULT (160) as integers, then multiplied by 16; a
    // 480 dpi screen gives 3 * 16 = 48.
    float elevation = Resources.getSystem().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT * 16;

    ViewCompat.setElevation(view, elevation);
    CoordinatorLayout.LayoutParams params =
        new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // The behavior must sit in the layout params before addView, because BottomSheetBehavior.from
    // below reads it from there and throws when it is absent.
    BottomSheetBehavior behavior = new BottomSheetBehavior();
    params.setBehavior(behavior);
    coordinator.addView(view, params);
    coordinator.postInvalidate();
    sheetBehavior = BottomSheetBehavior.from(view);
    sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
      @Override public void onStateChanged(@NonNull View bottomSheet, int newState) {
        // Only collapsed and hidden count as closed; dragging, settling and expanded all mark the
        // sheet open and hide the input bar.
        if (newState == BottomSheetBehavior.STATE_COLLAPSED
            || newState == BottomSheetBehavior.STATE_HIDDEN) {
          inputBar.setVisibility(View.VISIBLE);
          listener.onSheetClosed();
          expanded = false;
        } else {
          inputBar.setVisibility(View.INVISIBLE);
          expanded = true;
        }

        // Posted on every state change, so subscribers can get the same flag several times during
        // one drag.
        RxBus.getInstance().post(new FlagHolder(expanded));
      }

      @Override public void onSlide(@NonNull View bottomSheet, float slideOffset) {
      }
    });
  }

  void onSendClicked(Void aVoid) {
    sendGift();
  }

  /**
   * Each tap during the count-down sends the gift again through confirmGift, which also resets the
   * count to 30, so the count-down restarts instead of ending.
   */
  void onCountDownClicked(Void aVoid) {
    confirmGift();
  }

  public void setMoney(String balance) {
    moneyText.setText(balance);
  }

  public boolean hasPages() {
    return !pages.isEmpty();
  }

  /**
   * Only the first non-null list is used: once pages hold anything, later calls return at once. An
   * empty list hides the spinner but leaves pages empty, so a later call can still fill them.
   */
  public void setGifts(List<Gift> gifts) {
    if (!pages.isEmpty() || gifts == null) {
      return;
    }

    loadingView.setVisibility(View.GONE);
    pages.addAll(paginate(gifts));
    bindBanner();
  }

  /**
   * Pages of eight in order: for 19 gifts, 19 / 8 = 2 plus one for the remainder 3, giving slices
   * [0,8), [8,16) and [16,19). An empty list yields no pages, and each page gets its own copy of
   * its slice.
   */
  public List<GiftPage> paginate(List<Gift> giftList) {
    List<GiftPage> result = new ArrayList<>();
    int pageCount = giftList.size() / 8;
    pageCount = giftList.size() % 8 == 0 ? pageCount : pageCount + 1;
    for (int i = 0; i < pageCount; i++) {
      GiftPage page = new GiftPage();
      List<Gift> gifts = new ArrayList<>();
      int start = i * 8;
      int end = (i + 1) * 8;
      end = end > giftList.size() ? giftList.size() : end;
      gifts.addAll(giftList.subList(start, end));
      page.gifts = gifts;
      result.add(page);
    }
    return result;
  }

  private void bindBanner() {
    // Looping is off and the first page is current, so the positions UpdateUI gets index straight
    // into pages.
    banner.setCanLoop(false);
    banner.setcurrentitem(0);
    // Indicator drawables are given only when there is more than one page; a single page gets a
    // blank two-element array.
    banner.setPages(PageViewFactory.of(this), pages)
        .setPageIndicator(pages.size() > 1 ? new int[] {
            R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused
        } : new int[2])
        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
        .setOnItemClickListener(PageItemClickListener.getInstance());
  }

  /**
   * Returned as Object to suit PageViewFactory; each call makes a new holder with its own
   * GridView, which createView must build before UpdateUI binds into it.
   */
  Object createPageView() {
    return new Holder<Object>() {
      private GridView gridView;

      @Override public View createView(Context context) {
        gridView = new GridView(context);
        gridView.setNumColumns(4);
        gridView.setVerticalSpacing(ActivityUtil.dpToPx(context, 16F));
        return gridView;
      }

      @Override public void UpdateUI(Context context, int position, Object o) {
        bindPage(context, gridView, pages.get(position));
      }
    };
  }

  static void onPageItemClicked(int position) {
    // Clicks on banner pages are ignored.
  }

  /**
   * Each bind makes a fresh GiftAdapter, so selection lives on the Gift objects and in
   * selectedGift, not in the adapter.
   */
  private void bindPage(final Context context, GridView gridView, GiftPage page) {
    final int padding = ActivityUtil.dpToPx(context, 5F);
    GiftAdapter adapter = new GiftAdapter(context, padding);

    gridView.setAdapter(adapter);
    adapter.setData(page.gifts);
  }

  /** Grid adapter for one page of gifts. */
  final class GiftAdapter extends BaseRecyclerAdapter<Gift> {
    private final Context context;
    private final int padding;

    GiftAdapter(Context context, int padding) {
      super((Activity) context, R.layout.live_gift_list_item);
      this.context = context;
      this.padding = padding;
    }

    @Override
    public void convert(RecyclerViewHolder holder, Gift gift, int viewType, int index) {
      // Selected gifts show the pressed icon; unselected ones show the default icon unless their
      // type is 1, which shows none.
      ImageView stateView = holder.getImageView(R.id.stateView);
      if (gift.selected) {
        stateView.setImageResource(R.mipmap.gift_button_choice_pressed);
        // Binding a selected type 1 gift also stops any running count-down and restores the send
        // button, since that type is sent without one.
        if (gift.getType() == 1) {
          showSendButton();
        }
      } else if (gift.getType() == 1) {
        stateView.setImageBitmap(null);
      } else {
        stateView.setImageResource(R.mipmap.gift_button_choice_default);
      }

      // The state icon above is already updated, so the new selection shows even on this shortened
      // bind.
      if (skipNextBind) {
        skipNextBind = false;
        return;
      }

      holder.getCachedImageView(R.id.giftIconView).setUrlAndCache(gift.getPic());
      TextView amountView = holder.getTextView(R.id.giftValueView);

      Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.gift_icon_gold);
      drawable.setBounds(0, 0, drawable.getMinimumWidth() - padding,
          drawable.getMinimumHeight() - padding);
      amountView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
      amountView.setText(gift.getPrice());
      holder.getTextView(R.id.giftNameView).setText(gift.getName());

      // A new listener on each bind captures this gift, so the cell reports the gift it shows now.
      holder.itemView.setOnClickListener(GiftItemClickListener.of(this, gift));
    }

    void onGiftSelected(Gift gift, View itemView) {
      // The old selection is cleared only when it is a different gift, compared by id; tapping the
      // same gift again just toggles it off. getId must not be null.
      if (selectedGift != null && !selectedGift.getId().equals(gift.getId())) {
        selectedGift.selected = false;
      }

      gift.selected = !gift.selected;
      selectedGift = gift;

      // colorBase while the tapped gift is selected, gray once it is toggled off.
      sendButton.setBackgroundResource(
          selectedGift.selected ? R.color.colorBase : R.color.gray);

      skipNextBind = true;
      refresh();
    }
  }

  @Override public void onClick(View v) {
    // Handles taps on the outside area and the balance row registered in initView; the count-down
    // case calls confirmGift as onCountDownClicked does.
    switch (v.getId()) {
      case R.id.touch_outside:
        collapseSheet();
        break;
      case R.id.moneyLayout:
        LiveNavigator.openActivity(context, MyAccountActivity.class);
        break;
      case R.id.countDownView:
        confirmGift();
        break;
    }
  }

  /**
   * Resets the count before notifying, so a tap mid count-down restarts it; when no gift has been
   * tapped yet, only the reset happens.
   */
  private void confirmGift() {
    countDown = 30;
    if (listener != null && selectedGift != null) {
      listener.onGiftConfirmed(selectedGift);
    }
  }

  private void sendGift() {
    // Nothing is sent unless a gift has been tapped and is still selected.
    if (selectedGift == null || !selectedGift.selected) {
      return;
    }

    // Type 1 gifts are sent once and the sheet collapses, with no count-down.
    if (selectedGift.getType() == 1) {
      if (listener != null && selectedGift != null) {
        listener.onGiftConfirmed(selectedGift);
        collapseSheet();
      }
    } else {
      // Other types are sent, then the send button gives way to the count-down button for repeat
      // sends.
      confirmGift();
      startCountDown();
    }
  }

  private void startCountDown() {
    sendButton.setVisibility(View.INVISIBLE);
    sendButton.setEnabled(false);
    countDownButton.setVisibility(View.VISIBLE);
    countDown = 30;
    // First tick after 100 ms and the rest every 80 ms, so without taps the send button returns
    // about 100 + 30 * 80 = 2500 ms after the start.
    countDownHandler.sendEmptyMessageDelayed(0, 100);
  }

  public void expandSheet() {
    sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
  }

  /**
   * Returns the open flag as it stood before STATE_COLLAPSED was requested.
   */
  public boolean collapseSheet() {
    boolean wasExpanded = expanded;
    sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    return wasExpanded;
  }

  private void showSendButton() {
    // Drops any pending tick so the handler loop stops; reached both when the count hits zero and
    // when a selected type 1 gift is bound.
    countDownHandler.removeMessages(0);
    countDown = 30;
    countDownButton.setVisibility(View.GONE);
    sendButton.setVisibility(View.VISIBLE);
    sendButton.setEnabled(true);
  }
}

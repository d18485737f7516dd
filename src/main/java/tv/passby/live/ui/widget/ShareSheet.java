/*
 * Adds a share bottom sheet to the host CoordinatorLayout and starts a share to one of several
 * services from it. Each click first collapses the sheet, then the clicked target starts its share
 * with the current shareInfo; the Weibo and WeChat shares run as Observables held in a
 * CompositeSubscription that every hide clears. The sheet callback keeps sheetOpen in step with
 * the behavior and, when a targetView was given, hides it while open and posts the flag on RxBus;
 * without one it toggles a shadowView in the coordinator instead.
 */
package tv.passby.live.ui.widget;

import android.app.Activity;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

import tv.passby.live.R;
import tv.passby.live.RxBus;

import unnamed.ActivityUtil;
import unnamed.FlagHolder;
import unnamed.MessageTransformer;
import unnamed.ShareManager;
import unnamed.ShareParams;
import unnamed.ToastUtil;

public class ShareSheet implements View.OnClickListener {

  /**
   * Holds pending share subscriptions; clear() in hideSheet unsubscribes them but leaves the
   * composite usable for later shares.
   */
  private CompositeSubscription subscriptions = new CompositeSubscription();

  /**
   * Can be swapped by setShareInfo at any time; shares read it when they run, and showSheet does
   * nothing while it is null.
   */
  private ShareParams shareInfo;

  private View targetView;

  private CoordinatorLayout coordinator;

  private BottomSheetBehavior<View> behavior;

  private final Activity activity;

  /**
   * Written only by the sheet callback, so it lags a setState call until the behavior reports the
   * new state.
   */
  private boolean sheetOpen;

  public ShareSheet(Activity activity, CoordinatorLayout coordinator, View targetView,
      ShareParams shareInfo) {
    this.activity = activity;
    this.coordinator = coordinator;
    this.targetView = targetView;
    this.shareInfo = shareInfo;

    initView();
  }

  public void setShareInfo(ShareParams shareInfo) {
    this.shareInfo = shareInfo;
  }

  private void initView() {
    View view = LayoutInflater.from(activity).inflate(R.layout.live_share_sheet, null);

    View touchOutside = view.findViewById(R.id.touch_outside);
    View shareBottomView = view.findViewById(R.id.shareBottomView);
    shareBottomView.setOnClickListener(this);
    touchOutside.setOnClickListener(this);
    View shartToWb = view.findViewById(R.id.shartToWb);
    shartToWb.setOnClickListener(this);
    view.findViewById(R.id.shartToPyq).setOnClickListener(this);
    view.findViewById(R.id.shartToWx).setOnClickListener(this);
    view.findViewById(R.id.shartToQQ).setOnClickListener(this);
    view.findViewById(R.id.shartToQQKj).setOnClickListener(this);

    // Integer division as in the gift panel: 480 dpi gives 480 / 160 = 3, times 16 = 48 px.
    float elevation = Resources.getSystem().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT * 16;

    ViewCompat.setElevation(view, elevation);
    CoordinatorLayout.LayoutParams params =
        new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    // This local shadows the field; the field is then read back through BottomSheetBehavior.from,
    // which returns this same instance from the layout params.
    BottomSheetBehavior behavior = new BottomSheetBehavior();
    params.setBehavior(behavior);
    coordinator.addView(view, params);
    coordinator.postInvalidate();
    this.behavior = BottomSheetBehavior.from(view);
    this.behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
      @Override public void onStateChanged(@NonNull View bottomSheet, int newState) {

        if (newState == BottomSheetBehavior.STATE_COLLAPSED
            || newState == BottomSheetBehavior.STATE_HIDDEN) {
          sheetOpen = false;
        } else {
          sheetOpen = true;
        }

        // With a target view, it is hidden while the sheet is open and the flag is posted; without
        // one nothing is posted, and a shadowView found in the coordinator is shown while open
        // instead.
        if (targetView != null) {
          targetView.setVisibility(sheetOpen ? View.INVISIBLE : View.VISIBLE);
          RxBus.getInstance().post(new FlagHolder(sheetOpen));
        } else {
          View shadowView = coordinator.findViewById(R.id.shadowView);
          if (shadowView != null) {
            shadowView.setVisibility(sheetOpen ? View.VISIBLE : View.INVISIBLE);
          }
        }
      }

      @Override public void onSlide(@NonNull View bottomSheet, float slideOffset) {

      }
    });
  }

  @Override public void onClick(View view) {
    // Runs on every click, including touch outside and shareBottomView, before the share starts,
    // so the hide does not cancel it.
    hideSheet();
    switch (view.getId()) {
      case R.id.shartToWb:
        shareToWeibo();
        break;
      case R.id.shartToWx:
        shareToWeChat(false);
        break;
      case R.id.shartToPyq:
        shareToWeChat(true);
        break;
      case R.id.shartToQQ:
        shareToQQ(false);
        break;
      case R.id.shartToQQKj:
        shareToQQ(true);
        break;
    }
  }

  private void shareToQQ(boolean toQzone) {
    ToastUtil.show(activity.getString(R.string.start_qq));

    // The result listener ignores complete, error and cancel, so the outcome goes nowhere.
    ShareManager.getInstance().shareToTencent(activity, shareInfo, toQzone, new IUiListener() {
      @Override public void onComplete(Object o) {

      }

      @Override public void onError(UiError uiError) {

      }

      @Override public void onCancel() {

      }
    });
  }

  private void shareToWeibo() {
    // Stops with a toast when the package is not installed, before any subscription is made.
    if (!ActivityUtil.isAppInstalled(activity, "com.sina.weibo")) {
      ToastUtil.show("请先安装新浪微博");
      return;
    }

    ToastUtil.show(activity.getString(R.string.start_wb));

    // The share runs only at subscribe here, when WeiboShareOnSubscribe calls doShareWeibo.
    subscriptions.add(Observable.create(WeiboShareOnSubscribe.of(this)).compose(new MessageTransformer<>()).subscribe()
    );
  }

  void doShareWeibo(Subscriber subscriber) {
      ShareManager.getInstance().shareToWeibo(activity, shareInfo);
      // Emits one null item after the share call returns; it does not complete the subscriber.
      subscriber.onNext(null);
  }

  private void shareToWeChat(final boolean toMoments) {
    ToastUtil.show(activity.getString(R.string.start_wx));

    // Needs the app installed and its API supported, else a toast and return without subscribing;
    // the start toast has already shown by then.
    if (!ShareManager.getInstance().getWxApi().isWXAppInstalled()
        || !ShareManager.getInstance().getWxApi().isWXAppSupportAPI()) {
      ToastUtil.show(activity.getResources().getString(R.string.wx_unavailable));
      return;
    }
    subscriptions.add(Observable.create(WeChatShareOnSubscribe.of(this, toMoments))
        .compose(new MessageTransformer<>())
        .subscribe());
  }

  /**
   * toMoments comes from the clicked target: true for shartToPyq, false for shartToWx.
   */
  void doShareWeChat(boolean toMoments, Subscriber subscriber) {
    ShareManager.getInstance().shareWebpageToWx(toMoments, shareInfo);
    subscriber.onNext(null);
  }

  public void showSheet() {
    if (shareInfo != null) {
      behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
  }

  /**
   * Returns sheetOpen as it stood before the collapse request, since the callback updates it
   * later, and drops pending shares.
   */
  public boolean hideSheet() {
    boolean open = sheetOpen;
    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    subscriptions.clear();
    return open;
  }
}

/*
 * Animates a single gift card with Rebound springs and keeps its counter in step with later
 * merges. Construction inflates the card hidden, sizes the slide from the screen width and posts
 * bindGift, which fills in the data and slides the card in with giftSpring. When that spring
 * reaches 1, the image slide and the count pulse start. Each pulse that settles either schedules
 * another increment, if count is behind gift.getCount(), or waits two seconds before exitSpring
 * lifts and fades the card. A Handler carries these delayed steps, and completion is reported to
 * the OnAnimCompleteListener.
 */
package tv.passby.live.ui.widget.gift;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.facebook.rebound.SpringUtil;

import tv.passby.live.R;
import tv.passby.live.entity.Gift;
import tv.passby.live.entity.User;
import tv.passby.live.ui.widget.NetImageView;
import tv.passby.live.ui.widget.UserIconView;
import tv.passby.live.ui.widget.UserInfoDialog;

import unnamed.ActivityUtil;

public class GiftView extends RelativeLayout implements Gift.OnAddCountListener {

    private Gift gift;
    private Spring countSpring;
    private Spring giftSpring;
    private Spring imageSpring;
    private Spring exitSpring;
    private NetImageView giftImageView;
    private TextView countView;
    private OnAnimCompleteListener animCompleteListener;

    private int slideWidth;
    /**
     * Number currently displayed; the Gift constructor replaces this default with data.getCount(),
     * and it only rises through MSG_ADD_COUNT.
     */
    private int count = 1;
    final int MSG_ADD_COUNT = 100;
    final int MSG_ANIM_COMPLETE = 200;
    final int MSG_START_EXIT = 300;
    /**
     * Created without a Looper argument, so it runs on the looper of the thread that builds the
     * view, which must have one.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ADD_COUNT:
                    // One increment per message: each step raises the shown number by one and
                    // restarts the pulse by setting the end value back to 1.
                    count++;
                    countView.setText(count + "");
                    countSpring.setEndValue(1);
                    break;
                case MSG_ANIM_COMPLETE:
                    notifyAnimComplete();
                    break;
                case MSG_START_EXIT:
                    startExit();
                    break;
                default:
                    break;
            }
        }
    };
    private View bgView;
    private View giftView;
    /**
     * True only while the exit is scheduled after a settled pulse; onAddCount uses it to cancel
     * that exit.
     */
    private boolean awaitingCount;
    private int imageOffset;

    public GiftView(Context context, Gift data) {
        super(context);

        gift = data;
        gift.setOnAddCountListener(this);
        count = data.getCount();
        initViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Spring updates no longer touch this view after it leaves the window.
        countSpring.removeAllListeners();
        giftSpring.removeAllListeners();
        imageSpring.removeAllListeners();
        exitSpring.removeAllListeners();
    }


    public GiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public GiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }


    private void initViews() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.gift_view, this, true);
        // Kept hidden until showCard, so nothing appears before bindGift has placed the card.
        setVisibility(INVISIBLE);
        final UserIconView userIconView = (UserIconView) root.findViewById(R.id.userIconView);
        userIconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserIconClick(v);
            }
        });
        TextView userNameView = (TextView) root.findViewById(R.id.userNameView);
        TextView giftNameView = (TextView) root.findViewById(R.id.giftNameView);
        countView = (TextView) root.findViewById(R.id.giftCountView);

        countView = (TextView) root.findViewById(R.id.giftCountView);
        bgView = root.findViewById(R.id.bgView);
        giftView = root.findViewById(R.id.giftView);
        giftImageView = (NetImageView) root.findViewById(R.id.gifgImgView);


        SpringSystem springSystem = SpringSystem.create();
        countSpring = springSystem.createSpring();
        giftSpring = springSystem.createSpring();
        imageSpring = springSystem.createSpring();
        exitSpring = springSystem.createSpring();


        int screenWidth = ActivityUtil.getScreenSize((Activity) getContext())[0];
        // Multiplied before dividing to keep integer precision: a width of 1080 gives 600, and if
        // dip2px returns 150 for 50 dp, imageOffset is 450.
        slideWidth = screenWidth * 5 / 9;
        imageOffset = slideWidth - ActivityUtil.dip2px(getContext(), 50.0F);

        // Posted rather than run now, so binding happens after the constructor returns and the
        // caller has added this view and set its listener.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                //数据绑定
                bindGift(userIconView, userNameView, giftNameView);
            }
        });
    }

    void onUserIconClick(View view) {
        new UserInfoDialog(getContext(), new User(gift.getUserId(), gift.getUserName(), gift.getUserIcon()), true).show();
    }

    void bindGift(UserIconView userIconView, TextView userNameView, TextView giftNameView) {
        userIconView.setUrl(gift.getUserIcon());
        userNameView.setText(gift.getUserName());
        giftNameView.setText(gift.getName());
        giftImageView.setUrl(gift.getPic());

        RelativeLayout.LayoutParams lp = (LayoutParams) giftView.getLayoutParams();
        // The card starts slideWidth pixels left of its place; GiftSlideListener translates it
        // right by the same amount, so at spring value 1 the offset is cancelled.
        lp.leftMargin = -slideWidth;
        giftView.setLayoutParams(lp);

        ViewGroup.LayoutParams bgLp = bgView.getLayoutParams();
        bgLp.width = slideWidth;
        bgView.setLayoutParams(bgLp);


        //过渡到显示条
        showCard();


    }


    private void showCard() {
        setVisibility(VISIBLE);
        giftSpring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(40, 10));
        giftSpring.addListener(new GiftSlideListener());
        giftSpring.setEndValue(1);
    }

    private void startImageSlide() {
        imageSpring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(40, 10));
        imageSpring.addListener(new ImageSlideListener());
        imageSpring.setEndValue(1);
    }

    private void startExit() {
        // Cleared here so an onAddCount during the exit does not restart counting.
        awaitingCount = false;
        exitSpring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(40, 20));
        exitSpring.addListener(new ExitListener());
        exitSpring.setEndValue(1);
    }

    private void startCountPulse() {
        countSpring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(200, 5));
        countSpring.addListener(new CountScaleListener());
        countSpring.setEndValue(1);
        countView.setText(count + "");
    }

    private class ExitListener extends SimpleSpringListener {

        @Override
        public void onSpringUpdate(Spring spring) {
            float v = (float) spring.getCurrentValue();
            // At v = 1 the card has moved up by its own height with alpha 0, and the completion
            // message follows 200 ms later.
            setTranslationY(-v * getHeight());
            setAlpha(1 - v);
            if (v == 1) {
                handler.sendEmptyMessageDelayed(MSG_ANIM_COMPLETE, 200);
            }
        }
    }

    private class ImageSlideListener extends SimpleSpringListener {

        @Override
        public void onSpringUpdate(Spring spring) {
            float value = (float) spring.getCurrentValue();
            float translationX = value * imageOffset;
            giftImageView.setTranslationX(translationX);
            // Made visible on the first update, so the image appears only once it starts moving.
            if (giftImageView.getVisibility() == INVISIBLE)
                giftImageView.setVisibility(VISIBLE);

        }
    }

    private class GiftSlideListener extends SimpleSpringListener {

        @Override
        public void onSpringUpdate(Spring spring) {
            float value = (float) spring.getCurrentValue();
            float translationX = value * slideWidth;
            giftView.setTranslationX(translationX);
            // The count pulse and image slide begin only when the card has reached its place.
            if (value == 1) {
                startCountPulse();
                startImageSlide();
            }
        }
    }

    private class CountScaleListener extends SimpleSpringListener {

        @Override
        public void onSpringUpdate(Spring spring) {
            double currentValue = spring.getCurrentValue();
            // Maps spring values 0..1 to scale 1..0.5, so a value of 0.4 gives 0.8. Scale drops
            // below 0.5 only when the spring overshoots past 1, and that point flips the end value
            // to 0 so the number shrinks and springs back.
            float scale = (float) SpringUtil.mapValueFromRangeToRange(currentValue, 0, 1, 1, 0.5);
            countView.setScaleX(scale);
            countView.setScaleY(scale);

            if (scale < 0.5) {
                countSpring.setEndValue(0);
            }
            // scale is exactly 1 when the spring sits at 0 again; for example, if count is 1 and
            // gift.getCount() reports 3, two increments follow 200 ms apart, showing 2 and then 3,
            // before the two-second exit is scheduled.
            if (scale == 1 && count < gift.getCount()) {
                handler.sendEmptyMessageDelayed(MSG_ADD_COUNT, 200);
            }
            if (scale == 1 && count >= gift.getCount()) {
                awaitingCount = true;
                handler.sendEmptyMessageDelayed(MSG_START_EXIT, 2000);
            }
        }
    }

    private void notifyAnimComplete() {
        if (animCompleteListener != null)
            animCompleteListener.onAnimComplete(GiftView.this, gift);
    }

    @Override
    public void onAddCount(int count) {
        // Acts only while the exit is pending, cancelling it and running an increment at once; at
        // other times the next settled pulse compares count with gift.getCount() and picks up the
        // change.
        if (awaitingCount) {
            awaitingCount = false;
            countSpring.setEndValue(1);
            handler.removeMessages(MSG_START_EXIT);
            handler.sendEmptyMessage(MSG_ADD_COUNT);
        }
    }

    public void setOnAnimCompleteListener(OnAnimCompleteListener animCompleteListener) {
        this.animCompleteListener = animCompleteListener;
    }


    public interface OnAnimCompleteListener {
        void onAnimComplete(GiftView view, Gift data);
    }

}

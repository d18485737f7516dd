/*
 * Plays full-screen rocket animations for incoming gifts, one after another. addGift drops gifts
 * without a message id, queues the rest and calls showNext, which takes a gift from the queue only
 * while isShowing is false. showGift builds a rocket view below the bottom edge and starts a
 * ten-second rise once Glide has loaded the flying drawable. When the animation ends it removes
 * the view and moves on to the next queued gift. clear empties the queue and cancels the current
 * animation.
 */
package tv.passby.live.ui.widget.gift;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayDeque;
import java.util.Queue;

import tv.passby.live.R;
import tv.passby.live.entity.Gift;
import tv.passby.live.entity.User;
import tv.passby.live.ui.widget.UserIconView;
import tv.passby.live.ui.widget.UserInfoDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;

import unnamed.ActivityUtil;

public class BigGiftShowLayout extends RelativeLayout {

    private ValueAnimator animator;
    /**
     * Gifts wait here in arrival order; duplicates are not merged, so two gifts with the same
     * message id play two rockets.
     */
    private Queue<Gift> giftQueue = new ArrayDeque<>();
    /**
     * Evaluated during construction, so the context passed to any constructor must be an Activity
     * or this cast throws ClassCastException.
     */
    private int[] screenSize = ActivityUtil.getScreenSize((Activity) getContext());
    /**
     * Pixel distance (dip2px of 100) that the rocket starts below the parent's bottom edge; it is
     * also added to the rise distance so the hidden part is covered too.
     */
    private int bottomOffset = ActivityUtil.dip2px(getContext(), 100.0F);
    /**
     * Set before showGift runs, so a gift added while a rocket is flying only waits in the queue.
     */
    private boolean isShowing;

    public BigGiftShowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BigGiftShowLayout(Context context) {
        this(context, null);

    }

    public BigGiftShowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    //加入火箭特效，外面调用此方法
    public void addGift(Gift gift) {
        if (gift == null || TextUtils.isEmpty(gift.getMessageId()))
            return;
        giftQueue.add(gift);
        showNext();
    }

    /**
     * Only one rocket plays at a time. isShowing stays true until the animation ends, the image
     * callback reports an exception or the gift is skipped.
     */
    private void showNext() {
        if (isShowing) return;
        Gift g = giftQueue.poll();
        if (g != null) {
            isShowing = true;
            showGift(g);
        }


    }

    private void showGift(Gift gift) {

        // Only gift id "8" builds a view here; any other id is skipped and the next gift shown.
        if (gift.getGift_id().equals("8")) {//代表火箭礼物
            // Inflated without a parent, so its layout params are set by hand below, before
            // addView.
            final View rocketView = View.inflate(getContext(), R.layout.gift_rocket, null);
            final ImageView ivRocket = (ImageView) rocketView.findViewById(R.id.rocketView);
            final UserIconView userIconView = (UserIconView) rocketView.findViewById(R.id.userIconView);
            final TextView userNameView = (TextView) rocketView.findViewById(R.id.userNameView);

            userIconView.setUrl(gift.getUserIcon());
            userNameView.setText(gift.getUserName());
                userIconView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onUserIconClick(gift,v);
                    }
                });


            ActivityUtil.vibrate(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // A negative bottom margin combined with ALIGN_PARENT_BOTTOM pushes the rocket
            // bottomOffset pixels under the parent's bottom edge, centered horizontally.
            params.bottomMargin = -bottomOffset;
            params.addRule(CENTER_HORIZONTAL);
            params.addRule(ALIGN_PARENT_BOTTOM);
            rocketView.setLayoutParams(params);
            addView(rocketView);

            // With a single value, ValueAnimator.ofInt runs from 0 to that value; for example,
            // screenSize[1] of 1920 and a bottomOffset of 300 give 0..2220 over 10000 ms, about
            // 222 px per second.
            animator = ValueAnimator.ofInt(screenSize[1] + bottomOffset);
            animator.setDuration(10000);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Negated because a negative translationY moves the view up.
                    rocketView.setTranslationY(-(int) animation.getAnimatedValue());
                }
            });
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Order matters here: isShowing must be false before showNext is called, or
                    // the next gift would stay in the queue.
                    removeView(rocketView);
                    isShowing = false;
                    showNext();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // cancel() is followed by onAnimationEnd, which resets isShowing; that second
                    // removeView of the same view finds no child and does nothing.
                    removeView(rocketView);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            // The rise starts only once the animated drawable is ready, so a slow load delays the
            // rocket rather than flying an empty image view.
            Glide.with(getContext())
                    .load(R.drawable.gift_rocket_flying)
                    .listener(new RequestListener<Integer, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, Integer model, Target<GlideDrawable> target, boolean isFirstResource) {
                            // On load failure the view is dropped and isShowing is cleared;
                            // returning false leaves the error to the image view target.
                            isShowing = false;
                            removeView(rocketView);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, Integer model,
                                         Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            animator.start();

                            return false;
                        }
                    })
                    .into(new GlideDrawableImageViewTarget(ivRocket));
        } else {
            isShowing = false;
            showNext();
        }


    }

    void onUserIconClick(Gift gift,View view) {
        // Opens the sender's profile dialog from the id, name and icon carried on the gift.
        new UserInfoDialog(getContext(), new User(gift.getUserId(), gift.getUserName(), gift.getUserIcon()), true).show();
    }

    public void clear() {
        // Emptied first, so the onAnimationEnd that cancel() brings starts no queued gift.
        giftQueue.clear();
        // animator stays null until the first rocket has been built.
        if (animator != null) {
            if (animator.isStarted() || animator.isRunning()) {
                animator.cancel();
            }
        }
    }

}

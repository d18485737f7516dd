/*
 * Launch screen that goes full screen, records today's date with PageTracker, and waits two
 * seconds on the background image. It then opens MainActivity or LoginActivity and finishes
 * itself. The wait is an animation on mBgView whose end callback drives the navigation, so the
 * view must be bound before the animation is attached.
 */
package tv.passby.live.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hyphenate.EasemobHelper;

import tv.passby.live.AppContext;
import tv.passby.live.R;
import tv.passby.live.base.BaseActivity;

import unnamed.ActivityUtil;
import unnamed.PageTracker;
import unnamed.PasswordEncoder;
import unnamed.UserApi;

public class StartActivty extends BaseActivity {

    @Bind(R.id.bgView) ImageView mBgView;
    UserApi userService;
    private long startTime = 0L;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtil.setFullScreen(selfActivity, true);
        setContentView(R.layout.activity_start);
        ButterKnife.bind(this);
        userService = AppContext.getInstance().getAppComponent().getUserApi();
        recordLaunchDate();
        // Opacity goes from 1.0 to 1.0, so nothing visibly changes; the animation serves only as a
        // 2000 ms timer whose end calls navigateToNext.
        AlphaAnimation animation = new AlphaAnimation(1.0f, 1.0f);
        animation.setDuration(2000);
        mBgView.setAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {

            }

            @Override public void onAnimationEnd(Animation animation) {
                navigateToNext();
            }

            @Override public void onAnimationRepeat(Animation animation) {

            }
        });
        animation.start();
    }

    private void navigateToNext() {
        // Both checks must hold for MainActivity. A chat login with no current user, or a current
        // user without a chat login, goes to LoginActivity.
        if (EasemobHelper.getInstance().isLoggedIn()
                && AppContext.getInstance().getCurrentUser() != null)
            startActivity(new Intent(selfActivity, MainActivity.class));
        else
            startActivity(new Intent(selfActivity, LoginActivity.class));
        finish();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    private void recordLaunchDate() {
        // Formatted with the pattern yyyyMMdd, so year, month and day are run together as eight
        // digits.
        String date = PasswordEncoder.getCurrentDate("yyyyMMdd");
        PageTracker.getInstance().record(date);
    }
}

// Stand-in for HeartLayout: each addHeart shows a coloured heart that floats up from the bottom and fades out.
package tyrantgit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Random;

public class HeartLayout extends RelativeLayout {
    private final Random random = new Random();

    public HeartLayout(Context context) {
        this(context, null);
    }

    public HeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeart(int color) {
        TextView heart = new TextView(getContext());
        heart.setText("\u2665");
        heart.setTextColor(color);
        heart.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        heart.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        addView(heart, params);
        float rise = getHeight() > 0 ? getHeight() * 0.8f : 400f;
        // Each heart rises in a straight line with at most 60 px of random sideways drift, while
        // the library's HeartLayout sends a heart image along a randomly curved path.
        heart.animate().translationY(-rise).translationX((random.nextFloat() - 0.5f) * 120f)
                .alpha(0f).setDuration(2500 + random.nextInt(1000))
                .withEndAction(() -> removeView(heart)).start();
    }

    @Override public void clearAnimation() {
        super.clearAnimation();
        for (int i = getChildCount() - 1; i >= 0; i--) {
            getChildAt(i).animate().cancel();
        }
        removeAllViews();
    }
}

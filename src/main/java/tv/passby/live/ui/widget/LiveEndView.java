/*
 * Once inflated, the panel looks up its text and button views and registers itself as the click
 * handler for five share buttons. Follow and return-home clicks are handled by listeners supplied
 * by the caller.
 */
package tv.passby.live.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tv.passby.live.R;

/**
 * 直播结束面板
 */
public class LiveEndView extends RelativeLayout implements View.OnClickListener {
    /**
     * These fields are null until onFinishInflate runs. Each id must exist in the inflated layout,
     * because findViewById returns null for a missing id.
     */
    TextView viewerCountView;
    TextView incomeView;
    View attentionView;
    View incomeLayout;
    View returnHomeView;

    public LiveEndView(Context context) {
        this(context, null);
    }

    public LiveEndView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveEndView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        viewerCountView = (TextView) findViewById(R.id.viewerCountView);
        incomeView = (TextView) findViewById(R.id.incomeView);
        attentionView = findViewById(R.id.attentionView);
        incomeLayout = findViewById(R.id.incomeLayout);
        returnHomeView = findViewById(R.id.returnHomeView);

        findViewById(R.id.shartToWb).setOnClickListener(this);
        findViewById(R.id.shartToWx).setOnClickListener(this);
        findViewById(R.id.shartToPyq).setOnClickListener(this);
        findViewById(R.id.shartToQQ).setOnClickListener(this);
        findViewById(R.id.shartToQQKj).setOnClickListener(this);
    }

    /**
     * Call this only after inflation; before it, attentionView is still null and this line throws
     * NullPointerException.
     */
    public void setOnAttentionViewClickListener(OnClickListener listener) {
        attentionView.setOnClickListener(listener);
    }

    /**
     * Like the follow setter, this depends on onFinishInflate having already found returnHomeView.
     */
    public void setReturnHomeViewClickListener(OnClickListener listener) {
        returnHomeView.setOnClickListener(listener);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                return;
        }
    }
}

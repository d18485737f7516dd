/*
 * Wires each screen into shared app services. The activity records itself in the activity stack,
 * subscribes to connectivity events from the event bus, reports page views to analytics, and posts
 * visibility events when the whole app leaves or returns to the foreground. setContentView finds
 * optional toolbar, title, loading and empty views by id, and the loading helpers then toggle
 * those views and two dialogs. Subscriptions gathered in subscriptions are cancelled in onDestroy,
 * after the activity leaves the stack.
 */
package tv.passby.live.base;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.baidu.mobstat.StatService;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

import tv.passby.live.ActivityStack;
import tv.passby.live.AppContext;
import tv.passby.live.R;
import tv.passby.live.RxBus;
import tv.passby.live.entity.User;
import tv.passby.live.ui.widget.LoadingDialog;
import tv.passby.live.ui.widget.SmallLoadingDialog;

import unnamed.ActivityUtil;
import unnamed.ConnectivityEvent;
import unnamed.NetworkUtils;
import unnamed.PageTracker;
import unnamed.SubscriptionManager;
import unnamed.VisibilityEvent;

public class BaseActivity extends AppCompatActivity {

    protected BaseActivity selfActivity;
    protected AppContext appContext;
    protected User currentUser;


    private TextView titleView;
    private View contentRoot, loadingView, emptyView;
    private LoadingDialog loadingDialog;
    private SmallLoadingDialog waitDialog;
    private Snackbar networkSnackbar;
    /**
     * Starts true, so the first onResume posts nothing. It turns false only in onStop, when the
     * app is reported as not in the foreground.
     */
    private boolean isForeground = true;

    public SubscriptionManager subscriptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Portrait is forced unless a subclass overrides isRotationAllowed to return true.
        if (!isRotationAllowed()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        ActivityUtil.setTranslucentStatus(this, true);

        selfActivity = this;
        appContext = AppContext.getInstance();
        // Read once at creation and not refreshed here afterwards.
        currentUser = appContext.getCurrentUser();
        subscriptions = new SubscriptionManager(new CompositeSubscription());
        subscriptions.add(RxBus.getInstance().toObservable(ConnectivityEvent.class).subscribe(new Action1<ConnectivityEvent>() {
            @Override
            public void call(ConnectivityEvent networkStateChangedEvent) {
                onNetworkChanged(networkStateChangedEvent);
            }
        }));

        // Pushing finishes an activity of the same class that is already on top of the stack.
        ActivityStack.getInstance().push(this);
    }

    protected boolean isRotationAllowed() {
        return false;
    }

    private void onNetworkChanged(ConnectivityEvent event) {
        // Every live activity receives the event, but only the top one shows the bar and drops its
        // loading indicators, so the bar appears once.
        if (ActivityStack.getInstance().isCurrentActivity(this)) {
            showNetworkSnackbar(Snackbar.LENGTH_LONG);
            hideAllLoading();
        }
    }

    protected void showNetworkSnackbar(int duration) {

        contentRoot = getWindow().getDecorView().findViewById(android.R.id.content);
        if (contentRoot == null) {
            return;
        }

        // The bar is built once, so the duration passed on the first call applies to every later
        // show.
        if (networkSnackbar == null) {
            networkSnackbar = Snackbar.make(contentRoot, "\u7f51\u7edc\u94fe\u63a5\u65ad\u5f00", duration)
                    .setAction("\u53bb\u8bbe\u7f6e", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onSettingsClicked(v);
                        }
                    });
        }

        if (!networkSnackbar.isShown()) {
            networkSnackbar.show();
        }
    }

    void onSettingsClicked(View view) {
        NetworkUtils.openSettings(selfActivity);
    }

    protected void dismissNetworkSnackbar() {
        if (networkSnackbar != null) {
            networkSnackbar.dismiss();
        }
    }

    protected void hideAllLoading() {
        showLoading(false);
        toggleLoadingDialog(false);
        toggleWaitDialog(false);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        initContentView(layoutResID, true);
    }

    /**
     * Views missing from the layout leave their fields null, and the helpers that use those fields
     * then do nothing.
     */
    public void initContentView(@LayoutRes int layoutResID, boolean showBackButton) {
        super.setContentView(layoutResID);

        View statusBar = findViewById(R.id.statusBar);
        // A subclass returning false from shouldShowStatusBar leaves the placeholder as the layout
        // defines it.
        if (statusBar != null && shouldShowStatusBar()) {
            statusBar.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? View.VISIBLE : View.GONE);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // The title is cleared so that only titleView, set through setTitleText, shows text.
            getSupportActionBar().setTitle("");
            if (showBackButton) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackClicked(v);
                    }
                });
            }
        }

        titleView = (TextView) findViewById(R.id.titleView);
        loadingView = findViewById(R.id.loadingView);
        emptyView = findViewById(R.id.emptyView);
    }

    void onBackClicked(View view) {
        onBackPressed();
    }

    protected boolean shouldShowStatusBar() {
        return true;
    }

    protected void setTitleText(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only after onStop saw the app leave the foreground, so each background spell
        // produces one event with true and one with false.
        if (!isForeground) {
            isForeground = true;
            RxBus.getInstance().post(new VisibilityEvent(false));
        }

        PageTracker.getInstance().resume(this);
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        PageTracker.getInstance().pause(this);
        StatService.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (!ActivityUtil.isAppInForeground(this)) {
            isForeground = false;
            RxBus.getInstance().post(new VisibilityEvent(true));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ActivityStack.getInstance().remove(this);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }

        // subscriptions is created in onCreate, so it is non-null here.
        subscriptions.unsubscribe();
    }

    public void showLoading(boolean show) {
        if (loadingView != null) {
            if (show) {
                // Showing the loading view hides the empty view so the two never appear together.
                // Hiding it leaves the empty view as it is.
                showEmpty(false);
            }
            loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void showEmpty(boolean show) {
        if (emptyView != null) {
            emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void toggleLoadingDialog(boolean show, String text) {

        if (show) {
            // The dialog is created on first show and reused. The one-argument form passes null
            // text.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(selfActivity);
            }
            loadingDialog.setLoadingText(text);
            loadingDialog.show();
        } else {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    public void toggleLoadingDialog(boolean show) {
        toggleLoadingDialog(show, null);
    }


    public void toggleWaitDialog(boolean show) {
        if (show) {
            if (waitDialog == null) {
                waitDialog = new SmallLoadingDialog(selfActivity);
            }
            waitDialog.show();
        } else {
            if (waitDialog != null) {
                waitDialog.dismiss();
            }
        }
    }
}

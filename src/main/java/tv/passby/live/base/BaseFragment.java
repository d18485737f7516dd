/*
 * Inflates a layout named by the subclass, binds its annotated views, and hands control to
 * initViews. Subscriptions added during the fragment's life are cancelled in onDestroy.
 */
package tv.passby.live.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import rx.subscriptions.CompositeSubscription;

import unnamed.SubscriptionManager;

public abstract class BaseFragment extends Fragment {

    protected Activity hostActivity;
    protected SubscriptionManager subscriptions;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the fragment is attached through an Activity context and throws
        // otherwise.
        hostActivity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        subscriptions = new SubscriptionManager(new CompositeSubscription());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);

        // Binding happens before initViews, so bound view fields are ready there.
        ButterKnife.bind(this, view);

        initViews(savedInstanceState);

        return view;
    }

    /**
     * Empty hook that subclasses may override.
     */
    public void onReload() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        subscriptions.unsubscribe();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews(Bundle savedInstanceState);
}

/*
 * Searches users by keyword and shows them in a list fragment. The keyboard's search action and
 * the single menu item both call performSearch, which finishes the screen when the input is empty
 * and otherwise sends a request. Results come back on the RxBus as UserListReuslt events rather
 * than from the search call, and onSearchResult hands them to the fragment. A text watcher
 * relabels the menu item cancel or search to match what performSearch will do.
 */
package tv.passby.live.ui.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import tv.passby.live.AppContext;
import tv.passby.live.R;
import tv.passby.live.RxBus;
import tv.passby.live.base.BaseActivity;
import tv.passby.live.result.user.UserListReuslt;
import tv.passby.live.ui.fragments.UserListFragment;

import unnamed.ActivityUtil;
import unnamed.FragmentHelper;
import unnamed.UserApi;

public class SearchActivity extends BaseActivity {

    /**
     * Kept in R.id.container; an existing instance is reused when the activity is recreated.
     */
    private UserListFragment userListFragment;

    @Bind(R.id.searchInputView)
    EditText mSearchInputView;

    private UserApi searchApi;

    /**
     * Last keyword that was sent; performSearch skips a request that repeats it.
     */
    private String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_search, false);
        ButterKnife.bind(this);

        initApi();
        // Subscribes to the bus before any search can run, so the first result is not missed.
        subscribeResults();
        setupInputListeners();

        // Looking up the container first stops a second fragment from being added after
        // recreation.
        userListFragment = (UserListFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (userListFragment == null) {
            userListFragment = new UserListFragment();
            FragmentHelper.addFragment(getSupportFragmentManager(), userListFragment, R.id.container);
        }
    }

    private MenuItem actionMenuItem;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit, menu);
        // actionMenuItem stays null until the menu is created, which is why the text watcher
        // checks it for null.
        actionMenuItem = menu.findItem(R.id.actionEdit);
        actionMenuItem.setTitle(R.string.cancel);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        int id = item.getItemId();
        // The same item serves as cancel and as search, because performSearch finishes the screen
        // when the input is empty.
        if (id == R.id.actionEdit) {
            performSearch();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    private void initApi() {
        searchApi = AppContext.getInstance().getAppComponent().getUserApi();
    }

    private void subscribeResults() {
        subscriptions.add(RxBus.getInstance()
                .toObservable(UserListReuslt.class).
                        subscribe(this::onSearchResult));
    }

    private void setupInputListeners() {
        mSearchInputView.setOnEditorActionListener(this::onEditorAction);
        mSearchInputView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty input labels the item cancel and any text labels it search, matching
                // performSearch's two outcomes.
                if (actionMenuItem != null) {
                    if (TextUtils.isEmpty(s)) {
                        actionMenuItem.setTitle(R.string.cancel);
                    } else {
                        actionMenuItem.setTitle(R.string.search);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Only the keyboard's search action is consumed; any other action returns false so the default
     * handling still runs.
     */
    boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean result = false;
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            performSearch();
            result = true;
        }
        return result;
    }

    /**
     * Trims the input first, so "  bob " is sent as "bob", and pressing search again with "bob"
     * sends nothing. The keyboard is hidden only when a request is sent.
     */
    public void performSearch() {
        String keyword = mSearchInputView.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            finish();
        } else if (TextUtils.isEmpty(this.keyword) || !this.keyword.equals(keyword)) {
            this.keyword = keyword;

            showLoading(true);
            // The return value is not used; the results arrive through the bus subscription.
            searchApi.searchUsers(keyword);

            ActivityUtil.hideSoftInput(selfActivity, mSearchInputView);
        }
    }

    void onSearchResult(UserListReuslt result) {
        showLoading(false);
        // A null or empty list switches the screen to its empty state.
        showEmpty(result.list == null || result.list.isEmpty());
        userListFragment.updateUsers(result.list, false, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSearchInputView.clearFocus();
    }
}

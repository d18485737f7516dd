/*
 * Shows blocked users in a list fragment. A caller can pass a list through start; if it holds
 * users they are shown as is. Otherwise pages are fetched from the user API, keyed by the current
 * user's id and a cursor, lastId. The cursor advances after each page and also marks the first
 * page while it is still "0".
 */
package tv.passby.live.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;

import rx.Subscription;

import tv.passby.live.AppContext;
import tv.passby.live.R;
import tv.passby.live.base.BaseActivity;
import tv.passby.live.entity.User;
import tv.passby.live.result.user.UserListReuslt;
import tv.passby.live.ui.fragments.UserListFragment;

import unnamed.FragmentHelper;
import unnamed.UserApi;

public class BlacklistActivity extends BaseActivity
{
	private UserApi userService;
	private UserListFragment userListFragment;
	private String lastId = "0";
	private User user;
	private ArrayList<User> blackUsers;

	public static void start(Activity activity, ArrayList<User> blackUsers, int requestCode)
	{
		Intent intent = new Intent(activity, BlacklistActivity.class);
		intent.putExtra("black_users", blackUsers);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_simple_user_list);
		setTitleText(getString(R.string.blacklist));
		// An existing fragment is looked up first so a recreated activity reuses the restored one
		// instead of adding a second.
		userListFragment = (UserListFragment) getSupportFragmentManager().findFragmentById(R.id.container);
		user = AppContext.getInstance().getCurrentUser();

		if (userListFragment == null)
		{
			userListFragment = new UserListFragment();
			FragmentHelper.addFragment(getSupportFragmentManager(), userListFragment, R.id.container);
		}
		userService = AppContext.getInstance().getAppComponent().getUserApi();
		// Posting defers loadUsers to a later pass of the main loop, after onCreate has returned.
		new Handler().post(this::loadUsers);
	}

	void loadUsers()
	{
		blackUsers = (ArrayList<User>) getIntent().getSerializableExtra("black_users");

		if (blackUsers != null && !blackUsers.isEmpty())
		{
			userListFragment.appendUsers(blackUsers, false);
		}
		else
		{
			fetchPage();
			// Load-more is wired only on the fetch path; a passed-in list is shown whole, with no
			// paging.
			userListFragment.setOnLoadMoreListener(this::fetchPage);
		}
	}

	final void fetchPage()
	{
		showLoading(true);
		Subscription subscription = userService
				.getBlacklist(user.getId(), lastId)
				.subscribe(this::handleResult);
		subscriptions.add(subscription);
	}

	void handleResult(UserListReuslt result)
	{
		showLoading(false);
		
		if (result.list == null || result.list.isEmpty())
		{
			// An empty or missing list shows the empty state and leaves lastId unchanged.
			showEmpty(true);
		}
		else
		{
			// The last argument is true only for the first page, while lastId is still "0"; the
			// cursor then moves to the server's last_id for the next request.
			userListFragment.updateUsers(result.list, result.have_next, lastId.equals("0"));
			lastId = result.last_id;
		}
	}

}

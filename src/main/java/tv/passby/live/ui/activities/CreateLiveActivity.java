/*
 * Lets the host start a live broadcast. It collects a coarse location in the background and asks
 * for camera and audio permission on start. It then sends the title and location to the live API
 * and joins the returned chat room before opening the host screen. Users allowed to train also get
 * a menu action that continues or restarts a training broadcast, and both create paths end in
 * handleCreateResult. Each request is added to the inherited subscriptions collection and shows a
 * wait or loading dialog that its result handler hides.
 */
package tv.passby.live.ui.activities;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.chat.EMChatRoom;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import tv.passby.live.AppContext;
import tv.passby.live.R;
import tv.passby.live.base.BaseActivity;
import tv.passby.live.entity.LiveInfo;
import tv.passby.live.result.live.LiveInfoResult;

import unnamed.ActivityUtil;
import unnamed.LiveApi;
import unnamed.LiveNavigator;
import unnamed.Logger;
import unnamed.MessageTransformer;
import unnamed.PermissionHelper;
import unnamed.SafeParamMap;
import unnamed.ShareManager;
import unnamed.ShareParams;
import unnamed.ToastUtil;
import unnamed.UserApi;

public class CreateLiveActivity extends BaseActivity
{
	@Bind(R.id.liveTitleView)
	EditText mLiveTitleView;
	private LocationManager locationManager;
	/**
	 * Static, so the latest fix outlives this activity and a later instance starts with it; it
	 * stays null until the first update and holds "latitude,longitude".
	 */
	public static String currentLocation;
	private ShareParams shareContent;
	private UserApi userService;
	LiveApi liveService;
	LocationListener locationListener = new LocationListener()
	{

		@Override
		public void onLocationChanged(Location location)
		{
			// Each update overwrites the previous one; with zero minimum time and distance,
			// updates arrive as often as the provider sends them.
			currentLocation = location.getLatitude() + "," + location.getLongitude();
			Logger.debug("sCurrLocation:" + currentLocation);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras)
		{

		}

		@Override
		public void onProviderEnabled(String provider)
		{

		}

		@Override
		public void onProviderDisabled(String provider)
		{

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_live);
		ButterKnife.bind(this);
		liveService = AppContext.getInstance().getAppComponent().getLiveApi();
		userService = AppContext.getInstance().getAppComponent().getUserApi();
		// The share invitation is built once from the current user's name and id, so every share
		// button later sends the same content.
		shareContent = new ShareParams(getString(R.string.share_title_live_start_ohter, currentUser.getName()),
				getString(R.string.share_content_live_start), currentUser.getId(), null);
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Location is requested at once so that a fix may already be in currentLocation by the
		// time the host taps start.
		requestLocationPermission();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// The training action appears only for users allowed to train; its custom action view gets
		// its own click listener because taps on such a view do not reach onOptionsItemSelected.
		if (AppContext.getInstance().getCurrentUser().isCan_train())
		{
			getMenuInflater().inflate(R.menu.menu_create_live, menu);
			View actionView = menu.findItem(R.id.actionTrainLive).getActionView();
			actionView.setOnClickListener(this::onStartLiveClicked);
		}

		return super.onCreateOptionsMenu(menu);
	}

	void onStartLiveClicked(View v)
	{
		checkTrainingStatus();
	}

	private void checkTrainingStatus()
	{
		toggleWaitDialog(true);
		Subscription subscription = liveService.getCurrentLive()
				.subscribe(this::onTrainingStatus);
		subscriptions.add(subscription);
	}

	void onTrainingStatus(LiveInfo liveInfo)
	{
		toggleWaitDialog(false);

		// A training broadcast already in progress lets the user choose between continuing it and
		// starting over; otherwise the training setup screen opens directly.
		if (liveInfo.isHave_train())
		{
			showContinueTrainDialog();
		}
		else
		{
			LiveNavigator.openActivity(selfActivity, CreateTrainingLiveActivity.class);
		}
	}

	private void showContinueTrainDialog()
	{
		new AlertDialog.Builder(this)
				.setMessage(R.string.continue_train_hint)
				.setPositiveButton(R.string.continue_train, this::onContinueTrain)
				.setNegativeButton(R.string.new_train, this::onNewTrain)
				.show();
	}

	void onContinueTrain(DialogInterface dialog, int which)
	{
		createLive();
	}

	void onNewTrain(DialogInterface dialog, int which)
	{
		LiveNavigator.openActivity(selfActivity, CreateTrainingLiveActivity.class);
	}

	private void createLive()
	{
		toggleLoadingDialog(true, getString(R.string.creating_live));
		// Continuing goes through the same result handling as a normal start, including the chat
		// room join.
		Subscription subscription = liveService.continueTrain()
				.subscribe(this::handleCreateResult);
		subscriptions.add(subscription);
	}

	private void requestLocationPermission()
	{
		String[] permissions = new String[] {Manifest.permission.ACCESS_COARSE_LOCATION};
		RxPermissions permissionsHelper = RxPermissions.getInstance(selfActivity);
		// The flag from RxPermissions is ignored and the permission is checked again in
		// checkLocationPermission; an error in the request becomes an empty stream, so
		// onLocationPermission is then never called.
		permissionsHelper.request(permissions)
				.map(this::checkLocationPermission)
				.onErrorResumeNext(CreateLiveActivity::onPermissionError)
				.subscribe(this::onLocationPermission);
	}

	static Observable<Boolean> onPermissionError(Throwable throwable)
	{
		return Observable.empty();
	}

	Boolean checkLocationPermission(Boolean aBoolean)
	{
		String[] permissions = new String[] {Manifest.permission.ACCESS_COARSE_LOCATION};
		return PermissionHelper.hasPermissions(selfActivity, permissions);
	}

	void onLocationPermission(Boolean granted)
	{
		if (granted)
		{
			// Updates from the network provider go to locationListener until onDestroy removes it.
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
		}
		else
		{
			new AlertDialog.Builder(selfActivity)
					.setTitle(getString(R.string.no_permission_title))
					.setMessage("直播只需要定位您当前所在的国家,不会精确定位,请放心授予获取位置权限")
					.setPositiveButton(getString(R.string.goto_setting), this::onLocationSettings)
					.show();
		}
	}

	void onLocationSettings(DialogInterface dialog, int which)
	{
		// The same request code 100 is also used by onCameraSettings.
		PermissionHelper.requestPermissions(selfActivity, 100);
	}

	void handleCreateResult(LiveInfoResult result)
	{
		// Failures are tagged in the toast: -1 when no live info came back, -2 when the flag is 0
		// and the server sent no message, and -3 when the chat room join returns null.
		if (result.liveInfo == null)
		{
			toggleLoadingDialog(false);
			ToastUtil.showToast(getString(R.string.create_live_fail) + "(-1)");
		}
		else if (result.liveInfo.flag == 0)
		{
			toggleLoadingDialog(false);
			String message = TextUtils.isEmpty(result.liveInfo.msg) ? getString(R.string.create_live_fail)
					+ "(-2)" : result.liveInfo.msg;
			ToastUtil.showToast(message);
		}
		else
		{
			// On success the loading dialog stays up through the chat room join and is hidden in
			// onRoomJoined.
			Subscription subscription = liveService
					.joinChatRoom(result.liveInfo.getRoom_id())
					.subscribe(room -> onRoomJoined(result, room));
			subscriptions.add(subscription);
		}
	}

	void onRoomJoined(LiveInfoResult result, EMChatRoom room)
	{
		toggleLoadingDialog(false);

		if (room != null)
		{
			// jump
			LiveNavigator.openHostLive(selfActivity, result.liveInfo);
			// Finishing removes this screen, so leaving the host screen does not return here.
			finish();
		}
		else
		{
			ToastUtil.showToast(getString(R.string.create_live_fail) + "(-3)");
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Hides any loading dialog left over from a share, such as the one from shareToQQ, whose
		// listener never dismisses it, when the user comes back to this screen.
		toggleLoadingDialog(false);
	}

	@OnClick({
			R.id.shartToWb,
			R.id.shartToWx,
			R.id.shartToPyq,
			R.id.shartToQQ,
			R.id.shartToQQKj,
			R.id.startLiveBtn})
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.shartToQQ:
				shareToQQ(false);
				break;
			case R.id.shartToQQKj:
				shareToQQ(true);
				break;
			case R.id.shartToWb:
				shareToWeibo();
				break;
			case R.id.shartToWx:
				shareToWeixin(false);
				break;
			case R.id.shartToPyq:
				shareToWeixin(true);
				break;
			case R.id.startLiveBtn:
				startLive();
				break;
		}
	}

	private void shareToQQ(boolean isQzone)
	{
		toggleLoadingDialog(true, "分享到QQ...");
		ShareManager.getInstance().shareToTencent(selfActivity, shareContent, isQzone, new IUiListener()
		{
			@Override
			public void onComplete(Object o)
			{

			}

			@Override
			public void onError(UiError uiError)
			{

			}

			@Override
			public void onCancel()
			{

			}
		});
	}

	private void shareToWeibo()
	{
		// The target app's package must be installed; otherwise only a toast is shown and no
		// dialog opens.
		if (!ActivityUtil.isAppInstalled(selfActivity, "com.sina.weibo"))
		{
			ToastUtil.showToast("请先安装新浪微博");
		}
		else
		{
			toggleLoadingDialog(true, "分享到微博...");
			// Observable.create runs prepareWeiboShare on subscribe; the stream passes through
			// MessageTransformer, and its single null item reaches onWeiboShared, which hides the
			// dialog.
			Subscription subscription = Observable.create(this::prepareWeiboShare)
					.compose(new MessageTransformer<>())
					.subscribe(this::onWeiboShared);
			subscriptions.add(subscription);
		}
	}

	void prepareWeiboShare(Subscriber subscriber)
	{
		ShareManager.getInstance().shareToWeibo(this, shareContent);
		subscriber.onNext(null);
	}

	void onWeiboShared(Object result)
	{
		toggleLoadingDialog(false);
	}

	private void shareToWeixin(boolean isPengYouQuan)
	{
		// Both the installed check and the API support check must pass; otherwise a toast is shown
		// and no dialog opens.
		if (ShareManager.getInstance().getWxApi().isWXAppInstalled() && ShareManager.getInstance().getWxApi().isWXAppSupportAPI())
		{
			toggleLoadingDialog(true, "分享到微信...");
			Subscription subscription = Observable.create(subscriber -> prepareWeixinShare(isPengYouQuan, subscriber))
					.compose(new MessageTransformer<>())
					.subscribe(this::onWeixinShared);
			subscriptions.add(subscription);
		}
		else
		{
			ToastUtil.showToast(getString(R.string.wx_unavailable));
		}
	}

	void prepareWeixinShare(boolean isPengYouQuan, Subscriber subscriber)
	{
		ShareManager.getInstance().shareWebpageToWx(isPengYouQuan, shareContent);
		subscriber.onNext(null);
	}

	void onWeixinShared(Object result)
	{
		toggleLoadingDialog(false);
	}

	public void startLive()
	{
		// The title is read before the permission request and captured by the lambda, so edits
		// made while the prompt is open do not change what is sent.
		String topic = mLiveTitleView.getText().toString();
		ActivityUtil.hideKeyboard(selfActivity, mLiveTitleView);
		RxPermissions permissionsHelper = RxPermissions.getInstance(selfActivity);
		// As with location, the returned flag is replaced by a fresh check of both permissions;
		// observeOn moves the result to the main thread because onCameraPermission shows dialogs
		// and starts requests.
		permissionsHelper
				.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
				.map(this::checkCameraPermission)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(granted -> onCameraPermission(topic, granted));
	}

	Boolean checkCameraPermission(Boolean aBoolean)
	{
		return PermissionHelper.hasPermissions(selfActivity, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
	}

	void onCameraPermission(String title, Boolean granted)
	{
		if (granted)
		{
			toggleLoadingDialog(true, getString(R.string.creating_live));
			// Both values pass through putIfValid; currentLocation is still null if no location
			// fix has arrived yet.
			SafeParamMap map = new SafeParamMap()
					.putIfValid("title", title)
					.putIfValid("location", currentLocation);
			Subscription subscription = liveService
					.startLive(map).subscribe(this::handleCreateResult);
			subscriptions.add(subscription);
		}
		else
		{
			showCameraPermissionDialog();
		}
	}

	private void showCameraPermissionDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(selfActivity);
		builder.setTitle(getString(R.string.no_permission_title));
		builder.setMessage("需要您授予打开摄像头和录音权限");
		builder.setPositiveButton(getString(R.string.goto_setting), this::onCameraSettings);
		builder.show();
	}

	void onCameraSettings(DialogInterface dialog, int which)
	{
		PermissionHelper.requestPermissions(selfActivity, 100);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Stops the location updates registered in onLocationPermission so the listener is not
		// kept after the screen is gone.
		locationManager.removeUpdates(locationListener);
	}
}

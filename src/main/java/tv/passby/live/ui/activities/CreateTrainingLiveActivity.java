package tv.passby.live.ui.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.hyphenate.chat.EMChatRoom;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.android.schedulers.AndroidSchedulers;

import tv.passby.live.AppContext;
import tv.passby.live.R;
import tv.passby.live.base.BaseActivity;
import tv.passby.live.result.live.LiveInfoResult;
import tv.passby.live.ui.widget.ToggleButton;

import unnamed.ActivityUtil;
import unnamed.LiveApi;
import unnamed.LiveNavigator;
import unnamed.PermissionHelper;
import unnamed.SafeParamMap;
import unnamed.ToastUtil;

/**
 * Start-training screen. Like the start-live screen it takes a title and checks camera and audio
 * permission; it also sets how viewers get in (open, password or paid, the last two asked in a
 * dialog) and whether a replay is kept, then creates the live and fetches its chat room before
 * opening the host screen.
 */
public class CreateTrainingLiveActivity extends BaseActivity
{
	EditText mLiveTitleView;
	EditText mLiveDescView;
	/**
	 * Password or price, typed in the dialog of the last chosen type.
	 */
	EditText mInputView;
	LiveApi liveService;
	/**
	 * 3 open (the only type that can be shared), 1 password, 2 paid.
	 */
	int liveType = 3;
	boolean replay = true;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_training_live);
		liveService = AppContext.getInstance().getAppComponent().getLiveApi();
		mLiveTitleView = (EditText) findViewById(R.id.liveTitleView);
		mLiveDescView = (EditText) findViewById(R.id.liveDescView);
		((RadioGroup) findViewById(R.id.trainTypeGroup)).setOnCheckedChangeListener(this::onRadioCheckedChanged);
		((ToggleButton) findViewById(R.id.toggleBtn)).setOnToggleChanged(this::onTrainingToggled);
		SafeParamMap params = new SafeParamMap();
		findViewById(R.id.startLiveBtn).setOnClickListener(v -> onParamsClick(params, v));
	}

	void onRadioCheckedChanged(RadioGroup group, int checkedId)
	{
		liveType = checkedId == R.id.typePassword ? 1 : checkedId == R.id.typePay ? 2 : 3;
		if (liveType != 3)
		{
			View view = View.inflate(selfActivity, R.layout.create_training_input, null);
			mInputView = (EditText) view.findViewById(R.id.passWordView);
			mInputView.setHint(liveType == 1 ? "请设置观看密码" : "请设置观看价格(金币)");
			AlertDialog dialog = new AlertDialog.Builder(selfActivity).setView(view).show();
			view.findViewById(R.id.submitView).setOnClickListener(v -> onInputSubmitted(dialog, v));
		}
	}

	static void onInputSubmitted(AlertDialog dialog, View v)
	{
		dialog.dismiss();
	}

	void onTrainingToggled(boolean on)
	{
		replay = on;
	}

	/**
	 * The values are read at the tap into the captured map; password or price must be set for
	 * those types.
	 */
	void onParamsClick(SafeParamMap params, View v)
	{
		String input = liveType == 3 ? "" : mInputView.getText().toString().trim();
		if (liveType != 3 && TextUtils.isEmpty(input))
		{
			ToastUtil.showToast(mInputView.getHint().toString());
			return;
		}
		ActivityUtil.hideKeyboard(selfActivity, mLiveTitleView);
		params.clear();
		params.putIfValid("title", mLiveTitleView.getText().toString())
				.putIfValid("description", mLiveDescView.getText().toString())
				.putIfValid("location", CreateLiveActivity.currentLocation)
				.putIfValid("is_train", 1)
				.putIfValid("live_type", liveType)
				.putIfValid("is_replay", replay ? 1 : 0)
				.putIfValid(liveType == 1 ? "password" : "cost", input, liveType != 3);
		RxPermissions.getInstance(selfActivity)
				.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
				.map(this::checkCanCreate)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(granted -> onStatusChecked(params, granted));
	}

	Boolean checkCanCreate(Boolean aBoolean)
	{
		return PermissionHelper.hasPermissions(selfActivity, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
	}

	void onStatusChecked(SafeParamMap params, Boolean granted)
	{
		if (granted)
		{
			toggleLoadingDialog(true, getString(R.string.creating_live));
			subscriptions.add(liveService.startLive(params).subscribe(this::onLiveInfoResult));
		}
		else
		{
			new AlertDialog.Builder(selfActivity)
					.setTitle(getString(R.string.no_permission_title))
					.setMessage("需要您授予打开摄像头和录音权限")
					.setPositiveButton(getString(R.string.goto_setting), this::onTrainingDialogClick)
					.show();
		}
	}

	void onTrainingDialogClick(DialogInterface dialog, int which)
	{
		PermissionHelper.requestPermissions(selfActivity, 100);
	}

	/**
	 * Same failure codes as the start-live screen: -1 no live info, -2 server flag 0, -3 no chat room.
	 */
	void onLiveInfoResult(LiveInfoResult result)
	{
		if (result.liveInfo == null || result.liveInfo.flag == 0)
		{
			toggleLoadingDialog(false);
			ToastUtil.showToast(result.liveInfo != null && !TextUtils.isEmpty(result.liveInfo.msg)
					? result.liveInfo.msg
					: getString(R.string.create_live_fail) + (result.liveInfo == null ? "(-1)" : "(-2)"));
		}
		else
		{
			subscriptions.add(liveService.joinChatRoom(result.liveInfo.getRoom_id())
					.subscribe(room -> onChatRoomCreated(result, room)));
		}
	}

	void onChatRoomCreated(LiveInfoResult result, EMChatRoom room)
	{
		toggleLoadingDialog(false);
		if (room != null)
		{
			LiveNavigator.openHostLive(selfActivity, result.liveInfo);
			finish();
		}
		else
		{
			ToastUtil.showToast(getString(R.string.create_live_fail) + "(-3)");
		}
	}
}

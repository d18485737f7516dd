package tv.passby.live.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import tv.passby.live.AppContext;
import tv.passby.live.R;
import tv.passby.live.RxBus;
import tv.passby.live.base.BaseActivity;
import tv.passby.live.result.user.UserResult;
import tv.passby.live.ui.widget.SimpleItemView;
import tv.passby.live.ui.widget.UserIconView;

import unnamed.LiveNavigator;
import unnamed.ToastUtil;
import unnamed.UserApi;

/**
 * Edits the current user's avatar (a picture address), name and signature. Each change is saved at
 * once by editUserInfo, and the saved user is posted on RxBus for the profile tab.
 */
public class EditUserInfoActivity extends BaseActivity {
    private static final int REQUEST_ICON = 1, REQUEST_NAME = 2, REQUEST_SIGN = 3;
    private UserApi userApi;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_info);
        userApi = AppContext.getInstance().getAppComponent().getUserApi();
        showUser();
        findViewById(R.id.iconLayout).setOnClickListener(v -> LiveNavigator.openSimpleEditor(this, getString(R.string.edit_icon), 1, currentUser.getIcon(), REQUEST_ICON));
        findViewById(R.id.userNameView).setOnClickListener(v -> LiveNavigator.openSimpleEditor(this, getString(R.string.edit_name), 1, currentUser.getName(), REQUEST_NAME));
        findViewById(R.id.userSignView).setOnClickListener(v -> startActivityForResult(new Intent(this, EditUserSignActivity.class).putExtra("sign", currentUser.getSignature()), REQUEST_SIGN));
    }

    private void showUser() {
        ((UserIconView) findViewById(R.id.userIconView)).setUrl(currentUser.getIcon());
        ((SimpleItemView) findViewById(R.id.userNameView)).setSubText(currentUser.getName());
        ((SimpleItemView) findViewById(R.id.userSignView)).setSubText(currentUser.getSignature());
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        if (requestCode == REQUEST_NAME) {
            onNameChanged(data.getStringExtra("content"));
        } else {
            // The avatar comes back as "content", the signature as "sign"; the missing one stays null
            // and is left out of the request, so the server keeps it.
            save(null, data.getStringExtra("content"), data.getStringExtra("sign"));
        }
    }

    void onNameChanged(String name) {
        save(name, null, null);
    }

    private void save(String name, String icon, String sign) {
        toggleWaitDialog(true);
        subscriptions.add(userApi.editUserInfo(name, icon, sign).subscribe(this::onUserResult));
    }

    void onUserResult(UserResult result) {
        toggleWaitDialog(false);
        ToastUtil.show(result.msg);
        if (result.flag == 1 && result.info != null) {
            currentUser = result.info;
            AppContext.getInstance().setCurrentUser(currentUser);
            showUser();
            RxBus.getInstance().post(result);
        }
    }
}

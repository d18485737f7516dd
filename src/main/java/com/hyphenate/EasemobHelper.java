/*
 * Wraps the chat SDK client as one process-wide instance; init must run first with a Context,
 * which builds the model, starts the SDK client and registers message and connection listeners.
 * Incoming messages are relayed onto the app's RxBus as MessageResult or CmdMessageResult events.
 * A disconnect for a removed account or a login on another device restarts MainActivity with a
 * flagging action. Login stores the user name in both the field and the model, while logout,
 * whether it succeeds or fails, clears the model's sync flags, resets the profile manager and
 * closes the database.
 */
package com.hyphenate;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.db.EasemobDBManager;
import com.hyphenate.domain.EaseUser;
import com.hyphenate.parse.UserProfileManager;
import com.hyphenate.util.EMLog;
import com.hyphenate.utils.PreferenceManager;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;

import tv.passby.live.RxBus;
import tv.passby.live.result.live.CmdMessageResult;
import tv.passby.live.result.live.MessageResult;
import tv.passby.live.ui.activities.MainActivity;

import unnamed.Logger;

public class EasemobHelper {
    private static final String TAG = "EasemobHelper";

    /**
     * data sync listener
     */
    public static interface DataSyncListener {
        public void onSyncComplete(boolean success);
    }


    /**
     * Created on the first getInstance call; mContext and mEasemobModel stay null until init runs,
     * so every other member assumes init has been called.
     */
    private static EasemobHelper sInstance;


    private Context mContext;
    private EasemobModel mEasemobModel;
    /**
     * Cached user name; while null or empty, getCurrentUserName falls back to the model's stored
     * value.
     */
    private String mCurrUserName;

    private UserProfileManager userProManager;

    /**
     * Stays null until first read while logged in; once loaded it is kept and not reloaded from
     * the model.
     */
    private Map<String, EaseUser> contactList;


    private EasemobHelper() {

    }

    public static EasemobHelper getInstance() {
        if (sInstance == null) {
            sInstance = new EasemobHelper();
        }
        return sInstance;
    }

    /**
     * The SDK client must be initialized before setGlobalListeners, which fetches its chat manager
     * and attaches listeners to it.
     */
    public void init(Context context) {
        mContext = context;
        mEasemobModel = new EasemobModel(context);
        initEMClient();
        setGlobalListeners();
        initDbDao();
        Logger.log("EasemobHelper init");
    }


    private void initEMClient() {
        EMOptions options = initChatOptions();
        if (options == null) {
            EMClient.getInstance().init(mContext, initChatOptions());
        } else {
            EMClient.getInstance().init(mContext, options);
        }
        // Debug mode is always on, and PreferenceManager is set up with the same context.
        EMClient.getInstance().setDebugMode(true);
        PreferenceManager.init(mContext);
    }

    private void initDbDao() {
    }


    private EMOptions initChatOptions() {
        EMLog.d(TAG, "init HuanXin Options");

        // Contact invitations are not auto-accepted; read acks are requested and delivery acks are
        // not.
        EMOptions options = new EMOptions();

        options.setAcceptInvitationAlways(false);

        options.setRequireAck(true);

        options.setRequireDeliveryAck(false);

        return options;
    }


    private EasemobModel getModel() {
        return mEasemobModel;
    }


    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }


    public Context getApplicationContext() {
        return mContext;
    }

    public void setCurrentUserName(String username) {
        mCurrUserName = username;
        mEasemobModel.setCurrentUserName(username);
    }

    /**
     * Reads the model only while the cached name is null or empty, then caches whatever it
     * returns.
     */
    public String getCurrentUserName() {
        if (TextUtils.isEmpty(mCurrUserName)) {
            mCurrUserName = mEasemobModel.getCurrentUserName();
        }
        return mCurrUserName;
    }



    /**
     * Opens the chat session with the user's hx_username/hx_password after an app login; the
     * callback (may be null) runs on the SDK's thread.
     */
    public void login(String username, String password, EMCallBack callback) {
        // The wrapper stores the user name before forwarding success, so getCurrentUserName
        // already returns it inside the caller's onSuccess; progress updates are dropped.
        EMClient.getInstance().login(username, password, new EMCallBack() {

            @Override
            public void onSuccess() {
                setCurrentUserName(username);
                if (callback != null) callback.onSuccess();
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String error) {
                EMLog.d(TAG, "login: onError " + code + " " + error);
                if (callback != null) callback.onError(code, error);
            }
        });
    }

    public void logout(boolean unbindDeviceToken) {
        // Both outcomes call reset, so local state is cleared even when the server-side logout
        // fails.
        EMClient.getInstance().logout(unbindDeviceToken, new EMCallBack() {

            @Override
            public void onSuccess() {
                EMLog.d(TAG, "logout: onSuccess");
                reset();
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String error) {
                EMLog.d(TAG, "logout: onSuccess");
                reset();
            }
        });
    }

    SimpleMessageListener mSimpleMessageListener = new SimpleMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> list) {
            // Each window emitted by the 100 ms buffer posts one MessageResult wrapping the full
            // received list, not just that window; an error ends the stream without posting.
            Observable.from(list).buffer(100, TimeUnit.MILLISECONDS)
                    .onErrorResumeNext(throwable -> Observable.empty())
                    .subscribe(buffered -> RxBus.getInstance().post(new MessageResult(list)));

        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> list) {
            // Same buffering as for chat messages, but posts a CmdMessageResult carrying the full
            // command list.
            Observable.from(list).buffer(100, TimeUnit.MILLISECONDS)
                    .onErrorResumeNext(throwable -> Observable.empty())
                    .subscribe(buffered -> {
                                RxBus.getInstance().post(new CmdMessageResult(list));
                            }
                    );
        }
    };


    protected void setGlobalListeners() {
        EMClient.getInstance().chatManager().addMessageListener(mSimpleMessageListener);
        EMClient.getInstance().addConnectionListener(mConnectionListener);
    }

    public UserProfileManager getUserProfileManager() {
        if (userProManager == null) {
            userProManager = new UserProfileManager();
        }
        return userProManager;
    }


    EMConnectionListener mConnectionListener = new EMConnectionListener() {

        @Override
        public void onDisconnected(int error) {

            // Starting an activity from a non-activity Context needs FLAG_ACTIVITY_NEW_TASK; for
            // other error codes the intent is built but never started.
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // 207: account removed, 206: logged in on another device
            if (error == 207) {
                intent.setAction("action_current_account_removed");
                intent.putExtra("account_removed", true);
                mContext.startActivity(intent);
            } else if (error == 206) {
                intent.setAction("action_connection_conflict");
                intent.putExtra("conflict", true);
                mContext.startActivity(intent);
            }
        }

        @Override
        public void onConnected() {
        }
    };

    /**
     * get contact list
     */
    public Map<String, EaseUser> getContactList() {
        // Before login each call returns a new empty Hashtable and leaves contactList null, so the
        // first call after login still loads from the model.
        if (isLoggedIn() && contactList == null) {
            contactList = getModel().getContactList();
        }
        if (contactList == null) {
            return new Hashtable<String, EaseUser>();
        }

        return contactList;
    }


    public void closeDb() {
    }

    /**
     * get easemob sdk Version
     */
    public String getVersion() {
        return EMClient.getInstance().getChatConfig().getVersion();
    }

    /**
     * reset
     */
    private void reset() {
        // Marks groups, contacts and blacklist as not synced so the next session syncs them again.
        mEasemobModel.setGroupsSynced(false);
        mEasemobModel.setContactSynced(false);
        mEasemobModel.setBlacklistSynced(false);

        getUserProfileManager().reset();

        // The database is closed last, after the profile manager has been reset.
        EasemobDBManager.getInstance().closeDB();
    }
}

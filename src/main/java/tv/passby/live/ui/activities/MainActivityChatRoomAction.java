/*
 * Rx callback that pairs each emitted EMChatRoom with the LiveInfo captured at create and passes
 * both to MainActivity.onResumeRoomResult.
 */
package tv.passby.live.ui.activities;

import com.hyphenate.chat.EMChatRoom;

import rx.functions.Action1;

import tv.passby.live.entity.LiveInfo;

final class MainActivityChatRoomAction implements Action1 {
    private final MainActivity activity;
    /**
     * Fixed for the lifetime of the action, so every emitted room is reported against the same
     * LiveInfo.
     */
    private final LiveInfo info;

    private MainActivityChatRoomAction(MainActivity mainActivity, LiveInfo liveInfo) {
        this.activity = mainActivity;
        this.info = liveInfo;
    }

    public static Action1 create(MainActivity mainActivity, LiveInfo liveInfo) {
        return new MainActivityChatRoomAction(mainActivity, liveInfo);
    }

    @Override
    public void call(Object obj) {
        this.activity.onResumeRoomResult(this.info, (EMChatRoom) obj);
    }
}

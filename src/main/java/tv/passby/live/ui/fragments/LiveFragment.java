/*
 * Drives the chat overlay of a live stream for both the broadcaster and a viewer. It reads the
 * LiveInfo passed in the fragment arguments, fills the top bar (anchor, country, viewer count,
 * income, rank icons), joins the chat room for viewers and inflates one of two input bars. Chat,
 * praise, gift and command messages arrive through RxBus subscriptions. They are filtered by room
 * id and by the live's start time, then appended to the shared messages list that ChatListAdapter
 * renders. Outgoing chat, hearts and gifts go through LiveApi and only run once hasJoinedRoom is
 * true, while a delayed Handler message pops a share tip and onDestroy tears all of this down.
 */
package tv.passby.live.ui.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import tv.passby.live.AppContext;
import tv.passby.live.R;
import tv.passby.live.RxBus;
import tv.passby.live.entity.Gift;
import tv.passby.live.entity.LiveCountry;
import tv.passby.live.entity.LiveInfo;
import tv.passby.live.entity.SysMsg;
import tv.passby.live.entity.User;
import tv.passby.live.result.live.CmdMessageResult;
import tv.passby.live.result.live.GiftItemResult;
import tv.passby.live.result.live.LiveEndResult;
import tv.passby.live.result.live.MessageResult;
import tv.passby.live.result.live.PraiseResult;
import tv.passby.live.result.user.FocusResult;
import tv.passby.live.ui.activities.LiveActivity;
import tv.passby.live.ui.activities.MyAccountActivity;
import tv.passby.live.ui.activities.TuhaoListActivity;
import tv.passby.live.ui.activities.ViewerListActivity;
import tv.passby.live.ui.widget.GiftPanel;
import tv.passby.live.ui.widget.LiveTopLayout;
import tv.passby.live.ui.widget.NetImageView;
import tv.passby.live.ui.widget.ShareSheet;
import tv.passby.live.ui.widget.UserIconView;
import tv.passby.live.ui.widget.UserInfoDialog;
import tv.passby.live.ui.widget.ViewerInputBarLayout;
import tv.passby.live.ui.widget.gift.BigGiftShowLayout;
import tv.passby.live.ui.widget.gift.GiftShowLayout;

import tyrantgit.widget.HeartLayout;

import unnamed.BaseRecyclerAdapter;
import unnamed.ChatListAdapter;
import unnamed.ExceptionLogger;
import unnamed.FlagHolder;
import unnamed.InputBarController;
import unnamed.JsonParser;
import unnamed.LiveApi;
import unnamed.LiveNavigator;
import unnamed.Logger;
import unnamed.PageTracker;
import unnamed.PasswordEncoder;
import unnamed.PreferenceUtil;
import unnamed.RecyclerViewHolder;
import unnamed.RxViewClicks;
import unnamed.ShareParams;
import unnamed.ShareTipController;
import unnamed.ShareTipPopup;
import unnamed.SubscriptionManager;
import unnamed.ToastUtil;
import unnamed.UserApi;

/**
 * 直播界面
 */
public class LiveFragment extends Fragment implements View.OnClickListener{

    /**
     * LiveApi taken from the app component; every chat-room operation goes through it: join, quit,
     * loading gifts and sending chat, praise and gift messages.
     */
    private LiveApi chatRepository;
    /**
     * Used only to follow the anchor from the attention button.
     */
    private UserApi userRepository;
    /**
     * Read from the "is_host" argument. It decides which input bar is inflated, whether the
     * chat-room join is skipped, and which way handleLiveEndMessage compares user ids.
     */
    private boolean isHost;
    private String liveId;
    private String liveUid;
    private LiveInfo liveInfo;
    private User anchor;
    /**
     * True for the host from the start, and for a viewer once onJoinRoom receives a room. While
     * false, incoming message batches are ignored and chat, praise and gifts are not sent.
     */
    private boolean hasJoinedRoom;
    /**
     * Collects the Rx subscriptions made here so that onDestroy can clear them together.
     */
    private SubscriptionManager subscriptions;
    /**
     * One list shared by every handler. Each append is followed by chatAdapter.setMessages with
     * this same list, so the adapter always receives the full history.
     */
    private List<EMMessage> messages=new ArrayList<>();
    private ChatListAdapter chatAdapter;
    private User currentUser;
    private TextView userIdView;
    /**
     * Built in initFromArguments before either input bar is inflated, because both ShareSheet
     * constructors take it.
     */
    private ShareParams shareParams;
    /**
     * Created only when the role's share-tip preference is still true, and the delayed tip message
     * is only scheduled in that case.
     */
    private ShareTipController shareTipController;
    /**
     * Cached in onAttach. It is used for preferences, dialogs and the share-tip popup.
     */
    private Context context;

    /**
     * Handles message what 1, which initFromArguments schedules after setup. If a viewer is
     * typing, the tip is not shown over the keyboard; pendingShareTip is set instead and
     * onKeyboardHidden shows it later.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if(isHost||!isKeyboardShown) {
                        showShareTip();
                    }else{
                        pendingShareTip=true;
                    }
                    break;
            }
        }
    };


    /**
     * Once set it stays set, so each later keyboard hide calls showShareTip again; that method
     * first dismisses any tip already anchored on the share button.
     */
    private boolean pendingShareTip;
    /**
     * Changed only by the viewer input-bar listener, so for the host it stays false and the tip is
     * never deferred.
     */
    private boolean isKeyboardShown;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context=context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before onCreateView, where initFromArguments calls subscribeEvents, which
        // adds to it.
        subscriptions=new SubscriptionManager(new CompositeSubscription());

        // Cached once. Later permission changes (can_talk, can_live) are written onto this same
        // object.
        currentUser= AppContext.getInstance().getCurrentUser();

        chatRepository=AppContext.getInstance().getAppComponent().getLiveApi();
        userRepository=AppContext.getInstance().getAppComponent().getUserApi();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bindViews has to run before initFromArguments, which uses hostInfoView, the two
        // ViewStubs and heartRangeView found there.
        View view=inflater.inflate(R.layout.fragment_live,container,false);
        bindViews(view);
        initFromArguments(savedInstanceState);
        return view;
    }

    /**
     * Views from fragment_live, assigned in bindViews.
     */
    CoordinatorLayout coordinatorLayout;
    RecyclerView messageListView;
    ViewStub viewerInputBarStub;
    ViewStub hostInputBarStub;
    NetImageView loadingView;
    GiftShowLayout giftShowLayout;
    BigGiftShowLayout bigGiftShowLayout;
    HeartLayout heartLayout;
    View heartRangeView;
    LiveTopLayout hostInfoView;
    View joinRoomLoadingView;
    View retryJoinRoomView;

    private void bindViews(View view) {
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinatorLayout);
        messageListView = (RecyclerView) view.findViewById(R.id.listView);
        viewerInputBarStub = (ViewStub) view.findViewById(R.id.viewerInputBar);
        hostInputBarStub = (ViewStub) view.findViewById(R.id.hostInputBar);
        loadingView = (NetImageView) view.findViewById(R.id.loadingView);
        giftShowLayout = (GiftShowLayout) view.findViewById(R.id.giftShowLayout);
        bigGiftShowLayout = (BigGiftShowLayout) view.findViewById(R.id.bigGiftShowLayout);
        heartLayout = (HeartLayout) view.findViewById(R.id.heartLayout);
        heartRangeView = view.findViewById(R.id.heartRangeView);
        hostInfoView = (LiveTopLayout) view.findViewById(R.id.hostInfoView);
        joinRoomLoadingView = view.findViewById(R.id.joinRommLoadingView);
        retryJoinRoomView = view.findViewById(R.id.retryJoinRoomView);

        // The retry view routes to onClick, which starts a new chat-room join.
        retryJoinRoomView.setOnClickListener(this);

        // Each tap first passes through mapHeartTap, which adds a local heart for every tap.
        // throttleFirst then lets at most one tap per 400 ms reach onHeartTap. Example: taps at 0,
        // 100, 350 and 450 ms draw four hearts but send praises only for the taps at 0 and 450.
        RxViewClicks.clicks(heartRangeView)
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::mapHeartTap)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .subscribe(this::onHeartTap);
    }

    /**
     * Returns a placeholder value so the stream carries an item past map; onHeartTap ignores it.
     */
    Integer mapHeartTap(Void aVoid) {
        changeHeartColor();
        return 1;
    }

    /**
     * Sends the color index fixed by changeHeartColor, so other clients draw the same color
     * through handlePraiseMessage.
     */
    void onHeartTap(Integer integer) {
        sendPraise(heartColorIndex);
    }

    /**
     * The tip appears only when liveInfo is null or the live type is a multiple of three, which is
     * the same rule that keeps the share button visible. Any existing tip on the button is
     * dismissed first. The host and the viewer get different texts.
     */
    private void showShareTip(){
        if(liveInfo==null||liveInfo.getLive_type()%3==0) {
            shareTipController.findAndDismiss(shareButton);
            ShareTipPopup.Builder builder = new ShareTipPopup.Builder(context, shareButton, coordinatorLayout, isHost ?
                    "让更多的人看到你在直播" : "觉得不错就分享一下吧", 0);
            builder.setColor(ContextCompat.getColor(context, R.color.colorBase));
            shareTipController.setTip(builder.build());
        }
    }


    /**
     * Nothing is bound when the fragment has no arguments. bindTopViews must run before
     * bindLiveInfo, which writes into the top-bar fields. shareParams must exist before the input
     * bar is inflated.
     */
    protected void initFromArguments(Bundle savedInstanceState) {
        if (getArguments() != null) {

            bindTopViews();
            subscribeEvents();

            isHost =getArguments().getBoolean("is_host",false);
            liveInfo= (LiveInfo) getArguments().getSerializable("data");
            if(liveInfo!=null){

                liveId = liveInfo.getLive_id();
                liveUid = liveInfo.getLive_uid();

                chatRepository.updateLiveInfo(liveInfo);

                anchor = liveInfo.getUser();
                // The title is formatted with the anchor name and the country name, or an empty
                // string when there is no country. liveInfo.getUser() is dereferenced here, so the
                // data must carry a user.
                shareParams=new ShareParams(AppContext.getInstance().getString(R.string.share_title_live_ing,
                        anchor.getName(),
                        liveInfo.getCountry()==null || TextUtils.isEmpty(liveInfo.getCountry().getName())?"":liveInfo.getCountry().getName()),
                        AppContext.getInstance().getString(R.string.share_content_live_ing)
                        ,anchor.getId(),liveInfo.getLive_id());

                // The host counts as joined at once and does not join here. A viewer starts an
                // asynchronous join that completes in onJoinRoom.
                if(isHost){
                    hasJoinedRoom=true;
                    initHostInputBar();
                } else {
                    joinChatRoom();
                    initViewerInputBar();

                    // Only viewers get the tap area that sends hearts.
                    heartRangeView.setVisibility(View.VISIBLE);


                    // The gift list is requested up front. Its result arrives as a GiftItemResult
                    // through RxBus into onGiftItems, which needs the giftPanel created just above
                    // by initViewerInputBar.
                    chatRepository.loadGiftList();
                }

                bindLiveInfo(liveInfo);

                // Seeds the chat list with the live's system messages. It only takes effect on
                // this first call, while chatAdapter is still null.
                addSysMessages(liveInfo.getSystemMsgs());

                // The host and the viewer have separate preference keys; shareLive sets the
                // matching key to false once the user shares.
                if(isHost){
                    if(PreferenceUtil.getBoolean(context,"show_share_tip_for_host",true)) {
                        shareTipController = new ShareTipController(LiveFragment::onShareTipToggle);
                    }
                }else{
                    if(PreferenceUtil.getBoolean(context,"show_share_tip_for_viewer",true)) {
                        shareTipController = new ShareTipController(LiveFragment::onShareTipToggle);
                    }
                }

                if(shareTipController!=null){
                    // The tip fires after 10000 ms for the host and 60000 ms for a viewer. The
                    // same what value 1 is removed in shareLive and onDestroy.
                    handler.sendEmptyMessageDelayed(1,isHost?10000:60000);
                }

            }
        }
    }

    /**
     * Toggle callback for the share tip; it does nothing.
     */
    static void onShareTipToggle(View view, int position, boolean shown) {
    }

    /**
     * Null updates are ignored. Otherwise setLiveInfo is posted to a Handler on the calling
     * thread's looper, so it runs after the current message.
     */
    public void onLiveInfo(final LiveInfo info){
        if(info!=null){
            new Handler().post(() -> setLiveInfo(info));
        }
    }

    /**
     * Replaces liveInfo and rebinds the top bar. addSysMessages adds nothing here because the
     * adapter already exists. joinChatRoom is a no-op when the room is already joined or a join is
     * in progress, which is always the case for the host.
     */
    void setLiveInfo(LiveInfo info) {
        liveInfo=info;
        chatRepository.updateLiveInfo(liveInfo);
        anchor = liveInfo.getUser();
        bindLiveInfo(liveInfo);
        addSysMessages(liveInfo.getSystemMsgs());
        joinChatRoom();
    }

    /**
     * Subscribes to four bus event types. add returns the manager, so the calls chain.
     * PraiseResult is routed to a handler that does nothing.
     */
    private void subscribeEvents(){
        subscriptions.add(RxBus.getInstance().toObservable(PraiseResult.class)
                .subscribe(LiveFragment::onPraiseResult))
                .add(RxBus.getInstance().toObservable(MessageResult.class)
                        .subscribe(this::onMessageResult))
                .add(RxBus.getInstance().toObservable(CmdMessageResult.class)
                        .subscribe(this::onCmdMessageResult))
                .add(RxBus.getInstance().toObservable(GiftItemResult.class)
                        .subscribe(this::onGiftItems)
                );
    }

    /**
     * Handler for PraiseResult events; it does nothing.
     */
    static void onPraiseResult(PraiseResult praiseResult) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.userIconView:
                showUserInfoDialog();
                break;
            // joinChatRoom only starts when the room is neither joined nor joining. The loading
            // view stays up until onJoinRoom hides it.
            case R.id.retryJoinRoomView:
                joinChatRoom();
                retryJoinRoomView.setVisibility(View.GONE);
                joinRoomLoadingView.setVisibility(View.VISIBLE);
                break;
            case R.id.viewerCountView:
                LiveNavigator.openActivity(getActivity(),ViewerListActivity.class);
                break;
            case R.id.attentionView:
                // Follows the anchor; the outcome is handled in onFocusResult.
                subscriptions.add(userRepository.focusUser(anchor)
                        .subscribe(this::onFocusResult));
                break;
            case R.id.mileageCountView:
                LiveNavigator.openActivity(getActivity(),TuhaoListActivity.class);
                break;
        }
    }

    /**
     * A non-null focusIds means the follow succeeded. The button is then hidden, the follow is
     * tracked, and a "关注了主播" system message is both sent to the room and appended locally.
     */
    void onFocusResult(FocusResult focusResult) {
        if(focusResult.focusIds!=null){
            anchor.setIs_focus(true);
            attentionView.setVisibility(View.GONE);
            PageTracker.getInstance().trackFocus(focusResult.focusIds,anchor.getId());
            ToastUtil.show(focusResult.msg);

            EMMessage systemMessage = createSystemMessage(currentUser.getName() + "关注了主播");

            chatRepository.sendMessage(systemMessage);

            messages.add(systemMessage);
            chatAdapter.setMessages(messages);
        }

    }

    UserInfoDialog userInfoDialog;
    /**
     * The anchor's dialog is created once and reused. Its focus listener keeps the attention
     * button in step with the follow state.
     */
    private void showUserInfoDialog() {
        if(anchor!=null) {
            if (userInfoDialog == null) {
                userInfoDialog = new UserInfoDialog(getActivity(), anchor,true);
                userInfoDialog.setOnFocusChangedListener(this::setAttentionVisible);
            }

            userInfoDialog.show();
        }
    }

    /**
     * A true value hides the attention button and false shows it.
     */
    void setAttentionVisible(boolean visible) {
        attentionView.setVisibility(visible?View.GONE:View.VISIBLE);
    }

    private ArrayList<User> rankUsers=new ArrayList<>();
    private BaseRecyclerAdapter<User> rankAdapter;

    /**
     * Vertical list. ChatListAdapter receives isHost and the list view itself.
     */
    private void initMessageList(){
        messageListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        chatAdapter = new ChatListAdapter(getActivity(),isHost,messageListView);
        messageListView.setAdapter(chatAdapter);
    }

    /**
     * Only the first call, while chatAdapter is null, builds the list. It adds every non-empty
     * system text, and for the host a hint about black screens. Later calls do nothing, so system
     * messages in later LiveInfo updates are not shown.
     */
    private void addSysMessages(List<SysMsg> sysMsgs){
        if(chatAdapter==null){
            initMessageList();
            if(sysMsgs!=null){
                for(SysMsg sysMsg:sysMsgs){
                    if(!TextUtils.isEmpty(sysMsg.text))
                        messages.add(createSystemMessage(sysMsg.text));
                }
            }

            if(isHost){
                messages.add(createSystemMessage("出现黑屏,可尝试切换摄像头"));
            }

            chatAdapter.setMessages(messages);
        }
    }

    /**
     * Builds a local chat-room text message addressed to the room id, marked with extMsgType 1 and
     * the shared system sender info. liveInfo must be non-null.
     */
    private EMMessage createSystemMessage(String text) {
        EMMessage message = EMMessage.createTxtSendMessage(text,liveInfo.getRoom_id());
        message.setChatType(EMMessage.ChatType.ChatRoom);
        message.setAttribute("extMsgType", 1);
        message.setAttribute("extMsgUserInfo",getSystemUserInfo());
        return message;
    }

    JSONObject systemUserInfo;
    /**
     * Built lazily once and shared by every system message. The nickname comes from the
     * system_message string; a JSONException is only printed.
     */
    private JSONObject getSystemUserInfo() {
        if(systemUserInfo==null){
            systemUserInfo=new JSONObject();
            try {
                systemUserInfo.put("extUserInfoNickName", getString(R.string.system_message));
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        return systemUserInfo;
    }


    /**
     * A null list is ignored. The adapter is created and attached on the first non-null call. The
     * first three positions get a badge looked up by name; for example, position 1 resolves
     * "live_tuhao_icon_1" in mipmap.
     */
    private void setRankUsers(List<User> users) {
        if(users!=null){

            if(rankAdapter==null) {
                rankAdapter =new BaseRecyclerAdapter<User>(getActivity(), R.layout.live_tuhao_icon) {
                    @Override
                    public void convert(RecyclerViewHolder holder, final User item, final int position, int viewType) {
                        holder.getNetImageView(R.id.userIconView).setUrl(item.getIcon());
                        ImageView subIconView = holder.getImageView(R.id.subIconView);
                        if(position<3){
                            subIconView.setVisibility(View.VISIBLE);
                            subIconView.setImageResource(getResources().getIdentifier("live_tuhao_icon_"+position,"mipmap",getActivity().getPackageName()));
                        }else {
                            subIconView.setVisibility(View.GONE);
                        }

                        holder.itemView.setOnClickListener(view -> onUserClick(item, view));
                    }
                };
                rankListView.setAdapter(rankAdapter);
            }

            // Appends to the existing list rather than replacing it; handleRankMessage is the path
            // that replaces it.
            rankUsers.addAll(users);
            rankAdapter.setData(rankUsers);
        }
    }

    /**
     * Opens a new dialog on every tap, unlike the anchor's dialog, which is cached.
     */
    void onUserClick(User item,View v){
        new UserInfoDialog(context,item,true).show();
    }

    /**
     * The country text is only set when the name is non-empty, otherwise the previous text
     * remains. setViewerCount also writes the count back into liveInfo.
     */
    private void bindLiveInfo(LiveInfo info) {

        bindHostInfo(info.getUser());

        LiveCountry country=info.getCountry();
        if(country!=null&&!TextUtils.isEmpty(country.getName())){
            countryView.setText(country.getName());
        }
        setRankUsers(info.getRankUsers());
        viewerCountView.setVisibility(View.VISIBLE);
        setViewerCount(info.getViewer_num());
        mileageCountView.setVisibility(View.VISIBLE);
        setMileageCount(info.getIncome());
    }

    private UserIconView userIconView;
    private TextView userNameView;
    private View attentionView;
    private TextView countryView;
    private TextView viewerCountView;
    private TextView mileageCountView;
    private RecyclerView rankListView;

    /**
     * Looks up the children of hostInfoView. The rank icons scroll horizontally, and four top-bar
     * views route their clicks to onClick.
     */
    private void bindTopViews(){
        userIconView = (UserIconView)hostInfoView.findViewById(R.id.userIconView);
        userNameView = (TextView)hostInfoView.findViewById(R.id.userNameView);
        attentionView = hostInfoView.findViewById(R.id.attentionView);
        countryView = (TextView)hostInfoView.findViewById(R.id.countryView);
        viewerCountView = (TextView)hostInfoView.findViewById(R.id.viewerCountView);
        mileageCountView = (TextView)hostInfoView.findViewById(R.id.mileageCountView);
        rankListView = (RecyclerView)hostInfoView.findViewById(R.id.tuhaoIconListView);
        rankListView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));
        userIdView = (TextView)hostInfoView.findViewById(R.id.userIdView);

        userIconView.setOnClickListener(this);
        attentionView.setOnClickListener(this);
        viewerCountView.setOnClickListener(this);
        mileageCountView.setOnClickListener(this);
    }

    /**
     * The ID line is "护照号:" plus the id, followed by a newline and the current date in yyyy.MM.dd;
     * if formatting the date throws, the date line is left out. The attention button shows only
     * when the anchor is not followed and is not the current user, so it is hidden on the host's
     * own live.
     */
    private void bindHostInfo(User user){
        if(user!=null){
            userIconView.setUrl(user.getIcon());
            userNameView.setText(user.getName());

            String userId = "护照号:"+user.getId();
            try {
                userId+=("\n"+ PasswordEncoder.currentDate("yyyy.MM.dd"));
            }catch (Exception e){

            }
            userIdView.setText(userId);

            boolean shouldShowAttention = !user.is_focus()&&!currentUser.getId().equals(user.getId());
            attentionView.setVisibility(shouldShowAttention?View.VISIBLE:View.GONE);
        }
    }

    /**
     * Host bar: camera switch, close and share. For example, live type 4 gives 4 % 3 = 1, so the
     * share button is hidden, while type 6 keeps it.
     */
    private void initHostInputBar() {
        hostInputBar=hostInputBarStub.inflate();
        shareMenu=new ShareSheet(getActivity(),coordinatorLayout,hostInputBar,shareParams);
        hostInputBar.findViewById(R.id.changeCamera).setOnClickListener(hostBarClickListener);
        hostInputBar.findViewById(R.id.closeBtn).setOnClickListener(hostBarClickListener);
        shareButton=hostInputBar.findViewById(R.id.shareBtn);
        shareButton.setOnClickListener(hostBarClickListener);

        if(liveInfo!=null&&liveInfo.getLive_type()%3!=0){
            shareButton.setVisibility(View.GONE);
        }
    }

    /**
     * closeBtn collapses whichever panel is open. changeCamera is ignored until
     * setCameraSwitchListener has supplied a listener.
     */
    private View.OnClickListener hostBarClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.closeBtn:
                    closeOpenPanel();
                    break;
                case R.id.shareBtn:
                    shareLive();
                    break;
                case R.id.changeCamera:
                    if(cameraSwitchListener!=null){
                        cameraSwitchListener.switchCamera();
                    }
                    break;
            }
        }

    };
    private CameraSwitchListener cameraSwitchListener;
    private View hostInputBar;
    /**
     * Created only for viewers, so closeOpenPanel and onDestroy null-check it or what owns it.
     */
    private GiftPanel giftPanel;
    private ShareSheet shareMenu;

    /**
     * Once the user shares, the tip is dismissed, the pending timer is removed and the role's
     * preference is stored as false, so later lives never schedule the tip. Both input bars create
     * shareMenu, so it is set here.
     */
    private void shareLive(){
        if(shareTipController!=null) {
            shareTipController.findAndDismiss(shareButton);
            handler.removeMessages(1);
            PreferenceUtil.putBoolean(context,isHost?"show_share_tip_for_host":"show_share_tip_for_viewer",false);
        }

        shareMenu.showSheet();
    }

    public void setCameraSwitchListener(CameraSwitchListener listener) {
       cameraSwitchListener=listener;
    }

    /**
     * Viewer bar. The same live-type rule as the host bar hides the share button.
     */
    private void initViewerInputBar() {

        viewerInputBar = (ViewerInputBarLayout) viewerInputBarStub.inflate();

        giftPanel = new GiftPanel(getActivity(), coordinatorLayout,viewerInputBar, giftPanelListener);
        // Shows the cached user balance until onGiftItems replaces it with the server value.
        giftPanel.setMoney(currentUser.getMoney()+"");

        shareMenu = new ShareSheet(getActivity(), coordinatorLayout,viewerInputBar, shareParams);
        inputBox = (EditText)viewerInputBar.findViewById(R.id.inputBox);
        // Starts without focus, so onKeyboardShown only reacts once the user actually taps the
        // input box.
        inputBox.clearFocus();
        closeButton = viewerInputBar.findViewById(R.id.closeBtn);
        giftButton = viewerInputBar.findViewById(R.id.giftBtn);
        shareButton = viewerInputBar.findViewById(R.id.shareBtn);
        sendButton = viewerInputBar.findViewById(R.id.sentBtn);

        if(liveInfo!=null&&liveInfo.getLive_type()%3!=0){
            shareButton.setVisibility(View.GONE);
        }

        giftButton.setOnClickListener(viewerBarClickListener);
        closeButton.setOnClickListener(viewerBarClickListener);
        shareButton.setOnClickListener(viewerBarClickListener);
        sendButton.setOnClickListener(viewerBarClickListener);

        // onKeyboardShown acts only when inputBox has focus. It swaps the bar's buttons for send,
        // posts FlagHolder(true) and slides the top bar out. onKeyboardHidden reverses this, and
        // closeBtn becomes INVISIBLE so it keeps its space.
        inputBarController = new InputBarController(getActivity(),viewerInputBar, new InputBarController.Listener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                if (inputBox.hasFocus()) {
                    RxBus.getInstance().post(new FlagHolder(true));
                    closeButton.setVisibility(View.GONE);
                    giftButton.setVisibility(View.GONE);
                    shareButton.setVisibility(View.GONE);
                    sendButton.setVisibility(View.VISIBLE);
                    hostInfoView.slideOut();
                    isKeyboardShown=true;
                }
            }

            @Override
            public void onKeyboardHidden() {
                RxBus.getInstance().post(new FlagHolder(false));
                inputBox.clearFocus();
                closeButton.setVisibility(View.INVISIBLE);
                giftButton.setVisibility(View.VISIBLE);
                // Restores share only under the live-type rule; otherwise it would reappear for
                // lives where it was hidden.
                if(liveInfo!=null&&liveInfo.getLive_type()%3==0) {
                    shareButton.setVisibility(View.VISIBLE);
                }
                sendButton.setVisibility(View.GONE);
                hostInfoView.slideIn();
                isKeyboardShown=false;

                if(pendingShareTip){
                    showShareTip();
                }
            }
        });

    }

    private EditText inputBox;
    private View closeButton;
    private View giftButton;
    private View shareButton;
    private View sendButton;
    /**
     * Routes the viewer bar's share, gift and send buttons to onInputBarClick.
     */
    private View.OnClickListener viewerBarClickListener = this::onInputBarClick;

    void onInputBarClick(View v) {

        switch (v.getId()) {
            case R.id.shareBtn:
                shareLive();
                break;
            case R.id.giftBtn:
                showGiftPanel();
                break;
            case R.id.sentBtn:
                sendMessage();
                break;
        }
    }

    /**
     * The chat list is hidden while the gift sheet is open and restored in onSheetClosed. The
     * gifts are reloaded when the panel still has no pages.
     */
    private void showGiftPanel() {
        messageListView.setVisibility(View.INVISIBLE);
        giftPanel.expandSheet();
        if(!giftPanel.hasPages()) {
            chatRepository.loadGiftList();
        }
    }
    private InputBarController inputBarController;
    /**
     * The checks run in order: muted user, blacklisted, not yet joined. Only when all pass does
     * giveGift run with the anchor uid and gift id, and its result goes to onGift.
     */
    GiftPanel.GiftPanelListener giftPanelListener = new GiftPanel.GiftPanelListener() {
        @Override
        public void onGiftConfirmed(Gift gift) {
            if(!currentUser.isCan_talk()){
                ToastUtil.show(getString(R.string.global_no_talk));
            }else if(liveInfo.is_black()){
                ToastUtil.show(getString(R.string.be_defriend));
            }else if(!hasJoinedRoom){
                ToastUtil.show("请稍等,正在加入直播间");
            }else{
                subscriptions.add(chatRepository.giveGift(liveInfo.getLive_uid(), gift.getId())
                        .subscribe(LiveFragment.this::onGift));
            }
        }

        @Override
        public void onSheetClosed() {
            messageListView.setVisibility(View.VISIBLE);
        }
    };



    private ViewerInputBarLayout viewerInputBar;




    /**
     * Requires a joined room and liveInfo. Muted or blacklisted users get a toast. The box is
     * cleared before the emptiness check, so a whitespace-only entry is discarded silently. The
     * sent message is appended locally, then saved with the sender and anchor ids.
     */
    private void sendMessage() {
        if(hasJoinedRoom&&liveInfo!=null) {
            if(!currentUser.isCan_talk()){
                ToastUtil.show(getString(R.string.global_no_talk));
            }else if(liveInfo.is_black()){
                ToastUtil.show(getString(R.string.be_defriend));
            }else {
                String message = inputBox.getText().toString().trim();
                inputBox.setText("");
                if (!TextUtils.isEmpty(message)) {
                    subscriptions.add(chatRepository.sendChatMessage(liveInfo.getRoom_id(), message)
                            .map(this::appendMessage)
                            .flatMap(sentMessage -> buildTextObservable(message, sentMessage))
                            .subscribe());
                }
            }
        }
    }

    /**
     * A null message passes through unchanged, so buildTextObservable can skip the save.
     */
    EMMessage appendMessage(EMMessage message) {
        if(message!=null){
            messages.add(message);
            chatAdapter.setMessages(messages);
        }

        return message;
    }

    /**
     * With no sent message it returns Observable.empty, which completes at once, so nothing is
     * saved.
     */
    Observable buildTextObservable(String message, EMMessage sentMessage) {
        Observable additionalObservable = Observable.empty();
        if(sentMessage!=null){
            additionalObservable = chatRepository.saveChatMessage(currentUser.getId(), anchor.getId(), message);
        }
        return additionalObservable;
    }


    /**
     * Built once by showTopUpDialog and then reused.
     */
    AlertDialog topUpDialog;

    /**
     * Nine colors. Praise messages carry an index into this array, and handlePraiseMessage reads
     * it back, so both ends depend on this order and length.
     */
    private String[] heartColors = { "#fa6b67", "#70ca5d", "#14acd5", "#b873bd", "#ffeb3b", "#9c27b0", "#48d4b5", "#ff5722", "#ee85c2" };
    private Random random=new Random();
    /**
     * Stays -1 until the first tap, then stays fixed for the fragment's life, so one user's hearts
     * keep one color.
     */
    int heartColorIndex=-1;
    /**
     * Passed to sendPraise. It is cleared after the first non-null returned message, and only that
     * first praise is shown in the chat list.
     */
    private boolean isFirstPraise=true;

    /**
     * Prevents a second join from starting while one is in flight; onJoinRoom resets it.
     */
    private boolean isJoiningRoom=false;


    /**
     * For example, if random picks 3, every heart from this user is "#b873bd".
     */
    public void changeHeartColor() {
        if (heartColorIndex < 0) {
            heartColorIndex = random.nextInt(heartColors.length);
        }
        heartLayout.addHeart(Color.parseColor(heartColors[heartColorIndex]));
    }

    /**
     * Does nothing until the room is joined.
     */
    private void sendPraise(int colorIndex) {
        if (hasJoinedRoom&&liveInfo!=null) {
            subscriptions.add(chatRepository.sendPraise(liveInfo.getRoom_id(),colorIndex, isFirstPraise)
                    .subscribe(this::addMessageOnce));
        }
    }

    /**
     * Lists only the first praise message; later ones are dropped from the list.
     */
    void addMessageOnce(EMMessage emMessage) {
        if(emMessage!=null&&isFirstPraise){
            isFirstPraise=false;
            messages.add(emMessage);
            chatAdapter.setMessages(messages);
        }
    }


    /**
     * Implemented by whoever hosts the fragment to switch the camera from the host bar.
     */
    public interface CameraSwitchListener{
        void switchCamera();
    }

    /**
     * A null list is ignored. giftPanel exists only for viewers, and only viewers trigger the
     * initial load.
     */
    void onGiftItems(GiftItemResult giftItemResult) {
        if(giftItemResult.list!=null) {
            giftPanel.setGifts(giftItemResult.list);
            giftPanel.setMoney(giftItemResult.money);
        }
    }

    /**
     * Skips messages older than liveInfo.getNow() and messages addressed to another room, then
     * branches on extMsgType. Messages with extMesIsNoNeedShow set to 1 are processed but not
     * listed. The adapter is refreshed once per batch. Any throwable is logged, which stops
     * processing of the rest of that batch.
     */
    public synchronized void onMessageResult(MessageResult result) {
        try {
            if(hasJoinedRoom&&result.messages!=null&&liveInfo!=null) {

                for (EMMessage message : result.messages) {

                    // For example, with now 1000, a message timed 999 is skipped.
                    if(message.getMsgTime()<liveInfo.getNow()){
                        continue;
                    }

                    if (!message.getTo().equals(liveInfo.getRoom_id())) {
                        continue;
                    }

                    int systemMsgType=message.getIntAttribute("extMsgType",0);

                    switch (systemMsgType){
                        case 2:
                            //systemMsgType=2赞
                            handlePraiseMessage(message);
                            break;
                        case 3:
                            //systemMsgType=3礼物
                            if(handleGiftMessage(message)){
                                continue;
                            }
                            break;
                        case 0:
                            //普通聊天消息,检测聊天内容是否合法，不合法则不显示
                            EMTextMessageBody textBody = (EMTextMessageBody) message.getBody();
                            if(!AppContext.getInstance().isContentAllowed(textBody.getMessage())){
                                continue;

                            }
                            break;
                    }

                    // The attribute name is spelled "extMes..." here, and the sender's key must
                    // match it exactly.
                    if(1!=message.getIntAttribute("extMesIsNoNeedShow",0)) {
                        messages.add(message);
                    }
                }

                chatAdapter.setMessages(messages);
            }
        } catch (Throwable e) {
            Logger.log(e);
        }
    }

    /**
     * Returns true when the message should be left out of the chat list. The signature is the
     * concatenation of message id, gift id, price, type and a fixed suffix, run through
     * PasswordEncoder.encode twice and compared with gift.getTemp(). The sender fields are copied
     * from extMsgUserInfo before the gift is shown. An exception is logged and returns false, so
     * the message is still listed.
     */
    private boolean handleGiftMessage(EMMessage message) {
        if(message.getMsgTime()<liveInfo.getNow()){
            return true;
        }

        try {
            JSONObject jsonObject = message.getJSONObjectAttribute("extMsgDetailInfo");

            if (jsonObject == null) {
                return true;
            }

            Gift gift = JsonParser.parseGift(jsonObject.toString());

            // 校验礼物签名,不一致则不显示
            StringBuilder tempSb = new StringBuilder();
            tempSb.append(gift.getMessageId())
                    .append(gift.getGift_id())
                    .append(gift.getPrice())
                    .append(gift.getType())
                    .append("we are gift");

            String temp = PasswordEncoder.encode(
                    PasswordEncoder.encode(tempSb.toString())
            );

            if (!gift.getTemp().equals(temp)) {
                return true;
            }

            JSONObject jsonObjectUserInfo = message.getJSONObjectAttribute("extMsgUserInfo");

            gift.setUserId(jsonObjectUserInfo.optString("extUserInfoUid"));
            gift.setUserIcon(jsonObjectUserInfo.optString("extUserInfoHeadPicSrc"));
            gift.setUserName(jsonObjectUserInfo.optString("extUserInfoNickName"));

            showGift(gift);

            return false;
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
        return false;
    }

    /**
     * The praise id indexes heartColors. Out-of-range ids are ignored, for example 9 with nine
     * colors, and a missing key reads as 0, the first color.
     */
    private void handlePraiseMessage(EMMessage message){

        try {
            JSONObject jsonObject = message.getJSONObjectAttribute("extMsgDetailInfo");
            int praiseType = jsonObject.optInt("extPraiseInfoPraiseId");
            if(praiseType>=0&&praiseType<heartColors.length){
                heartLayout.addHeart(Color.parseColor(heartColors[praiseType]));
            }
        } catch (HyphenateException e) {
            ExceptionLogger.logException(e);
        }


    }

    /**
     * Skips old messages. Messages from "admin" are dispatched by chatCmdSysMessageType; "101"
     * (mute) is handled for any room, all others only for this room. A message from any other
     * sender ends the loop with break, so later messages in that batch are not examined.
     */
    public synchronized void onCmdMessageResult(CmdMessageResult cmdMessageResult) {
        try {
            if(hasJoinedRoom&&cmdMessageResult.messages!=null&&liveInfo!=null) {
                for (EMMessage message : cmdMessageResult.messages) {

                    if(message.getMsgTime()<liveInfo.getNow()){
                        continue;
                    }

                    //系统消息为admin,根据chatCmdSysMessageType来区分操作
                    if (message.getFrom().equals("admin")) {
                        String chatCmdSysMessageType = message.getStringAttribute("chatCmdSysMessageType","");

                        //禁言和解除禁言不判断是否是当前直播间

                        if(chatCmdSysMessageType.equals("101")){
                            handleSpeakMessage(message);
                        }else if(message.getTo().equals(liveInfo.getRoom_id())){
                            //以下只处理当前直播间的消息
                            switch (chatCmdSysMessageType){
                                case "200":
                                    //结束直播
                                    handleLiveEndMessage(message);
                                    break;
                                case "201":
                                    //观看用户数量
                                    handleViewerNumMessage(message);
                                    break;
                                case "202":
                                    //排行榜
                                    handleRankMessage(message);
                                    break;
                                case "203":
                                    //收入
                                    handleIncomeMessage(message);
                                    break;
                                case "102":
                                    handleBlackMessage(message);
                                    break;
                                case"103":
                                    handleCloseMessage(message);
                                    break;

                            }
                        }

                    }else{
                        break;
                    }
                }
            }
        } catch (Throwable e) {
            Logger.log(e);
        }
    }



    /**
     * "1" means the user may talk; any other value mutes them. The change is announced as a local
     * system message.
     */
    private void handleSpeakMessage(EMMessage message) {
        String isSpeak = message.getStringAttribute("chatCmdSysMessageDataNum", "0");
        currentUser.setCan_talk(isSpeak.equals("1"));
        EMMessage systemMessage = createSystemMessage(currentUser.getName() + (currentUser.isCan_talk() ? "被解除禁言" : "被禁言"));
        messages.add(systemMessage);
        chatAdapter.setMessages(messages);
    }

    /**
     * Acts only for this live's anchor id and a value of "0". The host also loses can_live, which
     * is persisted. The exit runs 2000 ms after the toast.
     */
    private void handleCloseMessage(EMMessage message){
        String liveUserId = message.getStringAttribute("chatCmdSysMessageId", "");

        if(liveInfo.getUser().getId().equals(liveUserId)) {
            String isClose = message.getStringAttribute("chatCmdSysMessageDataNum", "0");

            if (!TextUtils.isEmpty(isClose) && isClose.equals("0")) {
                if(isHost){
                    currentUser.setCan_live(false);
                    AppContext.getInstance().persistUser();
                }

                ToastUtil.show("直播即将被强制关闭");

                new Handler().postDelayed(this::exitRoom, 2000);
            }
        }
    }


    /**
     * The host stops through LiveActivity, so the hosting activity must be one; a viewer goes
     * through finishLive.
     */
    void exitRoom(){
        if(isHost){
            ((LiveActivity)getActivity()).stopLive();
        }else{
            finishLive();
        }
    }

    /**
     * Matched on the anchor id. If the target is the current user, is_black becomes true for
     * status "0". Status "0" is announced as "被禁言" and other values as "被解除禁言". Exceptions are
     * only printed.
     */
    private void handleBlackMessage(EMMessage message) {
        String liveUserId = message.getStringAttribute("chatCmdSysMessageId", "");

        if(liveInfo.getUser().getId().equals(liveUserId)) {
            try {
                String blackStatus = message.getStringAttribute("chatCmdSysMessageDataNum", "0");
                JSONObject jsonObject = message.getJSONObjectAttribute("chatCmdSysMessageDataKey");

                String user_id = jsonObject.optString("extUserInfoUid");
                String nick_name = jsonObject.optString("extUserInfoNickName");

                if(!TextUtils.isEmpty(user_id)){
                    if(user_id.equals(currentUser.getId())){
                        liveInfo.setIs_black(blackStatus.equals("0"));
                    }
                }

                if(!TextUtils.isEmpty(nick_name)) {
                    EMMessage systemMessage = createSystemMessage(nick_name +
                            "被" + (blackStatus.equals("0") ? "禁言" : "解除禁言"));
                    messages.add(systemMessage);
                    chatAdapter.setMessages(messages);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The host finishes when the id does not match the live's user, and a viewer when it does. The
     * viewer count defaults to the current count; a non-numeric value throws and is logged by
     * onCmdMessageResult.
     */
    private void handleLiveEndMessage(EMMessage message) {
        String liveUserId = message.getStringAttribute("chatCmdSysMessageId", "");

        boolean shouldFinishLive =  isHost?!liveInfo.getUser().getId().equals(liveUserId):liveInfo.getUser().getId().equals(liveUserId);
        if(shouldFinishLive){

            String viewerCount = message.getStringAttribute("chatCmdSysMessageDataNum", liveInfo.getViewer_num() + "");

            liveInfo.setViewer_num(Integer.parseInt(viewerCount));

            finishLive();
        }
    }

    /**
     * Always reports isHost as false. The room is quit only when liveInfo exists. anchor must be
     * non-null for liveUid. The end screen opens before the activity finishes.
     */
    private void finishLive(){
        LiveEndResult liveEndResult = new LiveEndResult();
        liveEndResult.isHost=false;
        liveEndResult.liveId=liveId;
        liveEndResult.liveUid= anchor.getId();

        if(liveInfo!=null){
            chatRepository.quitChatRoom(liveInfo.getRoom_id());
            liveEndResult.has_viewer_num=""+liveInfo.getViewer_num();
        }

        LiveNavigator.openLiveEnd(getActivity(), liveEndResult);
        getActivity().finish();
    }

    /**
     * Income only grows. For example, with a current value of 120, a message of 100 is ignored and
     * 150 is shown; a missing attribute defaults to the current value.
     */
    private void handleIncomeMessage(EMMessage message) {
        String liveUserId = message.getStringAttribute("chatCmdSysMessageId", "");

        if(liveInfo.getUser().getId().equals(liveUserId)) {
            int newIncome = Integer.parseInt(message.getStringAttribute("chatCmdSysMessageDataNum", "" + liveInfo.getIncome()));
            if(newIncome>=liveInfo.getIncome()) {
                liveInfo.setIncome(newIncome);
                setMileageCount(liveInfo.getIncome());
            }
        }
    }

    /**
     * Replaces the rank list rather than appending to it. An entry missing any of the three keys
     * is skipped by the inner catch. rankAdapter comes from setRankUsers; if it is still null, the
     * outer catch logs the exception.
     */
    private void handleRankMessage(EMMessage message) {
        String liveUserId = message.getStringAttribute("chatCmdSysMessageId", "");

        if(liveInfo.getUser().getId().equals(liveUserId)) {
            try {
                JSONArray jsonArray = message.getJSONArrayAttribute("chatCmdSysMessageDataKey");
                if (jsonArray != null) {
                    int size = jsonArray.length();
                    List<User> newRankUsers = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        try {
                            User item = new User();
                            item.setId(jsonObject.getString("extUserInfoUid"));
                            item.setName(jsonObject.getString("extUserInfoNickName"));
                            item.setIcon(jsonObject.getString("extUserInfoHeadPicSrc"));

                            newRankUsers.add(item);
                        } catch (Exception ignored) {

                        }
                    }
                    rankUsers = new ArrayList<>();
                    rankUsers.addAll(newRankUsers);
                    rankAdapter.setData(rankUsers);
                }
            } catch (Exception e) {
                ExceptionLogger.logException(e);
            }
        }
    }

    /**
     * A missing count defaults to "0"; a non-numeric value throws and is logged by
     * onCmdMessageResult.
     */
    private void handleViewerNumMessage(EMMessage message) {
        String liveUserId = message.getStringAttribute("chatCmdSysMessageId", "");
        if(liveInfo.getUser().getId().equals(liveUserId)) {
            String viewerCountStr = message.getStringAttribute("chatCmdSysMessageDataNum","0");
            setViewerCount(Integer.parseInt(viewerCountStr));
        }
    }

    /**
     * flag 0 shows a toast, flag 2 opens the top-up dialog, and any other flag counts as success:
     * the balance updates, the animation plays, and the gift message is sent to the room and
     * listed.
     */
    public void onGift(Gift gift){
        if(gift.flag==0){
            ToastUtil.show(gift.msg);
        }else if(gift.flag==2){
            showTopUpDialog(gift.msg);
        }else {

            if (hasJoinedRoom && liveInfo != null) {
                giftPanel.setMoney(gift.getMoney());
                showGift(gift);
                subscriptions.add(chatRepository.sendGiftMessage(liveInfo.getRoom_id(), gift)
                        .subscribe(this::addMessage));
            }
        }
    }

    void addMessage(EMMessage emMessage) {

        if(emMessage!=null){
            messages.add(emMessage);
            chatAdapter.setMessages(messages);
        }
    }

    /**
     * Created once, so later calls keep the first title. Afterwards it is only re-shown if it was
     * dismissed.
     */
    private void showTopUpDialog(String msg) {
        if(topUpDialog==null) {

            topUpDialog = new AlertDialog.Builder(context)
                    .setTitle(TextUtils.isEmpty(msg)?AppContext.getInstance().getString(R.string.money_enough):msg)
                    .setPositiveButton(R.string.go_topup, this::onTopUpClick)
                    .show();
        }

        if(!topUpDialog.isShowing()) {
            topUpDialog.show();
        }

    }

    /**
     * Opens the account screen and closes the dialog.
     */
    void onTopUpClick(DialogInterface dialog, int which) {
        LiveNavigator.openActivity(context,MyAccountActivity.class);
        dialog.dismiss();
    }

    /**
     * Type 1 goes to the large-gift layout and every other type to the regular queue.
     */
    void showGift(Gift gift) {
        if(gift.getType()==1){
            bigGiftShowLayout.addGift(gift);
        }else{
            giftShowLayout.addGift(gift);
        }
    }

    /**
     * Formats the mileage_count string resource with the income.
     */
    private void setMileageCount(int income) {
        mileageCountView.setText(String.format(getActivity().getResources().getString(R.string.mileage_count), income));
    }

    /**
     * Also writes the count into liveInfo, so handleLiveEndMessage's default and finishLive use
     * the latest value.
     */
    private void setViewerCount(int viewerCount) {
        liveInfo.setViewer_num(viewerCount);
        viewerCountView.setText(String.format(getActivity().getResources().getString(R.string.viewer_count), viewerCount));
    }


    /**
     * Starts only when the room id is non-empty and no join is done or in progress. liveInfo must
     * be non-null.
     */
    private void joinChatRoom(){
        if(!TextUtils.isEmpty(liveInfo.getRoom_id())&&!hasJoinedRoom &&!isJoiningRoom) {
                Logger.log("加入聊天室");

            isJoiningRoom = true;
                subscriptions.add(chatRepository.joinChatRoom(liveInfo.getRoom_id())
                        .subscribe(this::onJoinRoom));
        }
    }

    /**
     * The loading view hides either way. A null room shows retry and clears isJoiningRoom so that
     * retry can start again.
     */
    void onJoinRoom(EMChatRoom room){
        joinRoomLoadingView.setVisibility(View.GONE);
        if(room==null){
            retryJoinRoomView.setVisibility(View.VISIBLE);
            isJoiningRoom =false;
        }else{
            hasJoinedRoom=true;
            isJoiningRoom =false;
            Logger.log("加入聊天室"+(room!=null));
        }
    }

    /**
     * Short-circuits: it tries the gift panel first and the share sheet only if the gift panel did
     * not collapse. It returns true when either closed; for the host, giftPanel is null, so only
     * the share sheet is tried.
     */
    public boolean closeOpenPanel() {
        return giftPanel!=null&&giftPanel.collapseSheet()||shareMenu!=null&&shareMenu.hideSheet();
    }

    /**
     * Clears subscriptions, releases the keyboard controller (viewers only), clears gift queues
     * and the heart animation, and removes the pending share-tip message along with any other
     * callbacks.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        subscriptions.clear();
        if(inputBarController!=null)
        inputBarController.release();

        giftShowLayout.clear();
        bigGiftShowLayout.clear();

        heartLayout.clearAnimation();

        handler.removeCallbacksAndMessages(null);


    }
}

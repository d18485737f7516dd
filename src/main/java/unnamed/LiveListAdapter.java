/*
 * Shows live items either as a knowledge list or as a two-column card grid. The mode is fixed at
 * construction and chooses both the layout and the binder. In grid mode the constructor works out
 * a square cover size and margins from the screen width, and onHolderCreated and bindLiveItem then
 * apply them per holder and per position. Tapping an item opens the live through LiveNavigator,
 * and tapping the host icon opens a user info dialog that the adapter reuses.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tv.passby.live.AppContext;
import tv.passby.live.R;
import tv.passby.live.entity.LiveInfo;
import tv.passby.live.entity.User;
import tv.passby.live.ui.widget.UserIconView;
import tv.passby.live.ui.widget.UserInfoDialog;

public class LiveListAdapter extends FooterRecyclerAdapter<LiveInfo> {
    /**
     * Set once for the adapter's lifetime. It chooses the layout, the holder setup and the binder.
     */
    private final boolean knowledgeMode;
    SubscriptionManager subscriptions;
    private UserInfoDialog userInfoDialog;
    private int coverWidth;
    private int itemMargin;
    private int innerMargin;
    private int topMargin;
    LiveApi liveApi;
    private boolean hideUserIcon;

    public LiveListAdapter(Activity activity, boolean knowledgeMode, SubscriptionManager subscriptions) {
        super(activity, knowledgeMode?R.layout.knowledge_list_item:R.layout.live_list_item);
        this.knowledgeMode = knowledgeMode;
        this.subscriptions = subscriptions;
        if(!this.knowledgeMode){
            // Two covers share the width left after 24dp of outer space. If dpToPx gives 72px for
            // 24dp on a 1080px screen, coverWidth is (1080 - 72) / 2 = 504.
            coverWidth = (ActivityUtil.getScreenSize(activity)[0] -
                    ActivityUtil.dpToPx(activity, 24.0F))/2;
            itemMargin = ActivityUtil.dpToPx(activity,8.0F);
            // Each card puts half the margin on the side that faces the other column. Two
            // neighbours are then innerMargin + innerMargin = itemMargin apart, the same as the
            // outer edge.
            innerMargin = itemMargin/2;
            topMargin = ActivityUtil.dpToPx(context, 8.0F);
        }

        liveApi = AppContext.getInstance().getAppComponent().getLiveApi();
    }

    @Override
    protected void onHolderCreated(RecyclerViewHolder holder, int viewType) {
        // The knowledge layout is used as inflated, since the cover fields are only computed in
        // grid mode.
        if(knowledgeMode){
            return;
        }
        ImageView coverView = holder.getImageView(R.id.liveCoverView);
        ViewGroup.LayoutParams layoutParams = coverView.getLayoutParams();
        layoutParams.width = coverWidth;
        // The height is set equal to the width, so every cover is square.
        layoutParams.height = coverWidth;
        coverView.setLayoutParams(layoutParams);
    }

    @Override
    public void convert(RecyclerViewHolder holder, LiveInfo live, int position, int itemType) {
        if(knowledgeMode){
            bindKnowledgeItem(holder, live, position);
        }else{
            bindLiveItem(holder, live, position);
        }
    }

    private void bindKnowledgeItem(RecyclerViewHolder holder, LiveInfo live, int position) {
        holder.getRemoteImageView(R.id.liveIconView).setUrl(live.getPic());
        holder.getTextView(R.id.liveTitleView).setText(live.getTitle());
        holder.getTextView(R.id.userNameView).setText(String.format(context.getResources().getString(R.string.lecturer), live.getUser().getName()));
        holder.getTextView(R.id.liveDescView).setText(live.getDescription());
        holder.itemView.setOnClickListener(v -> {
            onLiveClick(live, v);
        });
    }

    /**
     * These package-level hooks route the click lambdas, so a subclass can change what a tap does
     * without rebinding.
     */
    void onLiveClick(LiveInfo live, View v){
        openLive(live);
    }

    private void openLive(LiveInfo live){
        LiveNavigator.openLive(context, live, false);
    }

    private void bindLiveItem(RecyclerViewHolder holder, LiveInfo live, int position) {
        View itemCardView = holder.getView(R.id.itemCardView);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemCardView.getLayoutParams();
        // Even positions get the full margin on the left and odd ones on the right. For example,
        // position 3 gets leftMargin innerMargin and rightMargin itemMargin.
        if(position%2 == 0){
            layoutParams.leftMargin = itemMargin;
            layoutParams.rightMargin = innerMargin;
        }else{
            layoutParams.rightMargin = itemMargin;
            layoutParams.leftMargin = innerMargin;
        }

        // Positions 0 and 1 get the full top margin, but only when the SDK level is above 19.
        // Everything else gets half of it.
        if(Build.VERSION.SDK_INT > 19 &&
                position<2){
            layoutParams.topMargin = topMargin;
        }else{
            layoutParams.topMargin = topMargin/2;
        }
        // Margins are written on every bind, because a recycled holder still has the margins from
        // its previous position.
        itemCardView.setLayoutParams(layoutParams);

        holder.getRemoteImageView(R.id.liveCoverView).setCover(
                live.getPic(),
                live.getLive_uid(),
                !TextUtils.isEmpty(live.getPlayback_url()));

        UserIconView userIconView = holder.getUserIconView(R.id.userIconView);
        // The flag is read at bind time, so changing it only affects rows as they are bound again.
        if(hideUserIcon){
            userIconView.setVisibility(View.GONE);
        }else {
            userIconView.setUrl(live.getUser().getIcon());
            userIconView.setOnClickListener(v -> {
                onUserIconClick(live, v);
            });
        }
        holder.setText(R.id.liveTitleView, live.getTitle());

        // If the country or its name is missing, the in_space string is used instead.
        String countryName = live.getCountry()==null || TextUtils.isEmpty(live.getCountry().getName()) ? context.getString(R.string.in_space) : live.getCountry().getName();
        TextView countryView = holder.getTextView(R.id.countryView);
        // The badge checks in order: train first, then live when there is no playback URL,
        // otherwise playback. Each case gets its own background.
        if(live.is_train()){
            countryView.setText(context.getString(R.string.type_train)+countryName);
            countryView.setBackgroundResource(R.drawable.yellow_corners_shape_2dp);
        }else if(TextUtils.isEmpty(live.getPlayback_url())){
            countryView.setText(context.getString(R.string.type_live)+countryName);
            countryView.setBackgroundResource(R.drawable.red_corners_shape_2dp);
        }else{
            countryView.setText("回放@"+countryName);
            countryView.setBackgroundResource(R.drawable.blue_corners_shape_2dp);
        }

        holder.getView(R.id.itemView).setOnClickListener(v -> {
            onItemClick(live, v);
        });
    }

    void onUserIconClick(LiveInfo live, View v){
        showUserInfo(live.getUser());
    }

    void onItemClick(LiveInfo live, View v){
        openLive(live);
    }

    private void showUserInfo(User user) {
        if(userInfoDialog == null){
            // The dialog is reused the same way as in the chat list, but it is built with false as
            // the third argument.
            userInfoDialog = new UserInfoDialog(context, user, false);
        }else{
            userInfoDialog.setUser(user);
        }
        userInfoDialog.show();
    }

    /**
     * This does not refresh rows by itself; the new value takes effect at the next bind.
     */
    public void setHideUserIcon(boolean hideUserIcon) {
        this.hideUserIcon = hideUserIcon;
    }
}

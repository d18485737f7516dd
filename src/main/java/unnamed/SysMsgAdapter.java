/*
 * Binds one system-message row: text, time and an optional picture. When the message has a URL, a
 * tap on the row opens it as a web page.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import tv.passby.live.R;
import tv.passby.live.entity.SysMsg;
import tv.passby.live.ui.widget.NetImageView;

/**
 * System messages with their time and picture; a message with a detail URL opens it on a tap.
 */
public class SysMsgAdapter extends FooterRecyclerAdapter<SysMsg> {

    public SysMsgAdapter(Activity activity) {
        super(activity, R.layout.sys_msg_list_item);
    }

    @Override
    public void convert(RecyclerViewHolder holder, SysMsg msg, int position, int viewType) {
        holder.setText(R.id.titleView, msg.text);
        holder.setText(R.id.currTimeView, msg.time);
        NetImageView picView = holder.getNetImageView(R.id.image);
        // Visibility and the click listener are set on every bind, so a recycled row keeps neither
        // the picture nor the link of an earlier message.
        picView.setVisibility(TextUtils.isEmpty(msg.pic) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(msg.pic)) {
            picView.setUrl(msg.pic);
        }
        // A null listener removes the tap action for messages without a URL.
        holder.itemView.setOnClickListener(TextUtils.isEmpty(msg.url) ? null : v -> LiveNavigator.openWebPage(context, msg.url));
    }
}

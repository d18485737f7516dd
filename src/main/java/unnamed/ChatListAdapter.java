/*
 * Binds chat messages into one text layout in a RecyclerView and picks a binder from each
 * message's integer extMsgType attribute. Each binder builds a SpannableString of the form
 * "prefix:text" and colours the prefix. For user messages, tapping the prefix opens a user info
 * dialog that the adapter reuses. An exception thrown by any binder, whether from an attribute
 * lookup, a cast or a resource lookup, is logged in convert and stops binding for that row.
 * setMessages replaces the data and scrolls to the last item.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;

import org.json.JSONObject;

import tv.passby.live.R;
import tv.passby.live.entity.Gift;
import tv.passby.live.entity.User;
import tv.passby.live.ui.widget.UserInfoDialog;

public class ChatListAdapter extends BaseRecyclerAdapter<EMMessage> {
    private UserInfoDialog userInfoDialog;
    private final RecyclerView recyclerView;
    /**
     * Picks the gift text: the liver text when true, otherwise the viewer text.
     */
    private final boolean isLiver;

    public ChatListAdapter(Activity activity, boolean isLiver, RecyclerView recyclerView) {
        super(activity, createRenderer());
        this.recyclerView = recyclerView;
        this.isLiver = isLiver;
    }

    /**
     * All view types share one layout. Only the binding in convert differs.
     */
    private static BaseRecyclerAdapter.ViewTypeFactory<EMMessage> createRenderer(){
        return new BaseRecyclerAdapter.ViewTypeFactory<EMMessage>() {

            @Override
            public int getViewTypeCount(){
                // Ten types are declared, but only types 0 to 3 have a binder in convert.
                return 10;
            }

            @Override
            public int getItemViewType(int position, EMMessage message){
                // A message without extMsgType falls back to 0 and is bound as a plain text
                // message.
                return message.getIntAttribute("extMsgType", 0);
            }

            @Override
            public int getLayoutId(int extMsgType){
                return R.layout.live_item_chat_list;
            }
        };
    }

    @Override
    public void convert(RecyclerViewHolder holder, EMMessage lastMessage, int position, int itemType) {
        try {
            TextView chatItemView = holder.getTextView(R.id.chatItemView);
            // A type outside 0 to 3 matches no case, so this row gets no binding.
            switch (itemType){
                case 0:
                    bindTextMessage(chatItemView, lastMessage);
                    break;
                case 1:
                    bindSystemMessage(chatItemView, lastMessage);
                    break;
                case 2:
                    bindPraiseMessage(chatItemView, lastMessage);
                    break;
                case 3:
                    bindGiftMessage(chatItemView, lastMessage);
                    break;
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
            ExceptionLogger.logException(e);
        }
    }

    private void bindPraiseMessage(TextView textView, EMMessage lastMessage) throws HyphenateException {
        JSONObject jsonObjectAttribute = lastMessage.getJSONObjectAttribute("extMsgUserInfo");
        // Sender data arrives as a JSON object attribute and is wrapped in User. That User
        // supplies the shown name and is what a tap on the name passes to the dialog.
        User user = new User(jsonObjectAttribute);
        JSONObject detailInfo = lastMessage.getJSONObjectAttribute("extMsgDetailInfo");
        StringBuilder messageBuilder = new StringBuilder();
        messageBuilder.append(user.getName())
                .append(":")
                .append("我点亮了 ");
        SpannableString messageSpan = new SpannableString(messageBuilder.toString());
        ColorClickableSpan nameSpan = new ColorClickableSpan(
                "#e8a282") {
            @Override
            public void onClick(View view) {
                ChatListAdapter.this.showUserInfo(user);
            }
        };
        // The span covers the name plus the colon. For the name "abc" it runs from 0 to 4 over
        // "abc:", so the colon is coloured and clickable too.
        messageSpan.setSpan(nameSpan, 0, user.getName().length() + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(messageSpan);
        // LinkMovementMethod routes touches to ClickableSpan.onClick. Without it the name would be
        // coloured but taps would do nothing.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        // The drawable is looked up by name, e.g. id "3" gives mipmap praise_heart_3. An unknown
        // id yields 0, and the failed drawable lookup ends in convert's catch.
        int praiseId = context.getResources().getIdentifier("praise_heart_"+detailInfo.optString("extPraiseInfoPraiseId"), "mipmap", context.getPackageName());
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, praiseId), null);
    }

    private void bindGiftMessage(TextView textView, EMMessage lastMessage) throws HyphenateException {
        JSONObject jsonObjectAttribute = lastMessage.getJSONObjectAttribute("extMsgUserInfo");
        User user = new User(jsonObjectAttribute);

        JSONObject detailInfo = lastMessage.getJSONObjectAttribute("extMsgDetailInfo");
        // If there is no detail info, the method returns without setting any text.
        if(detailInfo != null){
            Gift gift = JsonParser.parseGift(detailInfo.toString());
            String giftText = isLiver ? gift.getLiver_text() : gift.getViewer_text();
            StringBuilder messageBuilder = new StringBuilder();
            messageBuilder.append(user.getName())
                    .append(":")
                    .append(giftText);
            SpannableString messageSpan = new SpannableString(messageBuilder.toString());
            ColorClickableSpan nameSpan = new ColorClickableSpan(
                    "#e8a282") {
                @Override
                public void onClick(View view) {
                    ChatListAdapter.this.showUserInfo(user);
                }
            };
            messageSpan.setSpan(nameSpan, 0, user.getName().length() + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The gift text gets its own colour. Its onClick is empty, so only the name reacts to
            // taps.
            ColorClickableSpan textSpan = new ColorClickableSpan(
                    "#ff3f2b") {

                @Override
                public void onClick(View view) {
                }
            };
            // This runs from just after the colon to the end. For example, "abc:" followed by
            // "gift" gives the range 4 to 8.
            messageSpan.setSpan(textSpan, user.getName().length()+1, messageBuilder.toString().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(messageSpan);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * One dialog is kept per adapter. The first tap creates it, and later taps swap in the new
     * user before showing it again.
     */
    private void showUserInfo(User user) {
        if(userInfoDialog == null){
            userInfoDialog = new UserInfoDialog(context, user, true);
        }else{
            userInfoDialog.setUser(user);
        }
        userInfoDialog.show();
    }

    private void bindSystemMessage(TextView textView, EMMessage lastMessage) {
        // The cast assumes type 1 messages carry a text body. Any other body throws and is caught
        // in convert.
        EMTextMessageBody body = (EMTextMessageBody)lastMessage.getBody();
        String messageText = body.getMessage();
        // A localized system label takes the place of a user name. No User is involved, so no user
        // dialog can open from this row.
        String systemMessage = context.getResources().getString(R.string.system_message);
        StringBuilder messageBuilder = new StringBuilder();
        messageBuilder.append(systemMessage)
                .append(":")
                .append(messageText);
        SpannableString messageSpan = new SpannableString(messageBuilder.toString());
        ColorClickableSpan systemSpan = new ColorClickableSpan(
                "#e8a282");
        // This span is built without an onClick override, so tapping the label does whatever
        // ColorClickableSpan does by default.
        messageSpan.setSpan(systemSpan, 0, systemMessage.length()+1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ColorClickableSpan textSpan = new ColorClickableSpan(
                "#9c76fb") {

            @Override
            public void onClick(View view) {
            }
        };
        messageSpan.setSpan(textSpan, systemMessage.length()+1, messageBuilder.toString().length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(messageSpan);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void bindTextMessage(TextView textView, EMMessage lastMessage) throws HyphenateException {
        JSONObject jsonObjectAttribute = lastMessage.getJSONObjectAttribute("extMsgUserInfo");
        User user = new User(jsonObjectAttribute);
        EMTextMessageBody body = (EMTextMessageBody) lastMessage.getBody();
        // Here the shown text comes from the message body itself, not from the extMsgDetailInfo
        // attribute.
        String message = body.getMessage();
        StringBuilder messageBuilder = new StringBuilder();
        messageBuilder.append(user.getName())
                .append(":")
                .append(message);
        SpannableString messageSpan = new SpannableString(messageBuilder.toString());
        ColorClickableSpan nameSpan = new ColorClickableSpan(
                "#e8a282") {
            @Override
            public void onClick(View view) {
                ChatListAdapter.this.showUserInfo(user);
            }
        };
        messageSpan.setSpan(nameSpan, 0, user.getName().length() + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(messageSpan);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setMessages(List<EMMessage> messages) {
        super.setData(messages);
        // The size check stops a scroll to index -1 when the list is empty. Otherwise the list
        // jumps to the last item.
        if(items.size()>0){
            recyclerView.scrollToPosition(items.size()-1);
        }
    }
}

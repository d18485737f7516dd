/*
 * Binds one ranking row per user: its rank, avatar, name, signature and contribution. A tap on the
 * row opens that user's info dialog.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import tv.passby.live.R;
import tv.passby.live.entity.User;
import tv.passby.live.ui.widget.UserInfoDialog;

/**
 * The top spenders in order, each with its rank and contribution; a tap opens the user's card.
 */
public class RankAdapter extends FooterRecyclerAdapter<User> {

    public RankAdapter(Activity activity) {
        super(activity, R.layout.user_list_item);
    }

    @Override
    public void convert(RecyclerViewHolder holder, User user, int position, int viewType) {
        holder.getTextView(R.id.indexView).setVisibility(View.VISIBLE);
        // Rank is position + 1, so the row at position 0 shows 1.
        holder.setText(R.id.indexView, String.valueOf(position + 1));
        holder.getUserIconView(R.id.userIconView).setUrl(user.getIcon());
        holder.setText(R.id.userNameView, user.getName());
        holder.setText(R.id.userSignView, user.getSignature());
        holder.getTextView(R.id.mileageCountView).setVisibility(View.VISIBLE);
        // The contribution is formatted into the mileage_count string resource.
        holder.setText(R.id.mileageCountView, context.getString(R.string.mileage_count, user.getContribution()));
        // The lambda captures the user of this bind, so a recycled row opens the dialog for the
        // user it currently shows.
        holder.itemView.setOnClickListener(v -> new UserInfoDialog(context, user, false).show());
    }
}

/*
 * Shows a paged list of system messages. onCreate sets up a vertical RecyclerView whose adapter
 * calls loadMessages for more. Each load asks for the page after lastId, appends it to messages,
 * and hands the whole list back to the adapter along with have_next.
 */
package tv.passby.live.ui.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;

import tv.passby.live.AppContext;
import tv.passby.live.R;
import tv.passby.live.base.BaseActivity;
import tv.passby.live.entity.SysMsg;
import tv.passby.live.result.ListResult;

import unnamed.HomeApi;
import unnamed.SysMsgAdapter;

public class MessageActivity extends BaseActivity {

    @Bind(R.id.recyclerView) RecyclerView mRecyclerView;

    private HomeApi messageRepository;

    private SysMsgAdapter messageAdapter;
    private ArrayList<SysMsg> messages = new ArrayList<>();
    /**
     * Paging cursor. It starts at "0" for the first page and takes last_id from each page whose
     * list is not null.
     */
    private String lastId = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        ButterKnife.bind(this);
        messageRepository = AppContext.getInstance().getAppComponent().getHomeApi();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(selfActivity));
        messageAdapter = new SysMsgAdapter(selfActivity);
        messageAdapter.setOnLoadMoreListener(this::loadMessages);
        mRecyclerView.setAdapter(messageAdapter);

        loadMessages();
    }

    final void loadMessages() {
        showLoading(true);
        subscriptions.add(messageRepository.getSysMessages(lastId).subscribe(this::onMessagesLoaded));
    }

    void onMessagesLoaded(ListResult<SysMsg> result) {
        showLoading(false);
        if (result.list != null) {
            lastId = result.last_id;
            messages.addAll(result.list);
            messageAdapter.setData(messages, result.have_next);
        }
        // Loading is cleared even when list is null. In that case lastId is unchanged, so the next
        // load-more asks for the same page again.
        messageAdapter.setLoading(false);
    }
}

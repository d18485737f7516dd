/*
 * Checks the paging of LiveListActivity for user 10001. The test starts 41 lives through LiveApi,
 * one at a time, then opens the list with mData 10001 and scrolls to its last item to pull each
 * further page. The first page shows 21 items, and two more pages bring the count to 44. The item
 * at position 43, the last one, is the load-more footer, which is hidden once the last page is in.
 */
package tv.passby.live.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import tv.passby.live.AppContext;
import tv.passby.live.AppTestBase;
import tv.passby.live.R;
import tv.passby.live.ui.activities.LiveListActivity;
import unnamed.SafeParamMap;

import static org.junit.Assert.assertEquals;

/** The paging rule of the live lists: each page appends, the last one stops load-more. */
public class LiveListTest extends AppTestBase {

    @Test public void aUsersLivesArePagedToTheEnd() {
        loginAs("13800000001");
        for (int i = 0; i < 41; i++) {
            SafeParamMap map = new SafeParamMap();
            map.put("title", "课程" + i);
            map.put("location", "日本");
            Object[] done = {null};
            // Each start waits for its answer before the next begins, so the 41 lives are created
            // in order.
            AppContext.getInstance().getAppComponent().getLiveApi().startLive(map).subscribe(r -> done[0] = r);
            waitUntil("live " + i, () -> done[0] != null);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveListActivity.class)
                .putExtra("title", "Alice").putExtra("mData", "10001");
        LiveListActivity lives = Robolectric.buildActivity(LiveListActivity.class, intent).setup().get();
        RecyclerView list = lives.findViewById(R.id.recyclerView);
        // The test waits for the first page to show 21 items instead of waiting a fixed time.
        waitUntil("the first page", () -> list.getAdapter().getItemCount() == 21);
        for (int page = 2; page <= 3; page++) {
            int before = list.getAdapter().getItemCount();
            // Scrolling to the last item, the footer, makes the list load the next page.
            list.scrollToPosition(before - 1);
            waitUntil("page " + page, () -> list.getAdapter().getItemCount() > before);
        }
        assertEquals(44, list.getAdapter().getItemCount());
        list.scrollToPosition(43);
        // Gives the layout time after the scroll, so position 43 has a view to check.
        advance(10);
        assertEquals("the last page hides the load-more footer", View.GONE, list.getLayoutManager().findViewByPosition(43).getVisibility());
    }
}

/*
 * Adds nothing to the base activity; onCreate only calls the parent.
 */
package tv.passby.live.base;

import android.os.Bundle;

public class ListBaseActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}

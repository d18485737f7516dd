/*
 * Shows the income screen by inflating its layout only; it binds no views and loads no data.
 */
package tv.passby.live.ui.activities;

import android.os.Bundle;

import tv.passby.live.R;
import tv.passby.live.base.BaseActivity;

public class MyIncomeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_income);
    }
}

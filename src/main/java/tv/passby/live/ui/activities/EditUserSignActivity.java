/*
 * Lets the user edit a sign text passed in under the "sign" extra and returns the trimmed result
 * to the caller. onCreate inflates the layout, binds the views and prefills the field. The menu's
 * edit item is retitled to the confirm string, and choosing it runs saveSign, which returns
 * RESULT_OK with the new sign and closes the page.
 */
package tv.passby.live.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import tv.passby.live.R;
import tv.passby.live.base.BaseActivity;

public class EditUserSignActivity extends BaseActivity {
    @Bind(R.id.userSignView)
    EditText mUserSignView;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_sign);
        ButterKnife.bind(this);
        // If the caller sent no "sign" extra, the value is null, and the field then shows nothing.
        mUserSignView.setText(getIntent().getStringExtra("sign"));
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit, menu);
        menu.findItem(R.id.actionEdit).setTitle(R.string.ensure);
        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.actionEdit) {
            saveSign();
        }
        return super.onOptionsItemSelected(item);
    }

    public void saveSign() {
        // Because the text is trimmed, a sign made only of spaces comes back as an empty string,
        // still with RESULT_OK.
        String sign = mUserSignView.getText().toString().trim();
        Intent data = new Intent();
        data.putExtra("sign", sign);
        setResult(RESULT_OK, data);
        finish();
    }

    @OnClick(R.id.clearIconView)
    public void clear() {
        mUserSignView.setText("");
    }
}

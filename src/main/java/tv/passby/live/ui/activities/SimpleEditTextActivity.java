package tv.passby.live.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import tv.passby.live.R;
import tv.passby.live.base.BaseActivity;

/**
 * Edits one line of text: "title" names it, "min_lines" sizes the field and "content" fills it.
 * The edited text goes back under the same "content" extra.
 */
public class SimpleEditTextActivity extends BaseActivity {
    private EditText mContentView;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_edit_text);
        setTitleText(getIntent().getStringExtra("title"));
        mContentView = findViewById(R.id.contentView);
        mContentView.setMinLines(getIntent().getIntExtra("min_lines", 1));
        mContentView.setText(getIntent().getStringExtra("content"));
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.actionEdit) {
            setResult(RESULT_OK, new Intent().putExtra("content", mContentView.getText().toString().trim()));
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

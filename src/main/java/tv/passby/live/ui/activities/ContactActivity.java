/*
 * Shows the static contact layout; it keeps no state and handles no input.
 */
package tv.passby.live.ui.activities;

import android.os.Bundle;

import tv.passby.live.R;
import tv.passby.live.base.BaseActivity;

public class ContactActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact);
	}
}

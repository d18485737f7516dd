/*
 * Shows the about screen and routes its three entries: two open fixed web pages through
 * LiveNavigator and one opens the contact screen.
 */
package tv.passby.live.ui.activities;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import tv.passby.live.R;
import tv.passby.live.base.BaseActivity;

import unnamed.LiveNavigator;

public class AboutActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		ButterKnife.bind(this);
	}

	/**
	 * One handler serves all three ids; the switch on the view id picks the destination, and any
	 * other id does nothing.
	 */
	@OnClick({R.id.safetyTipsView, R.id.userAgreementView, R.id.contactUsView})
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.safetyTipsView:
				LiveNavigator.openWebPage(selfActivity,
						"http://static.example/common/save1.html");
				break;
			case R.id.userAgreementView:
				LiveNavigator.openWebPage(selfActivity,
						"http://static.example/common/live_agreement.html");
				break;
			case R.id.contactUsView:
				LiveNavigator.openActivity(selfActivity, ContactActivity.class);
				break;
		}
	}
}

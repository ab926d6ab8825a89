/*
 * Profile edit screen that shows the current nick and sends the edited nick and age to the server
 * on a worker thread. A successful reply replaces F.user and closes the screen.
 */
package cn.com.tx.aus.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.jjjm.aus.R;
import cn.com.tx.aus.F;
import cn.com.tx.aus.dao.domain.UserDo;
import cn.com.tx.aus.service.*;
import cn.com.tx.aus.util.*;

public class PersonalEditActivity extends BaseActivity {
	TextView nick, age;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_edit);
		nick = (TextView) findViewById(R.id.nick);
		age = (TextView) findViewById(R.id.age);
		nick.setText(F.user.getNick());
	}

	public void save(View v) {
		final String newNick = nick.getText().toString();
		// An empty age field keeps the current age. Non-numeric text throws NumberFormatException
		// here on the UI thread.
		final int newAge = age.length() == 0 ? F.user.getAge() : Integer.parseInt(age.getText().toString());
		ThreadUtil.execute(new Runnable() {
			@Override
			public void run() {
				AusResultDo result = UserService.getInstance().update(F.user.getUid(), newNick, newAge);
				final UserDo user = result.isError() ? null : JsonUtil.Json2T(result.getResult(), UserDo.class);
				// F.user is written and the activity finished on the UI thread. On an error reply
				// nothing changes and the screen stays open.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (user != null) {
							F.user = user;
							finish();
						}
					}
				});
			}
		});
	}
}

/*
 * Registration screen. On creation it fetches silent adverts in the background and passes the list
 * to SilentADHandler, which can show the ad checkbox and set the chosen advert. Registering sends
 * the selected sex to UserService on a worker thread. The result goes to FastRegisterHandler,
 * along with whether the visible ad box was ticked.
 */
package cn.com.tx.aus.activity;

import android.os.*;
import android.view.View;
import android.widget.*;

import cn.com.jjjm.aus.R;
import cn.com.tx.aus.dao.domain.AppAdvertDo;
import cn.com.tx.aus.handler.*;
import cn.com.tx.aus.service.*;
import cn.com.tx.aus.util.*;

import java.util.*;

public class NewRegisterActivity extends BaseActivity {
	RadioGroup sex;
	CheckBox ad;
	AppAdvertDo advert;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_register);
		sex = (RadioGroup) findViewById(R.id.sex);
		ad = (CheckBox) findViewById(R.id.ad);
		final SilentADHandler handler = new SilentADHandler(Looper.myLooper(), this);
		ThreadUtil.execute(new Runnable() {
			@Override
			public void run() {
				AusResultDo result = ADService.getInstance().getSilentAD();
				// An error reply becomes an empty list at the next step, so the handler never
				// receives null.
				List<AppAdvertDo> ads = result.isError() ? null : JsonUtil.Json2List(result.getResult(), AppAdvertDo.class);
				handler.obtainMessage(SilentADHandler.SUCCESS, ads == null ? new ArrayList<AppAdvertDo>() : ads)
						.sendToTarget();
			}
		});
	}

	public void register(View v) {
		doPost();
	}

	public void doPost() {
		showClipLoadingDialog("注册中...");
		int checked = sex.getCheckedRadioButtonId();
		// Maps the radio choice to the server's code: male 1, female 2, and 0 when nothing is
		// checked.
		final int sexValue = checked == R.id.male ? 1 : checked == R.id.female ? 2 : 0;
		// The ad opt-in counts only when the checkbox is visible and ticked. advert is whatever
		// setAdvert stored, possibly null.
		final FastRegisterHandler handler = new FastRegisterHandler(Looper.myLooper(), this, null,
				ad.getVisibility() == View.VISIBLE && ad.isChecked(), advert);
		ThreadUtil.execute(new Runnable() {
			@Override
			public void run() {
				AusResultDo result = UserService.getInstance().register(sexValue);
				// Success is decided by a non-null result string, not by isError. The whole
				// AusResultDo travels in the message bundle under accountInfo.
				Message msg = handler.obtainMessage(result.getResult() == null ? FastRegisterHandler.FAIL
						: FastRegisterHandler.SUCCESS);
				msg.getData().putSerializable("accountInfo", result);
				handler.sendMessage(msg);
			}
		});
	}

	public void closeLogin() {
		// Finishes the tab activity that was left open when MainActivity found no saved account.
		MainActivity main = getActivity(MainActivity.class);
		if (main != null) {
			main.finish();
		}
	}

	public void showAD() {
		ad.setVisibility(View.VISIBLE);
	}

	public void hideAD() {
		ad.setVisibility(View.GONE);
	}

	public void setAdMessage(String message) {
		ad.setText(message);
	}

	public void setAdvert(AppAdvertDo advert) {
		this.advert = advert;
	}
}

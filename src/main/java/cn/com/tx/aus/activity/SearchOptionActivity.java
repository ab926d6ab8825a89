/*
 * Search options screen. Saving builds a SearchDo from the chosen sex and the user's province and
 * city, stores it as JSON under SpKey.searchOption, and returns RESULT_OK to the caller.
 */
package cn.com.tx.aus.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import cn.com.jjjm.aus.R;
import cn.com.tx.aus.F;
import cn.com.tx.aus.dao.domain.SearchDo;
import cn.com.tx.aus.util.*;

public class SearchOptionActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_option);
	}

	public void save(View v) {
		SearchDo search = new SearchDo();
		// Female gives 2. Anything else, including no selection, gives 1.
		search.setSex((byte) (((RadioGroup) findViewById(R.id.sex)).getCheckedRadioButtonId() == R.id.female ? 2 : 1));
		search.setLocate(F.user.getProvince());
		search.setCity(F.user.getCity());
		PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.searchOption, JsonUtil.Object2Json(search));
		setResult(RESULT_OK);
		finish();
	}
}

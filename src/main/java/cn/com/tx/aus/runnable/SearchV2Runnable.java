/*
 * Runs a search with the given filter, page and page size. The base class turns the reply into a
 * UserDo list message, or null on error.
 */
package cn.com.tx.aus.runnable;

import android.os.Handler;

import cn.com.tx.aus.dao.domain.SearchDo;
import cn.com.tx.aus.service.*;

public class SearchV2Runnable extends UserListRunnable {
	SearchDo search;
	int pg, size;

	public SearchV2Runnable(Handler handler, SearchDo search, int pg, int size) {
		super(handler);
		this.search = search;
		this.pg = pg;
		this.size = size;
	}

	@Override
	AusResultDo load() {
		return UserService.getInstance().search(search, pg, size);
	}
}

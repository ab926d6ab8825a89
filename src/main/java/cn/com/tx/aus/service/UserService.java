/*
 * Singleton for the user endpoints, each a GET through HttpUtil with name-value parameters.
 * Register and login pass through save, which stores the reply JSON as the saved account and
 * updates F.user. MainActivity later reads that stored account back for auto-login.
 */
package cn.com.tx.aus.service;

import cn.com.tx.aus.F;
import cn.com.tx.aus.dao.domain.*;
import cn.com.tx.aus.util.*;

public class UserService {
	private static final UserService instance = new UserService();

	public static UserService getInstance() {
		return instance;
	}

	public AusResultDo register(int sex) {
		return save(HttpUtil.get("/register", "sex", sex));
	}

	public AusResultDo login(int uid, String password) {
		return save(HttpUtil.get("/login", "uid", uid, "password", password));
	}

	private AusResultDo save(AusResultDo result) {
		// Only a non-error reply that parses to an account is stored. Failures are returned
		// unchanged, with storage and F.user untouched.
		AccountDo account = result.isError() ? null : JsonUtil.Json2T(result.getResult(), AccountDo.class);
		if (account != null) {
			// Stores the raw reply text rather than re-serializing the account, so later reads see
			// exactly what the server sent.
			PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.account, result.getResult());
			F.user = account.getUser();
		}
		return result;
	}

	public AusResultDo search(SearchDo search, int pg, int size) {
		// The filter travels as a JSON string in a single parameter.
		return HttpUtil.get("/search", "option", JsonUtil.Object2Json(search), "pg", pg, "size", size);
	}

	public AusResultDo recommend(int pg) {
		return HttpUtil.get("/recommend", "pg", pg);
	}

	public AusResultDo online(long ctime) {
		return HttpUtil.get("/online", "ctime", ctime);
	}

	public AusResultDo update(int uid, String nick, int age) {
		return HttpUtil.get("/user/update", "uid", uid, "nick", nick, "age", age);
	}

	public AusResultDo vipInfo(int uid) {
		return HttpUtil.get("/vip", "uid", uid);
	}

	public AusResultDo pay(int uid, String data, String sign) {
		return HttpUtil.get("/pay", "uid", uid, "data", data, "sign", sign);
	}
}

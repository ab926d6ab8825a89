// Stand-in for the app's server: keeps seeded users, adverts and orders in memory and dispatches on the path alone,
// so it answers proxy requests for any host too. Run: java server.AusServer PORT
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.*;

import java.io.IOException;
import java.net.*;
import java.util.*;

public class AusServer implements HttpHandler {
	static class User {
		int uid, sex, age, province = 1, city = 1;
		String nick = "";
		long lastLogin = System.currentTimeMillis();
		boolean vip;
		transient String password;
	}

	static class Option {
		int sex, locate, city;
	}

	HttpServer http;
	Gson gson = new Gson();
	List<User> users = new ArrayList<User>(); // the last logged in first
	List<Object> adverts = new ArrayList<Object>();
	List<String> orders = new ArrayList<String>();
	public Map<Integer, Integer> silentUploads = new HashMap<Integer, Integer>();
	public boolean lottery = true;

	public AusServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this);
		for (int i = 1; i <= 60; i++) {
			User u = addUser(2 - i % 2);
			u.nick = "用户" + i;
			u.age = 18 + i % 20;
			u.province = 1 + i / 2 % 2;
			u.city = 1 + i / 4 % 3;
			u.lastLogin -= i * 600000L;
			u.vip = i % 10 == 0;
		}
		for (int i = 1; i <= 3; i++) {
			adverts.add(gson.fromJson(String.format("{id:%d,name:'应用%1$d',packageName:'com.example.app%1$d',"
					+ "url:'http://apps.example/ad/app%1$d.apk'}", i), Map.class));
		}
	}

	public static void main(String[] args) throws IOException {
		new AusServer(Integer.parseInt(args[0])).start();
	}

	public void start() {
		http.start();
	}

	public void stop() {
		http.stop(0);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	private User addUser(int sex) {
		User u = new User();
		u.uid = users.size() + 1;
		u.sex = sex;
		users.add(u);
		return u;
	}

	@Override
	public synchronized void handle(HttpExchange ex) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		String query = ex.getRequestURI().getRawQuery();
		for (String p : query == null ? new String[0] : query.split("&")) {
			q.put(p.replaceAll("=.*", ""), URLDecoder.decode(p.replaceAll("^[^=]*=?", ""), "UTF-8"));
		}
		int code = 200;
		Object answer;
		try {
			answer = answer(ex.getRequestURI().getPath(), q, ex);
		} catch (RuntimeException e) {
			code = e instanceof SecurityException ? 403 : 400;
			answer = e.toString();
		}
		byte[] body = (answer instanceof String ? answer : gson.toJson(answer)).toString().getBytes("UTF-8");
		ex.sendResponseHeaders(code, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	private Object answer(String path, Map<String, String> q, HttpExchange ex) {
		List<User> found = new ArrayList<User>();
		Option o = gson.fromJson(q.get("option"), Option.class);
		long ctime = q.containsKey("ctime") ? Long.parseLong(q.get("ctime")) : -1;
		User u = null;
		for (User x : users) {
			if (path.equals("/recommend") ? x.vip : path.equals("/online") ? ctime == 0 || x.lastLogin < ctime
					: o != null && x.sex == o.sex && x.province == o.locate && (o.city == 0 || x.city == o.city)) {
				found.add(x);
			}
			u = q.containsKey("uid") && x.uid == num(q, "uid") ? x : u;
		}
		switch (path) {
		case "/register":
			if (!q.get("sex").matches("[12]")) {
				throw new IllegalArgumentException("sex");
			}
			u = addUser(num(q, "sex"));
			u.password = String.valueOf(100000 + new Random().nextInt(900000));
			break;
		case "/login":
			if (!q.get("password").equals(u.password)) {
				throw new SecurityException("login");
			}
			break;
		case "/search":
			return page(found, num(q, "pg") * num(q, "size"), num(q, "size"));
		case "/recommend":
			return page(found, num(q, "pg") * 20, 20);
		case "/online":
			return page(found, 0, 20);
		case "/user/update":
			u.nick = q.get("nick");
			u.age = num(q, "age");
			return u;
		case "/vip":
			return u;
		case "/ad/list":
			return page(adverts, num(q, "start"), num(q, "size"));
		case "/ad/lottery":
			return lottery;
		case "/ad/silent":
			return adverts;
		case "/ad/silent/upload":
			Integer count = silentUploads.get(num(q, "id"));
			silentUploads.put(num(q, "id"), count = count == null ? 1 : count + 1);
			return count;
		case "/pay":
			// it stays encrypted (no private key here) and unpaid
			orders.add(u.uid + " " + q.get("data") + " " + q.get("sign"));
			return gson.fromJson("{orderId:'" + orders.size() + "',url:'http://" + ex.getRequestHeaders().getFirst("Host")
					+ "/pay/page?order=" + orders.size() + "'}", Map.class);
		default:
			return path.endsWith(".apk") ? "APK " + path : "<html><body>" + path + " " + q + "</body></html>";
		}
		// register and login answer the account
		users.remove(u);
		users.add(0, u);
		u.lastLogin = System.currentTimeMillis();
		Map<String, Object> account = new HashMap<String, Object>();
		account.put("ip", ex.getLocalAddress().getAddress().getHostAddress());
		account.put("uid", u.uid);
		account.put("password", u.password);
		account.put("port", ex.getLocalAddress().getPort());
		account.put("user", u);
		return account;
	}

	private static int num(Map<String, String> q, String name) {
		return Integer.parseInt(q.get(name));
	}

	private static <T> List<T> page(List<T> list, int start, int size) {
		return new ArrayList<T>(list.subList(Math.min(start, list.size()), Math.min(start + size, list.size())));
	}
}

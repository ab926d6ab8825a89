/*
 * Keeps the application object in a static field on creation, so code without an activity can
 * still reach a Context.
 */
package cn.com.tx.aus;

import android.app.Application;
import android.content.Context;

public class AusApplication extends Application {
	public static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
	}
}

// Stand-in for TalkingData's analytics SDK: it logs each event instead of sending it.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class TCAgent {
	public static void onEvent(Context context, String eventId, String label, Map<String, Object> kv) {
		Log.i("TCAgent", eventId + " " + label + " " + kv);
	}
}

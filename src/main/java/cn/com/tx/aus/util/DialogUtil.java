package cn.com.tx.aus.util;

import android.app.AlertDialog;
import android.content.Context;

public class DialogUtil {
	public static AlertDialog newAlertDialog(Context context, String msg) {
		return new AlertDialog.Builder(context).setMessage(msg).setPositiveButton("确定", null).show();
	}
}

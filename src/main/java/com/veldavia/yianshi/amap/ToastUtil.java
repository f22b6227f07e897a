/*
 * Shows a long toast from either a text string or a string resource id.
 */
package com.veldavia.yianshi.amap;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	public static void show(Context context, String resId) {
		Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
	}

	public static void show(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
	}
}

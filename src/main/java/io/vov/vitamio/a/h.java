/*
 * Vibrates the device for the given number of milliseconds, using the activity's vibrator system
 * service.
 */
package io.vov.vitamio.a;

import android.app.Activity;
import android.app.Service;
import android.os.Vibrator;

public class h {

	public static void a(Activity activity, long milliseconds) {
		Vibrator vib = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
		vib.vibrate(milliseconds);
	}

}

// Stand-in for the video renderer's library check: playback uses Android's own player, so nothing to unpack.
package io.vov.vitamio;

import android.app.Activity;

public class LibsChecker {
	/** Whether the native libraries are ready; Android's player needs none. */
	public static boolean checkVitamioLibs(Activity activity) {
		// Vitamio's check returns false while it unpacks its libraries.
		return true;
	}
}

// Stand-in for the video renderer's prepared listener.
package io.vov.vitamio;

public interface j {
	void a(MediaPlayer mediaPlayer);
}

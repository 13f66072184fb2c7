/*
 * Checks start-up and the generated resource ids. The splash screen starts nothing until two
 * seconds of looper time pass, then starts MainActivity and finishes, and MainActivity opens on
 * the new-releases tab with its title. A second test walks every nested class of R and checks that
 * each field's id resolves to a resource whose type name and entry name match that class and
 * field.
 */
package com.telsanix.tongchengpeixunban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;


import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LaunchTest extends HostSetup {

	@Test
	public void splashOpensMainScreenOnNewReleasesAfterTwoSeconds() {
		FristPageActivity splash = Robolectric.buildActivity(FristPageActivity.class).setup().get();
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		assertTrue(main.findViewById(R.id.wonderful_performance).isSelected());
		assertEquals("精彩弹唱", ((TextView) main.findViewById(R.id.player_title)).getText().toString());
	}

	@Test
	public void everyFieldOfRNamesAResourceOfItsTypeAndName() throws Exception {
		android.content.res.Resources resources = RuntimeEnvironment.getApplication().getResources();
		for (Class<?> type : R.class.getDeclaredClasses()) {
			for (Field field : type.getFields()) {
				// Fields of R are static, so no instance is passed.
				int id = field.getInt(null);
				String where = type.getSimpleName() + "." + field.getName();
				assertEquals(where, type.getSimpleName(), resources.getResourceTypeName(id));
				assertEquals(where, field.getName(), resources.getResourceEntryName(id));
			}
		}
	}
}

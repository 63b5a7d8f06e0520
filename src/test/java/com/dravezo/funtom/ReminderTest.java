/*
 * Checks the reminder that pause schedules through AlarmManager. With hints off, nothing is
 * scheduled. With hints on, the alarm is set for the need that runs out first, at least two
 * minutes ahead, and carries title, text and sound extras; resume cancels it. The alarm is read
 * from Robolectric's ShadowAlarmManager.
 */
package com.dravezo.funtom;

import static com.dravezo.funtom.RoomStartSaveTest.adopt;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/** Issue 8: pausing schedules a reminder for the need that runs out first; resuming cancels it. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
	@Test
	public void pauseSchedulesSoonestNeedAtLeastTwoMinutesAheadResumeCancels() {
		GameDriver g = new GameDriver();
		GameScreen3 r = adopt(g);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) g.activity.getSystemService(Context.ALARM_SERVICE));
		GameScreen3.hintsOn = false; // notifications off: nothing is scheduled
		g.controller.pause();
		assertNull(alarms.getNextScheduledAlarm());
		g.controller.resume();

		GameScreen3.hintsOn = true;
		r.pet.stats[0] = 10; // hungry now: the reminder comes in two minutes
		long now = System.currentTimeMillis();
		g.controller.pause();
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		// now is read before pause(), so a tolerance of 1000 ms covers the time the pause takes.
		assertEquals(now + 120000, alarm.getTriggerAtMs(), 1000);
		Bundle extras = shadowOf(alarm.operation).getSavedIntent().getExtras();
		assertEquals("FunTom", extras.getString("titulo"));
		assertEquals("I am hungry", extras.getString("texto"));
		assertEquals(R$raw.nnam, extras.getInt("sonido"));
		g.controller.resume();
		// The game runs 100 ms after resume before the test checks that the alarm is gone.
		g.waitMs(100);
		assertNull(alarms.getNextScheduledAlarm());

		r.pet.stats[0] = 80;
		r.pet.stats[4] = 20; // thirst runs out first, in 10 units of 24 x 36 s
		now = System.currentTimeMillis();
		g.controller.pause();
		alarm = alarms.getNextScheduledAlarm();
		// 10 × 24 × 36000 ms is 8,640,000 ms, 2.4 hours, well past the two-minute minimum, so the
		// thirst time itself decides.
		assertEquals(now + 10 * 24 * 36000, alarm.getTriggerAtMs(), 1000);
		assertEquals("I´m Thirsty", shadowOf(alarm.operation).getSavedIntent().getStringExtra("texto"));
	}
}

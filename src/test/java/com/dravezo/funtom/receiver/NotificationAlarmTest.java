/*
 * Checks under Robolectric that NotificationAlarm.scheduleAlarm registers an alarm at the given
 * trigger time. It then checks that handing the alarm's saved intent back to onReceive posts a
 * notification with the title and text that were passed in.
 */
package com.dravezo.funtom.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationAlarmTest {
	@Test
	public void scheduledReminderFiresAsNotification() {
		Context context = RuntimeEnvironment.getApplication();
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		NotificationAlarm alarm = new NotificationAlarm();
		alarm.scheduleAlarm(context, 123456789L, 0x7f020000, 0x7f040001, "FunTom", "I am hungry");

		ShadowAlarmManager.ScheduledAlarm scheduled = shadowOf(alarms).getNextScheduledAlarm();
		assertEquals(123456789L, scheduled.getTriggerAtMs());
		// The PendingIntent's saved intent is what the system would deliver, so onReceive is
		// called with it directly instead of waiting for the alarm.
		Intent fired = shadowOf(scheduled.operation).getSavedIntent();
		alarm.onReceive(context, fired);

		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// getNotification gives null for an id that was never posted, so if the receiver used a
		// different id the next line would fail with a NullPointerException.
		Notification shown = shadowOf(manager).getNotification(609644808);
		assertEquals("FunTom", shown.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("I am hungry", shown.extras.getString(Notification.EXTRA_TEXT));
	}

}

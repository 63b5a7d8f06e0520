package com.dravezo.funtom.receiver;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;

import com.dravezo.funtom.MainActivity;

public class NotificationAlarm extends BroadcastReceiver {
	
	/**
	 * Receptor de la llamada del Alarm Manager.
	 * Mostrara la notificacion con el titulo, texto, icono y sonido pasados como parametros.
	 */
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		// Bloquear el wakelock
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // The lock turns the screen on and lasts only for this onReceive, being released at the
        // end.
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "NotificationAlarm");
        wl.acquire();
        
		// Obtener datos de la notificacion
		Bundle bundle = intent.getExtras();
		int icono = -1, sonido = -1;
		String textoCorto = null, textoLargo = null;
		if (bundle != null) {
			// recuperamos el recurso del icono
			icono = bundle.getInt("icono");
			// getInt returns 0 when the key is missing, so only an intent carrying a positive icon
			// resource shows anything; otherwise the receiver just takes and releases the wake
			// lock.
			if (icono > 0) {
				// recuperamos el archivo de sonido
				sonido = bundle.getInt("sonido");
				// recuperamos el texto
				textoCorto = bundle.getString("titulo");
				textoLargo = bundle.getString("texto");
			
				showNotification(context, icono, sonido, textoCorto, textoLargo);
			}
		}
		
		// liberamos el wakelock
        wl.release();
	}
	
	/**
	 * Crea un alarma que mostrara una notificacion a la hora indicada.
	 * @param context 	Contexto de la aplicacion.
	 * @param time 		Tiempo del sistema en milisegundos para mostrar la notificacion.
	 * @param icono 	Icono que aparecera en la notificacion.
	 * @param sonido 	Sonido que lanzara la notificacion.
	 * @param titulo 	Titulo que aparecera en la notificacion.
	 * @param texto 	Texto que aparecera en la notificacion.
	 */
	public void scheduleAlarm(Context context, long time, int icono, int sonido, String titulo, String texto) {
		// Obtenemos el servicio
  		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
  		// Creamos un Intent para el BroadcastReceiver
  		Intent intent = new Intent(context, NotificationAlarm.class);
  	
  		// Datos de la notificacion
  		intent.putExtra("icono", icono);
  		// Extras don't count when matching intents, and request code 0 with FLAG_CANCEL_CURRENT is
  		// reused, so a new schedule replaces the earlier alarm: only one is pending at a time.
  		intent.putExtra("sonido", sonido);
  		intent.putExtra("titulo", titulo);
		intent.putExtra("texto", texto);

  		// Creamos el Intent Pendiente
  		PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
  		
  		// Programamos una alarma pospuesta en el sistema
  		alarmManager.set(AlarmManager.RTC_WAKEUP, time, alarmIntent);
  		
  		// cancelamos la notificacion generada previamente.
    	NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
    	// Same id as the notify call in showNotification, so scheduling a new alarm removes the
    	// notification left by the previous one. Keep both ids equal.
    	notificationManager.cancel(609644808);
	}

	
	/**
	 * Cancela la alarma que esta programada.
	 * @param context Contexto de la aplicacion donde estaba programada.
	 */
	public void cancelAlarm(Context context) {
    	// recupera el servicio
    	AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    	// intent pendiente
    	PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, NotificationAlarm.class), PendingIntent.FLAG_CANCEL_CURRENT);
    	// cancela la alarma
    	alarmManager.cancel(pendingIntent);
    }
	
	
	/**
	 * Muestra una notificacion donde estan incluidos el icono, el sonido, los textos, etc.
	 * @param context 		Contexto de la aplicacion.
	 * @param icon 			Icono que se mostrara en la notificacion.
	 * @param sound 		Sonido de la notificacion.
	 * @param titulo 		Titulo de la notificacion.
	 * @param mensaje 		Contenido de la notificacion.
	 */
	private void showNotification(Context context, int icon, int sound, String titulo, String mensaje) {
		
        // Generamos el manager de notificaciones.
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        
        Notification notification = new Notification();
        
        // Creamos un Intent
        Intent notificationIntent = new Intent(context, MainActivity.class);
        // NEW_TASK lets the activity start from outside an activity; CLEAR_TOP reuses an open
        // MainActivity instead of stacking another.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	PendingIntent activity = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
    	// Vibracion
        notification.defaults = Notification.DEFAULT_VIBRATE;
        // propiedades de la notificacion
        notification.icon = icon;
        // Shows when the notification fired, not the time it was scheduled for.
        notification.when = System.currentTimeMillis();
        notification.tickerText = mensaje;
        // Title and text are set here; the tap opens MainActivity.
        notification = Notification.Builder.recoverBuilder(context, notification).setContentTitle(titulo).setContentText(mensaje).setContentIntent(activity).build();
        // sonido de notificacion
        notification.sound = Uri.parse("android.resource://com.dravezo.funtom/" + sound);
        // Enviar notificacion
        notificationManager.notify(609644808, notification);
	}
	
}

/*
 * Background request that sends profile fields to the server. Unlike the other tasks, the caller
 * supplies the instruction itself as the first array element, followed by correo, pin, nombre and
 * nuevo, plus the current MainGame.language. The first element of the JSON reply becomes the
 * result code. After the connection is shut down and message 3 is sent to the handler, that code
 * is passed to handleServerCode on this thread.
 */
package com.dravezo.funtom;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;

class UpdateProfileTask implements Runnable {

	final MainActivity activity;
	
	/**
	 * Needs at least five elements; index 0 selects the instruction sent to the server.
	 */
	private final String[] profileData;

	UpdateProfileTask(MainActivity act, String[] args) {
		activity = act;
		profileData = args;
	}//constructor

	@Override
	public void run() {
		HttpClient client = new DefaultHttpClient();
		// The server base comes from the funtom.server system property, else a built-in default.
		HttpPost post = new HttpPost(System.getProperty("funtom.server", "https://games.example") + "/funtom/api");

		// Add data entries to request.
		List<NameValuePair> entries = new ArrayList<NameValuePair>(6);
		entries.add(new BasicNameValuePair("instr", profileData[0]));
		entries.add(new BasicNameValuePair("correo", profileData[1]));
		entries.add(new BasicNameValuePair("pin", profileData[2]));
		entries.add(new BasicNameValuePair("nombre", profileData[3]));
		entries.add(new BasicNameValuePair("nuevo", profileData[4]));
		entries.add(new BasicNameValuePair("idioma", MainGame.language));

		// Default kept when any step inside the try throws, so handleServerCode is still called
		// with a value.
		int code = 9;

		try {
			post.setEntity(new UrlEncodedFormEntity(entries));

			// Send request.
			HttpResponse response = client.execute(post);
			// Get data from response.
			String json = EntityUtils.toString(response.getEntity());
			JSONArray jsonArray = new JSONArray(json);
			code = jsonArray.getInt(0);
		} catch (Exception ex) {
			// Could not send request to server.

		}

		client.getConnectionManager().shutdown();
		activity.handler.sendEmptyMessage(3);
		activity.handleServerCode(code);

	}// run

}// end UpdateProfileTask

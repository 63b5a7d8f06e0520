/*
 * Background request that fetches the score table from the server and appends it to a list owned
 * by the caller. The response must be a JSON array whose last element is an integer result code;
 * the other elements are objects with nombre, puntos and idJuego. Whatever happens, the connection
 * is then shut down, message 3 goes to the activity's handler and the code is passed to
 * handleServerCode, all from this worker thread.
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
import org.json.JSONObject;

class FetchScoresTask implements Runnable {

	final MainActivity activity;
	
	/**
	 * Raw list shared with the caller and filled from this thread. Entries parsed before a failure
	 * stay in it.
	 */
	private final ArrayList scores;

	FetchScoresTask(MainActivity act, ArrayList scoreArray) {
		activity = act;
		scores = scoreArray;
	}//constructor

	@Override
	public void run() {
		HttpClient client = new DefaultHttpClient();
		// The base address comes from the system property funtom.server, with a built-in default
		// when it is unset.
		HttpPost post = new HttpPost(System.getProperty("funtom.server", "http://games.example") + "/funtom/api");

		// Add data entries to request.
		List<NameValuePair> entries = new ArrayList<NameValuePair>(1);
		entries.add(new BasicNameValuePair("instr", "12"));

		// Stays 9 when sending, reading or parsing throws, because the catch leaves it untouched.
		int code = 9;

		try {
			post.setEntity(new UrlEncodedFormEntity(entries));

			// Send request.
			HttpResponse response = client.execute(post);
			// Get data from response.
			String json = EntityUtils.toString(response.getEntity());
			JSONArray jsonArray = new JSONArray(json);
			JSONObject item;
			ScoreEntry entry;

			// Stops one short of the end, so a reply of [a, b, 0] yields two ScoreEntry objects
			// and 0 as the code.
			for (int i = 0; i < jsonArray.length() - 1; i++) {
				item = jsonArray.getJSONObject(i);
				entry = new ScoreEntry(item.getString("nombre"), item
						.getInt("puntos"), item.getInt("idJuego"));
				scores.add(entry);
			}

			// Server code is in last entry.
			code = jsonArray.getInt(jsonArray.length() - 1);
		} catch (Exception ex) {
			// Could not send request to server.

		}

		client.getConnectionManager().shutdown();
		activity.handler.sendEmptyMessage(3);
		activity.handleServerCode(code);

	}// run

}// end FetchScoresTask

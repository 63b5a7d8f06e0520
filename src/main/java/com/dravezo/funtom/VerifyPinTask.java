/*
 * Background request for instructions such as "1" from registerEmail and "2" from verifyPin. It
 * posts instruction, email, pin and MainGame.language as form fields and reads the first int of
 * the JSON array in the reply. It then shuts down the connection, posts message 3 and calls
 * handleServerCode on this thread.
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

class VerifyPinTask implements Runnable {
	private final String[] args;
	final MainActivity activity;

    VerifyPinTask(MainActivity activity, String[] strings) {
		this.activity = activity;
		args = strings;
    }
	
	@Override
	public void run() {
		HttpClient client = new DefaultHttpClient();
		
		// Same base address rule as PinCheckTask: the system property funtom.server, else the
		// built-in default.
		HttpPost post = new HttpPost(System.getProperty("funtom.server", "https://server.example") + "/api");
		List<NameValuePair> values = new ArrayList<NameValuePair>(4);
		values.add(new BasicNameValuePair("instr", args[0]));
		values.add(new BasicNameValuePair("correo", args[1]));
		values.add(new BasicNameValuePair("pin", args[2]));
		values.add(new BasicNameValuePair("idioma", MainGame.language));
		// Any failure leaves 0, which handleServerCode turns into labels[32] and a dialogResult of
		// 2.
		int serverCode = 0;
		try {
			post.setEntity(new UrlEncodedFormEntity(values));
			HttpResponse response = client.execute(post);
			String serverInput = EntityUtils.toString(response.getEntity());
			serverCode = (new JSONArray(serverInput)).getInt(0);
		} catch (Exception e) {
		}
		
		client.getConnectionManager().shutdown();
		activity.handler.sendEmptyMessage(3);
		activity.handleServerCode(serverCode);
	}
}

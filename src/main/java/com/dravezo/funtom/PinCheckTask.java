/*
 * Background request that posts instruction, email and pin as form fields to the server's /api
 * endpoint and reads a JSON array of three ints back. It shuts down the connection and posts
 * message 3 to the activity's handler. Then it passes the outcome to handleServerCode on this same
 * thread.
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

class PinCheckTask implements Runnable {
	private final String[] args;
	final MainActivity activity;

    PinCheckTask(MainActivity activity, String[] strings) {
		this.activity = activity;
		args = strings;
    }
	
	@Override
	public void run() {
		HttpClient client = new DefaultHttpClient();
		
		// The base address comes from the system property funtom.server when that is set, else
		// from the built-in default.
		HttpPost post = new HttpPost(System.getProperty("funtom.server", "https://server.example") + "/api");
		List<NameValuePair> values = new ArrayList<NameValuePair>(3);
		values.add(new BasicNameValuePair("instr", args[0]));
		values.add(new BasicNameValuePair("correo", args[1]));
		values.add(new BasicNameValuePair("pin", args[2]));
		int code1 = 0;
		int serverCode;
		try {
			post.setEntity(new UrlEncodedFormEntity(values));
			HttpResponse response = client.execute(post);
			String serverInput = EntityUtils.toString(response.getEntity());
			JSONArray json = new JSONArray(serverInput);
			code1 = json.getInt(0);
			int code2 = json.getInt(1);
			// the first value counts only if the second one is its checksum
			if (code2 != (code1 % 10) * 15 + code1 % 10000) {
				code1 = 0;
			}
			serverCode = json.getInt(2);
		} catch (Exception e) {
			// Any failure, including a short array or a body that is not JSON, is reported as code
			// 9.
			serverCode = 9;
		}
		client.getConnectionManager().shutdown();
		activity.handler.sendEmptyMessage(3);
		// Code 18 forwards 40 plus the amount, so a failed checksum reaches handleServerCode as
		// 40.
		if (serverCode == 18)
			activity.handleServerCode(40 + code1);
		else
			activity.handleServerCode(serverCode);
	}
}

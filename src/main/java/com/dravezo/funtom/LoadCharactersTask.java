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

import com.badlogic.gdx.math.Vector2;

class LoadCharactersTask implements Runnable {
    final MainActivity activity;
    private final String email;
    private final String pin;
    private final ArrayList characters;

    LoadCharactersTask(MainActivity activityRef, String email, String pin,
            ArrayList characterArrayRef) {
        activity = activityRef;
        this.email = email;
        this.pin = pin;
        characters = characterArrayRef;
    }

    @Override
    public void run() {
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(
                System.getProperty("funtom.server", "https://game-api.example") + "/api");
        List<NameValuePair> dataPairs = new ArrayList<NameValuePair>(3);
        dataPairs.add(new BasicNameValuePair("instr", "9"));
        dataPairs.add(new BasicNameValuePair("correo", email));
        dataPairs.add(new BasicNameValuePair("pin", pin));
        int serverCode = 9;
        try {
            httppost.setEntity(new UrlEncodedFormEntity(dataPairs));
            HttpResponse response = httpclient.execute(httppost);
            String responseInfo = EntityUtils.toString(response.getEntity());
            JSONArray serverResponse = new JSONArray(responseInfo);
            if (serverResponse.length() < 2) {}
            // The last entry of the response holds the server code
            for (int i = 0; i < serverResponse.length() - 1; i++) {
                Creature cave = null;
                JSONObject jCharacter = serverResponse.getJSONObject(i);
                if (!activity.containsEntry(jCharacter.getString("nombre"), characters)) {
                    cave = new Creature(new Vector2(0, 0), 0.6f);
                    cave.serverId = jCharacter.getInt("id");
                    cave.name = jCharacter.getString("nombre");
                    cave.baseScale = (float) jCharacter.getDouble("tamano");
                    cave.sizeFactor = (float) jCharacter.getDouble("altura");
                    cave.lifetime = (float) jCharacter.getDouble("vida");
                    cave.setColor(activity.toColorArray(jCharacter.getInt("color")));
                    cave.bodyRatio = (float) jCharacter
                            .getDouble("esbeltez");
                    cave.bias = (float) jCharacter.getDouble("gorduraInicial");
                    cave.partCount = jCharacter.getInt("pieses");
                    cave.spread = (float) jCharacter.getDouble("sepOjos");
                    cave.stretch = (float) jCharacter.getDouble("vozPitch");
                    cave.stage = jCharacter.getInt("nivel");
                    cave.hits = jCharacter.getInt("puntos");
                    if (jCharacter.getInt("estado") == 4) {
                        cave.finished = true;
                    }
                    if (jCharacter.getInt("estado") == 5) {
                        cave.charging = true;
                    }
                    cave.segments = new BlobBody[jCharacter.getInt("numOjos")];
                    for (int n = 0; n < cave.segments.length; n++) {
                        cave.segments[n] = new BlobBody(
                                cave.scale, cave.tint, cave.color);
                        cave.segments[n].tint = activity.toColorArray(jCharacter.getInt("colorOjo"
                                + Integer.toString(n)));
                        cave.segments[n].strokeColor = activity.toColorArray(jCharacter
                                .getInt("colorSombra"));
                        if (jCharacter.getInt("colorLiner") == -1) {
                            cave.segments[n].fillColor = cave.tint
                                    .clone();
                        } else {
                            cave.segments[n]
                                    .setFillPalette(activity.toColorArray(jCharacter
                                            .getInt("colorLiner")));
                        }
                        cave.segments[n].width = (float) jCharacter
                                .getDouble("anchoOjo" + Integer.toString(n));
                        cave.segments[n].height = (float) jCharacter
                                .getDouble("altoOjo" + Integer.toString(n));
                        cave.segments[n].setSpring(1);
                        cave.segments[n].setOffset(1, 1);
                        cave.segments[n].buildVertices();
                    }
                    switch (cave.segments.length) {
                        case 1:
                            cave.segments[0].setPosition(0);
                            break;
                        case 2:
                            cave.segments[0]
                                    .setPosition(-(cave.segments[0].width + cave.spread) / 2f);
                            cave.segments[1]
                                    .setPosition((cave.segments[1].width + cave.spread) / 2f);
                            break;
                        case 3:
                            cave.segments[1].setPosition(0);
                            cave.segments[0]
                                    .setPosition(-(cave.segments[0].width + cave.segments[1].width) / 2f
                                            - cave.spread);
                            cave.segments[2]
                                    .setPosition((cave.segments[2].width + cave.segments[1].width) / 2f
                                            + cave.spread);
                            break;
                    }
                    cave.halo = new PlayerBody(cave.baseScale, cave.scale,
                            cave.tint);
                    if (jCharacter.getInt("colorLips") != -1) {
                        cave.halo.setPalette(activity.toColorArray(jCharacter.getInt("colorLips")));
                    }
                    String[] ropaColorArray = jCharacter.getString("ropacolor").split(":", -1);
                    for (int k = 0; k < ropaColorArray.length - 1; k++) {
                        if (ropaColorArray[k].length() != 0)
                            cave.attributes.put(k, new ColorState(k, activity
                                    .toColorArray(Integer.parseInt(ropaColorArray[k]))));
                    }
                    String[] gustoArray = jCharacter.getString("gustos").split(":", -1);
                    cave.counts = new int[gustoArray.length - 1];
                    for (int j = 0; j < cave.counts.length; j++) {
                        if (gustoArray[j].length() != 0) {
                            cave.counts[j] = Integer.parseInt(gustoArray[j]);
                        } else {
                            cave.counts[j] = 5;
                        }
                    }
                    cave.reset();
                    characters.add(cave);
                }
            }
            serverCode = serverResponse.getInt(serverResponse.length() - 1);
        } catch (Exception exception) {}

        httpclient.getConnectionManager().shutdown();
        activity.handler.sendEmptyMessage(3);
        activity.handleServerCode(serverCode);
    }
}

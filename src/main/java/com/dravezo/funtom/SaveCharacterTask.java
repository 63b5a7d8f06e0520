/*
 * Posts every stored property of a Creature to the game server under the same form keys that
 * LoadCharacterTask and LoadCharactersTask read back, together with the caller's instruction,
 * email and pin. Colours are sent as ints packed by Color.rgba8888. A value of -1 marks the lips
 * or liner colour as equal to the body tint, and list fields use colon-terminated slots. The
 * server code is read from element 0 of the JSON reply, stays 9 on any failure in the request, and
 * is passed to handleServerCode after handler message 3 hides the progress bar.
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

import com.badlogic.gdx.graphics.Color;

class SaveCharacterTask implements Runnable {
    final MainActivity activity;
    private final Creature character;
    private final String instruction;
    private final String email;
    private final String pin;

    SaveCharacterTask(MainActivity activityRef, Creature characterRef,
            String instruction, String email, String pin) {
        activity = activityRef;
        character = characterRef;
        this.instruction = instruction;
        this.email = email;
        this.pin = pin;
    }

    @Override
    public void run() {
        // Kept when the request, the reply parsing or the code lookup throws.
        int resultCode = 9;
        String s = "";
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(
                System.getProperty("funtom.server", "https://game-api.example") + "/api");
        // Capacity is the 22 fixed fields plus three per eye: width, height and colour.
        List<NameValuePair> dataPairs = new ArrayList<NameValuePair>(
                character.eyes.length * 3 + 22);
        dataPairs.add(new BasicNameValuePair("instr", instruction));
        dataPairs.add(new BasicNameValuePair("correo", email));
        dataPairs.add(new BasicNameValuePair("pin", pin));
        dataPairs.add(new BasicNameValuePair("nombre", character.name));
        dataPairs.add(new BasicNameValuePair("tamano", Float
                .toString(character.size)));
        dataPairs.add(new BasicNameValuePair("altura", Float
                .toString(character.height)));
        dataPairs.add(new BasicNameValuePair("vida", Float
                .toString(character.life)));
        dataPairs.add(new BasicNameValuePair("esbeltez", Float
                .toString(character.slenderness)));
        dataPairs.add(new BasicNameValuePair("gorduraInicial", Float
                .toString(character.fatness)));
        dataPairs.add(new BasicNameValuePair("pieses", Integer
                .toString(character.feet)));
        dataPairs.add(new BasicNameValuePair("sepOjos", Float
                .toString(character.eyeSpacing)));
        dataPairs.add(new BasicNameValuePair("vozPitch", Float
                .toString(character.voicePitch)));
        dataPairs.add(new BasicNameValuePair("nivel", Integer
                .toString(character.level)));
        dataPairs.add(new BasicNameValuePair("puntos", Integer
                .toString(character.points)));
        dataPairs.add(new BasicNameValuePair("numOjos", Integer
                .toString(character.eyes.length)));
        dataPairs.add(new BasicNameValuePair("color", Integer.toString(Color.rgba8888(
                character.color[0], character.color[1], character.color[2],
                character.color[3]))));
        // Sends -1 when the mouth colour matches the tint element by element; the loaders then
        // leave the mouth at its tint-based default.
        dataPairs.add(new BasicNameValuePair("colorLips",
                (java.util.Arrays.equals(character.tint, character.mouth.color)) ? "-1" : Integer
                        .toString(Color.rgba8888(character.mouth.color[0],
                                character.mouth.color[1],
                                character.mouth.color[2],
                                character.mouth.color[3]))));
        // The shadow and liner colours are taken from eye 0 only, and the loaders apply that
        // single value to every eye. This code runs before the try block, so eyes must be
        // non-empty and mouth non-null or the exception leaves run.
        dataPairs.add(new BasicNameValuePair("colorSombra", Integer.toString(Color
                .rgba8888(character.eyes[0].strokeColor[0],
                        character.eyes[0].strokeColor[1],
                        character.eyes[0].strokeColor[2],
                        character.eyes[0].strokeColor[3]))));
        dataPairs.add(new BasicNameValuePair("colorLiner",
                (java.util.Arrays.equals(character.tint, character.eyes[0].fillColor)) ? "-1"
                        : Integer.toString(Color.rgba8888(
                                character.eyes[0].fillColor[0],
                                character.eyes[0].fillColor[1],
                                character.eyes[0].fillColor[2],
                                character.eyes[0].fillColor[3]))));
        // Always writes 12 slots, each ending in ':'. An attribute at index 0 and one at index 2
        // give "A::B:" followed by nine more colons, which the loaders split back into 12 slots
        // and store only the non-empty ones.
        for (int n = 0; n < 12; n++) {
            if (character.attributes.containsKey(n)) {
                ColorState attribute = (ColorState) character.attributes.get(n);
                s = s
                        + Integer
                                .toString(Color.rgba8888(attribute.rgba[0],
                                        attribute.rgba[1], attribute.rgba[2],
                                        attribute.rgba[3])) + ":";
            } else {
                s = s + ":";
            }
        }
        dataPairs.add(new BasicNameValuePair("ropacolor", s));
        s = "";
        // {3, 5, 7} becomes "3:5:7:". An empty array sends an empty string, which loads back as
        // zero counts.
        for (int n = 0; n < character.counts.length; n++) {
            s += character.counts[n];
            s += ":";
        }
        dataPairs.add(new BasicNameValuePair("gustos", s));
        for (int n = 0; n < character.eyes.length; n++) {
            dataPairs.add(new BasicNameValuePair("anchoOjo" + Integer.toString(n),
                    Float.toString(character.eyes[n].width)));
            dataPairs.add(new BasicNameValuePair("altoOjo" + Integer.toString(n),
                    Float.toString(character.eyes[n].height)));
            dataPairs.add(new BasicNameValuePair("colorOjo" + Integer.toString(n),
                    Integer.toString(Color.rgba8888(character.eyes[n].tint[0],
                                    character.eyes[n].tint[1],
                                    character.eyes[n].tint[2],
                                    character.eyes[n].tint[3]))));
        }
        // Only one state is sent, checked in the order finished (4), charging (5), dead (2),
        // jumping (3), otherwise 1. The loaders act only on 4 and 5.
        if (character.finished) {
            dataPairs.add(new BasicNameValuePair("estado", "4"));
        } else if (character.charging) {
            dataPairs.add(new BasicNameValuePair("estado", "5"));
        } else if (character.dead) {
            dataPairs.add(new BasicNameValuePair("estado", "2"));
        } else if (character.jumping) {
            dataPairs.add(new BasicNameValuePair("estado", "3"));
        } else {
            dataPairs.add(new BasicNameValuePair("estado", "1"));
        }

        try {
            httppost.setEntity(new UrlEncodedFormEntity(dataPairs));
            HttpResponse response = httpclient.execute(httppost);
            String responseInfo = EntityUtils.toString(response.getEntity());
            JSONArray serverResponse = new JSONArray(responseInfo);
            // For this reply the code is always element 0, unlike the load tasks.
            resultCode = serverResponse.getInt(0);
        } catch (Exception exception) {}

        httpclient.getConnectionManager().shutdown();
        activity.handler.sendEmptyMessage(3);
        activity.handleServerCode(resultCode);
    }
}

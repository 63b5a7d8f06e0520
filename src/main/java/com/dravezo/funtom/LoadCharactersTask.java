/*
 * Downloads all characters for an email and pin pair and appends the ones that are not already in
 * a caller-supplied list. The reply is a JSON array of character objects with the server code as
 * its last element. Each new object is turned into a Creature using the same field mapping as
 * LoadCharacterTask. The code stays at its default of 9 when anything throws. Characters parsed
 * before a failure remain in the list, and the method ends the same way: client shutdown, handler
 * message 3, then handleServerCode.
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

import com.badlogic.gdx.math.Vector2;

class LoadCharactersTask implements Runnable {
    final MainActivity activity;
    private final String email;
    private final String pin;
    /**
     * A raw list shared with the caller; run adds Creature objects to it from the thread that
     * executes this task.
     */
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
        // 9 is kept whenever the try block throws before the final code is read.
        int serverCode = 9;
        try {
            httppost.setEntity(new UrlEncodedFormEntity(dataPairs));
            HttpResponse response = httpclient.execute(httppost);
            String responseInfo = EntityUtils.toString(response.getEntity());
            JSONArray serverResponse = new JSONArray(responseInfo);
            if (serverResponse.length() < 2) {}
            // The last entry of the response holds the server code
            for (int i = 0; i < serverResponse.length() - 1; i++) {
                Creature character = null;
                JSONObject jCharacter = serverResponse.getJSONObject(i);
                // Characters are matched by name through activity.containsEntry. A name already in
                // the list is skipped entirely, so existing entries are never updated from the
                // reply.
                if (!activity.containsEntry(jCharacter.getString("nombre"), characters)) {
                    // Each new character starts at the origin; the second constructor argument is
                    // passed as given.
                    character = new Creature(new Vector2(0, 0), 0.6f);
                    character.serverId = jCharacter.getInt("id");
                    character.name = jCharacter.getString("nombre");
                    character.size = (float) jCharacter.getDouble("tamano");
                    character.height = (float) jCharacter.getDouble("altura");
                    character.life = (float) jCharacter.getDouble("vida");
                    character.setColor(activity.toColorArray(jCharacter.getInt("color")));
                    character.slenderness = (float) jCharacter
                            .getDouble("esbeltez");
                    character.fatness = (float) jCharacter.getDouble("gorduraInicial");
                    character.feet = jCharacter.getInt("pieses");
                    character.eyeSpacing = (float) jCharacter.getDouble("sepOjos");
                    character.voicePitch = (float) jCharacter.getDouble("vozPitch");
                    character.level = jCharacter.getInt("nivel");
                    character.points = jCharacter.getInt("puntos");
                    // As in LoadCharacterTask, estado 4 marks the character finished and estado 5
                    // marks it charging; other values set neither flag.
                    if (jCharacter.getInt("estado") == 4) {
                        character.finished = true;
                    }
                    if (jCharacter.getInt("estado") == 5) {
                        character.charging = true;
                    }
                    // Per-eye keys use the eye index as a suffix, so numOjos must match the number
                    // of colorOjo, anchoOjo and altoOjo entries or getInt/getDouble throws.
                    character.eyes = new BlobBody[jCharacter.getInt("numOjos")];
                    for (int n = 0; n < character.eyes.length; n++) {
                        character.eyes[n] = new BlobBody(
                                character.scale, character.tint, character.color);
                        character.eyes[n].tint = activity.toColorArray(jCharacter.getInt("colorOjo"
                                + Integer.toString(n)));
                        character.eyes[n].strokeColor = activity.toColorArray(jCharacter
                                .getInt("colorSombra"));
                        // -1 means the eye fill copies the body tint; any other value sets a
                        // separate fill palette.
                        if (jCharacter.getInt("colorLiner") == -1) {
                            character.eyes[n].fillColor = character.tint
                                    .clone();
                        } else {
                            character.eyes[n]
                                    .setFillPalette(activity.toColorArray(jCharacter
                                            .getInt("colorLiner")));
                        }
                        character.eyes[n].width = (float) jCharacter
                                .getDouble("anchoOjo" + Integer.toString(n));
                        character.eyes[n].height = (float) jCharacter
                                .getDouble("altoOjo" + Integer.toString(n));
                        character.eyes[n].setSpring(1);
                        character.eyes[n].setOffset(1, 1);
                        character.eyes[n].buildVertices();
                    }
                    // Two eyes are placed symmetrically at ±(width + spacing) / 2. With three eyes
                    // the middle one sits at 0 and the outer ones are pushed out by half of both
                    // widths plus the spacing. Counts other than 1, 2 or 3 get no position.
                    switch (character.eyes.length) {
                        case 1:
                            character.eyes[0].setPosition(0);
                            break;
                        case 2:
                            character.eyes[0]
                                    .setPosition(-(character.eyes[0].width + character.eyeSpacing) / 2f);
                            character.eyes[1]
                                    .setPosition((character.eyes[1].width + character.eyeSpacing) / 2f);
                            break;
                        case 3:
                            character.eyes[1].setPosition(0);
                            character.eyes[0]
                                    .setPosition(-(character.eyes[0].width + character.eyes[1].width) / 2f
                                            - character.eyeSpacing);
                            character.eyes[2]
                                    .setPosition((character.eyes[2].width + character.eyes[1].width) / 2f
                                            + character.eyeSpacing);
                            break;
                    }
                    character.mouth = new PlayerBody(character.size, character.scale,
                            character.tint);
                    if (jCharacter.getInt("colorLips") != -1) {
                        character.mouth.setPalette(activity.toColorArray(jCharacter.getInt("colorLips")));
                    }
                    // Each slot is colon-terminated and empty slots are skipped, so "123::456:"
                    // sets attributes 0 and 2.
                    String[] ropaColorArray = jCharacter.getString("ropacolor").split(":", -1);
                    for (int k = 0; k < ropaColorArray.length - 1; k++) {
                        if (ropaColorArray[k].length() != 0)
                            character.attributes.put(k, new ColorState(k, activity
                                    .toColorArray(Integer.parseInt(ropaColorArray[k]))));
                    }
                    String[] gustoArray = jCharacter.getString("gustos").split(":", -1);
                    // The number of counts is one less than the number of pieces; empty pieces
                    // default to 5, so "3::7:" gives {3, 5, 7}.
                    character.counts = new int[gustoArray.length - 1];
                    for (int j = 0; j < character.counts.length; j++) {
                        if (gustoArray[j].length() != 0) {
                            character.counts[j] = Integer.parseInt(gustoArray[j]);
                        } else {
                            character.counts[j] = 5;
                        }
                    }
                    character.reset();
                    // The character is added only after reset, so the list never receives a
                    // half-built character from this loop; a throw inside the loop leaves that
                    // character out.
                    characters.add(character);
                }
            }
            // Read after the loop. With an empty array, index -1 throws and serverCode stays 9.
            serverCode = serverResponse.getInt(serverResponse.length() - 1);
        } catch (Exception exception) {}

        httpclient.getConnectionManager().shutdown();
        // Message 3 hides the progress bar in MessageHandler.
        activity.handler.sendEmptyMessage(3);
        activity.handleServerCode(serverCode);
    }
}

/*
 * Fetches one character by name from the game server and writes its fields into a Creature that
 * the caller already owns, so the caller's object is changed in place and not replaced. run posts
 * a form to the /api endpoint and parses the reply as a JSON array. When the array has more than
 * one element, element 0 is the character object and element 1 is the server code; otherwise
 * element 0 is the code alone. Whatever the result, the HTTP client is shut down, handler message
 * 3 is sent and the code goes to activity.handleServerCode.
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

class LoadCharacterTask implements Runnable {
    final MainActivity activity;
    private final String name;
    /**
     * Filled field by field during run; if parsing fails partway, the fields already assigned keep
     * their new values.
     */
    private final Creature character;

    LoadCharacterTask(MainActivity activityRef, String nameRef,
            Creature characterRef) {
        activity = activityRef;
        name = nameRef;
        character = characterRef;
    }

    @Override
    public void run() {
        HttpClient httpclient = new DefaultHttpClient();
        // The base URL comes from the "funtom.server" system property, with a fallback when it is
        // unset, and "/api" is appended to it.
        HttpPost httppost = new HttpPost(
                System.getProperty("funtom.server", "http://game-api.example") + "/api");
        List<NameValuePair> dataPairs = new ArrayList<NameValuePair>(2);
        dataPairs.add(new BasicNameValuePair("instr", "5"));
        dataPairs.add(new BasicNameValuePair("nombre", name));
        // Assigned on every path: from the reply, or 15 when anything in the try block throws.
        int serverCode;
        try {
            httppost.setEntity(new UrlEncodedFormEntity(dataPairs));
            HttpResponse response = httpclient.execute(httppost);
            String responseInfo = EntityUtils.toString(response.getEntity());
            JSONArray serverResponse = new JSONArray(responseInfo);
            // A reply of length 0 makes getInt(0) in the else branch throw, so the catch turns it
            // into code 15.
            if (serverResponse.length() > 1) {
                serverCode = serverResponse.getInt(1);
                JSONObject jCharacter = serverResponse.getJSONObject(0);
                character.serverId = jCharacter.getInt("id");
                character.name = jCharacter.getString("nombre");
                character.size = (float) jCharacter.getDouble("tamano");
                character.height = (float) jCharacter.getDouble("altura");
                character.life = (float) jCharacter.getDouble("vida");
                // Packed int colours from the server become arrays through activity.toColorArray;
                // the same conversion is used below for the eye, shadow, liner and lips colours.
                character.setColor(activity.toColorArray(jCharacter.getInt("color")));
                character.slenderness = (float) jCharacter.getDouble("esbeltez");
                character.fatness = (float) jCharacter.getDouble("gorduraInicial");
                character.feet = jCharacter.getInt("pieses");
                character.eyeSpacing = (float) jCharacter.getDouble("sepOjos");
                character.voicePitch = (float) jCharacter.getDouble("vozPitch");
                character.level = jCharacter.getInt("nivel");
                character.points = jCharacter.getInt("puntos");
                // Only estado 4 and 5 change flags, and they only ever set them to true, so a flag
                // that was already set on this Creature stays set whatever the reply says.
                if (jCharacter.getInt("estado") == 4) {
                    character.finished = true;
                }
                if (jCharacter.getInt("estado") == 5) {
                    character.charging = true;
                }
                // numOjos sets the eye count, and each eye n reads its own keys with the index
                // appended, such as "colorOjo0" or "anchoOjo1".
                character.eyes = new BlobBody[jCharacter.getInt("numOjos")];
                for (int n = 0; n < character.eyes.length; n++) {
                    character.eyes[n] = new BlobBody(character.scale,
                            character.tint, character.color);
                    character.eyes[n].tint = activity.toColorArray(jCharacter
                            .getInt("colorOjo" + Integer.toString(n)));
                    character.eyes[n].strokeColor = activity.toColorArray(jCharacter
                            .getInt("colorSombra"));
                    // -1 in colorLiner means the eye fill copies the body tint; SaveCharacterTask
                    // writes -1 exactly when the fill equals the tint. The clone keeps the eye
                    // from sharing the tint array.
                    if (jCharacter.getInt("colorLiner") == -1) {
                        character.eyes[n].fillColor = character.tint.clone();
                    } else {
                        character.eyes[n].setFillPalette(activity
                                .toColorArray(jCharacter.getInt("colorLiner")));
                    }
                    character.eyes[n].width = (float) jCharacter.getDouble("anchoOjo"
                            + Integer.toString(n));
                    character.eyes[n].height = (float) jCharacter.getDouble("altoOjo"
                            + Integer.toString(n));
                    // buildVertices runs last, after width and height have been assigned for this
                    // eye.
                    character.eyes[n].setSpring(1);
                    character.eyes[n].setOffset(1, 1);
                    character.eyes[n].buildVertices();
                }
                // Eyes are laid out around 0. With two eyes of width 0.2 and spacing 0.1 they sit
                // at -0.15 and 0.15; with three eyes of widths 0.2, 0.3 and 0.2 they sit at -0.35,
                // 0 and 0.35. Any other count gets no setPosition call.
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
                            .setPosition(-(character.eyes[0].width + character.eyes[1].width)
                                    / 2f
                                    - character.eyeSpacing);
                    character.eyes[2]
                            .setPosition((character.eyes[2].width + character.eyes[1].width)
                                    / 2f
                                    + character.eyeSpacing);
                    break;
                }
                // A new mouth is always built from size, scale and tint; a colorLips value of -1
                // keeps that default colour.
                character.mouth = new PlayerBody(character.size,
                        character.scale, character.tint);
                if (jCharacter.getInt("colorLips") != -1) {
                    character.mouth.setPalette(activity
                            .toColorArray(jCharacter.getInt("colorLips")));
                }
                // ropacolor is a list in which every slot ends with ':'. The -1 limit keeps the
                // empty pieces, and the loop stops one before the end to skip the piece after the
                // last colon. For example "123::456:" stores slots 0 and 2 and leaves slot 1
                // absent.
                String[] ropaColorArray = jCharacter.getString("ropacolor")
                        .split(":", -1);
                for (int i = 0; i < ropaColorArray.length - 1; i++) {
                    if (ropaColorArray[i].length() != 0)
                        character.attributes.put(
                                i,
                                new ColorState(i, activity.toColorArray(Integer
                                        .parseInt(ropaColorArray[i]))));
                }
                String[] gustoArray = jCharacter.getString("gustos").split(":",
                        -1);
                // Same format as ropacolor. An empty slot becomes 5, so "3::7:" gives {3, 5, 7}.
                // An empty string splits into a single piece and gives a zero-length array.
                character.counts = new int[gustoArray.length - 1];
                for (int i = 0; i < character.counts.length; i++) {
                    if (gustoArray[i].length() != 0) {
                        character.counts[i] = Integer
                                .parseInt(gustoArray[i]);
                    } else {
                        character.counts[i] = 5;
                    }
                }
                // reset is called only after every field and body part has been assigned.
                character.reset();
            } else {
                serverCode = serverResponse.getInt(0);
            }
        } catch (Exception exception) {
            // Network errors, malformed JSON, missing keys and unparsable numbers all end here
            // alike.
            serverCode = 15;
        }

        // The client is shut down after both the success path and the failure path.
        httpclient.getConnectionManager().shutdown();
        // MessageHandler treats message 3 as hiding the progress bar; the code is passed on after
        // that message is queued.
        activity.handler.sendEmptyMessage(3);
        activity.handleServerCode(serverCode);
    }
}

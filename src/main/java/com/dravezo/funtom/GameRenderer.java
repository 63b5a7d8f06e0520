package com.dravezo.funtom;

import com.badlogic.gdx.graphics.b;
import com.badlogic.gdx.graphics.m;
import com.badlogic.gdx.graphics.q;
import com.badlogic.gdx.graphics.t;
import com.badlogic.gdx.graphics.w;
import com.badlogic.gdx.graphics.g2d.aa;
import com.badlogic.gdx.graphics.g2d.g;
import com.badlogic.gdx.graphics.g2d.v;
import com.badlogic.gdx.physics.box2d.Body;

import java.util.ArrayList;
import java.util.Calendar;

public class GameRenderer {

	private GameWorld game;
	private Creature world;
    private boolean isDay;
	
	/**
	 * Read once at construction. Later size changes do not move the layout computed from these.
	 */
	private final float screenWidth = com.badlogic.gdx.h.b.e();
    private final float screenHeight = com.badlogic.gdx.h.b.f();

    private com.badlogic.gdx.graphics.g2d.s spriteBatch;
    private com.badlogic.gdx.graphics.h terrainMesh;
    private com.badlogic.gdx.graphics.h backgroundMesh;
    private com.badlogic.gdx.graphics.h bodyMesh;
    private com.badlogic.gdx.graphics.h[][] limbMeshes;

    private q backgroundTexture;
    private ArrayList clothingTextures = new ArrayList();

    private ArrayList clothingItems = new ArrayList();
    
    private com.badlogic.gdx.graphics.g2d.a_2 font;

    private ArrayList activeItems;

    protected ScreenObject[] buttons = new ScreenObject[11];
    private g panelPatch;

	public GameRenderer(GameWorld game){
		this.game = game;
		this.world = game.player;
		
		// Day runs from 9:00 to 19:59 by the device clock. It is read once here, so the sky colour
		// stays fixed for the life of the renderer.
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        isDay = (hour > 8 && hour < 20);
		
		spriteBatch = new com.badlogic.gdx.graphics.g2d.s(400, 3);

        // Obtener VBOs de mallas procedimentales.
        initMeshes();
        // These arrays are uploaded only here. The halo and eye vertices, which renderGame
        // re-uploads every frame, are the only geometry whose later changes reach the screen.
        terrainMesh.a(world.outlineA);
        backgroundMesh.a(world.outlineB);
        for (int i = 0; i < world.segments.length; i++)
            limbMeshes[i][0].a(world.segments[i].outlineVerts);

        // Obtener la textura para lograr el efecto de iris.
        backgroundTexture = new q(com.badlogic.gdx.h.e.b("data/iris.png"),
                m.RGBA4444, false);
        backgroundTexture.a(com.badlogic.gdx.graphics.s.Nearest, com.badlogic.gdx.graphics.s.Nearest);

        // Cargar las texturas para cada posible prenda.
        q temp;
        // Walks slotIndexes backwards and appends to clothingItems and clothingTextures together,
        // so index i of one list always pairs with index i of the other. drawWorld walks them
        // backwards again, so slots are painted in slotIndexes order and a later slot covers an
        // earlier one.
        for (int i = GameData.slotIndexes.length - 1; i >= 0; i--) {
        	ColorState c = (ColorState) world.attributes.get(GameData.slotIndexes[i]);
            if (c != null) {
                clothingItems.add(c);
                temp = null;
                switch (c.kind) {
                    case 0:
                        temp = new q(
                                com.badlogic.gdx.h.e.b("data/camiseta.png"),
                                m.RGBA4444, false);
                        temp.a(t.ClampToEdge, t.ClampToEdge);
                        temp.a(com.badlogic.gdx.graphics.s.Nearest, com.badlogic.gdx.graphics.s.Nearest);
                        break;
                    case 1:
                        temp = new q(
                                com.badlogic.gdx.h.e.b("data/camisa.png"),
                                m.RGBA4444, false);
                        temp.a(t.ClampToEdge, t.ClampToEdge);
                        temp.a(com.badlogic.gdx.graphics.s.Nearest, com.badlogic.gdx.graphics.s.Nearest);
                        break;
                    case 2:
                        temp = new q(
                                com.badlogic.gdx.h.e.b("data/traje.png"),
                                m.RGBA4444, false);
                        temp.a(t.ClampToEdge, t.ClampToEdge);
                        temp.a(com.badlogic.gdx.graphics.s.Nearest, com.badlogic.gdx.graphics.s.Nearest);
                        break;
                    default:
                        break;
                }
                // Added even when temp is still null (a kind other than 0, 1 or 2), because
                // skipping it would shift every later texture against its item.
                clothingTextures.add(temp);
            }
        }

        // Crear lista para todos los elementos con los que cuenta el personaje.
        activeItems = new ArrayList(GameData.sortIndexes.length);
        ColorState c;
        // Kept in sortIndexes order. renderGame draws from the end, so the item of sortIndexes[0]
        // is drawn last and ends up on top.
        for (int i = 0; i < GameData.sortIndexes.length; i++) {
            c = (ColorState) game.player.attributes.get(GameData.sortIndexes[i]);
            if (c != null) activeItems.add(c);
        }

        // Inicializar la fuente para los textos.
        font = new com.badlogic.gdx.graphics.g2d.a_2(com.badlogic.gdx.h.e.b("data/font.fnt"),
                com.badlogic.gdx.h.e.b("data/font_1.png"), false);
        font.a(b.d);
        font.a(GameScreen3.scaleX);

        // Patch para el fondo de los botones.
        panelPatch = new g(
                (aa) game.regionPlain.a(3), 12, 12, 12, 12);

        // Botones para los menús.
        // A) Menú con cuatro botones
        float temp1;
        // Button width is the label width plus 30 * scaleX, and the label is later drawn 15 *
        // scaleX in from the left, so the padding is equal on both sides. A 100-pixel label at
        // scaleX 1 gives a 130-pixel button.
        temp1 = font.a(GameScreen3.labels[11]).a + 30 * GameScreen3.scaleX;
        buttons[0] = new ScreenObject(screenWidth / 3 - temp1 / 2, screenHeight * 0.6f, temp1, 32 * GameScreen3.scaleX, b.e);

        temp1 = font.a(GameScreen3.labels[12]).a + 30 * GameScreen3.scaleX;
        buttons[1] = new ScreenObject(screenWidth / 3 - temp1 / 2, screenHeight * 0.3f, temp1, 32 * GameScreen3.scaleX, b.n);

        temp1 = font.a(GameScreen3.labels[13]).a + 30 * GameScreen3.scaleX;
        // Reuses the y of buttons[0] (and buttons[3] that of buttons[1]) so the two columns,
        // centred at one third and two thirds of the width, line up in rows.
        buttons[2] = new ScreenObject(screenWidth * 2 / 3 - temp1 / 2, buttons[0].y, temp1, 32 * GameScreen3.scaleX, b.k);

        temp1 = font.a(GameScreen3.labels[14]).a + 30 * GameScreen3.scaleX;
        buttons[3] = new ScreenObject(screenWidth * 2 / 3 - temp1 / 2, buttons[1].y, temp1, 32 * GameScreen3.scaleX, b.j);

        // B) Pantalla de puntaje
        buttons[4] = new ScreenObject(screenWidth / 2 - 32 * GameScreen3.scaleX, 0.4f * screenHeight, 32 * GameScreen3.scaleX, 32 * GameScreen3.scaleX);
        buttons[4].setRegion((v) game.regionPlain.a(1));

        // C) Botones de acción
        temp1 = font.a(GameScreen3.labels[9]).a + 30 * GameScreen3.scaleX;
        buttons[5] = new ScreenObject(screenWidth / 3 - temp1 / 2, 0.05f * screenHeight, temp1, 32 * GameScreen3.scaleX, b.e);

        temp1 = font.a(GameScreen3.labels[10]).a + 30 * GameScreen3.scaleX;
        buttons[6] = new ScreenObject(screenWidth * 2 / 3 - temp1 / 2, 0.05f * screenHeight, temp1, 32 * GameScreen3.scaleX, b.n);

        //D) Menú opciones
        buttons[7] = new ScreenObject(screenWidth - 40 * GameScreen3.scaleX, screenHeight - 40 * GameScreen3.scaleX, 32 * GameScreen3.scaleX, 32 * GameScreen3.scaleX);
        buttons[7].setRegion((v) game.regionPlain.a(4));

        temp1 = font.a(GameScreen3.labels[19]).a + 30 * GameScreen3.scaleX;
        // Both option buttons take their width from labels[19] and start at one third of the width
        // rather than being centred.
        buttons[8] = new ScreenObject(screenWidth / 3, 0.6f * screenHeight, temp1, 32 * GameScreen3.scaleX);
        buttons[9] = new ScreenObject(screenWidth / 3, 0.4f * screenHeight, temp1, 32 * GameScreen3.scaleX);

        //E) Menú puntaje
        temp1 = font.a(GameScreen3.labels[61]).a + 30 * GameScreen3.scaleX;
        buttons[10] = new ScreenObject((screenWidth - temp1) / 2, screenHeight * 0.2f, temp1, 32 * GameScreen3.scaleX, b.f);

        // Habilitar y deshabilitar los atributos de OpenGL

    	com.badlogic.gdx.graphics.c glc = com.badlogic.gdx.h.h;
        // GL state set once for the whole renderer. Blending and texturing start off here, and
        // each draw method turns them on only around the draws that need them, then off again.
        glc.glEnable(2884);
        glc.glCullFace(1028);
        glc.glTexParameterf(3553, 10240, 9728);
        glc.glTexParameterf(3553, 10241, 9728);
        glc.glBlendFunc(770, 771);
        glc.glDisable(2929);
        glc.glDisable(3008);
        glc.glDisable(3024);
        glc.glDisable(2896);
        glc.glDisable(3553);
        glc.glDisable(3042);
	}
	
	/**
	 * Must run before the uploads in the constructor, which use the mesh fields created here.
	 * Vertex counts are fixed at this point, so the source arrays must keep their length
	 * afterwards.
	 */
	private void initMeshes() {
		limbMeshes = new com.badlogic.gdx.graphics.h[world.segments.length][2];

        // Outline arrays hold four floats per vertex (two position, two texture coordinates),
        // hence length / 4. An array of 40 floats gives 10 vertices.
        terrainMesh = new com.badlogic.gdx.graphics.h(true, world.outlineA.length / 4, 0,
                new w(1, 2, "a_position"),
                new w(16, 2, "a_texCoord"));

        backgroundMesh = new com.badlogic.gdx.graphics.h(true, world.outlineB.length / 4, 0,
                new w(1, 2, "a_position"),
                new w(16, 2, "a_texCoord"));

        bodyMesh = new com.badlogic.gdx.graphics.h(true, world.halo.meshVertices.length / 4, 0,
                new w(1, 2, "a_position"),
                new w(16, 2, "a_texCoord"));
        for (int i = 0; i < world.segments.length; i++) {
            // Segment bodies carry position only, two floats per vertex, so the divisor is 2 here
            // but 4 for the eye meshes.
            limbMeshes[i][0] = new com.badlogic.gdx.graphics.h(true, world.segments[i].outlineVerts.length / 2, 0,
                    new w(1, 2, "a_position"));
            limbMeshes[i][1] = new com.badlogic.gdx.graphics.h(true, world.segments[i].fillVerts.length / 4, 0,
                    new w(1, 2, "a_position"),
                    new w(16, 2, "a_texCoord"));
        }
	}
	
	protected void renderGame(float delta) {
		// Re-uploaded each frame because these vertices change while playing, unlike the meshes
		// filled once in the constructor.
		bodyMesh.a(world.halo.meshVertices);

        for (int i = 0, len = world.segments.length; i < len; i++) {
            limbMeshes[i][1].a(world.segments[i].fillVerts);
        }

        com.badlogic.gdx.graphics.c glc = com.badlogic.gdx.h.h;

        if (isDay)
        	glc.glClearColor(0.6f, 0.8f, 1.0f, 0.5f);
        else
        	glc.glClearColor(0.1f, 0.2f, 0.5f, 0.5f);
        
        glc.glClear(16640);
        spriteBatch.b();
        
        spriteBatch.a((aa) game.regionPlain.a(1), 0, screenHeight - 35 * GameScreen3.scaleY, 32 * GameScreen3.scaleX, 32 * GameScreen3.scaleX);
        

        // Plataformas y cuerpos en caída.
        for (ScreenObject c : game.platforms) {
            spriteBatch.a((aa) game.regionPlain.a(2), c.x, c.y, c.width, c.height);
        }
        for (int i = 0, len = game.fallingBodies.size(); i < len; i++) {
            CenteredSprite2 s = (CenteredSprite2) ((Body) game.fallingBodies.get(i)).d();
            spriteBatch.a(s.region, s.x, s.y, s.width, s.height);
        }

        font.a(spriteBatch, game.statusText, 40 * GameScreen3.scaleY, screenHeight);
        font.a(spriteBatch, GameScreen3.labels[8] + " " + game.scoreText, screenWidth / 2 - font.a(GameScreen3.labels[8] + " " + game.scoreText).a / 2, screenHeight);
        font.a(spriteBatch, GameScreen3.labels[7] + " " + game.progressText,
                screenWidth - font.a(GameScreen3.labels[7] + game.progressText).a - 30 * GameScreen3.scaleY, screenHeight);

        // The batch is closed before drawWorld, which sets GL state and draws meshes directly. A
        // second batch is opened afterwards so accessories land over the creature.
        spriteBatch.c();

        drawWorld(glc);

        if (!activeItems.isEmpty()) {
        	spriteBatch.b();
            ColorState c;
            for (int i = activeItems.size() - 1; i >= 0; i--) {
                c = (ColorState) activeItems.get(i);
                spriteBatch.a(c.toColor());

                switch (c.kind) {
                    case 3:
                        spriteBatch.a((aa) game.regionClothes.a(3),
                                (world.getCenterX() - 32 * world.scale), (world.getCenterY() - 32 * world.scale), 64 * world.scale, 64 * world.scale);
                        break;
                    case 4:
                        spriteBatch.a((aa) game.regionClothes.a(4),
                                (world.position.d - 16 * world.scale), (world.position.e - 90 * world.sizeFactor * world.scale), 32 * world.scale,
                                32 * world.scale * world.sizeFactor);
                        break;
                    case 5:
                        spriteBatch.a((aa) game.regionClothes.a(5),
                                (world.position.d - 16 * world.scale), (world.position.e - 95 * world.sizeFactor * world.scale), 32 * world.scale,
                                32 * world.scale * world.sizeFactor);
                        break;
                    case 6:
                        for (BlobBody s : world.segments) {
                            spriteBatch.a((aa) game.regionClothes.a(6), world.position.d + (s.position.d - s.width / 2) * world.scale,
                                    world.position.e + (s.position.e - s.height * .6f) * world.scale, (s.width + world.spread) * world.scale,
                                    s.height * 1.2f * world.scale);
                        }
                        break;
                    case 7:
                        for (BlobBody s : world.segments) {
                            spriteBatch.a((aa) game.regionClothes.a(7), world.position.d + (s.position.d - s.width / 2) * world.scale,
                                    world.position.e + (s.position.e - s.height * .6f) * world.scale, (s.width + world.spread) * world.scale,
                                    s.height * 1.2f * world.scale);
                        }
                        break;
                    case 8:
                        for (BlobBody s : world.segments) {
                            spriteBatch.a((aa) game.regionClothes.a(8), world.position.d + (s.position.d - s.width / 2) * world.scale,
                                    world.position.e + (s.position.e - s.height * .6f) * world.scale, (s.width + world.spread) * world.scale,
                                    s.height * 1.2f * world.scale);
                        }
                        break;
                    case 9:
                        spriteBatch.a((aa) game.regionClothes.a(9),
                                (world.getCenterX() - 20 * world.scale), (world.getCenterY() - 16 * world.scale), 40 * world.scale, 40 * world.scale);
                        break;
                    case 10:
                        spriteBatch.a((aa) game.regionClothes.a(10),
                                (world.getCenterX() - 75 * world.scale * world.baseScale), (world.getCenterY() - 80 * world.scale), 150 * world.scale * world.baseScale,
                                90 * world.scale);
                    	break;
                    case 11:
                        spriteBatch.a((aa) game.regionClothes.a(11),
                                (world.getCenterX() - 75 * world.scale * world.baseScale), (world.getCenterY() - 64 * world.scale), 150 * world.scale * world.baseScale,
                                80 * world.scale);
                    	break;
                }
            }
            // Sets the batch back to b.b after the per-item colours set in the loop.
            spriteBatch.a(b.b);
            spriteBatch.c();
        }
	}
	
	private void drawWorld(com.badlogic.gdx.graphics.c glc) {
        // Move to the creature's position and rotation.
        glc.b();
        glc.a((world.position.d), world.position.e, 0);
        glc.b(world.recoil, 0, 0, 1);

        // Fill both outline meshes with the creature's color.
        glc.a(world.color[0], world.color[1], world.color[2], world.color[3]);
        terrainMesh.a(6, 0, world.outlineA.length / 4);
        backgroundMesh.a(6, 0, world.outlineB.length / 4);

        // Draw each clothing texture over the second outline.
        glc.glEnable(3042);
        glc.glEnable(3553);
        for (int i = clothingItems.size() - 1; i >= 0; i--) {
        	ColorState c = (ColorState) clothingItems.get(i);
            glc.a(c.rgba[0], c.rgba[1], c.rgba[2], 1f);
            ((q) clothingTextures.get(i)).a();
            backgroundMesh.a(6, 0, world.outlineB.length / 4);
        }
        glc.glDisable(3553);

        // Draw the outlines in a darker shade.
        glc.glEnable(2848);
        glc.a(world.color[0] * 0.4f, world.color[1] * 0.4f, world.color[2] * 0.4f, world.color[3]);
        // Offset 1 and (length - 1) / 4 leave out the first vertex used by the filled shape. For
        // 40 floats this draws vertices 1 to 9.
        terrainMesh.a(3, 1, (world.outlineA.length - 1) / 4);
        backgroundMesh.a(3, 1, (world.outlineB.length - 1) / 4);

        // Turn blending off and end drawing the world shapes.
        glc.glDisable(2848);
        glc.glDisable(3042);
        glc.a();

        // Bind the texture and draw the segment's irises
        backgroundTexture.a();

        int count = world.segments.length;
        // Draw order flips with facing so overlapping segments stack the other way when the
        // creature turns. The index s is passed along so each segment still uses its own pair in
        // limbMeshes.
        if (world.facingRight) {
            for (int s = 0; s < count; s++) {
                drawCharacter(glc, world.segments[s], s);
            }
        } else {
            for (int s = count - 1; s >= 0; s--) {
                drawCharacter(glc, world.segments[s], s);
            }
        }

        drawPlatform(glc, world.halo);
    }
	
	private void drawPlatform(com.badlogic.gdx.graphics.c glc, PlayerBody body) {
        glc.b();
        // The halo sits at body.gravity times world.scale from world.position. world.recoil is
        // added to body.angle, the same recoil drawWorld applies to the creature.
        glc.a((body.gravity.d * world.scale) + world.position.d,
                (body.gravity.e * world.scale) + world.position.e, 0);
        glc.b(body.angle + world.recoil, 0, 0, 1);
        glc.a(0.5f, 0.2f, 0.1f, 1);
        // Draw filled in shape.
        bodyMesh.a(6, 0, body.meshVertices.length / 4);

        glc.glEnable(3042);
        // Draw the outline.
        glc.glEnable(2848);
        glc.glLineWidth(world.halo.height);
        glc.a(world.halo.color[0], world.halo.color[1], world.halo.color[2], 1);
        bodyMesh.a(3, 1, (body.meshVertices.length - 1) / 4);

        // Line width goes back to 1 so lines drawn afterwards do not keep the halo's width.
        glc.glLineWidth(1);
        glc.glDisable(2848);
        glc.glDisable(3042);
        glc.a();
    }
	
	private void drawCharacter(com.badlogic.gdx.graphics.c glc, BlobBody s, int i) {
        glc.b();
        glc.a((world.position.d), world.position.e, 0);
        glc.b(world.recoil, 0, 0, 1);
        glc.a(s.position.d * world.scale, s.position.e * world.scale, 0);
        glc.b(s.spin, 0, 0, 1);

        // Fill the segment body.
        glc.a(s.strokeColor[0], s.strokeColor[1], s.strokeColor[2], 1);
        limbMeshes[i][0].a(6, 0, s.outlineVerts.length / 2);

        // Fill the eye area.
        glc.a(0.9f, 0.9f, .4f + .005f * world.stats[1], 1);
        limbMeshes[i][1].a(6, 0, s.fillVerts.length / 4);

        // Draw iris effect.
        glc.glEnable(3042);
        glc.glEnable(3553);
        glc.a(world.segments[i].tint[0], world.segments[i].tint[1], world.segments[i].tint[2], 1);
        limbMeshes[i][1].a(6, 0, s.fillVerts.length / 4);
        glc.glDisable(3553);

        // Draw the outline.
        glc.a(s.fillColor[0], s.fillColor[1], s.fillColor[2], 1);
        glc.glLineWidth(s.outlineWidth);
        glc.glEnable(2848);
        limbMeshes[i][0].a(3, 1, (s.outlineVerts.length - 1) / 2);
        limbMeshes[i][1].a(3, 1, (s.fillVerts.length - 1) / 4);

        // Line width goes back to 1 so the next segment or mesh does not inherit this segment's
        // width.
        glc.glLineWidth(1);
        glc.glDisable(2848);
        glc.glDisable(3042);
        glc.a();
    }
	
	protected void renderPause(float delta) {
        com.badlogic.gdx.graphics.c glc = com.badlogic.gdx.h.h;
        glc.glClearColor(0, 0.4f, 0.5f, 0.5f);
        glc.glClear(16640);
        spriteBatch.b();

        // Draw the title
        font.a(1.3f * GameScreen3.scaleX);
        font.a(spriteBatch, GameScreen3.labels[15], (screenWidth - font.a(GameScreen3.labels[15]).a) / 2,
                screenHeight * 0.9f);

        font.a(GameScreen3.scaleX);

        // Button i shows labels[11 + i], the label its width was built from in the constructor.
        for (int i = 0; i < 4; i++) {
            panelPatch.a(buttons[i].color);
            panelPatch.a(spriteBatch, buttons[i].x, buttons[i].y, buttons[i].width, buttons[i].height);

            font.a(spriteBatch, GameScreen3.labels[11 + i], buttons[i].x + 15 * GameScreen3.scaleX,
                    buttons[i].y + buttons[i].height - 5 * GameScreen3.scaleX);

        }
        spriteBatch.c();
    }
	
	public void renderOptions(float delta) {
        com.badlogic.gdx.graphics.c glc = com.badlogic.gdx.h.h;
        glc.glClearColor(0, 0.4f, 0.5f, 0.5f);
        glc.glClear(16640);
        spriteBatch.b();

        spriteBatch.a(buttons[7].region, buttons[7].x, buttons[7].y, buttons[7].width, buttons[7].height);

        // Each toggle's panel colour and its text (labels[18] or labels[19]) follow the same flag:
        // button 8 reflects soundOn and button 9 reflects musicOn.
        if (game.game.soundOn)
            panelPatch.a(b.e);
        else
            panelPatch.a(b.d);
        panelPatch.a(spriteBatch, buttons[8].x, buttons[8].y, buttons[8].width, buttons[8].height);

        if (game.game.musicOn)
            panelPatch.a(b.e);
        else
            panelPatch.a(b.d);
        panelPatch.a(spriteBatch, buttons[9].x, buttons[9].y, buttons[9].width, buttons[9].height);

        font.a(b.h);
        font.a(spriteBatch, game.game.soundOn ? GameScreen3.labels[18] : GameScreen3.labels[19], buttons[8].x + 15 * GameScreen3.scaleX, buttons[8].y
                + buttons[8].height - 5 * GameScreen3.scaleX);
        font.a(spriteBatch, game.game.musicOn ? GameScreen3.labels[18] : GameScreen3.labels[19], buttons[9].x + 15 * GameScreen3.scaleX, buttons[9].y
                + buttons[9].height - 5 * GameScreen3.scaleX);
        font.a(b.d);
        font.a(spriteBatch, GameScreen3.labels[20], buttons[8].x + buttons[8].width + 30 * GameScreen3.scaleX, buttons[8].y + buttons[8].height - 5
                * GameScreen3.scaleX);
        font.a(spriteBatch, GameScreen3.labels[21], buttons[9].x + buttons[9].width + 30 * GameScreen3.scaleX, buttons[9].y + buttons[9].height - 5
                * GameScreen3.scaleX);

        font.a(1.3f * GameScreen3.scaleX);
        font.a(spriteBatch, GameScreen3.labels[6], (screenWidth - font.a(GameScreen3.labels[6]).a) / 2,
                screenHeight * 0.9f);
        font.a(GameScreen3.scaleX);

        spriteBatch.c();
    }
	
	protected void renderScore(float delta) {
        com.badlogic.gdx.graphics.c glc = com.badlogic.gdx.h.h;
        glc.glClearColor(0, 0.4f, 0.5f, 0.5f);
        glc.glClear(16640);
        spriteBatch.b();
        font.a(b.d);

        font.a(1.3f * GameScreen3.scaleX);
        font.a(spriteBatch, GameScreen3.labels[16], (screenWidth - font.a(GameScreen3.labels[16]).a) / 2,
                screenHeight * 0.95f);
        font.a(GameScreen3.scaleX);

        font.a(b.k);
        font.a(spriteBatch, GameScreen3.labels[17], screenWidth / 3, screenHeight * 0.8f, screenWidth / 2);

        spriteBatch.a(buttons[4].region, buttons[4].x, buttons[4].y, buttons[4].width, buttons[4].height);
        spriteBatch.a(buttons[7].region, buttons[7].x, buttons[7].y, buttons[7].width, buttons[7].height);

        font.a(b.l);
        font.a(1.2f * GameScreen3.scaleX);
        font.a(spriteBatch, "+" + Integer.toString(game.score), buttons[4].x + buttons[4].width + 10 * GameScreen3.scaleX,
                buttons[4].y + buttons[4].height);

        font.a(b.b);
        font.a(spriteBatch, game.scoreText, (screenWidth + font.a(GameScreen3.labels[8] + ": ").a) / 2,
                screenHeight * 0.4f);
        font.a(GameScreen3.scaleX);

        font.a(spriteBatch, GameScreen3.labels[8] + ": ", (screenWidth - font.a(GameScreen3.labels[8]).a) / 2,
                screenHeight * 0.4f);
        font.a(b.d);

        // Buttons 5 and 6 show labels 9 and 10, the same labels their widths were built from.
        for (int i = 5; i < 7; i++) {
            panelPatch.a(buttons[i].color);
            panelPatch.a(spriteBatch, buttons[i].x, buttons[i].y, buttons[i].width, buttons[i].height);
            font.a(spriteBatch, GameScreen3.labels[4 + i], buttons[i].x + 15 * GameScreen3.scaleX, buttons[i].y + buttons[i].height
                    - 5 * GameScreen3.scaleX);
        }

        if (game.newRecord) {

            font.a(spriteBatch, GameScreen3.labels[60],
                    (screenWidth - font.a(GameScreen3.labels[8] + ": ").a) / 2 - font.a(GameScreen3.labels[60]).a, screenHeight * 0.4f);

            // The button is shown only for a new record, with a non-empty name and buttons[10]
            // enabled.
            if (!world.name.equals("") && buttons[10].enabled) {
                panelPatch.a(buttons[10].color);
                panelPatch.a(spriteBatch, buttons[10].x, buttons[10].y, buttons[10].width, buttons[10].height);
                font.a(b.b);
                font.a(spriteBatch, GameScreen3.labels[61], buttons[10].x + 15 * GameScreen3.scaleX, buttons[10].y + buttons[10].height - 5
                                * GameScreen3.scaleX);
            }
        }
        spriteBatch.c();
    }
	
	/**
	 * Frees everything created in the constructor. The renderer must not draw after this.
	 */
	public void dispose() {
        spriteBatch.d();
        terrainMesh.d();
        backgroundMesh.d();
        bodyMesh.d();
        for (int i = world.segments.length - 1; i >= 0; i--) {
            limbMeshes[i][0].d();
            limbMeshes[i][1].d();
        }
        backgroundTexture.d();
        for (int i = clothingTextures.size() - 1; i >= 0; i--) {
            ((q) clothingTextures.get(i)).d();
        }
        font.d();
    }
}

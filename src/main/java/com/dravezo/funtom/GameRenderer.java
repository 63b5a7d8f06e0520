/*
 * Draws the game's screens with libGDX on the OpenGL ES 1.x fixed-function pipeline: the play
 * view, the pause menu, the options menu and the score screen. The constructor loads the
 * creature's outline, mouth and eye meshes, the iris and clothing textures, the font and eleven
 * button rectangles that the menu methods draw. renderGame mixes SpriteBatch passes for the HUD
 * and accessories with direct GL drawing of the creature in drawWorld, drawCharacter and
 * drawPlatform. Each of those pushes and pops the matrix and turns blending, texturing and line
 * smoothing back off, so the baseline state set at the end of the constructor holds between draws.
 * The font's scale and colour are shared by every screen, so methods that change them set them
 * back afterwards.
 */
package com.dravezo.funtom;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;
import java.util.Calendar;

public class GameRenderer {

	private GameWorld game;
	private Creature player;
    /**
     * True when the local hour at construction is 9 through 19; it picks the sky colour in
     * renderGame and is not updated afterwards.
     */
    private boolean isDay;
	
	/**
	 * Screen size is read once when the renderer is built; every button rectangle and text
	 * position below is laid out from these two values.
	 */
	private final float screenWidth = Gdx.graphics.getWidth();
    private final float screenHeight = Gdx.graphics.getHeight();

    private SpriteBatch spriteBatch;
    private Mesh terrainMesh;
    private Mesh backgroundMesh;
    private Mesh bodyMesh;
    /**
     * One pair per eye: index 0 holds the position-only outline mesh, index 1 the fill mesh with
     * texture coordinates.
     */
    private Mesh[][] limbMeshes;

    private Texture backgroundTexture;
    /**
     * Parallel to clothingItems: entry i is the texture loaded for entry i of clothingItems, or
     * null when that item's kind is not 0, 1 or 2.
     */
    private ArrayList clothingTextures = new ArrayList();

    private ArrayList clothingItems = new ArrayList();
    
    private BitmapFont font;

    /**
     * Items the creature has, in GameData.sortIndexes order; renderGame draws them as tinted
     * sprites over the creature.
     */
    private ArrayList activeItems;

    /**
     * Index layout: 0-3 pause menu, 4 score icon, 5-6 score screen actions, 7 top-right icon
     * shared by the options and score screens, 8-9 sound and music toggles, 10 the new-record
     * button.
     */
    protected ScreenObject[] buttons = new ScreenObject[11];
    private NinePatch panelPatch;

	/**
	 * Needs game.player already filled in with its outlines, mouth and eyes, since every mesh is
	 * sized from them, and a current GL10 context for the state calls at the end.
	 */
	public GameRenderer(GameWorld game){
		this.game = game;
		this.player = game.player;
		
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // The comparisons are strict, so hour 8 and hour 20 both give night and the night sky
        // colour.
        isDay = (hour > 8 && hour < 20);
		
		spriteBatch = new SpriteBatch(400, 3);

        // Obtener VBOs de mallas procedimentales.
        initMeshes();
        // These arrays are uploaded only here. The mouth and eye vertices, which renderGame
        // re-uploads every frame, are the only geometry whose later changes reach the screen.
        terrainMesh.setVertices(player.outlineA);
        backgroundMesh.setVertices(player.outlineB);
        for (int i = 0; i < player.eyes.length; i++)
            limbMeshes[i][0].setVertices(player.eyes[i].outlineVerts);

        // Obtener la textura para lograr el efecto de iris.
        backgroundTexture = new Texture(Gdx.files.internal("data/iris.png"),
                Format.RGBA4444, false);
        // Nearest filtering keeps the iris texels sharp instead of blending neighbouring texels.
        backgroundTexture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);

        // Cargar las texturas para cada posible prenda.
        Texture temp;
        // Walks the slots from last to first, so clothingItems and clothingTextures hold them in
        // reverse slot order; drawWorld walks the lists backwards again, which restores slot order
        // and leaves later slots drawn on top.
        for (int i = GameData.slotIndexes.length - 1; i >= 0; i--) {
        	ColorState c = (ColorState) player.attributes.get(GameData.slotIndexes[i]);
            if (c != null) {
                clothingItems.add(c);
                temp = null;
                // Kinds 0, 1 and 2 each load their own texture with clamped edges so it is not
                // repeated across the outline; any other kind adds null, which keeps the two lists
                // the same length.
                switch (c.kind) {
                    case 0:
                        temp = new Texture(
                                Gdx.files.internal("data/camiseta.png"),
                                Format.RGBA4444, false);
                        temp.setWrap(TextureWrap.ClampToEdge, TextureWrap.ClampToEdge);
                        temp.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
                        break;
                    case 1:
                        temp = new Texture(
                                Gdx.files.internal("data/camisa.png"),
                                Format.RGBA4444, false);
                        temp.setWrap(TextureWrap.ClampToEdge, TextureWrap.ClampToEdge);
                        temp.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
                        break;
                    case 2:
                        temp = new Texture(
                                Gdx.files.internal("data/traje.png"),
                                Format.RGBA4444, false);
                        temp.setWrap(TextureWrap.ClampToEdge, TextureWrap.ClampToEdge);
                        temp.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
                        break;
                    default:
                        break;
                }
                clothingTextures.add(temp);
            }
        }

        // Crear lista para todos los elementos con los que cuenta el personaje.
        activeItems = new ArrayList(GameData.sortIndexes.length);
        ColorState c;
        // Only non-null attributes are kept, so the list can be shorter than sortIndexes; the
        // capacity given above is just the upper bound.
        for (int i = 0; i < GameData.sortIndexes.length; i++) {
            c = (ColorState) game.player.attributes.get(GameData.sortIndexes[i]);
            if (c != null) activeItems.add(c);
        }

        // Inicializar la fuente para los textos.
        font = new BitmapFont(Gdx.files.internal("data/font.fnt"),
                Gdx.files.internal("data/font_1.png"), false);
        font.setColor(Color.RED);
        // The scale must be set before the getBounds calls below, because every button width is
        // measured at this scale.
        font.setScale(GameScreen3.scaleX);

        // Patch para el fondo de los botones.
        panelPatch = new NinePatch(
                (TextureRegion) game.regionPlain.get(3), 12, 12, 12, 12);

        // Botones para los menús.
        // A) Menú con cuatro botones
        float temp1;
        // Each labelled button is as wide as its label plus 30 scaled units, leaving 15 on each
        // side to match the text offset used when drawing. Buttons 0-3 form a two-by-two grid
        // centred on one third and two thirds of the width, at 60% and 30% of the height. Example:
        // a 100-unit label at scaleX 1 on a 900-wide screen gives width 130 and x = 300 - 65 =
        // 235.
        temp1 = font.getBounds(GameScreen3.labels[11]).width + 30 * GameScreen3.scaleX;
        buttons[0] = new ScreenObject(screenWidth / 3 - temp1 / 2, screenHeight * 0.6f, temp1, 32 * GameScreen3.scaleX, Color.GREEN);

        temp1 = font.getBounds(GameScreen3.labels[12]).width + 30 * GameScreen3.scaleX;
        buttons[1] = new ScreenObject(screenWidth / 3 - temp1 / 2, screenHeight * 0.3f, temp1, 32 * GameScreen3.scaleX, Color.CYAN);

        temp1 = font.getBounds(GameScreen3.labels[13]).width + 30 * GameScreen3.scaleX;
        // The right-column buttons reuse the row heights of buttons 0 and 1.
        buttons[2] = new ScreenObject(screenWidth * 2 / 3 - temp1 / 2, buttons[0].y, temp1, 32 * GameScreen3.scaleX, Color.ORANGE);

        temp1 = font.getBounds(GameScreen3.labels[14]).width + 30 * GameScreen3.scaleX;
        buttons[3] = new ScreenObject(screenWidth * 2 / 3 - temp1 / 2, buttons[1].y, temp1, 32 * GameScreen3.scaleX, Color.PINK);

        // B) Pantalla de puntaje
        buttons[4] = new ScreenObject(screenWidth / 2 - 32 * GameScreen3.scaleX, 0.4f * screenHeight, 32 * GameScreen3.scaleX, 32 * GameScreen3.scaleX);
        // Button 4 is a 32-unit square whose right edge sits on the horizontal centre, showing
        // region 1, the same region drawn as the HUD icon in renderGame.
        buttons[4].setRegion((AtlasRegion) game.regionPlain.get(1));

        // C) Botones de acción
        temp1 = font.getBounds(GameScreen3.labels[9]).width + 30 * GameScreen3.scaleX;
        // Buttons 5 and 6 sit at 5% of the height, centred on one and two thirds of the width;
        // renderScore pairs them with labels[9] and labels[10].
        buttons[5] = new ScreenObject(screenWidth / 3 - temp1 / 2, 0.05f * screenHeight, temp1, 32 * GameScreen3.scaleX, Color.GREEN);

        temp1 = font.getBounds(GameScreen3.labels[10]).width + 30 * GameScreen3.scaleX;
        buttons[6] = new ScreenObject(screenWidth * 2 / 3 - temp1 / 2, 0.05f * screenHeight, temp1, 32 * GameScreen3.scaleX, Color.CYAN);

        //D) Menú opciones
        buttons[7] = new ScreenObject(screenWidth - 40 * GameScreen3.scaleX, screenHeight - 40 * GameScreen3.scaleX, 32 * GameScreen3.scaleX, 32 * GameScreen3.scaleX);
        // Button 7 is a 32-unit square placed 40 units in from the top-right corner, leaving an
        // 8-unit margin on both sides.
        buttons[7].setRegion((AtlasRegion) game.regionPlain.get(4));

        temp1 = font.getBounds(GameScreen3.labels[19]).width + 30 * GameScreen3.scaleX;
        // Both toggles take the width of labels[19] and start at one third of the width rather
        // than being centred; renderOptions draws labels[18] or labels[19] inside them.
        buttons[8] = new ScreenObject(screenWidth / 3, 0.6f * screenHeight, temp1, 32 * GameScreen3.scaleX);
        buttons[9] = new ScreenObject(screenWidth / 3, 0.4f * screenHeight, temp1, 32 * GameScreen3.scaleX);

        //E) Menú puntaje
        temp1 = font.getBounds(GameScreen3.labels[61]).width + 30 * GameScreen3.scaleX;
        // Centred horizontally at 20% of the height; renderScore shows it only on a new record.
        buttons[10] = new ScreenObject((screenWidth - temp1) / 2, screenHeight * 0.2f, temp1, 32 * GameScreen3.scaleX, Color.BLUE);

        // Habilitar y deshabilitar los atributos de OpenGL

    	GL10 glc = Gdx.gl10;
        glc.glEnable(GL10.GL_CULL_FACE);
        // With the default counter-clockwise front face, culling front faces leaves only clockwise
        // triangles visible, so the fans must use that winding to appear.
        glc.glCullFace(GL10.GL_FRONT);
        glc.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
        glc.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
        // The blend function is set once here; later draws only switch GL_BLEND on and off around
        // the passes that need it.
        glc.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        // Baseline the draw methods expect: depth, alpha test, dither, lighting, texturing and
        // blending off, and each draw method disables again what it enabled.
        glc.glDisable(GL10.GL_DEPTH_TEST);
        glc.glDisable(GL10.GL_ALPHA_TEST);
        glc.glDisable(GL10.GL_DITHER);
        glc.glDisable(GL10.GL_LIGHTING);
        glc.glDisable(GL10.GL_TEXTURE_2D);
        glc.glDisable(GL10.GL_BLEND);
	}
	
	/**
	 * Vertex counts come from float counts: position plus texture coordinates is 4 floats per
	 * vertex, position alone is 2. The meshes are static with no indices, so an array uploaded
	 * later must not hold more vertices than allocated here.
	 */
	private void initMeshes() {
		limbMeshes = new Mesh[player.eyes.length][2];

        terrainMesh = new Mesh(true, player.outlineA.length / 4, 0,
                new VertexAttribute(VertexAttributes.Usage.Position, 2, "a_position"),
                new VertexAttribute(VertexAttributes.Usage.TextureCoordinates, 2, "a_texCoord"));

        backgroundMesh = new Mesh(true, player.outlineB.length / 4, 0,
                new VertexAttribute(VertexAttributes.Usage.Position, 2, "a_position"),
                new VertexAttribute(VertexAttributes.Usage.TextureCoordinates, 2, "a_texCoord"));

        // Sized from the mouth's array here because renderGame re-uploads that same array every
        // frame.
        bodyMesh = new Mesh(true, player.mouth.meshVertices.length / 4, 0,
                new VertexAttribute(VertexAttributes.Usage.Position, 2, "a_position"),
                new VertexAttribute(VertexAttributes.Usage.TextureCoordinates, 2, "a_texCoord"));
        for (int i = 0; i < player.eyes.length; i++) {
            // The eye outline has no texture coordinates, so its float count is divided by 2, not
            // 4.
            limbMeshes[i][0] = new Mesh(true, player.eyes[i].outlineVerts.length / 2, 0,
                    new VertexAttribute(VertexAttributes.Usage.Position, 2, "a_position"));
            limbMeshes[i][1] = new Mesh(true, player.eyes[i].fillVerts.length / 4, 0,
                    new VertexAttribute(VertexAttributes.Usage.Position, 2, "a_position"),
                    new VertexAttribute(VertexAttributes.Usage.TextureCoordinates, 2, "a_texCoord"));
        }
	}
	
	/**
	 * Draws one frame of play in three layers: a SpriteBatch pass for the HUD, platforms and
	 * falling bodies, then the creature through direct GL calls in drawWorld, then a second batch
	 * pass for the accessories so they land over the creature.
	 */
	protected void renderGame(float delta) {
		// Refreshed before any drawing so the mouth and eye fills show this frame's shape.
		bodyMesh.setVertices(player.mouth.meshVertices);

        for (int i = 0, len = player.eyes.length; i < len; i++) {
            limbMeshes[i][1].setVertices(player.eyes[i].fillVerts);
        }

        GL10 glc = Gdx.gl10;

        if (isDay)
        	glc.glClearColor(0.6f, 0.8f, 1.0f, 0.5f);
        else
        	glc.glClearColor(0.1f, 0.2f, 0.5f, 0.5f);
        
        glc.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        spriteBatch.begin();
        
        // HUD icon in the top-left corner, 35 scaled units below the top edge.
        spriteBatch.draw((TextureRegion) game.regionPlain.get(1), 0, screenHeight - 35 * GameScreen3.scaleY, 32 * GameScreen3.scaleX, 32 * GameScreen3.scaleX);
        

        // Plataformas y cuerpos en caída.
        for (ScreenObject c : game.platforms) {
            spriteBatch.draw((TextureRegion) game.regionPlain.get(2), c.x, c.y, c.width, c.height);
        }
        for (int i = 0, len = game.fallingBodies.size(); i < len; i++) {
            // Each falling body's user data must be a CenteredSprite2; its stored position and
            // size are drawn as they are.
            CenteredSprite2 s = (CenteredSprite2) game.fallingBodies.get(i).getUserData();
            spriteBatch.draw(s.region, s.x, s.y, s.width, s.height);
        }

        // Three HUD strings share the top edge: status on the left, score centred by subtracting
        // half its measured width, progress aligned against the right edge with a 30-unit margin.
        font.draw(spriteBatch, game.statusText, 40 * GameScreen3.scaleY, screenHeight);
        font.draw(spriteBatch, GameScreen3.labels[8] + " " + game.scoreText, screenWidth / 2 - font.getBounds(GameScreen3.labels[8] + " " + game.scoreText).width / 2, screenHeight);
        font.draw(spriteBatch, GameScreen3.labels[7] + " " + game.progressText,
                screenWidth - font.getBounds(GameScreen3.labels[7] + game.progressText).width - 30 * GameScreen3.scaleY, screenHeight);

        // The batch is ended before the direct GL drawing so its queued sprites are flushed first
        // and cannot end up over the creature.
        spriteBatch.end();

        drawWorld(glc);

        // The second batch pass is skipped when the creature has no items.
        if (!activeItems.isEmpty()) {
        	spriteBatch.begin();
            ColorState c;
            // Walked from last to first, so the item from the earliest sortIndexes entry is drawn
            // last and sits on top. Each item's colour tints its sprite; kinds without a case here
            // draw nothing.
            for (int i = activeItems.size() - 1; i >= 0; i--) {
                c = (ColorState) activeItems.get(i);
                spriteBatch.setColor(c.toColor());

                switch (c.kind) {
                    // Kind 3 is a 64-unit square centred on the creature's centre. Example: scale
                    // 1 and centre (200, 300) give a sprite from (168, 268) to (232, 332).
                    case 3:
                        spriteBatch.draw((TextureRegion) game.regionClothes.get(3),
                                (player.getCenterX() - 32 * player.scale), (player.getCenterY() - 32 * player.scale), 64 * player.scale, 64 * player.scale);
                        break;
                    case 4:
                        // Kinds 4 and 5 are 32 units wide and centred on position.x, with their
                        // height and their drop below position.y both multiplied by player.height;
                        // kind 5 sits 5 times height units lower.
                        spriteBatch.draw((TextureRegion) game.regionClothes.get(4),
                                (player.position.x - 16 * player.scale), (player.position.y - 90 * player.height * player.scale), 32 * player.scale,
                                32 * player.scale * player.height);
                        break;
                    case 5:
                        spriteBatch.draw((TextureRegion) game.regionClothes.get(5),
                                (player.position.x - 16 * player.scale), (player.position.y - 95 * player.height * player.scale), 32 * player.scale,
                                32 * player.scale * player.height);
                        break;
                    case 6:
                        // Kinds 6 to 8 draw one sprite per eye, eye width plus eyeSpacing wide and
                        // 1.2 times the eye height, spanning 0.6 of the height above and below the
                        // eye centre. These positions use only position and scale, not the recoil
                        // and spin applied to the GL-drawn eyes.
                        for (BlobBody s : player.eyes) {
                            spriteBatch.draw((TextureRegion) game.regionClothes.get(6), player.position.x + (s.position.x - s.width / 2) * player.scale,
                                    player.position.y + (s.position.y - s.height * .6f) * player.scale, (s.width + player.eyeSpacing) * player.scale,
                                    s.height * 1.2f * player.scale);
                        }
                        break;
                    case 7:
                        for (BlobBody s : player.eyes) {
                            spriteBatch.draw((TextureRegion) game.regionClothes.get(7), player.position.x + (s.position.x - s.width / 2) * player.scale,
                                    player.position.y + (s.position.y - s.height * .6f) * player.scale, (s.width + player.eyeSpacing) * player.scale,
                                    s.height * 1.2f * player.scale);
                        }
                        break;
                    case 8:
                        for (BlobBody s : player.eyes) {
                            spriteBatch.draw((TextureRegion) game.regionClothes.get(8), player.position.x + (s.position.x - s.width / 2) * player.scale,
                                    player.position.y + (s.position.y - s.height * .6f) * player.scale, (s.width + player.eyeSpacing) * player.scale,
                                    s.height * 1.2f * player.scale);
                        }
                        break;
                    case 9:
                        spriteBatch.draw((TextureRegion) game.regionClothes.get(9),
                                (player.getCenterX() - 20 * player.scale), (player.getCenterY() - 16 * player.scale), 40 * player.scale, 40 * player.scale);
                        break;
                    case 10:
                        // Kinds 10 and 11 are 150 units wide times player.size and centred on the
                        // creature's centre; their height is not multiplied by size.
                        spriteBatch.draw((TextureRegion) game.regionClothes.get(10),
                                (player.getCenterX() - 75 * player.scale * player.size), (player.getCenterY() - 80 * player.scale), 150 * player.scale * player.size,
                                90 * player.scale);
                    	break;
                    case 11:
                        spriteBatch.draw((TextureRegion) game.regionClothes.get(11),
                                (player.getCenterX() - 75 * player.scale * player.size), (player.getCenterY() - 64 * player.scale), 150 * player.scale * player.size,
                                80 * player.scale);
                    	break;
                }
            }
            // Sets the batch back to Color.WHITE after the per-item colours set in the loop.
            spriteBatch.setColor(Color.WHITE);
            spriteBatch.end();
        }
	}
	
	/**
	 * Draws the creature's body, clothing and outlines in the creature's frame, then the eyes and
	 * the mouth, each of which sets up its own transform.
	 */
	private void drawWorld(GL10 glc) {
        // Move to the creature's position and rotation.
        glc.glPushMatrix();
        glc.glTranslatef((player.position.x), player.position.y, 0);
        // Rotation is in degrees around the z axis, about the creature's position.
        glc.glRotatef(player.recoil, 0, 0, 1);

        // Fill both outline meshes with the creature's color.
        glc.glColor4f(player.color[0], player.color[1], player.color[2], player.color[3]);
        // Both outlines are filled as fans from their first vertex; the fills use every vertex,
        // while the line strips below skip that first one.
        terrainMesh.render(GL10.GL_TRIANGLE_FAN, 0, player.outlineA.length / 4);
        backgroundMesh.render(GL10.GL_TRIANGLE_FAN, 0, player.outlineB.length / 4);

        // Draw each clothing texture over the second outline.
        glc.glEnable(GL10.GL_BLEND);
        glc.glEnable(GL10.GL_TEXTURE_2D);
        // Clothing is drawn over outlineB only, re-rendering the same mesh once per item with a
        // different texture bound; alpha is forced to 1, so the texture's own alpha decides how it
        // blends over the body.
        for (int i = clothingItems.size() - 1; i >= 0; i--) {
        	ColorState c = (ColorState) clothingItems.get(i);
            glc.glColor4f(c.rgba[0], c.rgba[1], c.rgba[2], 1f);
            ((Texture) clothingTextures.get(i)).bind();
            backgroundMesh.render(GL10.GL_TRIANGLE_FAN, 0, player.outlineB.length / 4);
        }
        glc.glDisable(GL10.GL_TEXTURE_2D);

        // Draw the outlines in a darker shade.
        glc.glEnable(GL10.GL_LINE_SMOOTH);
        glc.glColor4f(player.color[0] * 0.4f, player.color[1] * 0.4f, player.color[2] * 0.4f, player.color[3]);
        // The line strips start at vertex 1 and draw (length - 1) / 4 vertices, tracing the rim
        // without the fan centre. Example: 40 floats are 10 vertices; the fan uses all 10 and the
        // strip uses vertices 1 to 9.
        terrainMesh.render(GL10.GL_LINE_STRIP, 1, (player.outlineA.length - 1) / 4);
        backgroundMesh.render(GL10.GL_LINE_STRIP, 1, (player.outlineB.length - 1) / 4);

        // Turn blending off and end drawing the world shapes.
        glc.glDisable(GL10.GL_LINE_SMOOTH);
        glc.glDisable(GL10.GL_BLEND);
        // The pop restores the matrix before the eyes, which apply the creature's translation and
        // recoil again themselves.
        glc.glPopMatrix();

        // Bind the texture and draw the segment's irises
        backgroundTexture.bind();

        // The iris texture bound just above stays bound through every drawCharacter call, whose
        // iris pass samples it.
        int count = player.eyes.length;
        // Eye order depends on facing: when facing right the highest-indexed eye is drawn last and
        // ends up on top, otherwise eye 0 does.
        if (player.facingRight) {
            for (int s = 0; s < count; s++) {
                drawCharacter(glc, player.eyes[s], s);
            }
        } else {
            for (int s = count - 1; s >= 0; s--) {
                drawCharacter(glc, player.eyes[s], s);
            }
        }

        // The mouth is drawn after all eyes, so it covers any eye it overlaps.
        drawPlatform(glc, player.mouth);
    }
	
	/**
	 * Draws the given body as a filled fan in a fixed colour, then its rim as a line strip; the
	 * only caller passes player.mouth, and the rim's width and colour are read from player.mouth
	 * directly.
	 */
	private void drawPlatform(GL10 glc, PlayerBody body) {
        glc.glPushMatrix();
        // The mouth sits at body.offset times player.scale from player.position. player.recoil is
        // added to body.angle, the same recoil drawWorld applies to the creature.
        glc.glTranslatef((body.offset.x * player.scale) + player.position.x,
                (body.offset.y * player.scale) + player.position.y, 0);
        glc.glRotatef(body.angle + player.recoil, 0, 0, 1);
        glc.glColor4f(0.5f, 0.2f, 0.1f, 1);
        // Draw filled in shape.
        bodyMesh.render(GL10.GL_TRIANGLE_FAN, 0, body.meshVertices.length / 4);

        glc.glEnable(GL10.GL_BLEND);
        // Draw the outline.
        glc.glEnable(GL10.GL_LINE_SMOOTH);
        // The line width comes from the mouth's height, so a taller mouth gets a thicker rim.
        glc.glLineWidth(player.mouth.height);
        glc.glColor4f(player.mouth.color[0], player.mouth.color[1], player.mouth.color[2], 1);
        bodyMesh.render(GL10.GL_LINE_STRIP, 1, (body.meshVertices.length - 1) / 4);

        // Line width goes back to 1 so lines drawn afterwards do not keep the mouth's width.
        glc.glLineWidth(1);
        glc.glDisable(GL10.GL_LINE_SMOOTH);
        glc.glDisable(GL10.GL_BLEND);
        glc.glPopMatrix();
    }
	
	/**
	 * Draws eye i in four passes: body fill, eye-area fill, textured iris over that fill, then
	 * both outlines. i must index limbMeshes and player.eyes in step with s.
	 */
	private void drawCharacter(GL10 glc, BlobBody s, int i) {
        glc.glPushMatrix();
        // The transforms nest as creature position, creature recoil, eye offset times
        // player.scale, then the eye's own spin, so an eye turns with the creature and also around
        // its own centre.
        glc.glTranslatef((player.position.x), player.position.y, 0);
        glc.glRotatef(player.recoil, 0, 0, 1);
        glc.glTranslatef(s.position.x * player.scale, s.position.y * player.scale, 0);
        glc.glRotatef(s.spin, 0, 0, 1);

        // Fill the segment body.
        glc.glColor4f(s.strokeColor[0], s.strokeColor[1], s.strokeColor[2], 1);
        limbMeshes[i][0].render(GL10.GL_TRIANGLE_FAN, 0, s.outlineVerts.length / 2);

        // Fill the eye area.
        glc.glColor4f(0.9f, 0.9f, .4f + .005f * player.stats[1], 1);
        // With the colour set just above, the blue channel grows with stats[1]: 0 gives 0.4, 60
        // gives 0.7 and 120 reaches 1.0.
        limbMeshes[i][1].render(GL10.GL_TRIANGLE_FAN, 0, s.fillVerts.length / 4);

        // Draw iris effect.
        glc.glEnable(GL10.GL_BLEND);
        glc.glEnable(GL10.GL_TEXTURE_2D);
        // A second render of the same fill mesh with texturing on: the bound iris texture, tinted
        // per eye, blends over the plain fill.
        glc.glColor4f(player.eyes[i].tint[0], player.eyes[i].tint[1], player.eyes[i].tint[2], 1);
        limbMeshes[i][1].render(GL10.GL_TRIANGLE_FAN, 0, s.fillVerts.length / 4);
        glc.glDisable(GL10.GL_TEXTURE_2D);

        // Draw the outline.
        glc.glColor4f(s.fillColor[0], s.fillColor[1], s.fillColor[2], 1);
        // Both outlines share the eye's outline width; the position-only mesh counts 2 floats per
        // vertex and the textured one 4.
        glc.glLineWidth(s.outlineWidth);
        glc.glEnable(GL10.GL_LINE_SMOOTH);
        limbMeshes[i][0].render(GL10.GL_LINE_STRIP, 1, (s.outlineVerts.length - 1) / 2);
        limbMeshes[i][1].render(GL10.GL_LINE_STRIP, 1, (s.fillVerts.length - 1) / 4);

        // Width and smoothing are reset so the next eye or the mouth starts from the baseline.
        glc.glLineWidth(1);
        glc.glDisable(GL10.GL_LINE_SMOOTH);
        glc.glDisable(GL10.GL_BLEND);
        glc.glPopMatrix();
    }
	
	/**
	 * Draws the four-button menu: each of buttons 0 to 3 gets a tinted panel and labels[11 + i],
	 * the same label its width was measured from in the constructor.
	 */
	protected void renderPause(float delta) {
        GL10 glc = Gdx.gl10;
        glc.glClearColor(0, 0.4f, 0.5f, 0.5f);
        glc.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        spriteBatch.begin();

        // Draw the title
        font.setScale(1.3f * GameScreen3.scaleX);
        // The title is drawn at 1.3 times the base scale, and the scale is reset right after
        // because the button text and other getBounds calls expect the base scale.
        font.draw(spriteBatch, GameScreen3.labels[15], (screenWidth - font.getBounds(GameScreen3.labels[15]).width) / 2,
                screenHeight * 0.9f);

        font.setScale(GameScreen3.scaleX);

        for (int i = 0; i < 4; i++) {
            panelPatch.setColor(buttons[i].color);
            panelPatch.draw(spriteBatch, buttons[i].x, buttons[i].y, buttons[i].width, buttons[i].height);

            font.draw(spriteBatch, GameScreen3.labels[11 + i], buttons[i].x + 15 * GameScreen3.scaleX,
                    buttons[i].y + buttons[i].height - 5 * GameScreen3.scaleX);

        }
        spriteBatch.end();
    }
	
	/**
	 * Draws the options screen: the top-right icon, two toggle panels with their text and
	 * captions, and a title.
	 */
	public void renderOptions(float delta) {
        GL10 glc = Gdx.gl10;
        glc.glClearColor(0, 0.4f, 0.5f, 0.5f);
        glc.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        spriteBatch.begin();

        spriteBatch.draw(buttons[7].region, buttons[7].x, buttons[7].y, buttons[7].width, buttons[7].height);

        // Each toggle's panel colour and its text (labels[18] or labels[19]) follow the same flag:
        // button 8 reflects soundOn and button 9 reflects musicOn.
        if (game.saveData.soundOn)
            panelPatch.setColor(Color.GREEN);
        else
            panelPatch.setColor(Color.RED);
        panelPatch.draw(spriteBatch, buttons[8].x, buttons[8].y, buttons[8].width, buttons[8].height);

        if (game.saveData.musicOn)
            panelPatch.setColor(Color.GREEN);
        else
            panelPatch.setColor(Color.RED);
        panelPatch.draw(spriteBatch, buttons[9].x, buttons[9].y, buttons[9].width, buttons[9].height);

        // Font colour is shared state: gray for the toggle text, then back to red, the colour
        // renderGame draws its HUD text with without setting it.
        font.setColor(Color.GRAY);
        font.draw(spriteBatch, game.saveData.soundOn ? GameScreen3.labels[18] : GameScreen3.labels[19], buttons[8].x + 15 * GameScreen3.scaleX, buttons[8].y
                + buttons[8].height - 5 * GameScreen3.scaleX);
        font.draw(spriteBatch, game.saveData.musicOn ? GameScreen3.labels[18] : GameScreen3.labels[19], buttons[9].x + 15 * GameScreen3.scaleX, buttons[9].y
                + buttons[9].height - 5 * GameScreen3.scaleX);
        font.setColor(Color.RED);
        // labels[20] and labels[21] sit 30 units to the right of each toggle as its caption.
        font.draw(spriteBatch, GameScreen3.labels[20], buttons[8].x + buttons[8].width + 30 * GameScreen3.scaleX, buttons[8].y + buttons[8].height - 5
                * GameScreen3.scaleX);
        font.draw(spriteBatch, GameScreen3.labels[21], buttons[9].x + buttons[9].width + 30 * GameScreen3.scaleX, buttons[9].y + buttons[9].height - 5
                * GameScreen3.scaleX);

        font.setScale(1.3f * GameScreen3.scaleX);
        font.draw(spriteBatch, GameScreen3.labels[6], (screenWidth - font.getBounds(GameScreen3.labels[6]).width) / 2,
                screenHeight * 0.9f);
        font.setScale(GameScreen3.scaleX);

        spriteBatch.end();
    }
	
	/**
	 * Draws the score screen: title, wrapped text, the gained points beside the icon, the total
	 * score, the two action buttons and, on a new record, the record label and optionally button
	 * 10.
	 */
	protected void renderScore(float delta) {
        GL10 glc = Gdx.gl10;
        glc.glClearColor(0, 0.4f, 0.5f, 0.5f);
        glc.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        spriteBatch.begin();
        font.setColor(Color.RED);

        font.setScale(1.3f * GameScreen3.scaleX);
        font.draw(spriteBatch, GameScreen3.labels[16], (screenWidth - font.getBounds(GameScreen3.labels[16]).width) / 2,
                screenHeight * 0.95f);
        font.setScale(GameScreen3.scaleX);

        font.setColor(Color.ORANGE);
        // The text starts at one third of the width and wraps within half the screen width.
        font.drawWrapped(spriteBatch, GameScreen3.labels[17], screenWidth / 3, screenHeight * 0.8f, screenWidth / 2);

        spriteBatch.draw(buttons[4].region, buttons[4].x, buttons[4].y, buttons[4].width, buttons[4].height);
        spriteBatch.draw(buttons[7].region, buttons[7].x, buttons[7].y, buttons[7].width, buttons[7].height);

        font.setColor(Color.YELLOW);
        font.setScale(1.2f * GameScreen3.scaleX);
        // Gained points are drawn at 1.2 times scale just to the right of button 4, level with its
        // top.
        font.draw(spriteBatch, "+" + Integer.toString(game.score), buttons[4].x + buttons[4].width + 10 * GameScreen3.scaleX,
                buttons[4].y + buttons[4].height);

        font.setColor(Color.WHITE);
        // The value starts half the width of labels[8] plus ": " right of centre, and that width
        // is measured at the 1.2 scale still set here; the label below is centred by its own width
        // at the base scale.
        font.draw(spriteBatch, game.scoreText, (screenWidth + font.getBounds(GameScreen3.labels[8] + ": ").width) / 2,
                screenHeight * 0.4f);
        font.setScale(GameScreen3.scaleX);

        font.draw(spriteBatch, GameScreen3.labels[8] + ": ", (screenWidth - font.getBounds(GameScreen3.labels[8]).width) / 2,
                screenHeight * 0.4f);
        font.setColor(Color.RED);

        // i runs over buttons 5 and 6, so labels[4 + i] gives labels[9] and labels[10], the labels
        // their widths were measured from.
        for (int i = 5; i < 7; i++) {
            panelPatch.setColor(buttons[i].color);
            panelPatch.draw(spriteBatch, buttons[i].x, buttons[i].y, buttons[i].width, buttons[i].height);
            font.draw(spriteBatch, GameScreen3.labels[4 + i], buttons[i].x + 15 * GameScreen3.scaleX, buttons[i].y + buttons[i].height
                    - 5 * GameScreen3.scaleX);
        }

        if (game.newRecord) {

            // The record label is right-aligned so it ends half the width of labels[8] plus ": "
            // left of centre.
            font.draw(spriteBatch, GameScreen3.labels[60],
                    (screenWidth - font.getBounds(GameScreen3.labels[8] + ": ").width) / 2 - font.getBounds(GameScreen3.labels[60]).width, screenHeight * 0.4f);

            // Button 10 is drawn only when the player has a non-empty name and the button is
            // enabled.
            if (!player.name.equals("") && buttons[10].enabled) {
                panelPatch.setColor(buttons[10].color);
                panelPatch.draw(spriteBatch, buttons[10].x, buttons[10].y, buttons[10].width, buttons[10].height);
                font.setColor(Color.WHITE);
                font.draw(spriteBatch, GameScreen3.labels[61], buttons[10].x + 15 * GameScreen3.scaleX, buttons[10].y + buttons[10].height - 5
                                * GameScreen3.scaleX);
            }
        }
        spriteBatch.end();
    }
	
	/**
	 * Frees the batch, meshes, textures and font; none of them can be used afterwards, so the
	 * renderer must not draw again. The eye loop relies on player.eyes having the same length as
	 * when initMeshes ran.
	 */
	public void dispose() {
        spriteBatch.dispose();
        terrainMesh.dispose();
        backgroundMesh.dispose();
        bodyMesh.dispose();
        for (int i = player.eyes.length - 1; i >= 0; i--) {
            limbMeshes[i][0].dispose();
            limbMeshes[i][1].dispose();
        }
        backgroundTexture.dispose();
        for (int i = clothingTextures.size() - 1; i >= 0; i--) {
            ((Texture) clothingTextures.get(i)).dispose();
        }
        font.dispose();
    }
}

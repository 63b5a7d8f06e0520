/*
 * Draws a side-scrolling run for one creature with libGDX's GL10 fixed pipeline, plus the menu,
 * options and game-over screens. The constructor reads the creature from the level, sizes meshes
 * from its vertex arrays, loads textures and the font, and lays out eleven screen rectangles.
 * render uploads the vertices that change, draws HUD and world sprites through one SpriteBatch,
 * then calls drawLayers. drawLayers draws the body meshes, each eye through drawCharacter and the
 * mouth through drawRope, each under its own pushed transform. The batch, meshes, textures and
 * font created here are freed in dispose.
 */
package com.dravezo.funtom;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.physics.box2d.Body;

import java.util.ArrayList;
import java.util.Calendar;

public class GameRenderer2 {

	/**
	 * Filled body shape from hero.outlineA; each vertex is four floats (x, y, u, v), so its vertex
	 * count is length / 4.
	 */
	private Mesh groundMesh;
	/**
	 * Second body shape from hero.outlineB. It is drawn once in the creature colour, then again
	 * once per equipped item with that item's texture.
	 */
	private Mesh hillMesh;
	/**
	 * Holds hero.mouth.meshVertices, which are uploaded again every frame and drawn by drawRope.
	 */
	private Mesh levelMesh;
	/**
	 * One pair per eye: [i][0] is the outline with position only (two floats per vertex), and
	 * [i][1] is the fill with position and texture coordinates (four floats per vertex).
	 */
	private Mesh[][] characterMeshes;

	/**
	 * Pixel-space projection with the origin at the bottom-left corner. HUD text and every menu
	 * screen use it, while world sprites use camera.combined.
	 */
	private final Matrix4 projectionMatrix = new Matrix4();

	/**
	 * Screen size is read once, when the renderer is built; later size changes do not reach the
	 * layout or the camera.
	 */
	private final float screenWidth = Gdx.graphics.getWidth();
	private final float screenHeight = Gdx.graphics.getHeight();
	/**
	 * Parallel to equippedItems: entry i is the texture loaded in the constructor for item i.
	 */
	private ArrayList shirtTextures = new ArrayList();
	private ArrayList equippedItems = new ArrayList();

	/**
	 * Rectangles shared by the screens below: 0–3 are menu panels, 4 the coin icon, 5–6 game-over
	 * panels, 7 the corner icon, 8–9 the sound and music toggles, and 10 the panel shown with a
	 * new record.
	 */
	protected ScreenObject[] buttons = new ScreenObject[11];

	private RunnerLevel game;
	private Creature hero;
	private boolean isDaytime;

	private SpriteBatch spriteBatch;

	private OrthographicCamera camera;
	private Texture irisTexture;
	/**
	 * Holds ColorState entries in GameData.sortIndexes order. render draws them last to first, so
	 * the first entry ends up on top.
	 */
	private ArrayList activeEffects;
	private BitmapFont font;
	/**
	 * Stretchable panel with 12-pixel borders on every side, tinted again before each button is
	 * drawn.
	 */
	private NinePatch panel;

	public GameRenderer2(RunnerLevel level) {
		this.game = level;
		this.hero = level.hero;

		// Day sky from 9:00 to 19:59, night sky otherwise
		int time = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		this.isDaytime = time > 8 && time < 20;
		// Batch of up to 400 sprites using 3 buffers, shared by the game view and every menu
		// screen.
		spriteBatch = new SpriteBatch(400, 3);

		// The camera is the size of the screen, so one world unit maps to one pixel. updateCamera
		// reads hero.position, so hero must be set before it runs.
		camera = new OrthographicCamera(screenWidth, screenHeight);
		projectionMatrix.setToOrtho2D(0f, 0f, screenWidth, screenHeight);

		updateCamera();
		createMeshes();

		// createMeshes must run first. Outline vertices are uploaded only here, while fill and
		// mouth vertices are uploaded again on every render.
		groundMesh.setVertices(hero.outlineA);
		hillMesh.setVertices(hero.outlineB);

		for (int i = 0; i < hero.eyes.length; i++) {
			// Only the outline mesh is filled here; the fill mesh at index 1 gets its vertices
			// each frame in render.
			characterMeshes[i][0].setVertices(hero.eyes[i].outlineVerts);
		}

		irisTexture = new Texture(Gdx.files.internal("data/iris.png"),
				Pixmap.Format.RGBA4444, false);
		irisTexture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);

		// One texture per worn item, in the same order as equippedItems
		for (int i = GameData.slotIndexes.length - 1; i >= 0; --i) {
			ColorState item = (ColorState) hero.attributes.get(GameData.slotIndexes[i]);

			if (item != null) {
				equippedItems.add(item);

				Texture shirtFrame = null;
				// Kinds 0, 1 and 2 each pick their own image with clamped edges and nearest
				// filtering. Any other kind leaves shirtFrame null but still adds it, which keeps
				// the two lists aligned by index.
				switch (item.kind) {
				case 0:
					shirtFrame = new Texture(Gdx.files.internal("data/camiseta.png"),
							Pixmap.Format.RGBA4444, false);
					shirtFrame.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);
					shirtFrame.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
					break;
				case 1:
					shirtFrame = new Texture(Gdx.files.internal("data/camisa.png"),
							Pixmap.Format.RGBA4444, false);
					shirtFrame.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);
					shirtFrame.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
					break;
				case 2:
					shirtFrame = new Texture(Gdx.files.internal("data/traje.png"),
							Pixmap.Format.RGBA4444, false);
					shirtFrame.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);
					shirtFrame.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
					break;
				}
				shirtTextures.add(shirtFrame);
			}
		}

		// Capacity equals the number of sort slots, but only the slots the creature actually has
		// are kept.
		activeEffects = new ArrayList(GameData.sortIndexes.length);
		for (int i = 0; i < GameData.sortIndexes.length; i++) {
			ColorState item = (ColorState) level.hero.attributes.get(GameData.sortIndexes[i]);
			if (item != null) {
				activeEffects.add(item);
			}
		}
		font = new BitmapFont(Gdx.files.internal("data/font.fnt"),
				Gdx.files.internal("data/font_1.png"), false);
		// Colour and scale are shared font state; each screen sets what it needs before drawing
		// and keeps whatever was set last.
		font.setColor(Color.RED);
		font.setScale(GameScreen3.scaleY);
		panel = new NinePatch((TextureRegion) level.regionFrames.get(
				3), 12, 12, 12, 12);
		// Each text button is 30*scaleY wider than its label, so the label, drawn 15*scaleY in
		// from the left, has equal margins. For example, a 100-pixel label with scaleY 1 gives a
		// 130-pixel button.
		float width = 30 * GameScreen3.scaleY + font.getBounds(GameScreen3.labels[11]).width;
		// Buttons 0 and 1 are centred on the first third of the screen, at 60% and 30% of its
		// height; buttons 2 and 3 use the same heights on the second third.
		buttons[0] = new ScreenObject(screenWidth / 3 - width / 2, screenHeight * 0.6f, width,
				32 * GameScreen3.scaleY, Color.GREEN);
		width = 30 * GameScreen3.scaleY + font.getBounds(GameScreen3.labels[12]).width;
		buttons[1] = new ScreenObject(screenWidth / 3 - width / 2, screenHeight * 0.3f, width,
				32 * GameScreen3.scaleY, Color.CYAN);
		width = 30 * GameScreen3.scaleY + font.getBounds(GameScreen3.labels[13]).width;
		buttons[2] = new ScreenObject(2 * screenWidth / 3 - width / 2, buttons[0].y, width,
				32 * GameScreen3.scaleY, Color.ORANGE);
		width = 30 * GameScreen3.scaleY + font.getBounds(GameScreen3.labels[14]).width;
		buttons[3] = new ScreenObject(2 * screenWidth / 3 - width / 2, buttons[1].y, width,
				32 * GameScreen3.scaleY, Color.PINK);
		// Square icon 32*scaleY on a side, with its right edge at the screen centre.
		buttons[4] = new ScreenObject(screenWidth / 2 - 32 * GameScreen3.scaleY, 0.4f * screenHeight,
				32 * GameScreen3.scaleY, 32 * GameScreen3.scaleY);
		buttons[4].setRegion((TextureAtlas.AtlasRegion) level.regionFrames.get(1));
		width = 30 * GameScreen3.scaleY + font.getBounds(GameScreen3.labels[9]).width;
		buttons[5] = new ScreenObject(screenWidth / 3 - width / 2, 0.05f * screenHeight, width,
				32 * GameScreen3.scaleY, Color.GREEN);
		width = 30 * GameScreen3.scaleY + font.getBounds(GameScreen3.labels[10]).width;
		buttons[6] = new ScreenObject(2 * screenWidth / 3 - width / 2, 0.05f * screenHeight, width,
				32 * GameScreen3.scaleY, Color.CYAN);
		// Top-right icon inset 40*scaleY from both edges, which leaves an 8*scaleY margin beyond
		// its 32*scaleY size.
		buttons[7] = new ScreenObject(screenWidth - 40 * GameScreen3.scaleY, screenHeight - 40
				* GameScreen3.scaleY, 32 * GameScreen3.scaleY, 32 * GameScreen3.scaleY);
		buttons[7].setRegion((TextureAtlas.AtlasRegion) level.regionFrames.get(4));
		// Buttons 8 and 9 share one width, measured from labels[19], and they start at one third
		// of the screen width instead of being centred.
		width = 30 * GameScreen3.scaleY + font.getBounds(GameScreen3.labels[19]).width;
		buttons[8] = new ScreenObject(screenWidth / 3, 0.6f * screenHeight, width, 32 * GameScreen3.scaleY);
		buttons[9] = new ScreenObject(screenWidth / 3, 0.4f * screenHeight, width, 32 * GameScreen3.scaleY);
		width = 30 * GameScreen3.scaleY + font.getBounds(GameScreen3.labels[61]).width;
		buttons[10] = new ScreenObject((screenWidth - width) / 2, 0.2f * screenHeight, width,
				32 * GameScreen3.scaleY, Color.BLUE);

		// Global GL state for the mesh passes. Front-facing triangles are culled, so only shapes
		// wound the other way are visible, and blending uses source alpha. Texturing and blending
		// start disabled; each pass in drawLayers, drawRope and drawCharacter turns them on and
		// off again.
		GL10 gl = Gdx.gl10;
		gl.glEnable(GL10.GL_CULL_FACE);
		gl.glCullFace(GL10.GL_FRONT);
		// These filter settings apply to whichever texture is bound at this moment.
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glDisable(GL10.GL_ALPHA_TEST);
		gl.glDisable(GL10.GL_DITHER);
		gl.glDisable(GL10.GL_LIGHTING);
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDisable(GL10.GL_BLEND);
	}

	/**
	 * Mesh capacities come from the creature's array lengths at this moment, so later uploads must
	 * use arrays no longer than these. All meshes are static and have no indices.
	 */
	private void createMeshes() {
		characterMeshes = new Mesh[hero.eyes.length][2];
		groundMesh = new Mesh(true, hero.outlineA.length / 4, 0,
				new VertexAttribute(VertexAttributes.Usage.Position, 2, "a_position"),
				new VertexAttribute(VertexAttributes.Usage.TextureCoordinates, 2, "a_texCoord"));
		hillMesh = new Mesh(true, hero.outlineB.length / 4, 0,
				new VertexAttribute(VertexAttributes.Usage.Position, 2, "a_position"),
				new VertexAttribute(VertexAttributes.Usage.TextureCoordinates, 2, "a_texCoord"));
		levelMesh = new Mesh(true, hero.mouth.meshVertices.length / 4, 0,
				new VertexAttribute(VertexAttributes.Usage.Position, 2, "a_position"),
				new VertexAttribute(VertexAttributes.Usage.TextureCoordinates, 2, "a_texCoord"));

		for (int i = 0; i < hero.eyes.length; i++) {
			// Eye outlines carry only positions, hence length / 2 vertices; fills add texture
			// coordinates, hence length / 4.
			characterMeshes[i][0] = new Mesh(true, hero.eyes[i].outlineVerts.length / 2, 0,
					new VertexAttribute(VertexAttributes.Usage.Position, 2, "a_position"));
			characterMeshes[i][1] = new Mesh(true, hero.eyes[i].fillVerts.length / 4, 0,
					new VertexAttribute(VertexAttributes.Usage.Position, 2, "a_position"),
					new VertexAttribute(VertexAttributes.Usage.TextureCoordinates, 2, "a_texCoord"));
		}
	}

	/**
	 * Fill and mouth vertices are uploaded every frame; outlines are not.
	 */
	protected void render(float delta) {
		levelMesh.setVertices(hero.mouth.meshVertices);

		int len = hero.eyes.length;
		for (int i = 0; i < len; i++) {
			characterMeshes[i][1].setVertices(hero.eyes[i].fillVerts);
		}

		GL10 gl = Gdx.gl10;

		// The clear colour depends on the hour read once in the constructor: light blue by day,
		// dark blue by night.
		if (isDaytime) {
			gl.glClearColor(0.6f, 0.8f, 1f, 0.5f);
		} else {
			gl.glClearColor(0.1f, 0.2f, 0.5f, 0.5f);
		}

		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		// The camera follows the creature before any world sprite is drawn, so this frame uses the
		// current position.
		updateCamera();

		spriteBatch.setProjectionMatrix(projectionMatrix);
		spriteBatch.begin();

		// HUD pass in pixel space: the money text sits at the top-left beside a 32*scaleY icon,
		// and the score is centred by subtracting half its measured width. font.draw treats y as
		// the text's top, so screenHeight keeps the text on screen.
		font.draw(spriteBatch, game.moneyText, 40f * GameScreen3.scaleX, screenHeight);
		font.draw(spriteBatch, GameScreen3.labels[8] + " " + game.scoreText, screenWidth / 2
				- font.getBounds(GameScreen3.labels[8] + " " + game.scoreText).width / 2, screenHeight);
		spriteBatch.draw((TextureRegion) game.regionFrames.get(1), 0,
				screenHeight - 35 * GameScreen3.scaleX, 32 * GameScreen3.scaleY, 32 * GameScreen3.scaleY);
		// Changing the projection between begin and end makes SpriteBatch flush the HUD first;
		// everything after this line is in world units that follow the camera.
		spriteBatch.setProjectionMatrix(camera.combined);

		for (int i = 0; i < game.platforms.size(); i++) {
			ScreenObject platform = (ScreenObject) game.platforms.get(i);
			spriteBatch.draw(platform.region, platform.x, platform.y,
					platform.width, platform.height);
		}

		// Ground tiles covering the visible stretch around the creature
		int startIdx = (int) (hero.position.x - screenWidth * 0.3f) / 64 - 2;
		// Example: hero.position.x 1000 and screenWidth 800 give (int)760 / 64 - 2 = 9 and (int)(9
		// + 12.5) + 4 = 25. Tiles 9 to 24 then span x 576 to 1600, wider than the 760 to 1560 view
		// around camera centre 1160.
		int endIdx = (int) (startIdx + screenWidth / 64.0f) + 4;

		for (int i = startIdx; i < endIdx; i++) {
			// Each tile is 64 units wide and sits at y 0, with its height scaled by scaleY.
			spriteBatch.draw((TextureRegion) game.regionFrames.get(0), i * 64, 0f, 64f,
					32f * GameScreen3.scaleY);
		}
		int size = game.obstacles.size();
		for (int i = 0; i < size; i++) {
			// Obstacle and coin sprites come from each Box2D body's user data, and they are drawn
			// at the x and y stored there.
			CenteredSprite obj = (CenteredSprite) ((Body) game.obstacles.get(i)).getUserData();
			spriteBatch.draw(obj.region, obj.x, obj.y, obj.width,
					obj.height);
		}
		size = game.coinBodies.size();
		for (int i = 0; i < size; i++) {
			CenteredSprite2 obj = (CenteredSprite2) ((Body) game.coinBodies.get(i)).getUserData();
			spriteBatch.draw(obj.region, obj.x, obj.y, obj.width,
					obj.height);
		}

		spriteBatch.end();
		// The batch must end before the raw GL mesh drawing, because both use the same GL state.
		drawLayers(gl);

		// Effects are drawn after the meshes, so they sit on top of the creature.
		if (!activeEffects.isEmpty()) {
			spriteBatch.begin();
			// dev shifts sprites only while recoil is under 30. For example, recoil 20 gives dev
			// 2, which moves a case-3 sprite 4 units left and 2 units down; at 30 or more, dev is
			// 0.
			float dev = hero.recoil < 30 ? hero.recoil / 10.0f : 0.0f;
			for (int i = activeEffects.size() - 1; i >= 0; --i) {
				ColorState effect = (ColorState) activeEffects.get(i);
				// Each effect tints the batch with its own colour. The colour is reset to white
				// after the loop, so later batches draw untinted.
				spriteBatch.setColor(effect.toColor());
				switch (effect.kind) {
				// Every case rotates by hero.recoil about a pivot whose y is hero.position.y, less
				// dev. For example, case 3 draws at centreY - 32*scale - dev with origin y
				// position.y - centreY + 32*scale, and the two add up to position.y - dev.
				case 3:
					spriteBatch.draw((TextureRegion) game.ropeFrames.get(3), hero.getCenterX()
							- 32 * hero.scale - 2 * dev, hero.getCenterY() - 32 * hero.scale - dev,
							32 * hero.scale, hero.position.y - hero.getCenterY() + 32
									* hero.scale, 64 * hero.scale, 64 * hero.scale, 1f, 1f,
							hero.recoil);
					break;
				case 4:
					spriteBatch.draw((TextureRegion) game.ropeFrames.get(4), hero.position.x
							- 16 * hero.scale, hero.position.y - 90 * hero.height * hero.scale,
							16 * hero.scale, 90 * hero.height * hero.scale, 32
									* hero.scale, 32 * hero.scale * hero.height, 1f, 1f,
							hero.recoil);
					break;
				case 5:
					spriteBatch.draw((TextureRegion) game.ropeFrames.get(5), hero.position.x
							- 16 * hero.scale, hero.position.y - 95 * hero.height * hero.scale,
							16 * hero.scale, 95 * hero.height * hero.scale, 32
									* hero.scale, 32 * hero.scale * hero.height, 1f, 1f,
							hero.recoil);
					break;
				case 6:
					// Cases 6, 7 and 8 draw one sprite per eye, offset from hero.position by the
					// eye's scaled position. The origin is the negated offset, so the pivot is
					// hero.position; the width spans the eye plus eyeSpacing, and the height is
					// 1.2 times the eye's height.
					for (BlobBody segment : hero.eyes) {
						spriteBatch.draw((TextureRegion) game.ropeFrames.get(6), hero.position.x
								+ (segment.position.x - segment.width / 2) * hero.scale - dev, hero.position.y
								+ (segment.position.y - segment.height * 0.6f) * hero.scale - dev, -(segment.position.x - segment.width / 2)
								* hero.scale, -(segment.position.y - segment.height * 0.6f) * hero.scale,
								(segment.width + hero.eyeSpacing) * hero.scale, 1.2f * segment.height
										* hero.scale, 1f, 1f, hero.recoil);
					}

					break;
				case 7:
					for (BlobBody segment : hero.eyes) {
						spriteBatch.draw((TextureRegion) game.ropeFrames.get(7), hero.position.x
								+ (segment.position.x - segment.width / 2) * hero.scale - dev, hero.position.y
								+ (segment.position.y - segment.height * 0.6f) * hero.scale - dev, -(segment.position.x - segment.width / 2)
								* hero.scale, -(segment.position.y - segment.height * 0.6f) * hero.scale,
								(segment.width + hero.eyeSpacing) * hero.scale, 1.2f * segment.height
										* hero.scale, 1f, 1f, hero.recoil);
					}
					break;
				case 8:
					for (BlobBody segment : hero.eyes) {
						spriteBatch.draw((TextureRegion) game.ropeFrames.get(8), hero.position.x
								+ (segment.position.x - segment.width / 2) * hero.scale - dev, hero.position.y
								+ (segment.position.y - segment.height * 0.6f) * hero.scale - dev, -(segment.position.x - segment.width / 2)
								* hero.scale, -(segment.position.y - segment.height * 0.6f) * hero.scale,
								(segment.width + hero.eyeSpacing) * hero.scale, 1.2f * segment.height
										* hero.scale, 1f, 1f, hero.recoil);
					}
					break;
				case 9:
					spriteBatch.draw((TextureRegion) game.ropeFrames.get(9), hero.getCenterX()
							- 20 * hero.scale, hero.getCenterY() - 16 * hero.scale, 20
							* hero.scale, hero.position.y - hero.getCenterY() + 16 * hero.scale,
							40 * hero.scale, 40 * hero.scale, 1f, 1f, hero.recoil);
					break;
				case 10:
					// Cases 10 and 11 scale only their width by hero.size, which keeps the sprite
					// centred horizontally on centreX, its pivot.
					spriteBatch.draw((TextureRegion) game.ropeFrames.get(10), hero.getCenterX()
							- 75 * hero.scale * hero.size, hero.getCenterY() - 80
							* hero.scale, 75 * hero.scale * hero.size, hero.position.y
							- hero.getCenterY() + 80 * hero.scale, 150 * hero.scale * hero.size,
							90 * hero.scale, 1f, 1f, hero.recoil);
					break;
				case 11:
					spriteBatch.draw((TextureRegion) game.ropeFrames.get(11), hero.getCenterX()
							- 75 * hero.scale * hero.size, hero.getCenterY() - 64
							* hero.scale, 75 * hero.scale * hero.size, hero.position.y
							- hero.getCenterY() + 64 * hero.scale, 150 * hero.scale * hero.size,
							80 * hero.scale, 1f, 1f, hero.recoil);
					break;
				}
			}
			spriteBatch.setColor(Color.WHITE);
			spriteBatch.end();
		}
	}

	/**
	 * Draws the body in creature space: the matrix is translated to hero.position and rotated by
	 * recoil degrees, and the vertex data is already in that local frame. Fans come first, then
	 * item textures on hillMesh, then darker outlines, so no fill covers an outline.
	 */
	private void drawLayers(GL10 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(hero.position.x, hero.position.y, 0f);
		gl.glRotatef(hero.recoil, 0f, 0f, 1f);
		gl.glColor4f(hero.color[0], hero.color[1], hero.color[2], hero.color[3]);
		// Vertex 0 of each fan is its centre, and the fan uses all length / 4 vertices.
		groundMesh.render(GL10.GL_TRIANGLE_FAN, 0, hero.outlineA.length / 4);
		hillMesh.render(GL10.GL_TRIANGLE_FAN, 0, hero.outlineB.length / 4);
		gl.glEnable(GL10.GL_BLEND);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		// Item i is tinted with its own colour and binds shirtTextures.get(i), which relies on the
		// two lists being filled together. Blending lets transparent texels leave the body colour
		// visible.
		for (int i = equippedItems.size() - 1; i >= 0; --i) {
			ColorState item = (ColorState) equippedItems.get(i);
			gl.glColor4f(item.rgba[0], item.rgba[1], item.rgba[2], 1f);
			((Texture) shirtTextures.get(i)).bind();
			hillMesh.render(GL10.GL_TRIANGLE_FAN, 0, hero.outlineB.length / 4);
		}
		gl.glDisable(GL10.GL_TEXTURE_2D);
		// Darker outline over the filled shapes
		gl.glEnable(GL10.GL_LINE_SMOOTH);
		// The outline uses 40% of the body's RGB; for example, colour (1, 0.5, 0) becomes (0.4,
		// 0.2, 0).
		gl.glColor4f(hero.color[0] * 0.4f, hero.color[1] * 0.4f, hero.color[2] * 0.4f, hero.color[3]);
		// Starting at vertex 1 skips the fan centre. With 40 floats, the fan has 10 vertices, and
		// (40 - 1) / 4 = 9 draws vertices 1 to 9 as the rim.
		groundMesh.render(GL10.GL_LINE_STRIP, 1, (hero.outlineA.length - 1) / 4);
		hillMesh.render(GL10.GL_LINE_STRIP, 1, (hero.outlineB.length - 1) / 4);
		gl.glDisable(GL10.GL_LINE_SMOOTH);
		gl.glDisable(GL10.GL_BLEND);
		// The matrix is popped before the eyes are drawn, because each eye pushes its own
		// transform from the identity state.
		gl.glPopMatrix();
		// The iris texture stays bound for every eye; drawCharacter enables texturing only around
		// its second fill pass.
		irisTexture.bind();
		int len = hero.eyes.length;
		// Eye order depends on which way the creature faces; later eyes cover earlier ones, so
		// reversing the loop changes which eye overlaps.
		if (hero.facingRight) {
			for (int i = 0; i < len; i++) {
				drawCharacter(gl, hero.eyes[i], i);
			}
		} else {
			for (int i = len - 1; i >= 0; --i) {
				drawCharacter(gl, hero.eyes[i], i);
			}
		}
		// The mouth is drawn after all eyes, so it lies on top of them.
		drawRope(gl, hero.mouth);
	}

	/**
	 * Nested transform: creature position and recoil are applied first, then the mouth offset
	 * scaled by hero.scale and the mouth's own angle, so the mouth follows the body's rotation.
	 */
	private void drawRope(GL10 gl, PlayerBody lips) {
		gl.glPushMatrix();
		gl.glTranslatef(hero.position.x, hero.position.y, 0.0F);
		gl.glRotatef(hero.recoil, 0.0F, 0.0F, 1.0F);
		gl.glTranslatef(lips.offset.x * hero.scale, lips.offset.y * hero.scale,
				0.0F);
		gl.glRotatef(lips.angle, 0.0F, 0.0F, 1.0F);
		// The fill is a fixed brown; only the outline takes the mouth's own colour.
		gl.glColor4f(0.5F, 0.2F, 0.1F, 1.0F);
		levelMesh.render(GL10.GL_TRIANGLE_FAN, 0, lips.meshVertices.length / 4);
		gl.glEnable(GL10.GL_BLEND);
		gl.glEnable(GL10.GL_LINE_SMOOTH);
		// The line width comes from the mouth and is put back to 1 afterwards so later lines are
		// not affected.
		gl.glLineWidth(hero.mouth.height);
		gl.glColor4f(hero.mouth.color[0], hero.mouth.color[1], hero.mouth.color[2], 1.0F);
		levelMesh.render(GL10.GL_LINE_STRIP, 1, (lips.meshVertices.length - 1) / 4);
		gl.glLineWidth(1.0F);
		gl.glDisable(GL10.GL_LINE_SMOOTH);
		gl.glDisable(GL10.GL_BLEND);
		gl.glPopMatrix();
	}

	/**
	 * Uses the same nested transform as drawRope, with the eye's position and spin. The drawing
	 * order is: outline mesh as a solid fan in strokeColor, the fill in a pale colour, the fill
	 * again textured and tinted, then both rims as lines in fillColor.
	 */
	private void drawCharacter(GL10 gl, BlobBody eye, int index) {
		gl.glPushMatrix();
		gl.glTranslatef(hero.position.x, hero.position.y, 0.0F);
		gl.glRotatef(hero.recoil, 0.0F, 0.0F, 1.0F);
		gl.glTranslatef(eye.position.x * hero.scale, eye.position.y * hero.scale,
				0.0F);
		gl.glRotatef(eye.spin, 0.0F, 0.0F, 1.0F);
		gl.glColor4f(eye.strokeColor[0], eye.strokeColor[1], eye.strokeColor[2], 1.0F);
		characterMeshes[index][0].render(GL10.GL_TRIANGLE_FAN, 0, eye.outlineVerts.length / 2);

		// The value named alpha is passed as the blue channel and rises with hero.stats[1]. For
		// example, stats[1] of 60 gives 0.4 + 0.3 = 0.7, and values above 120 push it past 1.
		float alpha = 0.4F + 0.005F * hero.stats[1];
		gl.glColor4f(0.9F, 0.9F, alpha, 1.0F);
		characterMeshes[index][1].render(GL10.GL_TRIANGLE_FAN, 0, eye.fillVerts.length / 4);
		gl.glEnable(GL10.GL_BLEND);
		// Drawing the fill again with texturing and blending lays the iris image over the pale
		// base, tinted by the eye's tint.
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glColor4f(hero.eyes[index].tint[0], hero.eyes[index].tint[1], hero.eyes[index].tint[2],
				1.0F);
		characterMeshes[index][1].render(GL10.GL_TRIANGLE_FAN, 0, eye.fillVerts.length / 4);
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glColor4f(eye.fillColor[0], eye.fillColor[1], eye.fillColor[2], 1.0F);
		gl.glLineWidth(eye.outlineWidth);
		gl.glEnable(GL10.GL_LINE_SMOOTH);
		// The rims skip vertex 0 of each fan: (length - 1) / 2 vertices for the position-only
		// outline and (length - 1) / 4 for the fill.
		characterMeshes[index][0].render(GL10.GL_LINE_STRIP, 1, (eye.outlineVerts.length - 1) / 2);
		characterMeshes[index][1].render(GL10.GL_LINE_STRIP, 1, (eye.fillVerts.length - 1) / 4);
		// Line width goes back to 1 so the next pass is not affected.
		gl.glLineWidth(1.0F);
		gl.glDisable(GL10.GL_LINE_SMOOTH);
		gl.glDisable(GL10.GL_BLEND);
		gl.glPopMatrix();
	}

	/**
	 * Draws the title at 1.3 times scaleY, then buttons 0 to 3 with labels 11 to 14. The scale is
	 * restored before the buttons so their text matches the widths measured in the constructor.
	 */
	protected void renderMenu(float delta) {
		GL10 gl = Gdx.gl10;
		gl.glClearColor(0f, 0.4f, 0.5f, 0.5f);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		spriteBatch.setProjectionMatrix(projectionMatrix);
		spriteBatch.begin();
		font.setScale(1.3f * GameScreen3.scaleY);
		font.draw(spriteBatch, GameScreen3.labels[15], (screenWidth - font
				.getBounds(GameScreen3.labels[15]).width) / 2, screenHeight * 0.9f);
		font.setScale(GameScreen3.scaleY);
		for (int i = 0; i < 4; i++) {
			panel.setColor(buttons[i].color);
			panel.draw(spriteBatch, buttons[i].x, buttons[i].y, buttons[i].width, buttons[i].height);
			// Text starts 15*scaleY inside the panel, and its top sits 5*scaleY below the panel's
			// top edge.
			font.draw(spriteBatch, GameScreen3.labels[(i + 11)], buttons[i].x + 15 * GameScreen3.scaleY, buttons[i].y
					+ buttons[i].height - 5 * GameScreen3.scaleY);
		}
		spriteBatch.end();
	}

	/**
	 * Options screen: the buttons[7] icon, then two toggle panels, green when on and red when off,
	 * showing labels[18] or labels[19]. labels[20] and labels[21] sit 30*scaleY to the right of
	 * each panel.
	 */
	public void renderOptions(float delta) {
		GL10 gl = Gdx.gl10;
		gl.glClearColor(0f, 0.4f, 0.5f, 0.5f);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		spriteBatch.setProjectionMatrix(projectionMatrix);
		spriteBatch.begin();
		spriteBatch.draw(buttons[7].region, buttons[7].x, buttons[7].y,
				buttons[7].width, buttons[7].height);
		if (game.saveData.soundOn)
			panel.setColor(Color.GREEN);
		else {
			panel.setColor(Color.RED);
		}
		panel.draw(spriteBatch, buttons[8].x, buttons[8].y, buttons[8].width, buttons[8].height);
		if (game.saveData.musicOn)
			panel.setColor(Color.GREEN);
		else {
			panel.setColor(Color.RED);
		}
		panel.draw(spriteBatch, buttons[9].x, buttons[9].y, buttons[9].width, buttons[9].height);
		font.setColor(Color.GRAY);
		font.draw(spriteBatch, game.saveData.soundOn ? GameScreen3.labels[18] : GameScreen3.labels[19],
				buttons[8].x + 15 * GameScreen3.scaleY, buttons[8].y + buttons[8].height - 5
						* GameScreen3.scaleY);
		font.draw(spriteBatch, game.saveData.musicOn ? GameScreen3.labels[18] : GameScreen3.labels[19],
				buttons[9].x + 15 * GameScreen3.scaleY, buttons[9].y + buttons[9].height - 5
						* GameScreen3.scaleY);
		// Red is set again for the side labels and the title drawn below.
		font.setColor(Color.RED);
		font.draw(spriteBatch, GameScreen3.labels[20], buttons[8].x + buttons[8].width
				+ 30 * GameScreen3.scaleY, buttons[8].y + buttons[8].height - 5 * GameScreen3.scaleY);
		font.draw(spriteBatch, GameScreen3.labels[21], buttons[9].x + buttons[9].width
				+ 30 * GameScreen3.scaleY, buttons[9].y + buttons[9].height - 5 * GameScreen3.scaleY);
		font.setScale(1.3f * GameScreen3.scaleY);
		font.draw(spriteBatch, GameScreen3.labels[6], (screenWidth - font
				.getBounds(GameScreen3.labels[6]).width) / 2, screenHeight * 0.9f);
		font.setScale(GameScreen3.scaleY);
		spriteBatch.end();
	}

	/**
	 * Game-over screen. Text colour and scale change many times in this method, and each draw uses
	 * whatever was set last, so reordering lines changes how the text looks.
	 */
	protected void renderGameOver(float delta) {
		GL10 gl = Gdx.gl10;
		gl.glClearColor(0f, 0.4f, 0.5f, 0.5f);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		spriteBatch.setProjectionMatrix(projectionMatrix);
		spriteBatch.begin();
		font.setColor(Color.RED);
		font.setScale(1.3f * GameScreen3.scaleY);
		font.draw(spriteBatch, GameScreen3.labels[16], (screenWidth - font
				.getBounds(GameScreen3.labels[16]).width) / 2, screenHeight * 0.95f);
		font.setScale(GameScreen3.scaleY);
		font.setColor(Color.ORANGE);
		font.drawWrapped(spriteBatch, GameScreen3.labels[104], screenWidth / 3, screenHeight * 0.8f, screenWidth / 2);
		spriteBatch.draw(buttons[4].region, buttons[4].x, buttons[4].y,
				buttons[4].width, buttons[4].height);
		spriteBatch.draw(buttons[7].region, buttons[7].x, buttons[7].y,
				buttons[7].width, buttons[7].height);
		font.setColor(Color.YELLOW);
		font.setScale(1.2f * GameScreen3.scaleY);
		// The coin gain, shown as '+' followed by the count, sits 10*scaleY to the right of the
		// coin icon.
		font.draw(spriteBatch, "+" + Integer.toString(game.coinCount), buttons[4].x + buttons[4].width
				+ 10 * GameScreen3.scaleY, buttons[4].y + buttons[4].height);
		font.setColor(Color.WHITE);
		// The score is measured and drawn at 1.2 times scaleY and placed half a label width to the
		// right of centre. The label itself is drawn at normal scale to the left of centre, and
		// both share the 40% height line.
		font.draw(spriteBatch, game.scoreText, (screenWidth + font.getBounds(GameScreen3.labels[8]
				+ ": ").width) / 2, screenHeight * 0.4f);
		font.setScale(GameScreen3.scaleY);
		font.draw(spriteBatch, GameScreen3.labels[8] + ": ",
				(screenWidth - font.getBounds(GameScreen3.labels[8]).width) / 2, screenHeight * 0.4f);
		font.setColor(Color.RED);
		// Buttons 5 and 6 pair with labels 9 and 10.
		for (int i = 5; i < 7; i++) {
			panel.setColor(buttons[i].color);
			panel.draw(spriteBatch, buttons[i].x, buttons[i].y, buttons[i].width, buttons[i].height);
			font.draw(spriteBatch, GameScreen3.labels[(i + 4)], buttons[i].x + 15 * GameScreen3.scaleY, buttons[i].y
					+ buttons[i].height - 5 * GameScreen3.scaleY);
		}
		// With a new record, labels[60] sits just to the left of the score label. Button 10
		// appears only when the creature has a non-empty name and the button is enabled.
		if (game.newRecord) {
			font.draw(spriteBatch, GameScreen3.labels[60], (screenWidth - font
					.getBounds(GameScreen3.labels[8] + ": ").width) / 2 - font
					.getBounds(GameScreen3.labels[60]).width, screenHeight * 0.4f);

			if ((!hero.name.equals("")) && (buttons[10].enabled)) {
				panel.setColor(buttons[10].color);
				panel.draw(spriteBatch, buttons[10].x, buttons[10].y, buttons[10].width, buttons[10].height);
				font.setColor(Color.WHITE);
				font.draw(spriteBatch, GameScreen3.labels[61], buttons[10].x + 15 * GameScreen3.scaleY, buttons[10].y
						+ buttons[10].height - 5 * GameScreen3.scaleY);
			}
		}
		spriteBatch.end();
	}

	/**
	 * Places the camera centre 0.2 screen widths ahead of the creature, so the creature appears
	 * 30% from the left edge. The camera y stays at half the screen height, so world y 0 is the
	 * bottom edge.
	 */
	private void updateCamera() {
		camera.position.set(hero.position.x + 0.2f * screenWidth, screenHeight / 2, 0f);
		camera.update();
	}

	/**
	 * Frees everything this renderer created; the texture regions it draws come from the level and
	 * are left to it.
	 */
	public void dispose() {
		spriteBatch.dispose();
		groundMesh.dispose();
		hillMesh.dispose();
		levelMesh.dispose();
		for (int i = 0; i < hero.eyes.length; i++) {
			characterMeshes[i][0].dispose();
			characterMeshes[i][1].dispose();
		}
		irisTexture.dispose();
		for (int i = shirtTextures.size() - 1; i >= 0; --i) {
			((Texture) shirtTextures.get(i)).dispose();
		}
		font.dispose();
	}
}

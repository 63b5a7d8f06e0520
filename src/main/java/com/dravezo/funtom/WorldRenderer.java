/*
 * Draws one creature-based game scene and three menu screens (main menu, options, results) with
 * libGDX, mixing a SpriteBatch for 2D sprites and text with fixed-function GL10 calls for the
 * creature's meshes. The constructor reads the creature from the game once to build meshes, load
 * the iris and garment textures, collect garment and effect entries from its attributes, and size
 * the on-screen buttons from label widths. Each frame, render refreshes the hook and eye-fill
 * meshes and draws the HUD, pieces, bodies, tide and effects in one batch pass. It then ends the
 * batch, draws the creature with raw GL transforms through drawWorld, drawLimb and drawRope, and
 * finally opens a second batch pass for garment overlays. dispose releases the batch, meshes,
 * textures and font created here.
 */
package com.dravezo.funtom;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Mesh;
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

/**
 * Holds GPU resources that must be released with dispose, and reads creature and game state on
 * every draw call without changing it.
 */
public class WorldRenderer {

	private SpriteBatch batch;
	/**
	 * Each partMeshes row belongs to the eye at that index: column 0 holds the outline with
	 * positions only, and column 1 holds the fill with positions and texture coordinates.
	 */
	private Mesh groundMesh, skyMesh, hookMesh, partMeshes[][];
	private final Matrix4 projMatrix = new Matrix4();
	/**
	 * The screen size is read once when the renderer is built, so every layout below keeps the
	 * size it had at construction.
	 */
	private final float SCREEN_WIDTH = Gdx.graphics.getWidth();
	private final float SCREEN_HEIGHT = Gdx.graphics.getHeight();
	/**
	 * Kept parallel to clothes, so the texture at index i belongs to the garment at index i.
	 */
	private ArrayList clothTextures = new ArrayList();
	/**
	 * Holds the garment entries looked up through GameData.sortIndexes, which are drawn as rotated
	 * sprites on top of the creature.
	 */
	private ArrayList effects;
	private boolean isDay;
	private Texture irisTexture;
	private Creature truck;
	private ArrayList clothes = new ArrayList();
	/**
	 * Indexes 0–3 are the main-menu buttons, 4 is the coin icon, 5–6 are the results buttons, 7 is
	 * the tick, 8–9 are the option toggles and 10 is the new-record button.
	 */
	protected ScreenObject buttons[] = new ScreenObject[11];
	private BitmapFont font;
	private NinePatch panel;
	private GameScreen2 game;

	public WorldRenderer(GameScreen2 game) {
		this.game = game;
		this.truck = game.truck;
		//determina hora del sistema para determinar si es dia o noche.
		int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		// Day covers hours 9 through 19; at 8 or at 20 the night sky colour is used. The choice is
		// fixed for the life of this renderer.
		isDay = currentHour > 8 && currentHour < 20;
		//crea un lote en capacidad mediana de vértices.
		batch = new SpriteBatch(400, 3);
		// coloca a 0 el punto de origen
		projMatrix.setToOrtho2D(0,0,SCREEN_WIDTH,SCREEN_HEIGHT);
		//inicializa mallas
		initMeshes();
		// The body, sky and eye-outline vertices are uploaded only here, while the hook and
		// eye-fill meshes are re-uploaded each frame in render.
		groundMesh.setVertices(truck.outlineA);
		skyMesh.setVertices(truck.outlineB);
		// truck.eyes must keep the length it had in initMeshes, because partMeshes is indexed by
		// eye here, in render, in drawLimb and in dispose.
		for(int i = 0; i < truck.eyes.length; i++)
		partMeshes[i][0].setVertices(truck.eyes[i].outlineVerts);
		//carga la textura del iris
		irisTexture = new Texture(Gdx.files.internal("data/iris.png"), Pixmap.Format.RGBA4444,false);
		irisTexture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
		// reversa el orden de todas las texturas y sus relaciones con la posicion y las prendas...
		for(int i = GameData.slotIndexes.length - 1; i >= 0; i--)
		{
			// Walking slotIndexes from last to first stores the garments in reverse order.
			// drawWorld then walks clothes backwards, so garments are painted in slotIndexes order
			// and the last slot lands on top.
			ColorState gear = (ColorState) truck.attributes.get(GameData.slotIndexes[i]);
			if (gear != null){
				clothes.add(gear);//las prendas del cuerpo.
				//arreglo paralelo a las prendas.
				Texture cloth = null;
				// Only kinds 0, 1 and 2 load a texture; any other kind leaves cloth null.
				switch (gear.kind)
				{
					case 0: cloth = new Texture(Gdx.files.internal("data/camiseta.png"), Pixmap.Format.RGBA4444,false);
					cloth.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);
					cloth.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
					break;
					case 1: cloth = new Texture(Gdx.files.internal("data/camisa.png"), Pixmap.Format.RGBA4444,false);
					cloth.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);
					cloth.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
					break;
					case 2: cloth = new Texture(Gdx.files.internal("data/traje.png"), Pixmap.Format.RGBA4444,false);
					cloth.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);
					cloth.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
					break;
				}
				// An entry is added for every garment, whatever its kind, so clothTextures and
				// clothes keep matching indexes.
				clothTextures.add(cloth);
			}
		}
		//estado inicial de efectos.
		effects = new ArrayList(GameData.sortIndexes.length);
		// Unlike the garment loop, this keeps sortIndexes order; render walks the list backwards,
		// so the entry for the first sort index is drawn last.
		for(int i = 0; i < GameData.sortIndexes.length; i++)
		{
			ColorState gear = (ColorState) game.truck.attributes.get(GameData.sortIndexes[i]);
			if (gear != null)
				effects.add(gear);
		}
		//inicializa texturas etiquetas y textos estáticos
		// fuente y su esquema de colores.
		font = new BitmapFont(Gdx.files.internal("data/font.fnt"), Gdx.files.internal("data/font_1.png"), false);
		font.setColor(Color.RED);
		// scaleY is the base text scale; the title screens raise it to 1.3 or 1.2 temporarily and
		// always return to this value.
		font.setScale(GameScreen3.scaleY);
		// The nine-patch keeps a 12-pixel border on each side unstretched, so the panels can be
		// resized to any button size.
		panel = new NinePatch((TextureRegion)game.mainRegion.get(3),12,12,12,12);
		//crea botones
		//primera capa
		float buttonW = font.getBounds(GameScreen3.labels[11]).width + 30 * GameScreen3.scaleY;
		// Buttons 0–3 are centred on the one-third and two-thirds columns, with rows at 60% and
		// 30% of the height. Their labels 11–14 match labels[11+i] in renderMenu.
		buttons[0] = new ScreenObject(SCREEN_WIDTH/3 - buttonW/2, SCREEN_HEIGHT*0.6f, buttonW, 32 * GameScreen3.scaleY, Color.GREEN);
		buttonW = font.getBounds(GameScreen3.labels[12]).width + 30 * GameScreen3.scaleY;
		buttons[1] = new ScreenObject(SCREEN_WIDTH/3 - buttonW/2, SCREEN_HEIGHT*0.3f, buttonW, 32 * GameScreen3.scaleY, Color.CYAN);
		buttonW = font.getBounds(GameScreen3.labels[13]).width + 30 * GameScreen3.scaleY;
		buttons[2] = new ScreenObject(SCREEN_WIDTH*2/3 - buttonW/2, buttons[0].y, buttonW, 32 * GameScreen3.scaleY, Color.ORANGE);
		buttonW = font.getBounds(GameScreen3.labels[14]).width + 30 * GameScreen3.scaleY;
		buttons[3] = new ScreenObject(SCREEN_WIDTH*2/3 - buttonW/2, buttons[1].y, buttonW, 32 * GameScreen3.scaleY, Color.PINK);
		//segunda capa
		buttons[4] = new ScreenObject(SCREEN_WIDTH/2 - 32 * GameScreen3.scaleY, SCREEN_HEIGHT*0.4f, 32 * GameScreen3.scaleY, 32 * GameScreen3.scaleY);
		// buttons[4] is a 32*scaleY square whose right edge sits exactly at the horizontal centre,
		// because its x is the centre minus its own width.
		buttons[4].setRegion((TextureAtlas.AtlasRegion)game.mainRegion.get(1)); //la monedita.
		buttonW = font.getBounds(GameScreen3.labels[9]).width + 30 * GameScreen3.scaleY;
		// Buttons 5 and 6 use labels 9 and 10, which renderResults reaches through labels[i+4].
		buttons[5] = new ScreenObject(SCREEN_WIDTH/3 - buttonW/2, SCREEN_HEIGHT*0.05f, buttonW, 32 * GameScreen3.scaleY, Color.GREEN);
		buttonW = font.getBounds(GameScreen3.labels[10]).width + 30 * GameScreen3.scaleY;
		buttons[6] = new ScreenObject(SCREEN_WIDTH*2/3 - buttonW/2, SCREEN_HEIGHT*0.05f, buttonW, 32 *GameScreen3.scaleY, Color.CYAN);
		// The tick sits in the top-right corner: 40*scaleY in from each edge, with a 32*scaleY
		// size, leaves an 8*scaleY margin.
		buttons[7] = new ScreenObject(SCREEN_WIDTH - 40 * GameScreen3.scaleY, SCREEN_HEIGHT - 40 * GameScreen3.scaleY, 32 * GameScreen3.scaleY, 32 * GameScreen3.scaleY);
		buttons[7].setRegion((TextureAtlas.AtlasRegion)game.mainRegion.get(4)); //el tick.
		//tercera capa o superposición.
		buttonW = font.getBounds(GameScreen3.labels[19]).width + 30 * GameScreen3.scaleY;
		// Buttons 8 and 9 share one width measured from labels[19]. Their left edge is at one
		// third of the width instead of being centred, which leaves room on the right for the
		// labels that renderOptions draws there.
		buttons[8] = new ScreenObject(SCREEN_WIDTH/3, SCREEN_HEIGHT*0.6f, buttonW, 32 * GameScreen3.scaleY);
		buttons[9] = new ScreenObject(SCREEN_WIDTH/3, SCREEN_HEIGHT*0.4f, buttonW, 32 * GameScreen3.scaleY);
		buttonW = font.getBounds(GameScreen3.labels[61]).width + 30 * GameScreen3.scaleY;
		// Centred horizontally: (width - buttonW)/2.
		buttons[10] = new ScreenObject((SCREEN_WIDTH-buttonW)/2, SCREEN_HEIGHT*0.2f, buttonW, 32 * GameScreen3.scaleY, Color.BLUE);
		//modifica estado de opengl
		GL10 gl = Gdx.gl10;
		// With GL's default counter-clockwise front face, culling front faces means only
		// clockwise-wound triangles from the creature meshes appear.
		gl.glEnable(GL10.GL_CULL_FACE);
		gl.glCullFace(GL10.GL_FRONT);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glDisable(GL10.GL_ALPHA_TEST);
		gl.glDisable(GL10.GL_DITHER);
		gl.glDisable(GL10.GL_LIGHTING);
		// Texturing and blending start off, so drawWorld, drawRope and drawLimb turn them on only
		// around the passes that need them and off again afterwards.
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDisable(GL10.GL_BLEND);
	}
	
	private void initMeshes() {
		// Must run after truck is set, because every mesh size comes from the creature's vertex
		// arrays.
		partMeshes = new Mesh[truck.eyes.length][2];
			// Each vertex holds 2 position and 2 texture floats, so the vertex count is the array
			// length divided by 4. For example, 40 floats give 10 vertices.
			groundMesh = new Mesh(true, truck.outlineA.length/4, 0, 
							new VertexAttribute(VertexAttributes.Usage.Position, 2, "a_position"),
							new VertexAttribute(VertexAttributes.Usage.TextureCoordinates, 2, "a_texCoord"));
			skyMesh = new Mesh(true, truck.outlineB.length/4, 0, 
					new VertexAttribute(VertexAttributes.Usage.Position, 2, "a_position"),
					new VertexAttribute(VertexAttributes.Usage.TextureCoordinates, 2, "a_texCoord"));
			hookMesh = new Mesh(true, truck.mouth.meshVertices.length/4, 0, 
					new VertexAttribute(VertexAttributes.Usage.Position, 2, "a_position"),
					new VertexAttribute(VertexAttributes.Usage.TextureCoordinates, 2, "a_texCoord"));
			// The eye outline stores positions only, so its vertex count is the length divided by
			// 2; the fill mesh uses the 4-float layout.
			for(int i = 0; i < truck.eyes.length; i++)
			{
				//contornos
				partMeshes[i][0] =  new Mesh(true, truck.eyes[i].outlineVerts.length/2, 0, 
						new VertexAttribute(VertexAttributes.Usage.Position, 2, "a_position"));
				//rellenos
				partMeshes[i][1] = new Mesh(true, truck.eyes[i].fillVerts.length/4, 0,
						new VertexAttribute(VertexAttributes.Usage.Position, 2, "a_position"),
						new VertexAttribute(VertexAttributes.Usage.TextureCoordinates, 2, "a_texCoord"));
			}
		}

	/**
	 * Draw order matters: HUD, background, pieces, bodies, tide and effects in one batch pass,
	 * then the creature through raw GL, then the garment overlays in a second batch pass, so each
	 * layer covers the ones before it.
	 */
	protected void render(float delta) {
		//actualiza las mallas de todos los segmentos y de lips
		hookMesh.setVertices(truck.mouth.meshVertices);
		// These vertex arrays change while the creature moves, so they are uploaded again on every
		// frame before drawing.
		int len = truck.eyes.length;
		for(int i = 0; i < len; i++)
			partMeshes[i][1].setVertices(truck.eyes[i].fillVerts);
		GL10 gl = Gdx.gl10;
		// The sky colour was chosen once in the constructor from the hour.
		if(isDay)
		gl.glClearColor(0.6f, 0.8f, 1, 0.5f);
		else
		gl.glClearColor(0.1f, 0.2f, 0.5f, 0.5f);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		batch.setProjectionMatrix(projMatrix);
		batch.begin();
		font.setColor(Color.GREEN);
		// The coin count is right-aligned with a 5*scaleX margin. Text is drawn downward from y,
		// so SCREEN_HEIGHT puts its top at the screen edge.
		font.draw(batch, game.coinsLabel, SCREEN_WIDTH - font.getBounds(game.coinsLabel).width - 5 * GameScreen3.scaleX, SCREEN_HEIGHT);
		font.setColor(Color.RED);
		font.draw(batch, GameScreen3.labels[8] + " " + game.scoreLabel, SCREEN_WIDTH - font.getBounds(GameScreen3.labels[8] + game.scoreLabel).width - 20 * GameScreen3.scaleX, SCREEN_HEIGHT - 25 * GameScreen3.scaleY);
		font.setColor(Color.ORANGE);
		font.draw(batch, GameScreen3.labels[130] + " " + game.countLabel, SCREEN_WIDTH - font.getBounds(GameScreen3.labels[8] + game.scoreLabel).width - 20 * GameScreen3.scaleX, SCREEN_HEIGHT - 50 * GameScreen3.scaleY);
		// The coin icon sits 40*scaleX left of where the coin text starts. With a width of 800, a
		// 50-pixel label and scale 1, the text starts at 745 and the 32-pixel icon spans 710–742.
		batch.draw((TextureRegion)game.mainRegion.get(1), SCREEN_WIDTH - font.getBounds(game.coinsLabel).width  - 40 * GameScreen3.scaleX, SCREEN_HEIGHT - 32 * GameScreen3.scaleY, 32 * GameScreen3.scaleY, 32 * GameScreen3.scaleY);
		//dibuja fondo
		int bg = (int)(SCREEN_WIDTH/64) + 4;
		// Uses width/64 + 4 fixed 64-pixel tiles along the bottom edge. For example, 800 pixels
		// gives 12 + 4 = 16 tiles, covering 1024 pixels.
		for (int i = 0; i < bg; i++)
			batch.draw((TextureRegion)game.mainRegion.get(0), i*64, 0, 64, 32 * GameScreen3.scaleY);
		//dibuja las piezas en espera.
		float xpos = SCREEN_WIDTH/2 - game.nextPiece.width/2 - 10 * GameScreen3.scaleX;
		// The waiting pieces are laid out leftward from just left of the screen centre. Each one
		// first moves x left by its own width plus a 10*scaleX gap, and upcomingPieces must hold
		// at least three entries.
		float ypos = SCREEN_HEIGHT - 67 * GameScreen3.scaleY;
		RotatedBox current_box;
		for(int i = 0; i < 3; i++)
		{
			current_box = ((RotatedBox)game.upcomingPieces.get(i));
			xpos -= current_box.width + 10 * GameScreen3.scaleX;
			batch.draw(current_box.region, xpos, ypos, current_box.width, current_box.height);
		}
		//pieza actual
		batch.draw(game.nextPiece.region, game.nextPiece.x, game.nextPiece.y, game.nextPiece.width/2, game.nextPiece.height/2, game.nextPiece.width, game.nextPiece.height, 1, 1, game.nextPiece.rotation);
		//cajas que caen.
		for(int i = game.activeBodies.size() - 1; i >= 0 ; i--)
		{
			//la informacion de dibujo esta en la caja rotada asociada al body.
			current_box = (RotatedBox)((Body)game.activeBodies.get(i)).getUserData();
			// Each Body's user data must be a RotatedBox. Passing half the width and height as the
			// origin rotates the box about its centre.
			batch.draw(current_box.region, current_box.x, current_box.y, current_box.width/2, current_box.height/2, current_box.width, current_box.height, 1, 1, current_box.rotation);
		}
		//marea
		batch.draw(game.tide.region, game.tide.x, 0, game.tide.width, game.tide.height);
		//efectos
		for(int i = game.effects.size() - 1; i >= 0 ; i--)
		{
			// Each effect is drawn from its world box and rotated about that box's centre.
			Effect eff = (Effect)(game.effects.get(i));
			batch.draw(eff.sprite, eff.world.x, eff.world.y, eff.world.width/2, eff.world.height/2, eff.world.width, eff.world.height, 1, 1, eff.world.rotation);
		}
		// The batch must be closed before drawWorld issues raw GL calls, and reopened afterwards
		// for the overlays.
		batch.end();
		drawWorld(gl);
		//dibuja los efectos de las prendas.
		if(!effects.isEmpty()){
			batch.begin();
			// dx is a small shift applied to the overlays only while recoil is below 30. For
			// example, recoil 20 gives dx = 20/10 = 2; at 30 or more the shift stays 0.
			float dx = 0;
			if (truck.recoil < 30)
			dx = truck.recoil/10;
			for(int i = effects.size() - 1; i >= 0 ; i--)
			{
				ColorState gear = (ColorState)effects.get(i);
				// The tint set here stays on the batch until reset to white after the loop.
				batch.setColor(gear.toColor());//colorea.
				switch(gear.kind)
				{
				case 3:
					// originY equals position.y - centerY plus the half-height, so the garment
					// rotates by recoil about a point at height truck.position.y, the same height
					// the body turns about.
					batch.draw((TextureRegion)game.clothRegion.get(3), truck.getCenterX() - 32 * truck.scale - 2 * dx, truck.getCenterY() - 32 * truck.scale - dx, 32 * truck.scale, truck.position.y - truck.getCenterY() + 32 * truck.scale , 64 * truck.scale, 64 * truck.scale, 1, 1, truck.recoil);
					break;
				case 4:
					// The sprite's bottom edge is 90*height*scale below truck.position, and the
					// origin is raised by the same amount. The pivot therefore lands on
					// truck.position, the point the body rotates about in drawWorld.
					batch.draw((TextureRegion)game.clothRegion.get(4), truck.position.x - 16 * truck.scale, truck.position.y - 90 * truck.height * truck.scale , 16 * truck.scale, 90 * truck.height * truck.scale, 32 *truck.scale, 32 *truck.scale * truck.height, 1, 1, truck.recoil);
					break;
				// Same construction as case 4, with a 95-unit lift instead of 90.
				case 5:
					batch.draw((TextureRegion)game.clothRegion.get(5), truck.position.x - 16 *truck.scale, truck.position.y - 95 *truck.height* truck.scale , 16 * truck.scale, 95 * truck.height * truck.scale, 32 *truck.scale, 32* truck.scale * truck.height, 1, 1, truck.recoil);
					break;
				case 6:
					for(BlobBody l: truck.eyes)
					{
					// The origin is the negated eye offset, so each overlay rotates by recoil
					// about truck.position (shifted by dx), matching the body rotation in
					// drawLimb. The width is widened by truck.eyeSpacing.
					batch.draw((TextureRegion)game.clothRegion.get(6), 
							truck.position.x + (l.position.x - l.width/2) * truck.scale - dx,
							truck.position.y + (l.position.y - l.height * 0.6f) * truck.scale - dx,
							- (l.position.x - l.width/2) * truck.scale,
							- (l.position.y - l.height * 0.6f) *truck.scale,
							(l.width + truck.eyeSpacing) * (truck.scale), //ancho del cuadro.
							l.height * 1.2f *truck.scale, //alto del cuadro.
							1, 1,
							truck.recoil);
					}
					break;
				// Same per-eye placement and pivot as case 6, with a different region.
				case 7:
					for(BlobBody l: truck.eyes)
					{
					batch.draw((TextureRegion)game.clothRegion.get(7), truck.position.x + (l.position.x - l.width/2) * truck.scale - dx, truck.position.y + (l.position.y - l.height * 0.6f) * truck.scale - dx, - (l.position.x - l.width/2) * (truck.scale), - (l.position.y - l.height * 0.6f) * truck.scale, (l.width + truck.eyeSpacing) * (truck.scale), l.height * 1.2f * truck.scale, 1, 1, truck.recoil);
					}
					break;
				// Same per-eye placement and pivot as case 6, with a different region.
				case 8:
					for(BlobBody l: truck.eyes)
					{
					batch.draw((TextureRegion)game.clothRegion.get(8), truck.position.x + (l.position.x - l.width/2) * truck.scale - dx, truck.position.y + (l.position.y - l.height * 0.6f) * truck.scale - dx, - (l.position.x - l.width/2) * (truck.scale), - (l.position.y - l.height * 0.6f) * truck.scale, (l.width + truck.eyeSpacing) * (truck.scale), l.height * 1.2f * truck.scale, 1, 1, truck.recoil);
					}
					break;
				case 9:
					// Like case 3: a 40*scale square centred on the creature's centre, rotating
					// about the point at height truck.position.y.
					batch.draw((TextureRegion)game.clothRegion.get(9), truck.getCenterX() - 20 * truck.scale, truck.getCenterY() - 16 * truck.scale, 20 *truck.scale, truck.position.y - truck.getCenterY() + 16 * truck.scale , 40 * truck.scale, 40 * truck.scale, 1, 1, truck.recoil);
					break;
				case 10:
					// The width grows with truck.size while the height does not; the origin x is
					// half that width, so the sprite stays centred as size changes.
					batch.draw((TextureRegion)game.clothRegion.get(10), truck.getCenterX() - 75 * truck.scale * truck.size, truck.getCenterY() - 80 *truck.scale, 75 * truck.scale * truck.size, truck.position.y - truck.getCenterY() + 80 * truck.scale , 150 * truck.scale * truck.size, 90 * truck.scale, 1, 1, truck.recoil);
					break;
				case 11:
					batch.draw((TextureRegion)game.clothRegion.get(11), truck.getCenterX() - 75 *truck.scale * truck.size, truck.getCenterY() - 64 * truck.scale, 75 *truck.scale * truck.size, truck.position.y - truck.getCenterY() + 64 * truck.scale , 150 * truck.scale * truck.size, 80 * truck.scale, 1, 1, truck.recoil);
					break;
				// Kinds outside 3–11 draw nothing.
				default:
				}
			}
			// Resets the tint so later batch draws, including other screens, are not coloured by
			// the last garment.
			batch.setColor(Color.WHITE);
			batch.end();
		}
	}
	
	/**
	 * Draws the body in the creature's own frame: translated to its position and rotated by
	 * recoil. The eyes and rope are then drawn in their own pushed frames.
	 */
	private void drawWorld(GL10 gl) {
		// dibuja recipiente y cuerpo.
		gl.glPushMatrix();
		gl.glTranslatef(truck.position.x, truck.position.y, 0);
		gl.glRotatef(truck.recoil, 0, 0, 1);
		gl.glColor4f(truck.color[0], truck.color[1], truck.color[2], truck.color[3]);
		// Fills the body with the creature colour as triangle fans.
		groundMesh.render(GL10.GL_TRIANGLE_FAN, 0, truck.outlineA.length/4);
		skyMesh.render(GL10.GL_TRIANGLE_FAN, 0, truck.outlineB.length/4);
		//dibuja capas de prendas.
		gl.glEnable(GL10.GL_BLEND);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		// Each garment repaints the sky mesh with its own texture and colour. Alpha is forced to
		// 1, so only the texture's own alpha blends with the body underneath.
		for(int i = clothes.size() - 1; i >= 0; i--)
		{
			ColorState gear = (ColorState)clothes.get(i);
			gl.glColor4f(gear.rgba[0], gear.rgba[1], gear.rgba[2], 1.0f);
			((Texture)clothTextures.get(i)).bind();
			skyMesh.render(GL10.GL_TRIANGLE_FAN, 0, truck.outlineB.length/4);
		}
		gl.glDisable(GL10.GL_TEXTURE_2D);
		//Dibuja la línea del contorno un poco más oscura.
		gl.glEnable(GL10.GL_LINE_SMOOTH);
		// The outline uses the body colour scaled by 0.4 with alpha unchanged. For example,
		// 1.0/0.5/0 becomes 0.4/0.2/0.
		gl.glColor4f(truck.color[0] * 0.4f, truck.color[1] * 0.4f, truck.color[2] * 0.4f, truck.color[3]);
		// Starts at vertex 1 and draws (length-1)/4 vertices, which skips the fan's first vertex
		// (the hub shared by every triangle), so only the rim is traced. For example, 40 floats
		// give vertices 1 through 9.
		groundMesh.render(GL10.GL_LINE_STRIP, 1, (truck.outlineA.length - 1)/4);
		skyMesh.render(GL10.GL_LINE_STRIP, 1, (truck.outlineB.length- 1)/4);
		gl.glDisable(GL10.GL_LINE_SMOOTH);
		gl.glDisable(GL10.GL_BLEND);
		//dibuja iris y soporte de pupilas.
		gl.glPopMatrix();//restaura matriz.
		// The iris texture bound here is what drawLimb's textured fill pass samples.
		irisTexture.bind();
		int pupilCount = truck.eyes.length;
		// The facing side decides which eye is painted last and so overlaps the others. The index
		// is still passed through so each eye keeps its own meshes.
		if (truck.facingRight){
			for(int i = 0; i < pupilCount; i++)
				drawLimb(gl, truck.eyes[i], i);
		}
		else {
			for(int i = pupilCount - 1; i >= 0; i--)
				drawLimb(gl, truck.eyes[i], i);
		}
		// The rope is drawn last, on top of the body and eyes.
		drawRope(gl, truck.mouth);
	}

	private void drawRope(GL10 gl, PlayerBody rope) {
			gl.glPushMatrix();
			// Builds the frame as position, then recoil, then the scaled mouth offset, then the
			// rope's own angle, so the rope follows both the body and its own turn.
			gl.glTranslatef(truck.position.x, truck.position.y, 0);
			gl.glRotatef(truck.recoil, 0, 0, 1);//rota lips y monta a partir de posición.
			gl.glTranslatef(rope.offset.x * truck.scale, rope.offset.y * truck.scale, 0);
			gl.glRotatef(rope.angle, 0, 0, 1);
			gl.glColor4f(0.5f, 0.2f, 0.1f, 1.0f);
			// Fills the rope in a fixed brown before stroking its rim with the mouth colour.
			hookMesh.render(GL10.GL_TRIANGLE_FAN, 0, rope.meshVertices.length/4);
			gl.glEnable(GL10.GL_BLEND);
			gl.glEnable(GL10.GL_LINE_SMOOTH);
			// The rope stroke is as wide as mouth.height; width is put back to 1 afterwards for the
			// other line draws.
			gl.glLineWidth(truck.mouth.height);
			gl.glColor4f(truck.mouth.color[0], truck.mouth.color[1], truck.mouth.color[2], 1.0f);
			// Skips the first (hub) vertex so the stroke follows only the rim, just like the body
			// outlines.
			hookMesh.render(GL10.GL_LINE_STRIP, 1, (rope.meshVertices.length - 1)/4);
			gl.glLineWidth(1);
			gl.glDisable(GL10.GL_LINE_SMOOTH);
			gl.glDisable(GL10.GL_BLEND);
			gl.glPopMatrix();
	}

	/**
	 * Must run while irisTexture is bound. l and index i name the same eye at both call sites, so
	 * partMeshes[i] matches l.
	 */
	private void drawLimb(GL10 gl, BlobBody l, int i) {
		// Rebuilds the creature's frame from scratch, because drawWorld pops its matrix before
		// calling this method.
		gl.glPushMatrix();
		gl.glTranslatef(truck.position.x, truck.position.y, 0);
		gl.glRotatef(truck.recoil, 0, 0, 1);//rota este segmento y monta a partir de posición.
		gl.glTranslatef(l.position.x * truck.scale, l.position.y * truck.scale, 0);
		gl.glRotatef(l.spin, 0, 0, 1);
		//importante el orden de dibujo de los segmentos los pone por profundidad.
		gl.glColor4f(l.strokeColor[0], l.strokeColor[1], l.strokeColor[2], 1.0f);
		// Outline mesh, filled with the stroke colour, forms the backing shape; it uses 2 floats
		// per vertex, hence length/2.
		partMeshes[i][0].render(GL10.GL_TRIANGLE_FAN, 0, l.outlineVerts.length/2);
	    // The base fill is pale yellow, and its blue rises with stats[1]. For example, 40 gives
	    // 0.4 + 0.2 = 0.6, and 120 reaches 1.0.
	    gl.glColor4f(0.9f, 0.9f, 0.4f + 0.005f * truck.stats[1], 1.0f);
		partMeshes[i][1].render(GL10.GL_TRIANGLE_FAN, 0, l.fillVerts.length/4);
		gl.glEnable(GL10.GL_BLEND);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		//alpha siempre es uno y cambia la escala de color.
		gl.glColor4f(truck.eyes[i].tint[0], truck.eyes[i].tint[1], truck.eyes[i].tint[2], 1.0f);
		// The same fill mesh is drawn again with the iris texture, tinted by the eye and blended
		// over the plain fill.
		partMeshes[i][1].render(GL10.GL_TRIANGLE_FAN, 0, l.fillVerts.length/4);
		gl.glDisable(GL10.GL_TEXTURE_2D);
		//contorno de la forma.
		gl.glColor4f(l.fillColor[0], l.fillColor[1], l.fillColor[2], 1.0f);
		// The line width is set only for the outline strokes and put back to 1 before the matrix
		// is popped.
		gl.glLineWidth(l.outlineWidth);
		gl.glEnable(GL10.GL_LINE_SMOOTH);
		// Both strokes skip the first vertex; the outline mesh steps by 2 floats and the fill mesh
		// by 4.
		partMeshes[i][0].render(GL10.GL_LINE_STRIP, 1, (l.outlineVerts.length - 1)/2);
		partMeshes[i][1].render(GL10.GL_LINE_STRIP, 1, (l.fillVerts.length - 1)/4);
		gl.glLineWidth(1);
		gl.glDisable(GL10.GL_LINE_SMOOTH);
		gl.glDisable(GL10.GL_BLEND);
		gl.glPopMatrix();
	}

	/**
	 * Shows the title and the four main-menu buttons; button i is paired with labels[11+i].
	 */
	protected void renderMenu(float delta) {
		GL10 gl = Gdx.gl10;
		gl.glClearColor(0f, 0.4f, 0.5f, 0.5f);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		batch.setProjectionMatrix(projMatrix);
		batch.begin();
		//dibujar etiquetas de botones
		font.setScale(1.3f * GameScreen3.scaleY);
		// The title is measured and drawn at 1.3 times the base scale, then the scale is returned
		// to scaleY for the buttons.
		font.draw(batch, GameScreen3.labels[15], (SCREEN_WIDTH - font.getBounds(GameScreen3.labels[15]).width)/2, SCREEN_HEIGHT*0.9f);
		font.setScale(GameScreen3.scaleY);
		for(int i = 0; i < 4; i++)
		{
			panel.setColor(buttons[i].color);
			panel.draw(batch, buttons[i].x, buttons[i].y, buttons[i].width, buttons[i].height);
			// The text sits 15*scaleY in from the panel's left edge and 5*scaleY below its top,
			// because font drawing places the text's top at y.
			font.draw(batch, GameScreen3.labels[11+i], buttons[i].x + 15 * GameScreen3.scaleY, buttons[i].y + buttons[i].height - 5 * GameScreen3.scaleY);
		}
		batch.end();
	}
	
	/**
	 * Shows the tick and the sound and music toggles; each panel is green when its setting is on
	 * and red when it is off.
	 */
	public void renderOptions(float delta) {
		GL10 gl = Gdx.gl10;
		gl.glClearColor(0f, 0.4f, 0.5f, 0.5f);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		batch.setProjectionMatrix(projMatrix);
		batch.begin();
		//dibuja el tick
		batch.draw(buttons[7].region, buttons[7].x, buttons[7].y, buttons[7].width, buttons[7].height);
		//dibuja los dos paneles de opciones.
		if (game.saveData.soundOn)
		panel.setColor(Color.GREEN);
		else
		panel.setColor(Color.RED);
		// Panel colours come from saveData at draw time, so a toggle changes on the next frame.
		panel.draw(batch, buttons[8].x, buttons[8].y, buttons[8].width, buttons[8].height);
		if (game.saveData.musicOn)
			panel.setColor(Color.GREEN);
			else
			panel.setColor(Color.RED);
		panel.draw(batch, buttons[9].x, buttons[9].y, buttons[9].width, buttons[9].height);
		font.setColor(Color.GRAY);
		// Each toggle shows labels[18] when on and labels[19] when off; the panel width was
		// measured from labels[19].
		font.draw(batch, game.saveData.soundOn?GameScreen3.labels[18]:GameScreen3.labels[19], buttons[8].x + 15 * GameScreen3.scaleY , buttons[8].y + buttons[8].height - 5*GameScreen3.scaleY);
		font.draw(batch, game.saveData.musicOn?GameScreen3.labels[18]:GameScreen3.labels[19], buttons[9].x + 15 * GameScreen3.scaleY , buttons[9].y + buttons[9].height - 5*GameScreen3.scaleY);
		font.setColor(Color.RED);
		// The setting names are drawn 30*scaleY to the right of each panel.
		font.draw(batch, GameScreen3.labels[20], buttons[8].x + buttons[8].width + 30*GameScreen3.scaleY, buttons[8].y + buttons[8].height - 5*GameScreen3.scaleY);
		font.draw(batch, GameScreen3.labels[21], buttons[9].x + buttons[9].width + 30*GameScreen3.scaleY, buttons[9].y + buttons[9].height - 5*GameScreen3.scaleY);
		font.setScale(1.3f * GameScreen3.scaleY);
		font.draw(batch, GameScreen3.labels[6], (SCREEN_WIDTH - font.getBounds(GameScreen3.labels[6]).width)/2, SCREEN_HEIGHT*0.9f);
		font.setScale(GameScreen3.scaleY);
		batch.end();
	}

	/**
	 * Shows the round summary: title, level text, coins gained, score, the two action buttons and,
	 * after a new record, the record text and optional button.
	 */
	protected void renderResults(float delta) {
		GL10 gl = Gdx.gl10;
		gl.glClearColor(0f, 0.4f, 0.5f, 0.5f);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		batch.setProjectionMatrix(projMatrix);
		batch.begin();
		font.setColor(Color.RED);
		font.setScale(1.3f * GameScreen3.scaleY);
		font.draw(batch, GameScreen3.labels[16], (SCREEN_WIDTH - font.getBounds(GameScreen3.labels[16]).width)/2, SCREEN_HEIGHT*0.95f);
		font.setScale(GameScreen3.scaleY);
		//textos para el nivel actual.
		font.setColor(Color.ORANGE);
		// The level text wraps within half the screen width, starting at one third of it.
		font.drawWrapped(batch, GameScreen3.labels[129], SCREEN_WIDTH/3, SCREEN_HEIGHT*0.8f, SCREEN_WIDTH/2);
		batch.draw(buttons[4].region, buttons[4].x, buttons[4].y, buttons[4].width, buttons[4].height);
		batch.draw(buttons[7].region, buttons[7].x, buttons[7].y, buttons[7].width, buttons[7].height);
		font.setColor(Color.YELLOW);
		font.setScale(1.2f * GameScreen3.scaleY);
		// The coin gain is drawn at 1.2 times the base scale, to the right of the coin icon and
		// level with its top.
		font.draw(batch, "+"+Integer.toString(game.coins), buttons[4].x + buttons[4].width + 10*GameScreen3.scaleY, buttons[4].y + buttons[4].height);
		font.setColor(Color.WHITE);
		// The score value starts right of centre and its label ends left of it, so the pair
		// straddles the middle of the screen.
		font.draw(batch, game.scoreLabel, (SCREEN_WIDTH + font.getBounds(GameScreen3.labels[8]+": ").width)/2, SCREEN_HEIGHT*0.4f);
		font.setScale(GameScreen3.scaleY);
		font.draw(batch, GameScreen3.labels[8]+": ", (SCREEN_WIDTH - font.getBounds(GameScreen3.labels[8]).width)/2, SCREEN_HEIGHT*0.4f);
		font.setColor(Color.RED);
		// Button i uses labels[i+4], so buttons 5 and 6 show labels 9 and 10.
		for(int i = 5; i < 7; i++)
		{
			panel.setColor(buttons[i].color);
			panel.draw(batch, buttons[i].x, buttons[i].y, buttons[i].width, buttons[i].height);
			font.draw(batch, GameScreen3.labels[i+4], buttons[i].x + 15 * GameScreen3.scaleY, buttons[i].y + buttons[i].height - 5 * GameScreen3.scaleY);
		}
		if(game.newRecord){
			// The record notice is right-aligned against the left end of the score label.
			font.draw(batch, GameScreen3.labels[60], (SCREEN_WIDTH - font.getBounds(GameScreen3.labels[8]+": ").width)/2-font.getBounds(GameScreen3.labels[60]).width, SCREEN_HEIGHT*0.4f);
			// The extra button appears only on a new record, when truck.name is not empty and
			// buttons[10] is enabled.
			if (!truck.name.equals("") && buttons[10].enabled){
				panel.setColor(buttons[10].color);
				panel.draw(batch, buttons[10].x, buttons[10].y, buttons[10].width, buttons[10].height);
				font.setColor(Color.WHITE);
				font.draw(batch, GameScreen3.labels[61], buttons[10].x + 15 * GameScreen3.scaleY, buttons[10].y + buttons[10].height - 5 * GameScreen3.scaleY);
			}
		}
		batch.end();
	}
	
	/**
	 * Releases the batch, every mesh, the iris and garment textures and the font. The renderer
	 * cannot draw after this.
	 */
	public void dispose(){
		batch.dispose();
		groundMesh.dispose();
		skyMesh.dispose();
		hookMesh.dispose();
		// Uses the current eye count, which must still match the rows created in initMeshes.
		for(int i = 0; i< truck.eyes.length; i++)
		{
			partMeshes[i][0].dispose();
			partMeshes[i][1].dispose();
		}
		irisTexture.dispose();
		for(int i = clothTextures.size() - 1; i >= 0; i--)
			((Texture)clothTextures.get(i)).dispose();
		font.dispose();
	}
}

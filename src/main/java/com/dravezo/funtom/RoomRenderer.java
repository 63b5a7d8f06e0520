/*
 * Draws each frame of the pet game: a room background with an optional saved photo, the creatures
 * built from libGDX meshes under the fixed-function GL10 pipeline, and a SpriteBatch layer of
 * meters, buttons, clothing icons and text; it also draws menu pages and captures the screen for
 * photos. The constructor loads the textures, atlas regions and font and builds meshes for the
 * main creature in slot 0, and setFigures rebuilds the mesh arrays so slot 1 holds the overlay
 * creature and slots from 2 hold menu figures. render runs drawBackground, then drawFigure for
 * each shown creature, then drawHud. drawFigure draws the body, then each limb through drawLimb,
 * then the mouth through drawOutline, and each of these pushes and pops its own GL matrix.
 * Captures flow from captureBackground into savePhoto or releaseCapture, and capturePhoto loads
 * the saved miniature back as the photo drawn over the background.
 */
package com.dravezo.funtom;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ScreenUtils;

/**
 * Dibuja la mayoría de la pantalla
 */
public class RoomRenderer
{
	/**
	 * Acceso rápido a la clase principal
	 */
	private GameScreen3 game;

	/**
	 * Figuras que se muestran en el menú
	 */
	private Creature[] figures;

	/**
	 * Área de la pantalla en la que se dibuja el menú
	 */
	private Rectangle clipRect;

	/**
	 *	Herramienta para dibujar
	 */
	private SpriteBatch batch;

	/**
	 * Cámara calculada para dibujar acorde con el dispositivo
	 */
	private OrthographicCamera camera;
	/**
	 * Negative depth, minus half the screen height over a tangent, used as the look-at target's z
	 * in the constructor and as the photo's z in drawBackground.
	 */
	private float cameraDistance;

	/**
	 * Texturas de las figuras
	 */
	private Texture[] clothesTextures = new Texture[3];
	/**
	 * irisTexture is bound for limb fills normally and iris3Texture when the figure is hurt;
	 * dirtTexture is drawn over body and mouth with an alpha taken from the stats.
	 */
	private Texture irisTexture, iris3Texture, dirtTexture;

	/**
	 * Mallas de las figuras
	 */
	private Mesh[][][] limbMeshes;
	/**
	 * Indexed by the same figure slot as limbMeshes, whose second index is the limb and whose
	 * third picks 0 for the position-only outline mesh or 1 for the textured fill mesh; bodyMeshes
	 * take their vertices from outlineA and bodyTexMeshes from outlineB.
	 */
	private Mesh[] bodyMeshes, bodyTexMeshes;
	/**
	 * One mouth mesh per figure slot, loaded from mouth.meshVertices in drawOutline.
	 */
	private Mesh[] outlineMeshes;

	/**
	 * Atlas con las imágenes para la interfaz
	 */
	protected TextureAtlas atlas;

	/**
	 * Regiones del atlas agrupadas por tipo
	 */
	protected Array drinkRegions, medRegions, clothesRegions, paintRegions;
	/**
	 * whiteRegion is stretched and tinted to draw solid rectangles, frames, bars and veils;
	 * pompaRegion is drawn once per particle; closedRegion marks a finished shop.
	 */
	private AtlasRegion whiteRegion, pompaRegion, closedRegion;
	/**
	 * Entries 0 to 7 are indexed by game.currentSlot; entries 8 and 9 are sub-regions of the
	 * bedroom and super textures drawn as insets by drawHud.
	 */
	private TextureRegion[] backgrounds;
 	/**
 	 * Nine-patches with 8-pixel borders, so they stretch to any button size without distorting the
 	 * corners.
 	 */
 	private NinePatch backButton, nextButton, buttonPatch;

	/**
	 * Foto cargada que se dibuja sobre el fondo
	 */
	protected Texture photoTexture = null;
	/**
	 * Placement applied to photoTexture in drawBackground, set together by capturePhoto.
	 */
	private float photoX, photoY, photoScale, photoAngle;
	/**
	 * Thumbnail of the last capture; while it is non-null drawHud shows it with a close and a save
	 * button.
	 */
	private TextureRegion screenshot = null;
	/**
	 * Read once when the renderer is built, since these are final fields; all layout uses these
	 * values even if the window size changes later.
	 */
	private final float screenWidth =  Gdx.graphics.getWidth();
	private final float screenHeight =  Gdx.graphics.getHeight();

	/**
	 * Texto junto al título /
	 * Nota en la parte superior
	 */
	protected String sideText = "";
	/**
	 * Drawn in green at the top, just right of meters[0]; sideText is drawn right after the
	 * centred title.
	 */
	protected String footerNote = "";

	/**
	 * Textos mostrados en distintos puntos
	 */
	protected String titleText, statusText;

	/**
	 * Texto que haya que poner por encima de todo
	 */
	protected String overlayText = null;

	/**
	 * Texto pequeño que acompaña a un icono
	 */
	protected String counterText = "1";

    /**
     * Fuente para dibujar
     */
    private BitmapFont font;

    /**
     * Buffer para obtener fotos
     */
    private Pixmap captureBuffer = null;

    /**
     * photoMatrix gathers translate, scale and rotate for the photo and is reset to identity right
     * after; screenMatrix is the pixel-space projection restored once the photo is drawn.
     */
    private final Matrix4 photoMatrix = new Matrix4();
    private final Matrix4 screenMatrix = new Matrix4();

	/**
	 * Determina si se dibuja la figura principal y la secundaria
	 */
	protected boolean drawPrimary = true, drawSecondary = false;

	/**
	 * Contadores de fotogramas por miembro para el temblor
	 */
	private int[] frameCounters = new int[3];

    /**
     * Carga los recursos y prepara el estado de OpenGL
     */
    public RoomRenderer(GameScreen3 game)
    {
	    // Kept to read the pet, buttons, room index and other shared state on every draw.
	    this.game = game;

	    // Clipping area for menu contents: full width, lower 88% of the height, which leaves the
	    // top strip for the title that drawSpeechBubble draws before pushing the scissors.
	    clipRect = new Rectangle(0, 0, screenWidth, screenHeight * 0.88f);
	    
	    /** Dibujador */
	    batch = new SpriteBatch(100, 3);
	    
	    /**
	     * Transformación que cubre toda la pantalla
	     */
	    screenMatrix.setToOrtho2D(0, 0, screenWidth, screenHeight);
	    
	    /** Ventana */
	    camera = new OrthographicCamera(screenWidth, screenHeight);
	    
	    // The far plane is set to the screen height, so depth stays within that range.
	    camera.far = screenHeight;
	    
	    /** Distancia para un campo de visión de 67 grados */
	    cameraDistance = (float) (-screenHeight / 2 / Math.tan(0.5846852994181003));
	    
	    /** El y está boca abajo */
	    camera.position.set(screenWidth/2, screenHeight, 0);
	    // The camera sits at the top centre and looks toward the screen centre at depth
	    // cameraDistance.
	    camera.lookAt(screenWidth/2, screenHeight/2, cameraDistance);
	    camera.update();
	    // apply loads the camera's projection and view into the GL10 matrices, which drawFigure,
	    // drawLimb and drawOutline then build on with push, translate and rotate.
	    camera.apply(Gdx.gl10);

	    /**
	     * Mallas
	     */
	    limbMeshes = new Mesh[2][3][2];
	    // Two slots at first: 0 for game.pet and 1 for game.overlay; setFigures replaces these
	    // arrays with larger ones.
	    bodyMeshes = new Mesh[2];
	    bodyTexMeshes = new Mesh[2];
	    outlineMeshes = new Mesh[2];
	
	    // Only the main creature is built here; slot 1 is filled by setFigures when game.overlay
	    // exists.
	    buildMeshes(game.pet, 0);
	    
	    /**
	     * Texturas
	     */
	    irisTexture = new Texture(Gdx.files.internal("data/iris.png"), Format.RGBA4444, false);
	    // Nearest filtering samples without smoothing between texels, keeping hard edges when the
	    // texture is scaled.
	    irisTexture.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);

	    iris3Texture = new Texture(Gdx.files.internal("data/iris3.png"), Format.RGBA4444, false);
	    iris3Texture.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);

	    dirtTexture = new Texture(Gdx.files.internal("data/suciedad.png"), Format.RGBA4444, false);
	    // Repeat wrap lets the dirt pattern tile wherever texture coordinates go past the 0 to 1
	    // range.
	    dirtTexture.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);
	    dirtTexture.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
	    
	    /** Camiseta */
	    clothesTextures[0] = new Texture(Gdx.files.internal("data/camiseta.png"), Format.RGBA4444, false);
	    // Clamp wrap keeps the clothing pattern from repeating across the body mesh.
	    clothesTextures[0].setWrap(TextureWrap.ClampToEdge, TextureWrap.ClampToEdge);
	    clothesTextures[0].setFilter(TextureFilter.Nearest, TextureFilter.Nearest);

	    /** Camisa */
	    clothesTextures[1] = new Texture(Gdx.files.internal("data/camisa.png"), Format.RGBA4444, false);
	    clothesTextures[1].setWrap(TextureWrap.ClampToEdge, TextureWrap.ClampToEdge);
	    clothesTextures[1].setFilter(TextureFilter.Nearest, TextureFilter.Nearest);

	    /** Traje */
	    clothesTextures[2] = new Texture(Gdx.files.internal("data/traje.png"), Format.RGBA4444, false);
	    clothesTextures[2].setWrap(TextureWrap.ClampToEdge, TextureWrap.ClampToEdge);
	    clothesTextures[2].setFilter(TextureFilter.Nearest, TextureFilter.Nearest);

        // The atlas owns the page textures behind every region and nine-patch below, so dispose
        // frees them all through atlas.dispose.
        atlas = new TextureAtlas(Gdx.files.internal("data/atlasMain.atlas"));
        // Five region groups are appended in this order, so an index into drinkRegions runs
        // through bebida first, then comida, dulces, fruta and verdura.
        drinkRegions = atlas.findRegions("bebida");
        drinkRegions.addAll(atlas.findRegions("comida"));
	    drinkRegions.addAll(atlas.findRegions("dulces"));
	    drinkRegions.addAll(atlas.findRegions("fruta"));
	    drinkRegions.addAll(atlas.findRegions("verdura"));
	    medRegions = atlas.findRegions("med");
	    clothesRegions = atlas.findRegions("ropa");
	    paintRegions = atlas.findRegions("cosme");

	    /** Fondos */
        backgrounds = new TextureRegion[10];
	    // Room 0 has no background, so nothing is drawn under the figures there, and drawHud shows
	    // the gold count instead. game.currentSlot indexes this array, so it must stay below 10.
	    backgrounds[0] = null;
        // Each room uses the 480 by 320 top-left part of its texture, stretched to the full screen
        // in drawBackground.
        backgrounds[1] = new TextureRegion(new Texture(Gdx.files.internal("data/cocina.png"), Format.RGB565, false), 0, 0, 480, 320);
        backgrounds[2] = new TextureRegion(new Texture(Gdx.files.internal("data/salon.png"), Format.RGB565, false), 0, 0, 480, 320);
	    backgrounds[3] = new TextureRegion(new Texture(Gdx.files.internal("data/banno.png"), Format.RGB565, false), 0, 0, 480, 320);
	    // Kept in locals because each of these textures feeds two regions: a room background and a
	    // smaller inset.
	    Texture bedroomTexture = new Texture(Gdx.files.internal("data/dormitorio.png"), Format.RGBA4444, false);
	    Texture superTexture = new Texture(Gdx.files.internal("data/super.png"), Format.RGBA4444, false);
	    backgrounds[4] = new TextureRegion(bedroomTexture, 0, 0, 480, 320);
	    backgrounds[5] = new TextureRegion(superTexture, 0, 0, 480, 320);
        backgrounds[6] =
        		new TextureRegion(new Texture(Gdx.files.internal("data/farmacia.png"), Format.RGB565, false), 0, 0, 480, 320);
        backgrounds[7] =
 		       new TextureRegion(new Texture(Gdx.files.internal("data/boutique.png"), Format.RGB565, false), 0, 0, 480, 320);
        // These insets lie below the 480 by 320 room area; dispose skips the last two entries
        // because their textures are freed through entries 4 and 5.
        backgrounds[8] = new TextureRegion(bedroomTexture, 0, 321, 170, 115);
        backgrounds[9] = new TextureRegion(superTexture, 0, 354, 228, 158);


        whiteRegion = atlas.findRegion("blanco");
        pompaRegion = atlas.findRegion("pompa");
        closedRegion = atlas.findRegion("closed");
        // The 8-pixel border on each side keeps its size while the centre stretches.
        backButton = new NinePatch(atlas.findRegion("back"), 8, 8, 8, 8);
        nextButton = new NinePatch(atlas.findRegion("next"), 8, 8, 8, 8);
        buttonPatch = new NinePatch(atlas.findRegion("boton"), 8, 8, 8, 8);

	    // These indexes are the ones drawHud reads: 3, 4 and 5 are drawn when visible, 8 always, 9
	    // and 10 beside the screenshot, 12 as the counter icon, 13 as the colour swatch and 18 as
	    // the menu button.
	    game.buttons[3].setRegion(atlas.findRegion("mic_off"));
	    game.buttons[4].setRegion(atlas.findRegion("play"));
	    game.buttons[5].setRegion(atlas.findRegion("save"));
	    game.buttons[8].setRegion(atlas.findRegion("camera"));
        game.buttons[9].setRegion(atlas.findRegion("cerrar"));
	    game.buttons[10].setRegion(atlas.findRegion("save"));
	    game.buttons[12].setRegion(atlas.findRegion("contorno"));
	    game.buttons[13].setRegion(whiteRegion);
	    game.buttons[18].setRegion(atlas.findRegion("menu"));

	    // toolButtons is the meters array in drawHud: index 0 gets the gold icon and 1 to 5 the
	    // icons drawn over the five stat bars.
	    game.toolButtons[0].setRegion(atlas.findRegion("oro"));
	    game.toolButtons[1].setRegion(atlas.findRegion("alimento"));
	    game.toolButtons[5].setRegion(atlas.findRegion("vaso"));
	    game.toolButtons[2].setRegion(atlas.findRegion("salud"));
	    game.toolButtons[3].setRegion(atlas.findRegion("pelota"));
	    game.toolButtons[4].setRegion(atlas.findRegion("energia"));

        /** Fuente del juego */
	    font = new BitmapFont(Gdx.files.internal("data/font.fnt"),
				  Gdx.files.internal("data/font_1.png"), false);
	    // Red is the default colour; the drawing methods set their own colour before each text.
	    font.setColor(1.0f, 0, 0, 1);
	    // The font scale follows the horizontal screen scale, and menu code that changes it
	    // restores this value afterwards.
	    font.setScale(GameScreen3.scaleX);

	    // Initial title and status text, picked by the current food and room indexes.
	    titleText = game.foodNames[game.foodIndex];
	    statusText = game.roomNames[game.currentSlot];

	    // OpenGL
	    final GL10 gl = Gdx.graphics.getGL10();

	    // Front-face culling skips triangles wound the GL front way, so the vertex order of each
	    // mesh decides what shows.
	    gl.glEnable(GL10.GL_CULL_FACE);
	    gl.glCullFace(GL10.GL_FRONT);
	    // These filters apply only to the 2D texture bound at this moment.
	    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
			       GL10.GL_NEAREST);
	    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
			       GL10.GL_NEAREST);
	    // Plain alpha blending, which takes effect only while GL_BLEND is on; the drawing methods
	    // turn it on around translucent passes.
	    gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

	    // Depth test, blending and texturing start off; each drawing method enables blending and
	    // texturing just for its passes and disables them after, so flat untextured colour is the
	    // baseline every method expects.
	    gl.glDisable(GL10.GL_DEPTH_TEST);
	    gl.glDisable(GL10.GL_ALPHA_TEST);
	    gl.glDisable(GL10.GL_DITHER);
	    gl.glDisable(GL10.GL_LIGHTING);
	    gl.glDisable(GL10.GL_TEXTURE_2D);
	    gl.glDisable(GL10.GL_BLEND);
    }

	/**
	 * Reconstruye las mallas para las figuras dadas, además de las dos principales
	 */
	protected void setFigures(Creature[] newFigures)
	{
		// Slot layout after this call: 0 the main creature, 1 the overlay, and 2 onward newFigures
		// in order.
		figures = newFigures;
		// Uses the old array length, so every slot built before is freed before the arrays are
		// replaced.
		int len = bodyMeshes.length;
		for (int i = 0; i < len; i++)
		{
			disposeFigure(i);
		}
		// Each new array has two more entries than newFigures to hold the main creature and the
		// overlay.
		limbMeshes = new Mesh[newFigures.length + 2][3][2];
		bodyMeshes = new Mesh[newFigures.length + 2];
		bodyTexMeshes = new Mesh[newFigures.length + 2];
		outlineMeshes = new Mesh[newFigures.length + 2];
		
		buildMeshes(game.pet, 0);
		// Slot 1 stays null when there is no overlay creature.
		if (game.overlay != null) buildMeshes(game.overlay, 1);

		len = newFigures.length;
		for (int i = 0; i < len; i++)
		{
			buildMeshes(newFigures[i], i+2);
		}
	}

	/**
     * Construye las mallas de una figura
     */
	protected void buildMeshes(Creature figure, int figureIndex)
	{
	    // Body outlines hold 4 floats per vertex, position then texture coordinate, so a 40-float
	    // outlineA gives a 10-vertex mesh.
	    bodyMeshes[figureIndex] = new Mesh(true, figure.outlineA.length / 4, 0,
						    new VertexAttribute(Usage.Position, 2, "a_position"),
						    new VertexAttribute(Usage.TextureCoordinates, 2, "a_texCoord"));
	    bodyTexMeshes[figureIndex] = new Mesh(true, figure.outlineB.length / 4, 0,
						    new VertexAttribute(Usage.Position, 2, "a_position"),
						    new VertexAttribute(Usage.TextureCoordinates, 2, "a_texCoord"));
	    // The mouth mesh is sized from meshVertices.length / 2 vertices.
	    outlineMeshes[figureIndex] = new Mesh(true, figure.mouth.meshVertices.length / 2, 0,
						    new VertexAttribute(Usage.Position, 2, "a_position"),
						    new VertexAttribute(Usage.TextureCoordinates, 2, "a_texCoord"));

	    /**
	     * Una malla de relleno y otra de detalle por cada miembro
	     */
	    int len = figure.eyes.length;
	    // limbMeshes has room for 3 limbs per figure, so eyes.length must not exceed 3.
	    for (int i = 0; i < len; i++)
	    {
		// The outline mesh carries only positions, 2 floats per vertex; the fill mesh carries 4.
		limbMeshes[figureIndex][i][0] = new Mesh(true, figure.eyes[i].outlineVerts.length/2, 0,
			new VertexAttribute(Usage.Position, 2, "a_position"));
		limbMeshes[figureIndex][i][1] = new Mesh(true, figure.eyes[i].fillVerts.length/4, 0,
			new VertexAttribute(Usage.Position, 2, "a_position"),
			new VertexAttribute(Usage.TextureCoordinates, 2, "a_texCoord"));
	    }
	}
    
    /**
     * Dibuja un menú con su título, botones y elementos
     * 
     * @param menu	El menú a dibujar
     */
    protected void drawSpeechBubble(MenuScreen menu)
    {
        // A translucent pale blue veil covers the whole screen, then buttons[0]'s region is drawn
        // as the page background.
        batch.begin();

        batch.setColor(0.8f, 0.8f, 1.0f, 0.85f);
        batch.draw(whiteRegion, 0, 0, screenWidth, screenHeight);
    	batch.draw(menu.buttons[0].region, menu.buttons[0].x, menu.buttons[0].y, menu.buttons[0].width, menu.buttons[0].height);

	    /** Situar el título */
	    font.setColor(Color.LIGHT_GRAY);
	    // The title is drawn 1.4 times larger, centred horizontally with its top at the screen
	    // top, then the font scale goes back to normal.
	    font.setScale(GameScreen3.scaleX * 1.4f);
	    font.draw(batch, menu.title,
			   (screenWidth -
			    font.getBounds(menu.title).width) / 2,
			   screenHeight);
	    font.setScale(GameScreen3.scaleX);

	    // Flushing first means the veil and the title are drawn before the scissor test is on, so
	    // clipRect does not cut them.
	    batch.flush();

	    ScissorStack.pushScissors(clipRect);
	    batch.setColor(Color.WHITE);
	    
	    // Page type 7 draws only back and next arrows at buttons 1 and 2, type 4 draws no button
	    // frames, and every other type draws a tinted nine-patch for each button from 1 onward.
	    if (menu.pageType == 7)
	    {
		    backButton.draw(batch, menu.buttons[1].x, menu.buttons[1].y, menu.buttons[1].width, menu.buttons[1].height);
		    nextButton.draw(batch, menu.buttons[2].x, menu.buttons[2].y, menu.buttons[2].width, menu.buttons[2].height);
	    }
	    else if (menu.pageType != 4)
	    {
		    for (int i = 1; i < menu.buttons.length; i++)
		    {
				buttonPatch.setColor(menu.buttons[i].color);
			    buttonPatch.draw(batch, menu.buttons[i].x, menu.buttons[i].y, menu.buttons[i].width, menu.buttons[i].height);
		    }
	    }

	    font.setColor(Color.ORANGE);
	    // Button 0 is the background, so text is drawn from button 1 onward.
	    for (int i = 1; i < menu.buttons.length; i++)
	    	if (menu.buttons[i].text != null)
		    {
			    if (menu.buttons[i].textColor != null)
				    font.setColor(menu.buttons[i].textColor);
			    else
				    font.setColor(Color.ORANGE);
	    		// Text is centred in its button and placed 5 * scaleY below its top; a button at x
	    		// 100, 200 wide, with text 60 wide gives x 170.
	    		font.draw(batch, menu.buttons[i].text, menu.buttons[i].x + menu.buttons[i].width/2 - font.getBounds(menu.buttons[i].text).width/2, menu.buttons[i].y + menu.buttons[i].height - 5 * GameScreen3.scaleY);
		    }
    	
    	for (int i = 0; i < menu.labels.length; i++)
    	{
    		// Each label may have an image, text or both.
    		if (menu.labels[i].region != null)
    		{
    			// With no label colour the batch keeps the previous tint, so an uncoloured image
    			// takes the colour of the label before it.
    			if (menu.labels[i].color != null)
	    			batch.setColor(menu.labels[i].color);
    			batch.draw(menu.labels[i].region,
    					menu.labels[i].x, menu.labels[i].y,
    					menu.labels[i].width, menu.labels[i].height);
    		}

    		if (menu.labels[i].text != null)
    		{
    			// The font scale changes per label and is reset after the figures are drawn.
    			font.setScale(menu.labels[i].textScale * GameScreen3.scaleX);
    		    font.setColor(menu.labels[i].color);
    			font.drawMultiLine(batch, menu.labels[i].text, menu.labels[i].x, menu.labels[i].y);
    		}
    	}
	    batch.setColor(Color.WHITE);
    	
	    // The batch is ended so its buffered sprites reach the screen before the GL10 mesh calls
	    // draw the figures over them.
	    batch.end();

	    if (menu.pageType == 4)
	    {
		    // Mode 4 places each creature inside its button from 1 onward, 70% of the way up.
		    // figures, buttons and the mesh slots at i + 2 must all have at least
		    // game.savedGames.size() entries.
		    for (int i = 0; i < game.savedGames.size(); i++)
		    {
			    figures[i].position.x = menu.buttons[i + 1].x + menu.buttons[i + 1].width / 2;
			    figures[i].position.y = menu.buttons[i + 1].y + menu.buttons[i + 1].height * .7f;
			    // Menu figures use mesh slots from 2 onward, matching the order setFigures built
			    // them in.
			    drawFigure(Gdx.gl10, figures[i], i + 2);
		    }
	    	
            // Clothing icons go in a second batch after all figures, so they sit on top of the
            // meshes.
            batch.begin();

		    for (int i = 0; i < game.savedGames.size(); i++)
	    	    drawClothing(figures[i]);
	    	
	    	batch.end();  
	    }
	    
        // Restores the font scale and pops the scissors pushed before the buttons, so later
        // drawing is unclipped.
        font.setScale(GameScreen3.scaleX);
        ScissorStack.popScissors();
    }
    
    /**
     * Clears to grey, then draws the background, the creatures and the interface in that order,
     * each layer over the one before; the secondary creature is drawn only when the primary one
     * is, and a progress bar goes on top while game.assets reports less than full progress.
     */
    protected void render()
    {
        /** Ventana de OpenGL */
        final GL10 gl = Gdx.gl10;
        
        /** Estado inicial... */
        gl.glClearColor(.5f, .5f, .5f, .5f);
        // The depth buffer is cleared too, even though the depth test stays off.
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        
        /** Fondo */
        drawBackground();
        
        /** Figuras */
        if (drawPrimary)
        {
        	// The main creature uses mesh slot 0 and the overlay creature slot 1.
        	drawFigure(gl, game.pet, 0);
        	if (drawSecondary)
        		drawFigure(gl, game.overlay, 1);
        }

        /** Interfaz */
        drawHud(game.buttons, game.toolButtons);

        // getProgress returns 1 once all queued assets are loaded, so the bar shows only during
        // loading.
        if (game.assets.getProgress() < 1)
        	drawProgressBar();
    }
    
    /**
     * Dibuja un marco rectangular
     * 
     * @param x
     *  La esquina inferior izquierda X del marco
     * @param y
     * 	La esquina inferior izquierda Y del marco
     * @param w
     * 	La anchura del marco
     * @param h
     * 	La altura del marco
     * @param t
     * 	El grosor del marco
     */
    private void drawFrame(float x, float y, float w, float h, float t)
    {
    	// Four strips of thickness t: bottom, left, top and right, overlapping at the corners;
    	// with y 20, h 50 and t 3 the top strip starts at y 67.
    	batch.draw(whiteRegion, x, y, w, t);
    	batch.draw(whiteRegion, x, y, t, h);
    	batch.draw(whiteRegion, x, y + h - t, w, t);
    	batch.draw(whiteRegion, x + w - t, y, t, h);
    }
    
    /**
     * Dibuja el fondo de la habitación y la foto cargada, si la hay
     */
    private void drawBackground()
    {
        // Blending is off because the room image is opaque and covers the whole screen.
        batch.begin();
        batch.disableBlending();
        // Room 0 has no image, so only the grey clear colour shows behind the creature there.
        if (backgrounds[game.currentSlot] != null)
        {
	        batch.draw(backgrounds[game.currentSlot], 0, 0, screenWidth, screenHeight);
	        // A finished game in room 5 or 7 darkens the room with a 70% grey veil and stamps the
	        // closed sign in red for room 5 or blue for room 7.
	        if (game.finished && (game.currentSlot == 5 || game.currentSlot == 7))
	        {
		        batch.enableBlending();
		        batch.setColor(.2f, .2f, .2f, .7f);
		        batch.draw(whiteRegion, 0, 0, screenWidth, screenHeight);
		        batch.setColor(game.currentSlot == 5 ? Color.RED : Color.BLUE);
	        	// The sign is a square of 128 * scaleY at x 20 and 40% of the screen height.
	        	batch.draw(closedRegion, 20, screenHeight * .4f, 128*GameScreen3.scaleY, 128*GameScreen3.scaleY);
	        }
        }
        
        /**
		 * Si hay una foto cargada, se pone encima
		 */
	    if (photoTexture != null)
	    {
		    // The photo is drawn through the camera and a transform that moves it to photoX,
		    // photoY at depth cameraDistance, scales it and turns it about the y axis; both
		    // matrices are restored after, so later sprites use pixel space again.
		    batch.setProjectionMatrix(camera.combined);
		    batch.setTransformMatrix(photoMatrix.translate(photoX, photoY, cameraDistance)
				    .scl(photoScale)
				    .rotate(0, 1, 0, photoAngle));
		    // The photo is drawn 200 by 240 times scaleY from its origin, rounded down to whole
		    // pixels.
		    batch.draw(photoTexture, 0, 0, 0, 0, (int)(200 * GameScreen3.scaleY), (int)(240 * GameScreen3.scaleY));
		    batch.setTransformMatrix(photoMatrix.idt());
		    batch.setProjectionMatrix(screenMatrix);
	    }
        batch.end();
    }
    
    /**
     * Dibuja un rectángulo para mostrar un % de trabajo hecho
     */
    private void drawProgressBar()
    {
	    // A green frame 60% of the screen wide and 10% high starts 20% in from the left at
	    // mid-height; the fill is progress times that width, so 0.5 on an 800-pixel screen gives
	    // 240 pixels.
	    batch.begin();
	    batch.disableBlending();
	    batch.setColor(Color.GREEN);
	    drawFrame(.2f * screenWidth, screenHeight/2,
			    .6f * screenWidth, .1f * screenHeight, 3);
	    batch.draw(whiteRegion, .2f * screenWidth, screenHeight/2,
			    game.assets.getProgress() * screenWidth * .6f, .1f * screenHeight);
	    batch.setColor(Color.GRAY);
	    batch.end();
    }
    
    /**
     * Dibuja las barras de estado, los botones y los textos de la interfaz
     */
    private void drawHud(ScreenObject[] buttons, ScreenObject[] meters)
    {  
        // Blending is on for the whole interface because icons and text have transparent parts.
        batch.begin();
        batch.enableBlending();
        // Meters 1 to 5 show stats 0 to 4 as a share of the meter height: green above 45, amber
        // above 20, red otherwise; a stat of 30 gives an amber bar 30% high.
        for (int i = 1; i < 6; i++)
        {
        	if (game.pet.stats[i - 1] > 45)
		        batch.setColor(0, .9f, .1f, 1);
        	else if (game.pet.stats[i - 1] > 20)
		        batch.setColor(.9f, .7f, 0, 1);
        	else
		        batch.setColor(.9f, .2f, 0, 1);
        	batch.draw(whiteRegion, meters[i].x, meters[i].y,
        			meters[i].width, meters[i].height * game.pet.stats[i - 1] / 100);
	        // A 1-pixel frame outlines the full meter, so the empty part stays visible.
	        drawFrame(meters[i].x, meters[i].y,
	        		meters[i].width, meters[i].height, 1);
        }
	    
	    // The counter icon is tinted dark grey; counterText is written over it further down.
	    batch.setColor(Color.DARK_GRAY);
	    batch.draw(buttons[12].region,
			    buttons[12].x, buttons[12].y, buttons[12].width, buttons[12].height);
        
        batch.setColor(Color.WHITE);
        
        if (buttons[3].visible)
        	batch.draw(buttons[3].region,
        			buttons[3].x, buttons[3].y, buttons[3].width, buttons[3].height);

        if (buttons[4].visible)
        	batch.draw(buttons[4].region,
        			buttons[4].x, buttons[4].y, buttons[4].width, buttons[4].height);
	
	    if (buttons[5].visible)
		    batch.draw(buttons[5].region,
				    buttons[5].x, buttons[5].y, buttons[5].width, buttons[5].height);

	    // The camera button has no visibility check and is always drawn.
	    batch.draw(buttons[8].region,
			    buttons[8].x, buttons[8].y, buttons[8].width, buttons[8].height);
	    
	    if (buttons[11].visible)
		    batch.draw(buttons[11].region,
				    buttons[11].x, buttons[11].y, buttons[11].width, buttons[11].height);
	    
	    // Buttons 1 and 2 are one pair of arrows and buttons 6 and 7 another, each drawn only when
	    // visible.
	    if (buttons[1].visible)
	    	backButton.draw(batch, buttons[1].x, buttons[1].y,
	    			buttons[1].width, buttons[1].height);
	    if (buttons[2].visible)
	    	nextButton.draw(batch, buttons[2].x, buttons[2].y,
	    			buttons[2].width, buttons[2].height);

	    if (buttons[6].visible)
		    backButton.draw(batch, buttons[6].x, buttons[6].y,
				    buttons[6].width, buttons[6].height);
	    if (buttons[7].visible)
		    nextButton.draw(batch, buttons[7].x, buttons[7].y,
				    buttons[7].width, buttons[7].height);

	    if (buttons[18].visible)
		    batch.draw(buttons[18].region,
				  buttons[18].x, buttons[18].y, buttons[18].width, buttons[18].height);

	    // When the swatch at button 13 is visible, arrows 14 and 15 are drawn with it whatever
	    // their own flags say; the swatch is tinted with its own colour.
	    if (buttons[13].visible)
	    {
            backButton.draw(batch, buttons[14].x, buttons[14].y,
                          buttons[14].width, buttons[14].height);
            nextButton.draw(batch, buttons[15].x, buttons[15].y,
                          buttons[15].width, buttons[15].height);

	    	batch.setColor(buttons[13].color);
	    	batch.draw(buttons[13].region,
	    			buttons[13].x, buttons[13].y, buttons[13].width, buttons[13].height);
	    	batch.setColor(Color.WHITE);
	    }
	    
	    /** Objetos de interfaz... */
        for (int i = meters.length - 1; i >= 0; i--)
        	if (meters[i].visible)
        		batch.draw(meters[i].region, meters[i].x, meters[i].y,
        				meters[i].width, meters[i].height);

        /** Pompas en pantalla */
	    for (int i = game.particles.size() - 1; i >= 0; i--)
		    batch.draw(pompaRegion,
				    ((Particle) game.particles.get(i)).x, ((Particle) game.particles.get(i)).y,
				    ((Particle) game.particles.get(i)).width, ((Particle) game.particles.get(i)).height);

	    // With buttons[0] visible, meters[6] and the tinted buttons[0] region are drawn again
	    // above the particles.
	    if (buttons[0].visible)
	    {
		    if (meters[6].visible)
			    batch.draw(meters[6].region,
					    meters[6].x, meters[6].y,
					    meters[6].width, meters[6].height);

		    batch.setColor(buttons[0].color);
		    batch.draw(buttons[0].region,
				    buttons[0].x, buttons[0].y, buttons[0].width, buttons[0].height);
	    }
	    
	    // Clothing icons follow the bars, buttons and particles, so they cover them, and they sit
	    // under the insets, screenshot and text that follow.
	    if (drawPrimary)
        	drawClothing(game.pet);
	    if (drawSecondary)
        	drawClothing(game.overlay);

	    /**
	     * Interfaz visible sobre la ropa
	     */
	    batch.setColor(Color.WHITE);
	    // In room 5 before the game is finished, the super inset covers the lower left corner; in
	    // room 4 with a dead pet, the bedroom inset is drawn over the room.
	    if (game.currentSlot == 5 && !game.finished)
	    	batch.draw(backgrounds[9], 0, 0,
	    			230 * GameScreen3.scaleX, 160 * GameScreen3.scaleY);
        
	    if (game.pet.dead && game.currentSlot == 4)
            batch.draw(backgrounds[8], 230 * GameScreen3.scaleX, 102 * GameScreen3.scaleY, 170 * GameScreen3.scaleX, 115 * GameScreen3.scaleY);

        // The light grey frame is 10 * scaleY larger than the picture on every side: it starts 25
        // * scaleY left of 70% of the width where the picture starts 15 * scaleY left, and it is
        // 20 * scaleY wider and taller.
        if (screenshot != null)
        {
	        batch.setColor(Color.LIGHT_GRAY);
	        // Marco de la captura
	        batch.draw(whiteRegion, screenWidth * .7f - 25*GameScreen3.scaleY,
			        screenHeight * .5f - 10*GameScreen3.scaleY,
			        screenWidth * .3f + 20*GameScreen3.scaleY, screenHeight * .3f + 20*GameScreen3.scaleY);
	        batch.setColor(Color.WHITE);
            batch.draw(screenshot,
                    screenWidth * .7f - 15*GameScreen3.scaleY, screenHeight * .5f,
                    screenWidth * .3f, screenHeight * .3f);

            batch.draw(buttons[9].region,
                    buttons[9].x, buttons[9].y,
                    buttons[9].width, buttons[9].height);

	        // The save button is tinted green and the close button drawn in plain white.
	        batch.setColor(Color.GREEN);
            batch.draw(buttons[10].region,
                    buttons[10].x, buttons[10].y,
                    buttons[10].width, buttons[10].height);
            batch.setColor(Color.WHITE);
        }

	    // The title is centred on the midpoint of buttons[1].x and buttons[2].x plus
	    // buttons[1].width, with its top at its own height plus 3, just above the bottom edge.
	    if (buttons[0].visible)
	    {
	    	font.setColor(Color.ORANGE);
	        font.draw(batch, titleText,
	        (buttons[1].x + buttons[2].x + buttons[1].width
	        - font.getBounds(titleText).width)/ 2,
			font.getBounds(titleText).height + 3);
	
	    	// sideText starts where the centred title ends, at the midpoint plus half the title
	    	// width.
	    	font.setColor(1.0f, 0.4f, 0.0f, 1);
	    	font.draw(batch, sideText,
	    			(buttons[1].x + buttons[2].x + buttons[1].width)/ 2
	    			+ font.getBounds(titleText).width / 2,
	    			font.getBounds(titleText).height + 3);
		}
	    
	    font.setColor(1.0f, 0.0f, 0.0f, 1);
	    // The room status is centred at the top of the screen in red.
	    font.draw(batch, statusText,
	    (screenWidth - font.getBounds(statusText).width)/ 2,
	    screenHeight);
	    
	    // Only room 0 shows the pet's price, centred one line height plus 5 above the top of
	    // buttons[0].
	    if (game.currentSlot == 0)
	    font.draw(batch, Integer.toString(game.pet.price),
	    (screenWidth - font.getBounds(Integer.toString(game.pet.price)).width)/ 2,
	    buttons[0].y + buttons[0].height + font.getBounds("1").height + 5);

	    // overlayText wraps within the middle 60% of the width, starting at mid-height.
	    if (overlayText != null)
	    	font.drawWrapped(batch, overlayText, screenWidth * .2f, screenHeight/2,
	    			screenWidth * .6f);

        font.setColor(Color.CYAN);
        // The overlay creature's name is written in cyan at the lower left.
        if (game.overlay != null)
    	    font.drawWrapped(batch, game.overlay.name, screenWidth * .05f, screenHeight * .25f, screenWidth * .6f);

	    // counterText starts at the icon width divided by its length plus 2: one character sits a
	    // third of the way in, and longer counts start further left, a quarter of the icon height
	    // below the screen top.
	    font.draw(batch, counterText,
			    buttons[12].x + buttons[12].width / (counterText.length()+ 2),
			    screenHeight - buttons[12].height / 4);

	    font.setColor(Color.GREEN);
	    // The footer note starts right of meters[0] at the top of the screen.
	    font.draw(batch, footerNote, meters[0].x + meters[0].width, screenHeight);
	    
	    batch.end();
    }

    /**
     * Needs an open batch; in room 7 with the chosen accessory among GameData.sortIndexes, only
     * that accessory is drawn, in the swatch colour at full alpha; otherwise each item the figure
     * holds under a sortIndexes key is drawn in its own colour.
     */
    private void drawClothing(Creature figure)
    {
    	if (game.currentSlot == 7 && contains(GameData.sortIndexes, game.accessoryIndex))
    	{
		    batch.setColor(game.buttons[13].color.r,
				    game.buttons[13].color.g,
				    game.buttons[13].color.b, 1);
		    drawItemIcon(game.accessoryIndex, figure);
    	}
    	else
    	{
            // Walks GameData.sortIndexes from last to first, so the first entry is drawn last and ends on
            // top.
            for (int c = GameData.sortIndexes.length - 1; c >= 0; c--)
            {
                ColorState state;
                // attributes maps a slot key to the ColorState worn there, or null when that slot
                // is empty; kind picks the icon in drawItemIcon.
                if ((state = (ColorState) figure.attributes.get(GameData.sortIndexes[c])) != null)
                {
		            // The item's colour tints the icon through the batch colour.
		            batch.setColor(state.toColor());
                    drawItemIcon(state.kind, figure);
                }
            }

    	}
    }

    /**
     * Draws clothes region number type, turned by figure.recoil about a pivot at the figure's
     * position; types 3 and 9 to 11 are centred on the figure, 4 and 5 are placed above it and
     * scaled by its height, 6 to 8 are drawn once per limb, and any other type draws nothing.
     */
    private void drawItemIcon(int type, Creature figure)
    {
    	switch (type)
    	{
			case 3:
				// The fourth and fifth arguments are offsets from x and y. x plus 32 * scale gives
				// getCenterX(), and y plus the fifth gives position.y. With scale 1, getCenterY()
				// 100 and position.y 80: y is 68, the fifth is 12, and the sum is 80. Cases 9 to
				// 11 follow the same pattern.
				batch.draw((TextureRegion) clothesRegions.get(3),
						figure.getCenterX() - 32 * figure.scale,
						figure.getCenterY() - 32 * figure.scale,
						32 * figure.scale, figure.position.y - figure.getCenterY() + 32 * figure.scale,
						64 * figure.scale, 64 * figure.scale, 1, 1, 
						figure.recoil);
				break;
			// With scale 1, height 1 and position.y 200, the icon's y is 110 and the origin offset
			// 90 brings the pivot back to 200; case 5 does the same with 95.
			case 4:
				batch.draw((TextureRegion) clothesRegions.get(4),
						figure.position.x - 16 * figure.scale,
						figure.position.y - 90 * figure.height * figure.scale,
						16 * figure.scale, 90 * figure.height * figure.scale,
						32 * figure.scale, 32 * figure.scale * figure.height, 1, 1, 
						figure.recoil);
				break;
			case 5:
				batch.draw((TextureRegion) clothesRegions.get(5),
						figure.position.x - 16 * figure.scale,
						figure.position.y - 95 * figure.height * figure.scale,
						16 * figure.scale, 95 * figure.height * figure.scale,
						32 * figure.scale, 32 * figure.scale * figure.height, 1, 1,
						figure.recoil);
				break;
			case 6:
				for (BlobBody body: figure.eyes)
				{
					// Here the offsets are the negated segment offsets, so x and y plus them give
					// position.x and position.y for every segment.
					batch.draw((TextureRegion)clothesRegions.get(6),
							figure.position.x + (body.position.x - body.width/2) * figure.scale,
							figure.position.y + (body.position.y - body.height*.60f) * figure.scale,
							-(body.position.x - body.width/2) * figure.scale,
							-(body.position.y - body.height*.60f) * figure.scale,
							(body.width + figure.eyeSpacing) * figure.scale, body.height*1.2f * figure.scale, 
							1, 1, figure.recoil);
				}
				break;
			case 7:
				// Same placement as case 6, with region 7.
				for (BlobBody body: figure.eyes)
				{
					batch.draw((TextureRegion)clothesRegions.get(7),
							figure.position.x + (body.position.x - body.width/2) * figure.scale,
							figure.position.y + (body.position.y - body.height*.60f) * figure.scale,
							-(body.position.x - body.width/2) * figure.scale,
							-(body.position.y - body.height*.60f) * figure.scale,
							(body.width + figure.eyeSpacing) * figure.scale, body.height*1.2f * figure.scale, 
							1, 1,
							figure.recoil);
				}
				break;
			case 8:
				// Same placement as case 6, with region 8.
				for (BlobBody body: figure.eyes)
				{
					batch.draw((TextureRegion)clothesRegions.get(8),
							figure.position.x + (body.position.x - body.width/2) * figure.scale,
							figure.position.y + (body.position.y - body.height*.60f) * figure.scale,
							-(body.position.x - body.width/2) * figure.scale,
							-(body.position.y - body.height*.60f) * figure.scale,
							(body.width + figure.eyeSpacing) * figure.scale, body.height*1.2f * figure.scale, 
							1, 1, figure.recoil);
				}
				break;
			// Same pattern as case 3 with a 40-unit square; the origin offset 16 brings the pivot
			// to position.y.
			case 9:
				batch.draw((TextureRegion) clothesRegions.get(9),
						figure.getCenterX() - 20 * figure.scale,
						figure.getCenterY() - 16 * figure.scale,
						20 * figure.scale, figure.position.y - figure.getCenterY() + 16 * figure.scale,
						40 * figure.scale, 40 * figure.scale, 
						1, 1, figure.recoil);
				break;
			// Width scales with figure.size as well, and x stays centred; scale 1 and size 1.2
			// give a 180-wide icon starting 90 left of centre.
			case 10:
				batch.draw((TextureRegion) clothesRegions.get(10),
						figure.getCenterX() - 75 * figure.scale * figure.size,
						figure.getCenterY() - 80 * figure.scale,
						75 * figure.scale * figure.size, figure.position.y - figure.getCenterY() + 80 * figure.scale,
						150 * figure.scale * figure.size, 90 * figure.scale, 
						1, 1, figure.recoil);
				break;
			case 11:
				// Same as case 10 but 80 high with a vertical offset of 64.
				batch.draw((TextureRegion) clothesRegions.get(11),
						figure.getCenterX() - 75 * figure.scale * figure.size,
						figure.getCenterY() - 64 * figure.scale,
						75 * figure.scale * figure.size, figure.position.y - figure.getCenterY() + 64 * figure.scale,
						150 * figure.scale * figure.size, 80 * figure.scale, 
						1, 1, figure.recoil);
				break;
			default:
				break;
    	}
    }
    
    /**
     * Dibuja una figura compuesta de varias mallas / colores
     * 
     * @param gl
     * 	El gl para dibujar
     * @param figure
     * 	La figura a dibujar
     * @param figureIndex
     * 	El índice de las mallas de la figura
     */
    private void drawFigure(GL10 gl, Creature figure, int figureIndex)
    {
	    // The figure's meshes are in local coordinates: the matrix moves them to figure.position
	    // and turns them by recoil about z.
	    gl.glPushMatrix();
	    gl.glTranslatef(figure.position.x, figure.position.y, 0);
	    gl.glRotatef(figure.recoil, 0, 0, 1);
	    
	    // Vertices are uploaded on every draw, so any change to outlineA or outlineB shows in the
	    // same frame.
	    bodyMeshes[figureIndex].setVertices(figure.outlineA);
	    bodyTexMeshes[figureIndex].setVertices(figure.outlineB);
	    
	    // A finished figure gets a pale translucent body and grey outline; otherwise the body
	    // takes figure.color, then clothes, then dirt, then an outline in figure.tint.
	    if (figure.finished)
	    {
		    gl.glEnable(GL10.GL_BLEND);
		    gl.glColor4f(.95f, .95f, .95f, 0.6f);
		    // Both body parts are drawn as triangle fans from vertex 0, at 4 floats per vertex.
		    bodyMeshes[figureIndex].render(GL10.GL_TRIANGLE_FAN, 0, figure.outlineA.length / 4);
		    bodyTexMeshes[figureIndex].render(GL10.GL_TRIANGLE_FAN, 0, figure.outlineB.length /  4);
		    gl.glEnable(GL10.GL_TEXTURE_2D);
		    /** Con los cambios, sólo está el traje seleccionado */
		    if (game.currentSlot == 7 && !game.finished && contains(GameData.slotIndexes, game.accessoryIndex))
		    {
			    // The swatch colour replaces the worn colours, so only the selected suit shows in
			    // that colour.
			    gl.glColor4f(game.buttons[13].color.r,
					    game.buttons[13].color.g,
					    game.buttons[13].color.b, 1);
				// accessoryIndex indexes clothesTextures directly, so every value in
				// GameData.slotIndexes must be 0, 1 or 2. The same holds for state.kind in the
				// loop below.
				clothesTextures[game.accessoryIndex].bind();
	            bodyTexMeshes[figureIndex].render(GL10.GL_TRIANGLE_FAN, 0, figure.outlineB.length / 4);
		    }
		    else
			for (int c = 0; c < GameData.slotIndexes.length; c++)
            {
                ColorState state;
                if ((state = (ColorState) figure.attributes.get(GameData.slotIndexes[c])) != null)
                {
	                gl.glColor4f(state.rgba[0], state.rgba[1], state.rgba[2], 1);
                    // state.kind picks the clothes texture, which is multiplied by the item colour
                    // over the outlineB part.
                    clothesTextures[state.kind].bind();
                    bodyTexMeshes[figureIndex].render(GL10.GL_TRIANGLE_FAN, 0, figure.outlineB.length / 4);
                }
            }
            // Texturing goes off before the outline pass, which is drawn in flat colour.
            gl.glDisable(GL10.GL_TEXTURE_2D);

		    gl.glColor4f(0.65f, 0.65f, 0.65f, 0.6f);
		    // The line strip starts at vertex 1, skipping the fan's first vertex so only the rim
		    // is traced; a 40-float outlineA draws 9 rim vertices.
		    bodyMeshes[figureIndex].render(GL10.GL_LINE_STRIP, 1, (figure.outlineA.length - 1) / 4);
		    bodyTexMeshes[figureIndex].render(GL10.GL_LINE_STRIP, 1, (figure.outlineB.length - 1) / 4);
	    }
	    else
	    {
	    	// A live figure's body is drawn opaque in its own colour, with blending still off.
	    	gl.glColor4f(figure.color[0],
                    figure.color[1],
                    figure.color[2],
                    figure.color[3]);
	
		    bodyMeshes[figureIndex].render(GL10.GL_TRIANGLE_FAN, 0, figure.outlineA.length / 4);
		    bodyTexMeshes[figureIndex].render(GL10.GL_TRIANGLE_FAN, 0, figure.outlineB.length /  4);

		    // Blending and texturing go on for the clothes and dirt passes and are turned off
		    // again after.
		    gl.glEnable(GL10.GL_BLEND);
		    gl.glEnable(GL10.GL_TEXTURE_2D);

		    /** Con los cambios, sólo está el traje seleccionado */
		    if (game.currentSlot == 7 && !game.finished && contains(GameData.slotIndexes, game.accessoryIndex))
		    {
			    gl.glColor4f(game.buttons[13].color.r,
					    game.buttons[13].color.g,
					    game.buttons[13].color.b, 1);
			    clothesTextures[game.accessoryIndex].bind();
	            bodyTexMeshes[figureIndex].render(GL10.GL_TRIANGLE_FAN, 0, figure.outlineB.length / 4);
		    }
		    else
			for (int c = 0; c < GameData.slotIndexes.length; c++)
            {
                ColorState state;
                if ((state = (ColorState) figure.attributes.get(GameData.slotIndexes[c])) != null)
                {
	                // Each worn item paints the outlineB part again with its own texture and
	                // colour, the later ones over the earlier.
	                gl.glColor4f(state.rgba[0], state.rgba[1], state.rgba[2], 1);
                    clothesTextures[state.kind].bind();
                    bodyTexMeshes[figureIndex].render(GL10.GL_TRIANGLE_FAN, 0, figure.outlineB.length / 4);
                }
            }
            
            /** Suciedad */
            if (figure.stats[5] < 80)
            {
	            // The dirt layer is drawn only below 80, and its black alpha grows as stats[5]
	            // falls.
	            gl.glColor4f(0.0f, 0.0f, 0.0f, (1.0f - figure.stats[5]/100));
            	dirtTexture.bind();
                bodyMeshes[figureIndex].render(GL10.GL_TRIANGLE_FAN, 0, figure.outlineA.length / 4);
                bodyTexMeshes[figureIndex].render(GL10.GL_TRIANGLE_FAN, 0, figure.outlineB.length /  4);
            }
		    gl.glDisable(GL10.GL_TEXTURE_2D);

		    // The outline uses figure.tint with its own alpha, under the blending still on from
		    // the clothes pass.
		    gl.glColor4f(
		        figure.tint[0],
                figure.tint[1],
                figure.tint[2],
                figure.tint[3]);
	
		    bodyMeshes[figureIndex].render(GL10.GL_LINE_STRIP, 1, (figure.outlineA.length - 1) / 4);
		    bodyTexMeshes[figureIndex].render(GL10.GL_LINE_STRIP, 1, (figure.outlineB.length - 1) / 4);
	    }
        
        gl.glDisable(GL10.GL_BLEND);
        
        // The figure matrix is popped here because drawLimb and drawOutline each push their own
        // copy of the figure transform.
        gl.glPopMatrix();
	
	    // The iris texture bound here stays bound for every drawLimb fill pass, since drawLimb
	    // binds no texture itself.
	    if (figure.hurt)
            iris3Texture.bind();
        else
        	irisTexture.bind();
	    
	    /**
	     * Cada miembro se dibuja por separado, en el orden según hacia dónde mira
	     */
	    if (figure.facingRight)
		    for (int i = 0; i < figure.eyes.length; i++)
				drawLimb(gl, figure, figure.eyes[i], figureIndex, i);
	    else
		    for (int i = figure.eyes.length - 1; i >= 0; i--)
				drawLimb(gl, figure, figure.eyes[i], figureIndex, i);
	    
	    // The mouth is drawn last, over the body and limbs.
	    drawOutline(gl, figure, figureIndex);
    }
    
    /**
     * Dibuja el relleno y el contorno del halo de la figura
     */
    private void drawOutline(GL10 gl, Creature figure, int figureIndex)
    {
    	// Mouth vertices are uploaded on every draw, like the body's.
    	outlineMeshes[figureIndex].setVertices(figure.mouth.meshVertices);
    	
    	gl.glPushMatrix();

    	// The mouth offset is scaled by figure.scale and added to the figure position before
    	// turning by the mouth angle plus the figure recoil.
    	gl.glTranslatef(figure.mouth.offset.x * figure.scale + figure.position.x,
                figure.mouth.offset.y * figure.scale + figure.position.y, 0);
    	gl.glRotatef(figure.mouth.angle + figure.recoil, 0, 0, 1);
    	
    	// In room 3 with lastAction 1, the mouth is filled light grey and gets its own dirt layer
    	// from stats[6] below 80. Elsewhere it is filled brown with no dirt.
    	if (game.currentSlot == 3 && game.lastAction == 1)
	    {
	        gl.glColor4f(0.9f, 0.9f, 0.9f, 1);
	        outlineMeshes[figureIndex].render(GL10.GL_TRIANGLE_FAN, 0, figure.mouth.meshVertices.length / 4);
		
		    if (figure.stats[6] < 80)
		    {
			    gl.glEnable(GL10.GL_BLEND);
			    gl.glEnable(GL10.GL_TEXTURE_2D);
			    
			    gl.glColor4f(0.0f, 0.0f, 0.0f, (1.0f - figure.stats[6]/100));
			    dirtTexture.bind();
			    outlineMeshes[figureIndex].render(GL10.GL_TRIANGLE_FAN, 0, figure.mouth.meshVertices.length / 4);
			    
			    gl.glDisable(GL10.GL_TEXTURE_2D);
			    gl.glDisable(GL10.GL_BLEND);
		    }
    	}
    	else
        {
    		gl.glColor4f(0.50f, 0.20f, 0.10f, 1);
    	    outlineMeshes[figureIndex].render(GL10.GL_TRIANGLE_FAN, 0, figure.mouth.meshVertices.length / 4);
        }
    	
    	// Blending is on for the stroke, and line smoothing is off only while the stroke is drawn.
    	gl.glEnable(GL10.GL_BLEND);

	    gl.glDisable(GL10.GL_LINE_SMOOTH);

	    // In room 7 with makeupIndex 0 the stroke is 3 * scaleY wide in the swatch colour;
	    // otherwise it uses mouth.height as the width and the mouth colour.
	    if (game.currentSlot == 7 && game.makeupIndex == 0)
	    {
		    gl.glLineWidth(3 * GameScreen3.scaleY);
		    gl.glColor4f(game.buttons[13].color.r,
				    game.buttons[13].color.g,
				    game.buttons[13].color.b, 1);
	    }
	    else
        {
	        gl.glLineWidth(figure.mouth.height);
	        gl.glColor4f(figure.mouth.color[0],
                    figure.mouth.color[1],
                    figure.mouth.color[2], 1);
        }

	    // Like the body outline, the strip starts at vertex 1 to trace only the rim.
	    outlineMeshes[figureIndex].render(GL10.GL_LINE_STRIP, 1, (figure.mouth.meshVertices.length - 1) / 4);
        
	    gl.glEnable(GL10.GL_LINE_SMOOTH);

	    // The line width goes back to 1 so later line passes are not drawn thick.
	    gl.glLineWidth(1);
	    gl.glDisable(GL10.GL_BLEND);
    	
    	gl.glPopMatrix();
    }
    
    /**
     * Dibuja un miembro con el color correspondiente
     */
    private void drawLimb(GL10 gl, Creature figure, BlobBody body, int figureIndex, int limbIndex)
    {
        // Both limb meshes take fresh vertices on every draw.
        limbMeshes[figureIndex][limbIndex][0].setVertices(body.outlineVerts);
        limbMeshes[figureIndex][limbIndex][1].setVertices(body.fillVerts);

    	// The limb matrix repeats the figure transform, then moves by the limb position scaled by
    	// figure.scale and turns by its spin.
    	gl.glPushMatrix();
    	  
        /** Posición y giro de la figura */
        gl.glTranslatef(figure.position.x, figure.position.y, 0);
        gl.glRotatef(figure.recoil, 0, 0, 1);
    	  
    	/** Posición y giro del miembro */
    	gl.glTranslatef(body.position.x * figure.scale, body.position.y * figure.scale, 0);
    	gl.glRotatef(body.spin, 0, 0, 1);

        // A finished figure's limb is only a dark 80% silhouette of its outline mesh.
        if (figure.finished)
        {
	        gl.glEnable(GL10.GL_BLEND);

	        gl.glColor4f(
                0.0f,
                0.0f,
                0.0f,
                0.8f);
	
            limbMeshes[figureIndex][limbIndex][0].render(GL10.GL_TRIANGLE_FAN, 0, body.outlineVerts.length / 2);
        }
        else
        {
	        // In room 7 with the shop open, makeupIndex chooses what is shown in buttons[13]'s
	        // colour: 1 the limb fill, 2 the limb detail line, and 0 the mouth outline in
	        // drawOutline.
	        if (game.currentSlot == 7 && !game.finished && game.makeupIndex == 1)
	        {
		        gl.glColor4f(game.buttons[13].color.r,
				        game.buttons[13].color.g,
				        game.buttons[13].color.b, 1);
	        }
	        else
	        gl.glColor4f(body.strokeColor[0], body.strokeColor[1], body.strokeColor[2], 1);

		    // The outline mesh is first filled as a fan in strokeColor, forming the limb's base
		    // shape.
		    limbMeshes[figureIndex][limbIndex][0].render(GL10.GL_TRIANGLE_FAN, 0, body.outlineVerts.length / 2);

            // Pale yellow fill whose blue rises with stats[1]: 0.4 at 0 and 0.9 at 100.
            gl.glColor4f(
                0.9f,
                0.9f,
                0.4f + 0.005f * figure.stats[1],
                1);

            // This untextured pass lays the base colour under the textured iris pass.
            limbMeshes[figureIndex][limbIndex][1].render(GL10.GL_TRIANGLE_FAN, 0, body.fillVerts.length / 4);

            // The limb tint colours the textured pass, but a hurt figure replaces it with white.
            gl.glColor4f(
                figure.eyes[limbIndex].tint[0],
                figure.eyes[limbIndex].tint[1],
                figure.eyes[limbIndex].tint[2],
                1);

            gl.glEnable(GL10.GL_BLEND);
            gl.glEnable(GL10.GL_TEXTURE_2D);
    
            /** Con daño, el miembro tiembla cada 8 fotogramas */
            if (figure.hurt)
            {
            	gl.glColor4f(1.0f, 1.0f, 1.0f, 1);
                // frameCounters is indexed by limb only, so all figures share each counter; on
                // every eighth call the limb moves 1 unit right and the counter resets to 0, so
                // calls 1 to 7 are unshifted and the 8th is nudged.
                frameCounters[limbIndex]++;
				if (frameCounters[limbIndex] % 8 == 0)
				{
				    gl.glTranslatef(1.0f, 0.0f, 0.0f);
				    frameCounters[limbIndex] = 0;
				}

				limbMeshes[figureIndex][limbIndex][1]
						.render(GL10.GL_TRIANGLE_FAN, 0, body.fillVerts.length / 4);

				gl.glDisable(GL10.GL_TEXTURE_2D);

				// A counter of 0 means the shift just happened, so the move is undone before the
				// outline passes.
				if (frameCounters[limbIndex] == 0)
					gl.glTranslatef(-1.0f, 0.0f, 0.0f);
			}
			else
			{
				limbMeshes[figureIndex][limbIndex][1]
						.render(GL10.GL_TRIANGLE_FAN, 0, body.fillVerts.length / 4);
                gl.glDisable(GL10.GL_TEXTURE_2D);
            }
            
             // The outline mesh's rim is traced in the figure tint.
             gl.glColor4f(
                figure.tint[0],
                figure.tint[1],
                figure.tint[2], 1);
            
            limbMeshes[figureIndex][limbIndex][0].render(GL10.GL_LINE_STRIP, 1, (body.outlineVerts.length - 1) / 2);

    		gl.glDisable(GL10.GL_LINE_SMOOTH);

	        // In room 7 with makeupIndex 2, the fill mesh's rim is 2 * scaleY wide in the swatch
	        // colour; otherwise it uses fillColor and outlineWidth.
	        if (game.currentSlot == 7 && !game.finished && game.makeupIndex == 2)
	        {
	            gl.glLineWidth(2 * GameScreen3.scaleY);
		        gl.glColor4f(game.buttons[13].color.r,
				        game.buttons[13].color.g,
				        game.buttons[13].color.b, 1);
	        }
	        else
            {
	            gl.glColor4f(body.fillColor[0],
                        body.fillColor[1],
                        body.fillColor[2], 1);
	            gl.glLineWidth(body.outlineWidth);
            }

    		limbMeshes[figureIndex][limbIndex][1]
    				.render(GL10.GL_LINE_STRIP, 1, (body.fillVerts.length - 1) / 4);

    		gl.glEnable(GL10.GL_LINE_SMOOTH);
            // Restores the default line width and smoothing after the limb's two line passes.
            gl.glLineWidth(1);
        }

        gl.glDisable(GL10.GL_BLEND);
    	
    	gl.glPopMatrix();
    }

	/**
	 * Atlas names use hyphens where the given name has spaces, so "mic off" looks up "mic-off".
	 */
	protected void setSlotImage(int slot, String region)
	{
		game.buttons[slot].setRegion(atlas.findRegion(region.replace(" ", "-")));
	}

	/**
	 * Sets an already found region with no lookup.
	 */
	protected void setSlotRegion(int slot, TextureAtlas.AtlasRegion region)
	{
		game.buttons[slot].setRegion(region);
	}

	/**
	 * Averigua si un entero está en un array
	 *
	 * @param haystack  El array en el que buscar
	 * @param needle    El entero buscado
	 * @return Un booleano que indica si el entero está en el array
	 */
	private boolean contains(int[] haystack, int needle)
	{
		// Linear scan that stops at the first match; an empty array gives false.
		boolean contains = false;
		for (int i = 0; i < haystack.length; i++)
			if (haystack[i] == needle)
			{
				contains = true;
				break;
			}

		return contains;
	}

	/**
	 * Captura la pantalla en un pixmap y prepara una miniatura para mostrarla
	 */
	protected void captureBackground()
	{
        // A new buffer is made on each call and kept for savePhoto or releaseCapture to free;
        // one left by an earlier call is freed here.
        if (captureBuffer != null)
        	captureBuffer.dispose();
        // Full-screen RGBA8888 pixmap filled with the framebuffer read flipped, so its first row
        // is the top of the screen, as image files expect.
        captureBuffer = new Pixmap(Gdx.graphics.getWidth(),
				   Gdx.graphics.getHeight(), Format.RGBA8888);
		captureBuffer.getPixels().put(ScreenUtils.getFrameBufferPixels(true));
		
        /** Liberar la captura anterior */
        if (screenshot != null)
        	screenshot.getTexture().dispose();
        // Under GL20 the preview is read straight from the framebuffer; otherwise the capture is
        // copied into a power-of-two RGB565 pixmap, so an 800 by 480 screen gives a 1024 by 512
        // texture whose region covers the top-left 800 by 480.
        if (Gdx.graphics.getGL20() != null)
        	screenshot = ScreenUtils.getFrameBufferTexture();
        else
        {
			int w = MathUtils.nextPowerOfTwo(Gdx.graphics.getWidth());
			int h = MathUtils.nextPowerOfTwo(Gdx.graphics.getHeight());
			Pixmap image = new Pixmap(w, h, Format.RGB565);
			image.drawPixmap(captureBuffer, 0, 0);
		
        	screenshot = new TextureRegion(
	        	new Texture(image, Format.RGB565, false), Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        	// The intermediate pixmap is freed once the texture is built from it.
        	image.dispose();
		}
	}

	/**
	 * Needs a prior captureBackground; the full capture is saved as foto plus the id, so id 3
	 * writes foto3.png, and both capture and preview are freed after.
	 */
	protected void savePhoto(int id)
	{
		Storage.savePixmap("FunTom/Fotos/foto" + id + ".png", captureBuffer);
		// Power-of-two size for the miniature; with scaleY 1 it is 256 by 256, holding a 200 by
		// 240 cut in its top-left corner.
		Pixmap miniature = new Pixmap(MathUtils.nextPowerOfTwo((int)(GameScreen3.scaleY * 200)),
				MathUtils.nextPowerOfTwo((int)(GameScreen3.scaleY * 240)), Format.RGBA8888);
		
		// The cut starts 100 * scaleY left of the pet and 80 * scaleY above it; screenHeight minus
		// position.y turns the bottom-up screen y into a top-down pixmap row.
		miniature.drawPixmap(captureBuffer, 0, 0,
				(int)(game.pet.position.x - 100 * GameScreen3.scaleY),
				(int)(screenHeight - game.pet.position.y - 80 * GameScreen3.scaleY),
				(int)(GameScreen3.scaleY * 200), (int)(GameScreen3.scaleY * 240));
		// The miniature always goes to fotom.png, replacing the previous one; capturePhoto reads
		// this file back.
		Storage.savePixmap("FunTom/Fotos/fotom.png", miniature);

		screenshot.getTexture().dispose();
		screenshot = null;
		captureBuffer.dispose();
		miniature.dispose();
		captureBuffer = null;
	}

	/**
	 * Drops the capture without saving; screenshot and captureBuffer must both be set by
	 * captureBackground first.
	 */
	protected void releaseCapture()
	{
		screenshot.getTexture().dispose();
		screenshot = null;
		captureBuffer.dispose();
		captureBuffer = null;
	}

	/** Carga la miniatura guardada para dibujarla sobre el fondo */
	protected void capturePhoto(int id, float x, float y, float scale, float angle)
	{
		// If the file is missing or cannot be loaded as a texture, the current photo and its
		// placement stay unchanged.
		FileHandle file = Storage.openFile("FunTom/Fotos/fotom.png", true);
		if (file != null && file.exists())
		{
			try
			{
				Texture photo = new Texture(file);
				// A photo already shown is released for the new one.
				if (photoTexture != null)
					photoTexture.dispose();
				// The new texture replaces the old one only after it loaded without error, so a
				// failed load keeps the old photo on screen.
				photoTexture = photo;
			}
			catch (Exception e)
			{
				return;
			}

			// Placement is stored only when the file exists, and drawBackground reads it on the
			// next frame.
			photoX = x;
			photoY = y;
			photoScale  = scale;
			photoAngle = angle;
		}
	}

	/**
	 * Frees a slot's meshes; nulling bodyMeshes and each limb's outline entry marks them as freed,
	 * so a second call for the same index does nothing.
	 */
	protected void disposeFigure(int index)
    {
	    if (bodyMeshes[index] != null)
	    {
		    bodyMeshes[index].dispose();
		    bodyTexMeshes[index].dispose();
		    outlineMeshes[index].dispose();
		    bodyMeshes[index] = null;
		    for (int j = 0; j < 3; j++)
		    {
			    if (limbMeshes[index][j][0] != null)
			    {
				    limbMeshes[index][j][0].dispose();
				    limbMeshes[index][j][1].dispose();
				    limbMeshes[index][j][0] = null;
			    }
		    }
	    }
    }
    
    /**
	 * Libera todos los recursos
	 */
    public void dispose()
    {
	    // Frees the batch, then every figure slot in the current arrays.
	    batch.dispose();
	    
	    int len = bodyMeshes.length;
	    for (int i = 0; i < len; i ++)
	    {
		    disposeFigure(i);
	    }
        
        /** Los dos últimos fondos comparten textura con otros */
        for (int i = 0; i < backgrounds.length - 2; i++)
        	if (backgrounds[i] != null)
        		backgrounds[i].getTexture().dispose();
        
        // All three clothes textures and the iris and dirt textures were created in the
        // constructor and are freed one by one.
        for (int i = 0; i < clothesTextures.length; i++)
		    clothesTextures[i].dispose();
        irisTexture.dispose();
        iris3Texture.dispose();
	    dirtTexture.dispose();
	    
	    // Freeing the atlas releases the page textures behind every region and nine-patch taken
	    // from it.
	    atlas.dispose();

        font.dispose();
	    
	    // Capture, photo and preview exist only between certain calls, so each is freed only if
	    // present.
	    if (captureBuffer != null)
	    	captureBuffer.dispose();

	    if (photoTexture != null)
		    photoTexture.dispose();

	    if (screenshot != null)
		    screenshot.getTexture().dispose();
    }
}

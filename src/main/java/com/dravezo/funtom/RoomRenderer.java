package com.dravezo.funtom;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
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
	private com.badlogic.gdx.graphics.j camera;
	private float cameraDistance;

	/**
	 * Texturas de las figuras
	 */
	private Texture[] clothesTextures = new Texture[3];
	private Texture irisTexture, iris3Texture, dirtTexture;

	/**
	 * Mallas de las figuras
	 */
	private Mesh[][][] limbMeshes;
	private Mesh[] bodyMeshes, bodyTexMeshes;
	private Mesh[] outlineMeshes;

	/**
	 * Atlas con las imágenes para la interfaz
	 */
	protected TextureAtlas atlas;

	/**
	 * Regiones del atlas agrupadas por tipo
	 */
	protected Array drinkRegions, medRegions, clothesRegions, paintRegions;
	private AtlasRegion whiteRegion, pompaRegion, closedRegion;
	private TextureRegion[] backgrounds;
 	private NinePatch backButton, nextButton, buttonPatch;

	/**
	 * Foto cargada que se dibuja sobre el fondo
	 */
	protected Texture photoTexture = null;
	private float photoX, photoY, photoScale, photoAngle;
	private TextureRegion screenshot = null;
	/**
	 * Read once when the renderer is built; later changes in screen size are not picked up.
	 */
	private final float screenWidth =  Gdx.b.e();
	private final float screenHeight =  Gdx.b.f();

	/**
	 * Texto junto al título /
	 * Nota en la parte superior
	 */
	protected String sideText = "";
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
	    this.game = game;

	    // clipRect starts at the bottom and covers 88% of the height, for example 422.4 of 480.
	    clipRect = new Rectangle(0, 0, screenWidth, screenHeight * 0.88f);
	    
	    /** Dibujador */
	    batch = new SpriteBatch(100, 3);
	    
	    /**
	     * Transformación que cubre toda la pantalla
	     */
	    screenMatrix.a(0, 0, screenWidth, screenHeight);
	    
	    /** Ventana */
	    camera = new com.badlogic.gdx.graphics.j(screenWidth, screenHeight);
	    
	    camera.i = screenHeight;
	    
	    /** Distancia para un campo de visión de 67 grados */
	    cameraDistance = (float) (-screenHeight / 2 / Math.tan(0.5846852994181003));
	    
	    /** El y está boca abajo */
	    camera.a.a(screenWidth/2, screenHeight, 0);
	    // cameraDistance is negative. Half of 67 degrees is about 0.5847 radians, and its tangent
	    // is about 0.662. With screenHeight 480 this gives -240 / 0.662, about -362.6.
	    camera.a(screenWidth/2, screenHeight/2, cameraDistance);
	    camera.b();
	    camera.a(Gdx.h);

	    /**
	     * Mallas
	     */
	    limbMeshes = new Mesh[2][3][2];
	    bodyMeshes = new Mesh[2];
	    bodyTexMeshes = new Mesh[2];
	    outlineMeshes = new Mesh[2];
	
	    // Only the player's meshes are built here. The rival and menu figures get theirs through
	    // setFigures.
	    buildMeshes(game.pet, 0);
	    
	    /**
	     * Texturas
	     */
	    irisTexture = new Texture(Gdx.e.b("data/iris.png"), Format.RGBA4444, false);
	    irisTexture.a(TextureFilter.Nearest, TextureFilter.Nearest);

	    iris3Texture = new Texture(Gdx.e.b("data/iris3.png"), Format.RGBA4444, false);
	    iris3Texture.a(TextureFilter.Nearest, TextureFilter.Nearest);

	    dirtTexture = new Texture(Gdx.e.b("data/suciedad.png"), Format.RGBA4444, false);
	    dirtTexture.a(TextureWrap.Repeat, TextureWrap.Repeat);
	    dirtTexture.a(TextureFilter.Nearest, TextureFilter.Nearest);
	    
	    /** Camiseta */
	    clothesTextures[0] = new Texture(Gdx.e.b("data/camiseta.png"), Format.RGBA4444, false);
	    clothesTextures[0].a(TextureWrap.ClampToEdge, TextureWrap.ClampToEdge);
	    clothesTextures[0].a(TextureFilter.Nearest, TextureFilter.Nearest);

	    /** Camisa */
	    clothesTextures[1] = new Texture(Gdx.e.b("data/camisa.png"), Format.RGBA4444, false);
	    clothesTextures[1].a(TextureWrap.ClampToEdge, TextureWrap.ClampToEdge);
	    clothesTextures[1].a(TextureFilter.Nearest, TextureFilter.Nearest);

	    /** Traje */
	    clothesTextures[2] = new Texture(Gdx.e.b("data/traje.png"), Format.RGBA4444, false);
	    clothesTextures[2].a(TextureWrap.ClampToEdge, TextureWrap.ClampToEdge);
	    clothesTextures[2].a(TextureFilter.Nearest, TextureFilter.Nearest);

        atlas = new TextureAtlas(Gdx.e.b("data/atlasMain.atlas"));
        // drinkRegions joins the groups in this order: bebida, comida, dulces, fruta, verdura. Any
        // index into it depends on that order.
        drinkRegions = atlas.b("bebida");
        drinkRegions.a(atlas.b("comida"));
	    drinkRegions.a(atlas.b("dulces"));
	    drinkRegions.a(atlas.b("fruta"));
	    drinkRegions.a(atlas.b("verdura"));
	    medRegions = atlas.b("med");
	    clothesRegions = atlas.b("ropa");
	    paintRegions = atlas.b("cosme");

	    /** Fondos */
        backgrounds = new TextureRegion[10];
	    // Room 0 has no background, so nothing is drawn under the figures there, and drawHud shows
	    // the gold count instead. game.currentSlot indexes this array, so it must stay below 10.
	    backgrounds[0] = null;
        backgrounds[1] = new TextureRegion(new Texture(Gdx.e.b("data/cocina.png"), Format.RGB565, false), 0, 0, 480, 320);
        backgrounds[2] = new TextureRegion(new Texture(Gdx.e.b("data/salon.png"), Format.RGB565, false), 0, 0, 480, 320);
	    backgrounds[3] = new TextureRegion(new Texture(Gdx.e.b("data/banno.png"), Format.RGB565, false), 0, 0, 480, 320);
	    Texture bedroomTexture = new Texture(Gdx.e.b("data/dormitorio.png"), Format.RGBA4444, false);
	    Texture superTexture = new Texture(Gdx.e.b("data/super.png"), Format.RGBA4444, false);
	    backgrounds[4] = new TextureRegion(bedroomTexture, 0, 0, 480, 320);
	    backgrounds[5] = new TextureRegion(superTexture, 0, 0, 480, 320);
        backgrounds[6] =
        		new TextureRegion(new Texture(Gdx.e.b("data/farmacia.png"), Format.RGB565, false), 0, 0, 480, 320);
        backgrounds[7] =
 		       new TextureRegion(new Texture(Gdx.e.b("data/boutique.png"), Format.RGB565, false), 0, 0, 480, 320);
        // Entries 8 and 9 are cut from below the 320-pixel room pictures in the bedroom and
        // supermarket textures, so they share those textures.
        backgrounds[8] = new TextureRegion(bedroomTexture, 0, 321, 170, 115);
        backgrounds[9] = new TextureRegion(superTexture, 0, 354, 228, 158);


        whiteRegion = atlas.a("blanco");
        pompaRegion = atlas.a("pompa");
        closedRegion = atlas.a("closed");
        backButton = new NinePatch(atlas.a("back"), 8, 8, 8, 8);
        nextButton = new NinePatch(atlas.a("next"), 8, 8, 8, 8);
        buttonPatch = new NinePatch(atlas.a("boton"), 8, 8, 8, 8);

	    // Button and meter slots are fixed by index here, and drawHud reads the same indexes.
	    // buttons[13] gets the plain white region, so drawing it with a colour shows that colour
	    // as a swatch.
	    game.buttons[3].setRegion(atlas.a("mic_off"));
	    game.buttons[4].setRegion(atlas.a("play"));
	    game.buttons[5].setRegion(atlas.a("save"));
	    game.buttons[8].setRegion(atlas.a("camera"));
        game.buttons[9].setRegion(atlas.a("cerrar"));
	    game.buttons[10].setRegion(atlas.a("save"));
	    game.buttons[12].setRegion(atlas.a("contorno"));
	    game.buttons[13].setRegion(whiteRegion);
	    game.buttons[18].setRegion(atlas.a("menu"));

	    game.toolButtons[0].setRegion(atlas.a("oro"));
	    game.toolButtons[1].setRegion(atlas.a("alimento"));
	    game.toolButtons[5].setRegion(atlas.a("vaso"));
	    game.toolButtons[2].setRegion(atlas.a("salud"));
	    game.toolButtons[3].setRegion(atlas.a("pelota"));
	    game.toolButtons[4].setRegion(atlas.a("energia"));

        /** Fuente del juego */
	    font = new BitmapFont(Gdx.e.b("data/font.fnt"),
				  Gdx.e.b("data/font_1.png"), false);
	    font.a(1.0f, 0, 0, 1);
	    font.a(GameScreen3.scaleX);

	    titleText = game.animNames[game.stage];
	    statusText = game.voiceNames[game.currentSlot];

	    // OpenGL
	    final GL10 gl = Gdx.b.b();

	    gl.glEnable(GL10.GL_CULL_FACE);
	    gl.glCullFace(GL10.GL_FRONT);
	    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
			       GL10.GL_NEAREST);
	    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
			       GL10.GL_NEAREST);
	    gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

	    // The constructor ends with blend and texturing disabled. drawFigure, drawLimb and
	    // drawOutline enable them only around their own calls and switch them off again, so this
	    // stays the resting state between draws.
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
		figures = newFigures;
		int len = bodyMeshes.length;
		for (int i = 0; i < len; i++)
		{
			disposeFigure(i);
		}
		// Index 0 is the player, 1 the rival, and newFigures[i] lands at i + 2, the same offset
		// drawSpeechBubble passes to drawFigure. The old slots were released above using the
		// previous length before these arrays replace them.
		limbMeshes = new Mesh[newFigures.length + 2][3][2];
		bodyMeshes = new Mesh[newFigures.length + 2];
		bodyTexMeshes = new Mesh[newFigures.length + 2];
		outlineMeshes = new Mesh[newFigures.length + 2];
		
		buildMeshes(game.pet, 0);
		// Without a rival, slot 1 stays null. disposeFigure tests bodyMeshes for null, so that
		// empty slot is skipped later.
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
	    // Capacities divide by the floats per vertex. outlineA and outlineB hold 4 per vertex
	    // (position plus texture coordinates), so 40 floats give 10 vertices. Limb fill vertices
	    // carry only a position, hence the divide by 2 below.
	    bodyMeshes[figureIndex] = new Mesh(true, figure.outlineA.length / 4, 0,
						    new VertexAttribute(Usage.Position, 2, "a_position"),
						    new VertexAttribute(Usage.TextureCoordinates, 2, "a_texCoord"));
	    bodyTexMeshes[figureIndex] = new Mesh(true, figure.outlineB.length / 4, 0,
						    new VertexAttribute(Usage.Position, 2, "a_position"),
						    new VertexAttribute(Usage.TextureCoordinates, 2, "a_texCoord"));
	    outlineMeshes[figureIndex] = new Mesh(true, figure.halo.meshVertices.length / 2, 0,
						    new VertexAttribute(Usage.Position, 2, "a_position"),
						    new VertexAttribute(Usage.TextureCoordinates, 2, "a_texCoord"));

	    /**
	     * Una malla de relleno y otra de detalle por cada miembro
	     */
	    int len = figure.segments.length;
	    // limbMeshes has room for three segments per figure, so a figure with more segments throws
	    // here.
	    for (int i = 0; i < len; i++)
	    {
		limbMeshes[figureIndex][i][0] = new Mesh(true, figure.segments[i].outlineVerts.length/2, 0,
			new VertexAttribute(Usage.Position, 2, "a_position"));
		limbMeshes[figureIndex][i][1] = new Mesh(true, figure.segments[i].fillVerts.length/4, 0,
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
        batch.b();

        batch.a(0.8f, 0.8f, 1.0f, 0.85f);
        batch.a(whiteRegion, 0, 0, screenWidth, screenHeight);
    	batch.a(menu.buttons[0].region, menu.buttons[0].x, menu.buttons[0].y, menu.buttons[0].width, menu.buttons[0].height);

	    /** Situar el título */
	    font.a(Color.g);
	    // The title is drawn 1.4 times larger, and the scale is set back right after so button
	    // labels use the normal size.
	    font.a(GameScreen3.scaleX * 1.4f);
	    font.a(batch, menu.title,
			   (screenWidth -
			    font.a(menu.title).a) / 2,
			   screenHeight);
	    font.a(GameScreen3.scaleX);

	    batch.f();

	    com.badlogic.gdx.d.a.b.d.a(clipRect);
	    batch.a(Color.b);
	    
	    // Mode 7 draws only the back and next buttons from slots 1 and 2. Mode 4 draws no button
	    // patches, so the creatures fill the buttons. Other modes draw every button from 1.
	    if (menu.pageType == 7)
	    {
		    backButton.a(batch, menu.buttons[1].x, menu.buttons[1].y, menu.buttons[1].width, menu.buttons[1].height);
		    nextButton.a(batch, menu.buttons[2].x, menu.buttons[2].y, menu.buttons[2].width, menu.buttons[2].height);
	    }
	    else if (menu.pageType != 4)
	    {
		    for (int i = 1; i < menu.buttons.length; i++)
		    {
				buttonPatch.a(menu.buttons[i].color);
			    buttonPatch.a(batch, menu.buttons[i].x, menu.buttons[i].y, menu.buttons[i].width, menu.buttons[i].height);
		    }
	    }

	    font.a(Color.k);
	    for (int i = 1; i < menu.buttons.length; i++)
	    	if (menu.buttons[i].text != null)
		    {
			    if (menu.buttons[i].textColor != null)
				    font.a(menu.buttons[i].textColor);
			    else
				    font.a(Color.k);
	    		font.a(batch, menu.buttons[i].text, menu.buttons[i].x + menu.buttons[i].width/2 - font.a(menu.buttons[i].text).a/2, menu.buttons[i].y + menu.buttons[i].height - 5 * GameScreen3.scaleY);
		    }
    	
    	for (int i = 0; i < menu.labels.length; i++)
    	{
    		if (menu.labels[i].region != null)
    		{
    			if (menu.labels[i].color != null)
	    			batch.a(menu.labels[i].color);
    			batch.a(menu.labels[i].region,
    					menu.labels[i].x, menu.labels[i].y,
    					menu.labels[i].width, menu.labels[i].height);
    		}

    		if (menu.labels[i].text != null)
    		{
    			font.a(menu.labels[i].textScale * GameScreen3.scaleX);
    		    font.a(menu.labels[i].color);
    			font.b(batch, menu.labels[i].text, menu.labels[i].x, menu.labels[i].y);
    		}
    	}
	    batch.a(Color.b);
    	
	    batch.c();

	    if (menu.pageType == 4)
	    {
		    // Mode 4 places each creature inside its button from 1 onward, 70% of the way up.
		    // figures, buttons and the mesh slots at i + 2 must all have at least
		    // game.savedGames.size() entries.
		    for (int i = 0; i < game.savedGames.size(); i++)
		    {
			    figures[i].position.d = menu.buttons[i + 1].x + menu.buttons[i + 1].width / 2;
			    figures[i].position.e = menu.buttons[i + 1].y + menu.buttons[i + 1].height * .7f;
			    drawFigure(Gdx.h, figures[i], i + 2);
		    }
	    	
            batch.b();

		    for (int i = 0; i < game.savedGames.size(); i++)
	    	    drawClothing(figures[i]);
	    	
	    	batch.c();  
	    }
	    
        // Items set their own text scale, so scaleX is restored once they are done.
        font.a(GameScreen3.scaleX);
        com.badlogic.gdx.d.a.b.d.a();
    }
    
    protected void render()
    {
        /** Ventana de OpenGL */
        final GL10 gl = Gdx.h;
        
        /** Estado inicial... */
        gl.glClearColor(.5f, .5f, .5f, .5f);
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        
        /** Fondo */
        drawBackground();
        
        /** Figuras */
        if (drawPrimary)
        {
        	// drawSecondary has no effect here unless drawPrimary is also set.
        	drawFigure(gl, game.pet, 0);
        	if (drawSecondary)
        		drawFigure(gl, game.overlay, 1);
        }

        /** Interfaz */
        drawHud(game.buttons, game.toolButtons);

        // The progress bar comes last so it sits over the HUD, and only while loading is
        // unfinished.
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
    	// The four strips lie inside the rectangle and overlap at the corners, so the outer size
    	// stays w by h and t counts inward.
    	batch.a(whiteRegion, x, y, w, t);
    	batch.a(whiteRegion, x, y, t, h);
    	batch.a(whiteRegion, x, y + h - t, w, t);
    	batch.a(whiteRegion, x + w - t, y, t, h);
    }
    
    /**
     * Dibuja el fondo de la habitación y la foto cargada, si la hay
     */
    private void drawBackground()
    {
        batch.b();
        batch.g();
        if (backgrounds[game.currentSlot] != null)
        {
	        batch.a(backgrounds[game.currentSlot], 0, 0, screenWidth, screenHeight);
	        // Only rooms 5 and 7 have a closed state. The room is covered with a 70% dark layer
	        // and the closed icon is tinted with a colour chosen by room.
	        if (game.finished && (game.currentSlot == 5 || game.currentSlot == 7))
	        {
		        batch.h();
		        batch.a(.2f, .2f, .2f, .7f);
		        batch.a(whiteRegion, 0, 0, screenWidth, screenHeight);
		        batch.a(game.currentSlot == 5 ? Color.d : Color.f);
	        	batch.a(closedRegion, 20, screenHeight * .4f, 128*GameScreen3.scaleY, 128*GameScreen3.scaleY);
	        }
        }
        
        /**
		 * Si hay una foto cargada, se pone encima
		 */
	    if (photoTexture != null)
	    {
		    batch.a(camera.f);
		    // Placement uses the values stored by capturePhoto, with cameraDistance as the third
		    // value.
		    batch.b(photoMatrix.a(photoX, photoY, cameraDistance)
				    .a(photoScale)
				    .b(0, 1, 0, photoAngle));
		    // The drawn size, 200 by 240 times scaleY, matches the thumbnail cut in savePhoto.
		    batch.a(photoTexture, 0, 0, 0, 0, (int)(200 * GameScreen3.scaleY), (int)(240 * GameScreen3.scaleY));
		    // photoMatrix and screenMatrix are handed back before the batch ends, so later drawing
		    // does not keep the photo's placement.
		    batch.b(photoMatrix.a());
		    batch.a(screenMatrix);
	    }
        batch.c();
    }
    
    /**
     * Dibuja un rectángulo para mostrar un % de trabajo hecho
     */
    private void drawProgressBar()
    {
	    batch.b();
	    batch.g();
	    batch.a(Color.e);
	    // Frame and fill share their origin at 20% width and half height. The fill width scales
	    // with progress: with screenWidth 800 and progress 0.5, it is 240 of the 480-pixel frame.
	    drawFrame(.2f * screenWidth, screenHeight/2,
			    .6f * screenWidth, .1f * screenHeight, 3);
	    batch.a(whiteRegion, .2f * screenWidth, screenHeight/2,
			    game.assets.getProgress() * screenWidth * .6f, .1f * screenHeight);
	    batch.a(Color.h);
	    batch.c();
    }
    
    /**
     * Dibuja las barras de estado, los botones y los textos de la interfaz
     */
    private void drawHud(ScreenObject[] buttons, ScreenObject[] meters)
    {  
        batch.b();
        batch.h();
        // Meters 1 to 5 show stats 0 to 4. Bar height is height * stat / 100, so a stat of 50 on a
        // 40-pixel meter gives 20. The bar is green above 45, amber above 20 up to 45, and red at
        // 20 or less.
        for (int i = 1; i < 6; i++)
        {
        	if (game.pet.stats[i - 1] > 45)
		        batch.a(0, .9f, .1f, 1);
        	else if (game.pet.stats[i - 1] > 20)
		        batch.a(.9f, .7f, 0, 1);
        	else
		        batch.a(.9f, .2f, 0, 1);
        	batch.a(whiteRegion, meters[i].x, meters[i].y,
        			meters[i].width, meters[i].height * game.pet.stats[i - 1] / 100);
	        drawFrame(meters[i].x, meters[i].y,
	        		meters[i].width, meters[i].height, 1);
        }
	    
	    batch.a(Color.i);
	    batch.a(buttons[12].region,
			    buttons[12].x, buttons[12].y, buttons[12].width, buttons[12].height);
        
        batch.a(Color.b);
        
        if (buttons[3].visible)
        	batch.a(buttons[3].region,
        			buttons[3].x, buttons[3].y, buttons[3].width, buttons[3].height);

        if (buttons[4].visible)
        	batch.a(buttons[4].region,
        			buttons[4].x, buttons[4].y, buttons[4].width, buttons[4].height);
	
	    if (buttons[5].visible)
		    batch.a(buttons[5].region,
				    buttons[5].x, buttons[5].y, buttons[5].width, buttons[5].height);

	    batch.a(buttons[8].region,
			    buttons[8].x, buttons[8].y, buttons[8].width, buttons[8].height);
	    
	    if (buttons[11].visible)
		    batch.a(buttons[11].region,
				    buttons[11].x, buttons[11].y, buttons[11].width, buttons[11].height);
	    
	    if (buttons[1].visible)
	    	backButton.a(batch, buttons[1].x, buttons[1].y,
	    			buttons[1].width, buttons[1].height);
	    if (buttons[2].visible)
	    	nextButton.a(batch, buttons[2].x, buttons[2].y,
	    			buttons[2].width, buttons[2].height);

	    if (buttons[6].visible)
		    backButton.a(batch, buttons[6].x, buttons[6].y,
				    buttons[6].width, buttons[6].height);
	    if (buttons[7].visible)
		    nextButton.a(batch, buttons[7].x, buttons[7].y,
				    buttons[7].width, buttons[7].height);

	    if (buttons[18].visible)
		    batch.a(buttons[18].region,
				  buttons[18].x, buttons[18].y, buttons[18].width, buttons[18].height);

	    if (buttons[13].visible)
	    {
            backButton.a(batch, buttons[14].x, buttons[14].y,
                          buttons[14].width, buttons[14].height);
            nextButton.a(batch, buttons[15].x, buttons[15].y,
                          buttons[15].width, buttons[15].height);

	    	batch.a(buttons[13].color);
	    	batch.a(buttons[13].region,
	    			buttons[13].x, buttons[13].y, buttons[13].width, buttons[13].height);
	    	batch.a(Color.b);
	    }
	    
	    /** Objetos de interfaz... */
        for (int i = meters.length - 1; i >= 0; i--)
        	if (meters[i].visible)
        		batch.a(meters[i].region, meters[i].x, meters[i].y,
        				meters[i].width, meters[i].height);

        /** Pompas en pantalla */
	    for (int i = game.particles.size() - 1; i >= 0; i--)
		    batch.a(pompaRegion,
				    ((Particle) game.particles.get(i)).x, ((Particle) game.particles.get(i)).y,
				    ((Particle) game.particles.get(i)).width, ((Particle) game.particles.get(i)).height);

	    if (buttons[0].visible)
	    {
		    if (meters[6].visible)
			    batch.a(meters[6].region,
					    meters[6].x, meters[6].y,
					    meters[6].width, meters[6].height);

		    batch.a(buttons[0].color);
		    batch.a(buttons[0].region,
				    buttons[0].x, buttons[0].y, buttons[0].width, buttons[0].height);
	    }
	    
	    if (drawPrimary)
        	drawClothing(game.pet);
	    if (drawSecondary)
        	drawClothing(game.overlay);

	    /**
	     * Interfaz visible sobre la ropa
	     */
	    batch.a(Color.b);
	    // These pieces are drawn after the clothing so they cover the figure: the supermarket
	    // counter in room 5 and the bed cover in room 4 while the player is in bed.
	    if (game.currentSlot == 5 && !game.finished)
	    	batch.a(backgrounds[9], 0, 0,
	    			230 * GameScreen3.scaleX, 160 * GameScreen3.scaleY);
        
	    if (game.pet.dead && game.currentSlot == 4)
            batch.a(backgrounds[8], 230 * GameScreen3.scaleX, 102 * GameScreen3.scaleY, 170 * GameScreen3.scaleX, 115 * GameScreen3.scaleY);

        if (screenshot != null)
        {
	        batch.a(Color.g);
	        // Marco de la captura
	        batch.a(whiteRegion, screenWidth * .7f - 25*GameScreen3.scaleY,
			        screenHeight * .5f - 10*GameScreen3.scaleY,
			        screenWidth * .3f + 20*GameScreen3.scaleY, screenHeight * .3f + 20*GameScreen3.scaleY);
	        batch.a(Color.b);
            batch.a(screenshot,
                    screenWidth * .7f - 15*GameScreen3.scaleY, screenHeight * .5f,
                    screenWidth * .3f, screenHeight * .3f);

            batch.a(buttons[9].region,
                    buttons[9].x, buttons[9].y,
                    buttons[9].width, buttons[9].height);

	        batch.a(Color.e);
            batch.a(buttons[10].region,
                    buttons[10].x, buttons[10].y,
                    buttons[10].width, buttons[10].height);
            batch.a(Color.b);
        }

	    if (buttons[0].visible)
	    {
	    	font.a(Color.k);
	        // The title is centred on the span from buttons[1].x to buttons[2].x +
	        // buttons[1].width. sideText starts where the title ends.
	        font.a(batch, titleText,
	        (buttons[1].x + buttons[2].x + buttons[1].width
	        - font.a(titleText).a)/ 2,
			font.a(titleText).b + 3);
	
	    	font.a(1.0f, 0.4f, 0.0f, 1);
	    	font.a(batch, sideText,
	    			(buttons[1].x + buttons[2].x + buttons[1].width)/ 2
	    			+ font.a(titleText).a / 2,
	    			font.a(titleText).b + 3);
		}
	    
	    font.a(1.0f, 0.0f, 0.0f, 1);
	    font.a(batch, statusText,
	    (screenWidth - font.a(statusText).a)/ 2,
	    screenHeight);
	    
	    if (game.currentSlot == 0)
	    font.a(batch, Integer.toString(game.pet.id),
	    (screenWidth - font.a(Integer.toString(game.pet.id)).a)/ 2,
	    buttons[0].y + buttons[0].height + font.a("1").b + 5);

	    if (overlayText != null)
	    	font.a(batch, overlayText, screenWidth * .2f, screenHeight/2,
	    			screenWidth * .6f);

        font.a(Color.n);
        if (game.overlay != null)
    	    font.a(batch, game.overlay.name, screenWidth * .05f, screenHeight * .25f, screenWidth * .6f);

	    // The x offset shrinks with text length: width / 3 for one character, width / 4 for two.
	    font.a(batch, counterText,
			    buttons[12].x + buttons[12].width / (counterText.length()+ 2),
			    screenHeight - buttons[12].height / 4);

	    font.a(Color.e);
	    font.a(batch, footerNote, meters[0].x + meters[0].width, screenHeight);
	    
	    batch.c();
    }

    private void drawClothing(Creature figure)
    {
    	// In room 7, when the selected item is an icon item, only that item is drawn, in
    	// buttons[13]'s colour. Otherwise each icon item stored on the figure is drawn in its own
    	// colour.
    	if (game.currentSlot == 7 && contains(GameData.sortIndexes, game.accessoryIndex))
    	{
		    batch.a(game.buttons[13].color.p,
				    game.buttons[13].color.q,
				    game.buttons[13].color.r, 1);
		    drawItemIcon(game.accessoryIndex, figure);
    	}
    	else
    	{
            // Walks GameData.sortIndexes from last to first, so the first entry is drawn last and ends on
            // top.
            for (int c = GameData.sortIndexes.length - 1; c >= 0; c--)
            {
                ColorState state;
                if ((state = (ColorState) figure.attributes.get(GameData.sortIndexes[c])) != null)
                {
		            batch.a(state.toColor());
                    drawItemIcon(state.kind, figure);
                }
            }

    	}
    }

    private void drawItemIcon(int type, Creature figure)
    {
    	switch (type)
    	{
			case 3:
				// The fourth and fifth arguments are offsets from x and y. x plus 32 * scale gives
				// getCenterX(), and y plus the fifth gives position.e. With scale 1, getCenterY()
				// 100 and position.e 80: y is 68, the fifth is 12, and the sum is 80. Cases 9 to
				// 11 follow the same pattern.
				batch.a((TextureRegion) clothesRegions.a(3),
						figure.getCenterX() - 32 * figure.scale,
						figure.getCenterY() - 32 * figure.scale,
						32 * figure.scale, figure.position.e - figure.getCenterY() + 32 * figure.scale,
						64 * figure.scale, 64 * figure.scale, 1, 1, 
						figure.recoil);
				break;
			case 4:
				batch.a((TextureRegion) clothesRegions.a(4),
						figure.position.d - 16 * figure.scale,
						figure.position.e - 90 * figure.sizeFactor * figure.scale,
						16 * figure.scale, 90 * figure.sizeFactor * figure.scale,
						32 * figure.scale, 32 * figure.scale * figure.sizeFactor, 1, 1, 
						figure.recoil);
				break;
			case 5:
				batch.a((TextureRegion) clothesRegions.a(5),
						figure.position.d - 16 * figure.scale,
						figure.position.e - 95 * figure.sizeFactor * figure.scale,
						16 * figure.scale, 95 * figure.sizeFactor * figure.scale,
						32 * figure.scale, 32 * figure.scale * figure.sizeFactor, 1, 1,
						figure.recoil);
				break;
			case 6:
				for (BlobBody body: figure.segments)
				{
					// Here the offsets are the negated segment offsets, so x and y plus them give
					// position.d and position.e for every segment.
					batch.a((TextureRegion)clothesRegions.a(6),
							figure.position.d + (body.position.d - body.width/2) * figure.scale,
							figure.position.e + (body.position.e - body.height*.60f) * figure.scale,
							-(body.position.d - body.width/2) * figure.scale,
							-(body.position.e - body.height*.60f) * figure.scale,
							(body.width + figure.spread) * figure.scale, body.height*1.2f * figure.scale, 
							1, 1, figure.recoil);
				}
				break;
			case 7:
				for (BlobBody body: figure.segments)
				{
					batch.a((TextureRegion)clothesRegions.a(7),
							figure.position.d + (body.position.d - body.width/2) * figure.scale,
							figure.position.e + (body.position.e - body.height*.60f) * figure.scale,
							-(body.position.d - body.width/2) * figure.scale,
							-(body.position.e - body.height*.60f) * figure.scale,
							(body.width + figure.spread) * figure.scale, body.height*1.2f * figure.scale, 
							1, 1,
							figure.recoil);
				}
				break;
			case 8:
				for (BlobBody body: figure.segments)
				{
					batch.a((TextureRegion)clothesRegions.a(8),
							figure.position.d + (body.position.d - body.width/2) * figure.scale,
							figure.position.e + (body.position.e - body.height*.60f) * figure.scale,
							-(body.position.d - body.width/2) * figure.scale,
							-(body.position.e - body.height*.60f) * figure.scale,
							(body.width + figure.spread) * figure.scale, body.height*1.2f * figure.scale, 
							1, 1, figure.recoil);
				}
				break;
			case 9:
				batch.a((TextureRegion) clothesRegions.a(9),
						figure.getCenterX() - 20 * figure.scale,
						figure.getCenterY() - 16 * figure.scale,
						20 * figure.scale, figure.position.e - figure.getCenterY() + 16 * figure.scale,
						40 * figure.scale, 40 * figure.scale, 
						1, 1, figure.recoil);
				break;
			case 10:
				batch.a((TextureRegion) clothesRegions.a(10),
						figure.getCenterX() - 75 * figure.scale * figure.baseScale,
						figure.getCenterY() - 80 * figure.scale,
						75 * figure.scale * figure.baseScale, figure.position.e - figure.getCenterY() + 80 * figure.scale,
						150 * figure.scale * figure.baseScale, 90 * figure.scale, 
						1, 1, figure.recoil);
				break;
			case 11:
				batch.a((TextureRegion) clothesRegions.a(11),
						figure.getCenterX() - 75 * figure.scale * figure.baseScale,
						figure.getCenterY() - 64 * figure.scale,
						75 * figure.scale * figure.baseScale, figure.position.e - figure.getCenterY() + 64 * figure.scale,
						150 * figure.scale * figure.baseScale, 80 * figure.scale, 
						1, 1, figure.recoil);
				break;
			// Types outside 3 to 11 draw nothing. Those numbers index clothesRegions directly, so
			// it needs at least 12 entries.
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
	    gl.b();
	    gl.a(figure.position.d, figure.position.e, 0);
	    gl.b(figure.recoil, 0, 0, 1);
	    
	    bodyMeshes[figureIndex].a(figure.outlineA);
	    bodyTexMeshes[figureIndex].a(figure.outlineB);
	    
	    // A finished figure is drawn as a pale translucent shape with grey outlines and no dirt
	    // layer. The other branch uses the figure's own colour, dirt and tint.
	    if (figure.finished)
	    {
		    gl.glEnable(GL10.GL_BLEND);
		    gl.a(.95f, .95f, .95f, 0.6f);
		    bodyMeshes[figureIndex].a(GL10.GL_TRIANGLE_FAN, 0, figure.outlineA.length / 4);
		    bodyTexMeshes[figureIndex].a(GL10.GL_TRIANGLE_FAN, 0, figure.outlineB.length /  4);
		    gl.glEnable(GL10.GL_TEXTURE_2D);
		    /** Con los cambios, sólo está el traje seleccionado */
		    if (game.currentSlot == 7 && !game.finished && contains(GameData.slotIndexes, game.accessoryIndex))
		    {
			    gl.a(game.buttons[13].color.p,
					    game.buttons[13].color.q,
					    game.buttons[13].color.r, 1);
				// accessoryIndex indexes clothesTextures directly, so every value in
				// GameData.slotIndexes must be 0, 1 or 2. The same holds for state.kind in the
				// loop below.
				clothesTextures[game.accessoryIndex].a();
	            bodyTexMeshes[figureIndex].a(GL10.GL_TRIANGLE_FAN, 0, figure.outlineB.length / 4);
		    }
		    else
			for (int c = 0; c < GameData.slotIndexes.length; c++)
            {
                ColorState state;
                if ((state = (ColorState) figure.attributes.get(GameData.slotIndexes[c])) != null)
                {
	                gl.a(state.rgba[0], state.rgba[1], state.rgba[2], 1);
                    clothesTextures[state.kind].a();
                    bodyTexMeshes[figureIndex].a(GL10.GL_TRIANGLE_FAN, 0, figure.outlineB.length / 4);
                }
            }
            gl.glDisable(GL10.GL_TEXTURE_2D);

		    gl.a(0.65f, 0.65f, 0.65f, 0.6f);
		    // The strip starts at vertex 1, leaving out the first vertex of the fan, so only the
		    // rim is drawn. With 40 floats, (40 - 1) / 4 gives 9 vertices, vertices 1 through 9.
		    bodyMeshes[figureIndex].a(GL10.GL_LINE_STRIP, 1, (figure.outlineA.length - 1) / 4);
		    bodyTexMeshes[figureIndex].a(GL10.GL_LINE_STRIP, 1, (figure.outlineB.length - 1) / 4);
	    }
	    else
	    {
	    	gl.a(figure.color[0],
                    figure.color[1],
                    figure.color[2],
                    figure.color[3]);
	
		    bodyMeshes[figureIndex].a(GL10.GL_TRIANGLE_FAN, 0, figure.outlineA.length / 4);
		    bodyTexMeshes[figureIndex].a(GL10.GL_TRIANGLE_FAN, 0, figure.outlineB.length /  4);

		    gl.glEnable(GL10.GL_BLEND);
		    gl.glEnable(GL10.GL_TEXTURE_2D);

		    /** Con los cambios, sólo está el traje seleccionado */
		    if (game.currentSlot == 7 && !game.finished && contains(GameData.slotIndexes, game.accessoryIndex))
		    {
			    gl.a(game.buttons[13].color.p,
					    game.buttons[13].color.q,
					    game.buttons[13].color.r, 1);
			    clothesTextures[game.accessoryIndex].a();
	            bodyTexMeshes[figureIndex].a(GL10.GL_TRIANGLE_FAN, 0, figure.outlineB.length / 4);
		    }
		    else
			for (int c = 0; c < GameData.slotIndexes.length; c++)
            {
                ColorState state;
                if ((state = (ColorState) figure.attributes.get(GameData.slotIndexes[c])) != null)
                {
	                gl.a(state.rgba[0], state.rgba[1], state.rgba[2], 1);
                    clothesTextures[state.kind].a();
                    bodyTexMeshes[figureIndex].a(GL10.GL_TRIANGLE_FAN, 0, figure.outlineB.length / 4);
                }
            }
            
            /** Suciedad */
            if (figure.stats[5] < 80)
            {
	            // Dirt is laid on only while stats[5] is below 80, and its alpha grows as the stat
	            // falls.
	            gl.a(0.0f, 0.0f, 0.0f, (1.0f - figure.stats[5]/100));
            	dirtTexture.a();
                bodyMeshes[figureIndex].a(GL10.GL_TRIANGLE_FAN, 0, figure.outlineA.length / 4);
                bodyTexMeshes[figureIndex].a(GL10.GL_TRIANGLE_FAN, 0, figure.outlineB.length /  4);
            }
		    gl.glDisable(GL10.GL_TEXTURE_2D);

		    gl.a(
		        figure.tint[0],
                figure.tint[1],
                figure.tint[2],
                figure.tint[3]);
	
		    bodyMeshes[figureIndex].a(GL10.GL_LINE_STRIP, 1, (figure.outlineA.length - 1) / 4);
		    bodyTexMeshes[figureIndex].a(GL10.GL_LINE_STRIP, 1, (figure.outlineB.length - 1) / 4);
	    }
        
        // Blend may have been enabled in either branch. It is turned off here so the limbs start
        // from the same state the constructor leaves.
        gl.glDisable(GL10.GL_BLEND);
        
        gl.a();
	
	    // The texture picked here, iris3Texture for a hurt figure, is the one in use for every
	    // limb drawn below, since drawLimb picks none itself.
	    if (figure.hurt)
            iris3Texture.a();
        else
        	irisTexture.a();
	    
	    /**
	     * Cada miembro se dibuja por separado, en el orden según hacia dónde mira
	     */
	    if (figure.facingRight)
		    for (int i = 0; i < figure.segments.length; i++)
				drawLimb(gl, figure, figure.segments[i], figureIndex, i);
	    else
		    for (int i = figure.segments.length - 1; i >= 0; i--)
				drawLimb(gl, figure, figure.segments[i], figureIndex, i);
	    
	    drawOutline(gl, figure, figureIndex);
    }
    
    /**
     * Dibuja el relleno y el contorno del halo de la figura
     */
    private void drawOutline(GL10 gl, Creature figure, int figureIndex)
    {
    	outlineMeshes[figureIndex].a(figure.halo.meshVertices);
    	
    	gl.b();

    	gl.a(figure.halo.gravity.d * figure.scale + figure.position.d,
                figure.halo.gravity.e * figure.scale + figure.position.e, 0);
    	gl.b(figure.halo.angle + figure.recoil, 0, 0, 1);
    	
    	// In room 3 with lastAction 1, the halo is filled light grey and gets its own dirt layer
    	// from stats[6] below 80. Elsewhere it is filled brown with no dirt.
    	if (game.currentSlot == 3 && game.lastAction == 1)
	    {
	        gl.a(0.9f, 0.9f, 0.9f, 1);
	        outlineMeshes[figureIndex].a(GL10.GL_TRIANGLE_FAN, 0, figure.halo.meshVertices.length / 4);
		
		    if (figure.stats[6] < 80)
		    {
			    gl.glEnable(GL10.GL_BLEND);
			    gl.glEnable(GL10.GL_TEXTURE_2D);
			    
			    gl.a(0.0f, 0.0f, 0.0f, (1.0f - figure.stats[6]/100));
			    dirtTexture.a();
			    outlineMeshes[figureIndex].a(GL10.GL_TRIANGLE_FAN, 0, figure.halo.meshVertices.length / 4);
			    
			    gl.glDisable(GL10.GL_TEXTURE_2D);
			    gl.glDisable(GL10.GL_BLEND);
		    }
    	}
    	else
        {
    		gl.a(0.50f, 0.20f, 0.10f, 1);
    	    outlineMeshes[figureIndex].a(GL10.GL_TRIANGLE_FAN, 0, figure.halo.meshVertices.length / 4);
        }
    	
    	gl.glEnable(GL10.GL_BLEND);

	    gl.glDisable(GL10.GL_LINE_SMOOTH);

	    if (game.currentSlot == 7 && game.frameCount == 0)
	    {
		    gl.glLineWidth(3 * GameScreen3.scaleY);
		    gl.a(game.buttons[13].color.p,
				    game.buttons[13].color.q,
				    game.buttons[13].color.r, 1);
	    }
	    else
        {
	        gl.glLineWidth(figure.halo.height);
	        gl.a(figure.halo.color[0],
                    figure.halo.color[1],
                    figure.halo.color[2], 1);
        }

	    outlineMeshes[figureIndex].a(GL10.GL_LINE_STRIP, 1, (figure.halo.meshVertices.length - 1) / 4);
        
	    gl.glEnable(GL10.GL_LINE_SMOOTH);

	    gl.glLineWidth(1);
	    gl.glDisable(GL10.GL_BLEND);
    	
    	gl.a();
    }
    
    /**
     * Dibuja un miembro con el color correspondiente
     */
    private void drawLimb(GL10 gl, Creature figure, BlobBody body, int figureIndex, int limbIndex)
    {
        limbMeshes[figureIndex][limbIndex][0].a(body.outlineVerts);
        limbMeshes[figureIndex][limbIndex][1].a(body.fillVerts);

    	gl.b();
    	  
        /** Posición y giro de la figura */
        gl.a(figure.position.d, figure.position.e, 0);
        gl.b(figure.recoil, 0, 0, 1);
    	  
    	/** Posición y giro del miembro */
    	gl.a(body.position.d * figure.scale, body.position.e * figure.scale, 0);
    	gl.b(body.spin, 0, 0, 1);

        if (figure.finished)
        {
	        gl.glEnable(GL10.GL_BLEND);

	        gl.a(
                0.0f,
                0.0f,
                0.0f,
                0.8f);
	
            limbMeshes[figureIndex][limbIndex][0].a(GL10.GL_TRIANGLE_FAN, 0, body.outlineVerts.length / 2);
        }
        else
        {
	        // In room 7 with the shop open, frameCount chooses what is shown in buttons[13]'s
	        // colour: 1 the limb fill, 2 the limb detail line, and 0 the halo outline in
	        // drawOutline.
	        if (game.currentSlot == 7 && !game.finished && game.frameCount == 1)
	        {
		        gl.a(game.buttons[13].color.p,
				        game.buttons[13].color.q,
				        game.buttons[13].color.r, 1);
	        }
	        else
	        gl.a(body.strokeColor[0], body.strokeColor[1], body.strokeColor[2], 1);

		    limbMeshes[figureIndex][limbIndex][0].a(GL10.GL_TRIANGLE_FAN, 0, body.outlineVerts.length / 2);

            // The detail colour's blue part grows with stats[1]: 0 gives 0.4, 50 gives 0.65, 100
            // gives 0.9.
            gl.a(
                0.9f,
                0.9f,
                0.4f + 0.005f * figure.stats[1],
                1);

            limbMeshes[figureIndex][limbIndex][1].a(GL10.GL_TRIANGLE_FAN, 0, body.fillVerts.length / 4);

            gl.a(
                figure.segments[limbIndex].tint[0],
                figure.segments[limbIndex].tint[1],
                figure.segments[limbIndex].tint[2],
                1);

            gl.glEnable(GL10.GL_BLEND);
            gl.glEnable(GL10.GL_TEXTURE_2D);
    
            /** Con daño, el miembro tiembla cada 8 fotogramas */
            if (figure.hurt)
            {
            	gl.a(1.0f, 1.0f, 1.0f, 1);
                // frameCounters is indexed only by limb, not by figure. Every figure drawn in a
                // frame therefore advances the same three counters, so with the player and a rival
                // both hurt each counter moves twice per frame. A figure with more than three
                // segments would overrun this array.
                frameCounters[limbIndex]++;
				// On every eighth draw of a hurt limb the call below runs and the counter goes
				// back to 0.
				if (frameCounters[limbIndex] % 8 == 0)
				{
				    gl.a(1.0f, 0.0f, 0.0f);
				    frameCounters[limbIndex] = 0;
				}

				limbMeshes[figureIndex][limbIndex][1]
						.a(GL10.GL_TRIANGLE_FAN, 0, body.fillVerts.length / 4);

				gl.glDisable(GL10.GL_TEXTURE_2D);

				// The counter was raised before the test, so 0 here can only come from the reset
				// just above. This reverse call therefore runs on exactly the same passes as the
				// one in the %8 branch, and the two must stay paired.
				if (frameCounters[limbIndex] == 0)
					gl.a(-1.0f, 0.0f, 0.0f);
			}
			else
			{
				limbMeshes[figureIndex][limbIndex][1]
						.a(GL10.GL_TRIANGLE_FAN, 0, body.fillVerts.length / 4);
                gl.glDisable(GL10.GL_TEXTURE_2D);
            }
            
             gl.a(
                figure.tint[0],
                figure.tint[1],
                figure.tint[2], 1);
            
            // Fill vertices are 2 floats each, so this count divides by 2: 20 floats give (20 - 1)
            // / 2 = 9 rim vertices from vertex 1.
            limbMeshes[figureIndex][limbIndex][0].a(GL10.GL_LINE_STRIP, 1, (body.outlineVerts.length - 1) / 2);

    		// Smoothing is off only while the widened line is drawn. It is switched back on and
    		// the width is reset to 1 before leaving, and drawOutline does the same.
    		gl.glDisable(GL10.GL_LINE_SMOOTH);

	        if (game.currentSlot == 7 && !game.finished && game.frameCount == 2)
	        {
	            gl.glLineWidth(2 * GameScreen3.scaleY);
		        gl.a(game.buttons[13].color.p,
				        game.buttons[13].color.q,
				        game.buttons[13].color.r, 1);
	        }
	        else
            {
	            gl.a(body.fillColor[0],
                        body.fillColor[1],
                        body.fillColor[2], 1);
	            gl.glLineWidth(body.outlineWidth);
            }

    		limbMeshes[figureIndex][limbIndex][1]
    				.a(GL10.GL_LINE_STRIP, 1, (body.fillVerts.length - 1) / 4);

    		gl.glEnable(GL10.GL_LINE_SMOOTH);
            gl.glLineWidth(1);
        }

        gl.glDisable(GL10.GL_BLEND);
    	
    	gl.a();
    }

	protected void setSlotImage(int slot, String region)
	{
		// Spaces in the given name become hyphens to match atlas names, so "a b" looks up "a-b".
		game.buttons[slot].setRegion(atlas.a(region.replace(" ", "-")));
	}

	protected void setSlotRegion(int slot, com.badlogic.gdx.graphics.g2d.v region)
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
		// Returns false for an empty array and stops at the first match.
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
        	captureBuffer.d();
        captureBuffer = new Pixmap(Gdx.b.e(),
				   Gdx.b.f(), Format.RGBA8888);
		captureBuffer.h().put(ScreenUtils.a(true));
		
        /** Liberar la captura anterior */
        if (screenshot != null)
        	screenshot.i().d();
        if (Gdx.b.c() != null)
        	screenshot = ScreenUtils.a();
        else
        {
			int w = MathUtils.b(Gdx.b.e());
			int h = MathUtils.b(Gdx.b.f());
			Pixmap image = new Pixmap(w, h, Format.RGB565);
			image.a(captureBuffer, 0, 0);
		
        	screenshot = new TextureRegion(
	        	new Texture(image, Format.RGB565, false), Gdx.b.e(), Gdx.b.f());
        	image.d();
		}
	}

	protected void savePhoto(int id)
	{
		// Needs captureBackground to have run first. captureBuffer and screenshot are both used
		// and then released here, and both are null afterwards, so a second call without a new
		// capture throws.
		Storage.savePixmap("FunTom/Fotos/foto" + id + ".png", captureBuffer);
		Pixmap miniature = new Pixmap(MathUtils.b((int)(GameScreen3.scaleY * 200)),
				MathUtils.b((int)(GameScreen3.scaleY * 240)), Format.RGBA8888);
		
		// The thumbnail source is 200 by 240 (times scaleY) around the player: 100 to the left,
		// with the row counted from the top because pixmap rows start there. With scaleY 2, the
		// player at (400, 300) and screenHeight 640, the source is x 200, y 640 - 300 - 160 = 180,
		// size 400 by 480.
		miniature.a(captureBuffer, 0, 0,
				(int)(game.pet.position.d - 100 * GameScreen3.scaleY),
				(int)(screenHeight - game.pet.position.e - 80 * GameScreen3.scaleY),
				(int)(GameScreen3.scaleY * 200), (int)(GameScreen3.scaleY * 240));
		Storage.savePixmap("FunTom/Fotos/fotom.png", miniature);

		screenshot.i().d();
		screenshot = null;
		captureBuffer.d();
		miniature.d();
		captureBuffer = null;
	}

	/**
	 * Same precondition as savePhoto: screenshot and captureBuffer must both be set, and only
	 * captureBackground sets them.
	 */
	protected void releaseCapture()
	{
		screenshot.i().d();
		screenshot = null;
		captureBuffer.d();
		captureBuffer = null;
	}

	/** Carga la miniatura guardada para dibujarla sobre el fondo */
	protected void capturePhoto(int id, float x, float y, float scale, float angle)
	{
		FileHandle file = Storage.openFile("FunTom/Fotos/fotom.png", true);
		// Without the thumbnail file nothing changes. If the texture cannot be built, photoTexture
		// and the placement keep their previous values.
		if (file != null && file.c())
		{
			try
			{
				Texture photo = new Texture(file);
				// A photo already shown is released for the new one.
				if (photoTexture != null)
					photoTexture.d();
				photoTexture = photo;
			}
			catch (Exception e)
			{
				return;
			}

			photoX = x;
			photoY = y;
			photoScale  = scale;
			photoAngle = angle;
		}
	}

	protected void disposeFigure(int index)
    {
	    // bodyMeshes marks a slot as built, and bodyTexMeshes and outlineMeshes are taken to be
	    // filled whenever it is. Only this marker is nulled, which is enough for a second call to
	    // skip the slot.
	    if (bodyMeshes[index] != null)
	    {
		    bodyMeshes[index].d();
		    bodyTexMeshes[index].d();
		    outlineMeshes[index].d();
		    bodyMeshes[index] = null;
		    for (int j = 0; j < 3; j++)
		    {
			    // The same marker rule applies per limb: entry [0] decides, and [1] is assumed
			    // present with it.
			    if (limbMeshes[index][j][0] != null)
			    {
				    limbMeshes[index][j][0].d();
				    limbMeshes[index][j][1].d();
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
	    batch.d();
	    
	    int len = bodyMeshes.length;
	    for (int i = 0; i < len; i ++)
	    {
		    disposeFigure(i);
	    }
        
        /** Los dos últimos fondos comparten textura con otros */
        for (int i = 0; i < backgrounds.length - 2; i++)
        	if (backgrounds[i] != null)
        		backgrounds[i].i().d();
        
        // All three clothes textures are created in the constructor, so none is null here.
        for (int i = 0; i < clothesTextures.length; i++)
		    clothesTextures[i].d();
        irisTexture.d();
        iris3Texture.d();
	    dirtTexture.d();
	    
	    atlas.d();

        font.d();
	    
	    if (captureBuffer != null)
	    	captureBuffer.d();

	    if (photoTexture != null)
		    photoTexture.d();

	    if (screenshot != null)
		    screenshot.i().d();
    }
}

/*
 * Builds one of nine menu pages, chosen by the index passed to the constructor, as arrays of
 * ColoredText buttons and labels placed in bottom-up screen coordinates, then turns touch input
 * into actions on that page. onTouchDown records where a touch starts. onDrag scrolls every
 * element except button 0 within the range scrollLimit to 0. onTouchUp treats a small movement as
 * a tap and passes the index of the hit button to onButtonClick, which reads pageType to decide
 * what the index means. Pages share the screenStack: a click may pop this page, push a new
 * MenuScreen or call the controller. Text comes from the static GameScreen3.labels, and the
 * GameScreen3 toggle flags and controller.game fields are read and written directly. onTouchDown
 * must run before onDrag or onTouchUp, because both read the points it stores.
 */
package com.dravezo.funtom;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import java.util.Iterator;
import java.util.Stack;

public class MenuScreen {
	  /** Width of one label character before scaling **/
	  private final float charWidth=14f;
	  /**
	   * Number of score rows that showCategory fills on page 7.
	   */
	  private final int slotCount=10;
	  /**
	   * Read once from Gdx.graphics when the object is built, so layouts and the y flip in
	   * onTouchUp use the size at that moment.
	   */
	  private final float screenHeight=Gdx.graphics.getHeight();
	  private final float screenWidth=Gdx.graphics.getWidth();
	  /** Used for touch event calculations initial and final touch points **/
	  private int touchStartX,touchStartY,lastTouchY;
	  /** Values between scrollLimit and 0 **/
	  private float scrollOffset=0;
	  /** Lowest scroll offset allowed **/
	  private float scrollLimit;
	  /** Indicates wether the menu is in use or not **/
	  protected boolean enabled=false;
	  /** Indicates the page type of the MENU instance **/
	  protected int pageType;
	  /** Menu title text **/
	  protected String title="";
	  /** This Menu's labels **/
	  protected ColoredText[] labels;
	  /** This Menu's buttons **/
	  protected ColoredText[] buttons;
	  /** This menu's parent controller **/
	  private GameController controller;
	  /** Source of the menu's images **/
	  private TextureAtlas atlas;
	  /** This menu's screen stack **/
	  private Stack screenStack;
	  /** Selected category index option **/
	  private int currentIndex=1;
	  
	  /** CONSTRUCTOR **/
	  public MenuScreen(int pageIndex,TextureAtlas atlas,GameController controller,Stack screenStack){
		this.controller=controller;
		pageType=pageIndex;
		this.screenStack=screenStack;
		this.atlas=atlas;
		// Each case sets the title, sizes the two arrays and places every element. Button 0 is
		// always the close icon in the top right corner. Scrollable pages end by setting
		// scrollLimit from their lowest element.
		switch(pageIndex){
		case 1: enabled=true;
				title=GameScreen3.labels[6];
				// Six buttons: close, three toggles, and two text buttons at the bottom. Four
				// labels: one beside each toggle and a footer.
				buttons=new ColoredText[6];
				labels=new ColoredText[4];
				// Close
				buttons[0]=new ColoredText(screenWidth-40*GameScreen3.scaleY,screenHeight-40*GameScreen3.scaleY,32*GameScreen3.scaleY, 32*GameScreen3.scaleY);
				buttons[0].setRegion(atlas.findRegion("cerrar"));
				// Sound
				buttons[1]=new ColoredText(screenWidth/3,screenHeight*0.7f,60*GameScreen3.scaleY, 32*GameScreen3.scaleY,(GameScreen3.soundOn)?Color.GREEN:Color.RED);
				buttons[1].text=(GameScreen3.soundOn)?GameScreen3.labels[18]:GameScreen3.labels[19];
				// The label starts 20*scaleX right of the toggle and is aligned with the toggle's
				// top edge (y+height). Its 1x1 size marks it as a text-only element.
				labels[0]=new ColoredText(screenWidth/3+buttons[1].width+20*GameScreen3.scaleX,buttons[1].y+buttons[1].height, 1f, 1f,Color.ORANGE);
				labels[0].text=GameScreen3.labels[20];
				// Music
				buttons[2]=new ColoredText(screenWidth/3,screenHeight*0.5f,60*GameScreen3.scaleY, 32*GameScreen3.scaleY,(GameScreen3.musicOn)?Color.GREEN:Color.RED);
				buttons[2].text=(GameScreen3.musicOn)?GameScreen3.labels[18]:GameScreen3.labels[19];
				labels[1]=new ColoredText(screenWidth/3+buttons[2].width+20*GameScreen3.scaleX,buttons[2].y+buttons[2].height, 1f, 1f,Color.ORANGE);
				labels[1].text=GameScreen3.labels[21];
				// Hints
				buttons[3]=new ColoredText(screenWidth/3,screenHeight*0.3f,60*GameScreen3.scaleY, 32*GameScreen3.scaleY,(GameScreen3.hintsOn)?Color.GREEN:Color.RED);
				buttons[3].text=(GameScreen3.hintsOn)?GameScreen3.labels[18]:GameScreen3.labels[19];
				labels[2]=new ColoredText(screenWidth/3+buttons[3].width+20*GameScreen3.scaleX,buttons[3].y+buttons[3].height, 1f, 1f,Color.ORANGE);
				labels[2].text=GameScreen3.labels[107];
				buttons[4]=new ColoredText(screenWidth*0.1f,screenHeight*0.1f,1f,32*GameScreen3.scaleY, Color.BLUE);
				buttons[4].text=GameScreen3.labels[47];
				// Text buttons have no measured width, so it is estimated as characters times
				// charWidth times scaleY. For example, 6 characters at scaleY 1 give 84.
				buttons[4].width=buttons[4].text.length()*charWidth*GameScreen3.scaleY;
				buttons[5]=new ColoredText(screenWidth*0.6f,screenHeight*0.1f,1f,32*GameScreen3.scaleY, Color.CYAN);
				buttons[5].text=GameScreen3.labels[10];
				buttons[5].width=buttons[5].text.length()*charWidth*GameScreen3.scaleY;
				
				labels[3]=new ColoredText(5,screenHeight*0.05f,1f,1f, Color.CYAN);
				labels[3].text=GameScreen3.labels[115];
				
				// With a screen height of 800 and scales of 1, labels[3].y is 40, so the limit is
				// -460.
				scrollLimit=labels[3].y-500*GameScreen3.scaleX;
				
				break;
		case 2: enabled=true;
				title=GameScreen3.labels[41];
				buttons=new ColoredText[9];
				labels=new ColoredText[3];
				
				/*			BUTTONS 		*/
				// Close
				buttons[0]=new ColoredText(screenWidth-40*GameScreen3.scaleY,screenHeight-40*GameScreen3.scaleY,32*GameScreen3.scaleY, 32*GameScreen3.scaleY);
				buttons[0].setRegion(atlas.findRegion("cerrar"));
				// Buttons 1 to 8 stack downwards. Each one's y is the previous y minus the
				// previous height minus 30*scaleY, which is 62 px per step at scaleY 1 with 32 px
				// buttons.
				buttons[1]=new ColoredText(0.1f*screenWidth,screenHeight*0.7f,1f,32*GameScreen3.scaleY, Color.YELLOW);
				buttons[1].text=GameScreen3.labels[42];
				buttons[1].width=buttons[1].text.length()*charWidth*GameScreen3.scaleY;
				labels[0]=new ColoredText(buttons[1].x+buttons[1].width+GameScreen3.scaleX*20,buttons[1].y+buttons[1].height, 1f, 1f,Color.ORANGE);
				// Reads the account email and, two rows down, the pet's name, so
				// controller.game.pet must be set before this page opens.
				labels[0].text=GameScreen3.labels[43]+":\n"+controller.game.email;
				buttons[2]=new ColoredText(buttons[1].x,buttons[1].y-buttons[1].height-30*GameScreen3.scaleY,1f,32*GameScreen3.scaleY, Color.YELLOW);
				buttons[2].text=GameScreen3.labels[42];
				buttons[2].width=buttons[2].text.length()*charWidth*GameScreen3.scaleY;
				labels[1]=new ColoredText(buttons[2].x+buttons[2].width+GameScreen3.scaleX*20,buttons[2].y+buttons[2].height, 1f, 1f,Color.ORANGE);
				labels[1].text=GameScreen3.labels[44]+":\n"+controller.game.pet.name;
				// Password
				buttons[3]=new ColoredText(buttons[2].x,buttons[2].y-buttons[2].height-30*GameScreen3.scaleY,1f,32*GameScreen3.scaleY, Color.YELLOW);
				buttons[3].text=GameScreen3.labels[42];
				buttons[3].width=buttons[3].text.length()*charWidth*GameScreen3.scaleY;
				labels[2]=new ColoredText(buttons[3].x+buttons[3].width+GameScreen3.scaleX*20,buttons[3].y+buttons[3].height, 1f, 1f,Color.ORANGE);
				// The password row always shows a fixed mask, never the stored value.
				labels[2].text=GameScreen3.labels[45]+": ****";
				buttons[4]=new ColoredText(screenWidth*0.1f,buttons[3].y-buttons[3].height-30*GameScreen3.scaleY,1f,32*GameScreen3.scaleY, Color.GREEN);
				buttons[4].text=GameScreen3.labels[46];
				buttons[4].width=buttons[4].text.length()*charWidth*GameScreen3.scaleY;
				buttons[5]=new ColoredText(screenWidth*0.1f,buttons[4].y-buttons[4].height-30*GameScreen3.scaleY,1f,32*GameScreen3.scaleY, Color.CYAN);
				buttons[5].text=GameScreen3.labels[47];
				buttons[5].width=buttons[5].text.length()*charWidth*GameScreen3.scaleY;
				buttons[6]=new ColoredText(screenWidth*0.1f,buttons[5].y-buttons[5].height-30*GameScreen3.scaleY,1f,32*GameScreen3.scaleY, Color.BLUE);
				buttons[6].text=GameScreen3.labels[62];
				buttons[6].width=buttons[6].text.length()*charWidth*GameScreen3.scaleY;
				buttons[7]=new ColoredText(screenWidth*0.1f,buttons[6].y-buttons[6].height-30*GameScreen3.scaleY,1f,32*GameScreen3.scaleY, Color.YELLOW);
				buttons[7].text=GameScreen3.labels[93]+" "+GameScreen3.labels[26];
				buttons[7].width=buttons[7].text.length()*charWidth*GameScreen3.scaleY;
				buttons[8]=new ColoredText(screenWidth*0.1f,buttons[7].y-buttons[7].height-30*GameScreen3.scaleY,1f,32*GameScreen3.scaleY, Color.RED);
				buttons[8].text=GameScreen3.labels[48];
				buttons[8].width=buttons[8].text.length()*charWidth*GameScreen3.scaleY;
				
				// Scrolling stops once the last button is 50*scaleY below its starting position.
				scrollLimit=buttons[8].y-50*GameScreen3.scaleY;
				
				break;
		// Page 3 never sets enabled or scrollLimit.
		case 3:	title=GameScreen3.labels[100];
				buttons=new ColoredText[2];
				labels=new ColoredText[1];
				buttons[0]=new ColoredText(screenWidth-40*GameScreen3.scaleY,screenHeight-40*GameScreen3.scaleY,32*GameScreen3.scaleY, 32*GameScreen3.scaleY);
				buttons[0].setRegion(atlas.findRegion("cerrar"));
				buttons[1]=new ColoredText(1f,screenHeight*0.3f,1f,32*GameScreen3.scaleY, Color.YELLOW);
				buttons[1].text=GameScreen3.labels[10];
				buttons[1].width=buttons[1].text.length()*charWidth*GameScreen3.scaleY;
				// The placeholder x of 1f is replaced so the button is centred: x = (screenWidth -
				// width) / 2.
				buttons[1].x=(screenWidth-buttons[1].width)/2;
				
				labels[0]=new ColoredText(screenWidth*0.1f,screenHeight*0.7f, 1f, 1f, Color.BLUE);
				labels[0].text=GameScreen3.labels[101]+" "+Integer.toString(controller.game.pet.level);
				break;
		case 4:	enabled=true;
				title=GameScreen3.labels[54];
				// One button per saved creature, plus the close button at index 0. Label i
				// describes the creature behind button i+1.
				buttons=new ColoredText[controller.game.savedGames.size()+1];
				labels=new ColoredText[controller.game.savedGames.size()];
				// Close
				buttons[0]=new ColoredText(screenWidth-40*GameScreen3.scaleY,screenHeight-40*GameScreen3.scaleY,32*GameScreen3.scaleY, 32*GameScreen3.scaleY);
				buttons[0].setRegion(atlas.findRegion("cerrar"));
				Creature[] creatures=new Creature[controller.game.savedGames.size()];
				Creature p;
				// Entry 0 is read unconditionally, so savedGames must hold at least one creature
				// when this page is built.
				p=controller.game.savedGames.get(0);
				// Each creature is shrunk to 0.6, reset, and taken out of the dead and jumping
				// states before being shown. The close handler in onButtonClick restores the
				// active pet to size 1.
				p.resize(0.6f);
				p.reset();
				if(p.dead)p.setDead(false);
				if(p.jumping)p.setJump(false);
					buttons[1]=new ColoredText(screenWidth*0.1f,
											   screenHeight*0.85f-p.getHitHeight()*p.scale,
											   p.getHitWidth()*p.scale,
											   p.getHitHeight()*p.scale);
				labels[0]=new ColoredText(buttons[1].x+buttons[1].width+30*GameScreen3.scaleX, buttons[1].y+buttons[1].height,
								1f,1f,Color.ORANGE);
				labels[0].text=GameScreen3.labels[44]+":\n"+p.name+"\n\n"+GameScreen3.labels[55]+": "+Integer.toString(p.level);
				// The creature is drawn centred horizontally on its button, 70% of the way up.
				p.position.x=(buttons[1].x+buttons[1].width/2);
				p.position.y=buttons[1].y+buttons[1].height*0.7f;
				creatures[0]=p;
				for(int i=1;i<controller.game.savedGames.size();i++){
					p=controller.game.savedGames.get(i);
					p.resize(0.6f);
					p.reset();
					if(p.dead)p.setDead(false);
					if(p.jumping)p.setJump(false);
					// Each button sits below the previous one, by the height of its own scaled hit
					// box plus 40*scaleY.
					buttons[i+1]=new ColoredText(buttons[i].x,
												  buttons[i].y-p.getHitHeight()*p.scale-40f*GameScreen3.scaleY,
												  p.getHitWidth()*p.scale,
												  p.getHitHeight()*p.scale);
					labels[i]=new ColoredText(buttons[i+1].x+buttons[i+1].width+30*GameScreen3.scaleX,buttons[i+1].y+buttons[i+1].height,
									1f,1f,Color.ORANGE);
					labels[i].text=GameScreen3.labels[44]+":\n"+p.name+"\n\n"+GameScreen3.labels[55]+": "+Integer.toString(p.level);
					p.position.x=buttons[i+1].x+buttons[i+1].width/2;
					p.position.y=buttons[i+1].y+buttons[i+1].height*0.7f;
					creatures[i]=p;
				}
				// Hands all the prepared creatures to the view so it can draw them behind their
				// buttons.
				controller.view.setFigures(creatures);
				
				scrollLimit=buttons[buttons.length-1].y-50*GameScreen3.scaleY;
				break;
		case 5:	enabled=true;
				title=GameScreen3.labels[63];
				buttons=new ColoredText[1];
				// 21 labels make seven groups of three: icon, value text and description.
				labels=new ColoredText[21];
				// Game button 17 stays disabled while this page is open. Any click on this page
				// enables it again.
				controller.game.buttons[17].enabled=false;
				
				// Close
				buttons[0]=new ColoredText(screenWidth-40*GameScreen3.scaleY,screenHeight-40*GameScreen3.scaleY,32*GameScreen3.scaleY, 32*GameScreen3.scaleY);
				buttons[0].setRegion(atlas.findRegion("cerrar"));
				// Food
				labels[0]=new ColoredText(screenWidth*0.05f, screenHeight*0.7f,40*GameScreen3.scaleY,40*GameScreen3.scaleY);
				labels[1]=new ColoredText(labels[0].x+60*GameScreen3.scaleY,labels[0].y+labels[0].height, 1f, 1f,Color.GREEN);
				labels[1].text=GameScreen3.labels[64]+": "+Integer.toString((int)controller.game.pet.stats[0])+"%";
				labels[2]=new ColoredText(labels[1].x, labels[1].y-20f*GameScreen3.scaleY,1f,1f,Color.CYAN);
				labels[2].text=GameScreen3.labels[76];
				labels[2].textScale=0.8f;
				// i takes the values 3, 6 … 18, and i/3 is the stat index from 1 to 6. For
				// example, i=9 shows stats[3] with title labels[67] and description labels[79].
				// Each group sits 80*scaleY below the one before it.
				for(int i=3;i<labels.length;i+=3){
					labels[i]=new ColoredText(screenWidth*0.05f, labels[i-3].y-80*GameScreen3.scaleY,40*GameScreen3.scaleY,40*GameScreen3.scaleY);
					labels[i+1]=new ColoredText(labels[i].x+60*GameScreen3.scaleY,labels[i].y+labels[i].height, 1f, 1f,Color.GREEN);
					labels[i+1].text=GameScreen3.labels[i/3+64]+": "+Integer.toString((int)controller.game.pet.stats[i/3])+"%";
					labels[i+2]=new ColoredText(labels[i+1].x, labels[i+1].y-20f*GameScreen3.scaleY,1f,1f,Color.CYAN);
					labels[i+2].text=GameScreen3.labels[i/3+76];
					labels[i+2].textScale=0.8f;
				}
				// Icons are assigned after the loop, because the loop is what creates labels 3, 6
				// … 18.
				labels[0].setRegion(atlas.findRegion("alimento"));
				labels[3].setRegion(atlas.findRegion("salud"));
				labels[6].setRegion(atlas.findRegion("pelota"));
				labels[9].setRegion(atlas.findRegion("energia"));
				labels[12].setRegion(atlas.findRegion("vaso"));
				labels[15].setRegion(atlas.findRegion("esponja"));
				labels[18].setRegion(atlas.findRegion("cepillo"));
				
				scrollLimit=labels[labels.length-1].y-50*GameScreen3.scaleY;

				break;
		case 6:	enabled=true;
				title=GameScreen3.labels[88];
				buttons=new ColoredText[5];
				labels=new ColoredText[10];
				
				/*			BUTTONS 		*/
				// Close
				buttons[0]=new ColoredText(screenWidth-40*GameScreen3.scaleY,screenHeight-40*GameScreen3.scaleY,32*GameScreen3.scaleY, 32*GameScreen3.scaleY);
				buttons[0].setRegion(atlas.findRegion("cerrar"));
				// Buttons 1 to 4 are spaced 65*scaleY apart going down from the close icon. Each
				// is right-aligned 5*scaleX from the edge once its width is known. For each
				// button, labels[i-1] holds the price line just above it and labels[i+3] holds a
				// full-width 2 px separator just below it.
				for(int i=1;i<buttons.length;i++){
					buttons[i]=new ColoredText(1.0f,buttons[i-1].y-65*GameScreen3.scaleY,1f,32*GameScreen3.scaleY, Color.GREEN);
					buttons[i].text=GameScreen3.labels[92];
					buttons[i].width=buttons[i].text.length()*charWidth*GameScreen3.scaleY;
					buttons[i].x=screenWidth-buttons[i].width-5*GameScreen3.scaleX;
					labels[i-1]=new ColoredText(GameScreen3.scaleX*5,buttons[i].y+GameScreen3.scaleY*25,1f,1f,Color.GREEN);
					labels[i+3]=new ColoredText(GameScreen3.scaleX*5,buttons[i].y-GameScreen3.scaleY*20,screenWidth-GameScreen3.scaleX*10,2f,Color.DARK_GRAY);
					labels[i+3].setRegion(atlas.findRegion("blanco"));
				}
				// Button i buys the pack described by labels[i-1], using goldPackPrices[i-1].
				labels[0].text="10.000 "+GameScreen3.labels[26]+".......  "+Integer.toString((int)(controller.goldPackPrices[0]*100)/100)+" \u20ac";
				labels[1].text="50.000 "+GameScreen3.labels[26]+".......  "+Integer.toString((int)(controller.goldPackPrices[1]*100)/100)+" \u20ac";
				labels[2].text="100.000 "+GameScreen3.labels[26]+".......  "+Integer.toString((int)(controller.goldPackPrices[2]*100)/100)+" \u20ac";
				labels[3].text="200.000 "+GameScreen3.labels[26]+".......  "+Integer.toString((int)(controller.goldPackPrices[3]*100)/100)+" \u20ac";
			
				// labels[8] and labels[9] chain below the last separator, labels[7], at 20*scaleY
				// steps.
				labels[8]=new ColoredText(GameScreen3.scaleX*5,labels[7].y-GameScreen3.scaleY*20f,1f,1f,Color.GREEN);
				labels[8].text=GameScreen3.labels[89];
				
				labels[9]=new ColoredText(GameScreen3.scaleX*5,labels[8].y-GameScreen3.scaleY*20f,1f,1f,Color.CYAN);
				labels[9].text=GameScreen3.labels[90];
				
				// The limit subtracts half the screen height, so the bottom text can scroll up to
				// mid-screen.
				scrollLimit=labels[labels.length-1].y-screenHeight*0.5f;

				break;
		case 7:	enabled=true;
				title=GameScreen3.labels[62];
				buttons=new ColoredText[3];
				labels=new ColoredText[21];
				
				/*			BUTTONS 		*/
				// Close
				buttons[0]=new ColoredText(screenWidth-40*GameScreen3.scaleY,screenHeight-40*GameScreen3.scaleY,32*GameScreen3.scaleY, 32*GameScreen3.scaleY);
				buttons[0].setRegion(atlas.findRegion("cerrar"));
				labels[0]=new ColoredText(screenWidth*0.3f,screenHeight-50*GameScreen3.scaleY,1f,1f, Color.GREEN);
				labels[0].text=GameScreen3.labels[28];
				labels[0].textScale=1.4f;
				// Row i uses labels[2i+1] for the name at 10% of the width and labels[2i+2] for
				// the score at 75%, both on the same y. Each row is 30*scaleY below labels[2i],
				// which is the heading for row 0 and the previous row's score otherwise. Row
				// colours alternate between orange and magenta.
				for(int i=0;i<10;i++){
					labels[i*2+1]=new ColoredText(screenWidth*0.1f,labels[i*2].y-GameScreen3.scaleY*30f,1f,1f,(i%2==0)?Color.ORANGE:Color.MAGENTA);
					labels[i*2+1].textScale=1.2f;
					labels[i*2+2]=new ColoredText(screenWidth*0.75f,labels[i*2+1].y,1,1f,labels[i*2+1].color);
					labels[i*2+2].textScale=1.2f;
				}
				// Two hit areas on the first row, at the name and score columns, act as previous
				// and next category in onButtonClick. No text or region is set on them.
				buttons[1]=new ColoredText(screenWidth*0.1f, labels[1].y,32*GameScreen3.scaleY, 32*GameScreen3.scaleY);
				buttons[2]=new ColoredText(screenWidth*0.75f, labels[1].y,32*GameScreen3.scaleY, 32*GameScreen3.scaleY);
				
				// Must run after the loop, because showCategory writes into labels 0 to 20.
				showCategory(1);
				
				scrollLimit=labels[labels.length-1].y-50*GameScreen3.scaleY;
				break;
		case 8:	title=GameScreen3.labels[118];
				// Buttons 4 and 5 exist only when an overlay is present, so the array holds 4 or 6
				// buttons and never has null slots.
				int buttonCount=(controller.game.overlay==null)?0:2;
				buttons=new ColoredText[buttonCount+4];
				labels=new ColoredText[1];
				
				buttons[0]=new ColoredText(screenWidth-40f*GameScreen3.scaleY, screenHeight-40f*GameScreen3.scaleY, 32f*GameScreen3.scaleY, 32f*GameScreen3.scaleY);
				buttons[0].setRegion(atlas.findRegion("cerrar"));
				
				labels[0]=new ColoredText(screenWidth*0.2f, screenHeight*0.7f+50f*GameScreen3.scaleY, 1f, 1f,Color.GREEN);
				labels[0].text=GameScreen3.labels[117];
				buttons[1]=new ColoredText(screenWidth*0.2f, screenHeight*0.65f, 1f, 32f*GameScreen3.scaleY,Color.CYAN);
				buttons[1].text=GameScreen3.labels[119];
				buttons[1].width=buttons[1].text.length()*charWidth*GameScreen3.scaleY;
				buttons[2]=new ColoredText(screenWidth*0.2f, screenHeight*0.5f, 1f, 32f*GameScreen3.scaleY,Color.PINK);
				buttons[2].text=GameScreen3.labels[121];
				buttons[2].width=buttons[2].text.length()*charWidth*GameScreen3.scaleY;
				buttons[3]=new ColoredText(screenWidth*0.2f, screenHeight*0.35f, 1f, 32f*GameScreen3.scaleY,Color.ORANGE);
				buttons[3].text=GameScreen3.labels[120];
				buttons[3].width=buttons[3].text.length()*charWidth*GameScreen3.scaleY;
				if(controller.game.overlay!=null){
					buttons[4]=new ColoredText(screenWidth*0.2f, screenHeight*0.2f, 1f, 32f*GameScreen3.scaleY,Color.RED);
					buttons[4].text=GameScreen3.labels[122];
					buttons[4].width=buttons[4].text.length()*charWidth*GameScreen3.scaleY;
					buttons[5]=new ColoredText(screenWidth*0.2f, screenHeight*0.05f, 1f, 32f*GameScreen3.scaleY,Color.YELLOW);
					buttons[5].text=GameScreen3.labels[123]+" "+GameScreen3.labels[119];
					buttons[5].width=buttons[5].text.length()*charWidth*GameScreen3.scaleY;
				}
				break;
		case 9:	enabled=true;
				title=GameScreen3.labels[119];
				
				int entryCount=controller.game.itemList.size();
				
				// Entry i has a pair of buttons: index 2i+1, which calls the pet with the entry,
				// and index 2i+2, which discards it. Label i shows the entry text.
				buttons=new ColoredText[entryCount*2+1];
				// One label is still allocated when the list is empty, so the scrollLimit line
				// below always has an element to read.
				labels=new ColoredText[(entryCount>0)?entryCount:1];
				
				buttons[0]=new ColoredText(screenWidth-40f*GameScreen3.scaleY, screenHeight-40f*GameScreen3.scaleY, 32f*GameScreen3.scaleY, 32f*GameScreen3.scaleY);
				buttons[0].setRegion(atlas.findRegion("cerrar"));
				for(int i=0;i<entryCount;i++){
					// The first row is at 75% of the screen height. Each later row is 50*scaleY
					// below buttons[2i], the previous row's discard button.
					buttons[2*i+1]=new ColoredText(screenWidth*0.01f, (i==0)?screenHeight*0.75f:buttons[2*i].y-50f*GameScreen3.scaleY,
							80f*GameScreen3.scaleX, 32f*GameScreen3.scaleY,Color.GREEN);
					buttons[2*i+1].text=GameScreen3.labels[124];
					buttons[2*i+2]=new ColoredText(screenWidth*0.04f+buttons[2*i+1].width, buttons[2*i+1].y,
							80f*GameScreen3.scaleX, 32f*GameScreen3.scaleY,Color.RED);
					buttons[2*i+2].text=GameScreen3.labels[125];
					labels[i]=new ColoredText(screenWidth*0.03f+buttons[2*i+2].x+buttons[2*i+2].width, buttons[2*i+1].y+GameScreen3.scaleY*25f,1f, 1f,
							(i%2==0)?Color.CYAN:Color.BLUE);
					labels[i].text=controller.game.itemList.get(i);
				}
				// An empty list shows a single message in place of rows.
				if(entryCount==0){
					labels[0]=new ColoredText(screenWidth*0.3f,screenHeight*0.7f,1f,1f,Color.RED);
					labels[0].text=GameScreen3.labels[118]+" "+GameScreen3.labels[126];
				}
				
				scrollLimit=labels[labels.length-1].y-50*GameScreen3.scaleY;
				break;
		}
	}
	
	/**
	 * Fills page 7's ten rows from controller.options in iteration order, using only entries whose
	 * category matches. The elements must be ScoreEntry objects, and the method assumes the
	 * 21-label layout of page 7.
	 */
	private void showCategory(int categoryIndex){
		// Category indexes run from 1 to activityNames.length-2, so the shown name is always one
		// index ahead of categoryIndex.
		labels[0].text=controller.game.activityNames[categoryIndex+1];
		Iterator i=controller.options.iterator();
		for(int j=0;j<slotCount;j++){
			if(i.hasNext()){
				ScoreEntry p=(ScoreEntry)i.next();
				// For example, with categories [2, 1, 1] and categoryIndex 1, the first entry is
				// skipped, the next two fill rows 0 and 1, and rows 2 to 9 receive the
				// placeholder.
				if(p.category==categoryIndex){
					labels[j*2+1].text=p.name;
					labels[j*2+2].text=Integer.toString(p.points);
				}else j--; // entries of other categories take no slot
			}else{
				labels[j*2+1].text= "--------";
				labels[j*2+2].text= "0";
			}
		}
	}
	
	/**
	 * All three values must be set before onDrag or onTouchUp use them.
	 */
	protected void onTouchDown(int x,int y){
		touchStartX=x;
		touchStartY=y;
		lastTouchY=y;
	}
	
	protected void onTouchUp(int x,int y){
		// The touch counts as a tap only if it moved less than 30*scaleX sideways and less than
		// 30*scaleY vertically. Anything larger was a drag and clicks nothing.
		if(Math.abs(touchStartX-x)<30*GameScreen3.scaleX && Math.abs(touchStartY-y)<30*GameScreen3.scaleY){
			// Touch y counts down from the top while element y counts up from the bottom, hence
			// screenHeight - y. The first hit in index order wins, and return stops further
			// checks.
			for(int i=0;i<buttons.length;i++)if(buttons[i].contains(x, screenHeight-y)){
												onButtonClick(i);
												return;
							  }
		}
	}
	
	protected void onDrag(int x,int y){
		enabled=false;
		// A finger moving up gives a negative offset, and elements then move up by the same
		// amount. For example, scrollOffset 0 and a 20 px upward drag give -20, which is inside
		// the range, so every y grows by 20.
		float offset=y-lastTouchY;
		// A step that would leave the open range (scrollLimit, 0) is dropped whole, not clamped.
		// lastTouchY still advances, so the next step is measured from the new point.
		if(scrollOffset+offset<0 && scrollOffset+offset>scrollLimit){
			// Starts at 1 so the close button stays fixed while the content scrolls.
			for(int i=1;i<buttons.length;i++)buttons[i].y+=-offset;
			for(int i=0;i<labels.length;i++)labels[i].y+=-offset;
			scrollOffset+=offset;
		}
		lastTouchY=y;
		enabled=true;
	}
	
	/**
	 * Button indexes match the array slots built for the same page in the constructor.
	 */
	protected void onButtonClick(int button){
		// 0 close
		switch(pageType){
		case 1:
				switch(button){
				case 0: screenStack.pop();
						break;
				// Flips the static flag and repaints the button with the same colour and text
				// mapping the constructor uses.
				case 1: GameScreen3.soundOn=!GameScreen3.soundOn;
						buttons[1].setColor((GameScreen3.soundOn)?Color.GREEN:Color.RED);
						buttons[1].text=(GameScreen3.soundOn)?GameScreen3.labels[18]:GameScreen3.labels[19];
						break;
				case 2: GameScreen3.musicOn=!GameScreen3.musicOn;
						buttons[2].setColor((GameScreen3.musicOn)?Color.GREEN:Color.RED);
						buttons[2].text=(GameScreen3.musicOn)?GameScreen3.labels[18]:GameScreen3.labels[19];
						break;
				case 3: GameScreen3.hintsOn=!GameScreen3.hintsOn;
						buttons[3].setColor((GameScreen3.hintsOn)?Color.GREEN:Color.RED);
						buttons[3].text=(GameScreen3.hintsOn)?GameScreen3.labels[18]:GameScreen3.labels[19];
						break;
				// Only when currentSlot is not 0 is this page replaced by the creature selection
				// page.
				case 4:	if(controller.game.currentSlot!=0){
							screenStack.pop();
							screenStack.push(new MenuScreen(4,atlas,controller,screenStack));
						}
						break;
				case 5:	controller.shareText(GameScreen3.labels[114]+" "+GameScreen3.labels[2],
								   GameScreen3.labels[113]+" "+GameScreen3.labels[24],
								   GameScreen3.labels[10]+" App");
						break;
				}
				break;
		case 2:
				switch(button){
				case 0: screenStack.pop();
						break;
				// Buttons 1 to 3 open controller prompts with ids 5, 6 and 7.
				case 1: controller.openPrompt(5, GameScreen3.labels[29], "");
						break;
				case 2: controller.openPrompt(6, GameScreen3.labels[35], "");
						break;
				case 3: controller.openPrompt(7, GameScreen3.labels[33], "");
						break;
				case 4: controller.saveAccount();
						break;
				// The page is popped before the registration request is made.
				case 5: screenStack.pop();
						controller.requestRegistration();
						break;
				case 6: controller.reloadList("1");
						break;
				case 7: controller.syncAccount();
						break;
				// Clears the stored email and pin, then closes the page.
				case 8: controller.game.email="";
						controller.game.pin="";
						screenStack.pop();
						break;
				}
				break;
		case 3:
				switch(button){
				case 0:	screenStack.pop();
						break;
				case 1:
						controller.shareText(GameScreen3.labels[102]+" "+Integer.toString(controller.game.pet.level), GameScreen3.labels[24], GameScreen3.labels[22]);
						break;
				default:
						break;
				}
				break;
		case 4:
				// Closing puts the active pet back at half the width and 66% of the height, at
				// full size, undoing the 0.6 scale set while the list was shown.
				if(button==0){
					screenStack.pop();
					controller.game.pet.homePosition.x=Gdx.graphics.getWidth()*0.5f;
					controller.game.pet.homePosition.y=Gdx.graphics.getHeight()*0.66f;
					controller.game.pet.resize(1f);
					controller.game.pet.reset();
				}else{
					// Button n selects saved game n-1. For example, button 3 chooses savedGames[2]
					// and sets stepCount to 2.
					controller.game.stepCount=(button-1);
					// The pet swap, counter text and mesh rebuild all run while holding the view's
					// monitor, so other code that synchronizes on the view cannot run between
					// these steps.
					synchronized(controller.view){
						controller.game.pet=controller.game.savedGames.get(button-1);
						controller.view.counterText=Integer.toString(controller.game.pet.level);
						controller.view.buildMeshes(controller.game.pet,0);
					}
				}
				break;
		case 5:
				// The only button on this page is close. Every click closes the page and enables
				// game button 17 again.
				screenStack.pop();
				controller.game.buttons[17].enabled=true;
				break;
		case 6:
				// The page closes on every button, including close. Buttons 1 to 4 then buy packs
				// 0 to 3.
				screenStack.pop();
				switch(button){
				case 1:	// 10000
				case 2:	// 50000
				case 3:	// 100000
				case 4:	// 200000
					controller.buyGold(1, button-1);
					break;
				}
				break;
		case 7:
				switch(button){
				case 0:	screenStack.pop();
						break;
				case 1: currentIndex--;
						// Wraps between 1 and activityNames.length-2. With 6 names, going down
						// from 1 gives 4, and going up from 4 gives 1.
						if(currentIndex==0)currentIndex=controller.game.activityNames.length-2;
						showCategory(currentIndex);
						break;
				case 2: currentIndex++;
						// Wraps back to 1 after the last category.
						if(currentIndex>controller.game.activityNames.length-2)currentIndex=1;
						showCategory(currentIndex);
						break;
				}
				break;
		case 8:
				switch(button){
				case 0:screenStack.pop();	// Close
					break;
				// The list page is pushed on top without popping, so closing the list returns to
				// this page.
				case 1: screenStack.push(new MenuScreen(9,atlas,controller,screenStack));
					break;
				case 2:	screenStack.pop();
						controller.callPet("al");
					break;
				case 3:	screenStack.pop();
						controller.askVisitName();
					break;
				case 4:
						screenStack.pop();
						controller.releaseHeldPet();
					break;
				case 5:
						// Adds the overlay's name only if the list does not already hold it, then
						// opens the list.
						if(!controller.game.itemList.contains(controller.game.overlay.name))controller.game.itemList.add(controller.game.overlay.name);
						screenStack.push(new MenuScreen(9,atlas,controller,screenStack));
					break;
				}
				break;
		case 9:
				// The list page is popped first. A discard then pushes a fresh page 9 so the
				// layout is rebuilt from the shortened list.
				screenStack.pop();
				if(!(controller.game.itemList.size()==0 || button==0)){
					if(button%2==0){	// Discard buttons
						// Even button 2i+2 discards entry i. For example, button 4 removes entry
						// 1.
						controller.game.itemList.remove(button/2-1);
						screenStack.push(new MenuScreen(9,atlas,controller,screenStack));
					}else{				// Tap buttons
						// A second pop also removes the screen beneath the list. Odd button 2i+1
						// then calls the pet with entry i, so button 3 uses entry 1.
						screenStack.pop();
						controller.callPet(controller.game.itemList.get(button/2));
					}
				}
				break;
		}
		
	}
}

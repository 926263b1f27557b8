/*
 * Runs a game in which a player on a ring fires bullets at a grid of cells that grow and spread,
 * together with its menu, loader, pause panel, credits and save data. m_OnCreate sets defaults and
 * reads the save string, and m_OnUpdate polls input and dispatches on gameMode to the menu, game,
 * wait or game-over code. m_OnRender replays a float draw queue that those methods fill through
 * drawImage, drawRect, drawOval and drawText, and clearScreen2d empties that queue at the start of
 * each frame. Assets load one per update through loaderStep before any screen runs. Most state
 * lives in shared fields, and helpers such as button, padNumber and myPlace reset loop1, so a loop
 * counting with loop1 must not call them.
 */
package com.RenveRex.MLG;

/**
 * Overrides the framework callbacks m_OnCreate, m_OnUpdate, m_OnRender, m_OnSuspend and
 * m_OnResume, and keeps all game state in package-private fields.
 */
class MyApp extends bb_app_App{
/**
 * Calls the framework constructor hook and returns this, so it can be chained after new in the
 * same way as musicPlayer below.
 */
@Override
public MyApp g_new() {
super.g_new();
return this;
}
/**
 * Screen state dispatched in m_OnUpdate: 1 is the main menu, 2 records the score and then returns
 * to 1, 5 is the click-to-start screen, 10 is a running game, and 11 sets up a game and switches
 * to 10. m_OnSuspend and m_OnResume treat any value above 9 as in-game.
 */
int gameMode;
/**
 * Adds a suffix chosen by retina (-hd for 2, -hd2 for 4, none for 1) plus .png, loads the frames
 * at their size times retina, and stores that scaled frame width, height and frame count at
 * fileIndex*3 in imageDims. Example: retina 2 with 32x32 icons and 16 frames loads
 * common/icons-hd.png and stores 64, 64, 16. fileIndex must be below 100 to fit both arrays.
 */
public int loadImage(int fileIndex,String file,int width,int height,int frames,int flags){
if(this.retina==2){
	file+="-hd";
}
if(this.retina==4){
	file+="-hd2";
}
file+=".png";
// The slot is cleared before loading; m_OnRender skips image indices whose slot is null.
this.images[fileIndex]=null;
this.images[fileIndex]=bb_graphics.bb_graphics_LoadImage2(file,this.retina*width,this.retina*height,frames,flags);
this.imageDims[(fileIndex*3)]=this.retina*width;
this.imageDims[(fileIndex*3)+1]=this.retina*height;
this.imageDims[(fileIndex*3)+2]=frames;
return 0;
}
/**
 * Loads a 128-frame sheet of 16x16 cells times retina, one frame per character code. It stores
 * charW and charH unscaled as the glyph advance and line height that drawText reads, and records
 * fileIndex as fontImage. With editundo at 7 by 10, each character at scale 1 moves the pen 7
 * units.
 */
public int loadFont(int fileIndex,String file,int charW,int charH){
if(this.retina==2){
	file+="-hd";
}
if(this.retina==4){
	file+="-hd2";
}
file+=".png";
this.images[fileIndex]=bb_graphics.bb_graphics_LoadImage2(file,this.retina*16,this.retina*16,128,1);
this.imageDims[(fileIndex*3)]=charW;
this.imageDims[(fileIndex*3)+1]=charH;
this.imageDims[(fileIndex*3)+2]=128;
this.fontImage=fileIndex;
return 0;
}
/**
 * Resets the clear colour to opaque black, picks retina from the device size, and loads the logo
 * and font the wait screen needs. It then sets loaderStep to 1, so m_OnUpdate runs loadAssets from
 * its first step instead of any screen.
 */
public int reloadDisplay(){
this.clsR=0.0f;
this.clsG=0.0f;
this.clsB=0.0f;
this.clsA=1.0f;
this.retina=1;
this.retinaScale=1.0f;
// The thresholds are tested in order, so the second one overrides the first on large screens.
// retinaScale is always 1/retina. Example: a 1024x768 device passes 630 but not 1230, giving
// retina 2 and retinaScale 0.5.
if(bb_graphics.bb_graphics_DeviceWidth()>630 || bb_graphics.bb_graphics_DeviceHeight()>630){
	this.retina=2;
	this.retinaScale=0.5f;
}
if(bb_graphics.bb_graphics_DeviceWidth()>1230 || bb_graphics.bb_graphics_DeviceHeight()>1230){
	this.retina=4;
	this.retinaScale=0.25f;
}
this.loadImage(93,"common/AGAWLogo",256,256,1,1);
this.loadFont(90,"fonts/editundo",7,10);
this.loaderStep=1;
return 0;
}
int windowWidth;
int windowHeight;
/**
 * Initialised and serviced only when bb__HasMusic is 1; newRound and gameOver still call m_JM_Stop
 * on it.
 */
bb_JMTrackr_JMPlayer musicPlayer=new bb_JMTrackr_JMPlayer().g_new();
/**
 * Calibration zero for the accelerometer; the calibrate icon in m_OnUpdate copies the current
 * reading into these two fields.
 */
float accelXLevel;
float accelYLevel;
/**
 * Clear colour and alpha; m_OnRender fills the whole device with them before replaying the draw
 * queue.
 */
float clsR;
float clsG;
float clsB;
float clsA;
int retina;
/**
 * Reciprocal of retina. m_OnRender multiplies image scale by it and button multiplies hit boxes by
 * it, so images loaded at retina size keep their logical size.
 */
float retinaScale;
/**
 * Loaded images by slot; the slot number is the value a draw-queue entry holds in its first float.
 */
bb_graphics_Image[] images=new bb_graphics_Image[100];
// Per image: frame width, frame height, frame count.
int[] imageDims=new int[300];
int fontImage;
/**
 * 0 once loading is finished; otherwise the next loadAssets step to run.
 */
int loaderStep;
/**
 * Selected game type 1 to 3. It picks the score block (gameType-1)*10 and scales the spawn counts
 * in newRound.
 */
int gameType;
/**
 * Slide-in offset for the menu art and buttons; it is set to -32 and mainMenu raises it toward 0.
 */
int menuIn;
int toSprites;
/**
 * Parses the pipe-separated save string, using scratchC as the read position. The layout is 25
 * settings and their checksum, then 8 badge words and their checksum, then for each of 3 game
 * types 10 (top, last) score pairs and a checksum. A block is read only when enough fields remain,
 * and a block whose checksum fails is reset. A short or empty string therefore keeps the defaults
 * m_OnCreate set. A non-numeric field makes Integer.parseInt throw.
 */
public int loadSave(){
String saved=bb_app.bb_app_LoadState();
int sum=0;
String[] bits=bb_std_lang.split(saved,"|");
this.scratchC=0;
if(bb_.bb__DebugMode==1){
	bb_std_lang.debugLog(saved);
}
// More than 25 fields are needed so that index 25, the checksum, exists. The checksum is the sum
// of settings[i]*i. Example: all zero except settings[5]=1 gives 5*1 = 5.
if(bb_std_lang.arrayLength(bits)>25){
	this.loop1=0;
	while(this.loop1<=24){
		this.settings[this.loop1]=Integer.parseInt(bits[this.loop1].trim());
		sum+=(this.settings[this.loop1])*(this.loop1);
		this.loop1+=1;
	}
	this.scratchC+=25;
	this.scratchV=Integer.parseInt(bits[this.scratchC].trim());
	this.scratchC+=1;
	if(sum==this.scratchV){
		bb_std_lang.debugLog("Settings Loaded");
	}
	// On a mismatch every setting is zeroed except settings[5], the sound mode, which goes back to
	// 1 as in m_OnCreate.
	if(sum!=this.scratchV){
		bb_std_lang.debugLog("Settings Checksum Invalid");
		this.loop1=0;
		while(this.loop1<=24){
			this.settings[this.loop1]=0;
			this.loop1+=1;
		}
		this.settings[5]=1;
	}
	this.scratchV=0;
}
// These floors apply whether or not the settings block was read. settings[10] to settings[12] hold
// the on-screen pad position and size, which m_OnUpdate clamps again. A settings[12] below 8 is
// raised to 10 here.
if(this.settings[10]<64){
	this.settings[10]=64;
}
if(this.settings[11]<64){
	this.settings[11]=64;
}
if(this.settings[12]<8){
	this.settings[12]=10;
}
// Needs 9 more fields after scratchC: 8 badge words and their checksum.
if(bb_std_lang.arrayLength(bits)>this.scratchC+8){
	sum=0;
	this.scratchW=0;
	while(this.scratchW<=7){
		this.scratchV=Integer.parseInt(bits[this.scratchC+this.scratchW].trim());
		this.scratchB=0;
		while(this.scratchB<=31){
			// Bit b of word w becomes badges[w*32+b], the reverse of the packing in saveState; 8
			// words cover all 256 badges.
			this.badges[this.scratchB+this.scratchW*32]=(((this.scratchV>>this.scratchB) & 1)!=0);
			this.scratchB+=1;
		}
		sum+=this.scratchV;
		this.scratchW+=1;
	}
	this.scratchC+=8;
	this.scratchV=Integer.parseInt(bits[this.scratchC].trim());
	this.scratchC+=1;
	if(sum==this.scratchV){
		bb_std_lang.debugLog("Badges Loaded");
	}
	if(sum!=this.scratchV){
		bb_std_lang.debugLog("Badge Checksum Invalid");
		this.scratchB=0;
		while(this.scratchB<=255){
			this.badges[this.scratchB]=false;
			this.scratchB+=1;
		}
	}
}
this.scratchG=0;
while(this.scratchG<=2){
	// Each game type needs 21 more fields: 10 (top, last) pairs and a checksum. Top scores go to
	// highScores[g*10+h] and last scores to the slot 30 higher.
	if(bb_std_lang.arrayLength(bits)>this.scratchC+20){
		sum=0;
		this.scratchH=0;
		while(this.scratchH<=9){
			this.highScores[this.scratchG*10+this.scratchH]=Integer.parseInt(bits[this.scratchC+this.scratchH*2].trim());
			// Top scores are weighted by h+4 and last scores by g+h+3. Example for g 0 and h 0: a
			// top of 100 adds 400 and a last of 50 adds 150, so 550 comes from that pair.
			sum+=(this.highScores[this.scratchG*10+this.scratchH])*(this.scratchH+4);
			this.highScores[(this.scratchG*10+this.scratchH)+30]=Integer.parseInt(bits[(this.scratchC+this.scratchH*2)+1].trim());
			sum+=(this.highScores[(this.scratchG*10+this.scratchH)+30])*(this.scratchG+this.scratchH+3);
			this.scratchH+=1;
		}
		this.scratchC+=20;
		this.scratchV=Integer.parseInt(bits[this.scratchC].trim());
		this.scratchC+=1;
		if(sum==this.scratchV){
			bb_std_lang.debugLog("Highscore "+String.valueOf(this.scratchG)+" Loaded");
		}
		if(sum!=this.scratchV){
			bb_std_lang.debugLog("Highscore "+String.valueOf(this.scratchG)+" Checksum Invalid");
			this.scratchH=0;
			while(this.scratchH<=9){
				this.highScores[this.scratchG*10+this.scratchH]=0;
				this.highScores[(this.scratchG*10+this.scratchH)+30]=0;
				this.scratchH+=1;
			}
		}
	}
	this.scratchG+=1;
}
return 0;
}
/**
 * Starts at the main menu at 60 updates per second and records the device size so m_OnRender can
 * detect resizes. It begins asset loading through reloadDisplay, then fills default input, badge,
 * settings and score state. Only after that does loadSave overwrite whatever the save string
 * supplies. The defaults must come first because loadSave keeps them for every block it cannot
 * read.
 */
@Override
public int m_OnCreate(){
this.gameMode=1;
bb_app.bb_app_SetUpdateRate(60);
this.windowWidth=bb_graphics.bb_graphics_DeviceWidth();
this.windowHeight=bb_graphics.bb_graphics_DeviceHeight();
if(bb_.bb__HasMusic==1){
	this.musicPlayer.m_JM_Init(32,4,1,1,4);
}
this.accelXLevel=0.0f;
this.accelYLevel=0.0f;
this.reloadDisplay();
this.gameType=2;
this.menuIn=-32;
this.toSprites=50;
this.paused=0;
this.pausedMove=-1;
this.pausedIn=-64;
this.loop1=0;
while(this.loop1<=14){
	this.badgeGet[this.loop1]=0;
	this.badgeTick[this.loop1]=0;
	this.loop1+=1;
}
this.loop1=0;
while(this.loop1<=127){
	this.badges[this.loop1]=false;
	this.loop1+=1;
}
this.loop1=0;
while(this.loop1<=19){
	this.buttons[this.loop1]=0;
	this.loop1+=1;
}
this.loop1=0;
while(this.loop1<=24){
	this.settings[this.loop1]=0;
	this.loop1+=1;
}
// Sound mode 1 lets playSfx play sound effects.
this.settings[5]=1;
this.loop1=0;
while(this.loop1<=30){
	this.highScores[this.loop1]=0;
	this.loop1+=1;
}
this.loadSave();
this.loop1=0;
// chans maps the rotating index used by playSfx to an audio channel number; here it is the
// identity for 0 to 32.
while(this.loop1<=32){
	this.chans[this.loop1]=this.loop1;
	this.loop1+=1;
}
return 0;
}
/**
 * Earned flags, 256 entries so that the 8 32-bit words in the save string map one to one.
 */
boolean[] badges=new boolean[256];
/**
 * Virtual buttons indexed like playKey kinds. A value of 2 is held from one iCade letter until its
 * release letter. A value of 1 is set by the on-screen pad late in m_OnUpdate, read by the next
 * update's screen code, and then cleared.
 */
int[] buttons=new int[20];
/**
 * Saved settings: index 5 is the sound mode, 10 and 11 the on-screen pad position, and 12 the pad
 * size in tenths.
 */
int[] settings=new int[25];
/**
 * Top scores sit at (gameType-1)*10+rank and last scores 30 slots later; saveState and loadSave
 * use slots 0 to 59.
 */
int[] highScores=new int[150];
/**
 * Shared scratch integers that methods reuse with unrelated meanings. Most values hold only within
 * one call, but runGame and checkCell share scratchD as the per-bullet hit count.
 */
int scratchC;
int scratchV;
int scratchW;
int scratchB;
int scratchG;
int scratchH;
int[] chans=new int[33];
/**
 * Draws frame wordBankLoad-1 of image 85, then reads back the 64x64 square at the screen corner.
 * Each row packs pairs of adjacent pixels into 32 ints, which are appended to wordBank at
 * wordBankByte. The frame has to be drawn into the framebuffer before ReadPixels, which is why the
 * draw comes first.
 */
public int loadWordList(){
bb_graphics.bb_graphics_Cls(0.0f,0.0f,0.0f);
int[] pixelArray=new int[4096];
bb_graphics.bb_graphics_SetColor(255.0f,255.0f,255.0f);
bb_std_lang.debugLog("Loading WordList "+String.valueOf(this.wordBankLoad));
bb_graphics.bb_graphics_DrawImage(this.images[85],32.0f,32.0f,this.wordBankLoad-1);
this.wordBankLoad+=1;
bb_graphics.bb_graphics_ReadPixels(pixelArray,0,0,64,64,0,0);
this.scratchY=0;
while(this.scratchY<=63){
	this.scratchX=0;
	while(this.scratchX<=31){
		int pixelA=pixelArray[this.scratchY*64+this.scratchX*2];
		int pixelB=pixelArray[this.scratchY*64+this.scratchX*2+1];
		this.scratchV=0;
		this.scratchW=0;
		// Each colour channel is reduced to 5 bits and packed into one word.
		this.scratchV=(int)((float)Math.floor((float)((((pixelA & 255)>>0)+4)/8)));
		// Example: a low byte of 200 gives (200+4)/8 = 25, the +4 rounding to the nearest step.
		// Each later channel is shifted 5 bits further, so pixelA fills bits 0 to 14 and pixelB
		// bits 15 to 29 of the word.
		this.scratchW+=this.scratchV<<0;
		this.scratchV=(int)((float)Math.floor((float)((((pixelA & 65280)>>8)+4)/8)));
		this.scratchW+=this.scratchV<<5;
		this.scratchV=(int)((float)Math.floor((float)((((pixelA & 16711680)>>16)+4)/8)));
		this.scratchW+=this.scratchV<<10;
		this.scratchV=(int)((float)Math.floor((float)((((pixelB & 255)>>0)+4)/8)));
		this.scratchW+=this.scratchV<<15;
		this.scratchV=(int)((float)Math.floor((float)((((pixelB & 65280)>>8)+4)/8)));
		this.scratchW+=this.scratchV<<20;
		this.scratchV=(int)((float)Math.floor((float)((((pixelB & 16711680)>>16)+4)/8)));
		this.scratchW+=this.scratchV<<25;
		this.wordBank[this.wordBankByte]=this.scratchW;
		this.wordBankByte+=1;
		this.scratchX+=1;
	}
	this.scratchY+=1;
}
bb_graphics.bb_graphics_Cls(0.0f,0.0f,0.0f);
return 0;
}
/**
 * wordBankByte is the next write index into wordBank, and wordBankLoad is the next frame number,
 * counted from 1.
 */
int[] wordBank=new int[5];
int wordBankByte;
int wordBankLoad;
int wordListX;
int wordListY;
int scratchY;
int scratchX;
/**
 * A non-zero dataGrab asks the next m_OnRender to grab frame dataGrab of image dataGrabImg; both
 * are reset after one grab.
 */
int dataGrab;
int dataGrabImg;
int scratchR;
/**
 * 4 ints per pixel of a 64x64 grab: red, green and blue, each divided down to 0 to 32; the fourth
 * is not written here.
 */
int[] dataBuffer=new int[16384];
/**
 * Clears the screen and fills the corner square with colour (1,0,0), draws frame fframe-1 of image
 * fimg over it, and reads the 64x64 corner back. Each pixel's channels are stored at (py*64+px)*4.
 * Because it draws and reads the framebuffer, it runs inside m_OnRender, which then paints the
 * clear colour over the result. Frame numbers passed in count from 1.
 */
public int grabImageData(int fimg,int fframe){
bb_std_lang.debugLog("Loading Image Data "+String.valueOf(fimg)+":"+String.valueOf(fframe));
bb_graphics.bb_graphics_Cls(1.0f,0.0f,0.0f);
bb_graphics.bb_graphics_SetAlpha(1.0f);
bb_graphics.bb_graphics_SetColor(1.0f,0.0f,0.0f);
bb_graphics.bb_graphics_DrawRect(0.0f,0.0f,64.0f,64.0f);
bb_graphics.bb_graphics_SetColor(255.0f,255.0f,255.0f);
bb_graphics.bb_graphics_DrawImage(this.images[fimg],0.0f,0.0f,fframe-1);
int[] pixelArray=new int[4096];
bb_graphics.bb_graphics_ReadPixels(pixelArray,0,0,64,64,0,0);
int px=0;
while(px<=63){
	int py=0;
	while(py<=63){
		int argb=pixelArray[py*64+px];
		this.scratchR=(((argb & 16711680)>>16)+4)/8;
		this.scratchG=(((argb & 65280)>>8)+4)/8;
		this.scratchB=((argb & 255)+4)/8;
		this.dataBuffer[(py*64+px)*4]=this.scratchR;
		this.dataBuffer[(py*64+px)*4+1]=this.scratchG;
		this.dataBuffer[(py*64+px)*4+2]=this.scratchB;
		py+=1;
	}
	px+=1;
}
bb_graphics.bb_graphics_Cls(1.0f,0.0f,0.0f);
return 0;
}
/**
 * fpsRender is 1000 divided by the milliseconds since the last render, and fpsRenderAvg blends it
 * in at one tenth per frame. Example: 16 ms gives 62, and an average of 50 becomes (50*9+62)/10 =
 * 51.
 */
int lastRenderMs;
int fpsRender;
int fpsRenderAvg;
/**
 * Device pixels per logical unit; after m_OnRender both axes hold the same value.
 */
float scaleX;
float scaleY;
/**
 * 1 when the logical screen is at least as wide as it is tall, 0 for portrait.
 */
int orientation;
/**
 * Float index of the next free draw-queue entry, always a multiple of 15; clearScreen2d resets it
 * to 0.
 */
int spriteTop;
// Draw queue, 15 floats per entry: image index (or -3717 rect, -3716 oval, -3715 line),
// x, y, rotation, scale/size x, scale/size y, frame, alpha, -, -, red, green, blue.
float[] sprites=new float[37500];
/**
 * Replays the draw queue built during the last update. Before drawing it services music, runs any
 * pending image grab, updates the frame rate and paints the clear colour over the device. It also
 * recomputes the uniform scale and the logical size bb__jscrw by bb__jscrh, then draws each
 * 15-float entry scaled into device pixels. Entries stay in the queue until the next
 * clearScreen2d, so renders with no update in between draw the same frame again.
 */
@Override
public int m_OnRender(){
if(bb_.bb__HasMusic==1){
	this.musicPlayer.m_JM_Alive_R();
}
if(this.dataGrab>0){
	this.grabImageData(this.dataGrabImg,this.dataGrab);
	this.dataGrab=0;
	this.dataGrabImg=0;
}
// The guard stops two renders in the same millisecond from dividing by zero; fpsRender then keeps
// its old value.
if(bb_app.bb_app_Millisecs()-this.lastRenderMs>0){
	this.fpsRender=1000/(bb_app.bb_app_Millisecs()-this.lastRenderMs);
}
this.fpsRenderAvg=(this.fpsRenderAvg*9+this.fpsRender)/10;
this.lastRenderMs=bb_app.bb_app_Millisecs();
bb_graphics.bb_graphics_SetColor(this.clsR,this.clsG,this.clsB);
bb_graphics.bb_graphics_SetAlpha(this.clsA);
bb_graphics.bb_graphics_DrawRect(-1.0f,-1.0f,bb_graphics.bb_graphics_DeviceWidth()+2,bb_graphics.bb_graphics_DeviceHeight()+2);
bb_graphics.bb_graphics_SetColor(255.0f,255.0f,255.0f);
bb_graphics.bb_graphics_SetAlpha(1.0f);
// A change of device size restarts loading from step 1, which reloads every asset at the retina
// level loadAssets picks for the new size.
if(this.windowWidth!=bb_graphics.bb_graphics_DeviceWidth() || this.windowHeight!=bb_graphics.bb_graphics_DeviceHeight()){
	this.loaderStep=1;
	this.windowWidth=bb_graphics.bb_graphics_DeviceWidth();
	this.windowHeight=bb_graphics.bb_graphics_DeviceHeight();
}
// Both scales compare the device with the design size bb__rawscrw by bb__rawscrh, and the smaller
// one is used for both axes, so the design area fits and the logical size grows along the other
// axis. Example: a 480x320 design on a 960x480 device gives scaleX 2 and scaleY 1.5; scaleX is
// larger, so scratchR is 2, both become 1.5, and the logical size is 640x320.
this.scaleX=(float)(bb_graphics.bb_graphics_DeviceWidth())/bb_.bb__rawscrw;
this.scaleY=(float)(bb_graphics.bb_graphics_DeviceHeight())/bb_.bb__rawscrh;
this.scratchR=1;
if(bb_math.bb_math_Abs2(this.scaleY-1.0f)<bb_math.bb_math_Abs2(this.scaleX-1.0f)){
	this.scratchR=2;
}
if(this.scaleX>this.scaleY){
	this.scratchR=2;
}
if(this.scaleY>this.scaleX){
	this.scratchR=1;
}
if(this.scratchR==2){
	this.scaleX=this.scaleY;
	bb_.bb__jscrw=bb_graphics.bb_graphics_DeviceWidth()/this.scaleX;
	bb_.bb__jscrh=bb_graphics.bb_graphics_DeviceHeight()/this.scaleX;
}
if(this.scratchR==1){
	this.scaleY=this.scaleX;
	bb_.bb__jscrw=bb_graphics.bb_graphics_DeviceWidth()/this.scaleX;
	bb_.bb__jscrh=bb_graphics.bb_graphics_DeviceHeight()/this.scaleX;
}
this.orientation=1;
if(bb_.bb__jscrh>bb_.bb__jscrw){
	this.orientation=0;
}
if(this.spriteTop>0){
	this.loop1=0;
	// The bound spriteTop-15 visits every complete entry. The markers -3717, -3716 and -3715
	// choose rectangle, ellipse and line, which take size or end point from slots 4 and 5 and
	// ignore rotation. Images use rotation, frame and retinaScale, and any other negative kind is
	// skipped.
	while(this.loop1<=this.spriteTop-15){
		bb_graphics.bb_graphics_SetAlpha(this.sprites[this.loop1+7]);
		bb_graphics.bb_graphics_SetColor(this.sprites[this.loop1+10],this.sprites[this.loop1+11],this.sprites[this.loop1+12]);
		float kind=this.sprites[this.loop1];
		if(kind==-3717.0f){
			bb_graphics.bb_graphics_DrawRect(this.sprites[this.loop1+1]*this.scaleX,this.sprites[this.loop1+2]*this.scaleY,this.sprites[this.loop1+4]*this.scaleX,this.sprites[this.loop1+5]*this.scaleY);
		}else if(kind==-3716.0f){
			bb_graphics.bb_graphics_DrawEllipse(this.sprites[this.loop1+1]*this.scaleX,this.sprites[this.loop1+2]*this.scaleY,this.sprites[this.loop1+4]*this.scaleX,this.sprites[this.loop1+5]*this.scaleY);
		}else if(kind==-3715.0f){
			bb_graphics.bb_graphics_DrawLine(this.sprites[this.loop1+1]*this.scaleX,this.sprites[this.loop1+2]*this.scaleY,this.sprites[this.loop1+4]*this.scaleX,this.sprites[this.loop1+5]*this.scaleY);
		}else if(this.sprites[this.loop1]>-1){
			// An image entry whose slot was never loaded is skipped rather than drawn.
			if(this.images[(int)(this.sprites[this.loop1])]!=null){
				bb_graphics.bb_graphics_DrawImage2(this.images[(int)(this.sprites[this.loop1])],this.sprites[this.loop1+1]*this.scaleX,this.sprites[this.loop1+2]*this.scaleY,this.sprites[this.loop1+3],this.sprites[this.loop1+4]*this.scaleX*this.retinaScale,this.sprites[this.loop1+5]*this.scaleY*this.retinaScale,(int)(this.sprites[this.loop1+6]));
			}
		}
		this.loop1+=15;
	}
}
bb_graphics.bb_graphics_SetAlpha(0.5f);
bb_graphics.bb_graphics_SetColor(255.0f,255.0f,255.0f);
return 0;
}
int keyChar;
/**
 * With on=1 it enables the keyboard, sets bb__iCadeControls and drains any pending characters, so
 * earlier keystrokes are not read as iCade letters by m_OnUpdate. With on=0 it disables the
 * keyboard and clears all 20 virtual buttons so that none stays held. Any other value does
 * nothing.
 */
public int iCade(int on){
if(on==1){
	bb_input.bb_input_EnableKeyboard();
	bb_.bb__iCadeControls=1;
	do{
		this.keyChar=bb_input.bb_input_GetChar();
	}while (!(this.keyChar==0));
}
if(on==0){
	bb_input.bb_input_DisableKeyboard();
	bb_.bb__iCadeControls=0;
	this.loop1=0;
	while(this.loop1<=19){
		this.buttons[this.loop1]=0;
		this.loop1+=1;
	}
}
return 0;
}
/**
 * Writes the layout loadSave reads, each value followed by '|'. It writes 25 settings and their
 * index-weighted sum, 8 badge words and their plain sum, then for each game type 10 (top, last)
 * score pairs and their weighted sum. sum is reset after each block, so each checksum covers only
 * its own block. The string goes to bb_app_SaveState.
 */
public int saveState(){
String out="";
int sum=0;
this.loop1=0;
while(this.loop1<=24){
	out=out+String.valueOf(this.settings[this.loop1])+"|";
	sum+=(this.settings[this.loop1])*(this.loop1);
	this.loop1+=1;
}
out=out+String.valueOf(sum)+"|";
sum=0;
this.scratchW=0;
while(this.scratchW<=7){
	this.scratchV=0;
	this.scratchB=0;
	while(this.scratchB<=31){
		// Badge b of word w sets bit b. Bit 31 makes the word negative, which String.valueOf and
		// parseInt carry through unchanged. The int sums also wrap the same way in loadSave, so
		// the checksums still match.
		this.scratchV+=(this.badges[this.scratchW*32+this.scratchB]?1:0)<<this.scratchB;
		this.scratchB+=1;
	}
	out=out+String.valueOf(this.scratchV)+"|";
	sum+=this.scratchV;
	this.scratchW+=1;
}
out=out+String.valueOf(sum)+"|";
sum=0;
this.scratchG=0;
while(this.scratchG<=2){
	this.scratchH=0;
	while(this.scratchH<=9){
		out=out+String.valueOf(this.highScores[this.scratchG*10+this.scratchH])+"|";
		sum+=(this.highScores[this.scratchG*10+this.scratchH])*(this.scratchH+4);
		out=out+String.valueOf(this.highScores[(this.scratchG*10+this.scratchH)+30])+"|";
		sum+=(this.highScores[(this.scratchG*10+this.scratchH)+30])*(this.scratchG+this.scratchH+3);
		this.scratchH+=1;
	}
	out=out+String.valueOf(sum)+"|";
	sum=0;
	this.scratchG+=1;
}
if(bb_.bb__DebugMode==1){
	bb_std_lang.debugLog(out);
}
bb_app.bb_app_SaveState(out);
return 0;
}
/**
 * Turns iCade input off and sets the pause panel state, placing the panel mid-screen when a game
 * is running. It drops the update rate to 5 and saves.
 */
@Override
public int m_OnSuspend(){
this.iCade(0);
if(this.gameMode<10){
	this.paused=0;
	this.pausedMove=0;
	this.pausedIn=0;
}
if(this.gameMode>9){
	this.paused=1;
	this.pausedMove=1;
	this.pausedIn=(int)(bb_.bb__jscrh/2);
}
bb_app.bb_app_SetUpdateRate(5);
this.saveState();
return 0;
}
/**
 * Sets the same pause state as m_OnSuspend, so a running game comes back paused, and it returns to
 * 60 updates per second with iCade left off.
 */
@Override
public int m_OnResume(){
if(this.gameMode<10){
	this.paused=0;
	this.pausedMove=0;
	this.pausedIn=0;
}
if(this.gameMode>9){
	this.paused=1;
	this.pausedMove=1;
	this.pausedIn=(int)(bb_.bb__jscrh/2);
}
bb_app.bb_app_SetUpdateRate(60);
this.iCade(0);
return 0;
}
/**
 * Returns 1 while a control kind is active. Without iCade, each kind checks several key codes and
 * its buttons slot, plus a joystick test: kinds 0 and 8 use JoyY below -0.4 or above 0.4, kinds 3
 * and 5 use JoyX below -0.4 or above 0.4, and kind 99 uses joystick button 7 and slots 16 and 17.
 * Any kind not listed, such as 14 to 17, returns 0.
 */
public int playKey(int kind){
if(bb_.bb__iCadeControls==0){
	if(kind==0){
		// The negated AND of inactive tests is an OR, so any single active source returns 1.
		if(!(bb_input.bb_input_KeyDown(38)==0 && bb_input.bb_input_KeyDown(87)==0 && bb_input.bb_input_KeyDown(265)==0 && !(bb_input.bb_input_JoyY(0,0)<-0.4f) && this.buttons[0]==0)){
			return 1;
		}
		return 0;
	}else if(kind==3){
		if(!(bb_input.bb_input_KeyDown(37)==0 && bb_input.bb_input_KeyDown(65)==0 && bb_input.bb_input_KeyDown(264)==0 && !(bb_input.bb_input_JoyX(0,0)<-0.4f) && this.buttons[3]==0)){
			return 1;
		}
		return 0;
	}else if(kind==5){
		if(!(bb_input.bb_input_KeyDown(39)==0 && bb_input.bb_input_KeyDown(68)==0 && bb_input.bb_input_KeyDown(266)==0 && !(bb_input.bb_input_JoyX(0,0)>0.4f) && this.buttons[5]==0)){
			return 1;
		}
		return 0;
	}else if(kind==8){
		if(!(bb_input.bb_input_KeyDown(40)==0 && bb_input.bb_input_KeyDown(83)==0 && bb_input.bb_input_KeyDown(267)==0 && !(bb_input.bb_input_JoyY(0,0)>0.4f) && this.buttons[8]==0)){
			return 1;
		}
		return 0;
	}else if(kind==10){
		if(!(bb_input.bb_input_KeyDown(90)==0 && bb_input.bb_input_KeyDown(74)==0 && bb_input.bb_input_KeyDown(32)==0 && bb_input.bb_input_KeyDown(13)==0 && bb_input.bb_input_KeyDown(256)==0 && this.buttons[10]==0)){
			return 1;
		}
		return 0;
	}else if(kind==11){
		if(!(bb_input.bb_input_KeyDown(88)==0 && bb_input.bb_input_KeyDown(75)==0 && bb_input.bb_input_KeyDown(17)==0 && bb_input.bb_input_KeyDown(257)==0 && this.buttons[11]==0)){
			return 1;
		}
		return 0;
	}else if(kind==12){
		if(!(bb_input.bb_input_KeyDown(67)==0 && bb_input.bb_input_KeyDown(76)==0 && bb_input.bb_input_KeyDown(16)==0 && bb_input.bb_input_KeyDown(258)==0 && this.buttons[12]==0)){
			return 1;
		}
		return 0;
	}else if(kind==13){
		if(!(bb_input.bb_input_KeyDown(86)==0 && bb_input.bb_input_KeyDown(73)==0 && bb_input.bb_input_KeyDown(259)==0 && this.buttons[13]==0)){
			return 1;
		}
		return 0;
	}else if(kind==99){
		if(!(bb_input.bb_input_KeyDown(27)==0 && bb_input.bb_input_KeyDown(46)==0 && bb_input.bb_input_KeyDown(8)==0 && bb_input.bb_input_JoyDown(7,0)==0 && this.buttons[16]==0 && this.buttons[17]==0)){
			return 1;
		}
		return 0;
	}
}
// With iCade on, a shorter list of key codes is checked, and an unmatched kind falls through to
// return 0.
if(bb_.bb__iCadeControls==1){
	if(kind==0){
		if(bb_input.bb_input_KeyDown(38)!=0 || bb_input.bb_input_KeyDown(265)!=0 || bb_input.bb_input_JoyY(0,0)<-0.4f || this.buttons[0]!=0){
			return 1;
		}
	}else if(kind==3){
		if(bb_input.bb_input_KeyDown(37)!=0 || bb_input.bb_input_KeyDown(264)!=0 || bb_input.bb_input_JoyX(0,0)<-0.4f || this.buttons[3]!=0){
			return 1;
		}
	}else if(kind==5){
		if(bb_input.bb_input_KeyDown(39)!=0 || bb_input.bb_input_KeyDown(266)!=0 || bb_input.bb_input_JoyX(0,0)>0.4f || this.buttons[5]!=0){
			return 1;
		}
	}else if(kind==8){
		if(bb_input.bb_input_KeyDown(40)!=0 || bb_input.bb_input_KeyDown(267)!=0 || bb_input.bb_input_JoyY(0,0)>0.4f || this.buttons[8]!=0){
			return 1;
		}
	}else if(kind==10){
		if(bb_input.bb_input_KeyDown(32)!=0 || bb_input.bb_input_KeyDown(13)!=0 || bb_input.bb_input_KeyDown(256)!=0 || this.buttons[10]!=0){
			return 1;
		}
	}else if(kind==11){
		if(bb_input.bb_input_KeyDown(17)!=0 || bb_input.bb_input_KeyDown(257)!=0 || this.buttons[11]!=0){
			return 1;
		}
	}else if(kind==12){
		if(bb_input.bb_input_KeyDown(16)!=0 || bb_input.bb_input_KeyDown(258)!=0 || this.buttons[12]!=0){
			return 1;
		}
	}else if(kind==13){
		if(bb_input.bb_input_KeyDown(259)!=0 || this.buttons[13]!=0){
			return 1;
		}
	}else if(kind==99){
		if(bb_input.bb_input_KeyDown(27)!=0 || bb_input.bb_input_KeyDown(46)!=0 || bb_input.bb_input_KeyDown(8)!=0 || bb_input.bb_input_JoyDown(7,0)!=0 || this.buttons[16]!=0 || this.buttons[17]!=0){
			return 1;
		}
	}
}
return 0;
}
/**
 * Current draw state, copied into each queue entry by drawImage, drawRect and drawOval; resetDraw
 * restores scale 1, no rotation, white and opaque.
 */
float drawScaleX;
float drawScaleY;
float drawRot;
float drawR;
float drawG;
float drawB;
float drawA;
public int resetDraw(){
this.drawScaleX=1.0f;
this.drawScaleY=1.0f;
this.drawRot=0.0f;
this.drawR=255.0f;
this.drawG=255.0f;
this.drawB=255.0f;
this.drawA=1.0f;
return 0;
}
// -3717 marks an argument as "not given" here and in the other draw helpers.
public int clearScreen2d(float r,float g,float b,float a){
// Starts a new frame: it sets the clear colour only when r is given, resets the draw state and
// empties the queue. It must be the first draw call of an update, or entries queued earlier in
// that update are discarded.
if(r>-3717){
	this.clsR=r;
	this.clsG=g;
	this.clsB=b;
	this.clsA=a;
}
this.resetDraw();
this.spriteTop=0;
return 0;
}
/**
 * Sets both scales to sx, then sy overrides the vertical scale unless it is -3717; callers pass
 * -3717 for a uniform scale.
 */
public int setSize(float sx,float sy){
this.drawScaleX=sx;
this.drawScaleY=sx;
if(sy>-3717){
	this.drawScaleY=sy;
}
return 0;
}
/**
 * Appends an image entry with the current scale, rotation, alpha and colour; slots 8 and 9 keep
 * whatever they held. Entries start only below 37485, so at most 2499 fit, and later draws are
 * dropped without error. The frame is stored as a float and cast to int at render time.
 */
public int drawImage(int fimg,float x,float y,float frame){
if(this.spriteTop<37485){
	this.sprites[this.spriteTop]=fimg;
	this.sprites[this.spriteTop+1]=x;
	this.sprites[this.spriteTop+2]=y;
	this.sprites[this.spriteTop+6]=frame;
	this.sprites[this.spriteTop+4]=this.drawScaleX;
	this.sprites[this.spriteTop+5]=this.drawScaleY;
	this.sprites[this.spriteTop+3]=this.drawRot;
	this.sprites[this.spriteTop+7]=this.drawA;
	this.sprites[this.spriteTop+10]=this.drawR;
	this.sprites[this.spriteTop+11]=this.drawG;
	this.sprites[this.spriteTop+12]=this.drawB;
	this.spriteTop+=15;
}
return 0;
}
public int setAlpha(float a){
this.drawA=a;
return 0;
}
/**
 * Colour values use the 0 to 255 scale. Alpha changes only when a is not -3717, so setColor with
 * -3717 keeps the alpha set earlier.
 */
public int setColor(float r,float g,float b,float a){
this.drawR=r;
this.drawG=g;
this.drawB=b;
if(a>-3717){
	this.drawA=a;
}
return 0;
}
/**
 * Rectangle entries keep width and height in slots 4 and 5. m_OnRender scales these by scaleX and
 * scaleY but not by retinaScale, and the rotation stored in slot 3 is not applied to shapes.
 */
public int drawRect(float x,float y,float w,float h){
if(this.spriteTop<37485){
	this.sprites[this.spriteTop]=-3717.0f;
	this.sprites[this.spriteTop+1]=x;
	this.sprites[this.spriteTop+2]=y;
	this.sprites[this.spriteTop+6]=0.0f;
	this.sprites[this.spriteTop+4]=w;
	this.sprites[this.spriteTop+5]=h;
	this.sprites[this.spriteTop+3]=this.drawRot;
	this.sprites[this.spriteTop+7]=this.drawA;
	this.sprites[this.spriteTop+10]=this.drawR;
	this.sprites[this.spriteTop+11]=this.drawG;
	this.sprites[this.spriteTop+12]=this.drawB;
	this.spriteTop+=15;
}
return 0;
}
int scratchO;
/**
 * Up to 10 touch points in logical units; m_OnUpdate sets absent points to -3717, far off screen.
 */
int[] touchDown=new int[10];
int[] touchX=new int[10];
int[] touchY=new int[10];
/**
 * 1 when the mouse button or any touch is down in this update.
 */
int mouseAny;
/**
 * Draws the image and returns 1 if any touch point lies inside its box while something is pressed.
 * The box is the frame size from imageDims times retinaScale times the current draw scale, centred
 * on x,y. Example: image 97, loaded 32x32 at retina 2, stores 64x64; times 0.5 and scale 2 this
 * gives a 64-unit box reaching 32 units each side. Callers pair it with mouseLatch so a held press
 * acts once.
 */
public int button(int fimg,float x,float y,int frame){
this.drawImage(fimg,x,y,frame);
this.scratchO=0;
this.loop1=0;
while(this.loop1<=9){
	if(this.touchX[this.loop1]>x-(this.imageDims[fimg*3])*this.retinaScale*this.drawScaleX*0.5f && this.touchX[this.loop1]<(this.imageDims[fimg*3])*this.retinaScale*this.drawScaleX*0.5f+x && this.touchY[this.loop1]>y-(this.imageDims[(fimg*3)+1])*this.retinaScale*this.drawScaleY*0.5f && this.touchY[this.loop1]<(this.imageDims[(fimg*3)+1])*this.retinaScale*this.drawScaleY*0.5f+y  && this.mouseAny>0){
		this.scratchO=1;
	}
	this.loop1+=1;
}
return this.scratchO;
}
bb_audio_Sound[] sounds=new bb_audio_Sound[100];
int lastChannel;
/**
 * Plays only when settings[5] is 1 or 2. lastChannel cycles 1, 2 up to 23 and then 0, so at most
 * 24 effects overlap; each channel is stopped before reuse, which cuts the oldest sound. Pitch
 * sets the channel rate, and volume and pan are applied after the sound starts.
 */
public int playSfx(int sound,float pitch,float vol,float pan){
if(this.settings[5]==1 || this.settings[5]==2){
	this.lastChannel=(this.lastChannel+1)%24;
	if(this.lastChannel<0){
		this.lastChannel=0;
	}
	if(this.lastChannel>31){
		this.lastChannel=0;
	}
	bb_audio.bb_audio_StopChannel(this.chans[this.lastChannel]);
	bb_audio.bb_audio_PlaySound(this.sounds[sound],this.chans[this.lastChannel],0);
	bb_audio.bb_audio_SetChannelRate(this.chans[this.lastChannel],pitch);
	bb_audio.bb_audio_SetChannelVolume(this.chans[this.lastChannel],vol);
	bb_audio.bb_audio_SetChannelPan(this.chans[this.lastChannel],pan);
}
return 0;
}
/**
 * Prefixes digits+1 copies of fill, appends the number and keeps the last digits characters.
 * Example: value 7, digits 2 and fill "0" give "000"+"7" = "0007", sliced to "07". Longer values
 * lose their leading digits, so 123 with 2 digits gives "23". It resets loop1.
 */
public String padNumber(int value,int digits,String fill){
String outText=fill;
this.loop1=1;
while(this.loop1<=digits){
	outText+=fill;
	this.loop1+=1;
}
outText+=String.valueOf(value);
return bb_std_lang.slice(outText,-digits);
}
// A literal backslash followed by 'n' in the text starts a new line.
public int drawText(float x,float y,String text,float charScale,float lineScale){
int lines=0;
float lineShift=lineScale-1.0f;
float leftX=x+(float)Math.sin((-this.drawRot-90.0f)*bb_std_lang.D2R)*(this.imageDims[fontImage*3]*this.drawScaleX*(text.length()-1))*(charScale/2);
float leftY=y-(float)Math.cos((-this.drawRot-90.0f)*bb_std_lang.D2R)*(this.imageDims[fontImage*3]*this.drawScaleX*(text.length()-1))*(charScale/2);
float penX=leftX+(float)Math.sin(-this.drawRot*bb_std_lang.D2R)*((this.imageDims[(fontImage*3)+1]*this.drawScaleY)*(lineShift/2));
float penY=leftY-(float)Math.cos(-this.drawRot*bb_std_lang.D2R)*((this.imageDims[(fontImage*3)+1]*this.drawScaleY)*(lineShift/2));
float startX=penX;
float startY=penY;
int ci=0;
while(ci<=text.length()-1){
	int charCode=text.charAt(ci)-32;
	// A backslash-n pair uses both characters: ci skips the n, charCode -32 suppresses both
	// drawing and advancing, and the pen returns to the line start moved down lines times the line
	// height.
	if(text.charAt(ci)==92 && text.charAt(ci+1)==110){
		ci+=1;
		charCode=-32;
		lines+=1;
		penX=startX+(float)Math.sin((-this.drawRot+180.0f)*bb_std_lang.D2R)*(this.imageDims[(fontImage*3)+1]*this.drawScaleY*lines);
		penY=startY-(float)Math.cos((-this.drawRot+180.0f)*bb_std_lang.D2R)*(this.imageDims[(fontImage*3)+1]*this.drawScaleY*lines);
	}
	// The character code minus 32 picks the font frame, so a space, giving 0, and any code outside
	// 1 to 127 draws nothing.
	if(charCode>0 && charCode<128){
		this.drawImage(this.fontImage,penX,penY,charCode);
	}
	// Only the newline case produces -32, so every other character advances the pen, whether or
	// not it was drawn.
	if(charCode>-32){
		penX+=(float)Math.sin((-this.drawRot+90.0f)*bb_std_lang.D2R)*(this.imageDims[fontImage*3]*this.drawScaleX);
		penY-=(float)Math.cos((-this.drawRot+90.0f)*bb_std_lang.D2R)*(this.imageDims[fontImage*3]*this.drawScaleX);
	}
	ci+=1;
}
return 0;
}
int scratchQ;
/**
 * badgesScroll eases toward badgesAimScroll in badgesBox.
 */
float badgesScroll;
float badgesAimScroll;
/**
 * creditsOn and badgesOn are overlay flags; while either is set, the menu's game and score
 * controls are blocked.
 */
int creditsOn;
int badgesOn;
float barWide;
int scratchT;
/**
 * Builds the main menu frame: animated title art, a side panel with top and last scores for the
 * chosen gameType, the sound toggle and three gameType buttons laid out by orientation. It also
 * handles keyboard selection, the iCade toggle and a logo button that opens the credits. Picking a
 * type or pressing an action key sets gameMode 11, so the next update runs loadGame. Touch actions
 * check mouseLatch and key actions keyLatch, so a held input acts once.
 */
public int mainMenu(){
this.clearScreen2d(0.0f,0.0f,80.0f,1.0f);
if(this.menuIn<0){
	// The int cast truncates toward zero, so -32 becomes (int)-31.75 = -31. menuIn therefore rises
	// by 1 per update and reaches 0 after 32 updates, bringing every offset term to rest.
	this.menuIn=(int)(this.menuIn+0.25f);
}
this.barWide=140.0f;
// The call needs both latches clear, so the back press that closed credits or badges in
// m_OnUpdate, which sets both latches, does not also reach this line.
if(this.keyLatch==0 && this.mouseLatch==0 && this.playKey(99)!=0){
	bb_std_lang.error("");
}
this.resetDraw();
this.setSize(3.0f,-3717);
this.drawImage(99,bb_.bb__jscrw/2.0f,bb_.bb__jscrh/2.0f+this.menuIn*16,0.0f);
this.setSize(2.0f,-3717);
this.setAlpha(1.0f);
this.drawImage(99,bb_.bb__jscrw*0.4f+this.menuIn*20,bb_.bb__jscrh*0.5f,2.0f);
this.setSize(3.0f,-3717);
this.setAlpha(1.0f);
this.drawImage(99,bb_.bb__jscrw/2.0f,bb_.bb__jscrh*0.5f-this.menuIn*24,1.0f);
this.setSize(1.0f,-3717);
this.drawImage(98,bb_.bb__jscrw*0.4f,bb_.bb__jscrh*0.2f+this.menuIn*12,0.0f);
this.setColor(0.0f,0.0f,0.0f,0.4f);
this.drawRect(bb_.bb__jscrw-this.barWide-this.menuIn*4,0.0f,this.barWide,bb_.bb__jscrh);
this.resetDraw();
this.setSize(2.0f,-3717);
this.setColor(50.0f,250.0f,50.0f,1.0f);
// Icon frame 4 shows sound on and frame 5 shows settings[5] 0.
this.scratchS=4;
if(this.settings[5]==0){
	this.scratchS=5;
}
this.scratchX=this.menuIn*4+32;
this.scratchY=(int)(bb_.bb__jscrh/2.0f);
if(this.orientation==0){
	this.scratchX=(int)(bb_.bb__jscrw/2.0f);
	this.scratchY=this.menuIn*4+32;
}
// With music, settings[5] cycles through 0 to 3; without music, it toggles between 0 and 1. Modes
// 1 and 2 allow sound effects in playSfx, and modes 1 and 3 allow music in m_OnUpdate.
if(this.button(97,this.scratchX,this.scratchY,this.scratchS)!=0 && this.mouseLatch==0){
	if(bb_.bb__HasMusic==1){
		this.settings[5]=(this.settings[5]+1)%4;
	}
	if(bb_.bb__HasMusic==0){
		this.settings[5]=1-this.settings[5];
		if(this.settings[5]<0 || this.settings[5]>1){
			this.settings[5]=0;
		}
	}
	this.mouseLatch=1;
	this.playSfx(98,1.0f,0.5f,0.0f);
}
if(this.settings[5]>0 && this.settings[5]<4 && bb_.bb__HasMusic==1){
	this.setSize(1.5f,-3717);
	this.setColor(180.0f,255.0f,255.0f,1.0f);
	this.drawImage(97,this.scratchX+20,this.scratchY,this.settings[5]+7);
}
this.setColor(255.0f,255.0f,255.0f,0.75f);
this.setSize(1.0f,-3717);
this.setColor(255.0f,200.0f,100.0f,1.0f);
this.setSize(1.5f,-3717);
// scratchL is the number of score rows that fit: the free height jscrh/2-90 divided by the scaled
// line height, limited to 1 to 10. Example: jscrh 320 gives 70, and a font height of 10 at scale
// 1.5 gives 15, so 70/15 = 4 rows titled Top 4.
this.scratchG=(this.gameType-1)*10;
this.scratchT=(int)(this.imageDims[(fontImage*3)+1]*this.drawScaleY);
this.scratchS=(int)(bb_.bb__jscrh-90-bb_.bb__jscrh/2.0f);
this.scratchL=this.scratchS/this.scratchT;
if(this.scratchL<1){
	this.scratchL=1;
}
if(this.scratchL>10){
	this.scratchL=10;
}
String topText="Top "+String.valueOf(this.scratchL);
if(this.scratchL==1){
	topText="Highscore";
}
this.scratchM=0;
while(this.scratchM<=this.scratchL-1){
	// The two-character backslash-n is drawText's line break, and padNumber right-aligns each
	// score in 11 characters.
	topText=topText+"\\n"+this.padNumber(this.highScores[this.scratchG+this.scratchM],11," ");
	this.scratchM+=1;
}
if(this.creditsOn==0 && this.badgesOn==0){
	this.drawText(20.0f+(bb_.bb__jscrw-this.barWide-this.menuIn*4),60.0f,topText,0.0f,0.0f);
}
this.setColor(200.0f,255.0f,100.0f,1.0f);
this.setSize(1.5f,-3717);
// Adding 30 moves to the last-scores block for the same gameType.
this.scratchG+=30;
topText="Last "+String.valueOf(this.scratchL);
if(this.scratchL==1){
	topText="Last";
}
this.scratchM=0;
while(this.scratchM<=this.scratchL-1){
	topText=topText+"\\n"+this.padNumber(this.highScores[this.scratchG+this.scratchM],11," ");
	this.scratchM+=1;
}
if(this.creditsOn==0 && this.badgesOn==0){
	this.drawText(20.0f+(bb_.bb__jscrw-this.barWide-this.menuIn*4),20.0f+(bb_.bb__jscrh/2.0f),topText,0.0f,0.0f);
}
if(this.orientation==1){
	this.resetDraw();
	this.setSize(1.5f,-3717);
	this.setAlpha(1.0f);
	if(this.button(95,bb_.bb__jscrw*0.2f,bb_.bb__jscrh*0.7f-this.menuIn*8,0)!=0 && this.mouseLatch==0 && this.creditsOn==0 && this.badgesOn==0){
		this.gameMode=11;
		this.mouseLatch=1;
		this.keyLatch=1;
		this.gameType=1;
		this.playSfx(98,1.0f,0.5f,0.0f);
	}
	if(this.gameType==1){
		this.setAlpha(0.75f);
		this.drawImage(95,bb_.bb__jscrw*0.2f,bb_.bb__jscrh*0.7f-this.menuIn*8,15.0f);
	}
	this.setAlpha(1.0f);
	if(this.button(95,bb_.bb__jscrw*0.4f,bb_.bb__jscrh*0.7f-this.menuIn*12,1)!=0 && this.mouseLatch==0 && this.creditsOn==0 && this.badgesOn==0){
		this.gameMode=11;
		this.mouseLatch=1;
		this.keyLatch=1;
		this.gameType=2;
		this.playSfx(98,1.0f,0.5f,0.0f);
	}
	if(this.gameType==2){
		this.setAlpha(0.75f);
		this.drawImage(95,bb_.bb__jscrw*0.4f,bb_.bb__jscrh*0.7f-this.menuIn*12,15.0f);
	}
	this.setAlpha(1.0f);
	if(this.button(95,bb_.bb__jscrw*0.6f,bb_.bb__jscrh*0.7f-this.menuIn*10,2)!=0 && this.mouseLatch==0 && this.creditsOn==0 && this.badgesOn==0){
		this.gameMode=11;
		this.mouseLatch=1;
		this.keyLatch=1;
		this.gameType=3;
		this.playSfx(98,1.0f,0.5f,0.0f);
	}
	if(this.gameType==3){
		this.setAlpha(0.75f);
		this.drawImage(95,bb_.bb__jscrw*0.6f,bb_.bb__jscrh*0.7f-this.menuIn*10,15.0f);
	}
	this.resetDraw();
}
if(this.orientation==0){
	this.resetDraw();
	this.setSize(1.5f,-3717);
	this.setAlpha(1.0f);
	if(this.button(95,bb_.bb__jscrw*0.3f-this.menuIn*8,bb_.bb__jscrh*0.45f,0)!=0 && this.mouseLatch==0 && this.creditsOn==0 && this.badgesOn==0){
		this.gameMode=11;
		this.mouseLatch=1;
		this.keyLatch=1;
		this.gameType=1;
		this.playSfx(98,1.0f,0.5f,0.0f);
	}
	if(this.gameType==1){
		this.setAlpha(0.75f);
		this.drawImage(95,bb_.bb__jscrw*0.3f-this.menuIn*8,bb_.bb__jscrh*0.45f,15.0f);
	}
	this.setAlpha(1.0f);
	if(this.button(95,bb_.bb__jscrw*0.3f,bb_.bb__jscrh*0.65f-this.menuIn*12,1)!=0 && this.mouseLatch==0 && this.creditsOn==0 && this.badgesOn==0){
		this.gameMode=11;
		this.mouseLatch=1;
		this.keyLatch=1;
		this.gameType=2;
		this.playSfx(98,1.0f,0.5f,0.0f);
	}
	if(this.gameType==2){
		this.setAlpha(0.75f);
		this.drawImage(95,bb_.bb__jscrw*0.3f,bb_.bb__jscrh*0.65f-this.menuIn*12,15.0f);
	}
	this.setAlpha(1.0f);
	if(this.button(95,bb_.bb__jscrw*0.3f+this.menuIn*8,bb_.bb__jscrh*0.85f,2)!=0 && this.mouseLatch==0 && this.creditsOn==0 && this.badgesOn==0){
		this.gameMode=11;
		this.mouseLatch=1;
		this.keyLatch=1;
		this.gameType=3;
		this.playSfx(98,1.0f,0.5f,0.0f);
	}
	if(this.gameType==3){
		this.setAlpha(0.75f);
		this.drawImage(95,bb_.bb__jscrw*0.3f+this.menuIn*8,bb_.bb__jscrh*0.85f,15.0f);
	}
	this.resetDraw();
}
// Kinds 0 and 3 lower gameType and kinds 8 and 5 raise it; the guards keep it within 1 to 3.
if((this.playKey(0)!=0 || this.playKey(3)!=0) && this.gameType>1 && this.keyLatch==0 && this.creditsOn==0 && this.badgesOn==0){
	this.keyLatch=1;
	this.gameType-=1;
	this.playSfx(98,0.8f,0.5f,0.0f);
}
if((this.playKey(8)!=0 || this.playKey(5)!=0) && this.gameType<3 && this.keyLatch==0 && this.creditsOn==0 && this.badgesOn==0){
	this.keyLatch=1;
	this.gameType+=1;
	this.playSfx(98,1.2f,0.5f,0.0f);
}
// Any action kind starts a game of the gameType currently selected.
if((this.playKey(10)!=0 || this.playKey(11)!=0 || this.playKey(12)!=0 || this.playKey(13)!=0 || this.playKey(14)!=0 || this.playKey(15)!=0 || this.playKey(16)!=0 || this.playKey(17)!=0) && this.keyLatch==0 && this.creditsOn==0 && this.badgesOn==0){
	this.gameMode=11;
	this.mouseLatch=1;
	this.keyLatch=1;
	this.playSfx(98,1.0f,0.5f,0.0f);
}
this.resetDraw();
// The frame is bb__iCadeControls, so the icon shows the current mode; each press flips the mode
// through iCade.
if(this.button(92,bb_.bb__jscrw-38.0f,this.menuIn*4+38,bb_.bb__iCadeControls)!=0  && this.creditsOn==0 && this.badgesOn==0){
	if(this.mouseLatch==0 && bb_.bb__iCadeControls==0){
		this.mouseLatch=1;
		this.iCade(1);
		this.playSfx(99,1.0f,1.0f,0.0f);
	}
	if(this.mouseLatch==0 && bb_.bb__iCadeControls==1){
		this.mouseLatch=1;
		this.iCade(0);
		this.playSfx(99,1.0f,1.0f,0.0f);
	}
}
this.setSize(0.5f,-3717);
// The half-size logo opens the credits, and creditsIn then grows in m_OnUpdate to animate
// creditBox in.
if(this.button(93,bb_.bb__jscrw-70.0f,bb_.bb__jscrh-40.0f-this.menuIn*4,0)!=0 && this.mouseLatch==0 && this.creditsOn==0 && this.badgesOn==0){
	this.mouseLatch=1;
	this.playSfx(99,1.0f,1.0f,0.0f);
	this.creditsOn=1;
}
return 0;
}
// Score posting hook; empty in this build.
public int gcPostScore(int mode,int value){
return 0;
}
// Badge reporting hook; empty in this build.
public int gcBadges(){
return 0;
}
/**
 * Records the finished game's score. It finds the first rank whose top score it beats, shifts the
 * lower ranks down and inserts it, then reports the best score through gcPostScore. It always
 * shifts the last-scores list to put this score first, then saves. A tie does not beat an entry.
 * Example: tops of 500, 300 and 100 with a score of 300 give index 2, so 100 moves down and the
 * new 300 sits below the old one.
 */
public int loadMenu(){
this.scratchG=(this.gameType-1)*10;
this.scratchU=-1;
this.loop1=0;
while(this.loop1<=9){
	if(this.score>this.highScores[this.scratchG+this.loop1] && this.scratchU==-1){
		this.scratchU=this.loop1;
	}
	this.loop1+=1;
}
if(this.scratchU>-1){
	this.loop1=9;
	while(this.loop1>=this.scratchU+1){
		this.highScores[this.scratchG+this.loop1]=this.highScores[this.scratchG+(this.loop1-1)];
		this.loop1-=1;
	}
	this.highScores[this.scratchG+this.scratchU]=this.score;
}
this.gcPostScore(this.gameType,this.highScores[this.scratchG]);
this.gcBadges();
this.scratchG+=30;
this.loop1=9;
while(this.loop1>=1){
	this.highScores[this.scratchG+this.loop1]=this.highScores[this.scratchG+(this.loop1-1)];
	this.loop1-=1;
}
this.highScores[this.scratchG]=this.score;
this.saveState();
return 0;
}
/**
 * Works like drawRect but with the -3716 marker; m_OnRender passes x, y, w and h to DrawEllipse
 * scaled to device pixels.
 */
public int drawOval(float x,float y,float w,float h){
if(this.spriteTop<37485){
	this.sprites[this.spriteTop]=-3716.0f;
	this.sprites[this.spriteTop+1]=x;
	this.sprites[this.spriteTop+2]=y;
	this.sprites[this.spriteTop+6]=0.0f;
	this.sprites[this.spriteTop+4]=w;
	this.sprites[this.spriteTop+5]=h;
	this.sprites[this.spriteTop+3]=this.drawRot;
	this.sprites[this.spriteTop+7]=this.drawA;
	this.sprites[this.spriteTop+10]=this.drawR;
	this.sprites[this.spriteTop+11]=this.drawG;
	this.sprites[this.spriteTop+12]=this.drawB;
	this.spriteTop+=15;
}
return 0;
}
/**
 * Angle in degrees for the spinner, advanced by 16 on each waitScreen call.
 */
int waitTick;
/**
 * Draws the loading or start screen: a disc, a band and the logo, sized from the shorter screen
 * side. Mode 1 adds two trails of 11 dots, half a turn apart, that orbit as waitTick grows, with
 * alpha rising from 0 to 1 along each trail. Mode 0 shows the start prompt and waits for a click
 * in the central half of the screen.
 */
public int waitScreen(int mode){
this.clearScreen2d(40.0f,40.0f,80.0f,1.0f);
this.scratchU=(int)(bb_.bb__jscrw);
if(bb_.bb__jscrh<bb_.bb__jscrw){
	this.scratchU=(int)(bb_.bb__jscrh);
}
this.waitTick+=16;
if(mode==1){
	this.loop1=0;
	while(this.loop1<=10){
		this.setColor(250.0f,250.0f,250.0f,this.loop1/10.0f);
		this.drawOval(bb_.bb__jscrw*0.5f+(float)Math.sin((this.waitTick+180+this.loop1*16)*bb_std_lang.D2R)*this.scratchU*0.25f,bb_.bb__jscrh*0.5f-(float)Math.cos((this.waitTick+180+this.loop1*16)*bb_std_lang.D2R)*this.scratchU*0.25f,8.0f,8.0f);
		this.loop1+=1;
	}
}
this.setColor(255.0f,255.0f,0.0f,0.8f);
this.drawOval(bb_.bb__jscrw*0.5f,bb_.bb__jscrh*0.5f,this.scratchU*0.3f,this.scratchU*0.3f);
this.setColor(250.0f,160.0f,60.0f,0.7f);
this.drawRect(0.0f,bb_.bb__jscrh*0.4f,bb_.bb__jscrw,bb_.bb__jscrh*0.2f);
this.resetDraw();
this.drawImage(93,bb_.bb__jscrw*0.5f,bb_.bb__jscrh*0.48f,0.0f);
if(mode==1){
	this.loop1=0;
	while(this.loop1<=10){
		this.setColor(50.0f,50.0f,50.0f,this.loop1/10.0f);
		this.drawOval(bb_.bb__jscrw*0.5f+(float)Math.sin((this.waitTick+this.loop1*16)*bb_std_lang.D2R)*this.scratchU*0.25f,bb_.bb__jscrh*0.5f-(float)Math.cos((this.waitTick+this.loop1*16)*bb_std_lang.D2R)*this.scratchU*0.25f,8.0f,8.0f);
		this.loop1+=1;
	}
}
if(mode==0){
	this.setSize(1.0f,-3717);
	this.setColor(0.0f,0.0f,0.0f,0.2f);
	this.drawOval(bb_.bb__jscrw*0.5f,bb_.bb__jscrh*0.7f,136.0f,24.0f);
	this.drawOval(bb_.bb__jscrw*0.5f,bb_.bb__jscrh*0.7f,132.0f,20.0f);
	this.drawOval(bb_.bb__jscrw*0.5f,bb_.bb__jscrh*0.7f,128.0f,16.0f);
	this.setSize(2.0f,-3717);
	this.setColor(255.0f,255.0f,255.0f,1.0f);
	this.drawText(bb_.bb__jscrw*0.5f,bb_.bb__jscrh*0.7f," Click to Start",1.0f,0.8f);
}
// mouseLatch is set so that the starting click does not also press a menu button.
if(mode==0 && this.mouseHit>0){
	if(this.mouseX>bb_.bb__jscrw*0.25f && this.mouseY>bb_.bb__jscrh*0.25f && this.mouseX<bb_.bb__jscrw*0.75f && this.mouseY<bb_.bb__jscrh*0.75f){
		this.mouseLatch=1;
		this.gameMode=1;
		// reloadDisplay sets loaderStep to 1, so the assets reload before the menu appears.
		this.reloadDisplay();
		bb_app.bb_app_SetUpdateRate(60);
	}
}
return 0;
}
/**
 * Returns an integer from low to high inclusive by flooring Rnd2(low, high+0.99). Example:
 * randRange(1,3) floors a value in [1, 3.99) to 1, 2 or 3.
 */
public int randRange(float low,float high){
return (int)Math.floor(bb_random.bb_random_Rnd2(low,0.99f+high));
}
/**
 * Shared loop counter; checkCell reads it as the current bullet index, and myPlace leaves its
 * result in it.
 */
int loop1;
/**
 * Callers pass angles in the convention of the sin and -cos positions in runGame, where 0 points
 * up the screen and 90 points right; drawText undoes the negation when it lays out glyphs.
 */
public int setRot(float rot){
this.drawRot=-rot;
return 0;
}
/**
 * spawnTogether caps how many live cells still allow a spawn, spawnMany counts the spawns left
 * this round, and roundTick counts down from 120 at the start of a round.
 */
int spawnTogether;
int spawnMany;
int roundTick;
/**
 * levLow and levMax bound the random cell types spawned; health starts at 300.
 */
int levLow;
int levMax;
int gameTick;
int health;
public static int whichWayDoIGo(float imAt,float wantToGo,int botLimit,int topLimit){
// Returns the signed shortest turn from imAt to wantToGo on a range that wraps from topLimit back
// to botLimit. Negative means turn down and positive means turn up. Example on 0..359: imAt 350,
// wantToGo 10 gives (10-350)%360 = -340, which becomes 20 after adding 360, so the result is +20.
// The reverse, imAt 10 and wantToGo 350, gives 340, which is past the halfway mark of 179, so the
// result is -(360-340) = -20.
float span=topLimit-botLimit+1;
float from=imAt%span;
float to=wantToGo%span;
float difference=(((to<0)?to+span:to)-((from<0)?from+span:from))%span;
if(difference<0){
	difference+=span;
}
// For the 0 to 359 range runGame uses, botLimit adds nothing, and the halfway mark is 359/2 = 179
// by integer division.
difference+=botLimit;
int outDir=(int)(difference);
if(difference>(topLimit-botLimit)/2+botLimit){
	outDir=(int)-(span-difference);
}
return outDir;
}
/**
 * Playfield size in cells, set to 40 by loadGame; the loops run 0 to gridW inclusive, so each side
 * has 41 cells.
 */
int gridW;
int gridH;
int wasMany;
/**
 * Start indices of the current cell and its four neighbours in grid, or -1 at an edge.
 */
int cellId;
int cellUp;
int cellDown;
int cellLeft;
int cellRight;
// 10 ints per cell on an 80-wide grid: type, growth, spread counter.
int[] grid=new int[64000];
// 10 floats per bullet: type, x, y, dx, dy, angle, -, -, grace ticks.
float[] bullets=new float[2048];
/**
 * shot counts updates while the press is held. A bullet fires when shot passes shotTick/6, and
 * shotTick grows with each shot. The first six shots fire on consecutive updates, then shotTick 6
 * to 11 needs 2 updates per shot. Releasing resets both.
 */
int shot;
int shotTick;
/**
 * Degrees, turned 4 per update toward aimAngle.
 */
int playerAngle;
float aimAngle;
/**
 * Takes the highest-numbered free slot among 0 to 200, where type 0 marks a free slot; if none is
 * free, the shot is dropped. The bullet starts on the ring of radius gridW*4*zoom around the
 * screen centre and moves inward at 8 units per update, because its velocity is the negated
 * outward direction. Slot 8 gives it 10 updates of grace before it can hit the player.
 */
public int fire(float angle,int type,float zoom){
int freeSlot=-1;
int slot=0;
while(slot<=200){
	if(this.bullets[slot*10]==0){
		freeSlot=slot;
	}
	slot+=1;
}
if(freeSlot>-1){
	this.bullets[freeSlot*10]=type;
	this.bullets[freeSlot*10+1]=bb_.bb__jscrw/2.0f+(float)Math.sin(bb_std_lang.D2R*angle)*((this.gridW*4)*zoom);
	this.bullets[freeSlot*10+2]=bb_.bb__jscrh/2.0f-(float)Math.cos(bb_std_lang.D2R*angle)*((this.gridW*4)*zoom);
	this.bullets[freeSlot*10+3]=-(float)Math.sin(bb_std_lang.D2R*angle)*8.0f;
	this.bullets[freeSlot*10+4]=(float)Math.cos(bb_std_lang.D2R*angle)*8.0f;
	this.bullets[freeSlot*10+5]=angle;
	this.bullets[freeSlot*10+8]=10.0f;
}
return 0;
}
int playerX;
float playerY;
/**
 * 10 floats per particle: frame+1 (0 marks free), x, y, dx, dy, angle, spin and alpha.
 */
float[] particles=new float[1024];
/**
 * Maps t to a colour that cycles every 72 units, at 5 degrees per unit, and keeps the current
 * alpha. Example: t 0 gives (125, 0, 250).
 */
public int setRainbow(float t){
this.setColor((float)Math.sin(t*5.0f*bb_std_lang.D2R)*125.0f+125.0f,125.0f-(float)Math.cos(t*5.0f*bb_std_lang.D2R)*125.0f,(float)Math.cos(t*5.0f*bb_std_lang.D2R)*125.0f+125.0f,-3717);
return 0;
}
/**
 * Uses the highest free slot among 0 to 100. It sets a random frame value of 1 to 5 (drawn as
 * frame 0 to 4), velocity and spin within ±8 and ±6, a random angle and alpha 1. runGame lowers
 * alpha by 0.05 per update, so a particle lasts about 20 updates. When no slot is free, nothing
 * spawns.
 */
public int spawnParticle(float x,float y){
int freeSlot=-1;
int slot=0;
while(slot<=100){
	if(this.particles[slot*10]==0){
		freeSlot=slot*10;
	}
	slot+=1;
}
if(freeSlot>-1){
	this.particles[freeSlot]=this.randRange(1.0f,5.0f);
	this.particles[freeSlot+1]=x;
	this.particles[freeSlot+2]=y;
	this.particles[freeSlot+3]=bb_random.bb_random_Rnd2(-8,8);
	this.particles[freeSlot+4]=bb_random.bb_random_Rnd2(-8,8);
	this.particles[freeSlot+5]=bb_random.bb_random_Rnd3(360);
	this.particles[freeSlot+6]=bb_random.bb_random_Rnd2(-6,6);
	this.particles[freeSlot+7]=1.0f;
}
return 0;
}
int scratchD;
int randCount;
int randIndex;
// Hits the cell at (cx,cy) with the bullet at index loop1.
public int checkCell(int cx,int cy,int adx,int ady){
// Acts only while this bullet has hit fewer than 3 cells this update and the cell is within 0 to
// gridW and holds a type. Each hit takes 50 from growth, or 35 for type 2, 100 for type 3 and 42
// for type 5, and adds the type to score. Growth tops out at 79, so a full type 1 cell needs 2
// hits, type 2 needs 3 and type 3 needs 1.
if(this.scratchD<3 && cx> -1 && cx<this.gridW+1 && cy> -1 && cy<this.gridH+1 && this.grid[(cy*80+cx)*10]>0){
	this.scratchH=50;
	this.scratchR=0;
	if(this.grid[(cy*80+cx)*10]==2){
		this.scratchH=35;
	}
	if(this.grid[(cy*80+cx)*10]==3){
		this.scratchH=100;
	}
	if(this.grid[(cy*80+cx)*10]==5){
		this.scratchH=42;
	}
	if(this.grid[(cy*80+cx)*10]==6){
		this.scratchR=1;
	}
	this.score+=this.grid[(cy*80+cx)*10];
	this.playSfx(this.randRange(1.0f,8.0f),bb_random.bb_random_Rnd2(0.8f,1.2f),1.0f,0.0f);
	this.randCount=this.randRange(0.0f,4.0f);
	this.randIndex=1;
	while(this.randIndex<=this.randCount){
		this.spawnParticle(adx,ady);
		this.randIndex+=1;
	}
	this.grid[(cy*80+cx)*10+1]-=this.scratchH;
	if(this.grid[(cy*80+cx)*10+1]<1){
		this.grid[(cy*80+cx)*10]=0;
		this.grid[(cy*80+cx)*10+1]=0;
	}
	this.bullets[this.loop1*10]=0;
	// A type 6 cell reflects the bullet one time in four: the bullet becomes type 2, turns by 160
	// to 200 degrees and moves at 4 units per update. Type 2 bullets skip checkCell in runGame and
	// can hurt the player once their grace time is over.
	if(this.scratchR==1 && this.randRange(0.0f,3.0f)==1){
		this.bullets[this.loop1*10]=2;
		this.bullets[this.loop1*10+5]+=this.randRange(160.0f,200.0f);
		this.bullets[this.loop1*10+3]=-(float)Math.sin(this.bullets[this.loop1*10+5]*bb_std_lang.D2R)*4.0f;
		this.bullets[this.loop1*10+4]=(float)Math.cos(this.bullets[this.loop1*10+5]*bb_std_lang.D2R)*4.0f;
	}
	this.scratchD+=1;
}
return 0;
}
int round;
/**
 * Advances round, allows 120 updates before spawning starts, and sets the spawn limits. levMax is
 * gameType+round/2-1 clamped to 1 to 6, spawnTogether is gameType*round up to 25, and spawnMany is
 * 3*gameType*round up to 100. Example: gameType 2 and round 3 give levMax 2, spawnTogether 6 and
 * spawnMany 18.
 */
public int newRound(){
this.musicPlayer.m_JM_Stop(1);
this.round+=1;
this.roundTick=120;
this.levLow=1;
this.levMax=this.gameType+(this.round/2-1);
if(this.levMax>6){
	this.levMax=6;
}
if(this.levMax<1){
	this.levMax=1;
}
this.spawnTogether=this.gameType*this.round;
this.spawnMany=this.gameType*3*this.round;
if(this.spawnTogether>25){
	this.spawnTogether=25;
}
if(this.spawnMany>100){
	this.spawnMany=100;
}
// warnAt is the next displayed health that plays the warning sound; setting warned above it
// re-arms the warning.
this.warnAt=90;
this.warned=100;
return 0;
}
/**
 * Live cells counted afresh on each runGame pass; wasMany keeps the previous pass's count.
 */
int many;
int warnAt;
int warned;
int scratchS;
int scratchL;
int scratchM;
int scratchU;
int paused;
int showScore;
int pausedMenu;
int creditsIn;
int creditSlide;
int creditLine;
float creditScrollY;
int creditCols;
int creditRows;
int creditDim;
int scratchE;
int scratchF;
/**
 * Runs one update of play and queues its drawing: a background tint from crowding, the cell grid
 * with spawning and growth, the ring, and the player and its firing. It then moves bullets and
 * resolves their hits, and draws the round banner, particles, health and score. Spawning waits for
 * roundTick to reach 0, and growth stops while paused. A round ends when nothing is left to spawn
 * or alive, and the game ends when health drops below 0.
 */
public int runGame(){
// With 404 or more live cells, the red tint pulses and 1 health drains per update; blue fades as
// red rises. Example: 200 cells give red 50 and blue 75.
this.scratchR=this.many/4;
if(this.scratchR>100){
	this.scratchR=(int)(150+(float)Math.sin(this.gameTick*bb_std_lang.D2R)*50);
	this.health-=1;
}
this.gameTick+=6;
this.scratchB=100-this.scratchR/2;
if(this.scratchB<0){
	this.scratchB=0;
}
this.clearScreen2d(this.scratchR,0.0f,this.scratchB,1.0f);
this.resetDraw();
// zoom fits the board, gridW times 8 units, into the screen less 16 units on the limiting axis.
// Example: 640x320 with gridW 40 gives 624/320 = 1.95 and 304/320 = 0.95, so zoom is 0.95.
float cx=(bb_.bb__jscrw-16.0f)/this.gridW/8.0f;
float cy=(bb_.bb__jscrh-16.0f)/this.gridH/8.0f;
float zoom=cx;
if(cy<cx){
	zoom=cy;
}
this.resetDraw();
this.setAlpha(0.25f);
this.setSize(1.3f*zoom,-3717);
this.drawImage(5,bb_.bb__jscrw/2.0f,bb_.bb__jscrh/2.0f,0.0f);
this.resetDraw();
this.setSize(zoom,-3717);
// cx and cy now hold the board's top-left corner, so the grid is centred; the bullet loop later
// uses them to turn positions back into cells.
cx=bb_.bb__jscrw/2.0f-((this.gridW*4)*zoom);
cy=bb_.bb__jscrh/2.0f-((this.gridH*4)*zoom);
this.wasMany=this.many;
this.many=0;
this.scratchY=0;
while(this.scratchY<=this.gridH){
	this.scratchX=0;
	while(this.scratchX<=this.gridW){
		float dx=this.scratchX*8*zoom+cx;
		float dy=this.scratchY*8*zoom+cy;
		this.cellId=(this.scratchY*80+this.scratchX)*10;
		this.cellUp=-1;
		if(this.scratchY>0){
			this.cellUp=((this.scratchY-1)*80+this.scratchX)*10;
		}
		this.cellDown=-1;
		if(this.scratchY<this.gridH){
			this.cellDown=((this.scratchY+1)*80+this.scratchX)*10;
		}
		this.cellLeft=-1;
		if(this.scratchX>0){
			this.cellLeft=(this.scratchY*80+this.scratchX-1)*10;
		}
		this.cellRight=-1;
		if(this.scratchX<this.gridW){
			this.cellRight=(this.scratchY*80+this.scratchX+1)*10;
		}
		// The frame is (type-1)*10 plus growth/8, so each type owns 10 of image 1's 100 frames,
		// and growth 0 to 79 picks frames 0 to 9. Example: type 3 with growth 40 uses frame 25.
		this.scratchS=(this.grid[this.cellId]-1)*10+this.grid[this.cellId+1]/8;
		if(this.grid[this.cellId]>0 && this.scratchS>-1 && this.scratchS<100){
			this.drawImage(1,dx,dy,this.scratchS);
		}
		this.scratchC=0;
		// Spawns are allowed only more than 10 cells in from every edge.
		if(this.scratchX>10 && this.scratchX<this.gridW-10 && this.scratchY>10 && this.scratchY<this.gridH-10){
			this.scratchC=1;
		}
		// The chance is 3 in 12346 per empty cell per update. A spawn also needs the previous
		// count below spawnTogether, spawns left, the banner finished and play not paused.
		if(this.grid[this.cellId]==0 && this.randRange(0.0f,12345.0f)<3 && this.wasMany<this.spawnTogether && this.scratchC==1 && this.spawnMany>0 && this.roundTick==0 && this.paused==0){
			this.grid[this.cellId]=this.randRange(this.levLow,this.levMax);
			this.scratchM=1;
			while(this.scratchM<=9){
				this.grid[this.cellId+this.scratchM]=0;
				this.scratchM+=1;
			}
			this.levTick+=1;
			this.spawnMany-=1;
			this.many+=1;
		}
		if(this.grid[this.cellId]>0 && this.paused==0){
			this.many+=1;
			// Growth rises by 1 to 3, up to 79, and resets the spread counter while the cell
			// grows. At 79 the spread counter climbs by 1 to 2, or by up to 8, 6 and 7 for types
			// 3, 4 and 5.
			if(this.grid[this.cellId+1]<79){
				this.grid[this.cellId+1]+=this.randRange(1.0f,3.0f);
				this.grid[this.cellId+2]=0;
				if(this.grid[this.cellId+1]>79){
					this.grid[this.cellId+1]=79;
				}
			}
			if(this.grid[this.cellId+1]==79){
				this.scratchS=2;
				if(this.grid[this.cellId]==3){
					this.scratchS=8;
				}
				if(this.grid[this.cellId]==4){
					this.scratchS=6;
				}
				if(this.grid[this.cellId]==5){
					this.scratchS=7;
				}
				this.grid[this.cellId+2]+=this.randRange(1.0f,this.scratchS);
				// Past 100, each neighbour is tried with a 1 in 20 chance. A success resets the
				// counter that the later checks need above 100, so at most one neighbour fills per
				// update. The new cell takes the same type, or a random type about 3% of the time.
				// Spreading needs a squared distance of 200 or less from the centre, about 14
				// cells. A cell placed below or to the right is reached later in the same scan, so
				// it is counted and grown in this update.
				if(this.grid[this.cellId+2]>100){
					this.scratchU=this.grid[this.cellId];
					if(this.randRange(0.0f,100.0f)<3){
						this.scratchU=this.randRange(this.levLow,this.levMax);
					}
					this.scratchC=1;
					int gx=bb_math.bb_math_Abs(this.scratchX-this.gridW/2);
					int gy=bb_math.bb_math_Abs(this.scratchY-this.gridH/2);
					this.scratchD=gx*gx+gy*gy;
					if(this.scratchD>200){
						this.scratchC=0;
					}
					if(this.randRange(1.0f,20.0f)==1 && this.grid[this.cellId+2]>100 && this.cellUp> -1 && this.grid[this.cellUp]==0 && this.scratchC==1){
						this.grid[this.cellUp]=this.scratchU;
						this.grid[this.cellId+2]=0;
					}
					if(this.randRange(1.0f,20.0f)==1 && this.grid[this.cellId+2]>100 && this.cellDown> -1 && this.grid[this.cellDown]==0 && this.scratchC==1){
						this.grid[this.cellDown]=this.scratchU;
						this.grid[this.cellId+2]=0;
					}
					if(this.randRange(1.0f,20.0f)==1 && this.grid[this.cellId+2]>100 && this.cellLeft> -1 && this.grid[this.cellLeft]==0 && this.scratchC==1){
						this.grid[this.cellLeft]=this.scratchU;
						this.grid[this.cellId+2]=0;
					}
					if(this.randRange(1.0f,20.0f)==1 && this.grid[this.cellId+2]>100 && this.cellRight> -1 && this.grid[this.cellRight]==0 && this.scratchC==1){
						this.grid[this.cellRight]=this.scratchU;
						this.grid[this.cellId+2]=0;
					}
				}
			}
		}
		this.scratchX+=1;
	}
	this.scratchY+=1;
}
this.resetDraw();
this.setSize(zoom,-3717);
this.scratchX=0;
// Queues 72 ring segments, one per 5 degrees, on the circle where bullets start.
while(this.scratchX<=71){
	float dx2=bb_.bb__jscrw/2.0f+(float)Math.sin(this.scratchX*5*bb_std_lang.D2R)*((this.gridW*4)*zoom);
	float dy2=bb_.bb__jscrh/2.0f-(float)Math.cos(this.scratchX*5*bb_std_lang.D2R)*((this.gridW*4)*zoom);
	this.setRot(this.scratchX*5);
	this.drawImage(2,dx2,dy2,0.0f);
	this.scratchX+=1;
}
// The player turns the short way by 4 degrees per update, stays put when the turn is within ±3,
// and snaps to the target once within 8 degrees.
float dx3=whichWayDoIGo(this.playerAngle,this.aimAngle,0,359);
this.resetDraw();
if(dx3<-3.0f){
	this.playerAngle-=4;
}
if(dx3>3.0f){
	this.playerAngle+=4;
}
if(bb_math.bb_math_Abs2(this.playerAngle-this.aimAngle)<8.0f){
	this.playerAngle=(int)(this.aimAngle);
}
// aimAngle is the pointer's bearing from the screen centre, measured clockwise from up by
// atan2(dx, dy) with dy flipped so up is positive. Shots use playerAngle, so they follow the
// turning player rather than the pointer.
if(this.mouseAny>0 && this.paused==0 && this.gameEnded==0){
	dx3=this.mouseX-bb_.bb__jscrw/2.0f;
	float dy3=bb_.bb__jscrh/2.0f-this.mouseY;
	this.aimAngle=(float)(Math.atan2(dx3,dy3)*bb_std_lang.R2D);
	this.shot+=1;
	if(this.shot>this.shotTick/6){
		this.shot=0;
		this.shotTick+=1;
		if((50-this.shotTick)/50.0f+0.5f<0.5f){
		}
		this.fire(this.playerAngle,1,zoom);
	}
}
if(this.mouseAny==0){
	this.shotTick=0;
	this.shot=0;
}
this.setRot(this.playerAngle);
this.setSize(2.0f*zoom,-3717);
this.setRainbow(this.playerAngle/5);
if(this.gameEnded==0){
	this.playerX=(int)(bb_.bb__jscrw/2.0f+(float)Math.sin(this.playerAngle*bb_std_lang.D2R)*((this.gridW*4)*zoom));
	this.playerY=bb_.bb__jscrh/2.0f-(float)Math.cos(this.playerAngle*bb_std_lang.D2R)*((this.gridW*4)*zoom);
	this.drawImage(2,this.playerX,this.playerY,1.0f);
}
// After game over, the player sprite is replaced by a particle burst on every update.
if(this.gameEnded!=0){
	this.spawnParticle(this.playerX,this.playerY);
}
this.resetDraw();
this.setSize(2.0f,-3717);
this.setColor(255.0f,255.0f,255.0f,1.0f);
this.loop1=0;
while(this.loop1<=200){
	// Type 1 bullets test their own cell and its four neighbours, hitting at most three of them.
	// The cell comes from dividing the offset from the board corner by the cell size, 8*zoom.
	if(this.bullets[this.loop1*10]>0){
		this.setRainbow(this.bullets[this.loop1*10+5]);
		this.setRot(this.bullets[this.loop1*10+5]);
		this.bullets[this.loop1*10+1]+=this.bullets[this.loop1*10+3];
		this.bullets[this.loop1*10+2]+=this.bullets[this.loop1*10+4];
		this.drawImage(2,this.bullets[this.loop1*10+1],this.bullets[this.loop1*10+2],this.bullets[this.loop1*10]+1.0f);
		int tx=(int)Math.floor((this.bullets[this.loop1*10+1]-cx)/(8.0f*zoom));
		int ty=(int)Math.floor((this.bullets[this.loop1*10+2]-cy)/(8.0f*zoom));
		this.scratchD=0;
		if(this.bullets[this.loop1*10]==1.0f){
			this.checkCell(tx,ty,(int)(this.bullets[this.loop1*10+1]),(int)(this.bullets[this.loop1*10+2]));
			this.checkCell(tx+1,ty,(int)(this.bullets[this.loop1*10+1]),(int)(this.bullets[this.loop1*10+2]));
			this.checkCell(tx-1,ty,(int)(this.bullets[this.loop1*10+1]),(int)(this.bullets[this.loop1*10+2]));
			this.checkCell(tx,ty+1,(int)(this.bullets[this.loop1*10+1]),(int)(this.bullets[this.loop1*10+2]));
			this.checkCell(tx,ty-1,(int)(this.bullets[this.loop1*10+1]),(int)(this.bullets[this.loop1*10+2]));
		}
		// Grace counts down from 10, so a new shot starting at the player's position on the ring
		// does not hit it. After that, any bullet within 24 units on both axes costs 10 health.
		if(this.bullets[this.loop1*10+8]>0){
			this.bullets[this.loop1*10+8]-=1;
		}
		if(this.bullets[this.loop1*10+8]<1 && bb_math.bb_math_Abs2(this.playerX-this.bullets[this.loop1*10+1])<24.0f && bb_math.bb_math_Abs2(this.playerY-this.bullets[this.loop1*10+2])<24.0f){
			this.bullets[this.loop1*10]=0;
			this.health-=10;
			this.playSfx(9,1.0f,1.0f,0.0f);
		}
		// Bullets more than 32 units off screen are freed.
		if(this.bullets[this.loop1*10+1]< -32 || this.bullets[this.loop1*10+1]>bb_.bb__jscrw+32 || this.bullets[this.loop1*10+2]< -32 || this.bullets[this.loop1*10+2]>bb_.bb__jscrh+32){
			this.bullets[this.loop1*10]=0;
		}
	}
	this.loop1+=1;
}
this.resetDraw();
// The banner plays its sound at tick 115 and starts music at 30. The text slides in from the right
// while roundTick is above 100 and out to the left below 20, moving 20 units per tick. From 60 to
// 80 a second copy grows from scale 2 to 6 as its alpha fades from 1 to 0.
if(this.roundTick>0){
	this.roundTick-=1;
	if(this.roundTick==115){
		this.playSfx(13,1,1,0);
	}
	if(this.roundTick==30){
		// Starts a random tune numbered 10 to 18, with a third argument of 85 to 110 in steps of
		// 5.
		this.musicPlayer.m_JM_StartTune("Sheep Goes Left/Tune_"+String.valueOf(this.randRange(10,18)),this.randRange(0,3.717165E07f),this.randRange(0,5)*5+85);
	}
	this.scratchX=this.roundTick-100;
	if(this.scratchX<0){
		this.scratchX=0;
	}
	if(this.roundTick<60){
		this.scratchX=this.roundTick-20;
		if(this.scratchX>0){
			this.scratchX=0;
		}
	}
	this.scratchX*=20;
	this.resetDraw();
	this.setSize(2.0f,-3717);
	this.drawText(this.scratchX+bb_.bb__jscrw/2.0f,bb_.bb__jscrh/2.0f,"Round "+String.valueOf(this.round),0.8f,0.8f);
	float zoomFrame=80-this.roundTick;
	if(this.roundTick>59 && this.roundTick<81){
		dx3=2.0f+0.2f*zoomFrame;
		this.setSize(dx3,-3717);
		dx3=1.0f-0.05f*zoomFrame;
		if(dx3<0.0f){
			dx3=0.0f;
		}
		if(dx3>1.0f){
			dx3=1.0f;
		}
		this.setAlpha(dx3);
		this.drawText(this.scratchX+bb_.bb__jscrw/2.0f,bb_.bb__jscrh/2.0f,"Round "+String.valueOf(this.round),0.8f,0.8f);
	}
}
this.resetDraw();
this.loop1=0;
while(this.loop1<=100){
	if(this.particles[this.loop1*10]>0){
		this.particles[this.loop1*10+1]+=this.particles[this.loop1*10+3];
		this.particles[this.loop1*10+2]+=this.particles[this.loop1*10+4];
		this.particles[this.loop1*10+5]+=this.particles[this.loop1*10+6];
		this.setRot(this.particles[this.loop1*10+5]);
		this.setAlpha(this.particles[this.loop1*10+7]);
		this.drawImage(96,this.particles[this.loop1*10+1],this.particles[this.loop1*10+2],this.particles[this.loop1*10]-1.0f);
		this.particles[this.loop1*10+7]-=0.05f;
		if(this.particles[this.loop1*10+7]<0.0f){
			this.particles[this.loop1*10+7]=0.0f;
			this.particles[this.loop1*10]=0;
		}
	}
	this.loop1+=1;
}
// A new round starts only when the banner has finished, nothing is left to spawn and no cell is
// alive.
if(this.roundTick==0 && this.spawnMany==0 && this.many==0){
	this.newRound();
}
this.resetDraw();
// The displayed health is health/3 clamped to 0 to 99, so the starting 300 shows as 99. Each time
// it falls to warnAt, a warning plays and warnAt drops by 10, giving warnings at 90, 80 and so on.
this.scratchS=this.health/3;
if(this.scratchS>99){
	this.scratchS=99;
}
if(this.scratchS<0){
	this.scratchS=0;
}
if(this.scratchS<=this.warnAt && this.warned>this.warnAt){
	this.warned=this.warnAt;
	this.warnAt-=10;
	this.playSfx(11,1,1,0);
}
// In landscape the digits are stacked vertically: the two health digits on the left and the ten
// score digits on the right, centred on mid-height. In portrait both numbers are drawn as rows at
// the top.
if(this.orientation==1){
	this.setSize(3.0f,-3717);
	this.scratchH=28;
	String valueText=this.padNumber(this.scratchS,2,"0");
	this.drawText(40.0f,bb_.bb__jscrh/2.0f-this.scratchH/2," "+valueText.charAt(0),1.0f,1.0f);
	this.drawText(40.0f,this.scratchH/2+bb_.bb__jscrh/2.0f," "+valueText.charAt(1),1.0f,1.0f);
	valueText=this.padNumber(this.showScore,10,"0");
	this.loop1=0;
	while(this.loop1<=9){
		this.drawText(bb_.bb__jscrw-40.0f,this.loop1*this.scratchH+(bb_.bb__jscrh/2.0f-this.scratchH/2*9)," "+valueText.charAt(this.loop1),1.0f,1.0f);
		this.loop1+=1;
	}
}
if(this.orientation==0){
	this.setSize(3.0f,-3717);
	this.drawText(bb_.bb__jscrw/2.0f,20.0f," "+this.padNumber(this.scratchS,2,"0"),1.0f,1.0f);
	this.drawText(bb_.bb__jscrw/2.0f,50.0f," "+this.padNumber(this.showScore,10,"0"),1.0f,1.0f);
}
// showScore closes a sixth of the gap to score on each update and snaps once within 6. Example:
// showing 0 with a score of 60 goes to 10, then 18.
this.showScore-=(this.showScore-this.score)/6;
if(bb_math.bb_math_Abs(this.showScore-this.score)<6){
	this.showScore=this.score;
}
// gameEnded makes m_OnUpdate run gameOver, stops new aiming, and turns the player into particles.
if(this.health<0 && this.gameEnded==0){
	this.playSfx(12,1,1,0);
	this.gameEnded=1;
	this.musicPlayer.m_JM_Stop(1);
}
return 0;
}
/**
 * pausedIn is the panel's vertical position. pausedMove 1 slides it down to mid-screen, and -1
 * slides it up, clearing paused once it passes -32.
 */
int pausedIn;
int pausedMove;
/**
 * Draws and runs the pause panel: a darkening that grows with pausedIn, resume in the middle, quit
 * on the left and sound on the right. pausedMenu values -1, 0 and 1 mark which control the
 * keyboard has highlighted. Quit sets gameEnded so gameOver takes over. Resume sets pausedMove to
 * -1 and leaves paused at 1 until the panel has slid away.
 */
public int pauseMenu(){
this.resetDraw();
// Alpha grows as the panel slides down; at jscrh/2 it is 0.5/0.8 = 0.625.
this.setColor(0.0f,0.0f,0.0f,(float)bb_math.bb_math_Abs(this.pausedIn)/(bb_.bb__jscrh*0.8f));
this.drawRect(0.0f,0.0f,bb_.bb__jscrw,bb_.bb__jscrh);
// The panel moves 24 units per update and stops at the first value at or past its target.
if(this.pausedMove==1 && this.pausedIn<bb_.bb__jscrh/2.0f){
	this.pausedIn+=24;
}
if(this.pausedMove==-1 && this.pausedIn>-64){
	this.pausedIn-=24;
}
if(this.pausedMove==-1 && this.pausedIn<-32){
	this.paused=0;
}
this.resetDraw();
if(this.orientation==1){
	this.setColor(255.0f,255.0f,10.0f,0.6f);
	this.drawRect(bb_.bb__jscrw/2.0f-128.0f,this.pausedIn-64,256.0f,8.0f);
	this.setColor(255.0f,150.0f,10.0f,0.7f);
	this.drawRect(bb_.bb__jscrw/2.0f-140.0f,this.pausedIn-52,280.0f,104.0f);
	this.setColor(10.0f,150.0f,255.0f,0.6f);
	this.drawRect(bb_.bb__jscrw/2.0f-128.0f,this.pausedIn+56,256.0f,8.0f);
}
if(this.orientation==0){
	this.setColor(255.0f,255.0f,10.0f,0.6f);
	this.drawRect(bb_.bb__jscrw/2.0f-96.0f,this.pausedIn-92,192.0f,8.0f);
	this.setColor(255.0f,150.0f,10.0f,0.7f);
	this.drawRect(bb_.bb__jscrw/2.0f-128.0f,this.pausedIn-80,256.0f,160.0f);
	this.setColor(10.0f,150.0f,255.0f,0.6f);
	this.drawRect(bb_.bb__jscrw/2.0f-96.0f,this.pausedIn+84,192.0f,8.0f);
}
this.setSize(2.0f,-3717);
this.setColor(50.0f,50.0f,250.0f,1.0f);
if(this.button(97,bb_.bb__jscrw/2.0f,this.pausedIn,3)!=0 && this.mouseLatch==0){
	this.paused=1;
	this.pausedMove=-1;
	this.mouseLatch=1;
	this.playSfx(98,1.0f,0.5f,0.0f);
}
if(this.pausedMenu==0){
	this.setSize(2.5f,-3717);
	this.setColor(255.0f,255.0f,100.0f,1.0f);
	this.drawImage(97,bb_.bb__jscrw/2.0f,this.pausedIn,6.0f);
	if(this.playKey(10)!=0 && this.keyLatch==0){
		this.paused=1;
		this.pausedMove=-1;
		this.keyLatch=1;
		this.playSfx(98,1.0f,0.5f,0.0f);
	}
	if((this.playKey(3)!=0 || this.playKey(0)!=0) && this.keyLatch==0){
		this.pausedMenu=-1;
		this.keyLatch=1;
		this.playSfx(98,0.8f,0.5f,0.0f);
	}
	if(this.playKey(5)!=0 && this.keyLatch==0){
		this.pausedMenu=1;
		this.keyLatch=1;
		this.playSfx(98,1.2f,0.5f,0.0f);
	}
}
this.setSize(2.0f,-3717);
this.setColor(255.0f,50.0f,50.0f,1.0f);
this.scratchX=(int)(bb_.bb__jscrw/2.0f-140.0f);
this.scratchY=this.pausedIn-64;
if(this.orientation==0){
	this.scratchX=(int)(bb_.bb__jscrw/2.0f-96.0f);
	this.scratchY=this.pausedIn-96;
}
// Quit puts the panel back at -64 at once instead of sliding it, sets gameEnded, and latches the
// mouse so the same press does not act on the next screen.
if(this.button(97,this.scratchX,this.scratchY,1)!=0 && this.mouseLatch==0){
	this.paused=0;
	this.pausedMove=-1;
	this.pausedIn=-64;
	this.gameEnded=1;
	this.mouseLatch=1;
	this.playSfx(98,0.5f,0.5f,0.0f);
}
if(this.pausedMenu== -1){
	this.setSize(2.5f,-3717);
	this.setColor(255.0f,255.0f,100.0f,1.0f);
	this.drawImage(97,this.scratchX,this.scratchY,6.0f);
	if(this.playKey(10)!=0 && this.keyLatch==0){
		this.paused=0;
		this.pausedMove=-1;
		this.pausedIn=-64;
		this.gameEnded=1;
		this.mouseLatch=1;
		this.keyLatch=1;
		this.playSfx(98,0.5f,0.5f,0.0f);
	}
	if((this.playKey(5)!=0 || this.playKey(8)!=0) && this.keyLatch==0){
		this.pausedMenu=0;
		this.keyLatch=1;
		this.playSfx(98,0.8f,0.5f,0.0f);
	}
}
this.setSize(2.0f,-3717);
this.setColor(50.0f,250.0f,50.0f,1.0f);
this.scratchS=4;
if(this.settings[5]==0){
	this.scratchS=5;
}
this.scratchX=(int)(bb_.bb__jscrw/2.0f+140.0f);
this.scratchY=this.pausedIn-64;
if(this.orientation==0){
	this.scratchX=(int)(bb_.bb__jscrw/2.0f+96.0f);
	this.scratchY=this.pausedIn-96;
}
if(this.button(97,this.scratchX,this.scratchY,this.scratchS)!=0 && this.mouseLatch==0){
	if(bb_.bb__HasMusic==1){
		this.settings[5]=(this.settings[5]+1)%4;
	}
	if(bb_.bb__HasMusic==0){
		this.settings[5]=1-this.settings[5];
		if(this.settings[5]<0 || this.settings[5]>1){
			this.settings[5]=0;
		}
	}
	this.mouseLatch=1;
	this.playSfx(98,1.0f,0.5f,0.0f);
}
if(this.settings[5]>0 && this.settings[5]<4 && bb_.bb__HasMusic==1){
	this.setSize(1.5f,-3717);
	this.setColor(180.0f,255.0f,255.0f,1.0f);
	this.drawImage(97,this.scratchX+20,this.scratchY,this.settings[5]+7);
}
if(this.pausedMenu==1){
	this.setSize(2.5f,-3717);
	this.setColor(255.0f,255.0f,100.0f,1.0f);
	this.drawImage(97,this.scratchX,this.scratchY,6.0f);
	if(this.playKey(10)!=0 && this.keyLatch==0){
		// The keyboard cycles the sound mode modulo 4 with music or modulo 2 without, the same
		// ranges as the touch button.
		this.settings[5]=(this.settings[5]+1)%(bb_.bb__HasMusic==1 ? 4 : 2);
		this.keyLatch=1;
		this.playSfx(98,1.0f,0.5f,0.0f);
	}
	if((this.playKey(3)!=0 || this.playKey(8)!=0) && this.keyLatch==0){
		this.pausedMenu=0;
		this.keyLatch=1;
		this.playSfx(98,0.8f,0.5f,0.0f);
	}
}
// The back control also resumes from the pause panel.
if(this.playKey(99)!=0 && this.keyLatch==0){
	this.keyLatch=1;
	this.paused=1;
	this.pausedMove=-1;
	this.playSfx(98,1.0f,0.5f,0.0f);
}
return 0;
}
/**
 * Runs after runGame on each playing update. It resets the menu slide, opens the pause panel from
 * the back control or the top-left icon with resume highlighted, and draws the panel while paused.
 */
public int inGame(){
this.resetDraw();
this.menuIn=-32;
if(this.playKey(99)!=0 && this.paused==0 && this.keyLatch==0){
	this.keyLatch=1;
	this.paused=1;
	this.pausedMove=1;
	this.pausedMenu=0;
	this.playSfx(98,1.0f,0.5f,0.0f);
}
if(this.button(97,16.0f,16.0f,0)!=0 && this.mouseLatch==0 && this.paused==0){
	this.paused=1;
	this.pausedMove=1;
	this.mouseLatch=1;
	this.pausedMenu=0;
	this.playSfx(98,1.0f,0.5f,0.0f);
}
if(this.paused==1){
	this.pauseMenu();
}
return 0;
}
/**
 * score is the running total; ending counts updates for the game-over overlay, up while gameMode
 * is 10 and down in the menu.
 */
int score;
int gameEnded;
int ending;
/**
 * Starts a game: it resets score and end state, switches to gameMode 10 and reseeds the random
 * generator from the clock. It then clears the board cells, bullets, aim and spawn state, calls
 * newRound and sets health to 300. gameType stays as chosen in the menu.
 */
public int loadGame(){
this.score=0;
this.gameEnded=0;
this.ending=0;
this.gameMode=10;
bb_random.bb_random_Seed=bb_app.bb_app_Millisecs();
this.loop1=1;
while(this.loop1<=100){
	this.scratchR=this.randRange(1.0f,10.0f);
	this.loop1+=1;
}
this.gridW=40;
this.gridH=40;
bb_random.bb_random_Seed=bb_app.bb_app_Millisecs();
this.scratchY=0;
// Clears only the 41x41 board corner of grid: rows 0 to gridH and columns 0 to gridW on the
// 80-wide layout.
while(this.scratchY<=this.gridH){
	this.scratchX=0;
	while(this.scratchX<=this.gridW){
		this.cellId=(this.scratchY*80+this.scratchX)*10;
		this.loop1=0;
		while(this.loop1<=9){
			this.grid[this.cellId+this.loop1]=0;
			this.loop1+=1;
		}
		this.scratchX+=1;
	}
	this.scratchY+=1;
}
this.loop1=0;
while(this.loop1<=200){
	this.bullets[this.loop1*10]=0;
	this.loop1+=1;
}
this.shot=0;
this.shotTick=0;
this.playerAngle=180;
this.aimAngle=180.0f;
this.levTick=0;
this.levLow=1;
this.levMax=1;
this.many=0;
this.gameTick=0;
this.spawnMany=5;
this.spawnTogether=0;
this.round=0;
// newRound raises round from 0 to 1 and starts the 120-update banner.
this.newRound();
this.health=300;
return 0;
}
int levTick;
// Also leaves the 1-based table place (0 if none) in loop1.
public String myPlace(){
// Compares with >= against the top scores, so a score equal to an entry takes that entry's place.
// Example: tops of 500 and 300 with a score of 300 give place 2 and the text 2nd. A score below
// all ten gives place 0 and an empty string.
String outText="";
this.loop1=0;
this.scratchM=0;
while(this.scratchM<=9){
	if(this.score>=this.highScores[(this.gameType-1)*10+this.scratchM] && this.loop1==0){
		this.loop1=this.scratchM+1;
	}
	this.scratchM+=1;
}
int place=this.loop1;
if(place==1){
	outText="1st!";
}else if(place==2){
	outText="2nd";
}else if(place==3){
	outText="3rd";
}else if(place==4){
	outText="4th";
}else if(place==5){
	outText="5th";
}else if(place==6){
	outText="6th";
}else if(place==7){
	outText="7th";
}else if(place==8){
	outText="8th";
}else if(place==9){
	outText="9th";
}else if(place==10){
	outText="10th";
}
return outText;
}
/**
 * Draws the game-over overlay while ending is positive. ending rises by 1 per update while
 * gameMode is 10; at 90 the mode switches to 2, so m_OnUpdate records the score, and ending jumps
 * back to 75. In the menu it falls by 2 per update, so the overlay retracts over the menu in 38
 * updates.
 */
public int gameOver(){
if(this.ending>0){
	// The darkness rises by 1/40 per update up to 0.7. The bars and the words GAME and OVER slide
	// 12 units per update until they reach 45% of the height.
	float shade=this.ending/40.0f;
	if(shade>0.7f){
		shade=0.7f;
	}
	this.setColor(0.0f,0.0f,0.0f,shade);
	this.drawRect(-1.0f,-1.0f,bb_.bb__jscrw+2.0f,bb_.bb__jscrh+2.0f);
	this.scratchY=this.ending*12;
	if(this.scratchY>bb_.bb__jscrh*0.45f){
		this.scratchY=(int)(bb_.bb__jscrh*0.45f);
	}
	this.resetDraw();
	this.setColor(255.0f,255.0f,0.0f,0.5f);
	this.drawRect(-1.0f,bb_.bb__jscrh*0.45f-8,this.scratchY*2,16.0f);
	this.setColor(255.0f,128.0f,0.0f,0.5f);
	this.drawRect(bb_.bb__jscrw-this.scratchY*2,bb_.bb__jscrh*0.55f-8,this.scratchY*2+1,16.0f);
	this.resetDraw();
	this.setSize(4.0f,-3717);
	this.setColor(255.0f,180.0f,180.0f,1.0f);
	this.drawText(0.35f*bb_.bb__jscrw,this.scratchY,"GAME",1.0f,1.0f);
	this.drawText(0.65f*bb_.bb__jscrw,bb_.bb__jscrh-this.scratchY,"OVER",1.0f,1.0f);
	// This first call only sets loop1 to the place; drawText fetches the text again below.
	this.myPlace();
	if(this.loop1>0){
		this.setSize(1.0f,-3717);
		this.setColor(0.0f,125.0f,255.0f,0.5f);
		this.drawRect(bb_.bb__jscrw*0.35f,bb_.bb__jscrh-this.scratchY/1.5f-16.0f,bb_.bb__jscrw*0.3f,32.0f);
		this.setSize(2.0f,-3717);
		this.setColor(100.0f,255.0f,100.0f,1.0f);
		this.drawText(bb_.bb__jscrw*0.5f,bb_.bb__jscrh-this.scratchY/1.5f,"New Highscore\\n           "+this.myPlace(),0.5f,2.0f);
	}
}
if(this.gameMode==10){
	this.ending+=1;
	if(this.ending==90){
		this.gameMode=2;
		this.ending=75;
		this.musicPlayer.m_JM_Stop(1);
		if(bb_.bb__HasMusic==1){
			this.musicPlayer.m_JM_Stop(1);
		}
	}
}
if(this.gameMode<10){
	this.ending-=2;
	if(this.ending<0){
		this.ending=0;
	}
}
return 0;
}
/**
 * Draws the credits overlay: a grid of square cells with coloured edges, a centred image with
 * scrolling credit lines, the logo and four corner dials. The dials show the device size and
 * update rate, the logical size and render rate, and two images. creditsIn, from 0 to 30, drives
 * the fly-in and fade. A press with the latch clear sets creditsOn to 0, and m_OnUpdate then
 * counts creditsIn down to animate the overlay out.
 */
public int creditBox(){
this.resetDraw();
this.creditCols=9;
this.creditRows=9;
// Cells are made square from the larger size, and the counts are the screen size over that cell
// size. Example: 640x320 gives 53.3 and 26.7, so cells are 53.3 units and the grid has 12 columns
// and 6 rows.
float cellW=bb_.bb__jscrw/12.0f;
float cellH=bb_.bb__jscrh/12.0f;
if(cellH>cellW){
	cellW=cellH;
}
if(cellW>cellH){
	cellH=cellW;
}
this.creditCols=(int)(bb_.bb__jscrw/cellW);
this.creditRows=(int)(bb_.bb__jscrh/cellH);
float originX=bb_.bb__jscrw/2.0f-this.creditCols*cellW*0.5f;
float originY=bb_.bb__jscrh/2.0f-this.creditRows*cellH*0.5f;
// creditSlide goes from 30 down to 0 as creditsIn rises. Tiles are pushed outward by creditSlide
// times q*|q|, so the grid flies in from the edges.
this.creditSlide=30-this.creditsIn;
this.setAlpha(this.creditsIn/30.0f);
float sizeZ=cellW;
if(this.creditsIn<20){
	sizeZ=cellW*(this.creditsIn/20.0f);
}
this.scratchX=0;
while(this.scratchX<=this.creditCols){
	this.scratchY=0;
	while(this.scratchY<=this.creditRows){
		this.scratchQ=this.scratchX-this.creditCols/2;
		// Offsets below 1 are pushed one further, so the centre column, offset 0, moves like -1
		// and the columns on either side of the centre separate.
		if(this.scratchQ<1){
			this.scratchQ-=1;
		}
		float dx=this.scratchX*cellW+this.creditSlide*this.scratchQ*bb_math.bb_math_Abs(this.scratchQ)+originX;
		dx-=sizeZ/2.0f;
		this.scratchQ=this.scratchY-this.creditRows/2;
		if(this.scratchQ<1){
			this.scratchQ-=1;
		}
		float dy=this.scratchY*cellH+this.creditSlide*this.scratchQ*bb_math.bb_math_Abs(this.scratchQ)+originY;
		dy-=sizeZ/2.0f;
		this.setColor(255.0f,255.0f,255.0f,-3717);
		// Edge cells get a black base and inner cells a grey inset. On the row above the bottom
		// edge, columns 4 to creditCols-3 get wider insets that reach into the next cell to form
		// one bar, with a shorter extension on the last one.
		if(this.scratchX==0 || this.scratchY==0 || this.scratchX==this.creditCols || this.scratchY==this.creditRows){
			this.setColor(0.0f,0.0f,0.0f,-3717);
		}
		this.drawRect(dx,dy,1.0f+sizeZ,1.0f+sizeZ);
		if(this.scratchX>0 && this.scratchY>0 && this.scratchX<this.creditCols && this.scratchY<this.creditRows){
			this.setColor(128.0f,128.0f,128.0f,-3717);
			this.scratchQ=2;
			this.scratchW=2;
			this.scratchE=4;
			this.scratchR=4;
			if(this.scratchY==this.creditRows-1){
				if(this.scratchX>3 && this.scratchX<this.creditCols-2){
					this.scratchQ=-6;
					this.scratchE=-24;
				}
				if(this.scratchX==this.creditCols-3){
					this.scratchE=-4;
				}
			}
			this.drawRect(this.scratchQ+dx,this.scratchW+dy,sizeZ-this.scratchE,sizeZ-this.scratchR);
		}
		// Edge cells draw a coloured inset: the top row runs from green to red across, the left
		// side from green to blue downward, the right side from red to blue, and the bottom row is
		// a grey ramp. The four corners are left plain.
		if(this.scratchX==0 || this.scratchY==0 || this.scratchX==this.creditCols || this.scratchY==this.creditRows){
			this.setColor(255.0f,0.0f,0.0f,-3717);
			this.scratchB=(int)(512.0f/(this.creditCols-2)*(this.scratchX-1));
			if(this.scratchB<0){
				this.scratchB=0;
			}
			if(this.scratchB>255){
				this.scratchB=255;
			}
			this.scratchD=(int)(512.0f-512.0f/(this.creditCols-2)*(this.scratchX-1));
			if(this.scratchD<0){
				this.scratchD=0;
			}
			if(this.scratchD>255){
				this.scratchD=255;
			}
			this.scratchC=(int)(512.0f/(this.creditRows-2)*(this.scratchY-1));
			if(this.scratchC<0){
				this.scratchC=0;
			}
			if(this.scratchC>255){
				this.scratchC=255;
			}
			this.scratchE=(int)(512.0f-512.0f/(this.creditRows-2)*(this.scratchY-1));
			if(this.scratchE<0){
				this.scratchE=0;
			}
			if(this.scratchE>255){
				this.scratchE=255;
			}
			this.scratchF=(int)(255.0f/(this.creditCols-2)*(this.scratchX-1));
			if(this.scratchF<0){
				this.scratchF=0;
			}
			if(this.scratchF>255){
				this.scratchF=255;
			}
			if(this.scratchY==0){
				this.setColor(this.scratchB,this.scratchD,0.0f,-3717);
			}
			if(this.scratchX==0){
				this.setColor(0.0f,this.scratchE,this.scratchC,-3717);
			}
			if(this.scratchX==this.creditCols){
				this.setColor(this.scratchE,0.0f,this.scratchC,-3717);
			}
			if(this.scratchY==this.creditRows){
				this.setColor(this.scratchF,this.scratchF,this.scratchF,-3717);
			}
			this.scratchQ=8;
			this.scratchW=8;
			this.scratchE=16;
			this.scratchR=16;
			if(this.scratchX==0 || this.scratchX==this.creditCols){
				this.scratchQ=0;
				this.scratchE=0;
			}
			if(this.scratchY==0 || this.scratchY==this.creditRows){
				this.scratchW=0;
				this.scratchR=0;
			}
			this.scratchC=1;
			if(this.scratchX==0 && this.scratchY==0 || this.scratchX==this.creditCols && this.scratchY==0){
				this.scratchC=0;
			}
			if(this.scratchX==0 && this.scratchY==this.creditRows || this.scratchX==this.creditCols && this.scratchY==this.creditRows){
				this.scratchC=0;
			}
			if(this.scratchC==1){
				this.drawRect(this.scratchQ+dx,this.scratchW+dy,sizeZ-this.scratchE,sizeZ-this.scratchR);
			}
		}
		this.scratchY+=1;
	}
	this.scratchX+=1;
}
this.creditDim=this.creditCols;
if(this.orientation==0){
	this.creditDim=this.creditRows;
}
this.setAlpha(this.creditsIn/30.0f);
this.setSize(1.0f,-3717);
this.setColor(255.0f,255.0f,255.0f,-3717);
this.drawImage(91,bb_.bb__jscrw/2.0f,bb_.bb__jscrh/2.0f-this.creditSlide*24,0.0f);
this.setColor(255.0f,255.0f,255.0f,-3717);
// Credit lines scroll up by a third of a unit per update. Every 16 units the line index advances
// and the offset wraps, so the scroll loops. Lines within 12 units of the centre are fully visible
// and fade out by 52 units.
this.creditScrollY-=0.33f;
if(this.creditScrollY< -16){
	this.creditScrollY+=16.0f;
	this.creditLine+=1;
}
this.scratchT=bb_std_lang.arrayLength(bb_.bb__CreditText);
this.loop1= -3;
while(this.loop1<=4){
	float fade=bb_math.bb_math_Abs2((this.loop1*16+this.creditScrollY)/40.0f)-0.3f;
	if(fade<0.0f){
		fade=0.0f;
	}
	if(fade>1.0f){
		fade=1.0f;
	}
	this.setAlpha(1.0f-fade);
	// The modulo and the negative adjustment wrap the index into CreditText in both directions,
	// which the starting offset of -3 needs.
	this.scratchM=(this.loop1+this.creditLine)%this.scratchT;
	if(this.scratchM<0){
		this.scratchM=this.scratchT+this.scratchM;
	}
	this.drawText(bb_.bb__jscrw/2.0f+24.0f,this.creditScrollY+(bb_.bb__jscrh/2.0f-this.creditSlide*24+this.loop1*16),bb_.bb__CreditText[this.scratchM],0.8f,0.8f);
	this.loop1+=1;
}
this.setAlpha(this.creditsIn/30.0f);
this.setColor(255.0f,255.0f,255.0f,-3717);
this.setSize(0.4f,-3717);
float dy2=(this.creditRows-1)*cellH+this.creditSlide*4+originY;
this.drawImage(98,bb_.bb__jscrw/2.0f,dy2,0.0f);
this.resetDraw();
this.setAlpha(this.creditsIn/30.0f);
float dx2=1.5f*cellW+originX-this.creditSlide*6;
dy2=1.5f*cellH+originY-this.creditSlide*3;
this.setColor(255.0f,255.0f,255.0f,-3717);
this.drawOval(dx2,dy2,sizeZ,sizeZ);
this.setColor(128.0f,128.0f,128.0f,-3717);
this.drawOval(dx2,dy2,sizeZ-3.0f,sizeZ-3.0f);
this.setColor(255.0f,255.0f,255.0f,-3717);
this.drawText(dx2,dy2-16.0f," "+String.valueOf(bb_graphics.bb_graphics_DeviceWidth()),0.8f,0.8f);
this.drawText(dx2,dy2," "+String.valueOf(bb_graphics.bb_graphics_DeviceHeight()),0.8f,0.8f);
this.drawText(dx2,dy2+16.0f," "+String.valueOf(this.fpsUpdateAvg),0.8f,0.8f);
dx2=(this.creditCols-1.5f)*cellW+originX+this.creditSlide*6;
dy2=1.5f*cellH+originY-this.creditSlide*3;
this.setColor(255.0f,255.0f,255.0f,-3717);
this.drawOval(dx2,dy2,sizeZ,sizeZ);
this.setColor(128.0f,128.0f,128.0f,-3717);
this.drawOval(dx2,dy2,sizeZ-3.0f,sizeZ-3.0f);
this.setColor(255.0f,255.0f,255.0f,-3717);
this.drawText(dx2,dy2-16.0f," "+String.valueOf((int)Math.floor(bb_.bb__jscrw)),0.8f,0.8f);
this.drawText(dx2,dy2," "+String.valueOf((int)Math.floor(bb_.bb__jscrh)),0.8f,0.8f);
this.drawText(dx2,dy2+16.0f," "+String.valueOf(this.fpsRenderAvg),0.8f,0.8f);
dx2=1.5f*cellW+originX-this.creditSlide*6;
dy2=(this.creditRows-1.5f)*cellH+originY+this.creditSlide*3;
this.setColor(255.0f,255.0f,255.0f,-3717);
this.drawOval(dx2,dy2,sizeZ,sizeZ);
this.setColor(128.0f,128.0f,128.0f,-3717);
this.drawOval(dx2,dy2,sizeZ-3.0f,sizeZ-3.0f);
this.setColor(255.0f,255.0f,255.0f,-3717);
this.setSize(1.0f,-3717);
this.drawImage(95,dx2,dy2,12.0f);
dx2=(this.creditCols-1.5f)*cellW+originX+this.creditSlide*6;
dy2=(this.creditRows-1.5f)*cellH+originY+this.creditSlide*3;
this.setColor(255.0f,255.0f,255.0f,-3717);
this.drawOval(dx2,dy2,sizeZ,sizeZ);
this.setColor(128.0f,128.0f,128.0f,-3717);
this.drawOval(dx2,dy2,sizeZ-3.0f,sizeZ-3.0f);
this.setColor(255.0f,255.0f,255.0f,-3717);
this.setSize(0.3f,-3717);
this.drawImage(93,dx2,dy2,0.0f);
// Uses mouseAny, so any touch or click closes the credits once the latch from the opening press
// has been released.
if(this.mouseAny>0 && this.mouseLatch==0){
	this.mouseLatch=1;
	this.creditsOn=0;
	this.playSfx(99,1,1,0);
}
return 0;
}
/**
 * For each notice slot, the number of updates since it appeared, with 0 meaning empty; showBadges
 * handles slots 0 to 12.
 */
int[] badgeTick=new int[15];
/**
 * Returns "name|detail" for a badge index; only index 0 has text, and every other index gets an
 * empty string.
 */
public String badgeText(int index){
if(index==0){
	return "Test Badge|This is a Test Badge which has no purpose.";
}
return "";
}
/**
 * The name is the text before the first '|' and the detail the text after it.
 */
public String badgeName(int index){
return bb_std_lang.split(this.badgeText(index),"|")[0];
}
public String badgeDetail(int index){
return bb_std_lang.split(this.badgeText(index),"|")[1];
}
/**
 * Draws the badge panel and scrolls it. Kinds 0 and 8 move the aim by 16, dragging inside the
 * panel moves it by 1.5 times the pointer motion, and the view eases a sixth of the way per
 * update, snapping within 6. The aim never goes above 0. scratchQ holds a badge index, -1 for
 * none, and when it is set a band shows that badge's large image and detail.
 */
public int badgesBox(){
this.resetDraw();
this.setColor(255.0f,125.0f,0.0f,0.8f);
this.drawRect(bb_.bb__jscrw*0.1f,-1.0f,bb_.bb__jscrw*0.8f,bb_.bb__jscrh+2.0f);
this.setColor(100.0f,0.0f,0.0f,0.8f);
this.drawRect(bb_.bb__jscrw*0.12f,-1.0f,bb_.bb__jscrw*0.76f,bb_.bb__jscrh+2.0f);
this.setColor(255.0f,255.0f,255.0f,1.0f);
this.scratchY=(int)(this.badgesScroll);
this.scratchQ= -1;
if(this.playKey(0)!=0){
	this.badgesAimScroll-=16.0f;
}
if(this.playKey(8)!=0){
	this.badgesAimScroll+=16.0f;
}
if(this.badgesAimScroll>0){
	this.badgesAimScroll=0.0f;
}
if(this.mouseDown>0 && this.mouseX>bb_.bb__jscrw*0.12f){
	// mousePrevY minus mouseY is positive when the pointer moves up, which lowers the aim so the
	// list follows the finger.
	this.scratchD=this.mousePrevY-this.mouseY;
	this.badgesAimScroll-=this.scratchD*1.5f;
}
this.badgesScroll-=(this.badgesScroll-this.badgesAimScroll)/6.0f;
if(bb_math.bb_math_Abs2(this.badgesScroll-this.badgesAimScroll)<6.0f){
	this.badgesScroll=this.badgesAimScroll;
}
this.scratchB=0;
while(this.scratchB<=-1){
	if(this.scratchY>-72 && this.scratchY<bb_.bb__jscrh+72){
		this.setSize(2.0f,-3717);
		this.setAlpha(0.5f);
		if(this.badges[this.scratchB]){
			this.setAlpha(1.0f);
		}
		this.drawText(0.18f*bb_.bb__jscrw,this.scratchY+16,this.badgeName(this.scratchB),0.0f,0.0f);
		if(this.badges[this.scratchB]){
			this.setSize(1.0f,-3717);
			if(this.button(80,bb_.bb__jscrw*0.8f,this.scratchY+32,this.scratchB)!=0){
				this.scratchQ=this.scratchB;
			}
		}
	}
	this.scratchY+=72;
	this.scratchB+=1;
}
if(this.scratchQ>-1){
	this.setColor(0.0f,40.0f,80.0f,0.7f);
	this.drawRect(-1.0f,bb_.bb__jscrh*0.5f-120.0f,bb_.bb__jscrw+2.0f,320.0f);
	this.setColor(255.0f,255.0f,255.0f,1.0f);
	this.setSize(3.0f,-3717);
	this.drawImage(80,bb_.bb__jscrw*0.5f,bb_.bb__jscrh*0.5f,this.scratchQ);
	this.setSize(1.5f,-3717);
	this.drawText(0.15f*bb_.bb__jscrw,bb_.bb__jscrh*0.5f+120.0f,this.badgeDetail(this.scratchQ),0.0f,0.0f);
}
return 0;
}
/**
 * Works like loadImage but without the retina suffix or size scaling, so imageDims holds the size
 * as given.
 */
public int loadImageRaw(int fileIndex,String file,int width,int height,int frames,int flags){
file+=".png";
this.images[fileIndex]=null;
this.images[fileIndex]=bb_graphics.bb_graphics_LoadImage2(file,width,height,frames,flags);
this.imageDims[(fileIndex*3)]=width;
this.imageDims[(fileIndex*3)+1]=height;
this.imageDims[(fileIndex*3)+2]=frames;
return 0;
}
/**
 * Builds a three-digit zero-padded name: 7 gives sfx/007.wav, 42 gives sfx/042.wav and 150 gives
 * sfx/150.wav. A negative index matches no branch and loads nothing.
 */
public int loadSfx(int index){
if(index<10){
	this.sounds[index]=bb_audio.bb_audio_LoadSound("sfx/00"+String.valueOf(index)+".wav");
}
if(index>9 && index<100){
	this.sounds[index]=bb_audio.bb_audio_LoadSound("sfx/0"+String.valueOf(index)+".wav");
}
if(index>99){
	this.sounds[index]=bb_audio.bb_audio_LoadSound("sfx/"+String.valueOf(index)+".wav");
}
return 0;
}
// Loads one asset per call; loaderStep drops to 0 when everything is loaded.
public int loadAssets(){
// Retina is recomputed here, as in reloadDisplay, because a resize restarts loading and the new
// size may need other assets.
this.retina=1;
this.retinaScale=1.0f;
if(bb_graphics.bb_graphics_DeviceWidth()>630 || bb_graphics.bb_graphics_DeviceHeight()>630){
	this.retina=2;
	this.retinaScale=0.5f;
}
if(bb_graphics.bb_graphics_DeviceWidth()>1230 || bb_graphics.bb_graphics_DeviceHeight()>1230){
	this.retina=4;
	this.retinaScale=0.25f;
}
// Each update loads one asset, and the wait screen is drawn between loads. After step 29 the step
// becomes 30, and the next call reaches the final branch, sets 0 and skips the increment.
if(this.loaderStep==1){
	this.loadImage(97,"common/icons",32,32,16,1);
}else if(this.loaderStep==2){
	this.loadImage(95,"common/Buttons",64,64,16,1);
}else if(this.loaderStep==3){
	this.loadImage(94,"common/dpad",32,32,16,1);
}else if(this.loaderStep==4){
	this.loadImage(92,"common/icade",64,64,2,1);
}else if(this.loaderStep==5){
	this.loadImage(93,"common/AGAWLogo",256,256,1,1);
	this.loadImage(91,"common/Testcard_Circle",256,256,1,1);
}else if(this.loaderStep==6){
	this.loadFont(90,"fonts/editundo",7,10);
}else if(this.loaderStep==7){
	this.loadSfx(1);
}else if(this.loaderStep==8){
	this.loadSfx(95);
}else if(this.loaderStep==9){
	this.loadSfx(98);
}else if(this.loaderStep==10){
	this.loadSfx(99);
}else if(this.loaderStep==11){
	this.loadImage(99,"menu",256,256,4,1);
}else if(this.loaderStep==12){
	this.loadImage(98,"logo",256,128,1,1);
}else if(this.loaderStep==13){
	this.loadImage(96,"parts",8,8,16,1);
}else if(this.loaderStep==14){
	this.loadImage(80,"BadgesA",64,64,64,1);
}else if(this.loaderStep==15){
	this.loadImage(1,"microbes",8,8,100,1);
}else if(this.loaderStep==16){
	this.loadImage(2,"gfx",16,16,16,1);
}else if(this.loaderStep==17){
	this.loadImage(5,"circle",256,256,1,1);
}else if(this.loaderStep==18){
	this.loadSfx(2);
}else if(this.loaderStep==19){
	this.loadSfx(3);
}else if(this.loaderStep==20){
	this.loadSfx(4);
}else if(this.loaderStep==21){
	this.loadSfx(5);
}else if(this.loaderStep==22){
	this.loadSfx(6);
}else if(this.loaderStep==23){
	this.loadSfx(7);
}else if(this.loaderStep==24){
	this.loadSfx(8);
}else if(this.loaderStep==25){
	this.loadSfx(9);
}else if(this.loaderStep==26){
	this.loadSfx(10);
}else if(this.loaderStep==27){
	this.loadSfx(11);
}else if(this.loaderStep==28){
	this.loadSfx(12);
}else if(this.loaderStep==29){
	this.loadSfx(13);
}else{
	this.loaderStep=0;
}
if(this.loaderStep>0){
	this.loaderStep+=1;
}
// waitScreen(1) clears the queue and draws the spinner in place of anything queued earlier in this
// update.
this.waitScreen(1);
return 0;
}
// Like button, but only tests the first touch point.
public int button0(int fimg,float x,float y,int frame){
// Unlike button, it leaves scratchO alone. Because it reads only touch point 0, m_OnUpdate can use
// a second finger to resize the pad while the first drags it.
this.drawImage(fimg,x,y,frame);
this.loop1=0;
return this.touchX[this.loop1]>x-(this.imageDims[fimg*3])*this.retinaScale*this.drawScaleX*0.5f && this.touchX[this.loop1]<(this.imageDims[fimg*3])*this.retinaScale*this.drawScaleX*0.5f+x && this.touchY[this.loop1]>y-(this.imageDims[(fimg*3)+1])*this.retinaScale*this.drawScaleY*0.5f && this.touchY[this.loop1]<(this.imageDims[(fimg*3)+1])*this.retinaScale*this.drawScaleY*0.5f+y  && this.mouseAny>0 ? 1 : 0;
}
/**
 * The badge index shown in each notice slot.
 */
int[] badgeGet=new int[15];
/**
 * Animates badge notices at the bottom-left. Each active slot ticks once per update, slides in at
 * 16 units per tick from -160, holds, slides out after tick 230 and frees the slot after tick 240.
 * Slot b sits 34 units above slot b-1, and badges below 64 also show their icon.
 */
public int showBadges(){
this.resetDraw();
this.scratchW=160;
this.scratchB=0;
while(this.scratchB<=12){
	if(this.badgeTick[this.scratchB]>0){
		this.badgeTick[this.scratchB]+=1;
		this.scratchX=-this.scratchW+this.badgeTick[this.scratchB]*16;
		if(this.badgeTick[this.scratchB]>240-this.scratchW/16){
			this.scratchX=-this.scratchW+(240-this.badgeTick[this.scratchB])*16;
		}
		if(this.scratchX>0){
			this.scratchX=0;
		}
		if(this.badgeTick[this.scratchB]>240){
			this.badgeTick[this.scratchB]=0;
		}
		this.setColor(0.0f,0.0f,80.0f,0.8f);
		this.drawRect(this.scratchX,bb_.bb__jscrh-(this.scratchB+1)*34,160.0f,32.0f);
		this.setColor(255.0f,255.0f,255.0f,1.0f);
		this.drawText(this.scratchX+16,4+(bb_.bb__jscrh-(this.scratchB+1)*34),this.badgeName(this.badgeGet[this.scratchB]),0.0f,0.0f);
		if(this.badgeGet[this.scratchB]<64){
			this.setSize(0.5f,-3717);
			this.drawImage(80,this.scratchX+(this.scratchW-16),bb_.bb__jscrh-(this.scratchB+1)*34+16,this.badgeGet[this.scratchB]);
			this.setSize(1.0f,-3717);
		}
	}
	this.scratchB+=1;
}
return 0;
}
/**
 * Pointer position in logical units; mousePrevX and mousePrevY keep the previous update's values
 * for drag deltas.
 */
int mouseX;
int mouseY;
int lastUpdateMs;
int fpsUpdate;
int fpsUpdateAvg;
int mousePrevX;
int mousePrevY;
int mouseDown;
int mouseHit;
/**
 * mouseLatch is set by touch handlers after they act, and keyLatch by key handlers; each blocks
 * repeats until its input is released.
 */
int mouseLatch;
int mouseDelay;
int keyLatch;
/**
 * On-screen pad centre and scale, taken from settings[10] to settings[12]; dPadY is measured up
 * from the bottom.
 */
float dPadZ;
int dPadX;
int dPadY;
/**
 * Runs every update. It measures the update rate, services music, reads the pointer, touches and
 * keys into shared fields and closes overlays on back. It then runs loadAssets while loaderStep is
 * above 0, and otherwise dispatches on gameMode. Afterwards it reads iCade letters, clears the
 * one-update buttons, and queues the on-screen pad, accelerometer widget, debug line and badge
 * notices. Screen methods that draw begin with clearScreen2d, so whatever is queued afterwards
 * draws on top.
 */
@Override
public int m_OnUpdate(){
if(bb_app.bb_app_Millisecs()-this.lastUpdateMs>0){
	this.fpsUpdate=1000/(bb_app.bb_app_Millisecs()-this.lastUpdateMs);
}
this.fpsUpdateAvg=(this.fpsUpdateAvg*9+this.fpsUpdate)/10;
this.lastUpdateMs=bb_app.bb_app_Millisecs();
if(bb_.bb__HasMusic==1){
	// Music is told whether play is paused, and it plays only when settings[5] is 1 or 3.
	this.musicPlayer.m_JM_Alive_U((this.paused),(this.settings[5]==1 || this.settings[5]==3)?1:0);
}
this.mousePrevX=this.mouseX;
this.mousePrevY=this.mouseY;
this.mouseX=(int)(bb_input.bb_input_MouseX()/this.scaleX);
this.mouseY=(int)(bb_input.bb_input_MouseY()/this.scaleY);
// On the first update of a press, the previous position is set to the current one, so a drag
// starts with zero delta instead of jumping from the last pointer position.
if(this.mouseDown==0 && bb_input.bb_input_MouseDown(0)!=0){
	this.mousePrevX=this.mouseX;
	this.mousePrevY=this.mouseY;
}
this.mouseAny=bb_input.bb_input_MouseDown(0);
this.mouseHit=bb_input.bb_input_MouseHit(0);
this.loop1=0;
while(this.loop1<=9){
	this.touchDown[this.loop1]=0;
	// Absent touches get -3717, far off screen, so button never matches them.
	this.touchX[this.loop1]=-3717;
	this.touchY[this.loop1]=-3717;
	if(bb_input.bb_input_TouchDown(this.loop1)!=0){
		this.touchDown[this.loop1]=1;
		this.touchX[this.loop1]=(int)(bb_input.bb_input_TouchX(this.loop1)/this.scaleX);
		this.touchY[this.loop1]=(int)(bb_input.bb_input_TouchY(this.loop1)/this.scaleY);
		this.mouseAny=1;
	}
	this.loop1+=1;
}
this.mouseDown=bb_input.bb_input_MouseDown(0);
// mouseLatch stays set until every touch and the mouse button are released.
if(this.mouseAny==0){
	this.mouseLatch=0;
}
if(this.mouseDelay>0){
	this.mouseDelay-=1;
}
// keyLatch clears only when no kind is active, so a held key acts only once.
if((this.playKey(0)==0 && this.playKey(3)==0 && this.playKey(5)==0 && this.playKey(8)==0) && this.playKey(10)==0 && this.playKey(11)==0 && this.playKey(12)==0 && this.playKey(13)==0 && this.playKey(14)==0 && this.playKey(15)==0 && this.playKey(16)==0 && this.playKey(17)==0 && this.playKey(99)==0){
	this.keyLatch=0;
}
// The back control closes credits or badges and sets both latches, so mainMenu, which runs next,
// does not treat the same press as quit.
if(this.keyLatch==0 && this.mouseLatch==0 && this.playKey(99)!=0 && this.gameMode==1 && (this.creditsOn==1 || this.badgesOn==1)){
	this.creditsOn=0;
	this.badgesOn=0;
	this.keyLatch=1;
	this.mouseLatch=1;
}
if(this.loaderStep==0){
	if(this.gameMode==1){
		this.mainMenu();
	}else if(this.gameMode==2){
		this.loadMenu();
		this.gameMode=1;
	}else if(this.gameMode==5){
		this.waitScreen(0);
	}else if(this.gameMode==10){
		this.runGame();
		this.inGame();
	}else if(this.gameMode==11){
		this.loadGame();
	}
	// gameOver runs during play once gameEnded is set, and in gameModes 1 and 2 so that its
	// overlay counts down over the menu.
	if(this.gameMode==10 && this.gameEnded>0){
		this.gameOver();
	}
	if(this.gameMode==1 || this.gameMode==2){
		this.gameOver();
	}
	// creditBox keeps drawing while creditsIn is above 0 after closing, so it animates out.
	if(this.gameMode==1 && (this.creditsOn==1 || this.creditsIn>0)){
		this.creditBox();
	}
	if(this.creditsOn==0 && this.creditsIn>0){
		this.creditsIn-=1;
	}
	if(this.creditsOn==1 && this.creditsIn<30){
		this.creditsIn+=1;
	}
	if(this.gameMode==1 && this.badgesOn==1){
		this.badgesBox();
	}
}
if(this.loaderStep>0){
	this.loadAssets();
}
if(bb_.bb__iCadeControls==1){
	// iCade sends one letter when a control is pressed and another when it is released.
	do{
		this.keyChar=bb_input.bb_input_GetChar();
		if(this.keyChar>0){
			String ch=String.valueOf((char)(this.keyChar));
			if(ch.compareTo("W")==0 || ch.compareTo("w")==0){
				this.buttons[0]=2;
			}else if(ch.compareTo("E")==0 || ch.compareTo("e")==0){
				this.buttons[0]=0;
			}else if(ch.compareTo("X")==0 || ch.compareTo("x")==0){
				this.buttons[8]=2;
			}else if(ch.compareTo("Z")==0 || ch.compareTo("z")==0){
				this.buttons[8]=0;
			}else if(ch.compareTo("A")==0 || ch.compareTo("a")==0){
				this.buttons[3]=2;
			}else if(ch.compareTo("Q")==0 || ch.compareTo("q")==0){
				this.buttons[3]=0;
			}else if(ch.compareTo("D")==0 || ch.compareTo("d")==0){
				this.buttons[5]=2;
			}else if(ch.compareTo("C")==0 || ch.compareTo("c")==0){
				this.buttons[5]=0;
			}else if(ch.compareTo("Y")==0 || ch.compareTo("y")==0){
				this.buttons[13]=2;
			}else if(ch.compareTo("T")==0 || ch.compareTo("t")==0){
				this.buttons[13]=0;
			}else if(ch.compareTo("U")==0 || ch.compareTo("u")==0){
				this.buttons[14]=2;
			}else if(ch.compareTo("F")==0 || ch.compareTo("f")==0){
				this.buttons[14]=0;
			}else if(ch.compareTo("I")==0 || ch.compareTo("i")==0){
				this.buttons[15]=2;
			}else if(ch.compareTo("M")==0 || ch.compareTo("m")==0){
				this.buttons[15]=0;
			}else if(ch.compareTo("O")==0 || ch.compareTo("o")==0){
				this.buttons[16]=2;
			}else if(ch.compareTo("G")==0 || ch.compareTo("g")==0){
				this.buttons[16]=0;
			}else if(ch.compareTo("H")==0 || ch.compareTo("h")==0){
				this.buttons[10]=2;
			}else if(ch.compareTo("R")==0 || ch.compareTo("r")==0){
				this.buttons[10]=0;
			}else if(ch.compareTo("J")==0 || ch.compareTo("j")==0){
				this.buttons[11]=2;
			}else if(ch.compareTo("N")==0 || ch.compareTo("n")==0){
				this.buttons[11]=0;
			}else if(ch.compareTo("K")==0 || ch.compareTo("k")==0){
				this.buttons[12]=2;
			}else if(ch.compareTo("P")==0 || ch.compareTo("p")==0){
				this.buttons[12]=0;
			}else if(ch.compareTo("L")==0 || ch.compareTo("l")==0){
				this.buttons[17]=2;
			}else if(ch.compareTo("V")==0 || ch.compareTo("v")==0){
				this.buttons[17]=0;
			}
		}
	}while (!(this.keyChar==0));
}
// Clears the pad's one-update presses (value 1) but keeps iCade holds (value 2). Presses set by
// the pad below are read by the next update's screen code before this loop clears them.
this.loop1=0;
while(this.loop1<=19){
	if(this.buttons[this.loop1]==1){
		this.buttons[this.loop1]=0;
	}
	this.loop1+=1;
}
// Runs only in gameModes above 5 with iCade off. The pad position is clamped to stay on screen and
// settings[12] to 8 to 25, so dPadZ runs from 0.8 to 2.5.
if(bb_.bb__OnScreenControls==1 && this.gameMode>5 && bb_.bb__iCadeControls==0){
	if(this.settings[10]<32){
		this.settings[10]=32;
	}
	if(this.settings[10]>bb_.bb__jscrw-32.0f){
		this.settings[10]=(int)(bb_.bb__jscrw-32.0f);
	}
	if(this.settings[11]<32){
		this.settings[11]=32;
	}
	if(this.settings[11]>bb_.bb__jscrh-32.0f){
		this.settings[11]=(int)(bb_.bb__jscrh-32.0f);
	}
	if(this.settings[12]<8){
		this.settings[12]=8;
	}
	if(this.settings[12]>25){
		this.settings[12]=25;
	}
	this.dPadX=this.settings[10];
	this.dPadY=(int)(bb_.bb__jscrh-this.settings[11]);
	this.dPadZ=this.settings[12]/10.0f;
	this.resetDraw();
	this.setColor(255.0f,255.0f,255.0f,0.6f);
	this.setSize(this.dPadZ,-3717);
	if(this.button(94,this.dPadX-32.0f*this.dPadZ,this.dPadY,4)!=0 && this.paused==0){
		this.buttons[3]=1;
	}
	if(this.button(94,this.dPadX,this.dPadY-32.0f*this.dPadZ,1)!=0 && this.paused==0){
		this.buttons[0]=1;
	}
	if(this.button(94,this.dPadX,this.dPadY+32.0f*this.dPadZ,9)!=0 && this.paused==0){
		this.buttons[8]=1;
	}
	if(this.button(94,this.dPadX+32.0f*this.dPadZ,this.dPadY,6)!=0 && this.paused==0){
		this.buttons[5]=1;
	}
	this.drawImage(94,this.dPadX,this.dPadY,5.0f);
	// While paused, one finger on the centre drags the pad. Two fingers resize it: the horizontal
	// spread, negated and in 16-unit steps, is compared with the previous update, and the change
	// is subtracted from settings[12]; scratchE marks that a previous spread exists. Example: a
	// spread going from 160 to 192 changes scratchD from -10 to -12, which adds 2, or 0.2 scale.
	if(this.paused>0){
		this.setSize(3.0f,-3717);
		if(this.button0(94,this.dPadX,this.dPadY,0)!=0 && this.touchDown[1]==0){
			this.settings[10]=this.touchX[0];
			this.settings[11]=(int)(bb_.bb__jscrh-this.touchY[0]);
		}
		if(this.touchDown[1]==0){
			this.scratchE=0;
			this.scratchF=0;
		}
		if(this.touchDown[0]!=0 && this.touchDown[1]!=0){
			this.scratchD=this.touchX[0]-this.touchX[1];
			if(this.touchX[1]<this.touchX[0]){
				this.scratchD=this.touchX[1]-this.touchX[0];
			}
			this.scratchD/=16;
			if(this.scratchE==1){
				this.settings[12]-=this.scratchD-this.scratchF;
			}
			this.scratchF=this.scratchD;
			this.scratchE=1;
		}
	}
	this.setSize(1.5f*this.dPadZ,-3717);
	// The two action buttons mirror the pad across the screen at bb__jscrw minus the pad's x,
	// offset diagonally, and set buttons 10 and 11.
	if(this.button(94,bb_.bb__jscrw-(this.dPadX-24.0f*this.dPadZ),this.dPadY-24.0f*this.dPadZ,0)!=0){
		this.buttons[10]=1;
	}
	if(this.button(94,bb_.bb__jscrw-(this.dPadX+24.0f*this.dPadZ),this.dPadY+24.0f*this.dPadZ,0)!=0){
		this.buttons[11]=1;
	}
}
// Tilt is read relative to the calibration level and eased a quarter of the way per update,
// snapping within 0.005. The dot in the lower-left shows the eased tilt, and the icon under it
// recalibrates.
if(bb_.bb__AccelerometerControls==1 && bb_.bb__iCadeControls==0){
	this.resetDraw();
	this.setSize(1.5f,-3717);
	this.setColor(255.0f,255.0f,255.0f,0.8f);
	this.accelX=-(this.accelXLevel-bb_input.bb_input_AccelX());
	this.accelY=-(this.accelYLevel-bb_input.bb_input_AccelY());
	this.accelXSmooth-=(this.accelXSmooth-this.accelX)/4.0f;
	this.accelYSmooth-=(this.accelYSmooth-this.accelY)/4.0f;
	if(bb_math.bb_math_Abs2(this.accelXSmooth-this.accelX)<0.005f){
		this.accelXSmooth=this.accelX;
	}
	if(bb_math.bb_math_Abs2(this.accelYSmooth-this.accelY)<0.005f){
		this.accelYSmooth=this.accelY;
	}
	if(this.button(97,24.0f,bb_.bb__jscrh-24.0f,7)!=0){
		this.accelXLevel=bb_input.bb_input_AccelX();
		this.accelYLevel=bb_input.bb_input_AccelY();
	}
	this.setColor(100.0f,255.0f,100.0f,0.6f);
	this.setSize(1.0f,-3717);
	this.drawOval(24.0f+this.accelXSmooth*20.0f,bb_.bb__jscrh-24.0f+this.accelYSmooth*20.0f,4.0f,4.0f);
}
if(bb_.bb__iCadeControls==1){
	this.accelX=0.0f;
	this.accelXSmooth=0.0f;
	this.accelY=0.0f;
	this.accelYSmooth=0.0f;
}
// The debug line shows the render rate and scale, and moves to mid-left when the accelerometer
// widget occupies the lower-left corner.
if(bb_.bb__DebugMode==1 && this.gameMode!=5){
	this.resetDraw();
	if(bb_.bb__AccelerometerControls==1 && bb_.bb__iCadeControls==0){
		this.drawText(16.0f,0.5f*bb_.bb__jscrh,String.valueOf(this.fpsRenderAvg)+":"+String.valueOf(this.scaleX)+","+String.valueOf(this.scaleY),0.0f,0.0f);
	}
	if(bb_.bb__AccelerometerControls==0 || bb_.bb__iCadeControls==1){
		this.drawText(16.0f,bb_.bb__jscrh-16.0f,String.valueOf(this.fpsRenderAvg)+":"+String.valueOf(this.scaleX)+","+String.valueOf(this.scaleY),0.0f,0.0f);
	}
}
// Badge notices are queued last, so they draw above everything else.
this.showBadges();
return 0;
}
/**
 * Tilt relative to calibration and its eased value; all four are zeroed while iCade is on.
 */
float accelX;
float accelY;
float accelXSmooth;
float accelYSmooth;
}

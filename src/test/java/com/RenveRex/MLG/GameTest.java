/*
 * Runs the full game headless through bb_host and bb_input and checks its state after a number of
 * frames. Each test starts the game with start, which resets input, audio and the clock and then
 * reads back the MyApp instance that registered itself. The helpers press, release, click and key
 * feed input and then step frames, because input only reaches the game in the next update. Saved
 * state goes through bb_app's file, so that file is removed around every test to keep the tests
 * independent.
 */
package com.RenveRex.MLG;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Drives the real game through the windowless host: started as the program starts it, fed through
// the stand-in input, stepped through the host's per-frame code.
class GameTest{
MyApp app;

/**
 * Runs before and after each test, so no test reads state that an earlier one saved, and none
 * leaves a file behind in the working directory.
 */
@BeforeEach
@AfterEach
void removeState() throws Exception{
	Files.deleteIfExists(bb_app.STATE_FILE);
}

void start(int width,int height){
	bb_host.start(width,height);
	app=(MyApp)bb_host.app;
}

void step(int frames){
	for(int i=0;i<frames;i++){
		bb_host.frame();
	}
}

// Starts the game and waits for loading to end and the menu to slide in.
void toMenu(){
	start(480,320);
	step(70);
}

/**
 * bb_input counts a press only when the button goes from up to down, and the following frame's
 * beginUpdate turns that count into a hit for that update.
 */
void press(int x,int y){
	bb_input.mouse(x,y,true);
	step(1);
}

void release(){
	// Keeps the last pointer position, so the release lands where the press did.
	bb_input.mouse(bb_input.mouseX,bb_input.mouseY,false);
	step(1);
}

void click(int x,int y){
	press(x,y);
	release();
}

/**
 * Holds the key down for exactly one frame, then up for one frame, so the game sees a single
 * press.
 */
void key(int code){
	bb_input.key(code,true);
	step(1);
	bb_input.key(code,false);
	step(1);
}

void toGame(){
	toMenu();
	click(192,224);
}

void assertAllImagesLoaded(){
	for(int image:new int[]{1,2,5,80,90,91,92,93,94,95,96,97,98,99}){
		assertNotNull(app.images[image],"image "+image);
	}
}

String savedField(int index){
	// Splitting keeps empty fields, so index n is always the n-th field that was saved.
	return bb_std_lang.split(bb_app.bb_app_LoadState(),"|")[index];
}

@Test
void startLoadsEveryAssetAndOpensTheMenu(){
	start(480,320);
	step(30);
	assertEquals(0,app.loaderStep);
	assertEquals(1,app.gameMode);
	assertAllImagesLoaded();
	for(int sound:new int[]{1,2,3,4,5,6,7,8,9,10,11,12,13,95,98,99}){
		assertNotNull(app.sounds[sound],"sound "+sound);
	}
}

@Test
void aGameStartsFromAButtonOrFromTheKeys(){
	toMenu();
	click(288,224);
	assertNewGame(3);

	toMenu();
	key(37);
	key(32);
	assertNewGame(1);
}

void assertNewGame(int gameType){
	assertEquals(10,app.gameMode);
	assertEquals(gameType,app.gameType);
	assertEquals(1,app.round);
	assertEquals(300,app.health);
}

@Test
void holdingTheMouseFiresAtTheMicrobes(){
	toGame();
	// The cell at 20,20 on an 80-wide grid of 10 ints per cell: (20*80+20)*10 = 16200.
	int cell=(20*80+20)*10;
	app.grid[cell]=3;
	app.grid[cell+1]=79;
	press(240,10);
	step(3);
	boolean flying=false;
	// There are 201 bullet slots of 10 floats each, and a positive first float marks a bullet in
	// flight.
	for(int i=0;i<=200;i++){
		flying|=app.bullets[i*10]>0;
	}
	assertTrue(flying);
	for(int i=0;i<60 && app.score==0;i++){
		step(1);
	}
	assertTrue(app.score>=3);
	assertEquals(0,app.grid[cell]);
}

@Test
void aClearedRoundStartsTheNextAndItsTune(){
	toGame();
	// With no spawns left, the round can clear; 130 frames is the limit before the test fails.
	app.spawnMany=0;
	for(int i=0;i<130 && app.round==1;i++){
		step(1);
	}
	assertEquals(2,app.round);
	assertNull(app.musicPlayer.tune);
	// The tune must not start in the next 89 frames, and must start on exactly the 90th, when
	// roundTick is 30.
	step(119-30);
	assertNull(app.musicPlayer.tune);
	step(1);
	assertEquals(30,app.roundTick);
	assertTrue(app.musicPlayer.tune.startsWith("Sheep Goes Left/Tune_"));
}

@Test
void gameOverRecordsAndSavesTheScore(){
	toGame();
	app.score=500;
	// Negative health ends the game; after 92 frames the game is back on the menu.
	app.health=-1;
	step(92);
	assertEquals(1,app.gameMode);
	assertEquals(500,app.highScores[10]);
	assertEquals(500,app.highScores[40]);
	// Scores of game type 2 follow 26 setting and 9 badge fields and game type 1's 21 fields.
	assertEquals("500",savedField(56));
	assertEquals("500",savedField(57));
}

@Test
void pauseResumeAndQuit(){
	toGame();
	key(27);
	assertEquals(1,app.paused);
	step(12);
	// The 12 frames let the pause screen settle before the click at its current pausedIn height.
	click(240,app.pausedIn);
	step(20);
	assertEquals(0,app.paused);

	click(16,16);
	assertEquals(1,app.paused);
	step(12);
	click(100,app.pausedIn-64);
	assertEquals(1,app.gameEnded);
	step(92);
	assertEquals(1,app.gameMode);
}

@Test
void theSoundButtonCyclesAndModeZeroIsSilent(){
	toMenu();
	// The sound setting starts at 1 and cycles 1, 2, 3, 0; the click that turns it to 0 must start
	// no new channel.
	click(32,160);
	assertEquals(2,app.settings[5]);
	bb_host.suspend();
	assertEquals("2",savedField(5));
	bb_host.resume();
	click(32,160);
	assertEquals(3,app.settings[5]);
	int playing=playingChannels();
	click(32,160);
	assertEquals(0,app.settings[5]);
	assertEquals(playing,playingChannels());
}

int playingChannels(){
	int count=0;
	for(bb_audio_Sound sound:bb_audio.channelSound){
		count+=sound==null ? 0 : 1;
	}
	return count;
}

@Test
void iCadeLettersPressAndReleaseButtons(){
	toMenu();
	click(442,38);
	assertEquals(1,bb_.bb__iCadeControls);
	// bb_input only queues typed characters while the keyboard is enabled, so this relies on
	// turning iCade on.
	bb_input.type('w');
	step(1);
	assertEquals(2,app.buttons[0]);
	bb_input.type('e');
	// Both letters are queued before one update: e lets go of button 0 and d holds button 5.
	bb_input.type('d');
	step(1);
	assertEquals(0,app.buttons[0]);
	assertEquals(2,app.buttons[5]);
	click(442,38);
	assertEquals(0,bb_.bb__iCadeControls);
	assertEquals(0,app.buttons[5]);
}

@Test
void creditsOpenAndCloseByClickOrEscape(){
	toMenu();
	click(410,280);
	assertEquals(1,app.creditsOn);
	step(30);
	click(240,100);
	assertEquals(0,app.creditsOn);

	click(410,280);
	assertEquals(1,app.creditsOn);
	key(27);
	assertEquals(0,app.creditsOn);
	assertNull(bb_host.ended);
}

@Test
void escapeOnTheMainMenuQuits(){
	toMenu();
	key(27);
	// An empty message is the host's signal for a normal exit.
	assertEquals("",bb_host.ended);
}

@Test
void savedStateIsReadBackAndABadSectionIsResetAlone(){
	toMenu();
	click(32,160);
	app.badges[40]=true;
	app.highScores[0]=77;
	bb_host.suspend();

	toMenu();
	assertEquals(2,app.settings[5]);
	assertTrue(app.badges[40]);
	assertEquals(77,app.highScores[0]);

	String[] fields=bb_std_lang.split(bb_app.bb_app_LoadState(),"|");
	// Field 34 is the last of the badge fields 26 to 34; changing it must reset only the badges,
	// while settings and scores survive.
	fields[34]=String.valueOf(Integer.parseInt(fields[34])+1);
	bb_app.bb_app_SaveState(String.join("|",fields));
	toMenu();
	assertFalse(app.badges[40]);
	assertEquals(2,app.settings[5]);
	assertEquals(77,app.highScores[0]);
}

@Test
void suspendingAGamePausesItAndSaves(){
	toGame();
	bb_host.suspend();
	assertEquals(1,app.paused);
	assertEquals(1,app.pausedMove);
	assertEquals("1",savedField(5));
	bb_host.resume();
	assertEquals(1,app.paused);
}

@Test
void resizingReloadsTheAssetsForThatSize(){
	toMenu();
	bb_graphics.resize(700,500);
	step(32);
	assertEquals(0,app.loaderStep);
	assertEquals(2,app.retina);
	// The frame width tracks retina at 32 pixels per step: 2 gives 64 and 4 gives 128.
	assertEquals(64,app.images[97].frames[0].getWidth());
	bb_graphics.resize(1300,900);
	step(32);
	assertEquals(4,app.retina);
	assertEquals(128,app.images[97].frames[0].getWidth());
	assertAllImagesLoaded();
}

@Test
void theOnScreenPadPressesButtonsAndMovesWhilePaused(){
	toGame();
	press(32,256);
	assertEquals(1,app.buttons[3]);
	release();
	key(27);
	step(12);
	press(80,240);
	bb_input.mouse(100,220,true);
	step(1);
	release();
	assertEquals(100,app.settings[10]);
	assertEquals(100,app.settings[11]);
}

@Test
void whichWayDoIGoTakesTheShortWayAcrossTheWrap(){
	// From 350 to 10 on a 0 to 359 ring, the short way is +20 across the wrap, not -340.
	assertEquals(20,MyApp.whichWayDoIGo(350,10,0,359));
	assertEquals(-20,MyApp.whichWayDoIGo(10,350,0,359));
}

@Test
void padNumberFillsAndCutsFromTheLeft(){
	toMenu();
	assertEquals("0042",app.padNumber(42,4,"0"));
	// A number longer than the width keeps its rightmost digits: 12345 at width 2 gives 45.
	assertEquals("45",app.padNumber(12345,2,"0"));
}

@Test
void aTiedScoreRanksBelowTheOlderOne(){
	toMenu();
	app.gameType=1;
	for(int i=0;i<10;i++){
		app.highScores[i]=50;
	}
	app.score=50;
	app.loadMenu();
	// A new 50 among ten 50s ranks below all of them, so slots 0 to 9 keep their old values.
	for(int i=0;i<10;i++){
		assertEquals(50,app.highScores[i]);
	}
	assertEquals(50,app.highScores[30]);
	app.score=51;
	app.loadMenu();
	assertEquals(51,app.highScores[0]);
	assertEquals(50,app.highScores[9]);
}

@Test
void newRoundCapsLevelsAndSpawns(){
	toGame();
	app.gameType=1;
	app.round=0;
	app.newRound();
	assertEquals(1,app.levMax);
	app.gameType=3;
	app.newRound();
	assertEquals(6,app.spawnTogether);
	assertEquals(18,app.spawnMany);
	app.round=19;
	// Starting from round 19, one more round reaches the caps on levMax, spawnTogether and
	// spawnMany.
	app.newRound();
	assertEquals(6,app.levMax);
	assertEquals(25,app.spawnTogether);
	assertEquals(100,app.spawnMany);
}

@Test
void checkCellTakesTheHitPointsOfEachType(){
	toGame();
	// Each cell starts at 79, so types 1, 2, 4 and 5 take off 50, 35, 50 and 42, type 3 drops to
	// 0, and the score rises by the type number.
	int[][] typeAndGrowthLeft={{1,29},{2,44},{4,29},{5,37},{3,0}};
	for(int[] expected:typeAndGrowthLeft){
		int cell=(5*80+5)*10;
		app.grid[cell]=expected[0];
		app.grid[cell+1]=79;
		// These values point checkCell at bullet slot 0, alive, and the hit must clear that slot.
		app.loop1=0;
		app.bullets[0]=1;
		app.scratchD=0;
		int score=app.score;
		app.checkCell(5,5,0,0);
		assertEquals(expected[1],app.grid[cell+1],"type "+expected[0]);
		assertEquals(score+expected[0],app.score);
		assertEquals(0.0f,app.bullets[0]);
	}
}

@Test
void aTallWindowKeepsTheSmallerScale(){
	// At 320x480 the smaller scale, 320/480, is applied to both sides: 320 and 480 divided by 2/3
	// give 480 and 720.
	start(320,480);
	step(1);
	assertEquals(480.0f,bb_.bb__jscrw);
	assertEquals(720.0f,bb_.bb__jscrh);
	start(480,320);
	step(1);
	assertEquals(480.0f,bb_.bb__jscrw);
	assertEquals(320.0f,bb_.bb__jscrh);
}
}

package com.RenveRex.MLG;

// The game module's globals and its start.
class bb_{
static int bb__DebugMode;
static int bb__HasMusic;
static int bb__OnScreenControls;
static int bb__AccelerometerControls;
static int bb__iCadeControls;
// The screen size the game is laid out for.
static int bb__rawscrw;
static int bb__rawscrh;
// The logical screen size, worked out by MyApp.m_OnRender each frame.
static float bb__jscrw;
static float bb__jscrh;
// Lines scrolled by MyApp.creditBox.
static String[] bb__CreditText;
/**
 * Resets every global, so each start in one process, as the tests make, begins from the same
 * settings.
 */
public static int bbInit(){
bb__DebugMode=0;
bb__HasMusic=1;
bb__OnScreenControls=1;
bb__AccelerometerControls=1;
bb__iCadeControls=0;
bb__rawscrw=480;
bb__rawscrh=320;
// Until the first render works it out, the logical size is the layout size.
bb__jscrw=bb__rawscrw;
bb__jscrh=bb__rawscrh;
bb__CreditText=new String[]{"MLG","Microbes grow and spread","inside the ring.","Circle the ring","and shoot them down","before they take over.","Thanks for playing!"};
return 0;
}
public static int bbMain(){
(new MyApp()).g_new();
return 0;
}
}

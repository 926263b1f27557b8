package com.RenveRex.MLG;

import java.util.ArrayDeque;

// Stand-in for the engine's input module, fed by the host's window or by a test. A desktop has one
// pointer, no joystick and no tilt sensor.
class bb_input{
static int mouseX;
static int mouseY;
static boolean mouseDown;
static int pressesSinceUpdate;
static int mouseHits;
static boolean[] keys;
static boolean keyboardEnabled;
static ArrayDeque<Integer> typed=new ArrayDeque<Integer>();
// Feeding, used by the window and by tests; the host resets it when it starts the game.
static void reset(){
mouseX=0;
mouseY=0;
mouseDown=false;
pressesSinceUpdate=0;
mouseHits=0;
keys=new boolean[256];
keyboardEnabled=false;
typed.clear();
}
static void mouse(int x,int y,boolean down){
mouseX=x;
mouseY=y;
if(down && !mouseDown){
	pressesSinceUpdate+=1;
}
mouseDown=down;
}
static void key(int code,boolean down){
if(code>=0 && code<keys.length){
	keys[code]=down;
}
}
static void type(char c){
if(keyboardEnabled){
	typed.add((int)c);
}
}
// Called by the host before each update.
static void beginUpdate(){
mouseHits=pressesSinceUpdate;
pressesSinceUpdate=0;
}
public static int bb_input_MouseX(){
return mouseX;
}
public static int bb_input_MouseY(){
return mouseY;
}
public static int bb_input_MouseDown(int button){
return button==0 && mouseDown ? 1 : 0;
}
public static int bb_input_MouseHit(int button){
return button==0 ? mouseHits : 0;
}
public static int bb_input_TouchDown(int index){
return index==0 ? bb_input_MouseDown(0) : 0;
}
public static int bb_input_TouchX(int index){
return index==0 ? mouseX : 0;
}
public static int bb_input_TouchY(int index){
return index==0 ? mouseY : 0;
}
public static int bb_input_KeyDown(int code){
return code>=0 && code<keys.length && keys[code] ? 1 : 0;
}
public static int bb_input_EnableKeyboard(){
keyboardEnabled=true;
return 0;
}
public static int bb_input_DisableKeyboard(){
keyboardEnabled=false;
return 0;
}
public static int bb_input_GetChar(){
Integer next=typed.poll();
return next==null ? 0 : next;
}
public static float bb_input_JoyX(int index,int unit){
return 0.0f;
}
public static float bb_input_JoyY(int index,int unit){
return 0.0f;
}
public static int bb_input_JoyDown(int button,int unit){
return 0;
}
public static float bb_input_AccelX(){
return 0.0f;
}
public static float bb_input_AccelY(){
return 0.0f;
}
}

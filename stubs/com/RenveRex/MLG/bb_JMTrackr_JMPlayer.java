package com.RenveRex.MLG;

// Stand-in for the music-player module. It keeps which tune is playing and whether the game is
// paused and music may play; it plays no sound, as the tunes are not here.
class bb_JMTrackr_JMPlayer{
String tune;
int paused;
int musicOn;
public bb_JMTrackr_JMPlayer g_new(){
return this;
}
public int m_JM_Init(int a,int b,int c,int d,int e){
this.tune=null;
return 0;
}
public int m_JM_StartTune(String tune,int a,int b){
this.tune=tune;
return 0;
}
public int m_JM_Stop(int channel){
this.tune=null;
return 0;
}
public int m_JM_Alive_U(int paused,int musicOn){
this.paused=paused;
this.musicOn=musicOn;
return 0;
}
public int m_JM_Alive_R(){
return 0;
}
}

package com.RenveRex.MLG;

import java.net.URL;

// Stand-in for the engine's audio module. It keeps each channel's sound, rate, volume and pan, and
// plays no sound.
class bb_audio{
static bb_audio_Sound[] channelSound;
static float[] channelRate;
static float[] channelVolume;
static float[] channelPan;
// Called by the host when it starts the game.
static void reset(){
channelSound=new bb_audio_Sound[32];
channelRate=new float[32];
channelVolume=new float[32];
channelPan=new float[32];
}
// A sound for data/<path> on the classpath, or null when the file is missing.
public static bb_audio_Sound bb_audio_LoadSound(String path){
URL url=bb_audio.class.getClassLoader().getResource("data/"+path);
if(url==null){
	return null;
}
bb_audio_Sound sound=new bb_audio_Sound();
sound.source=url;
return sound;
}
/**
 * Flags are ignored here; the engine loops the sound for flag 1.
 */
public static int bb_audio_PlaySound(bb_audio_Sound sound,int channel,int flags){
channelSound[channel]=sound;
return 0;
}
public static int bb_audio_StopChannel(int channel){
channelSound[channel]=null;
return 0;
}
public static int bb_audio_SetChannelRate(int channel,float rate){
channelRate[channel]=rate;
return 0;
}
public static int bb_audio_SetChannelVolume(int channel,float volume){
channelVolume[channel]=volume;
return 0;
}
public static int bb_audio_SetChannelPan(int channel,float pan){
channelPan[channel]=pan;
return 0;
}
}

package com.RenveRex.MLG;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

// Stand-in for the engine's app module: update rate, clock and saved state.
class bb_app{
// The saved state is kept in this file in the working directory.
static final Path STATE_FILE=Path.of("MLG-state.txt");
static int updateRate=60;
// Set by the host when it starts the game.
static long startNanos;
public static int bb_app_SetUpdateRate(int hz){
updateRate=hz;
return 0;
}
public static int bb_app_Millisecs(){
return (int)((System.nanoTime()-startNanos)/1000000L);
}
public static int bb_app_SaveState(String state){
try{
	Files.writeString(STATE_FILE,state,StandardCharsets.UTF_8);
}catch(IOException e){
	throw new java.io.UncheckedIOException(e);
}
return 0;
}
public static String bb_app_LoadState(){
try{
	return Files.exists(STATE_FILE) ? Files.readString(STATE_FILE,StandardCharsets.UTF_8) : "";
}catch(IOException e){
	throw new java.io.UncheckedIOException(e);
}
}
}

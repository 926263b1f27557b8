package com.RenveRex.MLG;

import java.net.URL;

// Stand-in for the engine's sound: where the sound file is. Nothing is decoded or played.
class bb_audio_Sound{
URL source;
}

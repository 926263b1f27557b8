package com.RenveRex.MLG;

// Stand-in for the language runtime's random module: a linear congruential generator, so that one
// seed always gives the same sequence.
class bb_random{
static int bb_random_Seed=1234;
// Uniform in [0,1); each draw advances the seed.
static float rnd(){
bb_random_Seed=bb_random_Seed*1664525+1013904223;
return (float)((bb_random_Seed>>>8)&0xffffff)/16777216.0f;
}
public static float bb_random_Rnd3(float range){
return rnd()*range;
}
public static float bb_random_Rnd2(float low,float high){
return bb_random_Rnd3(high-low)+low;
}
}

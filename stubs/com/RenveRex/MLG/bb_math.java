package com.RenveRex.MLG;

// Stand-in for the language runtime's math module.
class bb_math{
public static int bb_math_Abs(int x){
return Math.abs(x);
}
public static float bb_math_Abs2(float x){
return Math.abs(x);
}
}

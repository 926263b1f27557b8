package com.RenveRex.MLG;

// Stand-in for the language runtime's helpers that MyApp calls. Not the engine's own code.
class bb_std_lang{
static final float D2R=(float)(Math.PI/180.0);
static final float R2D=(float)(180.0/Math.PI);
// Splits on the literal separator and keeps every empty field, trailing ones too.
public static String[] split(String text,String separator){
return text.split(java.util.regex.Pattern.quote(separator),-1);
}
public static int arrayLength(Object[] array){
return array.length;
}
// The rest of the string from `from`; a negative `from` counts from the end. Clamped to the string.
public static String slice(String text,int from){
if(from<0){
	from+=text.length();
}
from=Math.max(0,Math.min(from,text.length()));
return text.substring(from);
}
public static int debugLog(String text){
System.err.println(text);
return 0;
}
// Ends the running game: the host stops with success for an empty message, and with failure otherwise.
public static int error(String err){
throw new bb_host.Ended(err);
}
}

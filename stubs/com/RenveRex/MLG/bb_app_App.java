package com.RenveRex.MLG;

// Stand-in for the engine's app class: the game's callbacks, run by bb_host.
class bb_app_App{
public bb_app_App g_new(){
bb_host.register(this);
return this;
}
public int m_OnCreate(){
return 0;
}
public int m_OnUpdate(){
return 0;
}
public int m_OnRender(){
return 0;
}
public int m_OnSuspend(){
return 0;
}
public int m_OnResume(){
return 0;
}
}

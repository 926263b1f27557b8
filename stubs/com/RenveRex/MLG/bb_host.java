package com.RenveRex.MLG;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

// Stand-in host for the engine: it starts the game, runs its loop and shows the surface in a window.
// Without a window, tests start the game and step its frames through the same code.
public class bb_host{
// Thrown by bb_std_lang.error to end the running game with its message.
static class Ended extends RuntimeException{
Ended(String message){
super(message);
}
}
static bb_app_App app;
// null while the game runs; the message of bb_std_lang.error once it has ended.
static String ended;
static void register(bb_app_App registered){
app=registered;
}
// Starts the game on a device of the given size, as the program does.
static void start(int width,int height){
bb_graphics.resize(width,height);
bb_input.reset();
bb_audio.reset();
bb_app.startNanos=System.nanoTime();
ended=null;
app=null;
run(()->{
	bb_.bbInit();
	bb_.bbMain();
	app.m_OnCreate();
});
}
// One frame: an update, then a render onto the surface.
static void frame(){
run(()->{
	bb_input.beginUpdate();
	app.m_OnUpdate();
	bb_graphics.beginRender();
	app.m_OnRender();
});
}
static void suspend(){
run(()->app.m_OnSuspend());
}
static void resume(){
run(()->app.m_OnResume());
}
static void run(Runnable step){
if(ended!=null){
	return;
}
try{
	step.run();
}catch(Ended e){
	ended=e.getMessage();
}
}
public static void main(String[] args){
SwingUtilities.invokeLater(bb_host::openWindow);
}
static void openWindow(){
JFrame window=new JFrame("MLG");
JPanel view=new JPanel(){
	@Override
	protected void paintComponent(Graphics g){
		super.paintComponent(g);
		g.drawImage(bb_graphics.surface,0,0,null);
	}
};
view.setPreferredSize(new Dimension(480,320));
view.setFocusable(true);
MouseAdapter mouse=new MouseAdapter(){
	@Override
	public void mousePressed(MouseEvent e){
		if(e.getButton()==MouseEvent.BUTTON1){
			bb_input.mouse(e.getX(),e.getY(),true);
		}
	}
	@Override
	public void mouseReleased(MouseEvent e){
		if(e.getButton()==MouseEvent.BUTTON1){
			bb_input.mouse(e.getX(),e.getY(),false);
		}
	}
	@Override
	public void mouseMoved(MouseEvent e){
		bb_input.mouse(e.getX(),e.getY(),bb_input.mouseDown);
	}
	@Override
	public void mouseDragged(MouseEvent e){
		bb_input.mouse(e.getX(),e.getY(),bb_input.mouseDown);
	}
};
view.addMouseListener(mouse);
view.addMouseMotionListener(mouse);
view.addKeyListener(new KeyAdapter(){
	@Override
	public void keyPressed(KeyEvent e){
		bb_input.key(keyCode(e),true);
	}
	@Override
	public void keyReleased(KeyEvent e){
		bb_input.key(keyCode(e),false);
	}
	@Override
	public void keyTyped(KeyEvent e){
		bb_input.type(e.getKeyChar());
	}
});
window.addWindowListener(new WindowAdapter(){
	@Override
	public void windowIconified(WindowEvent e){
		suspend();
	}
	@Override
	public void windowDeiconified(WindowEvent e){
		resume();
	}
});
window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
window.add(view);
window.pack();
window.setLocationRelativeTo(null);
start(view.getWidth(),view.getHeight());
view.addComponentListener(new ComponentAdapter(){
	@Override
	public void componentResized(ComponentEvent e){
		bb_graphics.resize(view.getWidth(),view.getHeight());
	}
});
Timer loop=new Timer(1000/60,null);
loop.addActionListener(e->{
	frame();
	if(ended!=null){
		exit();
	}
	loop.setDelay(1000/Math.max(1,bb_app.updateRate));
	view.repaint();
});
window.setVisible(true);
view.requestFocusInWindow();
if(ended!=null){
	exit();
}
loop.start();
}
// Ends the program as bb_std_lang.error said: normally for an empty message, else with a failure.
static void exit(){
if(ended.isEmpty()){
	System.exit(0);
}
System.err.println(ended);
System.exit(1);
}
// Java's key codes agree with the game's but for Enter (13) and Delete (46).
static int keyCode(KeyEvent e){
if(e.getKeyCode()==KeyEvent.VK_ENTER){
	return 13;
}
if(e.getKeyCode()==KeyEvent.VK_DELETE){
	return 46;
}
return e.getKeyCode();
}
}

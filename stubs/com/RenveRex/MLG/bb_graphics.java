package com.RenveRex.MLG;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.RescaleOp;
import java.io.IOException;
import java.net.URL;
import javax.imageio.ImageIO;

// Stand-in for the engine's graphics module: a plain Java2D renderer onto an ARGB image the size of
// the device (the window's drawing area).
class bb_graphics{
static BufferedImage surface;
static Graphics2D surfaceGraphics;
static float colorR;
static float colorG;
static float colorB;
static float alpha;
// Called by the host when the device changes size.
static void resize(int width,int height){
surface=new BufferedImage(Math.max(1,width),Math.max(1,height),BufferedImage.TYPE_INT_ARGB);
surfaceGraphics=surface.createGraphics();
}
// Each render starts from white and alpha 1.
static void beginRender(){
bb_graphics_SetColor(255.0f,255.0f,255.0f);
bb_graphics_SetAlpha(1.0f);
}
public static int bb_graphics_DeviceWidth(){
return surface.getWidth();
}
public static int bb_graphics_DeviceHeight(){
return surface.getHeight();
}
// Reads data/<path> from the classpath and cuts it into frames, left to right and wrapping to the
// next row. Flags 1 puts each frame's handle at its centre, else at its top left.
public static bb_graphics_Image bb_graphics_LoadImage2(String path,int frameWidth,int frameHeight,int frameCount,int flags){
URL url=bb_graphics.class.getClassLoader().getResource("data/"+path);
if(url==null){
	return null;
}
BufferedImage sheet;
try{
	BufferedImage read=ImageIO.read(url);
	sheet=new BufferedImage(read.getWidth(),read.getHeight(),BufferedImage.TYPE_INT_ARGB);
	sheet.createGraphics().drawImage(read,0,0,null);
}catch(IOException e){
	throw new java.io.UncheckedIOException(e);
}
bb_graphics_Image image=new bb_graphics_Image();
image.frames=new BufferedImage[frameCount];
int columns=Math.max(1,sheet.getWidth()/frameWidth);
for(int i=0;i<frameCount;i++){
	int x=(i%columns)*frameWidth;
	int y=(i/columns)*frameHeight;
	if(x+frameWidth<=sheet.getWidth() && y+frameHeight<=sheet.getHeight()){
		image.frames[i]=sheet.getSubimage(x,y,frameWidth,frameHeight);
	}
}
// Only flags of exactly 1 centres the handle here; the engine tests that bit, and padding bits are
// ignored.
if(flags==1){
	image.handleX=frameWidth/2.0f;
	image.handleY=frameHeight/2.0f;
}
return image;
}
static int channel(float value){
return Math.max(0,Math.min(255,Math.round(value)));
}
public static int bb_graphics_Cls(float r,float g,float b){
surfaceGraphics.setComposite(AlphaComposite.Src);
surfaceGraphics.setColor(new Color(channel(r),channel(g),channel(b)));
surfaceGraphics.fillRect(0,0,surface.getWidth(),surface.getHeight());
bb_graphics_SetAlpha(alpha);
return 0;
}
public static int bb_graphics_SetColor(float r,float g,float b){
colorR=r;
colorG=g;
colorB=b;
surfaceGraphics.setColor(new Color(channel(r),channel(g),channel(b),channel(alpha*255.0f)));
return 0;
}
public static int bb_graphics_SetAlpha(float a){
alpha=Math.max(0.0f,Math.min(1.0f,a));
surfaceGraphics.setComposite(AlphaComposite.SrcOver);
bb_graphics_SetColor(colorR,colorG,colorB);
return 0;
}
public static int bb_graphics_DrawRect(float x,float y,float w,float h){
surfaceGraphics.fill(new Rectangle2D.Float(x,y,w,h));
return 0;
}
public static int bb_graphics_DrawEllipse(float x,float y,float xr,float yr){
surfaceGraphics.fill(new Ellipse2D.Float(x-xr,y-yr,xr*2.0f,yr*2.0f));
return 0;
}
public static int bb_graphics_DrawLine(float x1,float y1,float x2,float y2){
surfaceGraphics.draw(new Line2D.Float(x1,y1,x2,y2));
return 0;
}
// Draws the frame with its handle at x,y, scaled, and turned `rotation` degrees counter-clockwise on
// screen. The frame is multiplied by the current colour and alpha.
public static int bb_graphics_DrawImage2(bb_graphics_Image image,float x,float y,float rotation,float scaleX,float scaleY,int frame){
if(frame<0 || frame>=image.frames.length || image.frames[frame]==null){
	return 0;
}
BufferedImage pixels=image.frames[frame];
if(channel(colorR)<255 || channel(colorG)<255 || channel(colorB)<255){
	pixels=new RescaleOp(new float[]{channel(colorR)/255.0f,channel(colorG)/255.0f,channel(colorB)/255.0f,1.0f},new float[4],null).filter(pixels,null);
}
AffineTransform transform=new AffineTransform();
transform.translate(x,y);
transform.rotate(-rotation*bb_std_lang.D2R);
transform.scale(scaleX,scaleY);
transform.translate(-image.handleX,-image.handleY);
surfaceGraphics.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,alpha));
surfaceGraphics.drawImage(pixels,transform,null);
surfaceGraphics.setComposite(AlphaComposite.SrcOver);
return 0;
}
public static int bb_graphics_DrawImage(bb_graphics_Image image,float x,float y,int frame){
return bb_graphics_DrawImage2(image,x,y,0.0f,1.0f,1.0f,frame);
}
// Copies the surface's ARGB pixels of the rectangle into pixels from offset, rows pitch apart (0
// means w).
public static int bb_graphics_ReadPixels(int[] pixels,int x,int y,int w,int h,int offset,int pitch){
surface.getRGB(x,y,w,h,pixels,offset,pitch==0 ? w : pitch);
return 0;
}
}

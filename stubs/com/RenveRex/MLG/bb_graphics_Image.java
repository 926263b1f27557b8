package com.RenveRex.MLG;

import java.awt.image.BufferedImage;

// Stand-in for the engine's image: the frames cut from one sheet, and the handle they are drawn by.
class bb_graphics_Image{
BufferedImage[] frames;
float handleX;
float handleY;
}

// Stand-in for Minecraft's native image: ARGB pixels in memory, read from and written to PNG
// through javax.imageio.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public final class NativeImage implements AutoCloseable {
	private final int width,height; private final int[] pixels;
	/**
	 * The clear flag is ignored: the array always starts zeroed, while Minecraft zeroes only when
	 * asked.
	 */
	public NativeImage(int width,int height,boolean clear){this.width=width;this.height=height;pixels=new int[width*height];}
	public static NativeImage read(InputStream stream) throws IOException{
		BufferedImage source=ImageIO.read(stream);
		if(source==null)throw new IOException("Not a readable image");
		NativeImage image=new NativeImage(source.getWidth(),source.getHeight(),false);source.getRGB(0,0,image.width,image.height,image.pixels,0,image.width);return image;
	}
	public int getWidth(){return width;} public int getHeight(){return height;}
	public int getPixel(int x,int y){return pixels[y*width+x];}
	public void setPixel(int x,int y,int argb){pixels[y*width+x]=argb;}
	public int[] getPixels(){return pixels.clone();}
	public byte[] asByteArray() throws IOException{
		BufferedImage image=new BufferedImage(width,height,BufferedImage.TYPE_INT_ARGB);image.setRGB(0,0,width,height,pixels,0,width);
		ByteArrayOutputStream out=new ByteArrayOutputStream();ImageIO.write(image,"png",out);return out.toByteArray();
	}
	/** The pixels live on the Java heap, so there is nothing to free. */
	@Override public void close(){}
}

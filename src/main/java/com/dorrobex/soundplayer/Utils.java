/*
 * Guesses an image format from a file's first ten bytes by matching ASCII markers of GIF, PNG,
 * JFIF and Exif headers.
 */
package com.dorrobex.soundplayer;

import java.io.File;
import java.io.FileInputStream;

public class Utils {
	public static String getImageType(File file){
		byte[]buff = new byte[10];
		int len = 0;
		try {
			FileInputStream fis = new FileInputStream(file);
			len = fis.read(buff);
			fis.close();
			// Fewer than ten bytes, or any read error, gives null.
			if(len != 10){
				return null;
			}
		} catch (Exception e) {
			return null;
		}
		byte b0 = buff[0];  
	    byte b1 = buff[1];  
	    byte b2 = buff[2];  
	    byte b3 = buff[3];  
	    byte b6 = buff[6];  
	    byte b7 = buff[7];  
	    byte b8 = buff[8];  
	    byte b9 = buff[9];  
	  
	    if (b0 == (byte) 'G' && b1 == (byte) 'I' && b2 == (byte) 'F') {  
	        return "gif";  
	    }else if (b1 == (byte) 'P' && b2 == (byte) 'N' && b3 == (byte) 'G') {  
	        return "png";  
	    }else if (b6 == (byte) 'J' && b7 == (byte) 'F'  
	            && b8 == (byte) 'I' && b9 == (byte) 'F') {  
	        return "jpg";  
	    }else if(b6==(byte) 'E' && b7==(byte) 'x' && b8==(byte) 'i' && b9==(byte) 'f'){  
	        return "exif";  
	    }else{
	    	return null;
	    }
	}
}

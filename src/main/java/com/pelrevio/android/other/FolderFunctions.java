/*
 * File helpers for layout folders: create directories, write text and bitmap files, read a
 * folder's info.json, check that a layout's images exist, and delete a layout folder.
 * checkIsLayoutExist reads info.json through JsonLayoutReader, then probes each listed layer image
 * and both thumbnails with isImageExist. When sizes are checked, each fully decoded layer widens
 * the static maximum width and height, which returnBitmapSize later reports. A check without sizes
 * resets both to zero.
 */
package com.pelrevio.android.other;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pelrevio.android.download.json.JsonLayoutReader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

/**
 * Other functions.
 * Creating .txt/.png/.jpg files
 * Creating Directory's
 * 
 */
public class FolderFunctions {
  /**
   * Largest width and height seen by checkBitmapSize; being static, they carry over between calls
   * until a check without sizes resets them.
   */
  private static int bitmapWidth;
  private static int bitmapHeight;

  // Create directory
 public static void createDirectory(String path) throws IllegalStateException {
   File directory = new File(path);
   // An existing directory is accepted as is; only a failed mkdirs raises the exception.
   if(!directory.exists()) {
     if(!directory.mkdirs()) {
       throw new IllegalStateException("Check if you've added permissions in AndroidManifest.xml: \n" +
                                       "<uses-permission android:name=\"android.permission.WRITE_EXTERNAL_STORAGE\"/> \n");
     }
   }
 }
  
  // Create text file
  public static void createTextFile(String folder, String file, String content) {
    try{
      FileOutputStream outputStream = new FileOutputStream(folder + "/" + file);
      outputStream.write(content.getBytes());
      outputStream.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
  
  // Return bitmap
  private static Bitmap returnBitmapFile(String path) {
    Bitmap bitmap = null;
    File imageFile = new File(path);
    if(imageFile.exists())
      bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
    
    return bitmap;
  }
  
  // Create Bitmap .jpg/.png file
  public static void createBitmapFile(String folder, String file, Bitmap content) {
    // 1 = JPG; 2 = PNG (also used for unknown extensions)
    int IMAGE_TYPE = 1;
    int IMAGE_TYPE_JPG = 1;
    int IMAGE_TYPE_PNG = 2;
    
    // The extension starts at the first dot, so thumb.jpg gives .jpg and JPEG, while photo.jpeg
    // gives .jpeg and falls to PNG.
    String type = file.substring(file.indexOf('.'), file.length());
    if(type.equals(".jpg")) {
      IMAGE_TYPE = IMAGE_TYPE_JPG;
    } else if(type.equals(".png")) {
      IMAGE_TYPE = IMAGE_TYPE_PNG;
    } else {
      IMAGE_TYPE = IMAGE_TYPE_PNG;
    }
    
    FileOutputStream outputStream;
    
    try {
      outputStream = new FileOutputStream(folder + "/" + file);
      if(IMAGE_TYPE == IMAGE_TYPE_JPG) {
        content.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
      } else if(IMAGE_TYPE == IMAGE_TYPE_PNG) {
        content.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
      }
    } catch (IOException e) {
      e.printStackTrace();
      return;
    }
    
    try {
      outputStream.flush();
      outputStream.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
  
  /** Bitmap **/
  
  /**
   * Return true if all layout layers images exist
   * 
   * Check size
   * Check corrupted
   * 
   * @param folder
   * @param checkSize
   * @return
   */
  public static boolean checkIsLayoutExist(String folder, boolean checkSize) {
    // Reads folder/info.json. If that file is missing, the reader gets an empty string.
    String jsonText = returnTxtFile(folder);
    JsonLayoutReader jsonLayoutReader = new JsonLayoutReader(jsonText);
    
    String[] layerImages = jsonLayoutReader.getLayerImages();
    // A null or empty layer list counts as a missing layout.
    if(layerImages == null) {
      return false;
    } else if (layerImages.length == 0) {
      return false;
    }
    
    boolean exist = true;
    // Stops at the first missing or undecodable layer; with checkSize true, every layer before it
    // has already updated the maximum size.
    for (int image = 0; exist && image < layerImages.length; ++image) {
      exist = isImageExist(folder + "/" + layerImages[image], checkSize);
      if(!exist) {
        return false;
      }
    }
    
    // Check thumbnails images
    exist = isImageExist(folder + "/thumb.jpg", false)
        && isImageExist(folder + "/big_thumb.jpg", false);
    
    if(!exist)
      return false;
    
    // Initialize new wallpaper detail
    if(!checkSize) {
      bitmapWidth = 0;
      bitmapHeight = 0;
    }
    
    return true;
  }
  
  public static String returnTxtFile(String folder) {
    File file = new File(folder, "info.json");
    
    StringBuilder text = new StringBuilder();

    try {
      BufferedReader br = new BufferedReader(new FileReader(file));
      String line;

      // Each line is re-terminated with a newline; if the file is missing, the exception is caught
      // and an empty string is returned.
      while ((line = br.readLine()) != null) {
        text.append(line);
        text.append('\n');
      }
      
      br.close();
      
    } catch (IOException e) {
      e.printStackTrace();
    }
    
    return text.toString();
  }
  
  // If true - everything is ok
  private static boolean isImageExist(String path, boolean checkSize) {
    File file = new File(path);
    
    String filePath = file.getAbsolutePath();
    boolean returnValue = false;

    try{
      if (filePath != null) {
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // Without checkSize only the header is decoded: the returned bitmap is null, but outWidth
        // and outHeight are still set, which is all the check needs.
        bitmapOptions.inJustDecodeBounds = !checkSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, bitmapOptions);
        
        // Non-positive bounds mean the file is absent or not a decodable image.
        if(bitmapOptions.outHeight > 0 && bitmapOptions.outWidth > 0) {
          
          if(checkSize) {
            // A full decode can fail even after bounds were read; the bitmap is recycled right
            // after its size is taken.
            if (bitmap != null) {
              checkBitmapSize(bitmap);
              bitmap.recycle();
            } else {
              return false;
            }
          }
          returnValue = true;
        }
      }
    } catch(OutOfMemoryError e) {
      
    }
    // An OutOfMemoryError during decoding leaves returnValue false, so the image counts as
    // missing.
    return returnValue;
  }
  
  private static void checkBitmapSize(Bitmap bitmap) {
    if(bitmap.getWidth() > bitmapWidth)
      bitmapWidth = bitmap.getWidth();
    if(bitmap.getHeight() > bitmapHeight)
      bitmapHeight = bitmap.getHeight();
  }
  
  // Return the larger side of the biggest checked bitmap, or 0
  public static int returnBitmapSize() {
   if(bitmapWidth != 0 && bitmapHeight != 0) {
     // For 1080 by 1920 the larger side, 1920, is returned; if either side is still 0, the result
     // is 0.
     return bitmapWidth > bitmapHeight ? bitmapWidth : bitmapHeight;
   } else {
     return 0;
   }
  }
    
  /** Delete layout from directory **/
  public static void deleteLayout(String folder) {
    File file = new File(folder);
    if (file.exists()) {
      String fileName[] = file.list();
      for (int i =0; i< fileName.length ;i++)
      {
          File f=new File(file,fileName[i]);
          f.delete();
      }
      file.delete();
    }
  }
}

/*
 * Loads a set of named images from a classpath folder and offers square pixel transforms on them.
 * The folder must hold a list.txt naming one image file per line. Each name yields a label, a full
 * image that is waited on until loaded, and an optional thumbnail, all at the same index. The
 * rotate and flip methods copy pixels with PixelGrabber into a row-major buffer and build a new
 * image from a remapped copy; they treat the image as a square whose side is its width.
 */
package telrovia;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

public class Image_mtx extends Component{
    
    /**
     * Row 0 holds the full images, row 1 the thumbnails (null when thumb_size is 0); column i
     * matches labels_array[i].
     */
    public Image images_array[][];
    public String labels_array[];
    /**
     * Zero means no thumbnails are made.
     */
    public int thumb_size;
       
    public Image_mtx(String folder_name, int thumbnail_size){
        thumb_size = thumbnail_size;
        load_images(folder_name);
    }
    
    //Carga todas las imagenes pertenecientes a una carpeta
    public void load_images(String folder_name) {
        Vector files_list = new Vector(0);
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        MediaTracker mediaTracker = new MediaTracker(this);
        Image_filter filtro = new Image_filter();
        String readed_line;
        try{
            // The leading slash resolves the folder from the classpath root.
            InputStream	is = getClass().getResourceAsStream("/"+folder_name+"/list.txt");

            BufferedReader dir_index = new BufferedReader(new InputStreamReader(is));
            while ((readed_line = dir_index.readLine()) != null){
                files_list.add(readed_line);
            }
            dir_index.close();
        }
        catch (IOException e){  
                System.out.println("Could not load file index at: " + "/"+folder_name+"/list.txt");
                System.exit(1);
        }
        if (files_list.size()>0){
            images_array = new Image[2][files_list.size()];
            labels_array = new String[files_list.size()];
            for (int i =0;i<files_list.size();i++){
                // For example "Red_Rose.PNG" becomes "red rose"; the extensions are removed
                // wherever they occur in the name, not only at its end.
                labels_array[i] = ((String) files_list.get(i)).toLowerCase().replace(".png","").replace(".gif","").replace(".jpg", "").replaceAll("_", " ");
                images_array[0][i] = toolkit.getImage (getClass().getResource("/"+folder_name+"/"+(String) files_list.get(i)));
                mediaTracker.addImage (images_array[0][i], 1);
                try {
                    // Blocks until every image added under ID 1 so far is loaded, so each full
                    // image is complete before its thumbnail is scaled from it.
                    mediaTracker.waitForID (1);
                }
                catch (InterruptedException ie) {
                    System.err.println (ie);
                    System.exit (1);
                }
                
                if(thumb_size != 0){
                    images_array[1][i] = images_array[0][i].getScaledInstance(thumb_size, thumb_size, Image.SCALE_DEFAULT);
                }              
            }
        }
        else{
            System.out.println("No images at: " + folder_name);
            // An empty index ends the program, so later code can rely on both arrays being
            // non-empty.
            System.exit(1);
        }
    }
        
    public Image rotatec(Image source){
        // The width serves as both sides of the square.
        int size = source.getWidth(this);
        int []buffer = new int[size*size], rotate = new int[size*size];
        PixelGrabber grabber = new PixelGrabber(source, 0, 0, size, size, buffer, 0, size);
        try{
            grabber.grabPixels();
        }
        catch (InterruptedException e){
            System.out.println("Unable to rotate image");
            return source;
        }
        for (int y=0;y<size;y++){
            for (int x=0;x<size;x++){
                // Pixel (x, y) moves to column size-1-y, row x, a clockwise quarter turn; with
                // size 3 the top-left pixel goes to index 2, the top-right corner.
                rotate[(size-1-y)+(size*x)] = buffer[(y*size)+x];
            }
        }
        // createImage is inherited from Component, which is why this class extends it.
        return createImage(new MemoryImageSource(size, size, rotate, 0, size));
    }
    
    public Image rotatecc(Image source){
        int size = source.getWidth(this);
        int []buffer = new int[size*size], rotate = new int[size*size];
        PixelGrabber grabber = new PixelGrabber(source, 0, 0, size, size, buffer, 0, size);
        try{
            grabber.grabPixels();
        }
        catch (InterruptedException e){
            System.out.println("Unable to rotate image");
            // An interrupted grab returns the input unchanged rather than a partial result.
            return source;
        }
        for (int y=0;y<size;y++){
            for (int x=0;x<size;x++){
                // Pixel (x, y) moves to column y, row size-1-x, a counter-clockwise quarter turn;
                // with size 3 the top-left pixel goes to index 6, the bottom-left corner.
                rotate[((size-x-1)*size)+y] = buffer[(y*size)+x];
            }
        }
        return createImage(new MemoryImageSource(size, size, rotate, 0, size));
    }
    
    public Image fliph(Image source){
        int size = source.getWidth(this);
        int []buffer = new int[size*size], flip = new int[size*size];
        PixelGrabber grabber = new PixelGrabber(source, 0, 0, size, size, buffer, 0, size);
        try{
            grabber.grabPixels();
        }
        catch (InterruptedException e){
            System.out.println("Unable to flip image");
            return source;
        }
        for (int y=0;y<size;y++){
            for (int x=0;x<size;x++){
                // Rows stay put and columns mirror, so (0, y) and (size-1, y) trade places.
                flip[(size-x-1)+(y*size)] = buffer[(y*size)+x];
            }
        }
        return createImage(new MemoryImageSource(size, size, flip, 0, size));
    }
       
    public Image flipv(Image source){
        // A left-right mirror followed by two clockwise quarter turns (a half turn) maps (x, y) to
        // (size-1-x, y) and then to (x, size-1-y), a top-bottom mirror.
        Image destination = fliph(source);
        destination = rotatec(destination);
        destination = rotatec(destination);
        return destination;
    }
}

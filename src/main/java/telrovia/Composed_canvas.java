/*
 * Draws a stack of images as layers on a square canvas and can save the result as a PNG or JPG
 * file. The constructor copies the image references into its own array and swaps each for a copy
 * scaled to one pixel less than the canvas side. paint fills the square white, draws the layers in
 * array order from the top-left corner so later entries cover earlier ones, and outlines the
 * square in black. Export runs the same paint on an offscreen image, so the file matches what the
 * canvas shows.
 */
package telrovia;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class Composed_canvas extends Canvas {
    Image []graphics_list;
    int canvas_size;
    
    //Constructor
    public Composed_canvas(Image[] image_list, int size){
        // A separate array, so resize_pict replacing entries with scaled copies leaves the
        // caller's array untouched.
        graphics_list = new Image[image_list.length];
        for (int i =0;i<image_list.length;i++){
            graphics_list[i] = image_list[i];
        }
        canvas_size = size;
        setSize(canvas_size, canvas_size);
        resize_pict();
    } 
    
    public void resize_pict(){
        for (int i =0;i<graphics_list.length;i++){
            // One pixel less than the side: for a size of 200 each layer is 199 by 199 and stays
            // inside the border drawn over 0..199.
            graphics_list[i] =  graphics_list[i].getScaledInstance(canvas_size-1, canvas_size-1, Image.SCALE_DEFAULT);
        }
    }
    
    //METODO GRAFICO
    public void paint (Graphics g){
        
        Graphics2D g2=(Graphics2D)g;
        g2.setColor(Color.WHITE);
        g2.fill(new Rectangle(0,0,canvas_size,canvas_size));
        for (int i =0;i<graphics_list.length;i++){
            g2.drawImage(graphics_list[i], 0, 0, this);
        }
        g2.setColor(Color.BLACK);
        g2.drawRect(0,0,canvas_size-1,canvas_size-1);
    }    
    
    public boolean export_graphics(String filename){
        // TYPE_INT_RGB has no alpha, so transparent areas of the layers come out as the white fill
        // from paint.
        BufferedImage save = new BufferedImage(canvas_size, canvas_size, BufferedImage.TYPE_INT_RGB);
        Graphics g = save.createGraphics(); 
        paint(g);
            try{
                File file = new File(filename);
                // The suffix check ignores case. A name ending in neither suffix writes no file and
                // returns false.
                if (file.getName().toLowerCase().endsWith(".png")){
                    ImageIO.write(save, "png", file);
                }
                else if (file.getName().toLowerCase().endsWith(".jpg")){
                    ImageIO.write(save, "jpg", file);
                }
                else {
                    return false;
                }
                return true;
            }
            catch (IOException e){  
                System.out.println("Could not save the file:" + filename);
                return false;
            }
    }
}

/*
 * Checks, without opening the window, where Image_mtx's four transforms move the pixels of a 3x3
 * image. It also checks that Composed_canvas.export_graphics writes nothing for a .gif name, and
 * that Export_image_filter accepts folders and .png or .jpg names in any case.
 */
package telrovia;

import static org.junit.Assert.*;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;
import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The layer transforms, the export suffix rule and the chooser's filter, without the window.
 */
public class Test_rules {
    @Rule
    public TemporaryFolder temp_folder = new TemporaryFolder();

    /** Pixel (x, y) of the 3x3 source holds y*3+x+1, so every pixel is told apart. */
    static BufferedImage source() {
        BufferedImage image = new BufferedImage(3, 3, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < 3; y++) {
            for (int x = 0; x < 3; x++) {
                // Opaque alpha plus a distinct low value: for example, (2,1) holds 1*3+2+1 = 6.
                image.setRGB(x, y, 0xFF000000 | (y * 3 + x + 1));
            }
        }
        return image;
    }

    /** Asserts that each source pixel (x, y) landed at the spot {column, row} that moved gives. */
    static void assert_moves(Image result, java.util.function.BiFunction<Integer, Integer, int[]> moved)
            throws InterruptedException {
        int[] pixels = new int[9];
        // grabPixels returns false if the grab fails or is aborted; the pixels land row by row
        // with scan width 3.
        assertTrue(new PixelGrabber(result, 0, 0, 3, 3, pixels, 0, 3).grabPixels());
        for (int y = 0; y < 3; y++) {
            for (int x = 0; x < 3; x++) {
                int[] spot = moved.apply(x, y);
                // The masked low 24 bits at spot[1]*3+spot[0] must match the source value; for
                // example, with rotatec, (0,0) holding 1 must be found at (2,0).
                assertEquals("pixel " + x + "," + y, y * 3 + x + 1, pixels[spot[1] * 3 + spot[0]] & 0xFFFFFF);
            }
        }
    }

    @Test
    public void transforms_move_each_pixel_where_the_comments_say() throws InterruptedException {
        Image_mtx icons = new Image_mtx("icons", 0);
        assert_moves(icons.rotatec(source()), (x, y) -> new int[] {2 - y, x});
        assert_moves(icons.rotatecc(source()), (x, y) -> new int[] {y, 2 - x});
        assert_moves(icons.fliph(source()), (x, y) -> new int[] {2 - x, y});
        assert_moves(icons.flipv(source()), (x, y) -> new int[] {x, 2 - y});
    }

    @Test
    public void export_graphics_writes_no_file_for_another_suffix() {
        // Only .png and .jpg names are written, so a .gif name must leave no file behind.
        File gif = new File(temp_folder.getRoot(), "picture.gif");
        new Composed_canvas(new Image[0], 20).export_graphics(gif.toString());
        assertFalse(gif.exists());
    }

    @Test
    public void export_filter_accepts_folders_png_and_jpg_only() {
        Export_image_filter filter = new Export_image_filter();
        assertTrue(filter.accept(temp_folder.getRoot()));
        // An upper-case suffix passes because the filter lower-cases the name first.
        assertTrue(filter.accept(new File("PICTURE.PNG")));
        assertTrue(filter.accept(new File("picture.jpg")));
        assertFalse(filter.accept(new File("picture.gif")));
    }
}

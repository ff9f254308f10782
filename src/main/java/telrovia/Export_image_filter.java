package telrovia;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Shows folders and the two kinds of file that Composed_canvas.export_graphics writes.
 */
public class Export_image_filter extends FileFilter {

    public boolean accept(File file) {
        // Case is ignored, as export_graphics ignores it.
        String name = file.getName().toLowerCase();
        return file.isDirectory() || name.endsWith(".png") || name.endsWith(".jpg");
    }

    public String getDescription() {
        return "PNG and JPG images (*.png, *.jpg)";
    }
}

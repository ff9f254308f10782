package telrovia;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the image suffixes that Image_mtx.load_images strips from its labels.
 */
public class Image_filter implements FilenameFilter {

    public boolean accept(File dir, String name) {
        String lower_name = name.toLowerCase();
        return lower_name.endsWith(".png") || lower_name.endsWith(".gif") || lower_name.endsWith(".jpg");
    }
}

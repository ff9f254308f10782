/*
 * Builds a fresh GUI before each test and disposes every window after it. Controls are found by
 * walking the content pane's component tree and matching tooltip text. A graphic is added by
 * selecting row 0 of a source pane, sending that pane a click and pressing the add button.
 * Assertions then compare the layer list, selected_images and the canvas's graphics_list. Export
 * and About open more windows, so those tests poll Window.getWindows from the test thread and act
 * on what they find through the event queue.
 */
package telrovia;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

/**
 * Drives the window that GUI builds, one test a job of shared/JOBS.md. Exit is left out: it ends
 * the JVM.
 */
public class Test_GUI {
    /**
     * Tooltips of the four layer transform buttons; each is also passed as the assertion message,
     * so a failure names the button.
     */
    static final String[] TRANSFORMS = {"Rotates 90° the selected layer", "Rotates 270° the selected layer",
        "Inverts horizontally the selected layer", "Inverts vertically the selected layer"};

    @Rule
    public TemporaryFolder temp_folder = new TemporaryFolder();

    // The waits for the chooser and the About text would otherwise hang on a broken job.
    @Rule
    public Timeout timeout = Timeout.seconds(20);

    /**
     * Rebuilt before every test, so no layers carry over between tests.
     */
    GUI gui;

    @Before
    public void open_window() {
        gui = new GUI();
    }

    @After
    public void close_windows() {
        // Disposes every window, including choosers or About dialogs that a failing test left
        // open, so the next test's polling for a showing window cannot pick up a stale one.
        for (Window window : Window.getWindows()) {
            window.dispose();
        }
    }

    /**
     * Depth-first walk returning every JComponent under parent in getComponents order, so a
     * search's first match is the earliest one added; a JComponent is both collected and descended
     * into.
     */
    static List<JComponent> components(Container parent) {
        List<JComponent> found = new ArrayList<JComponent>();
        for (Component child : parent.getComponents()) {
            if (child instanceof JComponent) {
                found.add((JComponent) child);
            }
            if (child instanceof Container) {
                found.addAll(components((Container) child));
            }
        }
        return found;
    }

    /**
     * Returns the first component whose tooltip equals the text, and fails the test rather than
     * returning null, so a changed tooltip shows up as a named error.
     */
    JComponent by_tooltip(String tooltip) {
        for (JComponent component : components(gui.getContentPane())) {
            if (tooltip.equals(component.getToolTipText())) {
                return component;
            }
        }
        throw new AssertionError("No component with tooltip " + tooltip);
    }

    void click(String tooltip) {
        ((AbstractButton) by_tooltip(tooltip)).doClick();
    }

    /** The six source panes, in the order initComponents adds them. */
    List<JList> panes() {
        // The layer list carries a tooltip and the source panes carry none, which is how they are
        // told apart; the start test's count of 6 guards this rule.
        List<JList> panes = new ArrayList<JList>();
        for (JComponent component : components(gui.getContentPane())) {
            if (component instanceof JList && component.getToolTipText() == null) {
                panes.add((JList) component);
            }
        }
        return panes;
    }

    JList layers() {
        return (JList) by_tooltip("Design layers");
    }

    /**
     * Copies the model's entries into a list so a whole list can be checked in one assertEquals
     * against Arrays.asList.
     */
    List<Object> rows(JList list) {
        List<Object> rows = new ArrayList<Object>();
        for (int i = 0; i < list.getModel().getSize(); i++) {
            rows.add(list.getModel().getElementAt(i));
        }
        return rows;
    }

    /**
     * The pane index counts from 0 in the order panes returns; after row 0 is selected, a single
     * MOUSE_CLICKED at (5,5) is dispatched so any click handling on the pane runs before the add
     * button is pressed.
     */
    void pick_and_add(int pane) {
        JList list = panes().get(pane);
        list.setSelectedIndex(0);
        list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
        click("Adds the selected graphic from the right panes to the designed picture");
    }

    void assert_layer_buttons_enabled(boolean enabled) {
        assertEquals(enabled, by_tooltip("Deletes the selected layer").isEnabled());
        for (String transform : TRANSFORMS) {
            assertEquals(transform, enabled, by_tooltip(transform).isEnabled());
        }
    }

    void assert_canvas_shows_no_layer_image() {
        // With no layers, the canvas holds just one image: cell [0][6] of the icons set.
        assertArrayEquals(new Image[] {gui.images_icons.images_array[0][6]}, gui.draw_picture.graphics_list);
    }

    @Test
    public void start_lists_the_six_sets_and_shows_the_no_layer_image() {
        String[] sets = {"track", "from", "to", "obstacles", "objects", "decoration"};
        // Each pane must list exactly one row named after its set, in the order of sets.
        List<JList> panes = panes();
        assertEquals(6, panes.size());
        for (int i = 0; i < sets.length; i++) {
            assertEquals(Arrays.asList(sets[i]), rows(panes.get(i)));
        }
        assert_canvas_shows_no_layer_image();
        assert_layer_buttons_enabled(false);
    }

    @Test
    public void add_appends_the_picked_graphic_as_the_selected_last_layer() {
        pick_and_add(1);
        pick_and_add(4);
        // Adding clears the source pane's selection.
        assertEquals(-1, panes().get(1).getSelectedIndex());
        assertEquals(Arrays.asList("from", "objects"), rows(layers()));
        // The new layer, index 1 of two, becomes the selected one.
        assertEquals(1, layers().getSelectedIndex());
        assertArrayEquals(new Image[] {gui.images_list2.images_array[0][0], gui.images_list5.images_array[0][0]},
                gui.selected_images);
        // The canvas gets the same images, in the same order, as the layers.
        assertArrayEquals(gui.selected_images, gui.draw_picture.graphics_list);
        assert_layer_buttons_enabled(true);
    }

    @Test
    public void delete_removes_the_selected_layer_and_keeps_the_others_in_order() {
        pick_and_add(0);
        pick_and_add(1);
        pick_and_add(2);
        // A control-click can leave no row selected: then nothing is removed.
        layers().clearSelection();
        click("Deletes the selected layer");
        assertEquals(Arrays.asList("track", "from", "to"), rows(layers()));
        assertEquals(3, gui.selected_images.length);
        // Index 1 removes "from", so "track" and "to" and their images move to indexes 0 and 1.
        layers().setSelectedIndex(1);
        click("Deletes the selected layer");
        assertEquals(Arrays.asList("track", "to"), rows(layers()));
        assertArrayEquals(new Image[] {gui.images_list1.images_array[0][0], gui.images_list3.images_array[0][0]},
                gui.draw_picture.graphics_list);
        // These two clicks reach zero layers only if each delete leaves some row selected.
        click("Deletes the selected layer");
        click("Deletes the selected layer");
        assertEquals(0, gui.selected_images.length);
        assert_layer_buttons_enabled(false);
    }

    @Test
    public void each_transform_replaces_the_selected_layer() {
        pick_and_add(0);
        pick_and_add(5);
        for (String transform : TRANSFORMS) {
            // Each transform must put a new Image object at index 1, the selected last layer, hand
            // that same object to the canvas and leave layer 0 as it was.
            Image before = gui.selected_images[1];
            click(transform);
            assertNotSame(transform, before, gui.selected_images[1]);
            assertSame(gui.selected_images[1], gui.draw_picture.graphics_list[1]);
            assertSame(gui.images_list1.images_array[0][0], gui.selected_images[0]);
        }
    }

    @Test
    public void clear_removes_every_layer() {
        pick_and_add(0);
        pick_and_add(3);
        click("Removes all the layers from the composition");
        assertEquals(0, layers().getModel().getSize());
        assertEquals(0, gui.selected_images.length);
        assert_canvas_shows_no_layer_image();
        assert_layer_buttons_enabled(false);
    }

    /** Clicks Export with the size typed, and approves the chooser that opens with the name given. */
    void export(String size, String name) throws Exception {
        ((JTextField) by_tooltip("Size (in pixels) for the exported image")).setText(size);
        // Posted with invokeLater because the click opens the chooser and does not return until it
        // closes; waiting on it here would hang the test thread.
        EventQueue.invokeLater(() -> click("Exports the designed graphic to an image file"));
        JFileChooser chooser = null;
        // Polls every 50 ms for a showing window, other than the main one, that contains a
        // JFileChooser; the timeout rule ends the loop if none appears.
        while (chooser == null) {
            Thread.sleep(50);
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && window != gui) {
                    for (JComponent component : components((Container) window)) {
                        if (component instanceof JFileChooser) {
                            chooser = (JFileChooser) component;
                        }
                    }
                }
            }
        }
        // Copied into an effectively final variable so the lambda can capture it.
        JFileChooser shown = chooser;
        // Selecting and approving on the event thread closes the chooser, which lets the pending
        // click handler go on with the export.
        EventQueue.invokeAndWait(() -> {
            shown.setSelectedFile(new File(name));
            shown.approveSelection();
        });
        // Runs once the handler, and so the export, has finished.
        EventQueue.invokeAndWait(() -> { });
    }

    String format_of(File file) throws Exception {
        // The format comes from the reader that accepts the file's bytes, so the check is on the
        // content written and not on the suffix.
        try (ImageInputStream stream = ImageIO.createImageInputStream(file)) {
            ImageReader reader = ImageIO.getImageReaders(stream).next();
            return reader.getFormatName().toLowerCase();
        }
    }

    @Test
    public void export_writes_a_framed_square_of_the_typed_size() throws Exception {
        pick_and_add(0);
        // A dot in the folder must not stop ".png" being added to a name with no dot.
        File folder = temp_folder.newFolder("exports.d");
        // The name "picture" has no dot, so the export is expected to add ".png".
        export("60", new File(folder, "picture").toString());
        File png = new File(folder, "picture.png");
        BufferedImage written = ImageIO.read(png);
        assertEquals("png", format_of(png));
        // Size 60 gives a 60x60 image: the corners (0,0) and (59,59) are opaque black frame, and
        // the centre (30,30) is opaque white.
        assertEquals(60, written.getWidth());
        assertEquals(60, written.getHeight());
        assertEquals(0xFF000000, written.getRGB(0, 0));
        assertEquals(0xFF000000, written.getRGB(59, 59));
        assertEquals(0xFFFFFFFF, written.getRGB(30, 30));
        // The chosen name and folder are remembered, and the on-screen canvas stays at 200 pixels
        // whatever size is exported.
        assertEquals("picture.png", gui.last_selected_filename);
        assertEquals(folder.toString(), gui.last_selected_dir);
        assertEquals(200, gui.draw_picture.canvas_size);

        // "big" is not a number: the export falls back to 100 pixels, writes JPEG for the .jpg
        // name and puts 100 back in the size field.
        export("big", new File(folder, "photo.jpg").toString());
        File jpg = new File(folder, "photo.jpg");
        assertEquals("jpeg", format_of(jpg));
        assertEquals(100, ImageIO.read(jpg).getWidth());
        assertEquals("100", ((JTextField) by_tooltip("Size (in pixels) for the exported image")).getText());
    }

    @Test
    public void about_shows_about_txt_and_the_copyright_and_ok_closes_it() throws Exception {
        click("Shows the application credits and the version info");
        String expected = new String(Files.readAllBytes(Paths.get("src/main/resources/telrovia/about.txt")),
                StandardCharsets.UTF_8) + "Copyright (c) 2005 - Alex Marlow\nhttp://www.author-site.example";
        GUI_About about = null;
        // Loops until a showing About dialog exists and its text area holds the whole expected
        // text, since the text may be filled in after the window appears.
        while (about == null || !expected.equals(text_of(about))) {
            Thread.sleep(50);
            for (Window window : Window.getWindows()) {
                if (window instanceof GUI_About && window.isShowing()) {
                    about = (GUI_About) window;
                }
            }
        }
        GUI_About shown = about;
        // OK is clicked on the event thread, and invokeAndWait returns only after that click, so
        // the dialog must already be disposed when isDisplayable is checked.
        EventQueue.invokeAndWait(() -> {
            for (JComponent component : components(shown.getContentPane())) {
                if (component instanceof JButton && "OK".equals(((JButton) component).getText())) {
                    ((JButton) component).doClick();
                }
            }
        });
        assertFalse(about.isDisplayable());
    }

    String text_of(GUI_About about) {
        // Returns the first text area's text, or null while there is none, which keeps the About
        // polling loop running.
        for (JComponent component : components(about.getContentPane())) {
            if (component instanceof JTextArea) {
                return ((JTextArea) component).getText();
            }
        }
        return null;
    }
}

/*
 * Builds a Swing window that stacks images into layers, previews them on a canvas and exports the
 * result to an image file. Six Image_mtx catalogs fill six lists. Clicking one list clears the
 * selection in the others, and the add button appends the chosen entry's image and label to the
 * parallel arrays selected_images and selected_labels, which jList7 shows in layer order. The
 * transform, delete and clear buttons change those arrays. After every change the canvas gets a
 * fresh copy of the image array and repaints. Export switches the canvas to the typed size, writes
 * the file through a save dialog, then puts the preview size back.
 */
package telrovia;

import java.awt.Image;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;

public class GUI extends javax.swing.JFrame {

    /**
     * The six catalogs behind jList1 to jList6. Row 0 of each images_array supplies the image that
     * becomes a layer, row 1 goes to the list cell renderer, and labels_array gives both the list
     * entries and the layer names.
     */
    Image_mtx images_list1;
    Image_mtx images_list2;
    Image_mtx images_list3;
    Image_mtx images_list4;
    Image_mtx images_list5;
    Image_mtx images_list6;
    
    /**
     * Button icons, the window icon, the About images, the image drawn on an empty canvas, and the
     * flip and rotate methods used by the transform buttons all come from this object.
     */
    Image_mtx images_icons;
    
    /**
     * Parallel to selected_images. Index i in both arrays, and row i of jList7, is the same layer,
     * so every edit must change both arrays to the same length. Layer 0 is the first one added.
     */
    String[] selected_labels;
    Image[] selected_images;
    
    /**
     * Preview canvas, built with 200 as its size. The export handler sets it to another size only
     * while it writes a file and sets 200 back afterwards.
     */
    Composed_canvas draw_picture;
    
    /**
     * Remembered between exports: after each approved save, both fields take the chosen file's
     * folder and name, so the next dialog opens in the same place. The first dialog uses the
     * Desktop folder under the user's home.
     */
    String last_selected_dir = System.getProperty("user.home") + "/Desktop";
    String last_selected_filename = "00001.png";
    
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton10;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton5;
    private javax.swing.JButton jButton6;
    private javax.swing.JButton jButton7;
    private javax.swing.JButton jButton8;
    private javax.swing.JButton jButton9;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JList jList1;
    private javax.swing.JList jList2;
    private javax.swing.JList jList3;
    private javax.swing.JList jList4;
    private javax.swing.JList jList5;
    private javax.swing.JList jList6;
    private javax.swing.JList jList7;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JScrollPane jScrollPane4;
    private javax.swing.JScrollPane jScrollPane5;
    private javax.swing.JScrollPane jScrollPane6;
    private javax.swing.JScrollPane jScrollPane7;
    private javax.swing.JTextField jTextField1;

    public static void main(String args[]) {
            
        // Builds and shows the window on the AWT event thread, as Swing requires, not on the main
        // thread.
        java.awt.EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                new GUI().setVisible(true);
            }
        });
    }

    /**
     * Loads the catalogs before initComponents, because initComponents builds the lists from their
     * labels and images. The canvas is created first and added to jPanel1 only after that panel
     * exists.
     */
    public GUI() {
        
        // Each catalog's first argument names an image set. The numeric second argument is passed
        // through unchanged.
        images_list1 = new Image_mtx("track",50);
        images_list2 = new Image_mtx("from",50);
        images_list3 = new Image_mtx("to",50);
        images_list4 = new Image_mtx("obstacles",50);
        images_list5 = new Image_mtx("objects",50);
        images_list6 = new Image_mtx("decoration",50);
        
        images_icons = new Image_mtx("icons",0);
        
        selected_labels = new String[0];
        selected_images = new Image[0];
        // The canvas gets a copy of the array, not the array itself. This pattern repeats
        // everywhere: a handler that swaps an entry of selected_images in place only reaches the
        // screen at the next hand-over and repaint.
        draw_picture = new Composed_canvas(selected_images.clone(),200);
        
        initComponents();
        
        jPanel1.add(draw_picture);
        
        // Starts with the first Track entry selected, so the add button has a source before the
        // user clicks any list.
        jList1.setSelectedIndex(0);
        
        // Sets the window to a fixed 650 by 500 after the pack() inside initComponents. Under the
        // null layout every child uses the absolute bounds set there.
        this.setSize(650, 500);
        
        // Icons replace the text of the add, delete and transform buttons. The text is cleared so
        // only the icon shows.
        jButton5.setIcon(new ImageIcon(images_icons.images_array[0][0])); jButton5.setText("");
        jButton4.setIcon(new ImageIcon(images_icons.images_array[0][1])); jButton4.setText("");
        jButton6.setIcon(new ImageIcon(images_icons.images_array[0][2])); jButton6.setText("");
        jButton7.setIcon(new ImageIcon(images_icons.images_array[0][3])); jButton7.setText("");
        
        jButton8.setIcon(new ImageIcon(images_icons.images_array[0][8])); jButton8.setText("");
        jButton9.setIcon(new ImageIcon(images_icons.images_array[0][7])); jButton9.setText("");
        
        this.setIconImage(images_icons.images_array[0][5]);
        
        // Shows one icon image on the canvas, then empties selected_images again. The image is
        // visible but is never a layer that the edit buttons or export can touch.
        selected_images = new Image[1];
        selected_images[0] = images_icons.images_array[0][6];
        draw_picture.graphics_list = selected_images.clone();
        draw_picture.repaint();
        selected_images = new Image[0];
    }
    
    /**
     * Creates every control, gives each one absolute bounds in a null-layout content pane, and
     * routes each event to its matching handler. The catalog lists must already be loaded before
     * this runs.
     */
    private void initComponents() {
        jScrollPane1 = new javax.swing.JScrollPane();
        jList1 = new javax.swing.JList(images_list1.labels_array);
        jScrollPane2 = new javax.swing.JScrollPane();
        jList2 = new javax.swing.JList(images_list2.labels_array);
        jScrollPane3 = new javax.swing.JScrollPane();
        jList3 = new javax.swing.JList(images_list3.labels_array);
        jScrollPane4 = new javax.swing.JScrollPane();
        jList4 = new javax.swing.JList(images_list4.labels_array);
        jScrollPane5 = new javax.swing.JScrollPane();
        jList5 = new javax.swing.JList(images_list5.labels_array);
        jScrollPane6 = new javax.swing.JScrollPane();
        jList6 = new javax.swing.JList(images_list6.labels_array);
        jLabel1 = new javax.swing.JLabel();
        jTextField1 = new javax.swing.JTextField();
        jButton1 = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();
        jButton3 = new javax.swing.JButton();
        jScrollPane7 = new javax.swing.JScrollPane();
        jList7 = new javax.swing.JList();
        jButton4 = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        jButton6 = new javax.swing.JButton();
        jButton5 = new javax.swing.JButton();
        jButton7 = new javax.swing.JButton();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        jButton8 = new javax.swing.JButton();
        jButton9 = new javax.swing.JButton();
        jButton10 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();

        // With a null layout nothing positions itself, so each component added below needs its own
        // setBounds call, or it stays at zero size.
        getContentPane().setLayout(null);

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("Tulip Composer");
        setResizable(false);

        jScrollPane1.setPreferredSize(new java.awt.Dimension(130, 200));

        jList1.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // The renderer gets row 1 of the catalog's images together with the labels, which keeps
        // each list row tied to the same index the add button reads from row 0.
        jList1.setCellRenderer(new Custom_list_render(images_list1.images_array[1],images_list1.labels_array));
        // A mouse listener, not a selection listener, starts the clearing of the other lists. A
        // selection changed from the keyboard does not clear the others.
        jList1.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jList1MouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(jList1);

        getContentPane().add(jScrollPane1);
        jScrollPane1.setBounds(220, 30, 130, 200);

        jScrollPane2.setPreferredSize(new java.awt.Dimension(130, 200));

        jList2.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jList2.setCellRenderer(new Custom_list_render(images_list2.images_array[1],images_list2.labels_array));
        jList2.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jList2MouseClicked(evt);
            }
        });
        jScrollPane2.setViewportView(jList2);

        getContentPane().add(jScrollPane2);
        jScrollPane2.setBounds(360, 30, 130, 200);

        jScrollPane3.setPreferredSize(new java.awt.Dimension(130, 200));

        jList3.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jList3.setCellRenderer(new Custom_list_render(images_list3.images_array[1],images_list3.labels_array));
        jList3.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jList3MouseClicked(evt);
            }
        });
        jScrollPane3.setViewportView(jList3);

        getContentPane().add(jScrollPane3);
        jScrollPane3.setBounds(500, 30, 130, 200);

        jScrollPane4.setPreferredSize(new java.awt.Dimension(130, 200));

        jList4.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jList4.setCellRenderer(new Custom_list_render(images_list4.images_array[1],images_list4.labels_array));
        jList4.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jList4MouseClicked(evt);
            }
        });
        jScrollPane4.setViewportView(jList4);

        getContentPane().add(jScrollPane4);
        jScrollPane4.setBounds(220, 260, 130, 200);

        jScrollPane5.setPreferredSize(new java.awt.Dimension(130, 200));

        jList5.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jList5.setCellRenderer(new Custom_list_render(images_list5.images_array[1],images_list5.labels_array));
        jList5.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jList5MouseClicked(evt);
            }
        });
        jScrollPane5.setViewportView(jList5);

        getContentPane().add(jScrollPane5);
        jScrollPane5.setBounds(360, 260, 130, 200);

        jScrollPane6.setPreferredSize(new java.awt.Dimension(130, 200));

        jList6.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jList6.setCellRenderer(new Custom_list_render(images_list6.images_array[1],images_list6.labels_array));
        jList6.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jList6MouseClicked(evt);
            }
        });
        jScrollPane6.setViewportView(jList6);

        getContentPane().add(jScrollPane6);
        jScrollPane6.setBounds(500, 260, 130, 200);

        jLabel1.setText("Size:");
        getContentPane().add(jLabel1);
        jLabel1.setBounds(10, 380, 40, 20);

        // Starts at 100. On export this text becomes the canvas size in pixels, and anything that
        // fails to parse falls back to 100.
        jTextField1.setText("100");
        jTextField1.setToolTipText("Size (in pixels) for the exported image");
        getContentPane().add(jTextField1);
        jTextField1.setBounds(50, 380, 40, 20);

        jButton1.setText("Export");
        jButton1.setToolTipText("Exports the designed graphic to an image file");
        jButton1.setPreferredSize(new java.awt.Dimension(59, 23));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        getContentPane().add(jButton1);
        jButton1.setBounds(130, 380, 80, 23);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel2.setText("px");
        getContentPane().add(jLabel2);
        jLabel2.setBounds(90, 380, 20, 20);

        jButton3.setText("About");
        jButton3.setToolTipText("Shows the application credits and the version info");
        jButton3.setPreferredSize(new java.awt.Dimension(59, 23));
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        getContentPane().add(jButton3);
        jButton3.setBounds(100, 410, 110, 23);

        jScrollPane7.setPreferredSize(new java.awt.Dimension(130, 130));

        jList7.setToolTipText("Design layers");
        jScrollPane7.setViewportView(jList7);

        getContentPane().add(jScrollPane7);
        jScrollPane7.setBounds(10, 245, 120, 125);

        jButton4.setText("-");
        jButton4.setToolTipText("Deletes the selected layer");
        // The delete and transform buttons start disabled because there are no layers yet. The add
        // button enables them, and clearing or deleting the last layer disables them again.
        jButton4.setEnabled(false);
        jButton4.setPreferredSize(new java.awt.Dimension(65, 25));
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        getContentPane().add(jButton4);
        jButton4.setBounds(140, 340, 70, 30);

        // The canvas sits inside this null-layout panel, so it keeps whatever bounds the canvas
        // sets for itself.
        jPanel1.setLayout(null);

        jPanel1.setBackground(java.awt.Color.WHITE);
        jPanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel1.setToolTipText("Designed graphic");
        jPanel1.setPreferredSize(new java.awt.Dimension(201, 201));
        getContentPane().add(jPanel1);
        jPanel1.setBounds(10, 30, 201, 201);

        jButton6.setText("R");
        jButton6.setToolTipText("Rotates 90° the selected layer");
        jButton6.setEnabled(false);
        jButton6.setPreferredSize(new java.awt.Dimension(65, 25));
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        getContentPane().add(jButton6);
        jButton6.setBounds(140, 280, 30, 25);

        jButton5.setText("+");
        jButton5.setToolTipText("Adds the selected graphic from the right panes to the designed picture");
        jButton5.setPreferredSize(new java.awt.Dimension(60, 20));
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        getContentPane().add(jButton5);
        jButton5.setBounds(140, 245, 70, 30);

        jButton7.setText("F");
        jButton7.setToolTipText("Inverts horizontally the selected layer");
        jButton7.setEnabled(false);
        jButton7.setMaximumSize(new java.awt.Dimension(75, 25));
        jButton7.setPreferredSize(new java.awt.Dimension(60, 20));
        jButton7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });
        getContentPane().add(jButton7);
        jButton7.setBounds(140, 310, 30, 25);

        jLabel3.setText("Track");
        getContentPane().add(jLabel3);
        jLabel3.setBounds(230, 10, 120, 14);

        jLabel4.setText("From");
        getContentPane().add(jLabel4);
        jLabel4.setBounds(370, 10, 120, 14);

        jLabel5.setText("To");
        getContentPane().add(jLabel5);
        jLabel5.setBounds(510, 10, 120, 14);

        jLabel6.setText("Obstacles");
        getContentPane().add(jLabel6);
        jLabel6.setBounds(230, 240, 120, 14);

        jLabel7.setText("Objects");
        getContentPane().add(jLabel7);
        jLabel7.setBounds(370, 240, 120, 14);

        jLabel8.setText("Custom");
        getContentPane().add(jLabel8);
        jLabel8.setBounds(510, 240, 120, 14);

        jButton8.setText("RC");
        jButton8.setToolTipText("Rotates 270° the selected layer");
        jButton8.setEnabled(false);
        jButton8.setPreferredSize(new java.awt.Dimension(60, 20));
        jButton8.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });
        getContentPane().add(jButton8);
        jButton8.setBounds(180, 280, 30, 25);

        jButton9.setText("FV");
        jButton9.setToolTipText("Inverts vertically the selected layer");
        jButton9.setEnabled(false);
        jButton9.setPreferredSize(new java.awt.Dimension(60, 20));
        jButton9.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton9ActionPerformed(evt);
            }
        });
        getContentPane().add(jButton9);
        jButton9.setBounds(180, 310, 30, 25);

        jButton10.setText("Clear");
        jButton10.setToolTipText("Removes all the layers from the composition");
        jButton10.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton10ActionPerformed(evt);
            }
        });
        getContentPane().add(jButton10);
        jButton10.setBounds(10, 410, 80, 23);

        jButton2.setText("Exit");
        jButton2.setToolTipText("Exit the application");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        getContentPane().add(jButton2);
        jButton2.setBounds(10, 440, 200, 23);

        // pack() sizes the window from the preferred sizes. The constructor then overrides this
        // with a fixed setSize.
        pack();
    }

    /**
     * Empties both layer arrays and jList7, shows the empty-canvas icon image, and disables the
     * layer buttons. After the reset the length check is always true.
     */
    private void jButton10ActionPerformed(java.awt.event.ActionEvent evt) {                                          
        
        // Oculta el icono y el label
        selected_labels = new String[0];
        // Gives the list the new empty array so jList7 shows no rows.
        jList7.setListData(selected_labels);
        
        // Limpiar el panel
        selected_images = new Image[1];
        selected_images[0] = images_icons.images_array[0][6];
        // The canvas gets a one-element copy, so this image shows even though selected_images is
        // set to empty right after.
        draw_picture.graphics_list = selected_images.clone();
        draw_picture.repaint();
        
        // Dejar vacio el vector
        selected_images = new Image[0];

        // Desactiva el panel de los botones si no hay ninguna imagen para trabajar
        if (selected_labels.length <= 0) {
            jButton4.setEnabled(false);
            jButton6.setEnabled(false);
            jButton7.setEnabled(false);
            jButton8.setEnabled(false);
            jButton9.setEnabled(false);
        }
    }                                         

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        // Ends the JVM at once with status 0, the same result as the EXIT_ON_CLOSE close
        // operation.
        System.exit(0);
    }                                        

    private void jButton9ActionPerformed(java.awt.event.ActionEvent evt) {   
        // Replaces the layer at jList7's selected row with the result of images_icons.flipv. Layer
        // order and labels stay the same, and only that one entry of the array changes.
        selected_images[jList7.getSelectedIndex()] = images_icons.flipv(selected_images[jList7.getSelectedIndex()]);

        // The flipped entry reaches the canvas only through this fresh copy. Without it the
        // preview would keep the old image.
        draw_picture.graphics_list = selected_images.clone();
        draw_picture.repaint();
    }                                         

    private void jButton8ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        // Same shape as the other transforms: the layer at jList7's selected row is swapped for
        // the image returned by images_icons.rotatecc, then the canvas gets a new copy.
        selected_images[jList7.getSelectedIndex()] = images_icons.rotatecc(selected_images[jList7.getSelectedIndex()]);

        draw_picture.graphics_list = selected_images.clone();
        draw_picture.repaint();
    }                                        

    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        // Opens the About window in a later event-queue task. It receives two images from
        // images_icons.
        java.awt.EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                GUI_About about_window = new GUI_About(images_icons.images_array[0][4],images_icons.images_array[0][5]);
                about_window.setVisible(true);
            }
        });
    }                                        

    private void jButton7ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        // Replaces the selected layer with the result of images_icons.fliph. The label in
        // selected_labels stays the same.
        selected_images[jList7.getSelectedIndex()] = images_icons.fliph(selected_images[jList7.getSelectedIndex()]);

        draw_picture.graphics_list = selected_images.clone();
        draw_picture.repaint();
    }                                        

    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        // Replaces the selected layer with the result of images_icons.rotatec, then copies and
        // repaints.
        selected_images[jList7.getSelectedIndex()] = images_icons.rotatec(selected_images[jList7.getSelectedIndex()]);

        draw_picture.graphics_list = selected_images.clone();
        draw_picture.repaint();
    }                                        

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        try {
            // A value that parses but is zero or negative goes through unchanged. Only text that
            // fails to parse is replaced.
            draw_picture.canvas_size = Integer.parseInt(jTextField1.getText());
        }
        catch (NumberFormatException e) {
            // Resets both the text field and the canvas to 100, so the field shows the size
            // actually used for this export.
            System.out.println("Invalid image export size. Using default value.");
            jTextField1.setText("100");
            draw_picture.canvas_size = 100;
        }

        // Resizes the canvas to the export size before the dialog opens. The canvas keeps that
        // size until the size is set back to 200 below, whether the user saves or cancels.
        draw_picture.graphics_list = selected_images.clone();
        draw_picture.resize_pict();
        draw_picture.repaint();

        // Opens in the last used folder and proposes the last used name, with the export filter
        // attached.
        JFileChooser save_dialog = new JFileChooser(new File(last_selected_dir));

        save_dialog.setDialogTitle("Export image");
        save_dialog.setApproveButtonText("Export");
        save_dialog.setDialogType(JFileChooser.SAVE_DIALOG);
        save_dialog.setFileFilter(new Export_image_filter());
        save_dialog.setSelectedFile(new File(last_selected_filename));

        if(save_dialog.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
            // Adds .png only when the chosen name has no dot. For example "map" becomes "map.png",
            // but "my.map" is kept as it is, whatever its extension.
            if (! save_dialog.getSelectedFile().getName().contains(".")) {
                save_dialog.setSelectedFile(new File(save_dialog.getSelectedFile().toString()+".png"));
            }
            // Records the final folder and name, including any added .png, before writing. These
            // values seed the next export dialog.
            last_selected_dir = save_dialog.getSelectedFile().getParent();
            last_selected_filename = save_dialog.getSelectedFile().getName();

            // Writes the file from the full path of the chosen file. The canvas is still at the
            // export size at this point.
            draw_picture.export_graphics(save_dialog.getSelectedFile().toString());
        }
        // Runs whether the dialog was approved or cancelled. It puts the preview back to 200 and
        // repaints from a fresh copy. resize_pict is not called again here.
        draw_picture.canvas_size = 200;
        draw_picture.graphics_list = selected_images.clone();
        draw_picture.repaint();
    }                                        

    /**
     * Clicking the Custom list clears the other five lists. Each list handler does the same for
     * its own list, so after a click at most one catalog list holds a selection, which the add
     * button reads.
     */
    private void jList6MouseClicked(java.awt.event.MouseEvent evt) {     
        
        jList1.clearSelection();
        jList2.clearSelection();
        jList3.clearSelection();
        jList4.clearSelection();
        jList5.clearSelection();
    }                                      

    private void jList5MouseClicked(java.awt.event.MouseEvent evt) {   
        
        jList1.clearSelection();
        jList2.clearSelection();
        jList3.clearSelection();
        jList4.clearSelection();
        jList6.clearSelection();
    }                                      

    private void jList4MouseClicked(java.awt.event.MouseEvent evt) {    
                
        jList1.clearSelection();
        jList2.clearSelection();
        jList3.clearSelection();
        jList5.clearSelection();
        jList6.clearSelection();
    }                                      

    private void jList3MouseClicked(java.awt.event.MouseEvent evt) {      
        
        jList1.clearSelection();
        jList2.clearSelection();
        jList4.clearSelection();
        jList5.clearSelection();
        jList6.clearSelection();
    }                                      

    private void jList2MouseClicked(java.awt.event.MouseEvent evt) {     
        
        jList1.clearSelection();
        jList3.clearSelection();
        jList4.clearSelection();
        jList5.clearSelection();
        jList6.clearSelection();
    }                                      

    /**
     * Clears lists 2 to 6 so that the Track selection is the one the add button picks.
     */
    private void jList1MouseClicked(java.awt.event.MouseEvent evt) {      
        
        jList2.clearSelection();
        jList3.clearSelection();
        jList4.clearSelection();
        jList5.clearSelection();
        jList6.clearSelection();
    }                                      

    /**
     * Removes the layer selected in jList7 from both arrays. The button is enabled only while at
     * least one layer exists, yet a control-click can leave no row selected.
     */
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        // With no row selected nothing is removed, so both arrays keep every layer.
        if (jList7.getSelectedIndex() == -1) {
            return;
        }
        // Keeps the old arrays so the shorter new ones can be filled by copying around the removed
        // index.
        Image[] tmp_selected_images = selected_images;
        
        String[] tmp_selected_labels = selected_labels;
        
        // *** Icono ***
        selected_images = new Image[tmp_selected_images.length - 1];

        // b becomes 1 once the loop reaches the selected index, so every later element moves down
        // one slot. For example, with layers [A, B, C] and row 1 selected: A goes to slot 0, B is
        // skipped, and C goes to slot 2 minus 1, which is 1. The result is [A, C].
        int b = 0;
        for (int i = 0; i < tmp_selected_images.length; i++) {
            if (jList7.getSelectedIndex() == i) {
                b = 1;
            } else {
                selected_images[i-b] = tmp_selected_images[i];
            }
        }
        
        // *** Label ***
        selected_labels = new String[tmp_selected_labels.length - 1];

        // Same removal for the labels, using the same selected index, so both arrays stay the same
        // length and in the same order.
        b = 0;
        for (int i = 0; i < tmp_selected_labels.length; i++) {
            if (jList7.getSelectedIndex() == i) { 
                b = 1;
            } else {
                selected_labels[i-b] = tmp_selected_labels[i];
            }
        }

        // Visualizar labels
        jList7.setListData(selected_labels);
        // After a removal the selection moves to the last remaining row. When no rows are left the
        // index passed is -1.
        jList7.setSelectedIndex(selected_labels.length - 1);
        jList7.ensureIndexIsVisible(selected_labels.length - 1);

        // Desactiva el panel de los botones si no hay ninguna imagen para trabajar
        if (selected_labels.length <= 0) {
            jButton4.setEnabled(false);
            jButton6.setEnabled(false);
            jButton7.setEnabled(false);
            jButton8.setEnabled(false);
            jButton9.setEnabled(false);
        }
        
        // Hands the shorter array to the canvas so the removed layer disappears from the preview.
        draw_picture.graphics_list = selected_images.clone();
        draw_picture.repaint();
    }                                        

    /**
     * Appends one layer to the end of both arrays, taken from whichever catalog list has a
     * selection. The new layer then becomes the selected row in jList7.
     */
    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {
        // Copies element by element into arrays one slot longer. The last slot stays empty until a
        // catalog selection fills it below.
        Image[] tmp_selected_images = selected_images;
        
        String[] tmp_selected_labels = selected_labels;
        
        // *** Icono ***
        selected_images = new Image[tmp_selected_images.length + 1];
        
        for (int i = 0; i < tmp_selected_images.length; i++) {
            selected_images[i] = tmp_selected_images[i];
        }
        
        // *** Label ***
        selected_labels = new String[tmp_selected_labels.length + 1];
        
        for (int i = 0; i < tmp_selected_labels.length; i++) {
            selected_labels[i] = tmp_selected_labels[i];
        }
        
        // *** Nuevo elemento icono ***
        if (jList1.getSelectedIndex() != -1) {
            // The lists are checked in order 1 to 6, and the first one with a selection supplies
            // both the image (row 0 of that catalog) and the label at the same index. For example,
            // with Track row 2 selected, the layer is images_list1.images_array[0][2], labelled
            // labels_array[2].
            selected_images[selected_images.length - 1] = images_list1.images_array[0][jList1.getSelectedIndex()];
            selected_labels[selected_labels.length - 1] = images_list1.labels_array[jList1.getSelectedIndex()];
        } else {
            if (jList2.getSelectedIndex() != -1) {
                selected_images[selected_images.length - 1] = images_list2.images_array[0][jList2.getSelectedIndex()];
                selected_labels[selected_labels.length - 1] = images_list2.labels_array[jList2.getSelectedIndex()];
            } else {
                if (jList3.getSelectedIndex() != -1) {
                    selected_images[selected_images.length - 1] = images_list3.images_array[0][jList3.getSelectedIndex()];
                    selected_labels[selected_labels.length - 1] = images_list3.labels_array[jList3.getSelectedIndex()];
                } else {
                    if (jList4.getSelectedIndex() != -1) {
                        selected_images[selected_images.length - 1] = images_list4.images_array[0][jList4.getSelectedIndex()];
                        selected_labels[selected_labels.length - 1] = images_list4.labels_array[jList4.getSelectedIndex()];
                    } else {
                        if (jList5.getSelectedIndex() != -1) {
                            selected_images[selected_images.length - 1] = images_list5.images_array[0][jList5.getSelectedIndex()];
                            selected_labels[selected_labels.length - 1] = images_list5.labels_array[jList5.getSelectedIndex()];
                        } else {
                            if (jList6.getSelectedIndex() != -1) {
                                selected_images[selected_images.length - 1] = images_list6.images_array[0][jList6.getSelectedIndex()];
                                selected_labels[selected_labels.length - 1] = images_list6.labels_array[jList6.getSelectedIndex()];
                            }
                        }
                    }
                }
            }
        }
        
        // Visualizar label
        jList7.setListData(selected_labels);
        // Selects the new last row, so the transform and delete buttons act on the layer just
        // added unless the user picks another.
        jList7.setSelectedIndex(selected_labels.length - 1);
        jList7.ensureIndexIsVisible(selected_labels.length - 1);
    
        // Activa el panel de los botones
        jButton4.setEnabled(true); 
        // Enables the layer buttons every time, because after an add the arrays always hold at
        // least one entry.
        jButton6.setEnabled(true);
        jButton7.setEnabled(true);
        jButton8.setEnabled(true);
        jButton9.setEnabled(true);
        
        // Gives the canvas a copy that includes the new top layer and repaints the preview.
        draw_picture.graphics_list = selected_images.clone();
        draw_picture.repaint();
    }
}

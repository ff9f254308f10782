package telrovia;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class GUI_About extends JFrame {
    Image def_logo;
    Image def_icon;
    
    public GUI_About(Image logo, Image icon) {
        initComponents();
        setSize(420,305);
        def_logo = logo;
        def_icon = icon;
        // Stays the wait cursor until formComponentShown has finished loading the text.
        this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }
    private void initComponents() {//GEN-BEGIN:initComponents
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jButton1 = new JButton();
        jScrollPane1 = new JScrollPane();
        jTextArea1 = new JTextArea();
        jLabel3 = new JLabel();

        // With no layout manager every component sits where its setBounds call puts it, and the
        // setSize in the constructor, run after pack, sets the window size.
        getContentPane().setLayout(null);

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("About Tulip Composer");
        setResizable(false);
        addComponentListener(new ComponentAdapter() {
            // Runs on each show of the window; every run appends the file text and notice to the
            // text area.
            public void componentShown(ComponentEvent evt) {
                formComponentShown(evt);
            }
        });

        jLabel1.setFont(new Font("Tahoma", Font.BOLD, 24));
        jLabel1.setText("Tulip Composer");
        getContentPane().add(jLabel1);
        jLabel1.setBounds(150, 10, 260, 29);

        getContentPane().add(jLabel2);
        jLabel2.setBounds(20, 0, 120, 70);

        jButton1.setText("OK");
        jButton1.setSelected(true);
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        getContentPane().add(jButton1);
        jButton1.setBounds(170, 240, 70, 30);

        jScrollPane1.setEnabled(false);
        jTextArea1.setColumns(20);
        jTextArea1.setRows(5);
        // Unfocusable, so the text area takes no keyboard input.
        jTextArea1.setFocusable(false);
        jScrollPane1.setViewportView(jTextArea1);

        getContentPane().add(jScrollPane1);
        jScrollPane1.setBounds(10, 80, 390, 150);

        jLabel3.setText("By Alex Marlow");
        getContentPane().add(jLabel3);
        jLabel3.setBounds(200, 40, 210, 14);

        pack();
    }//GEN-END:initComponents

    private void formComponentShown(ComponentEvent evt) {//GEN-FIRST:event_formComponentShown
            String readed_line;
            try{
                // With no leading slash the name is resolved relative to this class's package.
                InputStream	is = getClass().getResourceAsStream("about.txt");
                BufferedReader about_reader = new BufferedReader(new InputStreamReader(is));
                while ((readed_line = about_reader.readLine()) != null){
                    jTextArea1.append(readed_line);
                    jTextArea1.append("\n");
                }
                about_reader.close();
            }
            catch (IOException e){  
                    System.out.println("Could not load 'About' file");
                    // A read failure ends the whole program, not only this window.
                    System.exit(1);
            }
            jTextArea1.append("Copyright (c) 2005 - Alex Marlow\n"
                            + "http://www.author-site.example");
            // Moving the caret to 0 scrolls the area back to the top after all the appending.
            jTextArea1.setCaretPosition(0);
            jLabel2.setIcon(new ImageIcon(def_logo));
            this.setIconImage(def_icon);
            this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

    }//GEN-LAST:event_formComponentShown

    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        dispose();
    }//GEN-LAST:event_jButton1ActionPerformed

    private JLabel jLabel1;
    private JLabel jLabel2;
    private JButton jButton1;
    private JScrollPane jScrollPane1;
    private JTextArea jTextArea1;
    private JLabel jLabel3;

}

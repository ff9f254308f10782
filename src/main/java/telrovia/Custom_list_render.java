/*
 * Renders each row of a Swing list as a label whose text and picture come from two parallel arrays
 * at the row's index; the list value passed in is ignored. One label instance is reused for every
 * row, so each call must reset text, icon and background.
 */
package telrovia;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class Custom_list_render extends JLabel implements ListCellRenderer {
    Image[] images;
    String[] labels;
    
    public Custom_list_render(Image []image_array, String []label_array){
        // The arrays are kept by reference, so later changes to them show up in the list.
        images = image_array;
        labels = label_array;
        // Without opacity the per-row background colours set below would not be painted.
        setOpaque(true);
    }

    public Component getListCellRendererComponent(JList list,
                                                  Object value,
                                                  int index,
                                                  boolean isSelected,
                                                  boolean cellHasFocus)
    {
        // index must be within the bounds of both arrays.
        setText(labels[index]);
        setIcon(new ImageIcon(images[index]));
        
        if (isSelected) {
            setBackground(new Color(184,207,229));
        } else {
            setBackground(Color.white);
        }
        return this;
    }
}

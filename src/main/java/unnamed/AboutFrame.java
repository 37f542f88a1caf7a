/*
 * Shows a fixed, non-resizable information window with read-only text and a Close button, centred
 * on the screen. The constructor builds the whole window, sizes it with pack, centres it and makes
 * it visible, so creating the object is enough to show it.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public final class AboutFrame extends JFrame
{
    public AboutFrame() {
        super("Information about Smyle");
        // The title-bar close control does nothing, so the Close button's DisposeWindowListener is
        // the way to close the window.
        this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        this.setResizable(false);
        JPanel buttons = new JPanel();
        JButton okButton;
        buttons.add(okButton = new JButton("Close"));
        okButton.addActionListener(new DisposeWindowListener(this));
        JPanel text = new JPanel();
        JTextArea txt;
        text.add(txt = new JTextArea());
        txt.append("       GENERAL INFORMATION ABOUT THE SOFTWARE TOOL Smyle\n");
        txt.append("-------------------------------------------------------------------\n");
        txt.append(" Version: 0.22\n Latest Changes: 18.03.2008\n");
        txt.append("-------------------------------------------------------------------\n");
        txt.append("\nThe acronym Smyle stands for S(ynthesizing) M(odels b)y L(earning from) E(xamples)");
        txt.append("\nSTATE: currently being developed\n");
        txt.append("It contains the following components from 3rd parties:\n");
        txt.append("- the learn library LearnLib: http://faelis.cs.uni-dortmund.de/index.html\n");
        txt.append("- the library JGraph\n");
        txt.append("- the library grappa from AT&T Labs Research: http://www.graphviz.org\n");
        txt.append("- the library ANTLR (ANother Tool for Language Recognition) as parser generator\n");
        txt.append("\n");
        txt.append("\n");
        txt.append("\t\t\tAlex Morgan (March 2008)\n\n");
        txt.setEditable(false);
        JPanel p3 = new JPanel();
        p3.setLayout(new BorderLayout());
        p3.add("Center",text);
        p3.add("South",buttons);
        this.getContentPane().add(p3);
        // pack must run before centring, because getSize only reports the real frame size after
        // layout.
        this.pack();
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        int frameWidth = this.getSize().width;
        int frameHeight = this.getSize().height;
        // Centring example: on a 1280x800 screen a 400x300 frame gets x = (1280-400)/2 = 440 and y
        // = (800-300)/2 = 250.
        int x = (dim.width - frameWidth)/2;
        int y = (dim.height - frameHeight)/2;
        this.setLocation(x,y);
        this.setVisible(true);

    }
}

/*
 * Shows an undecorated window holding one black-bordered image, centred on the screen; its main
 * method only makes it visible, and closing it ends the program through WindowCloseListener, which
 * calls System.exit.
 */
package TellaLio.MSC2000.Parser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.border.LineBorder;

//splash screen which appears for the first few seconds

public class MSCSplash extends JWindow
{
  private JLabel imageLabel = new JLabel();

  public MSCSplash()
  {
    this.addWindowListener(new WindowCloseListener(this));
    // getResource resolves the name against this class's package, so the image must sit in an
    // Images folder beside this class on the class path.
    imageLabel.setIcon(new ImageIcon(this.getClass().getResource("Images/MSCSplash.jpeg")));
    imageLabel.setBorder(new LineBorder(Color.black));
    this.getContentPane().add(imageLabel, BorderLayout.CENTER);
    this.pack();
    //get the screen width and height
    Toolkit kit = Toolkit.getDefaultToolkit();
    Dimension screenSize = kit.getScreenSize();
    //center this window
    int windowWidth = this.getWidth();
    int windowHeight = this.getHeight();
    // pack has already sized the window to the image, so half of each dimension is subtracted from
    // the screen centre; a 400 by 300 image on a 1920 by 1080 screen lands at 760, 390.
    this.setLocation(screenSize.width/2-windowWidth/2, screenSize.height/2 - windowHeight/2);
  }

  public static void main(String[] args)
  {
    new MSCSplash().setVisible(true);
  }
}

/*
 * Applies the look and feel chosen in the Layout menu. It finds the selected radio item in the
 * frame's lookAndFeelGroup, turns that item's label into an index into the installed look and
 * feels, installs that class and refreshes the frame's component tree. Any exception while doing
 * so is appended to the frame's log area and reported in a message dialog.
 */
package UserInterface;

import UserInterface.Utils.Dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JRadioButtonMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

final class LookAndFeelListener implements ActionListener
{
  private UserInterface_2 frame;
  LookAndFeelListener(UserInterface_2 frame)
  {
    this.frame=frame;
  }
  public final void actionPerformed(ActionEvent e1)
  {
    boolean found=false;int i=0;
    Enumeration groupEnum=frame.lookAndFeelGroup.getElements();
    // Maps each installed look-and-feel name to its index as a string; if two installed entries
    // share a name, the later index wins.
    Map ht=new LinkedHashMap();
    int lookAndFeelNumber=0;
    UIManager.LookAndFeelInfo[] look =UIManager.getInstalledLookAndFeels();
    for(i=0;i<look.length;i++)
      ht.put(look[i].getName(), i+"");
    // Stops at the first selected item, and a ButtonGroup allows at most one; if none is selected
    // the index stays 0.
    while(groupEnum.hasMoreElements()&&!found)
    {
      JRadioButtonMenuItem jrbmi;
      if((jrbmi=(JRadioButtonMenuItem)groupEnum.nextElement()).isSelected())
      {
        String key;
        // The default entry is not an installed name and maps to index 0, the first installed look
        // and feel; selecting the name of the second installed entry yields "1" and so index 1.
        if((key=jrbmi.getText()).equals("default"))
          lookAndFeelNumber=0;
        else
        lookAndFeelNumber=Integer.parseInt(ht.get(key).toString());
        found=true;
      }
    }
    System.out.println("you chose lookAndFeel number : "+lookAndFeelNumber);
    try
    {
      UIManager.setLookAndFeel(
        UIManager.getInstalledLookAndFeels()[lookAndFeelNumber].getClassName());
      // Swing components keep their old UI delegates until updated, so without this call the frame
      // would keep its previous appearance.
      SwingUtilities.updateComponentTreeUI(frame);
    }
    catch(Exception err3)
    {
    frame.logArea.append(java.util.Arrays.toString(err3.getStackTrace()));
    Dialogs.showMessage("LookAndFeel Exception : "+err3.getMessage());
    }
  }
}

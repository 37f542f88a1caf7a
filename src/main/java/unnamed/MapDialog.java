package unnamed;

import java.awt.BorderLayout;
import java.util.LinkedHashMap;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** 
 * <code>MapDialog</code> represents a dialog being capable of displaying
 * the contents of a LinkedHashMap in tabular order. All such
 * dialogs do have a button enabling the user to close the dialog.
 */
public final class MapDialog extends JDialog
{
  private JPanel panel;
  
  /** 
   * Create and display a modal <code>MapDialog</code> instance. The dialog is
   * packed to its preferred size and disposed when its window is closed.
   * @param owner Parent of this dialog.
   * @param title Title of the dialog.
   * @param map LinkedHashMap object whose contents is displayed as a table.
   */
  public MapDialog(JFrame owner, String title, LinkedHashMap map)
  {
    super(owner, title);
    // Being modal, setVisible(true) below blocks until the dialog closes, so the constructor
    // returns only then.
    this.setModal(true);
    panel = new JPanel();
    panel.setLayout(new BorderLayout());
    JButton close = new JButton("close");
    close.addActionListener(new DisposeOnClick(this));
    // The string constraints North, Center and South place the components through BorderLayout.
    panel.add("North", new JLabel( "Complete map should contain "+map.size() +" rows" ));
    panel.add("Center", new ExampleTablesPanel(map));
    panel.add("South", close);
    setContentPane( panel );
    pack();
    // Set after pack; it takes effect when the window is closed.
    setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    this.setVisible(true);
  }

}

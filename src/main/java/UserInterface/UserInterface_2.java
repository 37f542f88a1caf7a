/*
 * Builds and runs the main window. The constructor shows a splash for about two seconds, sizes and
 * centres the frame, and builds the menu bar, the three tabbed panes from TabManager, a toolbar
 * row and a log area. It wires each control to a listener that receives this frame. Listeners in
 * this package read and write the frame's package-private fields, such as tabs, syncTabs, logArea,
 * lookAndFeelGroup and learningExample, so those fields are the state shared between the frame and
 * its handlers. The public methods let other code update the query counters, append to the log,
 * read the query check boxes and set the font of every text tab.
 */
package UserInterface;

import UserInterface.Utils.Dialogs;
import UserInterface.Utils.MemoryMonitorTask;
import UserInterface.Utils.SmyleSplash;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.io.File;
import java.util.Timer;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

import unnamed.ChartController;
import unnamed.ExitListener;
import unnamed.MenuItemListener;
import unnamed.TabManager;
import unnamed.TextPanel;

// **************************
//  main program class
// **************************

public class UserInterface_2 extends JFrame
{
  
  /**
   * Set to the most recently constructed frame; NewExampleListener passes it, rather than its own
   * frame reference, to the setup dialog and the ChartController.
   */
  public static UserInterface_2 instance;
  
  private String iconPath = "";
  
  /**
   * Counts every New request, including refused ones, because NewExampleListener increments it
   * before checking that it is at most 1.
   */
  static int exampleCount= 0;  //at the moment only one example is possible !!

  // user interface components

  private SmyleSplash splash;
  /**
   * Assigned by createMenuBar from its argument, which the constructor passes as this; the content
   * panel is later added through it.
   */
  JFrame frame;
  private JMenuBar menuBar;
  /**
   * Read once from the msc.tex system property when the class loads; the constructor falls back to
   * a styFile folder under the working directory when the property is unset.
   */
  private static String texPath = System.getProperty("msc.tex");
  /**
   * Lists every font family that the local graphics environment reports, with names given in
   * English.
   */
  JComboBox fontComboBox = new JComboBox(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(java.util.Locale.ENGLISH));
  /**
   * Sizes are strings, so the default size is selected through String.valueOf.
   */
  private final String[] fontSizes={"12","13","14","15","16","17","18","19","20","21","22","23","24","25","26","27","28","29","30"};
  JComboBox fontSizeComboBox= new JComboBox(fontSizes);
  /**
   * The default set in the constructor is a style name and is only selected if it equals one of
   * these style-code keys.
   */
  JComboBox fontStyleComboBox= new JComboBox(TextPanel.getStyleCodes().keySet().toArray());
  
  /**
   * Kept as a field, unlike the other toolbar buttons, so that code outside the constructor can
   * reach it.
   */
  JButton connectButton;
  /**
   * Holds the look-and-feel radio items; LookAndFeelListener scans it to find the selected one.
   */
  ButtonGroup lookAndFeelGroup;
  private JSplitPane topSplit, mainSplit;
  private JCheckBoxMenuItem importantQueriesItem =new JCheckBoxMenuItem("show important membership queries (slow)");
  private JCheckBoxMenuItem allQueriesItem =new JCheckBoxMenuItem("show all membership queries (very slow)");
  
  /**
   * Sits below the second pane in the lower split; LookAndFeelListener also appends stack traces
   * here.
   */
  JTextArea logArea= new JTextArea();
  private JTextField membershipQueriesField=new JTextField("0",10),
  userQueriesField=new JTextField("0",10);
  
  /**
   * Supplies the first, second and third tabbed panes; TabSyncListener and NewExampleListener
   * address all three by the same tab position.
   */
  TabManager tabs;    //tabbed panes in the main window
  /**
   * When true, selecting a tab in the first pane selects the same index in the second and third
   * panes; the constructor sets it to true.
   */
  boolean syncTabs;
  
  /**
   * Stays null until the first New request creates it; ProcessedQueriesListener checks for null
   * before using it.
   */
  ChartController learningExample;
  
  //constructor
  
  public UserInterface_2()
  {
    super("Smyle");
    instance= this;
    // With no msc.tex property and a working directory D, texPath becomes D, the separator,
    // styFile and a trailing separator.
    if (texPath==null)
      texPath= System.getProperty("user.dir")+
        File.separator+"styFile"+File.separator;
    membershipQueriesField.setHorizontalAlignment(SwingConstants.RIGHT);
    userQueriesField.setHorizontalAlignment(SwingConstants.RIGHT);
    // splash screen
    splash= new SmyleSplash();
    splash.setVisible(true);
    
    // Blocks the constructing thread for two seconds so that the splash stays up; an interrupt
    // only ends the wait early and appends text to the log area.
    try {Thread.sleep(2000);} catch(InterruptedException e1){ logArea.append(e1.getStackTrace().toString());}
    Toolkit kit = Toolkit.getDefaultToolkit();
    Dimension screenSize = kit.getScreenSize();
    // The frame takes three quarters of each screen dimension and is then centred; a 1920 by 1080
    // screen gives a 1440 by 810 frame at offset 240, 135.
    setSize((int)(0.75*screenSize.getWidth()), (int)(0.75*screenSize.getHeight()));
    int windowWidth = getSize().width;
    int windowHeight = getSize().height;
    setLocation((screenSize.width - windowWidth)/2, (screenSize.height - windowHeight)/2);
    // Closing the frame exits the JVM, which also ends the memory timer thread started below.
    setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
    syncTabs= true;
    // createMenuBar also sets this.frame, which the content pane below depends on, so it must run
    // first.
    menuBar=createMenuBar(this);  //main menu bar
    // ------ tabbed panes ----------------------------
    tabs= new TabManager();
    // Only the first pane drives tab synchronisation; the other two panes get listeners of their
    // own.
    tabs.getFirstPane().addChangeListener(new TabSyncListener(this));
    tabs.getThirdPane().addChangeListener(new GraphTabListener(this));
    tabs.getSecondPane().addChangeListener(new SecondaryTabListener(this));
    //Hauptfenster
    JPanel toolPanel, headerPanel, contentPanel;
    toolPanel= new JPanel();
    toolPanel.setLayout(new GridLayout(1,0));
    // Icons are loaded by file name, iconPath followed by the icons folder, so they are read from
    // the file system rather than from the class path.
    ImageIcon newIcon=new ImageIcon(iconPath+"icons"+File.separator+"New24.gif");
    ImageIcon openIcon=new ImageIcon(iconPath+"icons"+File.separator+"Open24.gif");
    ImageIcon saveIcon=new ImageIcon(iconPath+"icons"+File.separator+"Save24.gif");
    ImageIcon saveAsIcon=new ImageIcon(iconPath+"icons"+File.separator+"SaveAs24.gif");
    ImageIcon historyIcon=new ImageIcon(iconPath+"icons"+File.separator+"History24.gif");
    ImageIcon informationIcon=new ImageIcon(iconPath+"icons"+File.separator+"Information24.gif");
    ImageIcon processIcon=new ImageIcon(iconPath+"icons"+File.separator+"Process.gif");
    ImageIcon anchorIcon=new ImageIcon(iconPath+"icons"+File.separator+"Anchor.gif");
    JButton newButton=new JButton(newIcon);
    newButton.setToolTipText("create a new learning example");
    JButton openButton=new JButton(openIcon);
    openButton.setToolTipText("open a file");
    JButton saveButton=new JButton(saveIcon);
    saveButton.setToolTipText("save an opened file");
    JButton saveAsButton=new JButton(saveAsIcon);
    saveAsButton.setToolTipText("save an opened file specifying its new name");
    JButton processedQueriesButton=new JButton(historyIcon);
    processedQueriesButton.setToolTipText("List of processed user queries");
    JButton showQueriesButton=new JButton(informationIcon);
    showQueriesButton.setToolTipText("List MSC-queries not yet processed");
    JButton showModelButton=new JButton(processIcon);
    showModelButton.setToolTipText("Test the model");
    connectButton =new JButton(anchorIcon);
    connectButton.setToolTipText("connect edit and graph windows");
    final JButton reportButton=new JButton("2Txt");
    reportButton.setToolTipText("analyze all HCMSCs of a given directory and\n"+
    "write results to a text file.");
    final JButton reportTableButton= new JButton("2HTML");
    reportTableButton.setToolTipText("analyze all HCMSCs of a given directory\n"+
    "write results to an HTML file and\n"+
    "display results in a window.");
    final JTextField memoryField=new JTextField("", 10);
    memoryField.setEditable(false);
    Timer memoryTimer=new Timer();
    // The first update comes after one second and then every ten seconds, on the timer's own
    // background thread.
    memoryTimer.schedule(new MemoryMonitorTask(memoryField),1000,10000);
    // Both counters are display only; setMembershipQueryCount and setUserQueryCount change their
    // text.
    membershipQueriesField.setEditable(false);
    userQueriesField.setEditable(false);
    // Three columns with rows added as needed: the nine components below fill three rows, and the
    // empty label fills the last cell.
    JPanel fontPanel= new JPanel(new GridLayout(0,3));
    fontPanel.add(fontComboBox);
    fontPanel.add(fontSizeComboBox);
    fontPanel.add(fontStyleComboBox);
    fontPanel.add(new JLabel("user queries"));
    fontPanel.add(userQueriesField);
    fontPanel.add(memoryField);
    fontPanel.add(new JLabel("membership queries"));
    fontPanel.add(membershipQueriesField);
    fontPanel.add(new JLabel(""));
    // Defaults are selected before the listeners are attached below, so these initial selections
    // trigger none of them.
    fontComboBox.setSelectedItem(TextPanel.DEFAULT_FONT_NAME);
    fontSizeComboBox.setSelectedItem(String.valueOf(TextPanel.DEFAULT_FONT_SIZE));
    // The stored default style code is turned into its name through getStyleNames before it is
    // selected.
    fontStyleComboBox.setSelectedItem(TextPanel.getStyleNames().get(TextPanel.DEFAULT_FONT_STYLE));
    fontComboBox.addActionListener(new SetFontListener(this));
    fontSizeComboBox.addActionListener(new FontSizeListener(this));
    fontStyleComboBox.addActionListener(new FontStyleListener(this));
    newButton.addActionListener(new StartExampleListener(this));
    openButton.addActionListener(new NotImplementedYetListener(this));
    saveButton.addActionListener(new SaveButtonListener(this));
    saveAsButton.addActionListener(new SaveAsButtonListener(this));
    showQueriesButton.addActionListener(new NotImplementedListener(this));
    // The button keeps its listener but starts disabled, so it cannot fire until something enables
    // it.
    showQueriesButton.setEnabled(false);
    processedQueriesButton.addActionListener(new ProcessedQueriesListener(this));
    showModelButton.addActionListener(new ShowModelListener(this));
    connectButton.addActionListener(new AnchorToggleListener(this));
    JToolBar[] toolBars=new JToolBar[2];
    toolBars[0]=new JToolBar();
    toolBars[0].add(newButton);
    toolBars[0].add(openButton);
    toolBars[0].add(saveButton);
    toolBars[0].add(saveAsButton);
    toolBars[0].addSeparator();
    toolBars[0].add(processedQueriesButton);
    toolBars[0].add(showQueriesButton);
    toolBars[0].addSeparator();
    toolBars[0].add(showModelButton);
    toolBars[0].add(connectButton);
    toolBars[1]=new JToolBar();
    toolBars[1].addSeparator();
    toolBars[1].add(fontPanel);
    toolBars[0].setFloatable(false);
    toolBars[1].setFloatable(false);
    // The file toolbar and the font toolbar share one row and can be resized or collapsed against
    // each other.
    JSplitPane toolSplit=new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true, toolBars[0], toolBars[1]);
    toolSplit.setOneTouchExpandable(true);
    toolPanel.add(toolSplit);
    headerPanel=new JPanel();
    headerPanel.setLayout(new BorderLayout());
    // The menu bar is added as an ordinary component at the top of headerPanel, not through
    // setJMenuBar.
    headerPanel.add("North", menuBar);
    headerPanel.add("South", toolPanel);
    topSplit= new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,true,
      tabs.getFirstPane(), tabs.getThirdPane());
    topSplit.setOneTouchExpandable(true);
    // The frame size is already set above, so this is half the width minus 4; a width of 1440
    // gives 716.
    topSplit.setDividerLocation((int)(this.getSize().getWidth()/2)-4);
    // Extra width on resize is split equally between the first and third panes.
    topSplit.setResizeWeight(0.5);
    JSplitPane tabSplit= new JSplitPane(JSplitPane.VERTICAL_SPLIT,true,
      tabs.getSecondPane(), new JScrollPane(logArea));
    tabSplit.setOneTouchExpandable(true);
    // All extra height on resize goes to the second pane, which leaves the log area's height
    // unchanged.
    tabSplit.setResizeWeight(1.0);
    tabSplit.setDividerLocation((int) tabSplit.getMaximumSize().getHeight());
    mainSplit= new JSplitPane(JSplitPane.VERTICAL_SPLIT,true,
      topSplit, tabSplit);
    // Puts the divider at 8/17 of the frame height, 381 pixels for an 810 pixel frame; a weight of
    // 0.9 then gives the top panes most of any extra height.
    mainSplit.setDividerLocation((int)(8*this.getSize().getHeight()/17));
    mainSplit.setResizeWeight(0.9);
    contentPanel= new JPanel();
    contentPanel.setLayout(new BorderLayout());
    contentPanel.add("North", headerPanel);
    contentPanel.add("Center", mainSplit);
    this.addComponentListener(new FrameResizeListener(this));
    // createMenuBar set frame to this, so the content goes into this frame's own content pane.
    frame.getContentPane().add(contentPanel);
    // Only the splash is hidden here; the main frame appears when the caller makes it visible, as
    // main does.
    splash.setVisible(false);
  }
  
  // ----------- Factory methods ---------------------------
  
  private JMenuBar createMenuBar(JFrame frame)
  {
    // Stores the given frame in the field; the constructor depends on this when it adds the
    // content panel.
    this.frame= frame;
    JMenuBar mb1=new JMenuBar();
    // create menu items
    int i=0;
    UIManager.LookAndFeelInfo[] look =UIManager.getInstalledLookAndFeels();
    String []fileoptions={"New","Open","Close","Save","Save as", "Exit"};
    String []editOptions={"Undo","Cut","Copy","Paste"};
    // Read in parallel with fileoptions, so only the first six keys are used, for example E for
    // Close and Q for Exit; they become shortcut accelerators rather than mnemonics.
    char []fileMnemonics={'N','O','E','S','U','Q', 'P', 'D'};
    char []editMnemonics={'Z','X','C','V'};
    
    // Index 0 holds the default entry and index i holds the name of installed look and feel i-1;
    // LookAndFeelListener maps names back to indices, not menu positions.
    String []lookAndFeelOptions=new String[look.length+1];
    lookAndFeelOptions[0]="default";
    for(i=1;i<look.length+1;i++)
      lookAndFeelOptions[i]=look[i-1].getName();
    JMenu file=new JMenu("File");
    JMenu edit=new JMenu("Edit");
    // Edit and Properties start disabled, yet their items still receive listeners and accelerators
    // below.
    edit.setEnabled(false);
    JMenu properties=new JMenu("Properties");
    properties.setEnabled(false);
    JMenu lookAndFeel=new JMenu("Layout");
    JMenu about=new JMenu("About");
    // One MenuItemListener instance is shared by every Edit item and every look-and-feel item.
    MenuItemListener menuItemListener=new MenuItemListener();
    ExitListener exitListener=new ExitListener();
    JMenuItem menuItem1;
    
    for(i=0;i<fileoptions.length;i++)
    {
      menuItem1=new JMenuItem(fileoptions[i]);
      // The accelerator combines the key with the platform's menu shortcut modifier.
      menuItem1.setAccelerator( KeyStroke.getKeyStroke(fileMnemonics[i],
        Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(), false) );
      // Listeners are chosen by exact label text, so renaming an entry in fileoptions leaves that
      // item without its listener.
      if(fileoptions[i].equals("New"))
      {menuItem1.addActionListener(new NewExampleListener(this));}
      if(fileoptions[i].equals("Open"))
      {menuItem1.addActionListener(new OpenListener(this));}
      if(fileoptions[i].equals("Close"))
      {menuItem1.addActionListener(new CloseListener(this));}
      if(fileoptions[i].equals("Save"))
      {menuItem1.addActionListener(new SaveListener(this));}
      if(fileoptions[i].equals("Save as"))
      {menuItem1.addActionListener(new SaveAsListener(this));}
      if(fileoptions[i].equals("Exit"))
      {menuItem1.addActionListener(exitListener);}
      file.add(menuItem1);
    }
    for(i=0;i<editOptions.length;i++)
    {
      menuItem1=new JMenuItem(editOptions[i]);
      menuItem1.setAccelerator( KeyStroke.getKeyStroke(editMnemonics[i],
        Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(), false) );
      menuItem1.addActionListener(menuItemListener);
      edit.add(menuItem1);
    }
    properties.add(importantQueriesItem);
    properties.add(allQueriesItem);
    this.lookAndFeelGroup=new ButtonGroup();
    JRadioButtonMenuItem menuItem2;
    for(i=0;i<lookAndFeelOptions.length;i++)
    {
      menuItem2=new JRadioButtonMenuItem(lookAndFeelOptions[i]);
      lookAndFeelGroup.add(menuItem2);
      lookAndFeel.add(menuItem2);
      menuItem2.addActionListener(menuItemListener);
      // Each radio item gets its own LookAndFeelListener, which reads the group's current
      // selection rather than this item; each item also gets the shared MenuItemListener.
      menuItem2.addActionListener(new LookAndFeelListener(this));
      // The default entry starts selected, which matches the index 0 that LookAndFeelListener uses
      // for it.
      if(i==0) menuItem2.setSelected(true);
    }
    menuItem1=new JMenuItem("About Smyle");
    menuItem1.addActionListener(new AboutListener(this));
    about.add(menuItem1);
    // Separators are inserted after all items exist; edit becomes Undo, sep, Cut, Copy, Paste, and
    // index 5 appends at the end.
    edit.insertSeparator(1);
    edit.insertSeparator(5);
    // The File menu has six items at this point; index 5 puts a separator between Save as and
    // Exit, and index 7, equal to the new item count, appends one after Exit.
    file.insertSeparator(5);
    file.insertSeparator(7);
    mb1.add(file);
    mb1.add(edit);
    mb1.add(properties);
    mb1.add(lookAndFeel);
    mb1.add(about);
    return mb1;
  }
  
  /**
   * Shows the count as decimal text in the read-only field, replacing the previous text.
   */
  public final void setMembershipQueryCount(int queries)
  {
    this.membershipQueriesField.setText(""+queries);
  }
  
  // ------------------------------------------------------------------------
  public final void setUserQueryCount(int queries)
  
  {
    // Works like setMembershipQueryCount, but for the user query field.
    this.userQueriesField.setText(""+queries);
  }
  
  public final void appendLog(String str)
  {
    // Each entry is wrapped as a newline, the text, a newline, a dashed rule and a newline, so
    // consecutive entries are separated by an empty line.
    this.logArea.append("\n"+str+"\n------------------------------------\n");
  }
  
  public final boolean isImportantQueriesShown()
  {
    // Reads the check box state at call time, so callers see changes without needing a listener.
    return this.importantQueriesItem.isSelected();
  }
  
  public final boolean isAllQueriesShown()
  {
    return this.allQueriesItem.isSelected();
  }
  
  public final void applyFont(String fontName, int fontStyle,int fontSize)
  {
    // Uses the static TabManager item list rather than the tabs field, and builds a new Font with
    // the same name, style and size for each text area; fontStyle takes Font constants such as
    // Font.BOLD.
    for(int i=0; i<TabManager.getItemCount(); i++)
      TabManager.getItem(i).getTextArea().setFont(
        new Font(fontName,fontStyle,fontSize));
  }
  
  int showNotImplemented(JFrame frame)
  {
    // Shows the same message as showNotImplementedYet; the frame argument is ignored and the
    // result is always 0.
    Dialogs.showMessage("This feature is not implemented yet!");
    return 0;
  }
  
  int showNotImplementedYet(JFrame frame)
  {
    Dialogs.showMessage("This feature is not implemented yet!");
    return 0;
  }
  
  // ------------------------------------
  public static void main(String[] args)
  {
    // Builds the whole window on the calling thread, including the two-second splash pause, and
    // only then makes it visible.
    new UserInterface_2().setVisible(true);
  }
  
  
}

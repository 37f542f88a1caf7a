/*
 * Panel that shows a map of examples (key to MscResult) as tables: one with every entry, and one
 * each for positive, negative and no-MSC entries. fillTables builds all four tables in scroll
 * panes. The constructor shows the all-examples pane and adds four buttons whose listeners get
 * this panel.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public final class ExampleTablesPanel extends JPanel
{
    private boolean loaded = false;
    /**
     * Shared header array, read by every ExampleTableModel this panel creates.
     */
    String[] columnNames = { "Linearization", "Example Type" };
    /**
     * All four panes are built up front. Only allScroll is placed in tablePanel at construction.
     */
    JScrollPane allScroll, positiveScroll, negativeScroll, noMscScroll;
    JPanel tablePanel = new JPanel();

    public ExampleTablesPanel(LinkedHashMap examples) 
    {
    	// Passing an empty title means no title label is added.
    	this("", examples); 
    }

    private ExampleTablesPanel(String title, LinkedHashMap examples)
    {
        super();
        this.setLayout(new BorderLayout());
        
        // Must run before allScroll is placed below, since it creates the scroll panes.
        fillTables(examples);

        tablePanel.setLayout(new BorderLayout());
        tablePanel.add("Center",allScroll);

        JButton positiveButton = new JButton("show \"+\"");
        positiveButton.addActionListener(new ShowPositiveListener(this));
        JButton negativeButton = new JButton("show \"-\"");
        negativeButton.addActionListener(new ShowNegativeListener(this));
        JButton noMscButton = new JButton("show \"no MSC\"");
        noMscButton.addActionListener(new ShowNoMscListener(this));
        JButton allButton = new JButton("show all");
        allButton.addActionListener(new ShowAllListener(this));
        JPanel butPanel = new JPanel();
        butPanel.setLayout(new GridLayout(1,4));
        butPanel.add(positiveButton); butPanel.add(negativeButton); butPanel.add(noMscButton);
        butPanel.add(allButton);
        // The title label is added only for a non-empty title.
        if (!title.equals("")) this.add("North",new JLabel(title));
        this.add("Center",tablePanel);
        this.add("South",butPanel);
    }

    private void fillTables(LinkedHashMap examples)
    {
        JTable all, positive, negative, noMscTable;
        // With a null map, four empty tables are created instead.
        if (examples != null)
        {
            // stores all examples
            Object[][] data = new Object[examples.size()][2];
            // cache for positive examples
            Object[][] good;
            // cache for negative examples
            Object[][] bad;
            // cache for no MSCs
            Object[][] noMsc;

            // count the number of examples of each type
            int i = 0, j = 0, k = 0, l = 0;
            // First pass copies every entry into data and counts each result kind, so the per-kind
            // arrays can be sized exactly. Example: {a:POSITIVE, b:NEGATIVE, c:POSITIVE} gives 3
            // data rows, j=2, k=1, l=0.
            Iterator it = examples.entrySet().iterator();
            while (it.hasNext())
            {
                Map.Entry en = (Map.Entry) it.next();
                data[i][0] = en.getKey();
                data[i][1] = en.getValue();
                i++;
                // Each value must be an MscResult for this cast to succeed. Values of other
                // constants fall into default and appear only in the all-examples table.
                switch((MscResult) en.getValue())
                {
                    case POSITIVE:
                        j++; break;
                    case NEGATIVE:
                        k++; break;
                    case NO_MSC:
                        l++; break;
                    default:
                }
            }

            // cache for positive examples
            good = new Object[j][2];
            // cache for negative examples
            bad = new Object[k][2];
            // cache for no MSCs
            noMsc = new Object[l][2];

            // resetting the counters
            i = j = k = l = 0;
            // Second pass reuses j, k and l as write cursors into good, bad and noMsc. It relies
            // on the map yielding the same entries as in the first pass.
            it = examples.entrySet().iterator();
            while (it.hasNext())
            {
                Map.Entry en = (Map.Entry) it.next();
                final MscResult current = (MscResult) en.getValue();
                switch (current)
                {
                    case POSITIVE:
                        good[j][0] = en.getKey();
                        good[j++][1] = en.getValue();
                        break;
                    case NEGATIVE:
                        bad[k][0] = en.getKey();
                        bad[k++][1] = en.getValue();
                        break;
                    case NO_MSC:
                        noMsc[l][0] = en.getKey();
                        noMsc[l++][1] = en.getValue();
                        break;
                    default:
                }
            }
            // Each model receives this panel, so all four tables share columnNames.
            all = new JTable(new ExampleTableModel(this, data));
            all.setPreferredScrollableViewportSize(new Dimension(100, 300));
            positive = new JTable(new ExampleTableModel(this, good));
            positive.setPreferredScrollableViewportSize(new Dimension(100, 300));
            negative = new JTable(new ExampleTableModel(this, bad));
            negative.setPreferredScrollableViewportSize(new Dimension(100, 300));
            noMscTable = new JTable(new ExampleTableModel(this, noMsc));
            noMscTable.setPreferredScrollableViewportSize(new Dimension(100, 300));
        } else // no examples given
        {
            all = new JTable();
            positive = new JTable();
            negative = new JTable();
            noMscTable = new JTable();
        }
        // The tables are wrapped in scroll panes so headers show and long lists scroll.
        this.allScroll = new JScrollPane(all);
        this.positiveScroll = new JScrollPane(positive);
        this.negativeScroll = new JScrollPane(negative);
        this.noMscScroll = new JScrollPane(noMscTable);
    }
}

/*
 * Lists MSCs as buttons in one scrollable column, following the map's insertion order and numbered
 * from 1. Each label is suffixed "(pos)" or "(neg)" by MscResult.isPositive, and each button is
 * colored with MscChoiceDialog's matching color. Each button gets a RunListener for its
 * PartialOrder key.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Panel with one button per MSC, colored by whether the MSC is positive or negative.
 */
public final class MscListPanel extends JPanel {
	
	private JPanel buttonPanel;
	private JScrollPane scrollPane;
	
	public MscListPanel(JFrame parent, LinkedHashMap MSCs, NodeIndex sigmaBuffer) {
		super();
		buttonPanel = new JPanel();
		setLayout(new BorderLayout());
		// Zero rows with one column is also accepted by GridLayout, so an empty map simply gives
		// an empty panel.
		buttonPanel.setLayout(new GridLayout(MSCs.size(),1));
		

		int i = 0;
		JButton currentButton;
		String currentName;
		Color currentColor;
		for (Object o : MSCs.entrySet()) {
			Map.Entry e = (Map.Entry)o;
			i++;
			currentName = "show MSC "+i;
			if (MscResult.isPositive((MscResult)e.getValue())) {
				currentName = currentName + " (pos)";
				currentColor = MscChoiceDialog.POSITIVE_COLOR;
			} else {
				currentName = currentName + " (neg)";
				currentColor = MscChoiceDialog.NEGATIVE_COLOR;
			}
			currentButton = new JButton(currentName);
			currentButton.setBackground(currentColor);
			// Keys must be PartialOrder and values MscResult, or these casts throw
			// ClassCastException.
			currentButton.addActionListener(new RunListener(null,(PartialOrder)e.getKey(),sigmaBuffer));
			
			buttonPanel.add(currentButton);
		}
		
		scrollPane = new JScrollPane(buttonPanel);
		scrollPane.createVerticalScrollBar();
		scrollPane.setPreferredSize(new Dimension(200,300));
		
		add("Center",scrollPane);
	}
	

	
}

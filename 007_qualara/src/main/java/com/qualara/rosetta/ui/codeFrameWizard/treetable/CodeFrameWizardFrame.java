/*
 * Standalone frame for trying out the code frame wizard tree table. main installs the look and
 * feel, starts UIApp and opens the frame. The frame holds a tree table panel created with
 * application ID 0, plus a button panel. "update tree" clears the model and rebuilds it from a
 * fixed list of (level, name) pairs, using MyTree to attach each name under the node last added
 * one level above. OK, or closing the window, ends the process.
 */
package com.qualara.rosetta.ui.codeFrameWizard.treetable;

import com.qualara.cobalt_laf.CobaltLookAndFeel;
import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UIApp;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Stack;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;
import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.logging.log4j.LogManager;

@Copyright("\r\n" + 
    "\r\n" + 
    "Licensed Materials - Property of Example Vendor\r\n" + 
    "\r\n" + 
    "Example Products: Text Analytics\r\n" + 
    "\r\n" + 
    "(C) Copyright Example Vendor 2003, 2011\r\n" + 
    "\r\n" + 
    "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
    "Schedule Contract with Example Vendor.\r\n" + 
    "\r\n")
public class CodeFrameWizardFrame
extends JFrame
{
	private final CodeFrameWizardTreeTablePanel panel;
	private String[] data;
	
	public CodeFrameWizardFrame()
	{
		setTitle("My Fabulous Category Tree");
		Container pane = getContentPane();
		pane.setLayout(new BorderLayout());
		this.data = new String[]{"node 1", "node 2", "node 3", "node 4", "node 5"};
		this.panel = new CodeFrameWizardTreeTablePanel(0);
		
		JPanel buttonPanel = new JPanel();
		JButton okButton = new JButton("OK");
		Dimension dim = new Dimension(80, 30);
		okButton.setMaximumSize(dim);
		buttonPanel.add(okButton);
		
		okButton.addActionListener(new ActionListener()
		{
			
			public void actionPerformed(ActionEvent e)
			{
				// Ends the whole JVM, not just this frame.
				System.exit(0);
			}
		});
		
		JButton updateButton = new JButton("update tree");
		buttonPanel.add(updateButton);
		updateButton.addActionListener(new ActionListener()
		{
			
			public void actionPerformed(ActionEvent e) 
			{
				addNodes();
			}
		});
		pane.add(panel, BorderLayout.CENTER);
		pane.add(buttonPanel, BorderLayout.SOUTH);
		// Sizes the frame to its components' preferred sizes before showing it.
		pack();
		setVisible(true);
	}

	private void addNodes()
	{
		CodeFrameWizardTreeModel model = panel.getCodeFrameWizardTable().getCodeFrameWizardTableModel();
		// Clearing first makes repeated clicks replace the tree instead of adding to it.
		model.clear();
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getRoot();
		MyTree myTree = new MyTree(root);
		
		// Trace: A goes under the root, B under A and C under B. D (level 2) pops back to [root,
		// A] and goes under A. The first E goes under D and the second under that E. The next E
		// (level 3) goes under D again, then one E at level 4 and one at level 5 each go under the
		// E added just before.
		Object[][] categories = new Object[][]{{1, "A"}, {2, "B"}, {3, "C"}, {2, "D"}, {3, "E"}, {4, "E"}, {3, "E"}, {4, "E"}, {5, "E"}};
		boolean okeyDokey = true;
		for (Object[] pair : categories)
		{
			Integer level = (Integer)pair[0];
			String category = (String)pair[1];
			okeyDokey = myTree.addDaughter(level, category);
			// The first invalid pair stops the loop, and the layout is then not recalculated for
			// the nodes already added.
			if (!okeyDokey)
				break;
		}
		if (okeyDokey)
			model.recalculateTreelayout(); 
	}
	
	@Copyright("\r\n" + 
    "\r\n" + 
    "Licensed Materials - Property of Example Vendor\r\n" + 
    "\r\n" + 
    "Example Products: Text Analytics\r\n" + 
    "\r\n" + 
    "(C) Copyright Example Vendor 2003, 2011\r\n" + 
    "\r\n" + 
    "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
    "Schedule Contract with Example Vendor.\r\n" + 
    "\r\n")
	public class MyTree
	{
		/**
		 * Holds the current path: index 0 is the root and index k is the node most recently added
		 * at level k.
		 */
		private Stack <DefaultMutableTreeNode> nodes = new Stack <DefaultMutableTreeNode>();
		
		public MyTree(DefaultMutableTreeNode root)
		{
			nodes.add(root);
		}
		
		/**
		 * Accepts levels from 1 up to the stack size; a deeper level would skip a parent. For
		 * example, with the stack [root], level 2 returns false. It pops until the stack size
		 * equals level, pushes the new node at index level, and attaches it to nodes.get(level -
		 * 1), its parent on the path.
		 */
		public boolean addDaughter(int level, String category)
		{
			if (level < 1)
				return false;
			if (level > nodes.size())
				return false;
			while (level < nodes.size())
				nodes.pop();
			DefaultMutableTreeNode daughter = new DefaultMutableTreeNode(category);
			nodes.push(daughter);
			nodes.get(level -1).add(daughter);
			return true;
		}
	}

	
	public static void main(String[] args)
	{
		try
		{
			// The system look and feel is installed first so that Menu.font below reports the
			// platform's menu font size.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());			
			
			// A failed cast, a missing font or a look and feel that fails to install is caught
			// below and logged at debug level only, and startup continues with whatever look and
			// feel is set.
			FontUIResource systemFont = (FontUIResource) UIManager.get("Menu.font");
			Float size = systemFont.getSize2D();
			CobaltLookAndFeel laf = new CobaltLookAndFeel(size);
			UIManager.setLookAndFeel(laf);

		}
		catch (Exception e)
		{
			LogManager.getLogger(CodeFrameWizardFrame.class.getName()).debug("", e);
		}
		UIApp.startup();
		
		
		CodeFrameWizardFrame frame = new CodeFrameWizardFrame();
		frame.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				// Closing the window exits the process instead of only hiding the frame.
				System.exit(0);
			}
		});
		
	}

}

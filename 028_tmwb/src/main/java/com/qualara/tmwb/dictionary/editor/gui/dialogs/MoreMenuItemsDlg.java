package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.components.WindowsButtonGroup;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpInfoProvider;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme SPSS Products: Text Analytics\r\n\r\n(C) Copyright Acme Ltd. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Ltd.\r\n\r\n")
public class MoreMenuItemsDlg extends JDialog implements HelpInfoProvider, PropertyChangeListener
{
	//instance variables
	protected JList moreList;
	JRadioButton naturalSortRB;
	JRadioButton ascendSortRB;
	JRadioButton descendSortRB;
	protected JOptionPane optionPane;
	protected ActionListener parentListener;
	protected Object[] objectArray;
	protected Object[] ascendSortArray;
	protected Object[] descendSortArray;
	protected JTextArea extraText1;
	protected JTextArea extraText2;
    protected JScrollPane extraScroll2;

	private String helpString="textmining/tmwb/tmwb_library_type_add.htm";
	private static final String sNaturalSort=Translator.translate("DataViewContext.NaturalSort");
	private static final String sAscendingSort=Translator.translate("DataViewContext.Ascending");
	private static final String sDescendingSort=Translator.translate("DataViewContext.Descending");

	public static final int MAX_ROWS=10;

	public MoreMenuItemsDlg(Frame parent, String Title, String Msg, List listItems)
	{
		this(parent, Title, Msg, listItems, null);
	}


	public MoreMenuItemsDlg(Frame parent, String Title, String Msg, List listItems, ActionListener listener)
	{
		this(parent,Title,Msg,listItems,listener,true);
	}
	
	public MoreMenuItemsDlg(Frame parent, String Title, String Msg, List listItems, ActionListener listener, boolean showHelp)
	{
		super(parent, true);

		parentListener=listener;
		setTitle(Title);


		objectArray=new Object[listItems.size()];
		// toArray replaces the array allocated just above, so objectArray keeps the caller's
		// original order; it must be taken before doSort, which sorts listItems in place.
		objectArray=listItems.toArray();

		//sort the array
		doSort(listItems);

		// The list starts in natural order to match naturalSortRB, which is selected below.
		moreList=new JList(objectArray);
		moreList.addMouseListener(new MouseAdapter()
				{
					public final void mouseClicked(MouseEvent me)
					{
						onListMouseClicked(me);
					}
				});

		//Create a single selection listener
		MyListSelectionHandler myListener=new MyListSelectionHandler();
		//add the listener to moreList
		moreList.addListSelectionListener(myListener);

		JScrollPane listScrollPane=new JScrollPane(moreList);

		//create a sorting action listener
		SortActionListener sortListener=new SortActionListener();

		naturalSortRB=new JRadioButton(sNaturalSort);
		naturalSortRB.addActionListener(sortListener);
		ascendSortRB=new JRadioButton(sAscendingSort);
		ascendSortRB.addActionListener(sortListener);
		descendSortRB=new JRadioButton(sDescendingSort);
		descendSortRB.addActionListener(sortListener);

		//Add the radio buttons to a group
		WindowsButtonGroup sortGroup=new WindowsButtonGroup();
		sortGroup.add(naturalSortRB);
		sortGroup.add(ascendSortRB);
		sortGroup.add(descendSortRB);

		naturalSortRB.setSelected(true);

//put extra text area in the dialog for when we may need to display info
		extraText1=new JTextArea();
	
		extraText2=new JTextArea();
		extraScroll2=new JScrollPane(extraText2);
		extraScroll2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		extraScroll2.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

		JPanel radioPanel=new JPanel(new GridLayout(1,0));
		radioPanel.add(naturalSortRB);
		radioPanel.add(ascendSortRB);
		radioPanel.add(descendSortRB);
		radioPanel.setBorder(BorderFactory.createLineBorder(Color.black));

		// Create an array of JOptionPane components
		Object [] objarray={extraText1,extraScroll2,Msg ,listScrollPane, radioPanel};
		if (showHelp)
		{
			// Create an array specifying the number of dialog buttons and their text
			Object[] options = {Translator.translate("ok"), Translator.translate("cancel"), Translator.translate("help")};
			// The button labels are the translated strings, so optionPane.getValue() returns one
			// of these strings and propertyChange compares against the same translations.
			optionPane = new JOptionPane(objarray, JOptionPane.PLAIN_MESSAGE,
					JOptionPane.YES_NO_OPTION, null,
					options, options[0]);
		}
		else
		{
			// Create an array specifying the number of dialog buttons and their text
			Object[] options = {Translator.translate("ok"), Translator.translate("cancel")};
			optionPane = new JOptionPane(objarray, JOptionPane.PLAIN_MESSAGE,
					JOptionPane.YES_NO_OPTION, null,
					options, options[0]);
		}
		// Make this dialog display it
		setContentPane(optionPane);

		// With an empty list, last is -1; setSelectedIndex(-1) selects nothing and onOK then sends
		// a null command.
		int last=moreList.getModel().getSize()-1;
		//Set the default selection to the end of the list
		moreList.setSelectedIndex(last);
		moreList.ensureIndexIsVisible(last);
		//Set the number of rows at which scrollbar will appear
		moreList.setVisibleRowCount(MAX_ROWS);
	  	moreList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

//by default, no extra text shows, make the background of the extra text fields look the same as the rest of the dialog
		Color defaultBackground=this.getBackground();
        extraText2.setRows(3);
        extraText2.setLineWrap(true);
		extraText1.setBackground(defaultBackground);
		extraText2.setBackground(defaultBackground);
		extraText1.setVisible(false);
		extraText2.setVisible(false);
        extraScroll2.setVisible(false);
        extraText1.setEditable(false);
		extraText2.setEditable(false);
		// Closing goes through the listener below, which only hides the dialog, so the instance
		// and its option pane value can still be read after close.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent we)
			{
				// Closing the window only hides the dialog.
				setVisible(false);
			}
		});

		// Ensure the list always gets the first focus.
		addComponentListener(new ComponentAdapter()
		{
			public void componentShown(ComponentEvent ce)
			{
				// Requested each time the dialog is shown, so keyboard navigation starts in the
				// list rather than on a button.
				optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);
				moreList.requestFocusInWindow();
			}
		});

		//Register an event handler for when someone presses a button
		optionPane.addPropertyChangeListener(this);
		//Size and position it
		pack();
		setLocationRelativeTo(parent);
	}

	public void displayExtraInfo(String line1, String line2)
	{
		extraText1.setVisible(true);
		extraText1.setText(line1);
		extraText2.setVisible(true);
        extraScroll2.setVisible(true);
		extraText2.setText(line2);
		// Scrolls the text back to the top after filling it.
		extraText2.setCaretPosition(0);
	}

    public void displayExtraInfo(String line1, String[] lines)
    {
        extraText1.setVisible(true);
        extraText1.setText(line1);
        extraText2.setVisible(true);
        extraScroll2.setVisible(true);
        // Appends to any existing text, so a second call adds lines after the earlier ones; each
        // line ends with a newline.
        for(int i=0;i<lines.length;i++)
            extraText2.append(lines[i]+"\n");
        extraText2.setCaretPosition(0);
        
    }

	//Handle property changes on option pane clicks
	public void propertyChange(PropertyChangeEvent e)
	{
		String prop= e.getPropertyName();
		// The isVisible check keeps value changes made while hidden, such as a reset, from acting
		// as button presses.
		if (isVisible() && e.getSource()== optionPane && (JOptionPane.VALUE_PROPERTY.equals(prop)|| JOptionPane.INPUT_VALUE_PROPERTY.equals(prop)))
		{
			Object o= optionPane.getValue();

			// UNINITIALIZED_VALUE is what JOptionPane holds before a button is chosen or after a
			// reset.
			if(o== JOptionPane.UNINITIALIZED_VALUE) return;

			// OK calls onOK, which hides the dialog; with no else here, it then also reaches the
			// else below, which hides it again.
			if(Translator.translate("ok").equals(o)) onOK();
			// Help leaves the dialog open; any other value, Cancel included, hides it.
			if(Translator.translate("help").equals(o)) { onHelp(); optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE); }
			else setVisible(false);
		}
	}

	//when someone clicks in the list
	protected void onListMouseClicked(MouseEvent e)
	{
		//if they double clicked in the list
		if(e.getClickCount()==2)
		{
			onOK();
		}
	}

	protected void onOK()
	{
		Object source=moreList.getSelectedValue();
		// The cast needs String items; the same value is both source and command of the event.
		String command=(String) moreList.getSelectedValue();
		ActionEvent ae=new ActionEvent(source,0,command);
		//send the action event to the action listener to be processed
		if(parentListener!=null) parentListener.actionPerformed(ae);
		//close the dialog box
		setVisible(false);
	}

	public void setHelpString(String helpString){this.helpString=helpString;}

	public String getHelpInfo(Point p){return HelpUtils.getHelpString(helpString);}

	protected void onHelp()
	{
		HelpUtils.openExternal(helpString);
	}

	public Object[] getSelectedValues()
	{
		return moreList.getSelectedValues();
	}

	public Object getValue()
	{
		return optionPane.getValue();
	}

	public boolean isOKAction()
	{
		// Compares by the translated label, so this holds only while the OK button text is that
		// translation.
		return Translator.translate("ok").equals(optionPane.getValue());
	}

	//sort the list
	public void doSort(List listItems)
	{
		//ascending sort
		Collections.sort(listItems,String.CASE_INSENSITIVE_ORDER);
		//size of the list
		int arraySize=listItems.size();
		//create an object array to hold the sorted list elements
		ascendSortArray=new Object[arraySize];
		// Sorted case-insensitively, e.g. "b","A","c" gives "A","b","c"; the array allocated just
		// above is replaced by toArray.
		ascendSortArray=listItems.toArray();
		//create an object array to hold the descending sort
		descendSortArray=new Object[arraySize];
		//loop through the ascending sort backwards
		int counter=0;
		// Fills descendSortArray from the end of the ascending array, so the example above becomes
		// "c","b","A".
		for(int i=arraySize-1;i>=0;i--,counter++)
		{
			Object element=ascendSortArray[i];
			descendSortArray[counter]=element;
		}
	}

	@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme SPSS Products: Text Analytics\r\n\r\n(C) Copyright Acme Ltd. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Ltd.\r\n\r\n")
	class SortActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			String label=e.getActionCommand();

			// Any label other than natural or ascending falls to the descending array; setListData
			// clears the current selection.
			if(label.compareTo(sNaturalSort)==0) moreList.setListData(objectArray);
			else if(label.compareTo(sAscendingSort)==0) moreList.setListData(ascendSortArray);
			else moreList.setListData(descendSortArray);
		}//end of actionPerformed
	}//end of SortActionListener


	//Single selection listener
	@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme SPSS Products: Text Analytics\r\n\r\n(C) Copyright Acme Ltd. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Ltd.\r\n\r\n")
	class MyListSelectionHandler implements ListSelectionListener
	{
		public void valueChanged(ListSelectionEvent lse)
		{
			int firstIndex=moreList.getSelectedIndex();
			// With no selection the index is -1, which ensureIndexIsVisible ignores.
			moreList.ensureIndexIsVisible(firstIndex);
		}//end of valueChanged
	}//end of MyListSelectionHandler
}

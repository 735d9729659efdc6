package com.qualara.rosetta.ui.component;

import com.qualara.copyright.Copyright;

import javax.swing.Icon;
import javax.swing.JCheckBox;

@Copyright("\r\n\r\nLicensed Materials - Property of Exampleco\r\n\r\nExampleco Products: Text Analytics\r\n\r\n(C) Copyright Exampleco 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Exampleco.\r\n\r\n") 
public class JCheckBoxComparable  extends JCheckBox implements Comparable {

	private boolean compareState = false;
	
	public JCheckBoxComparable(Icon icon, boolean selected){
		super(icon, selected);
	}

	public JCheckBoxComparable(String name){
		super(name);
	}

	public JCheckBoxComparable(String name, boolean selected){
		super(name, selected);
	}

	public JCheckBoxComparable(String name, Icon icon){
		super(name, icon);
	}

	public JCheckBoxComparable(String name, Icon icon, boolean selected){
		super(name, icon, selected);
	}


	public boolean isCompareState() {
		return compareState;
	}

	public void setCompareState(boolean doCompareState) {
		this.compareState = doCompareState;
	}
	

	/**
	 * In state mode the ticked states are compared, the argument's with this one's, so ticked
	 * boxes come first. In text mode the argument is compared with this, so the order is by text
	 * in reverse. Passing a type other than JCheckBoxComparable throws ClassCastException.
	 */
	public int compareTo(Object o){
		
		int comp = -1;
		if(compareState){
			comp = Boolean.compare(((JCheckBoxComparable)o).isSelected(), isSelected());
		} else {
			comp = ((JCheckBoxComparable)o).getText().compareTo(this.getText());
		}
		return comp;
	}
	
	public String toString(){
		return this.getText();
	}

}

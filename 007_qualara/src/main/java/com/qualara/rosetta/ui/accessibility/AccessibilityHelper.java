package com.qualara.rosetta.ui.accessibility;

import com.qualara.copyright.Copyright;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Vector;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\n")

public class AccessibilityHelper {
	protected String accessibleText = "";
	
	/**This is a flag to determine what it is that Jaws should say. 
	 * The default setting will call a programmer-definable set of information.
	 * Substituting -1 will cause Jaws to say the exact accessibleText associated with the object.
	 */
	protected int sayWhat;

	
	protected static final int SAY_NOTHING = -3;
	protected static final int SAY_DEFAULT = -2;
	protected static final int SAY_USER_TEXT = -1;	
	
	

	public void resetToSayDefault(){
		sayWhat = SAY_DEFAULT;
	}
	
	/**
	 * Return the accessibleText and reset it.
	 * 
	 * <P>
	 * If a zero-length string field is encountered <code>getAccessibleDescription()</code>
	 * returns a null to indicate that no text should be spoken.
	 * 
	 * @return A string containing the accessible text, or null if it is empty
	 */
	public String getAccessibleDescription(){
		// Returns null for an empty string so that no text is spoken, and clears the text so it is
		// spoken only once.
		String text = accessibleText;
		text = (accessibleText.length() > 0) ? accessibleText : null;
		accessibleText = "";		// Reset the accessible text
		return text;
	}
	
	/**
	 * Sets the user text as the component's accessible name, then fakes a focus gain so the screen
	 * reader reads it.
	 */
	public void forceReading(String userText, Component c) {
		sayWhat = SAY_USER_TEXT;
		accessibleText = userText;
		setAccessibleText(c, accessibleText);
		forceSpeech(c);
	}
	
	protected void forceReading(int sayWhat, Component c, boolean toolTipOnly) {
		this.sayWhat = sayWhat;
		accessibleText = getTextForSayWhatType(sayWhat, toolTipOnly);
		setAccessibleText(c, accessibleText);
		forceSpeech(c);
	}
	
	public static void forceComponentSpeach(String string, Component c) {
		setAccessibleText(c, string);
		forceSpeech(c);
	}
	

	/**
	 * Sends a synthetic FOCUS_GAINED event only to the accessibility listeners, so the
	 * application's own focus handlers never fire.
	 */
	protected static void forceSpeech(Component c) {
		FocusListener[] listeners = c.getListeners(FocusListener.class);
		for (int i = 0; i < listeners.length; i++) {
			if(notifyListener(listeners[i])){
				listeners[i].focusGained(new FocusEvent(c, FocusEvent.FOCUS_GAINED));
			}
		}
	}
	
	/**Returns true only if the listener's class is in the com.sun.java.accessibility
	 * or com.sun.java.accessibility.util package.
	 */
	protected static boolean notifyListener(Object listener) {
		boolean notify = false;
		// Throws if a listener class has no package, since getPackage() then returns null.
		if((listener.getClass().getPackage().getName()).equals("com.sun.java.accessibility") || (listener.getClass().getPackage().getName()).equals("com.sun.java.accessibility.util")){
			notify = true;
		}
		return notify;
	}

	public String getTextForSayWhatType(int type, boolean toolTipOnly) {
		StringBuffer text = new StringBuffer("");
		// Switches on the field sayWhat, not on the type argument; forceReading sets the field
		// first so the two agree.
		switch(sayWhat){
			case SAY_USER_TEXT:
				text.append(accessibleText);
				break;
			default:
				text = text.append(getDefaultAccessibleDescription(toolTipOnly));
				break;
		
		}
		return text.toString();
	}
	public String getDefaultAccessibleDescription(boolean toolTipOnly){
		return "";
	}
	
	/**
	 * A null string clears the name to an empty string. The component itself must not be null.
	 */
	public static void setAccessibleText(Component c, Object accessibleString){
		AccessibleContext accessContext = c.getAccessibleContext();
		if(accessContext != null){
			accessContext.setAccessibleName((accessibleString == null)? "" : accessibleString.toString());
		}
	}
	
	public static void addGroupLabel(Component c, JLabel label){
		addGroupLabel(c, label.getText());
	}
	
	public static void addGroupLabel(Component parentComp, String additionalLabel){
		StringBuffer groupLabel = new StringBuffer();
		// A null or non-Accessible parent gives an empty base name. For example, "Options" on a
		// name "Size" becomes "Options Size".
		String labelComponentText = (parentComp == null || !(parentComp instanceof Accessible)?"":((Accessible)parentComp).getAccessibleContext().getAccessibleName());
		labelComponentText = (labelComponentText==null?"":labelComponentText);
		// The extra label is skipped when it matches the existing name ignoring case, so repeated
		// calls do not double it.
		if (additionalLabel != null && (labelComponentText == null || !(additionalLabel.equalsIgnoreCase(labelComponentText)))){
			groupLabel.append(additionalLabel);
		}

		groupLabel.append(" " +labelComponentText);
		setAccessibleText(parentComp, groupLabel);
	}
	
	public static JList createAccessibleList(String labelText){
		JList list = new JList();
		addGroupLabel(list,labelText);
		return list;
	}

	public static JCheckBox createAccessibleCheckbox(String label, boolean selected) {
		return new JCheckBox(label, selected);

	}

	/**creates an accessible check box and adds a group label. The group label is used to describe
	 * the group that the check box is within.
	 * @param label the label for the check box itself.
	 * @param selected the initial selected state of the check box.
	 * @param groupLabel the label to assign the group that the check box is within.
	 * @return the new check box
	 */
	public static JCheckBox createAccessibleCheckbox(String label, boolean selected, String groupLabel) {
		JCheckBox checkBox = createAccessibleCheckbox(label,selected);
		addGroupLabel(checkBox,groupLabel);
		return checkBox;

	}


	private Vector createArray(String string) {
		Vector notifyObjects = new Vector();
		notifyObjects.add(string);
		return notifyObjects; 
		
	}

	public void dispose() {
		accessibleText = null;
	}

}

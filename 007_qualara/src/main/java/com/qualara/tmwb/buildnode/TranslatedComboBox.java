package com.qualara.tmwb.buildnode;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UILocale;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

import org.apache.logging.log4j.LogManager;

/**
* A combobox which has a list of translated labels, and an equivalent
* set of property names from which those labels are looked up.
*/

@Copyright(com.qualara.copyright.TempCopyrightHolder.WHOLE_CPYRIGHT)
public class TranslatedComboBox extends JComboBox
{
	/**
	* Set the items in the combo box using the given set of property names. Each name,
	* prefixed with "buildnode." and the type, is looked up as a translated label.
	* @param propertyList an array of property names
	*/

	public void setItemsFromProperties(String type, String[] propertyList)
	{
		// The labels are built in the same order as propertyList, so a combo index maps straight
		// to a property name.
		String translatedLanguageList[] = new String[propertyList.length];
		for(int i = 0; i < propertyList.length; i++)
		{
			String key = "buildnode." + type + "." + propertyList[i];
			translatedLanguageList[i] = UILocale.getLabel(key);
			if(translatedLanguageList[i] == null)
			{
				// A missing translation is logged and the property name takes its place in
				// the model so indexes stay aligned.
				LogManager.getLogger(getClass().getName()).debug("No Translated language name found for " + propertyList[i]);
				translatedLanguageList[i] = propertyList[i];
			}
		}
		setModel(new DefaultComboBoxModel(translatedLanguageList));
		// Kept so selection can be translated back from index to property name.
		currentPropertyList = propertyList;
	}

	public void setSelectedFromProperty(String value)
	{
		// Throws if called before setItemsFromProperties or with a null value; an unknown value
		// leaves the selection unchanged.
		for(int i = 0; i < currentPropertyList.length; i++)
		{
			if(value.equals(currentPropertyList[i]))
			{
				setSelectedIndex(i);
				return;
			}
		}
		LogManager.getLogger(getClass().getName()).debug("No match found in setSelectedFromValue");
	}

	public String getSelectedProperty()
	{
		if(currentPropertyList == null)
		{
			return "";
		}
		int i = getSelectedIndex();
		if(i == -1)
		{
			LogManager.getLogger(getClass().getName()).debug("Nothing selected in getSelectedValue");
			// With no selection the first property is returned, which throws if the list is empty.
			i = 0;
		}
		return currentPropertyList[i];
	}

	private String[] currentPropertyList = null;
}

package com.qualara.rosetta.ui.component;

import com.qualara.copyright.Copyright;
import com.qualara.util.ui.component.SyncableComboBox;

import java.awt.Component;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * EnumComboxBox
 * Allow showing the combo box of {@link ComboBoxEnum} values.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Sample Suite\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class EnumComboBox extends SyncableComboBox
{
    /**
     * create an EnumComboxBox with the specified {@link ComboBoxEnum} values
     * @param comboBoxValues {@link ComboBoxEnum} which will showing in the combo box 
     */
    public EnumComboBox(ComboBoxEnum[] comboBoxValues)
    {   super.setModel(new EnumComboboxModel(comboBoxValues));
    }

    /**
     * Model holding the {@link ComboBoxEnum} values; also installs the renderer
     * on the {@link EnumComboBox}
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Sample Suite\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	public class EnumComboboxModel extends DefaultComboBoxModel{
    	
    	/**
    	 * Adds the values in array order, so the first one becomes the initial selection; a null
    	 * array throws.
    	 */
    	public EnumComboboxModel(ComboBoxEnum[] comboBoxValues){
    		super();
    		//add every combo value to the item list
    		for(int index = 0; index < comboBoxValues.length; ++index){
    			ComboBoxEnum comboValue = comboBoxValues[index];
    			addElement(comboValue);
    		}
            // This is the combo's setRenderer, reached through the enclosing EnumComboBox
            // instance.
            setRenderer(new MyComboRenderer());
    	}
    	/**
    	 * Renders the text and icon of a {@link ComboBoxEnum} value.
    	 */
        @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Sample Suite\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    	class MyComboRenderer extends DefaultListCellRenderer {
            /**
             * Records the last row index rendered; -1 means the closed combo's display area.
             */
            int index = 0;
        	
    		public MyComboRenderer() {
    			super();
    	        setOpaque(false);
    		}
    	
    		public Component getListCellRendererComponent(JList list,Object value,int index,
    		        boolean isSelected,boolean cellHasFocus) {
    	     
    	    	// Called first for the default selection colours and border; the text and icon set
    	    	// after it override the default toString text.
    	    	super.getListCellRendererComponent(list,value,index,isSelected,cellHasFocus);
                this.index = index;
    	    	// A null value, such as an empty selection, keeps whatever the superclass set.
    	    	if(value!=null){
    	    		ComboBoxEnum comboValue = (ComboBoxEnum)value;
    	            setText(comboValue.getComboBoxText());
    	            setIcon(comboValue.getComboBoxImage());
    	    	}
    			return this;
    		}  
    		
    	}   			
    }
}

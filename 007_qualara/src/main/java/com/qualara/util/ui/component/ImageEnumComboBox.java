package com.qualara.util.ui.component;

import com.qualara.copyright.Copyright;
import com.qualara.util.ImageEnum;
import com.qualara.util.ui.DrawUtilities;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * An {@link ImageEnumComboBox} is an {@link SyncableComboBox} that can
 * display {@link com.qualara.util.Enum}s which have an associated {@link javax.swing.Icon}. 
 * It will display the image and label in the combobox.
 * @see javax.swing.Icon
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class ImageEnumComboBox extends SyncableComboBox {

	/**
	 * Constructs an {@link ImageEnumComboBox}. The {@link com.qualara.util.ui.component.SyncableComboBox} will have 
	 * a {@link ImageEnumRenderer} set on it so it can render the
	 * image enums.
	 * @param enums Array of valid image enums for the combobox
	 */
	public ImageEnumComboBox( ImageEnum[] enums ) {
		super( enums );
		setRenderer( new ImageEnumRenderer() );
	}


	/**
	 * Returns the plain selected object; getSelectedEnum casts it to ImageEnum.
	 */
	@Override
	public Object getSelectedItem() {
		return super.getSelectedItem();
	}


	/**
	 * Since the Combobox is a {@link com.qualara.util.Enum} combobox, calling getSelectedItem
	 * should return {@link com.qualara.util.Enum}, but the default implementation doesn't know this. 
	 * @return ImageEnum of the selected enum.
	 */
	public com.qualara.util.Enum getSelectedEnum() {
		// Throws ClassCastException if the model holds something other than an ImageEnum, and
		// returns null when nothing is selected.
		return (ImageEnum)super.getSelectedItem();
	}


	/** 
	 * A cellrenderer that displays icons.
	 * @see com.qualara.util.ImageEnum
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	public class ImageEnumRenderer extends DefaultListCellRenderer {

		/**
		 * Records the index of the last cell rendered; it is written but never read in this
		 * renderer.
		 */
		int index;

		public ImageEnumRenderer(){
			index = 0;
			// Transparent by default so unselected rows show the list background; selected rows
			// switch to opaque below.
			setOpaque( false );
		}
		
		@Override
		public Component getListCellRendererComponent(JList list,
													  Object value,
													  int index,
													  boolean isSelected,
													  boolean cellHasFocus)
		{
			JLabel renderLabelComponent = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			this.index = index;

			// Every value must be a non-null ImageEnum; any other value throws when the cell is
			// rendered.
			ImageIcon imageIcon = ( (ImageEnum)value ).getIcon();
			if(isSelected)
			{
				// Opacity is set on each call because the renderer is shared across cells, and a
				// selected cell must not leave later ones opaque.
				setOpaque(true);
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			}
			else
			{
				setOpaque(false);
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}

			// While the combo box is disabled each cell gets a disabled version of its icon, built
			// afresh on every render.
			renderLabelComponent.setIcon( ImageEnumComboBox.this.isEnabled() ? imageIcon : DrawUtilities.createDisabledIcon( imageIcon ) );
			renderLabelComponent.setText(((ImageEnum) value).getLabel());
			return renderLabelComponent;
		}
	}
}

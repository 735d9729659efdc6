package com.qualara.rosetta.ui.component;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.ViewOptions;
import com.qualara.util.ui.component.SyncableComboBox;

import java.awt.Component;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * A combo box listing all view options with their labels and images.
 */
@Copyright
public class ViewComboBox extends SyncableComboBox
{
	public ViewComboBox()
	{
		// The model constructor also installs the renderer on this combo box.
		super.setModel( new ViewsComboboxModel());

	} // ViewComboBox() constructor

	/**
	 * Model holding all view options; also installs the renderer on the enclosing combo box.
	 */
	@Copyright
	public class ViewsComboboxModel extends DefaultComboBoxModel
	{
		public ViewsComboboxModel()
		{
			// One entry per ViewOptions value, in the order getValues returns them.
			for( int index = 0 ; index < ViewOptions.getValues().length ; index++ )
			{
				ViewOptions viewOption = ViewOptions.getValues()[index];
				addElement( viewOption );
			} // for( int index = 0; index < ViewOptions.getValues().length; index++)

			setRenderer( new MyComboRenderer() );
		} // ViewsComboboxModel()

		/**
		 * Renders a view option as its label and image.
		 */
		@Copyright
		class MyComboRenderer extends DefaultListCellRenderer
		{
			int index = 0;

			public MyComboRenderer()
			{
				super();
				// Unselected cells stay transparent so the list background shows through.
				setOpaque( false );
			} // MyComboRenderer()

			public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus )
			{

				super.getListCellRendererComponent( list, value, index, isSelected, cellHasFocus );
				// The last rendered index is kept in a field; nothing shown reads it.
				this.index = index;
				if( value != null )
				{
					if( isSelected )
					{
						setOpaque( true );
						setBackground( list.getSelectionBackground() );
						setForeground( list.getSelectionForeground() );
					} // if( isSelected)
					else
					{
						setOpaque( false );
						setBackground( list.getBackground() );
						setForeground( list.getForeground() );
					} // if( !isSelected)
					// Every model element is a ViewOptions, so this cast holds for items from this
					// model.
					ViewOptions viewOption = (ViewOptions) value;
					setText( viewOption.getLabel() );
					setIcon( viewOption.getImage() );
				} // if( value != null)
				return this;
			} // getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
		} // class MyComboRenderer extends DefaultListCellRenderer
	} // public class ViewsComboboxModel extends DefaultComboBoxModel
} // public class ViewComboBox extends SyncableComboBox

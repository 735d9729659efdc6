package com.qualara.rosetta.ui.component;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.util.ui.component.SyncableComboBox;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.plaf.metal.MetalComboBoxUI;

@Copyright
public class SortComboBox2 extends SyncableComboBox
{
	private JButton arrowButton;
	
	public SortComboBox2( SortComboBoxData comboxBoxItems )
	{
		// The data must be set before initComboBox, which reads it to build one label per item.
		comboBoxData = comboxBoxItems;
		initComboBox();
		// Set last, after the editor and renderer, so the arrow button it creates gets the hover
		// border listener.
		setUI( new MyComboBoxUI() );
	}

	/**
	 * Installs the button editor and the icon renderer and fills the combo box with one label per
	 * sort item.
	 */
	private void initComboBox()
	{
		// The combo box must be editable for the button editor set next to be shown in place of
		// the plain display.
		setEditable( true );
		setEditor( comboxBoxEditor );
		setRenderer( new ComboBoxCellRenderer() );
		// Labels are added in data order, so combo box index i always matches data index i; the
		// renderer and tooltip lookups rely on this.
		for( int i = 0 ; i < comboBoxData.size() ; i++ )
		{
			JLabel comboBoxLabel = createItem( i );
			// super.addItem is used because this class's addItem is a no-op.
			super.addItem( comboBoxLabel );
		}
		addItemListener( new ItemListener()
		{

			public void itemStateChanged( ItemEvent evt )
			{
				if( evt.getItem() instanceof JLabel )
				{
					if( evt.getStateChange() == ItemEvent.SELECTED )
					{
						// The tooltip follows the newly selected item; deselect events are
						// ignored.
						comboxBoxEditor.setToolTip();
					} // if(evt.getStateChange() == ItemEvent.SELECTED)
				} // if(evt.getItem() instanceof JLabel)
			} // itemStateChanged( ItemEvent evt)
		} );
	}

	/***************************************************************************
	 * Removes the item both from the combo box and from the underlying sort data.
	 **************************************************************************/
	@Override
	public void removeItemAt( int anIndex )
	{
		// Both lists are trimmed at the same index so the combo box and data stay aligned; an
		// invalid index throws from the first call, before the data changes.
		super.removeItemAt( anIndex );
		comboBoxData.removeItemAt( anIndex );
	}

	/***************************************************************************
	 * Make this a no-op. The inherited method adds a component whereas we add a sort option.
	 **************************************************************************/
	@Override
	@Deprecated
	public void addItem( Object anObject )
	{
		return;
	}

	/***************************************************************************
	 * This should be called INSTEAD of calling addItem( Object anObject ), which is a no-op here.
	 * The item is only added if no item of the same name exists yet.
	 * 
	 * @param itemName The name of the sort item.
	 * @param direction SortComboBoxData.DESCENDING or SortComboBoxData.ASCENDING
	 */
	public void addSortItem( String itemName, int direction )
	{
		// Duplicate names are silently ignored, so calling this twice with the same name changes
		// nothing.
		if( getSortItemIndex( itemName ) == -1 )
		{
			comboBoxData.addSortItem( itemName, direction );
			// The new item is the last one in the data, so its label is built from index count - 1
			// and appended at the same position in the combo box.
			JLabel comboBoxLabel = createItem( comboBoxData.getItemCount() - 1 );
			super.addItem( comboBoxLabel );
		}
	}

	/***************************************************************************
	 * @param itemName The name of the sort item.
	 * @return the index of the item whose name equals itemName, or -1 if there is none.
	 */
	public int getSortItemIndex( String itemName )
	{
		return comboBoxData.getSortItemIndex( itemName );
	}

	/***************************************************************************
	 * @return one of SortComboBoxData.ASCENDING or SortComboBoxData.DESCENDING corresponding to the
	 *         selected sort item, or -1 if nothing is selected
	 */
	public int getSortDirection()
	{
		int index = getSelectedIndex();
		// A direction is returned only for a valid selection; -1 covers an empty box or no
		// selection.
		return( index >= 0 ) ? comboBoxData.getSortDirection( index ) : -1;
	}
	
	/**************************************************************************
	 * @param index Must be valid since no checking is done
	 * @return A label showing the image of the item.
	 */
	private JLabel createItem(int index)
	{
		return new JLabel( UILocale.getImage( comboBoxData.getItem( index ) ));
	}
	
	/***************************************************************************
	 * @return the icon currently shown on the editor button
	 */
	public ImageIcon getButtonIcon()
	{
		// Assumes the installed editor is still a ComboxBoxEditor; a different editor makes this
		// cast throw.
		return ((ComboxBoxEditor) getEditor()).getCurrentIcon();
	}
  
	/**
	 * Created at field initialisation, so it exists before the constructor body runs initComboBox.
	 */
	private ComboxBoxEditor comboxBoxEditor = new ComboxBoxEditor();
	private SortComboBoxData comboBoxData;
	
	/*******************************************************************************************
	 * Renders each sort item as a centred icon with the item's tooltip.
	 ******************************************************************************************/
	@Copyright
	class ComboBoxCellRenderer extends DefaultListCellRenderer
	{

		public ComboBoxCellRenderer()
		{
			super();
			setOpaque( true );
			// Fixing min, max and preferred size to 10 x 22 keeps every cell the same size
			// whatever its icon.
			setMaximumSize( new Dimension( 10, 22 ));
			setMinimumSize( new Dimension( 10, 22 ));
			setPreferredSize( new Dimension( 10, 22 ));
			setHorizontalAlignment( SwingConstants.CENTER );
			setVerticalAlignment( SwingConstants.CENTER );
		} // ComboBoxCellRenderer()

		/********************************************************************************
		 * @param list The JList we're painting.
		 * @param value The value returned by list.getModel().getElementAt(index).
		 * @param index The cells index.
		 * @param isSelected True if the specified cell was selected.
		 * @param cellHasFocus True if the specified cell has the focus.
		 * @return A component whose paint() method will render the specified value.
		 ********************************************************************************/
		@Override
		public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus )
		{
			// Index -1 is the combo box's own display cell; it is left with the previous icon and
			// tooltip.
			if( index >= 0 && value instanceof JLabel )
			{

				super.getListCellRendererComponent( list, value, index, isSelected, cellHasFocus );
				// The text is cleared because super would otherwise show the label's toString;
				// only the icon is shown.
				setText( "" );

				if( ((JLabel) value).isEnabled() )
				{
					setIcon( ((JLabel) value).getIcon() );
				}
				else
				{
					setIcon( ((JLabel) value).getDisabledIcon() );
				}
				// The tooltip is looked up by list index, which depends on the combo box and data
				// staying in the same order.
				setToolTipText( UILocale.getTooltip( comboBoxData.getItem( index ) ));
			}
			return this;
		} // getListCellRendererComponent()
	} // ComboBoxCellRenderer

	/*******************************************************************************************
	 * A button used as the combo box editor; it shows the icon of the selected item and paints
	 * its border only while the mouse is over it.
	 ******************************************************************************************/
	@Copyright
	class ComboxBoxEditor extends JButton implements ComboBoxEditor
	{

		public ComboxBoxEditor()
		{
			initComboBoxEditor();
		} // ComboxBoxEditor()

		private void initComboBoxEditor()
		{
			// A border must be set for the hover toggle of setBorderPainted to have something to
			// paint.
			setBorder( new LineBorder( new Color( 0, 0, 0 ))); // Or something other than null
			setBorderPainted( false );
			addMouseListener( new MouseAdapter()
			{

				public void mouseExited( MouseEvent evt )
				{
					((JButton) evt.getComponent()).setBorderPainted( false );
				}

				public void mouseEntered( MouseEvent evt )
				{
					((JButton) evt.getComponent()).setBorderPainted( true );
				} // mouseEntered( MouseEvent evt)
			} // mouseAdapter definition
			); // addMouseListener(mouseAdapter)
		} // initComboBoxEditor()

		public void setCurrentIcon( ImageIcon icon )
		{
			setIcon( icon );
		} // setCurrentIcon

		public ImageIcon getCurrentIcon()
		{
			return (ImageIcon) getIcon();
		} // getCurrentIcon()
		
		public void setToolTip()
		{	setToolTipText( UILocale.getTooltip(comboBoxData.getItem( getSelectedIndex() )));
		}

		/*************************************************************************************
		 * Returns the component that should be added to the tree hierarchy for this editor
		 * 
		 * @return this
		 */
		@Override
		public Component getEditorComponent()
		{
			return this;
		} // getEditorComponent

		/**************************************************************************************
		 * @return the item at the selected index of the combo box.
		 *************************************************************************************/
		@Override
		public Object getItem()
		{
			// Returns the label object, not the sort name; with no selection this is null.
			return getItemAt( getSelectedIndex() );
		} // getItem

		/**
		 * A button has no text to select, so this is left empty.
		 */
		@Override
		public void selectAll()
		{
		}

		/**************************************************************************************
		 * Shows the icon of the given item if it is a label.
		 * 
		 * @param obj The item to show
		 *************************************************************************************/
		@Override
		public void setItem( Object obj )
		{
			// Non-label values, including null, leave the current icon unchanged.
			if( obj != null && obj instanceof JLabel )
			{
				setIcon( ((JLabel) obj).getIcon() );
			} // if(obj != null && obj instanceof JLabel)
		} // setItem

	} // class ComboxBoxEditor extends JButton implements ComboBoxEditor

	/*******************************************************************************************
	 * Shows a black border around the combo box while the mouse is over the arrow button.
	 ******************************************************************************************/
	@Copyright
	public class MyComboBoxUI extends MetalComboBoxUI
	{
		/***************************************************************************** This value is
		 * guaranteed to be non-null.
		 */
		@Override
		protected JButton createArrowButton()
		{
			arrowButton = super.createArrowButton();
			arrowButton.addMouseListener( new MouseAdapter()
			{

				public void mouseEntered( MouseEvent e )
				{
					// setBorder here acts on the enclosing combo box, not the arrow button.
					setBorder( BorderFactory.createLineBorder( Color.BLACK ));
				} // mouseEntered()

				public void mouseExited( MouseEvent e )
				{
					setBorder( BorderFactory.createEmptyBorder() );
				}
			} // MouseAdapter()
			); // arrowButton.addMouseListener()
			return arrowButton;
		} // createArrowButton()
	} // MyComboBoxUI extends MetalComboBoxUI
	
} // public class SortComboBox2 extends SyncableComboBox

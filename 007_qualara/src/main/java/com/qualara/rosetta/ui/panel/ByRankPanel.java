package com.qualara.rosetta.ui.panel;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.RankConceptsEnum;
import com.qualara.rosetta.ui.UILocale;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSeparator;

/**
 * A panel for user editing of the extraction rank filter settings.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class ByRankPanel extends JPanel {

	/* --- instance data --------------------------------------------------- */

	private RankBasedOnComboBox rankBasedOnComboBox;

	/* --- constructor ----------------------------------------------------- */

	/**
	 * Constructor.
	 * @param displayMax the defaulted display max value
	 * @param rankConceptsEnum the rank settings to preset 
	 */
	public ByRankPanel(int displayMax, RankConceptsEnum rankConceptsEnum) {
		super(new FlowLayout(FlowLayout.LEFT));
		initControls(displayMax, rankConceptsEnum);
	}

	/**
	 * Create the display controls.
	 * @param rankConceptsEnum the rank settings to preset 
	 */
	private void initControls(int displayMax, RankConceptsEnum rankConceptsEnum) {
		// etched border with title
		setBorder(BorderFactory.createTitledBorder(
				UILocale.getLabel("ExtractionFilterSettingsDialog.andByRank")));
		
		JLabel basedOnLabel = new JLabel(UILocale.getLabel("ExtractionFilterSettingsDialog.basedOn"));
		add(basedOnLabel);
		
		rankBasedOnComboBox = new RankBasedOnComboBox(rankConceptsEnum);
		basedOnLabel.setLabelFor(rankBasedOnComboBox);
		add(rankBasedOnComboBox);
	}

	/* --- public methods -------------------------------------------------- */

	/**
	 * @return user selected rank based on
	 */
	public RankConceptsEnum setRankBasedOnSelected() {
		// Despite the set prefix this only reads the current selection and changes nothing.
		return rankBasedOnComboBox.getRankBySelected();
	}

	/**
	 * Reset rank controls to initial selection.
	 */
	public void resetRankBasedOnSelected() {
		// Index 1 is the second entry of RankConceptsEnum.getValues(), so the reset state depends
		// on the order of those values.
		rankBasedOnComboBox.setSelectedIndex(1);
	}
	
	@SuppressWarnings("unchecked")
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	private class RankBasedOnComboBox extends JComboBox {
		public final ImageIcon DOCS_ASC_IMAGE = UILocale.getImage("RankConceptsEnum.docsAsc");
		public final ImageIcon DOCS_DESC_IMAGE = UILocale.getImage("RankConceptsEnum.docsDesc");
		public final ImageIcon GLOBAL_ASC_IMAGE = UILocale.getImage("RankConceptsEnum.globalAsc");
		public final ImageIcon GLOBAL_DESC_IMAGE = UILocale.getImage("RankConceptsEnum.globalDesc");
		
		/**
		 * Constructor.
		 * @param rankConceptsEnum the updated default value
		 */
		public RankBasedOnComboBox(RankConceptsEnum rankConceptsEnum) {
			super();
			setModel(
					new DefaultComboBoxModel
					(RankConceptsEnum.getValues()));
			// The custom renderer is installed before the selection is preset so the chosen item
			// is drawn with its icon from the start.
			setRenderer(new MyComboBoxRenderer());
			resetPreviousState(rankConceptsEnum);
		}

		/**
		 * Show the previous state (re-displayed the rank based on) to the passed value.
		 */
		private void resetPreviousState(RankConceptsEnum rankConceptsEnum) {
			setSelectedItem(rankConceptsEnum);
		}

		/**
		 * @return the rank based on currently selected by the user.
		 */
		public RankConceptsEnum getRankBySelected() {
			Object object = getSelectedItem();
			return (RankConceptsEnum)object;
		}

		/**
		 * Obtain the associated ComboBox display image based on the passed enum.
		 */
		protected ImageIcon getImage(RankConceptsEnum rankConceptsEnum) {
			ImageIcon image = null;
			// A combo box renderer can be asked to draw a null value when nothing is selected, so
			// the null check keeps the lookup from failing; unknown or null values get no icon.
			if (rankConceptsEnum!=null) { // null is possible
				if (rankConceptsEnum==RankConceptsEnum.DOCS_ASCENDING) {
					image = DOCS_ASC_IMAGE;
				} else if (rankConceptsEnum==RankConceptsEnum.DOCS_DECENDING) {
					image = DOCS_DESC_IMAGE;
				} else if (rankConceptsEnum==RankConceptsEnum.GLOBAL_ASCENDING) {
					image = GLOBAL_ASC_IMAGE;
				} else if (rankConceptsEnum==RankConceptsEnum.GLOBAL_DECENDING) {
					image = GLOBAL_DESC_IMAGE;
				} 
			}
			return image;
		}
		
		/**
		 * The display renderer for this combo box. Allows display text with icons.
		 */
		@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
		class MyComboBoxRenderer extends DefaultListCellRenderer { 

			int index = 0;
			
			public MyComboBoxRenderer() { 
				// Starting non-opaque lets the parent background show through unselected cells;
				// getListCellRendererComponent switches opacity per cell.
				setOpaque(false); 
			}

			@Override
			public Component getListCellRendererComponent(JList list,
					Object value, int index, boolean isSelected,
					boolean cellHasFocus) {
				// The default renderer runs first to set the base text, colors and border, and the
				// code below overrides colors, icon and text.
				super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				this.index = index;
				
				// cast value to enum
				RankConceptsEnum rankConceptsEnum = (RankConceptsEnum)value;
				
				// get associated image
				ImageIcon image = getImage(rankConceptsEnum);
				
				// do formatting
				if (isSelected) {
					// Opacity must be turned on for the selection background to be painted;
					// unselected cells turn it off again because this one renderer instance is
					// reused for every row.
					setOpaque(true);
					setBackground(list.getSelectionBackground());
					setForeground(list.getSelectionForeground());
				} else {
					setOpaque(false);
					setBackground(list.getBackground());
					setForeground(list.getForeground());
				}
				
				// set the icon
				if (image!=null)
					setIcon(image);
				// The enum's label replaces the default toString text; a null value keeps whatever
				// text the default renderer set.
				if (rankConceptsEnum!=null)
					setText (rankConceptsEnum.getLabel());

				return this; 
			} 
		} // renderer
		
	} // rank by combo box
	
	private void addSeparator(int size) {
		JSeparator separator = new JSeparator();
		separator.setOrientation(JSeparator.VERTICAL); // vertical separator
		separator.setMaximumSize(new Dimension(size, 0));
		separator.setMinimumSize(new Dimension(size, 0));
		separator.setPreferredSize(new Dimension(size, 0));
		add(separator);
	}	
}

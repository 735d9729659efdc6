/*
 * Combo box listing the session's categories for one application and reporting the user's pick to
 * a callback. updateModel builds the list as a new-category label, then the categories, then a
 * more label that appears only when categories exist. Every selection goes through
 * processSelection, which maps the first entry to a null ID, the last entry to a dialog over all
 * categories, and any other entry to that category's ID. The renderer puts the category icon on
 * the middle entries only.
 */
package com.qualara.rosetta.ui.component;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.CategoryManager;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.dialog.MoreMenuItemsDlg;
import com.qualara.rosetta.ui.util.MoreDailogFactory;
import com.qualara.util.SimpleNameID;
import com.qualara.util.ui.component.IconComboBox;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.JOptionPane;

@ Copyright()
public class CategoryComboBox extends IconComboBox {

	 private static final  ImageIcon catImage= UILocale.getImage("CategorySmall"); 
	 public static final   String NEW_CATEGORY= UILocale.getLabel("CategoryComboBox.NewCategory");
	 public static final   String MORE_CATEGORIES= UILocale.getLabel("CategoryComboBox.More");
	 final CategoryComboCallBack categoryComboCallBack;
	 int applicationID;
	 // Starts disabled; nothing in this class enables it.
	 public CategoryComboBox(int applicationID, String cmd, CategoryComboCallBack categoryComboCallBack) {
		 super(UILocale.getImage(cmd));
		 setToolTipText(UILocale.getTooltip(cmd));
		 setEnabled(false);
		 this.applicationID = applicationID;
	     this.categoryComboCallBack = categoryComboCallBack;
	     addActionListener(new ActionListener() {
			public void actionPerformed (ActionEvent e) {
				processSelection();
			}
	     });
         setRenderer(new MyListCcellRenderer());
         updateModel();
	 }
	 private void processSelection() {
		 int selectedIndex = getSelectedIndex();
		 // Index 0 is tested first, so when there are no categories the single new-category entry,
		 // which is also the last, reports a null ID instead of opening the dialog.
		 if (selectedIndex == 0)
		     categoryComboCallBack.processCategoryComboSelection(null);
		 else if (selectedIndex == getItemCount() -1)
		     doMoreDialog();
		 else {	 
	         Category category= (Category) getItemAt(selectedIndex);
	         categoryComboCallBack.processCategoryComboSelection(category.getId());
		 }
	     
	 }
	 private void doMoreDialog() {
		 Frame frame= UIApp.getDialogFrame(applicationID);
		 Category[] categories = BasicApplication.getSession(applicationID).getCategoryManager().getCategoryDefinitions().getCategories();
		 List catList = Arrays.asList(categories);
		 MoreMenuItemsDlg dlg= MoreDailogFactory.createMoreDialog(frame, 1, catList, false, applicationID);
	 	 dlg.setVisible(true);
		 if (dlg.getValue() == JOptionPane.OK_OPTION) {
			  Object ids[]= dlg.getSelectedValues();
			  // The first selected value may be a plain ID string or a SimpleNameID; either way
			  // only its ID reaches the callback, and nothing is reported unless the dialog ends
			  // with OK.
			  if ((ids[0] instanceof String)){
				  categoryComboCallBack.processCategoryComboSelection((String)ids[0]);
			  }
			  else {
				  String categoryID = ((SimpleNameID)ids[0]).getId();
			      categoryComboCallBack.processCategoryComboSelection(categoryID);
			  }
		  }
	 }
	 // Replaces the whole model, or keeps the current one when there is no category manager.
	 // Example: categories A and B give [new, A, B, more], while no categories give just [new].
	 public void updateModel() {
         CategoryManager categoryManager= BasicApplication.getSession(applicationID).getCategoryManager();
		 if (categoryManager != null) {
		    Category[] categories = categoryManager.getCategoryDefinitions().getCategories();
             ArrayList<Object> list= new ArrayList<Object>();
             list.add(NEW_CATEGORY);
             if (categories != null && categories.length > 0) {
                list.addAll(Arrays.asList(categories));
                list.add(MORE_CATEGORIES);
             }
             setModel(new DefaultComboBoxModel(list.toArray(new Object[list.size()])));
         }
	 }

	 public boolean isAddToNewCategorySelected() {
		 return (getSelectedIndex() == 0);
	 }
	 // Requires an index above 0 so the one-entry list, where the new-category entry is also the
	 // last, is not taken for the more entry.
	 public boolean isMoreCategories() {
		 int selectedIndex = getSelectedIndex();
		 return (selectedIndex > 0 && selectedIndex == getItemCount() -1);
	 }
	 @ Copyright()
	 class MyListCcellRenderer extends DefaultListCellRenderer {
        public Component getListCellRendererComponent(JList lst, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            super.getListCellRendererComponent( lst, value, index, isSelected, cellHasFocus );
            
            // Index -1 is the closed combo's displayed value, so it gets no icon, and neither do
            // the first and last entries.
            if (index > 0 && index < lst.getModel().getSize() -1 )
             setIcon(CategoryComboBox.catImage);
            return this;
        }
     }

	 @ Copyright()
	 public interface CategoryComboCallBack {
	     public void processCategoryComboSelection(String categoryID);
	 }
}

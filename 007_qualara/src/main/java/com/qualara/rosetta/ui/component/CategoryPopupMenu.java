/*
 * Button that pops up a menu of the session's categories for one application and reports the
 * chosen category to a callback. updateModel has to run before the first click, because the
 * constructor leaves the popup unset. The menu always starts with a new-category item and lists
 * categories by name up to a cap. It ends with a more item when any category exists.
 * processSelection maps the chosen item's action command to a null ID, to a tree dialog over all
 * categories, or to the category name.
 */
package com.qualara.rosetta.ui.component;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.CategoryManager;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.dialog.MoreMenuItemsTreeDlg;
import com.qualara.rosetta.ui.util.MoreDailogFactory;
import com.qualara.util.SimpleNameID;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

@ Copyright()
public class CategoryPopupMenu extends JButton{
	
   // The cap is checked after each item is added, so up to 12 categories appear.
   private static final int MAX_MENU_ITEMS= 10;
   private static final  ImageIcon catImage= UILocale.getImage("CategorySmall");
   public static final   String NEW_CATEGORY= UILocale.getLabel("CategoryComboBox.NewCategory");
   public static final   String MORE_CATEGORIES= UILocale.getLabel("CategoryComboBox.More");
   private JPopupMenu popupMenu;
   private CategoryComboBox.CategoryComboCallBack categoryComboCallBack;
   private int applicationID;
   private MenuItemActionListener menuItemActionListener;
   private String toolTip = "";   
   
   public CategoryPopupMenu(int applicationID, String cmd, CategoryComboBox.CategoryComboCallBack categoryComboCallBack) {
	 super(UILocale.getImage(cmd));
	 setToolTipText(UILocale.getTooltip(cmd));  
	 this.applicationID = applicationID;
     this.categoryComboCallBack = categoryComboCallBack;
     addListener();
   }
   // Rebuilds the popup from the current categories. With no category manager the old popup stays,
   // and with no categories the menu holds only the new-category item.
   public void updateModel() {
      CategoryManager categoryManager= BasicApplication.getSession(applicationID).getCategoryManager();
	  if (categoryManager != null) {
	     Category[] categories = categoryManager.getCategoryDefinitions().getCategories();
         ArrayList<Object> list= new ArrayList<Object>();
         if (categories != null && categories.length > 0) {
            list.addAll(Arrays.asList(categories));
         }
         setPopupMenu(list);
      }
   }
  
   // Matching is case-insensitive against the localized labels, so a category whose name equals
   // either label when case is ignored is handled as that label. Category items pass their name,
   // not an ID, as the callback argument.
   private void processSelection(String cat) {
       if (cat.equalsIgnoreCase(NEW_CATEGORY))
           categoryComboCallBack.processCategoryComboSelection(null);
       else if (cat.equalsIgnoreCase(MORE_CATEGORIES))
           doMoreDialog();
       else
    	   categoryComboCallBack.processCategoryComboSelection(cat);
   }
  
   private void doMoreDialog() {
	  Frame frame= UIApp.getDialogFrame(applicationID);
	  CategoryManager categoryManager= BasicApplication.getSession(applicationID).getCategoryManager();
	  Category[] categories = categoryManager.getCategoryDefinitions().getCategories();
   	  List catList = Arrays.asList(categories);
   	  // This uses the tree form of the dialog. The first selected value may be an ID string or a
   	  // SimpleNameID, and only its ID is reported, only on OK.
   	  MoreMenuItemsTreeDlg dlg= MoreDailogFactory.createMoreTreeDialog(frame, 1, null, catList, false);
   	  dlg.setVisible(true);
   	  if (dlg.getValue() == JOptionPane.OK_OPTION) {
	     Object ids[]= dlg.getSelectedValues();
	     if ((ids[0] instanceof String)){
		    categoryComboCallBack.processCategoryComboSelection((String)ids[0]);
	     }
	     else {
		     String categoryID = ((SimpleNameID)ids[0]).getId();
	         categoryComboCallBack.processCategoryComboSelection(categoryID);
	     }
      }
   }
   
   private void setPopupMenu(ArrayList<?> list){
       popupMenu = new JPopupMenu();
	   if (menuItemActionListener != null)
	    menuItemActionListener= null;
	   menuItemActionListener= new MenuItemActionListener();
       // Add always NEW_CATEGORY at the top
 	   JMenuItem menuItem= new JMenuItem(NEW_CATEGORY);
       menuItem.setActionCommand(NEW_CATEGORY);
       menuItem.addActionListener(menuItemActionListener);
	   popupMenu.add(menuItem);
	   
       for(int i = 0; i < list.size(); i++){
	     JMenuItem mi= null;
	     // Entries that are not Category objects are cast to String; updateModel only ever
	     // supplies Category objects.
	     if (list.get(i) instanceof Category) {
	        mi = new JMenuItem(((Category)list.get(i)).getName(), catImage);
	        mi.setActionCommand(((Category)list.get(i)).getName());
	     }
	     else {
	    	 mi = new JMenuItem((String)list.get(i));
	         mi.setActionCommand((String)list.get(i));
	     }
	     mi.addActionListener(menuItemActionListener);	 
	     popupMenu.add(mi);
	   
	     // Example: with 20 categories, items for i = 0 through 11 are added and the loop stops
	     // after i = 11.
	     if (i > MAX_MENU_ITEMS)
	        break;
       }
       
       // The more item is added even when every category already fits in the menu.
       if (list.size() > 0) {
   	        // Add always MORE_CATEGORIES at the bottom
            menuItem= new JMenuItem(MORE_CATEGORIES);
            menuItem.setActionCommand(MORE_CATEGORIES);
            menuItem.addActionListener(menuItemActionListener);
            popupMenu.add(menuItem);
       }
   }
  
   private void addListener(){
       addActionListener(new ActionListener(){
          public void actionPerformed(ActionEvent e){
              // The size used for shifting is the button's own preferred size. The menu opens
              // below the button and moves left or up by that size near the right or bottom screen
              // edge.
              Dimension screenSize= (Toolkit.getDefaultToolkit()).getScreenSize();
              Dimension menuSize= CategoryPopupMenu.this.getPreferredSize();
              Dimension d= CategoryPopupMenu.this.getSize();
              int x= 0;
              int y= d.height;
              Point invokerPos= CategoryPopupMenu.this.getLocationOnScreen();
              if ((invokerPos.x + x + menuSize.width) > screenSize.width)
                x-= menuSize.width;
              if ((invokerPos.y + y + menuSize.height) > screenSize.height)
                y-= menuSize.height;
              CategoryPopupMenu.this.popupMenu.show(CategoryPopupMenu.this, x, y);
          }
       });
   }
   
   @ Copyright()
   public interface CategoryComboCallBack {
	     public void processCategoryComboSelection(String categoryID);
   }

   @ Copyright()
   class  MenuItemActionListener implements ActionListener {
       public void actionPerformed(ActionEvent e){
	      String action= e.getActionCommand();
	      processSelection(action); 
        }
    }
}

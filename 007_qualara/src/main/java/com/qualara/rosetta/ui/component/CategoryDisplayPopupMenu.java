/*
 * Button that opens a popup with three fixed category-path display choices, full, short and
 * bottom, taken from localized labels. Choosing an item passes that item's label text to the
 * shared category combo callback, so the receiver tells the modes apart by comparing against the
 * public label constants. The constructor builds the popup once through updateModel, and each
 * click shows it below the button.
 */
package com.qualara.rosetta.ui.component;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UILocale;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

@ Copyright()
public class CategoryDisplayPopupMenu extends JButton {
   public static final String FULL_CATEGORY_PATH= UILocale.getLabel("WebGraph.fullCategoryPath");
   public static final String SHORT_CATEGORY_PATH= UILocale.getLabel("WebGraph.shortCategoryPath");
   public static final String BOTTOM_CATEGORY_PATH= UILocale.getLabel("WebGraph.bottomCategoryPath");
   private JPopupMenu popupMenu;
   private CategoryComboBox.CategoryComboCallBack categoryComboCallBack;
   private int applicationID;
   private MenuItemActionListener menuItemActionListener;
   
   public CategoryDisplayPopupMenu(int applicationID, String cmd, CategoryComboBox.CategoryComboCallBack categoryComboCallBack) {
	 super(UILocale.getImage(cmd));
	 setToolTipText(UILocale.getTooltip(cmd));  
	 this.applicationID = applicationID;
     this.categoryComboCallBack = categoryComboCallBack;
     
     addListener();
     updateModel();
   }
   public void updateModel() {
  	 ArrayList<Object> list= new ArrayList<Object>();
     list.add(FULL_CATEGORY_PATH);
     list.add(SHORT_CATEGORY_PATH);
     list.add(BOTTOM_CATEGORY_PATH);  
  	 setPopupMenu(list);
   }
  
   // The chosen label is passed in the category ID argument.
   private void processSelection(String cmd) {
       categoryComboCallBack.processCategoryComboSelection(cmd);
   }
  
   
   // Each call builds a fresh popup and a fresh listener; every item's action command is its
   // label, and that is what reaches processSelection.
   private void setPopupMenu(ArrayList<?> list){
       popupMenu = new JPopupMenu();
 	   if (menuItemActionListener != null)
  	    menuItemActionListener= null;
  	   menuItemActionListener= new MenuItemActionListener();   	
       for(int i = 0; i < list.size(); i++){
	      JMenuItem mi= null;
	      mi = new JMenuItem((String)list.get(i));
	      mi.setActionCommand((String)list.get(i));
	      mi.addActionListener(menuItemActionListener);     
	      popupMenu.add(mi);       
       }
   }
  
   private void addListener(){
       addActionListener(new ActionListener(){
          public void actionPerformed(ActionEvent e){
              // Offsets start at the button's lower-left corner and shift back by the button's
              // preferred size when that would pass the screen edge. For example, a button at
              // screen x 1900 with preferred width 40 on a 1920-wide screen gives x = -40.
              Dimension screenSize= (Toolkit.getDefaultToolkit()).getScreenSize();
              Dimension menuSize= CategoryDisplayPopupMenu.this.getPreferredSize();
              Dimension d= CategoryDisplayPopupMenu.this.getSize();
              int x= 0;
              int y= d.height;
              Point invokerPos= CategoryDisplayPopupMenu.this.getLocationOnScreen();
              if ((invokerPos.x + x + menuSize.width) > screenSize.width)
                x-= menuSize.width;
              if ((invokerPos.y + y + menuSize.height) > screenSize.height)
                y-= menuSize.height;
              CategoryDisplayPopupMenu.this.popupMenu.show(CategoryDisplayPopupMenu.this, x, y);
          }
       });
   }

   @ Copyright()
   class  MenuItemActionListener implements ActionListener {
       public void actionPerformed(ActionEvent e){
	      String action= e.getActionCommand();
	      processSelection(action); 
        }
   }
   // Callback shape taking a display-mode string; the button itself reports through
   // CategoryComboCallBack instead.
   @ Copyright()
   public interface CategoryDisplayComboCallBack {
	     public void processCategoryDisplayComboSelection(String selection);
   }
 }

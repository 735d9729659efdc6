/*
 * Swing text pane that combines a clipboard manager, an undo manager and an optional caret marker
 * in one editor. The constructor sets the text and, if asked, turns on caret tracking. It then
 * builds the clipboard manager, creates the undo manager capped at 10 edits, builds the popup menu
 * with an Undo entry ahead of any caller-supplied entries, and binds Shift+F10 to that menu. The
 * can* queries delegate to the clipboard manager, undo and redo go through the undo manager and
 * then refresh the caret marker, and painting draws the marker when one exists.
 */
package com.qualara.rosetta.ui.component;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.clipboard.TextClipBoardManager;
import com.qualara.rosetta.ui.clipboard.TextClipBoardPopupMenu;
import com.qualara.rosetta.ui.component.helpers.CaretPosMaintainer;
import com.qualara.rosetta.ui.util.TextComponentUndoManager;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;

@ Copyright()
public class BasicTextPane extends JTextPane{
    
    protected TextComponentUndoManager undoManager;
    protected TextClipBoardManager clipBoardManager;
    protected CaretPosMaintainer caretPosMaintainer;
    
    // Menu entries placed before the caller's postMenus each time the popup menu is built, both in
    // the constructor and in setPostMenu.
    protected final String UNDO_MENU[]= {"Undo"};
    
    public BasicTextPane(){
        this("", false);
    }
    
    public BasicTextPane(String text){
        this(text, false);
    }
    
    public BasicTextPane(String text, boolean bMaintainCaretPos){
        this(text, null, null, bMaintainCaretPos);
    }
    
    public BasicTextPane(String text, String postMenus[], Object postMenuTarget){
        this(text, postMenus, postMenuTarget, false);
    }
    
    // postMenus and postMenuTarget may be null, as the shorter constructors pass them; they go
    // unchanged to the clipboard manager's popup builder.
    public BasicTextPane(String text, String postMenus[], Object postMenuTarget, boolean bMaintainCaretPos) {
         setText(text);
         if (bMaintainCaretPos) {
            doMaintainCaretPos();
         }
         
       clipBoardManager = new TextClipBoardManager(this);
       createUndoManager();
       // The limit is set after createUndoManager, so an overriding createUndoManager still gets
       // this cap of 10.
       undoManager.setLimit(10);
       clipBoardManager.createPopupMenu(UNDO_MENU, this, postMenus, postMenuTarget);
       // Shift+F10 opens the clipboard popup menu
       this.registerKeyboardAction(new ActionListener(){
           public void actionPerformed (ActionEvent e){
               TextClipBoardPopupMenu popupMenu= clipBoardManager.getPopupMenu();
               if (popupMenu != null)
                    popupMenu.showPopup(BasicTextPane.this, 0,0);
           }
       }, KeyStroke.getKeyStroke(KeyEvent.VK_F10, InputEvent.SHIFT_MASK), WHEN_FOCUSED);
        }
    // Runs from the constructor, so an override in a subclass executes before that subclass's own
    // field initializers have run.
    protected void createUndoManager() {
        undoManager= new TextComponentUndoManager(this);
    }
    public void removeClipBoardManagement(){
        clipBoardManager = null;
    }
    public void setPostMenu( String postMenus[], Object menuTarget){
        clipBoardManager.createPopupMenu(UNDO_MENU, this, postMenus, menuTarget);
    }
    public Object getPopupMenuTarget(){
        return clipBoardManager.getPopupMenu();
    }
    
    public void manageUndoButtons(JButton undoButton, JButton redoButton){
        undoManager.manageUndoButtons(undoButton, redoButton);
    }
    
    // Creates the marker only once; repeated calls keep the existing maintainer.
    protected void doMaintainCaretPos(){
        if (caretPosMaintainer == null) {
            caretPosMaintainer= new CaretPosMaintainer(this, Color.blue);
        }    
    }
    
    protected void removedoMaintainCaretPos(){
        if (caretPosMaintainer == null) {
            caretPosMaintainer= new CaretPosMaintainer(this, Color.blue);
        }
    }
    
    // The constructor sets the text before undoManager is assigned, hence the null check.
    // Replacing the text also drops all undo history.
    public void setText(String text){
        super.setText(text);
        if (undoManager != null)
            undoManager.discardAllEdits();
    }
    public TextComponentUndoManager getUndoManager(){
        return undoManager;
    }
    // Refreshing after the undo keeps the caret marker in step with the restored text; it does
    // nothing when caret tracking is off.
    public void doUndo(){
        undoManager.doUndo();
        refreshCaretPos();
    }
    public void redo(){
        undoManager.doRedo();
        refreshCaretPos();
    }
    
    public boolean canCopy(){  
        return clipBoardManager.canCopy();
    }
    public boolean canCut(){
        return clipBoardManager.canCut();
    }
    public boolean canPaste(){
        return clipBoardManager.canPaste();
    }
   
    public boolean canPasteSpecial() {
       return clipBoardManager.canPasteSpecial();
    }
    public boolean canClear() {
        return clipBoardManager.canClear();
    }
    public boolean canSelectAll(){
        return clipBoardManager.canSelectAll();
    }
    public boolean canDelete() {
        return clipBoardManager.canDelete();
    }
    public boolean canEdit(){
        return clipBoardManager.canEdit();
    }
    
    // Paints the pane's content first and then draws the caret marker on top, so the text does not
    // cover the marker.
    protected void paintChildren(Graphics g){
        super.paintComponent(g);
     
        if (caretPosMaintainer != null)
            caretPosMaintainer.paintCaretPos(g);
    }

    public void refreshCaretPos(){
        if (caretPosMaintainer != null)
            caretPosMaintainer.refreshCaretPos();
    }
}

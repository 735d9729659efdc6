package com.qualara.rosetta.ui.clipboard;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.text.JTextComponent;

/**
 * Popup menu for a text component; it opens on the platform popup trigger detected at mouse
 * press or release.
 */
public class TextClipBoardPopupMenu extends ClipBoardPopupMenu
{
	private String[] TEXT_EDITABLE_COMMANDS = {	"Cut",
												"Copy",
												"Paste",
												"Clear", 
												"-",
												"SelectAll",
											};											

	public TextClipBoardPopupMenu(JTextComponent textComponent)
	{
		super();
		// Make a default popup.
		addCommandActions(this,  null,  null, null, null);
		init(textComponent);
	}

	public TextClipBoardPopupMenu(JTextComponent textComponent, String[] preCommands, Object preTarget,
								String[] postComands, Object postTarget)
	{
		super();
		init(textComponent);
		addCommandActions(this, preCommands,  preTarget, postComands, postTarget);
	}
	
	protected JTextComponent getTextComponent() {return (JTextComponent)getComponent();}
	
	protected void init(JTextComponent textComponent)
	{
		setComponent(textComponent);
		textComponent.addMouseListener(
				new MouseAdapter()
				{
					public void mousePressed(MouseEvent e)
					{
						// Some platforms signal the popup trigger on press.
						if(e.isPopupTrigger()) 
						{showPopup(getTextComponent(), e.getX(), e.getY());}
					}

					public void mouseReleased(MouseEvent e)
					{
						// Other platforms signal the popup trigger on release.
						if(e.isPopupTrigger()) 
						{showPopup(getTextComponent(), e.getX(), e.getY());}
					}
				});
	}
	
	public void showPopup(Component invoker, int x, int y)
	{super.showPopup(getTextComponent(), x, y);}
	
	public void createClipBoardManager()
	{setClipBoardManager(new TextClipBoardManager(getTextComponent()));}
	
	public boolean canEdit()
	{return TextClipBoardManager.canEdit(getTextComponent());}
	
	protected String[] getEditableCommands(){return TEXT_EDITABLE_COMMANDS;}
}

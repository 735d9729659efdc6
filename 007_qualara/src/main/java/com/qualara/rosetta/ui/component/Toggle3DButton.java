package com.qualara.rosetta.ui.component;

import com.qualara.copyright.Copyright;

import java.awt.Insets;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

@Copyright
public class Toggle3DButton extends JToggleButton implements ChangeListener
{
	/**
	 * Constructors inherited from JToggleButton.
	 */
	public Toggle3DButton()
	{
		super();
		initialize( false );
	} // Toggle3DButton()

	public Toggle3DButton( Icon icon )
	{
		super( icon );
		initialize( false );
	} // Toggle3DButton( Icon icon)

	public Toggle3DButton( Icon icon, boolean selected )
	{
		super( icon, selected );
		initialize( selected );
	} // Toggle3DButton( Icon icon, boolean selected)

	public Toggle3DButton( String text )
	{
		super( text );
		initialize( false );
	} // Toggle3DButton( String text)

	public Toggle3DButton( String text, boolean selected )
	{
		super( text, selected );
		initialize( selected );
	} // public Toggle3DButton( String text, boolean selected )

	public Toggle3DButton( Action action )
	{
		super( action );
		initialize( false );
	} // Toggle3DButton( Action action)

	public Toggle3DButton( String text, Icon icon )
	{
		super( text, icon );
		initialize( false );
	} // Toggle3DButton( String text, Icon icon)

	public Toggle3DButton( String text, Icon icon, boolean selected )
	{
		super( text, icon, selected );
		initialize( selected );
	} // Toggle3DButton( String text, Icon icon, boolean selected)

	private void initialize( boolean selected )
	{
		// The constructors pass their selected flag through so the border matches the initial
		// state.
		setBorder( selected );
		// Listening on the model and on the button both route every state change through
		// stateChanged.
		getModel().addChangeListener( this );
		addChangeListener( this );
	} // initialize( boolean selected)

	public void stateChanged( ChangeEvent e )
	{
		setBorder( isSelected() );
	} // stateChanged( ChangeEvent e)

	// The border is currently left unchanged for both states.
	private void setBorder( boolean selected )
	{
	} // setBorder()
	
	/**
	 * Kept so direct selection also updates the border, not only model changes.
	 */
	public void setSelected( boolean b)
	{
		super.setSelected( b);
		setBorder( b);
	}
	
	public Insets getInsets()
	{
		// Fixed 3-pixel insets on every side, regardless of the border.
		return new Insets( 3, 3, 3, 3);
	}
} // public class Toggle3DButton extends JToggleButton implements ChangeListener

package com.qualara.de.dms;

/** 
*	IDictItem abstracts the common features of Dictionary entries, such as
*	case or other object.
*
*/
public interface IDictItem extends IDictItemType
{
	/** 
	* sets a parent for this Dictionary item.
	*/
  	public void setParent( Object parentSet );
  	
  	/** Returns the type of the DictItem. */
  	public int getType( );
	/** Returns the name of the DictItem. */
	public String getName( );
	/** Returns the parent of the DictItem */
	public Object getParent( );

}

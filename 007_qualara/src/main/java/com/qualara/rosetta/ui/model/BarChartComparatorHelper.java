/*
 * Supplies three sort orders for bar-chart rows, each accepting either tree nodes, which it
 * unwraps to their user objects, or the objects themselves. Every comparator first applies
 * compareStaticPosNodes, so an object that is a StaticPosNodeInfo sorts by its fixed position and
 * ahead of objects that are not. Only when neither object is one does a comparator fall back to
 * frequency or display name. Integer.MAX_VALUE is the shared "undecided" signal between these
 * steps.
 */
package com.qualara.rosetta.ui.model;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.MasterFilterUserObject;
import com.qualara.rosetta.session.util.MasterFilterHelper;
import com.qualara.rosetta.ui.classinfos.StaticPosNodeInfo;
import com.qualara.rosetta.ui.panel.visualization.CategoryRelationship;
import com.qualara.util.ComparatorHelper;

import javax.swing.tree.DefaultMutableTreeNode;

@Copyright
public class BarChartComparatorHelper extends ComparatorHelper
{
	
	/**
	 * Returns -1, 0 or 1 by comparison rather than subtraction, so values far apart, such as
	 * Integer.MIN_VALUE and 1, cannot overflow into the wrong sign. Since it never returns
	 * Integer.MAX_VALUE, that value stays free to serve as the undecided signal.
	 */
	public static int compare(int obj1, int obj2)
	{
        return (obj1 < obj2 ? -1 : (obj1 == obj2 ? 0 : 1));
	}
	
	public static final AscendingComparator percentageComparator 
	= new AscendingComparator(){ public int compare( Object object1, Object object2 ) 
				{
				// Only object1 is tested, so both arguments must be tree nodes or neither must be;
				// a node paired with a plain object fails the cast on object2.
				if(object1 instanceof DefaultMutableTreeNode)
				{
					object1 = ((DefaultMutableTreeNode)object1).getUserObject();
					object2 = ((DefaultMutableTreeNode)object2).getUserObject();
				}
				int compareValue = compareStaticPosNodes(object1, object2);

				if(compareValue == Integer.MAX_VALUE)
				{
					Object catcase1 = getObject1(object1, object2);
					Object catcase2 = getObject2(object1, object2);
					
					int freq1 = 0;
					int freq2 = 0;

					if(compareValue == Integer.MAX_VALUE)
					{
						// Anything that is not a CategoryCase counts as frequency 0. For instance,
						// frequencies 3 and 7 give -1, and a CategoryCase of frequency 2 sorts
						// after a non-case object.
						if(catcase1 instanceof CategoryRelationship.CategoryCase)
							freq1 = ((CategoryRelationship.CategoryCase)catcase1).getFrequency();
						
						if(catcase2 instanceof CategoryRelationship.CategoryCase)
							freq2 = ((CategoryRelationship.CategoryCase)catcase2).getFrequency();

						
						compareValue = (freq1 < freq2 ? -1 : (freq1 == freq2 ? 0 : 1));
					}
				}
				return compareValue;
				}		
	};

	
	/**
	 * Orders by getFrequency exactly as percentageComparator does.
	 */
	public static final AscendingComparator docCountComparator 
		= new AscendingComparator(){ public int compare( Object object1, Object object2 ) 
		{
			if(object1 instanceof DefaultMutableTreeNode)
			{
				object1 = ((DefaultMutableTreeNode)object1).getUserObject();
				object2 = ((DefaultMutableTreeNode)object2).getUserObject();
			}
			int compareValue = compareStaticPosNodes(object1, object2);

			if(compareValue == Integer.MAX_VALUE)
			{
				Object catcase1 = getObject1(object1, object2);
				Object catcase2 = getObject2(object1, object2);
				
				int freq1 = 0;
				int freq2 = 0;

				if(compareValue == Integer.MAX_VALUE)
				{
					if(catcase1 instanceof CategoryRelationship.CategoryCase)
						freq1 = ((CategoryRelationship.CategoryCase)catcase1).getFrequency();
					
					if(catcase2 instanceof CategoryRelationship.CategoryCase)
						freq2 = ((CategoryRelationship.CategoryCase)catcase2).getFrequency();

					
					compareValue = (freq1 < freq2 ? -1 : (freq1 == freq2 ? 0 : 1));
				}
			}
			return compareValue;
		}		
		};

	public static final AscendingComparator noCaseStringComparator 
		= new AscendingComparator(){ public int compare( Object object1, Object object2 ) 
		{
			if(object1 instanceof DefaultMutableTreeNode)
			{
				object1 = ((DefaultMutableTreeNode)object1).getUserObject();
				object2 = ((DefaultMutableTreeNode)object2).getUserObject();
			}
			int compareValue = compareStaticPosNodes(object1, object2);

			if(compareValue == Integer.MAX_VALUE)
			{
				Object catcase1 = getObject1(object1, object2);
				Object catcase2 = getObject2(object1, object2);
				
				String string1 = null;
				String string2 = null;
				
				// Display names come from a CategoryCase or, for a MasterFilterUserObject, from
				// MasterFilterHelper; any other type leaves the name null.
				if (catcase1 instanceof CategoryRelationship.CategoryCase)
				{
					string1 = ((CategoryRelationship.CategoryCase)catcase1).getDisplayName();						
				}
				else if (catcase1 instanceof MasterFilterUserObject)
				{	
					string1 = MasterFilterHelper.getFilterDisplayName( ((MasterFilterUserObject)catcase1) );
				}

				if (catcase2 instanceof CategoryRelationship.CategoryCase)
				{
					string2 = ((CategoryRelationship.CategoryCase)catcase2).getDisplayName();						
				}
				else if (catcase2 instanceof MasterFilterUserObject)
				{
					string2 = MasterFilterHelper.getFilterDisplayName( ((MasterFilterUserObject)catcase2) );
				}					
				
				// If either name is missing, the pair is treated as equal instead of passing null
				// to the case-insensitive comparator.
				if(string1 == null || string2 == null)
				{
					compareValue =  0;
				}	    		
				else
				{
					compareValue = ComparatorHelper.getCaseInsensitiveStringComparator().compare(string1, string2);
				}
				
			}

			return compareValue;
		}		
	};
	
	
	private static int compareStaticPosNodes(Object object1, Object object2)
	{
		// Stays Integer.MAX_VALUE when neither object is a StaticPosNodeInfo, which tells the
		// caller to use its own fallback ordering.
		int compareValue = Integer.MAX_VALUE;
		 
		if(object1 instanceof StaticPosNodeInfo)
		{
			if(object2 instanceof StaticPosNodeInfo)
			{
				{
					int int1 = ((StaticPosNodeInfo)object1).getStaticPos();
					int int2 = ((StaticPosNodeInfo)object2).getStaticPos();
					compareValue = BarChartComparatorHelper.compare(int1, int2);
				}
			}
			else
			if(compareValue == Integer.MAX_VALUE)
			{
				// Only object1 has a fixed position, so it sorts first.
				compareValue = -1;
			}
		}
		else
		if(object2 instanceof StaticPosNodeInfo)
		{

			if(object1 instanceof StaticPosNodeInfo)
			{
				{
					int int1 = ((StaticPosNodeInfo)object1).getStaticPos();
					int int2 = ((StaticPosNodeInfo)object2).getStaticPos();
					compareValue = BarChartComparatorHelper.compare(int1, int2);
				}
			}
			// Only object2 has a fixed position, so object1 sorts after it.
			if(compareValue == Integer.MAX_VALUE)
			{
				compareValue = +1;
			}
		}
		return compareValue;
	}
}

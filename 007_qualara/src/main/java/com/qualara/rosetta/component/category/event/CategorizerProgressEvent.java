/*
 * Carries a categorizer's progress and, per category, the forced-in, forced-out and search-term
 * maps that changed, plus an opaque UI payload handed back to listeners. The six-argument
 * constructor always fills the maps, while the one-argument form leaves them null and sets
 * progress through setPercentDone. The is*Event checks and getModifiedCategories read those maps
 * and guard against null for the one-argument case.
 */
package com.qualara.rosetta.component.category.event;

import com.qualara.copyright.Copyright;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Categorizer progress event, carrying the forced ins, forced outs and search terms by category.
 */
@Copyright
public class CategorizerProgressEvent extends CategorizerEvent
{
	private Map forcedInsByCategory;

	private Map forcedOutsByCategory;

	private Map searchTermsByCategory;

	/**
	 * Percentage on a 0 to 100 scale; isComplete compares it to exactly 100.0.
	 */
	private double percentDone;

	private boolean addedEvent;

	private Object uiEventInfo;

    public CategorizerProgressEvent(Object source)
    {
    	super(source);
    }
    
    /**
     * A null map argument becomes an empty HashMap, so the matching is*Event test just reports
     * false for it.
     */
    public CategorizerProgressEvent (Object source, boolean addedEvent, Map forcedInsHash, Map forcedOutsHash, Map searchTermsHash, Object uiEventInfo)
    {
    	super(source);
    	this.forcedInsByCategory = forcedInsHash != null ? forcedInsHash : new HashMap();
    	this.forcedOutsByCategory = forcedOutsHash != null ? forcedOutsHash : new HashMap();
    	this.searchTermsByCategory = searchTermsHash != null ? searchTermsHash : new HashMap();
    	this.uiEventInfo = uiEventInfo;
    	this.addedEvent = addedEvent;
    }

	public double getPercentDone()
	{
		return percentDone;
	}

	public void setPercentDone(double percentDone)
	{
		this.percentDone = percentDone;
	}
	
	/**
	 * Only an exact 100.0 counts, so a value such as 99.999 left by rounding reports not complete.
	 */
	public boolean isComplete()
	{
		return 100.0 == percentDone;
	}

	public boolean isAddedEvent()
	{
		return addedEvent;
	}
	
	public Object getUserEventInfo()
	{
		return uiEventInfo;
	}
	
	public boolean isForcedInsEvent()
  {
    return forcedInsByCategory != null && !forcedInsByCategory.isEmpty();
  }

  public boolean isForcedOutsEvent()
  {
    return forcedOutsByCategory != null && !forcedOutsByCategory.isEmpty();
  }
  
	public boolean isSearchTermsEvent()
	{
		return forcedOutsByCategory != null && !searchTermsByCategory.isEmpty();
	}

  public Map getForcedInsByCategory()
  {
    return forcedInsByCategory;
  }
  
  public Map getForcedOutsByCategory()
  {
    return forcedOutsByCategory;
  }
  
	public Map getSearchTermsByCategory()
	{
		return searchTermsByCategory;
	}

  /**
   *  Return a unique list of all the modified categories
   * @return The list of all categories whose forced insert / forced outs / search terms have been modified
   */
  public String[] getModifiedCategories() 
  {
    // Stays empty when all three maps are null, which happens only after the one-argument
    // constructor.
    String[] cateogries = new String[0];
    Map forcedInsByCategory = getForcedInsByCategory();
    Map forcedOutsByCategory = getForcedOutsByCategory();
    Map searchTermsByCategory = getSearchTermsByCategory();
    
    if (forcedInsByCategory != null || forcedOutsByCategory != null || searchTermsByCategory != null)
    {
      // The set drops duplicates: forced-in keys {A, B}, forced-out keys {B} and search-term keys
      // {C} give A, B and C once each, in no fixed order.
      HashSet set = new HashSet();
      
      if (forcedInsByCategory != null)
        set.addAll(forcedInsByCategory.keySet());
      
      if (forcedOutsByCategory != null)
        set.addAll(forcedOutsByCategory.keySet());
      
			if (searchTermsByCategory != null)
				set.addAll(searchTermsByCategory.keySet());
			
      // Every key must be a String, otherwise toArray throws ArrayStoreException.
      cateogries = (String[]) set.toArray(new String[set.size()]);
    }
    return cateogries;
  }
}

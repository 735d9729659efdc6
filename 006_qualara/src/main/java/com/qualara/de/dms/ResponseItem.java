package com.qualara.de.dms;

/**
 * A value label with a second, response label that can either follow the value label or stand
 * alone.
 */
public class ResponseItem extends ValueLabel
{
	private String fResponseLabel;
	private boolean fbLinked;

	/** Creates a response entry from the given parameters. */
	public ResponseItem(IValue aValue, String label)
	{
		super(aValue, label);
        // setLinked runs before setResponseLabel, so the constructor's label becomes the value
        // label, not a separate response label.
        setLinked(true);
		setResponseLabel(label);
	}

    /** Defines whether response item labels are linked to the value labels.
     * If linked, the response label is the value label, else they are independent.
     * Initially ResponseItems are linked (true).
     */
    public void setLinked(boolean state)
    {
        // Set the response label to the label prior to a label change
		fResponseLabel = getLabel();fbLinked=state;
    }

    /** Returns whether the value labels and response labels are linked (used as the same). */
    public boolean isLinked()
    {
        // While linked, getResponseLabel returns the value label.
        return fbLinked;
    }
	/** Sets the response label to the given responseLabel.
     * @param responseLabel the new response label
     */
	public void setResponseLabel(String responseLabel)
	{
	    if (isLinked())
	    {
	        // While linked, setting the response label changes the value label itself.
	        setLabel(responseLabel);
	        fResponseLabel = null;
	    }
	    else
	    {
	        fResponseLabel = responseLabel;
	    }
	}

	public String getResponseLabel()
	{
	    String label = null;
	    if (isLinked())
	    {
	        label = getLabel();
	    }
	    else
	    {
	        label = fResponseLabel;
	    }
		return label;
	}
}

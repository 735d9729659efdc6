package spss.servercomponent.API.rssFeed;

import au.id.jericho.lib.html.CharStreamSource;
import au.id.jericho.lib.html.CharacterReference;
import au.id.jericho.lib.html.HTMLElements;
import au.id.jericho.lib.html.Segment;
import au.id.jericho.lib.html.StartTag;
import au.id.jericho.lib.html.StartTagType;
import au.id.jericho.lib.html.Tag;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;

import spss.Copyright;

@Copyright("\r\n"
+ "\r\n"
+ "Licensed Materials - Property of IBM\r\n"
+ "\r\n"
+ "IBM SPSS Products: Text Analytics\r\n"
+ "\r\n"
+ "(C) Copyright IBM Corp. 2003, 2011\r\n"
+ "\r\n"
+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
+ "Schedule Contract with IBM Corp.\r\n"
+ "\r\n")
public class HWExtractor extends HTMLExtractor implements CharStreamSource
{
	private final Segment segment;
	private boolean convertNonBreakingSpaces=true;
	private boolean excludeNonHTMLElements=false;

	/** Stores excluded HTML tags. */
	private ArrayList<String> excludedTags;
	/** Stores excluded words. */
	private ArrayList<String> excludedWords;
	/** Stores minimum number of words. */
	private int minNumberOfWords;
	/** Stores average number of characters per word. */
	private int avgNumberOfChars;
	/** Stores percentage of single character words. */
	private int pctSingleCharWords;


	/**
	 * Constructs a new extractor for the specified segment, reading the filter settings from the properties if given.
	 *
	 * @param segment
	 *            the segment to extract.
	 * @param props
	 *            the properties to use, may be <code>null</code>.
	 **/
	public HWExtractor(final Segment segment, Properties props)
	{
		super(props);
		this.segment=segment;
		
		// With null properties the lists stay null and the thresholds stay zero. The setters must
		// supply them before toString or writeTo is called.
		if (props == null)
			return;
		
		// set up the properties
		this.minNumberOfWords = Integer.parseInt(props.getProperty("", ""));
		this.avgNumberOfChars = Integer.parseInt(props.getProperty("", ""));
		this.pctSingleCharWords = Integer.parseInt(props.getProperty("", ""));
		
		// An empty or missing property splits to a single empty string, so the list then holds one
		// entry "".
		String[] excludedTagsUnparsed = props.getProperty("excludedTags", "").split(",");
		this.excludedTags = new ArrayList<String>();
		
		// Entries are trimmed and lowercased, so " B, Script" becomes "b" and "script".
		for (String tag : excludedTagsUnparsed)
			this.excludedTags.add(tag.trim().toLowerCase());
		
		String[] excludedWordsUnparsed = props.getProperty("excludedWords", "").split(",");
		this.excludedWords = new ArrayList<String>();
		
		for (String word : excludedWordsUnparsed)
			if (word.trim().length() > 0)
				this.excludedWords.add(word.trim().toLowerCase());
	}

	/**
	 * Writes the plain-text representation of the segment to the specified writer.
	 *
	 * @param writer
	 *            the writer to write the plain text representation to.
	 * @throws IOException if an I/O exception occurs.
	 */
	@Override
	public void writeTo(final Writer writer) throws IOException
	{
		writer.write(toString());
		writer.flush();
	}

	/**
	 * The maximum possible length of the string returned by this class's {@link #toString()} method.
	 *
	 * @return the length of the segment.
	 */
	public long getEstimatedMaximumOutputLength()
	{
		// The output can only be shorter than the segment, because tags are dropped and nothing is
		// added beyond separators.
		return segment.length();
	}

	@Override
	public String toString()
	{
		return new Processor(segment,getConvertNonBreakingSpaces(),getExcludeNonHTMLElements()).toString();
	}

	/**
	 * Enables the conversion of <i>non-breaking space</i> characters to normal spaces when calling the {@link #toString()} method.
	 * <p>
	 * The default value of this property is <code>true</code>.
	 *
	 * @param convertNonBreakingSpaces
	 *            the new value for this property.
	 * @return a reference to this {@link HWExtractor} for ease of method chaining.
	 */
	public HWExtractor setConvertNonBreakingSpaces(final boolean convertNonBreakingSpaces)
	{
		this.convertNonBreakingSpaces = convertNonBreakingSpaces;
		return this;
	}

	/**
	 * Returns the value of the {@link #setConvertNonBreakingSpaces(boolean)} property.
	 * @return the value of the {@link #setConvertNonBreakingSpaces(boolean)} property.
	 */
	public boolean getConvertNonBreakingSpaces()
	{
		return convertNonBreakingSpaces;
	}

	/**
	 * Excludes the content of all elements whose names are not known HTML element names.
	 * <p>
	 * The default value of this property is <code>false</code>.
	 *
	 * @param excludeNonHTMLElements
	 *            the new value for this property.
	 * @return a reference to this {@link HWExtractor} for ease of method chaining.
	 */
	public HWExtractor setExcludeNonHTMLElements(final boolean excludeNonHTMLElements)
	{
		this.excludeNonHTMLElements = excludeNonHTMLElements;
		return this;
	}

	/**
	 * Returns the value of the {@link #setExcludeNonHTMLElements(boolean)} property.
	 * @return the value of the {@link #setExcludeNonHTMLElements(boolean)} property.
	 */
	public boolean getExcludeNonHTMLElements()
	{
		return excludeNonHTMLElements;
	}

	/**
	 * Determines if the specified <code>StartTag</code> should be excluded from the output text.
	 * <p>
	 * This method can be overridden by subclasses to create more complex element exclusion rules.
	 * @param startTag The start tag of the element in question.
	 * @return <code>true</code> if the specified element should be excluded, otherwise <code>false</code>.
	 */
	public boolean excludeElement(final StartTag startTag)
	{
		return false;
	}
	
	
	
	
	
	
	@Copyright("\r\n"
	+ "\r\n"
	+ "Licensed Materials - Property of IBM\r\n"
	+ "\r\n"
	+ "IBM SPSS Products: Text Analytics\r\n"
	+ "\r\n"
	+ "(C) Copyright IBM Corp. 2003, 2011\r\n"
	+ "\r\n"
	+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
	+ "Schedule Contract with IBM Corp.\r\n"
	+ "\r\n")
	private final class Processor
	{
		private final Segment segment;
		private final boolean convertNonBreakingSpaces;
		private final boolean excludeNonHTMLElements;

		public Processor(final Segment segment, final boolean convertNonBreakingSpaces, final boolean excludeNonHTMLElements)
		{
			this.segment=segment;
			this.convertNonBreakingSpaces=convertNonBreakingSpaces;
			this.excludeNonHTMLElements=excludeNonHTMLElements;
		
		}

		@Override
		public String toString()
		{
			// The segment length is used as the starting capacity because the text cannot grow
			// past it before filtering.
			final StringBuffer sb=new StringBuffer(segment.length());
			int textBegin=segment.getBegin();
			for (final Iterator<Tag> i=segment.findAllTags().iterator(); i.hasNext();)
			{
				final Tag tag=i.next();
				final int textEnd=tag.getBegin();
				// When an excluded element skips textBegin past later tags, the tags nested inside
				// it are ignored here.
				if (textEnd<textBegin) continue; // this is true if the tags contain overlapping elements.
				StringBuffer sbTemp=new StringBuffer();
				while (textBegin<textEnd) 
				{
					sbTemp.append(segment.charAt(textBegin++));
				}
				// Text made only of whitespace is dropped, so empty gaps between tags add no
				// separators.
				if(sbTemp.toString().trim().length() > 0) {
					sb.append(sbTemp);
					// Text before an inline tag is joined with a space; text before any other tag
					// ends the line, which filterText treats as one unit.
					if (HTMLElements.getInlineLevelElementNames().contains(tag.getName())) 
						sb.append(" ");
					else
						sb.append("\n");
				}
				
				if (tag.getTagType()==StartTagType.NORMAL)
				{
					final StartTag startTag=(StartTag)tag;
					// The excluded-tag list is matched against the tag name and this element's own
					// excludeElement, in that order.
					if (excludedTags.contains(tag.getName()) || HWExtractor.this.excludeElement(startTag) || (excludeNonHTMLElements && !HTMLElements.getElementNames().contains(tag.getName())))
					{
						// Jumping to the element's end drops all of its content, nested tags
						// included.
						textBegin=startTag.getElement().getEnd(); // start looking for next tag after this element has ended.
						continue;
					}
				}
				// A br adds one newline and a p adds two, so a paragraph break leaves an empty
				// line between lines.
				if(tag.getName().equals("br"))
					sb.append("\n");
				if(tag.getName().equals("p"))
					sb.append("\n\n");

					// Processing resumes just after this tag, so the tag's own markup never
					// reaches the output.
					textBegin=tag.getEnd(); // start looking for next tag just after this tag.
			}
			// Text after the last tag is copied unchanged.
			while (textBegin<segment.getEnd()) 
				sb.append(segment.charAt(textBegin++));
			
			// Character references are decoded only after all tags are removed, so a decoded "<"
			// cannot be read as a tag.
			String decodedText=CharacterReference.decode(sb,convertNonBreakingSpaces);
			return filterText(decodedText);
		}
		
	   public String filterText(String html)
	   {
	      StringBuffer sb=new StringBuffer();
	      // A percentage becomes a fraction, for example 30 gives 0.3.
	      float singleCharWordsThreshold=(float)pctSingleCharWords/100;

	      String[] lines;
	      
	      lines=html.split("\\n");

	      for (String line: lines)
	      {
	         // A line is kept only if it has at least minNumberOfWords words.
	         String[] words=line.trim().split("[\\xA0+\\s+]");

	         if(words.length<minNumberOfWords)
	            continue;
	         
	         boolean bExcludedWord=false;
	         int wordSize=0;
	         int singleCharWords=0;
	         for (String word : words) 
	         {
	            // A single excluded word drops the whole line; matching ignores case because the
	            // list was lowercased.
	            if(excludedWords.contains(word.toLowerCase()))
	            {
	               bExcludedWord=true;
	               break;
	            }
	            wordSize+=word.length();
	            if (word.length()==1) singleCharWords++;
	         }
	         
	         // Example: 10 words with 52 characters give an average of 5.2. If 2 of them are
	         // single characters, the ratio is 0.2. The line is kept when 5.2 > avgNumberOfChars
	         // and 0.2 < the threshold.
	         if (words.length>0 && !bExcludedWord)
	         {
	            float ratioSingleCharWordsInLine=(float)singleCharWords/words.length;
	            
	            float avg=(float)wordSize/words.length;
	            // Both comparisons are strict, so a line whose values exactly equal the limits is
	            // dropped.
	            if ((avg>avgNumberOfChars) && (ratioSingleCharWordsInLine<singleCharWordsThreshold))
	            {
	               sb.append(line);
	               // Each kept line is followed by a blank line.
	               sb.append("\r\n\r\n");
	            } 
	         }
	      }
	      
	      return sb.toString();
	   }
	}
	
	
	/**
	 * Sets the excluded tags.
	 * @param excludedTags
	 */
	public void setExcludedTags(ArrayList<String> excludedTags) {
		this.excludedTags = excludedTags;
	}

	/**
	 * Sets the excluded words.
	 * @param excludedWords
	 */
	public void setExcludedWords(ArrayList<String> excludedWords) {
		this.excludedWords = excludedWords;
	}

	/**
	 * Sets the minimum number of words per line.
	 * @param minNumberOfWords
	 */
	public void setMinNumberOfWords(int minNumberOfWords) {
		this.minNumberOfWords = minNumberOfWords;
	}

	/**
	 * Sets the average number of characters per word.
	 * @param avgNumberOfChars
	 */
	public void setAvgNumberOfChars(int avgNumberOfChars) {
		this.avgNumberOfChars = avgNumberOfChars;
	}

	/**
	 * Sets the percentage of single character words.
	 * @param pctSingleCharWords
	 */
	public void setPctSingleCharWords(int pctSingleCharWords) {
		this.pctSingleCharWords = pctSingleCharWords;
	}

}

package com.qualara.webfeed.rssfeed;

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
import java.util.Properties;

/**
 * Extracts the readable text of a segment.
 * <p>
 * HWExtractor uses the Processor class, which skips excluded tags, with the
 * option of {@linkplain #setConvertNonBreakingSpaces(boolean) converting
 * non-breaking spaces} and {@linkplain #setExcludeNonHTMLElements(boolean)
 * excluding non html elements}, and then drops lines that contain excluded
 * words or do not look like running text.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n"
+ "(C) Copyright IBM Corp. 2004, 2011\r\n\r\n"
+ "US Government Users Restricted Rights - Use, duplication or disclosure "
+ "restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class HWExtractor extends HTMLExtractor implements CharStreamSource {
	private final Segment segment;
	private boolean convertNonBreakingSpaces=true;
	private boolean excludeNonHTMLElements=false;
	private ArrayList<String> excludedTags;
	private ArrayList<String> excludedWords;
	private int minNumberOfWords, avgNumberOfChars, pctSingleCharWords;
	
	/**
	 * Constructs a new HWExtractor for the specified source segment.
	 * 
	 * @param segment
	 *            the segment containing the source HWExtractor.
	 * @param props 
	 *            list of Properties from the SPSSML InputXML 
	 */
	public HWExtractor(Segment segment, Properties props) {
		super(props);
		this.segment=segment;
		// With null props the word and tag lists stay null, so setExcludedTags and
		// setExcludedWords must be called before toString, or the contains calls in Processor will
		// fail.
		if (props != null) {
			this.minNumberOfWords = Integer.parseInt(props.getProperty("", ""));
			this.avgNumberOfChars = Integer.parseInt(props.getProperty("", ""));
			this.pctSingleCharWords = Integer.parseInt(props.getProperty("", ""));
			String [] excludedTagsUnparsed = props.getProperty("excludedTags", "").split(",");
			this.excludedTags = new ArrayList<String>();
			// Tag names are trimmed and lower-cased, so they match only lower-case names as
			// returned by the parser.
			for (String s : excludedTagsUnparsed)
				excludedTags.add(s.trim().toLowerCase());
			
			String [] excludedWordsUnparsed = props.getProperty("excludedWords", "").split(",");
			this.excludedWords = new ArrayList<String>();
			for (String s : excludedWordsUnparsed)
				if (s.trim().length() > 0)
					excludedWords.add(s.trim().toLowerCase());
			}
		}
	
	/**
	 * Writes the extracted text to a Writer.
	 * 
	 * @param writer
	 *            the Writer to write the extracted text to.
	 * @throws IOException
	 *             if an I/O error occurs.
	 */
	@Override
    public void writeTo(Writer writer) throws IOException {
		writer.write(toString());
		writer.flush();
		}

	@Override
    public long getEstimatedMaximumOutputLength() {
		// The estimate is the raw source length, before tags are stripped and lines filtered.
		return segment.length();
		}

	@Override
    public String toString() {
		// A new Processor runs on every call, so the current flags and thresholds are always
		// applied, at the cost of reparsing each time.
		return new Processor(segment,getConvertNonBreakingSpaces(),getExcludeNonHTMLElements()).toString();
                }
	
	/**
	 * Specifies whether non-breaking spaces should be replaced by regular spaces.
	 * <p>
	 * The default value is <code>true</code>.
	 * 
	 * @param convertNonBreakingSpaces
	 *            specifies whether non-breaking spaces should be replaced by regular spaces.
	 * @return a reference to this object.
	 */
	public HWExtractor setConvertNonBreakingSpaces(boolean convertNonBreakingSpaces) {
		this.convertNonBreakingSpaces=convertNonBreakingSpaces;
		return this;
	}
	
	/**
	 * Returns a boolean indicating whether non-breaking spaces should be replaced by regular spaces.
	 * 
	 * @return a boolean indicating whether non-breaking spaces should be replaced by regular spaces.
	 */
	public boolean getConvertNonBreakingSpaces() {
		return convertNonBreakingSpaces;
	}
	
	/**
	 * Specifies whether non html elements should be excluded from the final output.
	 * <p>
	 * The default value is <code>false</code>.
	 * 
	 * @param excludeNonHTMLElements
	 *            specifies whether non html elements should be excluded from the final output.
	 * @return a reference to this object.
	 */
	public HWExtractor setExcludeNonHTMLElements(boolean excludeNonHTMLElements) {
		this.excludeNonHTMLElements=excludeNonHTMLElements;
		return this;
	}
	
	/**
	 * Returns a boolean indicating whether non html elements should be excluded from the final output.
	 * 
	 * @return a boolean indicating whether non html elements should be excluded from the final output.
	 */
	public boolean getExcludeNonHTMLElements() {
		return excludeNonHTMLElements;
	}
	
	public boolean excludeElement(StartTag startTag) {
		return false;
		}
	
	public void setExcludedTags(ArrayList<String> excludedTags) {
		this.excludedTags = excludedTags;
		}
	
	public void setExcludedWords(ArrayList<String> excludedWords) {
		this.excludedWords = excludedWords;
		}
	
	public void setMinNumberOfWords(int minNumberOfWords) {
		this.minNumberOfWords = minNumberOfWords;
		}
	
	public void setAvgNumberOfChars(int avgNumberOfChars) {
		this.avgNumberOfChars = avgNumberOfChars;
		}

	public void setPctSingleCharWords(int pctSingleCharWords) {
		this.pctSingleCharWords = pctSingleCharWords;
		}
	
	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n"
	+ "(C) Copyright IBM Corp. 2004, 2011\r\n\r\n"
	+ "US Government Users Restricted Rights - Use, duplication or disclosure "
	+ "restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	private final class Processor {
		private final Segment segment;
		private final boolean convertNonBreakingSpaces,excludeNonHTMLElements;

		public Processor(final Segment segment, final boolean convertNonBreakingSpaces, final boolean excludeNonHTMLElements) {
			this.segment=segment;
			this.convertNonBreakingSpaces=convertNonBreakingSpaces;
			this.excludeNonHTMLElements=excludeNonHTMLElements;
		}

		public String toString() {
			StringBuffer sb=new StringBuffer(segment.length());

			int textBegin=segment.getBegin();
			for (final Object o : segment.findAllTags()) {
				final Tag tag=(Tag)o;
				final int textEnd=tag.getBegin();
				// A tag that starts before textBegin lies inside an element already skipped or
				// output, so it is ignored.
				if (textEnd<textBegin) continue; // ignore nested tags, as the end tag was already output by the non-nested parent above.
				StringBuffer sbTemp = new StringBuffer();
				while (textBegin<textEnd)
					sbTemp.append(segment.charAt(textBegin++));
				// only keep text runs that are not blank
				if (sbTemp.toString().trim().length() > 0) {                         
					sb.append(sbTemp);
					if (HTMLElements.getInlineLevelElementNames().contains(tag.getName()))
						sb.append(" ");
					else
						sb.append("\n");												
					}
				if (tag.getTagType()==StartTagType.NORMAL) {
					final StartTag startTag=(StartTag)tag; //start tag
					if (excludedTags.contains(tag.getName()) || excludeElement(startTag)
							|| (excludeNonHTMLElements && !HTMLElements.getElementNames().contains(tag.getName()))) {
						// Jumping to the element's end drops its whole content, including nested
						// tags that the loop will then skip through the check above.
						textBegin=startTag.getElement().getEnd();
						continue;
					} 
					}
				if (tag.getName().equals("br")) //line break 
					sb.append("\n");							
				if (tag.getName().equals("p")) 
					sb.append("\n\n");
				textBegin=tag.getEnd();
			}
						
			while (textBegin<segment.getEnd())
				sb.append(segment.charAt(textBegin++));
			
			// Entities are decoded only after tags are removed, so decoded '<' characters cannot
			// be taken for markup.
			String decodedText = CharacterReference.decode(sb,convertNonBreakingSpaces);
			return filterText(decodedText);
			}
		
		public String filterText(String html) {
			StringBuffer sb = new StringBuffer();
			// Percent to fraction, e.g. 20 becomes 0.2.
			float singleCharWordsThreshold = pctSingleCharWords/(float)100;
			String [] lines = html.split("\\n");
			for (String line : lines) {
				// The class matches one character at a time, so two spaces in a row give an empty
				// word; it counts toward the word total and lowers the average length.
				String [] words = line.trim().split("[\\xA0+\\s+]");
				if (words.length >= minNumberOfWords){
					boolean bExcludedWord = false;
					int wordSize = 0, singleCharWords = 0;
					for (String word : words) {
						 if (excludedWords.contains(word.toLowerCase()))
							 {
							 bExcludedWord = true;
							 break;
							 }
						 wordSize += word.length();
						 if (word.length() == 1)
							 singleCharWords++;
						 } // for word
					 if (words.length > 0 && !bExcludedWord) {
						 // E.g. 10 words with 2 single-character ones gives 0.2, which is not
						 // below a 0.2 threshold, so the line is dropped.
						 float ratioSingleCharWordsInLine = (float)singleCharWords/words.length;
						 float avg =  (float) wordSize/words.length;
						 // Both tests are strict: a line whose average equals avgNumberOfChars is
						 // dropped. E.g. "ab cd" averages 2.0 and fails when avgNumberOfChars is
						 // 2.
						 if (avg > avgNumberOfChars && ratioSingleCharWordsInLine < singleCharWordsThreshold) {
							 sb.append(line);
							 // Kept lines are separated by a blank line in CRLF form, whatever the
							 // input line breaks were.
							 sb.append("\r\n\r\n");
						 	}
					 	}
					} // if words.length
				} // for line												 
			return sb.toString();
			} // filterText
		

		}

	}

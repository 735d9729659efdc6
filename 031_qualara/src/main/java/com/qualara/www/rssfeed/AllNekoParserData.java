/*
 * Holds what is gathered for one page: its URL, raw HTML, encoding, an RSS-feed flag, an array of
 * NekoParserData and a Tags record. addTags routes a named value into the matching Tags slot.
 * Apart from StartRecord, each value is stored as a pair of the value and the end tag that
 * ProcessHtml.createEndTag builds from it. getSummaryInfo gives a one-line text of the URL and the
 * feed flag.
 */
package com.qualara.www.rssfeed;

import com.qualara.webfeed.rssfeed.Copyright;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2004, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class AllNekoParserData {
	private String url;
	private String html;
	private boolean isRssFeed = false;
	/**
	 * Stays null until setNekoParserData is called, so getNekoParserData can return null.
	 */
	NekoParserData[] nekoParserData = null;
	/**
	 * Created eagerly, so getTags never returns null; addTags writes straight into this instance.
	 */
	Tags tags = new Tags();
	private String encoding;

	/**
	 * html starts empty rather than null, so hasHtml is false and getHtml returns "" until setHtml
	 * is called; url and encoding stay null.
	 */
	public AllNekoParserData() {
		html = "";
	}
  
	
	public void addTags(String tagKey, String tagValue) {
		// Keys match case-insensitively and unknown keys are ignored. "ShortDescription" fills the
		// description slot while "Description" fills content. For example, addTags("title", "x")
		// sets title to {"x", createEndTag("x")}.
		if("StartRecord".equalsIgnoreCase(tagKey)) {
		  // Only StartRecord is stored as a plain string, without an end tag.
		  getTags().setStartRecord(tagValue);
		} else if("Title".equalsIgnoreCase(tagKey)) {
			getTags().setTitle(wrap(tagValue));
		} else if("ShortDescription".equalsIgnoreCase(tagKey)) {
			getTags().setDescription(wrap(tagValue));
		} else if("Description".equalsIgnoreCase(tagKey)) {
			getTags().setContent(wrap(tagValue));
		} else if("Author".equalsIgnoreCase(tagKey)) {
			getTags().setAuthor(wrap(tagValue));
		} else if("Contributor".equalsIgnoreCase(tagKey)) {
			getTags().setContributors(wrap(tagValue));
		} else if("PublishedDate".equalsIgnoreCase(tagKey)) {
			getTags().setPublishedDate(wrap(tagValue));
		} else if("ModifiedDate".equalsIgnoreCase(tagKey)) {
			getTags().setModifiedDate(wrap(tagValue));
		}
	}
	
	/**
	 * Despite its name, tagKey receives the tag value. Element 0 is that value and element 1 its
	 * end tag.
	 */
	private String[] wrap(String tagKey) {
		return new String[] {tagKey, ProcessHtml.createEndTag(tagKey)};
	}

	public String getHtml() {
		return html;
	}

	public void setHtml(String html) {
		this.html = html;
	}

	public NekoParserData[] getNekoParserData() {
		return nekoParserData;
	}

	public void setNekoParserData(NekoParserData[] nekoParserData) {
		this.nekoParserData = nekoParserData;
	}

	public Tags getTags() {
		return tags;
	}

	public String getEncoding() {
		return encoding;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public boolean isRssFeed() {
		return isRssFeed;
	}

	public void setIsRssFeed(boolean isRssFeed) {
		this.isRssFeed = isRssFeed;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * False for null, empty or whitespace-only text; equalsIgnoreCase("") works here as an
	 * emptiness check.
	 */
	public boolean hasHtml() {
		return (html != null) && !html.trim().equalsIgnoreCase("");
	}

	/**
	 * With nothing set this yields "url=null isRssFeed=false".
	 */
	public String getSummaryInfo() {
		StringBuilder sb = new StringBuilder();
		sb.append("url=" + url + " ");
		sb.append("isRssFeed=" + isRssFeed);

		return sb.toString();
	}

	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2004, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	public class Tags {
		/**
		 * Each field is a two-element {value, end tag} pair that defaults to {"", ""}. Setters
		 * store the given array reference as is.
		 */
		private String[] title = { "", "" };
		private String[] description = { "", "" };
		private String[] content = { "", "" };
		private String[] author = { "", "" };
		private String[] contributors = { "", "" };
		private String[] publishedDate = { "", "" };
		private String[] modifiedDate = { "", "" };
		private String startRecord = "";

		public Tags() {
		}

		public String[] getTitle() {
			return title;
		}

		public void setTitle(String[] title) {
			this.title = title;
		}

		public String[] getDescription() {
			return description;
		}

		public void setDescription(String[] description) {
			this.description = description;
		}

		public String[] getContent() {
			return content;
		}

		public void setContent(String[] content) {
			this.content = content;
		}

		public String[] getAuthor() {
			return author;
		}

		public void setAuthor(String[] author) {
			this.author = author;
		}

		public String[] getContributors() {
			return contributors;
		}

		public void setContributors(String[] contributors) {
			this.contributors = contributors;
		}

		public String[] getPublishedDate() {
			return publishedDate;
		}

		public void setPublishedDate(String[] publishedDate) {
			this.publishedDate = publishedDate;
		}

		public String[] getModifiedDate() {
			return modifiedDate;
		}

		public void setModifiedDate(String[] modifiedDate) {
			this.modifiedDate = modifiedDate;
		}

		public String getStartRecord() {
			return startRecord;
		}

		public void setStartRecord(String startRecord) {
			this.startRecord = startRecord;
		}

	}
}

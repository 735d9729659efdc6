package com.qualara.www.rssfeed;

/**
 * One record read from a web page or a feed entry: its title, short description, author,
 * contributors, dates and body text. A field that was not found is empty.
 */
public class NekoParserData {
	private String title = "";
	private String description = "";
	private String author = "";
	private String contributors = "";
	private String publishedDate = "";
	private String modifiedDate = "";
	private StringBuffer content = new StringBuffer("");

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getContributors() {
		return contributors;
	}

	public void setContributors(String contributors) {
		this.contributors = contributors;
	}

	public String getPublishedDate() {
		return publishedDate;
	}

	public void setPublishedDate(String publishedDate) {
		this.publishedDate = publishedDate;
	}

	public String getModifiedDate() {
		return modifiedDate;
	}

	public void setModifiedDate(String modifiedDate) {
		this.modifiedDate = modifiedDate;
	}

	public StringBuffer getContent() {
		return content;
	}

	public void setContent(StringBuffer content) {
		this.content = content;
	}
}

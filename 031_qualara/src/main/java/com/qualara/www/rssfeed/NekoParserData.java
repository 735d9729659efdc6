package com.qualara.www.rssfeed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One record read from a web page or a feed entry: its title, short description, author,
 * contributors, dates and body text. A field that was not found is empty.
 */
public class NekoParserData {
	/**
	 * Fields start empty rather than null, so callers can trim and compare them directly.
	 */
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

	/**
	 * The buffer is held as given; appending to it later changes this record's content.
	 */
	public void setContent(StringBuffer content) {
		this.content = content;
	}

	/**
	 * The date that a record's date text tells, as the feed reader writes it (for example
	 * "Mon Dec 07 09:30:00 GMT 2026"). A trimmed text of two characters or fewer, or one that
	 * tells no date, gives the current time instead.
	 */
	public static Date dateOf(String text) {
		// A null text throws here.
		if (text.trim().length() > 2) {
			try {
				// Locale.US makes day and month names English whatever the default locale. parse
				// reads from the start and may ignore trailing text.
				return new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(text.trim());
			} catch (ParseException e) {
			}
		}
		// Any failure silently gives the current time, so a bad date looks like a fresh record.
		return new Date(System.currentTimeMillis());
	}
}

package com.qualara.rssFeed.resources.ui;

import java.util.ListResourceBundle;

/**
 * Japanese loader of UI labels.
 */
public class LabelsBundle_ja extends ListResourceBundle {

	/**
	 * Icons directory
	 */
	static final String IMAGES_DIR = "com/qualara/www/resources/images/";

	/**
	 * Labels array
	 */
	static final Object[][] contents = {
		{"rssInput.URLLabel", "URL \u3092\u5165\u529b\u307e\u305f\u306f\u8cbc\u308a\u4ed8\u3051 (1 \u884c\u3054\u3068\u306b 1 \u4ef6):"},
		{"rssInput.UsePreviousWebFeeds",    "\u53ef\u80fd\u306a\u5834\u5408\u3001\u4ee5\u524d\u306e Web \u30d5\u30a3\u30fc\u30c9\u3092\u4fdd\u5b58\u304a\u3088\u3073\u518d\u5229\u7528"},
        {"rssInput.limitSize",          "URL \u3054\u3068\u306b\u8aad\u307f\u8fbc\u3080\u6700\u65b0\u30a8\u30f3\u30c8\u30ea\u30fc\u6570:"},
		{"rssInput.Input",              "\u5165\u529b"},
		{"rssInput.HTMLPage",           "HTML \u30da\u30fc\u30b8:"},
		{"rssInput.HTML",               "HTML"},
		{"rssInput.Filter",             "\u30d5\u30a3\u30eb\u30bf\u30fc"},
		{"rssInput.Types",              "\u30bf\u30a4\u30d7"},
		{"rssInput.Annotation",         "\u6ce8\u91c8"},
		{"rssInput.NumberEntriesMessageTitle",  "Web \u30d5\u30a3\u30fc\u30c9"},
		{"rssInput.NumberEntriesMessageBody1",  "\u6700\u65b0\u306e\u30a8\u30f3\u30c8\u30ea\u30fc\u6570\u306b\u95a2\u3059\u308b\u5024\u304c\u4e0d\u6b63\u3067\u3059 "},
		{"rssInput.NumberEntriesMessageBody2",  "\u65e2\u5b9a\u5024\u306b\u30ea\u30bb\u30c3\u30c8 "},
		{"rssInput.Ok",                 "OK"},
		{"rssInput.Cancel",             "\u30ad\u30e3\u30f3\u30bb\u30eb"},
		{"rssInput.Apply",              "\u9069\u7528"},
		{"rssInput.Reset",              "\u30ea\u30bb\u30c3\u30c8"},
		{"rssInput.EntriesAre",         "\u30a8\u30f3\u30c8\u30ea\u30fc:"},
		{"rssInput.RSS",                "RSS"},
		{"rssInput.Label",              "\u30e9\u30d9\u30eb:"},
		{"rssInput.Source",				"\u30bd\u30fc\u30b9"},
		{"rssInput.Preview",            "\u30d7\u30ec\u30d3\u30e5\u30fc"},
		{"rssInput.BeginNewRecord",     "\u975e RSS \u30ec\u30b3\u30fc\u30c9\u306e\u958b\u59cb\u30bf\u30b0:"},
		{"rssInput.UseForAllPages",     "\u3059\u3079\u3066\u306e\u30da\u30fc\u30b8\u306b\u4f7f\u7528"},
		{"rssInput.CopyAll",            "\u3059\u3079\u3066\u30b3\u30d4\u30fc(A)"},
		{"rssInput.CopyAll_TOOLTIP",    "\u3059\u3079\u3066\u306e HTML \u30bf\u30b0\u3092\u30af\u30ea\u30c3\u30d7\u30dc\u30fc\u30c9\u306b\u30b3\u30d4\u30fc"},
		{"rssInput.PasteAll",           "\u3059\u3079\u3066\u8cbc\u308a\u4ed8\u3051"},
		{"rssInput.PasteAll_TOOLTIP",   "\u30af\u30ea\u30c3\u30d7\u30dc\u30fc\u30c9\u306e\u3059\u3079\u3066\u306e HTML \u30bf\u30b0\u3092\u8cbc\u308a\u4ed8\u3051\u307e\u3059"},
		{"rssInput.ClearAll",           "\u3059\u3079\u3066\u6d88\u53bb"},
		{"rssInput.ClearAll_TOOLTIP",   "\u3059\u3079\u3066\u306e HTML \u30bf\u30b0\u304a\u3088\u3073\u30bd\u30fc\u30b9\u30fb\u30c6\u30ad\u30b9\u30c8\u3092\u6d88\u53bb"},
		{"rssInput.Find:",              "\u691c\u7d22:"},
		{"rssInput.Find",               "\u691c\u7d22"},
		{"rssInput.Find_TOOLTIP",       "\u30bd\u30fc\u30b9\u30fb\u30c6\u30ad\u30b9\u30c8\u306e\u6587\u5b57\u5217\u3092\u691c\u7d22"},
		{"rssInput.Update",             "\u66f4\u65b0"},
		{"rssInput.URL:",				"URL:"},
		{"rssInput.SelectAddress",		"<\u30a2\u30c9\u30ec\u30b9\u3092\u9078\u629e>"},
		{"rssInput.Records",			"\u30ec\u30b3\u30fc\u30c9"},
		{"rssInput.CopySelectedText",   "\u9078\u629e\u3057\u305f\u30c6\u30ad\u30b9\u30c8\u3092\u30b3\u30d4\u30fc"},
		{"rssInput.CopySelectedText_TOOLTIP",    "\u9078\u629e\u3057\u305f\u30bd\u30fc\u30b9\u30fb\u30c6\u30ad\u30b9\u30c8\u3092\u30af\u30ea\u30c3\u30d7\u30dc\u30fc\u30c9\u306b\u30b3\u30d4\u30fc"},
        {"rssInput.UnknowHost", "\u672a\u77e5\u306e\u30db\u30b9\u30c8"},
		{"rssInput.TextMiningWorkbench", "\u30c6\u30ad\u30b9\u30c8\u30fb\u30de\u30a4\u30cb\u30f3\u30b0\u30fb\u30ef\u30fc\u30af\u30d9\u30f3\u30c1"},

		//PreviewTableModel.java
		{"previewTableModel.Field",					"\u51fa\u529b\u30d5\u30a3\u30fc\u30eb\u30c9"},
		{"previewTableModel.HTMLTag",				"\u30b3\u30f3\u30c6\u30f3\u30c4\u306e\u958b\u59cb\u30bf\u30b0"},
		{"previewTableModel.Title",					"\u30bf\u30a4\u30c8\u30eb"},
		{"previewTableModel.Short Desc",			"\u77ed\u3044\u8aac\u660e"},
		{"previewTableModel.Description",			"\u8aac\u660e"},
		{"previewTableModel.Author",				"\u4f5c\u6210\u8005"},
		{"previewTableModel.Contributors",			"\u30b3\u30f3\u30c8\u30ea\u30d3\u30e5\u30fc\u30bf\u30fc"},
		{"previewTableModel.Published Date",		"\u516c\u958b\u65e5"},
		{"previewTableModel.Modified Date",			"\u66f4\u65b0\u65e5"},

		//InputPanel.java
		{"inputPanel.TextMiningWorkbench", 			"\u30c6\u30ad\u30b9\u30c8\u30fb\u30de\u30a4\u30cb\u30f3\u30b0\u30fb\u30ef\u30fc\u30af\u30d9\u30f3\u30c1"},
		{"inputPanel.PreviousWebFeeds", 			"\u300c\u53ef\u80fd\u306a\u5834\u5408\u3001\u4ee5\u524d\u306e Web \u30d5\u30a3\u30fc\u30c9\u3092\u4fdd\u5b58\u304a\u3088\u3073\u518d\u5229\u7528\u300d\u3092\u9078\u629e\u3057\u307e\u3057\u305f\u3002\n\u30e9\u30d9\u30eb\u3082\u6307\u5b9a\u3057\u306a\u3044\u3068\u3001\u3053\u306e\u30aa\u30d7\u30b7\u30e7\u30f3\u306f\u9078\u629e\u89e3\u9664\u3055\u308c\u307e\u3059\u3002"},

		// RecordsPanel.java
		{"recordsPanel.ProcessRSSFeed",				"RSS \u30d5\u30a3\u30fc\u30c9\u3092\u51e6\u7406"},
		{"recordsPanel.URLTypes",					"URL \u306e\u30bf\u30a4\u30d7"},
		{"recordsPanel.DeterminingURLTypes", 		"URL \u306e\u30bf\u30a4\u30d7\u3092\u78ba\u8a8d\u3057\u3066\u3044\u307e\u3059\u3002\u304a\u5f85\u3061\u304f\u3060\u3055\u3044"},
		{"recordsPanel.ProcessingRSSFeeds",			"RSS \u30d5\u30a3\u30fc\u30c9\u3092\u51e6\u7406\u3057\u3066\u3044\u307e\u3059\u3002\u304a\u5f85\u3061\u304f\u3060\u3055\u3044"},

        //HTMLPanel.java
		{"htmlPanel.HTML", 						    "\u30b3\u30f3\u30c6\u30f3\u30c4\u30fb\u30d5\u30a3\u30eb\u30bf\u30fc"},
		{"htmlPanel.AlgoOptions", 					"RSS \u30b3\u30f3\u30c6\u30f3\u30c4\u30fb\u30af\u30ea\u30fc\u30ca\u30fc\u30fb\u30aa\u30d7\u30b7\u30e7\u30f3"},
		{"htmlPanel.contentSelMethod", 				"\u30b3\u30f3\u30c6\u30f3\u30c4\u306e\u30d5\u30a3\u30eb\u30bf\u30ea\u30f3\u30b0: "},
		{"htmlPanel.discShortLines", 				"\u77ed\u3044\u884c\u3092\u7834\u68c4"},
		{"htmlPanel.minNumWords", 					"\u6700\u5c0f\u5358\u8a9e\u6570:"},
		{"htmlPanel.discLines", 					"\u77ed\u3044\u5358\u8a9e\u3092\u542b\u3080\u884c\u3092\u7834\u68c4"},
		{"htmlPanel.minAvgWord", 					"\u5358\u8a9e\u306e\u5e73\u5747\u9577\u306e\u6700\u5c0f\u5024:"},
		{"htmlPanel.discLinesSCW", 					"1 \u6587\u5b57\u5358\u8a9e\u304c\u591a\u3044\u884c\u3092\u7834\u68c4"},
		{"htmlPanel.maxSCW",    					"1 \u6587\u5b57\u5358\u8a9e\u306e\u6700\u5927\u6bd4\u7387 (%):"},
		{"htmlPanel.discTags", 						"\u7279\u5b9a\u306e\u30bf\u30b0\u3092\u542b\u3080\u884c\u3092\u7834\u68c4"},
		{"htmlPanel.tags", 							"\u30bf\u30b0:"},
		{"htmlPanel.words", 						"\u30c6\u30ad\u30b9\u30c8:"},
		{"htmlPanel.none",							"\u306a\u3057"},
		{"htmlPanel.rssContentCleaner",				"RSS \u30b3\u30f3\u30c6\u30f3\u30c4\u30fb\u30af\u30ea\u30fc\u30ca\u30fc"},
		{"htmlPanel.discSpecWords", "\u7279\u5b9a\u306e\u30c6\u30ad\u30b9\u30c8\u3092\u542b\u3080\u884c\u3092\u7834\u68c4"}
	};

	/**
	 * Constructor
	 */
	public LabelsBundle_ja () {
		// Same role as in the Italian bundle: getBundle creates the instance by reflection through
		// this public no-argument constructor. Any parent bundle is attached afterwards by
		// getBundle, not here.
		super ();
	}

	/**
	 * @see java.util.ListResourceBundle#getContents()
	 */
	public Object[][] getContents () {
		// The returned pairs reach users as they are. ListResourceBundle copies each {key, value}
		// row into its lookup map on first use, so the key strings must match callers character
		// for character. That includes "rssInput.Find:" with its colon and
		// "previewTableModel.Short Desc" with its space, and "rssInput.Find" is a separate key
		// from "rssInput.Find:". Because keys are compared as exact strings, a key misspelled in
		// this table is simply absent for Japanese users: the lookup falls back to the parent
		// bundle or raises MissingResourceException. A duplicated key keeps the later row, and a
		// null entry makes loading throw NullPointerException. Escapes such as \n inside a value
		// become real line breaks in the returned string.
		return contents;
	}
}

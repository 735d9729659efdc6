/*
 * Declares only string constants and has no methods or state. Every value except TEXT_DISPLAY and
 * ICON_DISPLAY is a key made of IDS_ followed by the constant's own name. The keys come in sets
 * that share a prefix, so code can reach every key for one action through one family of names.
 */
package com.qualara.shared.printing.resources;

import com.qualara.copyright.Copyright;

@Copyright("\r\n\r\nLicensed Materials - Property of Acme Corp.\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
public class PrintingResources
{
  /**
   * These two values are bare words rather than IDS_ keys, so they sit outside the naming pattern
   * used by every other constant here.
   */
  static public final String TEXT_DISPLAY = "text";
  static public final String ICON_DISPLAY = "icon";

  /**
   * Each action has five keys that differ only by suffix: none for the label, then _TIP,
   * _MNEMONIC, _ICON and _BUTTON_DISPLAY. The same set repeats for NEXT, PREVIOUS, ONE_PAGE,
   * TWO_PAGE, PAGE_SETUP and CLOSE, so adding an action means adding all five.
   */
  static public final String PRINT = "IDS_PRINT";
  static public final String PRINT_TIP = "IDS_PRINT_TIP";
  static public final String PRINT_MNEMONIC = "IDS_PRINT_MNEMONIC";
  static public final String PRINT_ICON = "IDS_PRINT_ICON";
  static public final String PRINT_BUTTON_DISPLAY = "IDS_PRINT_BUTTON_DISPLAY";

  static public final String NEXT = "IDS_NEXT";
  static public final String NEXT_TIP = "IDS_NEXT_TIP";
  static public final String NEXT_MNEMONIC = "IDS_NEXT_MNEMONIC";
  static public final String NEXT_ICON = "IDS_NEXT_ICON";
  static public final String NEXT_BUTTON_DISPLAY = "IDS_NEXT_BUTTON_DISPLAY";

  static public final String PREVIOUS = "IDS_PREVIOUS";
  static public final String PREVIOUS_TIP = "IDS_PREVIOUS_TIP";
  static public final String PREVIOUS_MNEMONIC = "IDS_PREVIOUS_MNEMONIC";
  static public final String PREVIOUS_ICON = "IDS_PREVIOUS_ICON";
  static public final String PREVIOUS_BUTTON_DISPLAY = "IDS_PREVIOUS_BUTTON_DISPLAY";
  static public final String ONE_PAGE = "IDS_ONE_PAGE";
  static public final String ONE_PAGE_TIP = "IDS_ONE_PAGE_TIP";
  static public final String ONE_PAGE_MNEMONIC = "IDS_ONE_PAGE_MNEMONIC";
  static public final String ONE_PAGE_ICON = "IDS_ONE_PAGE_ICON";
  static public final String ONE_PAGE_BUTTON_DISPLAY = "IDS_ONE_PAGE_BUTTON_DISPLAY";

  static public final String TWO_PAGE = "IDS_TWO_PAGE";
  static public final String TWO_PAGE_TIP = "IDS_TWO_PAGE_TIP";
  static public final String TWO_PAGE_MNEMONIC = "IDS_TWO_PAGE_MNEMONIC";
  static public final String TWO_PAGE_ICON = "IDS_TWO_PAGE_ICON";
  static public final String TWO_PAGE_BUTTON_DISPLAY = "IDS_TWO_PAGE_BUTTON_DISPLAY";
  static public final String PAGE_SETUP = "IDS_PAGE_SETUP";
  static public final String PAGE_SETUP_TIP = "IDS_PAGE_SETUP_TIP";
  static public final String PAGE_SETUP_MNEMONIC = "IDS_PAGE_SETUP_MNEMONIC";
  static public final String PAGE_SETUP_ICON = "IDS_PAGE_SETUP_ICON";
  static public final String PAGE_SETUP_BUTTON_DISPLAY = "IDS_PAGE_SETUP_BUTTON_DISPLAY";

  static public final String CLOSE = "IDS_CLOSE";
  static public final String CLOSE_TIP = "IDS_CLOSE_TIP";
  static public final String CLOSE_MNEMONIC = "IDS_CLOSE_MNEMONIC";
  static public final String CLOSE_ICON = "IDS_CLOSE_ICON";
  static public final String CLOSE_BUTTON_DISPLAY = "IDS_CLOSE_BUTTON_DISPLAY";
  /**
   * PAGE and OF are separate keys but share the single mnemonic key PAGE_OF_MNEMONIC, unlike the
   * actions above, where each has its own mnemonic.
   */
  static public final String PAGE = "IDS_PAGE";
  static public final String OF = "IDS_OF";
  static public final String PAGE_OF_MNEMONIC = "IDS_PAGE_OF_MNEMONIC";
  /**
   * Zoom has one key per level (10, 25, 50, 100) but a single tip and mnemonic shared by all
   * levels, and it has no icon or button-display key.
   */
  static public final String ZOOM_10 = "IDS_ZOOM_10";
  static public final String ZOOM_25 = "IDS_ZOOM_25";
  static public final String ZOOM_50 = "IDS_ZOOM_50";
  static public final String ZOOM_100 = "IDS_ZOOM_100";
  static public final String ZOOM_TIP = "IDS_ZOOM_TIP";
  static public final String ZOOM_MNEMONIC = "IDS_ZOOM_MNEMONIC";
}

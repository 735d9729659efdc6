/*
 * Japanese versions of the extraction error messages, returned by ResourceBundle.getBundle for a
 * Japanese locale, with the base bundle as parent for any key not listed.
 */
package com.qualara.rosetta.resources.component;

import com.qualara.copyright.Copyright;

import java.util.ListResourceBundle;

@Copyright
(
   "\r\n" +
   "\r\n" +
   "Licensed Materials - Property of Example Vendor\r\n" +
   "\r\n" +
   "Example Vendor Products: Text Analytics\r\n" +
   "\r\n" +
   "(C) Copyright Example Vendor 2003, 2011\r\n" +
   "\r\n" +
   "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
   "Schedule Contract with Example Vendor.\r\n" +
   "\r\n"
)

public class ExtractionBundle_ja extends ListResourceBundle
{

/*----- ListResourceBundle Members -----*/

   public Object[][] getContents()
   {
      return contents;
   } //getContents()

   // Word order differs from English, so each pattern sets its own placeholder position.
   // Formatting CannotFindFolder with "data" puts the folder name before the verb: "フォルダー data
   // が見つかりません".
   static final Object[][] contents =
   {
      {"CannotFindFolder",          "フォルダー {0} が見つかりません"},
      {"InternalExtractionError",   "用語抽出中の内部エラー"},
      {"ErrorReadingFolder",        "フォルダー {0} の読み取りエラー"},
      {"ErrorWritingFolder",        "フォルダー {0} への書き込みエラー"},
      {"InternalExtractionErrorCode", "用語抽出中の内部エラー。エラー・コード: {0}"},
   };

} //class ExtractionBundle_ja

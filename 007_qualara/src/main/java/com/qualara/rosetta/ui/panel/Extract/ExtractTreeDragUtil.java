/*
 * Declares an empty class with no fields or methods.
 */
package com.qualara.rosetta.ui.panel.Extract;

public class ExtractTreeDragUtil {
}

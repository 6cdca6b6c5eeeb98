/*
 * Reads a text field's current contents trimmed, and checks whether only whitespace was typed.
 */
package com.renretix.utils;

import android.widget.TextView;

/**
 * Reading the text the user typed into a field.
 */
public class ViewUtils {

	/**
	 * The field's text without surrounding blanks.
	 */
	public static String getText(TextView field) {
		return field.getText().toString().trim();
	}

	/**
	 * True when the field holds nothing but blanks.
	 */
	public static boolean isEmpty(TextView field) {
		// A field holding "  " counts as empty, since trimming leaves nothing.
		return getText(field).length() == 0;
	}
}

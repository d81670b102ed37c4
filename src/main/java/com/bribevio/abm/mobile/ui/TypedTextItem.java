/*
 * Holds a single text value and reports a fixed kind of 2 to ItemKind callers.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.ui.items.ItemKind;

public class TypedTextItem implements ItemKind {

	private String text;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	@Override
	public int getKind() {
		return 2;
	}

}

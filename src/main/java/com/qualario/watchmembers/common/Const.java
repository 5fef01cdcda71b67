/*
 * Shared constants: four mode codes numbered 0 to 3, and key strings for card data, a card id and
 * a request code.
 */
package com.qualario.watchmembers.common;

public class Const {
	public static final int MODE_NEW = 0;
	public static final int MODE_VIEW = 1;
	public static final int MODE_EDIT = 2;
	public static final int MODE_DELETE = 3;

	public static final String KEY_CARD_DATA = "key_card_data";
	public static final String KEY_CARD_ID = "key_card_id";
	public static final String REQ_CODE = "reqCode";
}

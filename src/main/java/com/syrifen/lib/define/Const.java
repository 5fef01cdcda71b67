/*
 * Shared constants: a -1 marker for undefined values and dot-prefixed JSON, JPEG, PNG and XML
 * extensions.
 */
package com.syrifen.lib.define;

public class Const {

	public static final int UNDEFINED = -1;
	
	public static final String FILE_FORMAT_JSON = ".json";
	public static final String FILE_FORMAT_JPEG = ".jpg";
	public static final String FILE_FORMAT_PNG = ".png";
	public static final String FILE_FORMAT_XML = ".xml";
}

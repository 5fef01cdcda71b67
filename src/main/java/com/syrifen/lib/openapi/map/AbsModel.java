/*
 * Shared Gson converter: fromJson parses text into the given class and logs the object
 * re-serialized, pretty printed with nulls kept.
 */
package com.syrifen.lib.openapi.map;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syrifen.lib.util.LogLib;

public class AbsModel {

	private static final Gson GSON = new GsonBuilder().serializeNulls().setPrettyPrinting().create();
	
	public static final Object fromJson(String json, Class<?> cls) {
		
		Object obj = GSON.fromJson(json, cls);
		LogLib.d("AbsModel", "fromJson >>> result : " + GSON.toJson(obj));
		
		return obj;
	}

}

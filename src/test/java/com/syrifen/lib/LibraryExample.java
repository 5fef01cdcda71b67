/*
 * Prints the results of four library helper calls under Robolectric for reading; nothing is
 * asserted.
 */
package com.syrifen.lib;

import android.app.Application;

import com.syrifen.lib.util.DateLib;
import com.syrifen.lib.util.LinkLib;
import com.syrifen.lib.util.LogLib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A few calls of the library's helpers: mvn test -Dtest=LibraryExample */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {

	@Test
	public void printHelpers() {
		Application app = RuntimeEnvironment.getApplication();
		// 90061500 ms is 86400000 + 3600000 + 60000 + 1500, which is one day, one hour, one minute
		// and 1.5 seconds.
		System.out.println("DateLib.getDurationBreakdown(90061500) = " + DateLib.getDurationBreakdown(90061500L));
		// new char[2500] is 2500 NUL characters; only the number of pieces is printed.
		System.out.println("LogLib.splitString(2500 chars) = " + LogLib.splitString(new String(new char[2500])).size() + " pieces");
		System.out.println("LinkLib.linkSearchFromAppWithPublisher(\"Maker\") = "
				+ LinkLib.linkSearchFromAppWithPublisher(app, "Maker").getDataString());
		System.out.println("LinkLib.linkDetailsFromWeb(\"com.example.app\") = "
				+ LinkLib.linkDetailsFromWeb(app, "com.example.app").getDataString());
	}
}

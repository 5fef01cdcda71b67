/*
 * Stores one bookmarked card in the app's database, starts the main activity under Robolectric and
 * prints what it shows. The output is the activity title, the options menu item titles and one
 * line per list row. Each row gives its title text, whether the barcode image view holds a
 * drawable, its content text and the state of its bookmark toggle.
 */
package com.qualario.watchmembers;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.qualario.watchmembers.data.Card;
import com.qualario.watchmembers.db.DBCardHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

/** Starts the phone app and prints its screen: mvn test -Dtest=PhoneAppExample */
@RunWith(RobolectricTestRunner.class)
public class PhoneAppExample {

	@Test
	public void printMainScreen() {
		Card card = new Card();
		card.setTitle("Library");
		card.setFormat("CODE_128");
		card.setContent("0123456789");
		card.setColor(0xFF3498DB);
		card.setBookmark(1);
		// The card is written before setupActivity, so it is already in the database when the
		// activity starts.
		new DBCardHelper(RuntimeEnvironment.getApplication()).addCard(card);

		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		RoboMenu menu = new RoboMenu(main);
		// The RoboMenu is new and not attached to the activity, so onCreateOptionsMenu is called
		// directly to fill it.
		main.onCreateOptionsMenu(menu);
		System.out.print("== " + main.getTitle() + " == menu:");
		for (int i = 0; i < menu.size(); i++) {
			System.out.print(" [" + menu.getItem(i).getTitle() + "]");
		}
		System.out.println();
		ListView list = (ListView) main.findViewById(R.id.liveView);
		for (int i = 0; i < list.getCount(); i++) {
			// A null convertView makes the adapter build a fresh row for each position, without
			// the list laying the rows out.
			View row = list.getAdapter().getView(i, null, list);
			System.out.println("card " + i + ": " + ((TextView) row.findViewById(R.id.titleTxt)).getText()
					+ " | barcode " + (((android.widget.ImageView) row.findViewById(R.id.barcodeImg)).getDrawable() != null ? "drawn" : "missing")
					+ " | " + ((TextView) row.findViewById(R.id.contentTxt)).getText()
					+ " | bookmark " + (((ToggleButton) row.findViewById(R.id.bookmarkBtn)).isChecked() ? "on" : "off"));
		}
	}
}

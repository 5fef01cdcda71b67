/*
 * Plays a scripted host session against the watch extension and prints every reply it broadcasts,
 * so the protocol can be read step by step. Two cards are stored first. The WatchHost then
 * registers as a 220 x 176 screen with control API 2, starts and resumes the control, asks for
 * gallery item 0, swipes up, presses the options key, picks a menu item and presses back. Each
 * step call first prints the replies gathered since the previous call and then announces the next
 * action, so replies appear under the action that caused them.
 */
package com.qualario.watchmembers.watch;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.qualario.watchmembers.R;
import com.qualario.watchmembers.data.Card;
import com.qualario.watchmembers.db.DBCardHelper;
import com.sonyericsson.extras.liveware.aef.control.Control;
import com.sonyericsson.extras.liveware.extension.util.ExtensionService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Plays the watch host and prints what the extension sends back: mvn test -Dtest=WatchExample */
@RunWith(RobolectricTestRunner.class)
public class WatchExample {

	/**
	 * WatchHost keeps only broadcasts whose package equals this name, so only replies addressed to
	 * the host are printed.
	 */
	private final WatchHost host = new WatchHost("com.example.watchhost");

	@Test
	public void playHost() {
		saveCard("Gym", "CODE_128", "12345678", 0);
		saveCard("Library", "QR_CODE", "LIB-0042", 1);

		step("registration request (220 x 176, control API 2)");
		host.register(220, 176, 2);
		step("start + resume");
		host.send(Control.Intents.CONTROL_START_INTENT);
		host.send(Control.Intents.CONTROL_RESUME_INTENT);
		step("host asks for gallery item 0");
		host.send(Control.Intents.CONTROL_LIST_REQUEST_ITEM_INTENT,
				Control.Intents.EXTRA_LAYOUT_REFERENCE, R.id.sw_2_home_gallery, Control.Intents.EXTRA_LIST_ITEM_POSITION, 0);
		step("swipe up (to the list)");
		host.send(Control.Intents.CONTROL_SWIPE_EVENT_INTENT,
				Control.Intents.EXTRA_SWIPE_DIRECTION, Control.Intents.SWIPE_DIRECTION_UP);
		step("options key");
		host.send(Control.Intents.CONTROL_KEY_EVENT_INTENT, Control.Intents.EXTRA_KEY_ACTION, 1, Control.Intents.EXTRA_KEY_CODE, 8);
		step("menu: favourites");
		host.send(Control.Intents.CONTROL_MENU_ITEM_SELECTED, Control.Intents.EXTRA_MENU_ITEM_ID, 4);
		step("back key");
		host.send(Control.Intents.CONTROL_KEY_EVENT_INTENT, Control.Intents.EXTRA_KEY_ACTION, 1, Control.Intents.EXTRA_KEY_CODE, 7);
		// The empty label prints the replies to the back key without announcing another step.
		step("");
	}

	private void step(String next) {
		for (Intent reply : host.replies()) {
			// replaceAll keeps only the text after the last dot, so an action such as
			// a.b.SOME_NAME prints as SOME_NAME.
			System.out.println("  <- " + reply.getAction().replaceAll(".*\\.", "") + " " + describe(reply.getExtras()));
		}
		if (!next.isEmpty()) {
			System.out.println("-> " + next);
		}
	}

	private static String describe(Bundle extras) {
		StringBuilder out = new StringBuilder();
		for (String key : extras.keySet()) {
			// This package extra is skipped so that each line shows only the payload.
			if (key.equals(Control.Intents.EXTRA_AEA_PACKAGE_NAME)) {
				continue;
			}
			Object value = extras.get(key);
			// Byte arrays are reduced to their length, because the raw bytes would not be
			// readable.
			if (value instanceof byte[]) {
				value = ((byte[]) value).length + " PNG bytes";
			} else if (value instanceof Parcelable[]) {
				StringBuilder items = new StringBuilder("[");
				for (Parcelable item : (Parcelable[]) value) {
					// Each array element is cast to Bundle and described recursively, so layout
					// data prints as nested {key=value} groups; an element that is not a Bundle
					// throws ClassCastException.
					items.append("{").append(describe((Bundle) item)).append("}");
				}
				value = items.append("]");
			} else if (key.equals(ExtensionService.EXTRA_CONFIGURATION)) {
				// The extension key is replaced by a fixed placeholder, so the printed
				// configuration does not vary with the stored key.
				value = value.toString().replaceAll("extension_key=[^ ]+", "extension_key=<uuid>");
			}
			out.append(key).append('=').append(value).append(' ');
		}
		return out.toString().trim();
	}

	private static void saveCard(String title, String format, String content, int bookmark) {
		Card card = new Card();
		card.setTitle(title);
		card.setFormat(format);
		card.setContent(content);
		card.setColor(0xFF16A085);
		card.setBookmark(bookmark);
		// Each call opens a new DBCardHelper on the Robolectric application and adds the card
		// there.
		new DBCardHelper(RuntimeEnvironment.getApplication()).addCard(card);
	}
}

/*
 * Checks the watch extension end to end through WatchHost: the registration answer, the stored
 * extension key, the gallery and list scenes, swipes, list clicks, the options menu and its
 * favourites filter, pause and resume, the back key and hosts that are refused. The helpers wrap
 * the host. startHome registers, starts and resumes; menu and requestItem send one intent each.
 * Every helper reads replies(), which returns only what arrived since the previous read, so each
 * assertion sees the effect of the last step alone. reply picks the last reply with a given
 * action, and scene reduces the layout, list count and list move replies to {scene, count,
 * position}.
 */
package com.qualario.watchmembers.watch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.qualario.watchmembers.R;
import com.qualario.watchmembers.data.Card;
import com.qualario.watchmembers.db.DBCardHelper;
import com.sonyericsson.extras.liveware.aef.control.Control;
import com.sonyericsson.extras.liveware.extension.util.ExtensionService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WatchExtensionTest {

	/**
	 * These scene codes belong to this test alone; scene() maps the layout it receives onto them.
	 */
	private static final int GALLERY = 1;
	private static final int LIST = 2;
	/**
	 * This is the key code for the options key; backKeyAsksHostToStop sends 7 for back.
	 */
	private static final int OPTIONS_KEY = 8;
	/**
	 * These menu item ids are the ones the extension sends. In the gallery without a filter, the
	 * menu holds 1 and 4. In the list with favourites on, it holds 2 and 3, and choosing 3 brings
	 * back every card.
	 */
	private static final int MENU_LIST = 1;
	private static final int MENU_GALLERY = 2;
	private static final int MENU_FAVOURITES = 4;

	/**
	 * Each test gets a fresh WatchHost. It builds its service on the first intent that the
	 * receiver forwards.
	 */
	private final WatchHost host = new WatchHost("com.example.watchhost");

	private static void saveCard(String title, String content, int color, int bookmark) {
		Card card = new Card();
		card.setTitle(title);
		card.setFormat("CODE_128");
		card.setContent(content);
		card.setColor(color);
		card.setBookmark(bookmark);
		new DBCardHelper(RuntimeEnvironment.getApplication()).addCard(card);
	}

	/**
	 * Every reply is scanned and the last match is kept, so the newest one wins when an action was
	 * sent more than once; null means there was no match.
	 */
	private static Intent reply(List<Intent> replies, String action) {
		Intent found = null;
		for (Intent intent : replies) {
			if (action.equals(intent.getAction())) {
				found = intent;
			}
		}
		return found;
	}

	private static int extra(List<Intent> replies, String action, String key) {
		// -100 is returned when the extra is absent. A missing reply throws NullPointerException
		// here instead.
		return reply(replies, action).getIntExtra(key, -100);
	}

	/**
	 * Sends registration for 220 x 176 with control API 2, then start, then resume. The returned
	 * list holds the replies to all three, including the registration response.
	 */
	private List<Intent> startHome() {
		host.register(220, 176, 2);
		host.send(Control.Intents.CONTROL_START_INTENT);
		host.send(Control.Intents.CONTROL_RESUME_INTENT);
		return host.replies();
	}

	private List<Intent> menu(int item) {
		host.send(Control.Intents.CONTROL_MENU_ITEM_SELECTED, Control.Intents.EXTRA_MENU_ITEM_ID, item);
		return host.replies();
	}

	/**
	 * Returns the layout data bundles of the last list item reply. It returns null when the
	 * request drew no list item reply, as happens for the other scene's list.
	 */
	private List<Bundle> requestItem(int layoutReference, int position) {
		host.send(Control.Intents.CONTROL_LIST_REQUEST_ITEM_INTENT, Control.Intents.EXTRA_LAYOUT_REFERENCE, layoutReference,
				Control.Intents.EXTRA_LIST_ITEM_POSITION, position);
		Intent item = reply(host.replies(), Control.Intents.CONTROL_LIST_ITEM_INTENT);
		if (item == null) {
			return null;
		}
		List<Bundle> data = new ArrayList<Bundle>();
		for (Parcelable bundle : item.getParcelableArrayExtra(Control.Intents.EXTRA_LAYOUT_DATA)) {
			data.add((Bundle) bundle);
		}
		return data;
	}

	/** Which scene the last layout sent shows, with the list count and position sent for it. */
	private static int[] scene(List<Intent> replies) {
		int layout = extra(replies, Control.Intents.CONTROL_PROCESS_LAYOUT_INTENT, Control.Intents.EXTRA_DATA_XML_LAYOUT);
		// The expected list id follows from the layout. The gallery layout expects the gallery
		// list and any other layout expects the home list; the list count reply must reference
		// that id.
		int listId = layout == R.layout.sw_2_layout_home_gallery ? R.id.sw_2_home_gallery : R.id.sw_2_home_list;
		assertEquals(listId, extra(replies, Control.Intents.CONTROL_LIST_COUNT_INTENT, Control.Intents.EXTRA_LAYOUT_REFERENCE));
		// For example, the gallery layout with two cards and a move to position 0 gives {1, 2, 0}.
		// A missing list move reply throws NullPointerException.
		return new int[] { layout == R.layout.sw_2_layout_home_gallery ? GALLERY : LIST,
				extra(replies, Control.Intents.CONTROL_LIST_COUNT_INTENT, Control.Intents.EXTRA_LIST_COUNT),
				extra(replies, Control.Intents.CONTROL_LIST_MOVE_INTENT, Control.Intents.EXTRA_LIST_ITEM_POSITION) };
	}

	private static String message(List<Intent> replies) {
		Intent text = reply(replies, Control.Intents.CONTROL_SEND_TEXT_INTENT);
		// The message is read from the text reply aimed at the progress message view; an empty
		// string means nothing is shown.
		assertEquals(R.id.lib_sw_2_progress_message, text.getIntExtra(Control.Intents.EXTRA_LAYOUT_REFERENCE, 0));
		return text.getStringExtra(Control.Intents.EXTRA_TEXT);
	}

	@Test
	public void registrationAnswersConfigurationApisAndDisplayCheck() {
		host.register(220, 176, 2);
		Intent response = reply(host.replies(), ExtensionService.REGISTER_RESPONSE);

		ContentValues config = response.getParcelableExtra(ExtensionService.EXTRA_CONFIGURATION);
		assertEquals("Watch Members", config.getAsString("name"));
		assertEquals("Membership cards on your watch", config.getAsString("configurationText"));
		assertEquals("com.qualario.watchmembers.MainActivity", config.getAsString("configurationActivity"));
		// The icon is expected as an android.resource URI made of the package name and the numeric
		// drawable id.
		assertEquals("android.resource://com.qualario.watchmembers/" + R.drawable.w_icon_extension,
				config.getAsString("extensionIconUri"));
		assertEquals(2, response.getIntExtra(ExtensionService.EXTRA_CONTROL_API_VERSION, -1));
		// Sensor API 0 together with control API 2 is expected in the response.
		assertEquals(0, response.getIntExtra(ExtensionService.EXTRA_SENSOR_API_VERSION, -1));
		assertTrue(response.getBooleanExtra(ExtensionService.EXTRA_INTERCEPTS_BACK, false));
		assertTrue(response.getBooleanExtra(ExtensionService.EXTRA_DISPLAY_SUPPORTED, false));

		RegistrationInformationExtends info = new RegistrationInformationExtends(RuntimeEnvironment.getApplication());
		// A swapped size, a height one pixel taller and a 128 x 128 screen are each rejected.
		assertFalse(info.isDisplaySizeSupported(176, 220));
		assertFalse(info.isDisplaySizeSupported(220, 177));
		assertFalse(info.isDisplaySizeSupported(128, 128));
	}

	@Test
	public void extensionKeyIsKeptAcrossRestarts() {
		host.register(220, 176, 2);
		String key = ((ContentValues) reply(host.replies(), ExtensionService.REGISTER_RESPONSE)
				.getParcelableExtra(ExtensionService.EXTRA_CONFIGURATION)).getAsString("extension_key");
		// 36 characters is the length of a UUID in its standard hyphenated text form.
		assertEquals(36, key.length());

		// The second host builds a new service instance, so an equal key shows that the key
		// outlives the first service object.
		WatchHost restarted = new WatchHost("com.example.watchhost");
		restarted.register(220, 176, 2);
		ContentValues again = reply(restarted.replies(), ExtensionService.REGISTER_RESPONSE)
				.getParcelableExtra(ExtensionService.EXTRA_CONFIGURATION);
		assertEquals(key, again.getAsString("extension_key"));
	}

	@Test
	public void homeShowsGalleryOfCardsWithTitleColourBarcodeAndGroupedNumber() {
		saveCard("Gym", "1234567890", 0xFF16A085, 0);
		saveCard("Pool", "55", -1, 0);
		List<Intent> replies = startHome();

		// Two cards in the gallery at position 0 and an empty progress message are expected.
		assertArrayEquals(new int[] { GALLERY, 2, 0 }, scene(replies));
		assertEquals("", message(replies));
		List<Bundle> item = requestItem(R.id.sw_2_home_gallery, 0);
		// A gallery item holds four bundles in order: the colour image, the title text, the
		// barcode image and the content text.
		assertEquals(R.id.sw_2_view_gallery_item_color, item.get(0).getInt(Control.Intents.EXTRA_LAYOUT_REFERENCE));
		assertNotNull(item.get(0).getByteArray("data"));
		assertEquals("Gym", item.get(1).getString(Control.Intents.EXTRA_TEXT));
		assertEquals(R.id.sw_2_view_gallery_item_barcode, item.get(2).getInt(Control.Intents.EXTRA_LAYOUT_REFERENCE));
		assertTrue(item.get(2).getByteArray("data").length > 100);
		// The content 1234567890 is cut into groups of four from the left, giving 1234 5678 90.
		assertEquals("1234 5678 90", item.get(3).getString(Control.Intents.EXTRA_TEXT));
		assertEquals("Pool", requestItem(R.id.sw_2_home_gallery, 1).get(1).getString(Control.Intents.EXTRA_TEXT));
		// a request aimed at the other scene's list is not answered
		assertNull(requestItem(R.id.sw_2_home_list, 0));
	}

	@Test
	public void swipesSwitchScenesAndListTapOpensGalleryAtThatCard() {
		saveCard("Gym", "1234", 0xFF16A085, 0);
		saveCard("Pool", "55", 0xFF3498DB, 0);
		startHome();

		// A left swipe in the gallery draws no reply at all.
		host.send(Control.Intents.CONTROL_SWIPE_EVENT_INTENT, Control.Intents.EXTRA_SWIPE_DIRECTION, Control.Intents.SWIPE_DIRECTION_LEFT);
		assertTrue(host.replies().isEmpty());
		// A down swipe switches to the list scene.
		host.send(Control.Intents.CONTROL_SWIPE_EVENT_INTENT, Control.Intents.EXTRA_SWIPE_DIRECTION, Control.Intents.SWIPE_DIRECTION_DOWN);
		assertEquals(LIST, scene(host.replies())[0]);
		List<Bundle> row = requestItem(R.id.sw_2_home_list, 1);
		// A list row holds three bundles: index 1 is the title and index 2 is the content.
		assertEquals(3, row.size());
		assertEquals("Pool", row.get(1).getString(Control.Intents.EXTRA_TEXT));
		assertEquals("55", row.get(2).getString(Control.Intents.EXTRA_TEXT));

		// A short click on list position 1 opens the gallery at that card, which gives {GALLERY,
		// 2, 1}.
		host.send(Control.Intents.CONTROL_LIST_ITEM_CLICK_INTENT, Control.Intents.EXTRA_LIST_ITEM_POSITION, 1,
				Control.Intents.EXTRA_CLICK_TYPE, Control.Intents.CLICK_TYPE_SHORT);
		assertArrayEquals(new int[] { GALLERY, 2, 1 }, scene(host.replies()));
		// The up swipe switches to the list again and the right swipe returns to the gallery.
		// Because reply keeps the last layout, the check sees the gallery.
		host.send(Control.Intents.CONTROL_SWIPE_EVENT_INTENT, Control.Intents.EXTRA_SWIPE_DIRECTION, Control.Intents.SWIPE_DIRECTION_UP);
		host.send(Control.Intents.CONTROL_SWIPE_EVENT_INTENT, Control.Intents.EXTRA_SWIPE_DIRECTION, Control.Intents.SWIPE_DIRECTION_RIGHT);
		assertEquals(GALLERY, scene(host.replies())[0]);
	}

	@Test
	public void optionsMenuSwapsSceneAndFilterAndFavouritesShowBookmarksOnly() {
		saveCard("Gym", "1234", 0xFF16A085, 0);
		saveCard("Pool", "55", 0xFF3498DB, 1);
		startHome();

		// Key action 1 with the options code makes the extension send its menu; the item order is
		// checked below.
		host.send(Control.Intents.CONTROL_KEY_EVENT_INTENT, Control.Intents.EXTRA_KEY_ACTION, 1, Control.Intents.EXTRA_KEY_CODE, OPTIONS_KEY);
		Parcelable[] items = reply(host.replies(), Control.Intents.CONTROL_MENU_SHOW).getParcelableArrayExtra(Control.Intents.EXTRA_MENU_ITEMS);
		assertEquals(MENU_LIST, ((Bundle) items[0]).getInt(Control.Intents.EXTRA_MENU_ITEM_ID));
		assertEquals(MENU_FAVOURITES, ((Bundle) items[1]).getInt(Control.Intents.EXTRA_MENU_ITEM_ID));

		// Favourites keeps only the bookmarked card Pool, so the count is 1 at position 0.
		assertArrayEquals(new int[] { GALLERY, 1, 0 }, scene(menu(MENU_FAVOURITES)));
		assertEquals("Pool", requestItem(R.id.sw_2_home_gallery, 0).get(1).getString(Control.Intents.EXTRA_TEXT));
		assertEquals(LIST, scene(menu(MENU_LIST))[0]);

		host.send(Control.Intents.CONTROL_KEY_EVENT_INTENT, Control.Intents.EXTRA_KEY_ACTION, 1, Control.Intents.EXTRA_KEY_CODE, OPTIONS_KEY);
		items = reply(host.replies(), Control.Intents.CONTROL_MENU_SHOW).getParcelableArrayExtra(Control.Intents.EXTRA_MENU_ITEMS);
		assertEquals(MENU_GALLERY, ((Bundle) items[0]).getInt(Control.Intents.EXTRA_MENU_ITEM_ID));
		// While the filter is on, the second item is 3. Choosing it shows both cards in the list
		// at position 0.
		assertEquals(3, ((Bundle) items[1]).getInt(Control.Intents.EXTRA_MENU_ITEM_ID));
		assertArrayEquals(new int[] { LIST, 2, 0 }, scene(menu(3)));
	}

	@Test
	public void emptyMessageWhenNoCardsOrNoBookmarks() {
		saveCard("Gym", "1234", 0xFF16A085, 0);
		startHome();
		List<Intent> replies = menu(MENU_FAVOURITES);
		// With no bookmarked card the count is 0 and the progress message reads "No cards";
		// choosing 3 then clears the message to "".
		assertEquals(0, scene(replies)[1]);
		assertEquals("No cards", message(replies));
		assertEquals("", message(menu(3)));
	}

	@Test
	public void positionSceneAndFilterAreKeptAcrossPauseAndResume() {
		saveCard("Gym", "1234", 0xFF16A085, 1);
		saveCard("Pool", "55", 0xFF3498DB, 1);
		saveCard("Shop", "66", 0xFF3498DB, 0);
		startHome();
		menu(MENU_FAVOURITES);
		menu(MENU_LIST);
		// Position 1 is selected among the two bookmarked cards. The Shop card has no bookmark, so
		// a count of 2 after resume shows that the filter survived along with the scene and the
		// position.
		host.send(Control.Intents.CONTROL_LIST_ITEM_SELECTED_INTENT, Control.Intents.EXTRA_LIST_ITEM_POSITION, 1);

		host.send(Control.Intents.CONTROL_PAUSE_INTENT);
		host.send(Control.Intents.CONTROL_RESUME_INTENT);
		assertArrayEquals(new int[] { LIST, 2, 1 }, scene(host.replies()));
	}

	@Test
	public void backKeyAsksHostToStop() {
		startHome();
		// Key code 7 with action 1 is the back key. Registration reported that back is
		// intercepted, and the extension answers by sending a stop request.
		host.send(Control.Intents.CONTROL_KEY_EVENT_INTENT, Control.Intents.EXTRA_KEY_ACTION, 1, Control.Intents.EXTRA_KEY_CODE, 7);
		assertNotNull(reply(host.replies(), Control.Intents.CONTROL_STOP_REQUEST_INTENT));
	}

	@Test
	public void hostWithoutSmartWatch2ScreenOrApiGetsNoControl() {
		// A 128 x 128 registration gets display-supported false. Handling the start intent then
		// throws IllegalArgumentException, which leaves send uncaught.
		host.register(128, 128, 2);
		assertFalse(reply(host.replies(), ExtensionService.REGISTER_RESPONSE).getBooleanExtra(ExtensionService.EXTRA_DISPLAY_SUPPORTED, true));
		try {
			host.send(Control.Intents.CONTROL_START_INTENT);
			fail("a control was created");
		} catch (IllegalArgumentException expected) {
		}
		// With the right size but control API 1, createControlExtension itself throws
		// IllegalArgumentException.
		host.register(220, 176, 1);
		try {
			host.service().createControlExtension("com.example.watchhost");
			fail("a control was created");
		} catch (IllegalArgumentException expected) {
		}
	}
}

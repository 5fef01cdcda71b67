/*
 * Tests ControlSW2 and ControlManagerSW2 without a watch. sent() reads the broadcasts from the
 * Robolectric application and returns only those since its previous call, and idle advances the
 * main looper clock so that delayed posts run. The tests cover dialog clicks, the toast image and
 * its timeout, the progress message, the options and back key overrides, an image toggle, the list
 * count refresh flag, a screen blink, and the switch from one control to the next.
 */
package com.syrifen.lib.extension.smartwatch.sony.control;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.Gravity;

import com.sonyericsson.extras.liveware.aef.control.Control;
import com.sonyericsson.extras.liveware.extension.util.ExtensionUtils;
import com.sonyericsson.extras.liveware.extension.util.control.ControlObjectClickEvent;
import com.syrifen.lib.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class ControlSW2Test {

	private static final String HOST = "com.example.watchhost";

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The manager and the control share the app and the host; the control gets the intent field,
	 * so the override flags can be read from it.
	 */
	private final ControlManagerSW2 manager = new ControlManagerSW2(app, HOST);
	private final Intent intent = new Intent();
	private final ControlSW2 control = new ControlSW2(app, HOST, manager, intent);
	private final List<String> calls = new ArrayList<String>();
	/**
	 * Counts the broadcasts already returned by sent().
	 */
	private int read;

	private List<Intent> sent() {
		List<Intent> all = shadowOf(app).getBroadcastIntents();
		// The sublist is copied because subList is only a view of the shadow's list.
		List<Intent> sent = new ArrayList<Intent>(all.subList(read, all.size()));
		read = all.size();
		return sent;
	}

	private static void idle(long millis) {
		// idleFor moves the main looper clock forward and runs the tasks that fall due within that
		// time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private String uri(int resourceId) {
		return ExtensionUtils.getUriString(app, resourceId);
	}

	@Test
	public void dialogButtonsAnswerThroughObjectClicks() {
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				calls.add("button " + which);
			}
		};
		control.showDialog("Delete?", listener);
		Intent layout = sent().get(0);
		assertEquals(R.layout.lib_sw_2_layer_dialog, layout.getIntExtra(Control.Intents.EXTRA_DATA_XML_LAYOUT, 0));
		android.os.Bundle message = (android.os.Bundle) layout.getParcelableArrayExtra(Control.Intents.EXTRA_LAYOUT_DATA)[0];
		assertEquals(R.id.lib_sw_2_dialog_message, message.getInt(Control.Intents.EXTRA_LAYOUT_REFERENCE));
		assertEquals("Delete?", message.getString(Control.Intents.EXTRA_TEXT));

		// A long click on the positive button and a short click on the message reach no listener;
		// only short clicks on a dialog button do.
		control.onObjectClick(new ControlObjectClickEvent(Control.Intents.CLICK_TYPE_LONG, R.id.lib_sw_2_dialog_positive));
		control.onObjectClick(new ControlObjectClickEvent(Control.Intents.CLICK_TYPE_SHORT, R.id.lib_sw_2_dialog_message));
		assertTrue(calls.isEmpty());
		control.onObjectClick(new ControlObjectClickEvent(Control.Intents.CLICK_TYPE_SHORT, R.id.lib_sw_2_dialog_positive));
		// the dialog is gone, so a second click reaches nothing
		control.onObjectClick(new ControlObjectClickEvent(Control.Intents.CLICK_TYPE_SHORT, R.id.lib_sw_2_dialog_negative));
		// a later dialog is answered through its own listener
		control.showDialog("Again?", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				calls.add("again " + which);
			}
		});
		control.onObjectClick(new ControlObjectClickEvent(Control.Intents.CLICK_TYPE_SHORT, R.id.lib_sw_2_dialog_negative));
		// The first dialog reports BUTTON_POSITIVE. The second reports BUTTON_NEGATIVE through its
		// own listener.
		assertEquals("[button " + DialogInterface.BUTTON_POSITIVE + ", again " + DialogInterface.BUTTON_NEGATIVE + "]",
				calls.toString());
	}

	/** The box {left, top, right, bottom} of the painted pixels in the toast image that was sent. */
	private int[] toastBox() {
		Intent shown = sent().get(0);
		assertEquals(R.id.lib_sw_2_toast, shown.getIntExtra(Control.Intents.EXTRA_LAYOUT_REFERENCE, 0));
		byte[] png = shown.getByteArrayExtra(Control.Intents.EXTRA_DATA);
		Bitmap image = BitmapFactory.decodeByteArray(png, 0, png.length);
		assertEquals(220, image.getWidth());
		assertEquals(176, image.getHeight());
		// The box starts inverted, with left at the width, top at the height and right and bottom
		// at -1, so the first painted pixel sets all four; an image with no painted pixel returns
		// it unchanged.
		int[] box = { image.getWidth(), image.getHeight(), -1, -1 };
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				// Any pixel with nonzero alpha counts as painted.
				if (Color.alpha(image.getPixel(x, y)) != 0) {
					box = new int[] { Math.min(box[0], x), Math.min(box[1], y), Math.max(box[2], x), Math.max(box[3], y) };
				}
			}
		}
		return box;
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void toastIsDrawnIntoBitmapAndHiddenAfterItsTime() {
		control.showToast("Saved", ControlSW2.LENGTH_LONG);
		int[] bottom = toastBox();
		// The default placement puts the bottom edge on row 175, the last row, with the top below
		// the middle row 88. The toast is centred, so left plus right is within 1 of 219; for
		// example, left 60 and right 159.
		assertEquals(175, bottom[3]);
		assertTrue(bottom[1] > 88 && Math.abs(bottom[0] + bottom[2] - 219) <= 1);
		control.showToast("Saved", ControlSW2.LENGTH_LONG, Gravity.TOP);
		int[] top = toastBox();
		// Gravity.TOP puts the toast's top edge on row 0.
		assertEquals(0, top[1]);
		assertTrue(top[3] < 88 && Math.abs(top[0] + top[2] - 219) <= 1);

		// Just before LENGTH_LONG runs out nothing has been hidden yet.
		idle(ControlSW2.LENGTH_LONG - 100);
		assertTrue(sent().isEmpty());
		// a new toast restarts the time
		control.showToast("Again");
		sent();
		// The total time idled is LENGTH_LONG + LENGTH_SHORT, past both deadlines. A single hide
		// intent therefore shows that the new toast replaced the old timer rather than adding a
		// second one.
		idle(ControlSW2.LENGTH_SHORT - 100);
		assertTrue(sent().isEmpty());
		idle(200);
		List<Intent> hidden = sent();
		assertEquals(1, hidden.size());
		assertEquals(uri(R.drawable.lib_sw_transparent), hidden.get(0).getStringExtra(Control.Intents.EXTRA_DATA_URI));
	}

	@Test
	public void progressMessageIsShownAndCleared() {
		control.showMessage("Loading");
		control.dismissMessage();
		// Two text intents arrive: the message first, then an empty text.
		List<Intent> texts = sent();
		assertEquals(R.id.lib_sw_2_progress_message, texts.get(0).getIntExtra(Control.Intents.EXTRA_LAYOUT_REFERENCE, 0));
		assertEquals("Loading", texts.get(0).getStringExtra(Control.Intents.EXTRA_TEXT));
		assertEquals("", texts.get(1).getStringExtra(Control.Intents.EXTRA_TEXT));
	}

	@Test
	public void overrideFlagsSilenceOptionsAndBackKeys() {
		// With no menu created, key 8 sends nothing. Once a menu exists, action 0 still sends
		// nothing and action 1 shows the menu.
		control.onKey(1, 8, 0);
		assertTrue(sent().isEmpty());
		control.onCreateOptionsMenu(new android.os.Bundle[] { new android.os.Bundle() });
		control.onKey(0, 8, 0);
		assertTrue(sent().isEmpty());
		control.onKey(1, 8, 0);
		assertEquals(Control.Intents.CONTROL_MENU_SHOW, sent().get(0).getAction());

		control.setOverrideOptions(true);
		control.setOverrideBack(true);
		// The options override is written into the control's own intent as a boolean extra.
		assertTrue(intent.getBooleanExtra(ControlSW2.EXTENSION_OVERRIDES_OPTIONS, false));
		control.onKey(1, 8, 0);
		// With both overrides on, neither key 8 nor key 7 broadcasts. Clearing the back override
		// makes key 7 send a stop request again.
		control.onKey(1, 7, 0);
		assertTrue(sent().isEmpty());
		control.setOverrideBack(false);
		control.onKey(1, 7, 0);
		assertEquals(Control.Intents.CONTROL_STOP_REQUEST_INTENT, sent().get(0).getAction());
	}

	@Test
	public void toggleButtonShowsPressedImageThenNormal() {
		// The image of the third argument is sent at once. After 500 ms, the image of the second
		// argument is sent to reference 7.
		control.toggleButton(7, R.drawable.sw_ic_star2, R.drawable.sw_ic_star, 500);
		assertEquals(uri(R.drawable.sw_ic_star), sent().get(0).getStringExtra(Control.Intents.EXTRA_DATA_URI));
		idle(500);
		Intent normal = sent().get(0);
		assertEquals(7, normal.getIntExtra(Control.Intents.EXTRA_LAYOUT_REFERENCE, 0));
		assertEquals(uri(R.drawable.sw_ic_star2), normal.getStringExtra(Control.Intents.EXTRA_DATA_URI));
	}

	@Test
	public void listCountWithRefreshFlag() {
		// The count goes to the host package, with the refresh flag as a boolean extra under the
		// key checked below.
		control.sendListCountWithRefresh(5, 12, true);
		Intent count = sent().get(0);
		assertEquals(Control.Intents.CONTROL_LIST_COUNT_INTENT, count.getAction());
		assertEquals(HOST, count.getPackage());
		assertEquals(12, count.getIntExtra(Control.Intents.EXTRA_LIST_COUNT, 0));
		assertTrue(count.getBooleanExtra("list_referesh_allowed", false));
	}

	@Test
	public void startDisplayBlinksScreenThenRestoresIt() {
		// With arguments 100, 50 and 2, the screen states sent within one second alternate 2, 0
		// twice and end with 3.
		control.startDisplay(100, 50, 2);
		idle(1000);
		List<Integer> states = new ArrayList<Integer>();
		for (Intent state : sent()) {
			states.add(state.getIntExtra(Control.Intents.EXTRA_SCREEN_STATE, -1));
		}
		assertEquals("[2, 0, 2, 0, 3]", states.toString());
	}

	@Test
	public void startControlSwitchesToNewControlKeepingForeground() {
		// Recording logs each lifecycle callback into calls, under its own name.
		class Recording extends ControlSW2 {
			final String name;

			Recording(String name) {
				super(app, HOST, manager, new Intent());
				this.name = name;
			}

			@Override
			public void onStart() {
				calls.add(name + " start");
			}

			@Override
			public void onResume() {
				calls.add(name + " resume");
			}

			@Override
			public void onPause() {
				calls.add(name + " pause");
			}

			@Override
			public void onStop() {
				calls.add(name + " stop");
			}

			@Override
			public void onDestroy() {
				calls.add(name + " destroy");
			}
		}
		// the control starts with the manager, as the host starts it
		manager.startControl(new Recording("first"));
		// The first control is started and resumed along with the manager.
		manager.start();
		manager.resume();
		// Starting the second control pauses, stops and destroys the first before the second
		// starts and resumes. startControl(null) adds no entry and leaves a current control set.
		manager.startControl(new Recording("second"));
		manager.startControl(null);
		assertArrayEquals(new String[] { "first start", "first resume", "first pause", "first stop", "first destroy",
				"second start", "second resume" },
				calls.subList(calls.indexOf("first start"), calls.size()).toArray());
		assertNotNull(ControlManager.mCurrentControl);
	}
}

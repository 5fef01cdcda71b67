/*
 * Robolectric tests that drive the card list end to end: creating, validating, viewing, editing,
 * deleting and bookmarking cards, plus the licence and store menu items. Helpers imitate Android's
 * hand-off between screens: startedDetail builds the DetailActivity that main asked for, and
 * deliver returns its result to main. stored() reads the database directly so that each screen
 * check can be compared with what was saved. Positions follow insertion order, so position 0 is
 * the first card created.
 */
package com.qualario.watchmembers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.qualario.watchmembers.act.AboutActivity;
import com.qualario.watchmembers.act.DetailActivity;
import com.qualario.watchmembers.data.Card;
import com.qualario.watchmembers.db.DBCardHelper;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * JUnit builds a new test instance for each test, so every test starts with a freshly set-up
	 * activity.
	 */
	private MainActivity main = Robolectric.setupActivity(MainActivity.class);

	private ListView list() {
		return (ListView) main.findViewById(R.id.liveView);
	}

	private View row(int position) {
		// Asks the adapter for a brand-new row view, with no view to recycle, so each check
		// reflects the adapter's data for that position rather than a reused view.
		return list().getAdapter().getView(position, null, list());
	}

	private Object barcode(int position) {
		// Returns the Bitmap object itself. The tests compare identity to tell a redrawn barcode
		// from one that was kept.
		return ((BitmapDrawable) ((ImageView) row(position).findViewById(R.id.barcodeImg)).getDrawable()).getBitmap();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Starts the activity that main asked for, as Android would. */
	private DetailActivity startedDetail() {
		// Takes the most recent startActivityForResult call and removes it from the queue, so each
		// call sees the next start.
		Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
		// setup() runs create, start and resume, as when the screen is opened.
		return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
	}

	/** Hands the finished detail screen's result back to main under the request code it was started with. */
	private void deliver(DetailActivity detail) {
		// The detail screen must already be finishing, as it is after a save or a confirmed
		// delete.
		assertTrue(detail.isFinishing());
		// A fresh intent aimed at DetailActivity; receiveResult matches it to main's earlier start
		// of that activity and uses that start's request code.
		Intent request = new Intent(main, DetailActivity.class);
		shadowOf(main).receiveResult(request, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
	}

	/**
	 * The format is a spinner position. Position 0 saves as CODE_128, and position 4 rejects
	 * "ABC".
	 */
	private DetailActivity fill(DetailActivity detail, String title, int format, String content) {
		((EditText) detail.findViewById(R.id.titleTxt)).setText(title);
		((Spinner) detail.findViewById(R.id.formatSpinner)).setSelection(format);
		((EditText) detail.findViewById(R.id.contentTxt)).setText(content);
		// Returned so that starting and filling can be chained.
		return detail;
	}

	/**
	 * The full path a user takes: new, fill, save, then the result goes back to main.
	 */
	private void createCard(String title, String content) {
		shadowOf(main).clickMenuItem(R.id.action_new);
		DetailActivity detail = fill(startedDetail(), title, 0, content);
		shadowOf(detail).clickMenuItem(R.id.action_save);
		deliver(detail);
	}

	private void clickRowMenu(int position, int itemId) {
		// The row's menu button opens a popup, which is then read back as the latest one shown.
		row(position).findViewById(R.id.menuBtn).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		// Calls the popup's listener directly, which is what a tap on that item does.
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
	}

	private static void confirm() {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the dialog's button posted to the main thread before the test checks its
		// effects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private List<Card> stored() {
		// A new helper opens the same database file, so this reads what the activities wrote.
		return new DBCardHelper(RuntimeEnvironment.getApplication()).getAllCards();
	}

	private ToggleButton bookmark(int position) {
		return (ToggleButton) row(position).findViewById(R.id.bookmarkBtn);
	}

	/** The card at position 0 is bookmarked in the list, in the database and after the app starts again. */
	private void assertFirstStaysBookmarked() {
		assertTrue(bookmark(0).isChecked());
		assertEquals(1, stored().get(0).getBookmark());
		// Building main again reloads the list from the database, proving the bookmark was saved
		// and not only held in the adapter.
		main = Robolectric.setupActivity(MainActivity.class);
		assertTrue(bookmark(0).isChecked());
	}

	@Test
	public void emptyListShowsEmptyView() {
		assertEquals(0, list().getCount());
		// With no rows, the list shows the layout's emptyView.
		assertSame(main.findViewById(R.id.emptyView), list().getEmptyView());
	}

	@Test
	public void createdCardIsListedWithTitleBarcodeContentAndBookmark() {
		createCard("Gym", "12345678");

		// The toast confirms that main received and handled the saved result.
		assertEquals("Saved.", ShadowToast.getTextOfLatestToast());
		assertEquals(1, list().getCount());
		View row = row(0);
		assertEquals("Gym", text(row, R.id.titleTxt));
		assertEquals("12345678", text(row, R.id.contentTxt));
		assertNotNull(((ImageView) row.findViewById(R.id.barcodeImg)).getDrawable());
		assertFalse(((ToggleButton) row.findViewById(R.id.bookmarkBtn)).isChecked());
		Card card = stored().get(0);
		assertEquals("CODE_128", card.getFormat());
		// A new card is stored with opaque white as its colour.
		assertEquals(0xFFFFFFFF, card.getColor());
	}

	@Test
	public void emptyTitleOrRejectedContentSavesNothing() {
		shadowOf(main).clickMenuItem(R.id.action_new);
		DetailActivity detail = fill(startedDetail(), "", 0, "1234");
		shadowOf(detail).clickMenuItem(R.id.action_save);
		assertEquals("Please enter a title.", ShadowToast.getTextOfLatestToast());
		// A non-null animation on the field marks it as the one rejected.
		assertNotNull(detail.findViewById(R.id.titleTxt).getAnimation());

		// EAN-13 takes digits only
		fill(detail, "Shop", 4, "ABC");
		shadowOf(detail).clickMenuItem(R.id.action_save);
		assertEquals("Please check the card number for this format.", ShadowToast.getTextOfLatestToast());
		assertNotNull(detail.findViewById(R.id.contentTxt).getAnimation());

		// Empty content in format 0 must also keep the screen open, and nothing is stored across
		// all three attempts.
		fill(detail, "Shop", 0, "");
		shadowOf(detail).clickMenuItem(R.id.action_save);
		assertFalse(detail.isFinishing());
		assertTrue(stored().isEmpty());
	}

	@Test
	public void previewButtonDrawsBarcode() {
		shadowOf(main).clickMenuItem(R.id.action_new);
		DetailActivity detail = fill(startedDetail(), "Gym", 9, "hello");
		ImageView barcode = (ImageView) detail.findViewById(R.id.barcodeImage);
		// The preview shows nothing until the button is pressed.
		assertNull(barcode.getDrawable());
		detail.findViewById(R.id.oneBtn).performClick();
		assertNotNull(barcode.getDrawable());
	}

	@Test
	public void tappingRowOpensLockedViewWithBarcode() {
		createCard("Gym", "12345678");
		list().performItemClick(row(0), 0, 0);
		DetailActivity detail = startedDetail();
		// Lets the work delayed on the main thread run before the view is inspected.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

		assertEquals("Gym", text(detail.getWindow().getDecorView(), R.id.titleTxt));
		assertFalse(detail.findViewById(R.id.titleTxt).isEnabled());
		assertFalse(detail.findViewById(R.id.contentTxt).isEnabled());
		assertEquals(View.GONE, detail.findViewById(R.id.oneBtnLayout).getVisibility());
		assertNotNull(((ImageView) detail.findViewById(R.id.barcodeImage)).getDrawable());
		// Opening a row shows a read-only screen titled "Card", with fields disabled and no
		// preview button.
		assertEquals("Card", detail.getActionBar().getTitle());
	}

	@Test
	public void editFromRowMenuUpdatesListAndRedrawsBarcode() {
		createCard("Gym", "12345678");
		createCard("Shop", "99");
		// Bookmarking first checks that saving the edit does not lose the bookmark, which
		// Card.equals ignores.
		bookmark(0).performClick();
		Object before = barcode(0);

		clickRowMenu(0, R.id.edit);
		DetailActivity detail = fill(startedDetail(), "Pool", 0, "1");
		shadowOf(detail).clickMenuItem(R.id.action_save);
		deliver(detail);

		assertEquals("Pool", text(row(0), R.id.titleTxt));
		assertEquals("Shop", text(row(1), R.id.titleTxt));
		assertEquals("Pool", stored().get(0).getTitle());
		// A changed content must produce a new barcode bitmap, not the one drawn before.
		assertNotSame(before, barcode(0));
		assertFirstStaysBookmarked();
	}

	@Test
	public void editFromViewMenuAndBackDropsUnsavedChanges() {
		createCard("Gym", "12345678");
		bookmark(0).performClick();
		list().performItemClick(row(0), 0, 0);
		DetailActivity detail = startedDetail();

		shadowOf(detail).clickMenuItem(R.id.action_edit);
		assertTrue(detail.findViewById(R.id.titleTxt).isEnabled());
		fill(detail, "Changed", 0, "777");
		// Back while editing with changes restores the saved values and returns to the locked view
		// without closing.
		detail.onBackPressed();
		assertEquals("Gym", text(detail.getWindow().getDecorView(), R.id.titleTxt));
		assertEquals("12345678", text(detail.getWindow().getDecorView(), R.id.contentTxt));
		assertFalse(detail.findViewById(R.id.titleTxt).isEnabled());
		assertFalse(detail.isFinishing());
		// Back with nothing changed
		shadowOf(detail).clickMenuItem(R.id.action_edit);
		// Back with nothing changed is exercised too; the screen must still accept edit and save
		// afterwards.
		detail.onBackPressed();

		shadowOf(detail).clickMenuItem(R.id.action_edit);
		fill(detail, "Changed", 0, "777");
		shadowOf(detail).clickMenuItem(R.id.action_save);
		deliver(detail);
		assertEquals("Changed", text(row(0), R.id.titleTxt));
		assertEquals("777", stored().get(0).getContent());
		assertFirstStaysBookmarked();
	}

	@Test
	public void deleteFromRowMenuAfterConfirmationKeepsRowsAligned() {
		createCard("Gym", "12345678");
		createCard("Shop", "99");
		// Both rows are drawn before the delete, and the Shop bitmap is kept for comparison.
		row(0);
		Object shop = barcode(1);

		clickRowMenu(0, R.id.delete);
		// Until the dialog is confirmed, nothing is removed.
		assertEquals(2, list().getCount());
		confirm();

		assertEquals("Deleted.", ShadowToast.getTextOfLatestToast());
		assertEquals(1, list().getCount());
		assertEquals("Shop", text(row(0), R.id.titleTxt));
		// After the delete, the same Shop bitmap object moves to position 0, so cached data stays
		// with its card rather than its old position.
		assertSame(shop, barcode(0));
		assertEquals(1, stored().size());
		// A card added after the delete goes to the end and shows its own content.
		createCard("Pool", "5");
		assertEquals("Pool", text(row(1), R.id.titleTxt));
		assertEquals("5", text(row(1), R.id.contentTxt));
	}

	@Test
	public void deleteFromViewMenuRemovesRow() {
		createCard("Gym", "12345678");
		list().performItemClick(row(0), 0, 0);
		DetailActivity detail = startedDetail();
		shadowOf(detail).clickMenuItem(R.id.action_delete);
		// Delete from the view screen also waits for confirmation before closing.
		assertFalse(detail.isFinishing());
		confirm();

		deliver(detail);
		assertEquals(0, list().getCount());
		assertTrue(stored().isEmpty());
	}

	@Test
	public void bookmarkToggleIsStored() {
		createCard("Gym", "12345678");
		bookmark(0).performClick();
		// The toggle writes 1 to the database straight away; a second tap writes 0.
		assertEquals(1, stored().get(0).getBookmark());
		assertEquals("Saved to bookmarks.", ShadowToast.getTextOfLatestToast());
		assertTrue(bookmark(0).isChecked());

		bookmark(0).performClick();
		assertEquals(0, stored().get(0).getBookmark());
	}

	@Test
	public void licenceMenuShowsBundledPage() throws Exception {
		shadowOf(main).clickMenuItem(R.id.action_licence);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
		ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class, intent).setup();
		android.webkit.WebView web = (android.webkit.WebView) controller.get().findViewById(R.id.webView);
		assertEquals("file:///android_asset/license.html", shadowOf(web).getLastLoadedUrl());
		// read() returns the first byte, or -1 at end of stream, so a value above 0 shows that the
		// asset exists and is not empty.
		assertTrue(controller.get().getAssets().open("license.html").read() > 0);
		// turned, the page comes back from the saved state (the history that a WebView keeps of it)
		shadowOf(web).pushEntryToHistory("file:///android_asset/license.html");
		web = (android.webkit.WebView) controller.recreate().get().findViewById(R.id.webView);
		assertEquals("file:///android_asset/license.html", web.getUrl());
	}

	@Test
	public void recommendMenuOpensStoreSearch() {
		shadowOf(main).clickMenuItem(R.id.action_recommend);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market", intent.getData().getScheme());
		// The search string opens with "pub:", so the query searches by publisher.
		assertTrue(intent.getData().toString().startsWith("market://search?q=pub:"));
	}
}

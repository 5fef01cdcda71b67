/*
 * Shows the saved cards as a scrolling list and forces the window to full brightness. Each row has
 * a coloured header with the title, a barcode image as wide as the display, the content text and a
 * bookmark toggle. Cards load from DBCardHelper into mCards, and the inner CardAdapter is built
 * directly on that list. The adapter also keeps a parallel barcodes list of cached bitmaps, which
 * must grow, shrink or be cleared at the same index whenever mCards changes. Creating, viewing and
 * editing go through DetailActivity, started for a result with the mode as request code, and
 * onActivityResult applies the returned change to mCards and the adapter.
 */
package com.qualario.watchmembers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.zxing.WriterException;
import com.qualario.watchmembers.act.AboutActivity;
import com.qualario.watchmembers.act.DetailActivity;
import com.qualario.watchmembers.common.Const;
import com.qualario.watchmembers.data.Card;
import com.qualario.watchmembers.db.DBCardHelper;
import com.qualario.watchmembers.utils.Utils;

import java.util.ArrayList;

public class MainActivity extends Activity {

	private static final String TAG = "MainActivity";

	/**
	 * Row last opened in the detail screen, set in gotoDetailView.
	 */
	private int mSelectedPosition;
	/**
	 * Barcode bitmap size: the display width in pixels, with a height of a third of that, so a
	 * 1080-pixel-wide display gives 1080x360 images.
	 */
	private int mBarcodeW;
	private int mBarcodeH;
	private CardAdapter mAdapter;
	private ListView mListView;
	/**
	 * The list the adapter is constructed on, so edits to it show up after notifyDataSetChanged.
	 */
	private ArrayList<Card> mCards;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// increase screen brightness
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
		getWindow().setAttributes(lp);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		mBarcodeW = metrics.widthPixels;
		mBarcodeH = mBarcodeW / 3;

		setContentView(R.layout.activity_main);
		mListView = (ListView) findViewById(R.id.liveView);
		mListView.setDivider(null);

		// The empty view is shown in place of the list whenever mCards has no cards.
		mListView.setEmptyView(findViewById(R.id.emptyView));

		// load all cards
		DBCardHelper helper = new DBCardHelper(this);
		// Must be loaded before the CardAdapter is built, because its constructor reads
		// mCards.size() to size the barcode cache.
		mCards = helper.getAllCards();

		mAdapter = new CardAdapter(this);
		mListView.setAdapter(mAdapter);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				gotoDetailView(position);

			}

		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The request code is the mode the detail screen was opened in.
		switch (requestCode) {
		case Const.MODE_NEW:
			if (resultCode == Activity.RESULT_OK) {
				onNewCard();
			}
			break;
		case Const.MODE_VIEW:
			if (resultCode == Activity.RESULT_OK) {
				// The detail screen reports in REQ_CODE which action the user took; the MODE_VIEW
				// default means there is nothing to apply.
				int reqCode = data.getIntExtra(Const.REQ_CODE, Const.MODE_VIEW);
				if (reqCode == Const.MODE_DELETE) {
					// A missing id gives -1, which getPositionByCardId cannot match, and the
					// resulting -1 position makes submitDeleteCard do nothing. Passing false
					// removes the card from the list and cache only, with no database delete here.
					int cardID = data.getIntExtra(Const.KEY_CARD_ID, -1);
					int position = getPositionByCardId(cardID);
					submitDeleteCard(position, false);
				} else if (reqCode == Const.MODE_EDIT) {
					Card card = (Card) data
							.getSerializableExtra(Const.KEY_CARD_DATA);
					onUpdateCard(card);
				}
			}
			break;
		case Const.MODE_EDIT:
			if (resultCode == Activity.RESULT_OK) {
				Card card = (Card) data
						.getSerializableExtra(Const.KEY_CARD_DATA);
				onUpdateCard(card);
				
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Linear search by id that returns the index of the first match, or -1 if no card has that id.
	 */
	private int getPositionByCardId(int id) {
		int position = -1;
		for (int i = 0; i < mCards.size(); i++) {
			if (mCards.get(i).getId() == id) {
				position = i;
				break;
			}
		}

		return position;
	}

	private void createCard() {
		Intent intent = new Intent(this, DetailActivity.class);
		intent.putExtra(Const.REQ_CODE, Const.MODE_NEW);
		// The request code equals the mode so that onActivityResult can route the result.
		startActivityForResult(intent, Const.MODE_NEW);
	}

	private void onNewCard() {
		DBCardHelper helper = new DBCardHelper(this);
		// Reloads every card and takes the last one returned as the newly saved card; mCards only
		// gains that one element.
		ArrayList<Card> cards = helper.getAllCards();
		mCards.add(cards.get(cards.size() - 1));
		// Appends a null slot so barcodes stays the same length as mCards and the new row's bitmap
		// is encoded lazily in getView.
		mAdapter.addCard();
		mAdapter.notifyDataSetChanged();
		// Always-scroll transcript mode plus setSelection jumps to the new last row; with 5 cards
		// it selects index 4.
		mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		mListView.setSelection(mCards.size() - 1);

		Toast.makeText(this, R.string.msg_saved, Toast.LENGTH_LONG).show();
	}

	/**
	 * Finds the card in mCards with the same id as the returned one and copies its edited fields
	 * onto that object; an unknown id changes nothing and shows no toast.
	 */
	private void onUpdateCard(Card card) {
		int position = -1;
		Card selectedCard = null;
		// find selected card
		for (int i = 0; i < mCards.size(); i++) {
			if (card.getId() == mCards.get(i).getId()) {
				position = i;
				selectedCard = mCards.get(i);
				break;
			}
		}

		Log.d(TAG, "position : " + position+"  "+card.toString());
		if (position != -1 && selectedCard != null) {
			// update card
			selectedCard.setTitle(card.getTitle());
			selectedCard.setFormat(card.getFormat());
			selectedCard.setContent(card.getContent());
			selectedCard.setColor(card.getColor());

			// Turns off the always-scroll mode that onNewCard may have set, so refreshing after an
			// edit does not jump to the bottom.
			mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
			// update adapter's barcode
			mAdapter.updateCard(position);

			mAdapter.notifyDataSetChanged();

			Toast.makeText(this, R.string.msg_saved, Toast.LENGTH_LONG).show();

		}
	}

	private void gotoDetailView(int position) {
		mSelectedPosition = position;
		Intent intent = new Intent(this, DetailActivity.class);
		// The card travels as a Serializable extra; an edited card comes back the same way and is
		// matched by id, not by position.
		intent.putExtra(Const.KEY_CARD_DATA, mCards.get(position));
		intent.putExtra(Const.REQ_CODE, Const.MODE_VIEW);
		startActivityForResult(intent, Const.MODE_VIEW);
	}

	/**
	 * Confirmation dialog that cannot be cancelled by the back key or by touching outside. Yes
	 * deletes from the database and the list; No only closes it. The position is the one captured
	 * when the row menu opened.
	 */
	private void deleteCard(final int position) {
		final Card card = mCards.get(position);
		AlertDialog.Builder alert_confirm = new AlertDialog.Builder(this);
		alert_confirm.setTitle(card.getTitle())
				.setIcon(R.drawable.alerts_and_states_warning)
				.setMessage(R.string.msg_confrim_delete).setCancelable(false)
				.setPositiveButton(android.R.string.yes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								submitDeleteCard(position, true);
							}
						})
				.setNegativeButton(android.R.string.no,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
		AlertDialog alert = alert_confirm.create();
		alert.show();

	}

	/**
	 * Removes the card from mCards and the barcode cache at the same index to keep them aligned.
	 * The database row is deleted only when fromSelected is true. A negative position does
	 * nothing, not even the toast.
	 */
	private void submitDeleteCard(int position, boolean fromSelected) {

		if (position >= 0) {
			if (fromSelected) {
				DBCardHelper helper = new DBCardHelper(this);
				helper.deleteCard(mCards.get(position));
			}

			mCards.remove(position);
			mAdapter.removeCard(position);
			mAdapter.notifyDataSetChanged();

			Toast.makeText(this, R.string.msg_deleted, Toast.LENGTH_LONG)
					.show();
		}
	}

	private void editCard(int position) {
		Intent intent = new Intent(this, DetailActivity.class);
		intent.putExtra(Const.KEY_CARD_DATA, mCards.get(position));
		intent.putExtra(Const.REQ_CODE, Const.MODE_EDIT);
		startActivityForResult(intent, Const.MODE_EDIT);
	}

	private void updateBookmark(int position, boolean isChecked) {
		Card card = mCards.get(position);

		//For Bypassing when first set
		if ((card.getBookmark() == 0 && isChecked == false)||(card.getBookmark() == 1 && isChecked == true)) {
			return;
		} else if (isChecked) {
			card.setBookmark(1);
			Toast.makeText(this, R.string.msg_saved_to_bookmarks,
					Toast.LENGTH_LONG).show();

		} else {
			card.setBookmark(0);
		}

		DBCardHelper helper = new DBCardHelper(this);
		helper.updateCard(card);

	}

	private void gotoAboutActivity() {
		Intent intent = new Intent(this, AboutActivity.class);
		startActivity(intent);
	}

	private void gotoMarket() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Opens a store search through an ACTION_VIEW intent.
		intent.setData(Uri.parse("market://search?q=pub:Example Apps"));
		startActivity(intent);
	}

	/**
	 * Popup for a row's menu button; position is the row index taken from the button's tag at
	 * click time.
	 */
	public void onClickListItemMenu(View v, final int position) {
		PopupMenu popup = new PopupMenu(this, v);
		popup.getMenuInflater().inflate(R.menu.list_item, popup.getMenu());
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem menuItem) {
				switch (menuItem.getItemId()) {
				case R.id.edit:
				
					editCard(position);
					break;
				case R.id.delete:
					deleteCard(position);
					break;
				default:
					break;
				}
				return false;
			}
		});

		popup.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		//Laying main activity with the menu items.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Dispatches the main menu items and still passes every item on to the superclass.
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {

		switch (item.getItemId()) {

		case R.id.action_new:
			createCard();
			break;
		case R.id.action_licence:
			gotoAboutActivity();
			break;
		case R.id.action_recommend:
			gotoMarket();
			break;

		}
		return super.onMenuItemSelected(featureId, item);
	}

	/**
	 * Row adapter over mCards that draws each card's header, barcode, content and bookmark state.
	 */
	class CardAdapter extends ArrayAdapter<Card> {

		private LayoutInflater inflater;
		/**
		 * One entry per card position; null means the bitmap has not been encoded yet or was
		 * invalidated.
		 */
		private ArrayList<Bitmap> barcodes = new ArrayList<Bitmap>();

		public CardAdapter(Context context) {
			super(context, R.layout.item_main_list, mCards);

			// for preparing barcode images
			for (int i = 0; i < mCards.size(); i++) {
				barcodes.add(null);
			}
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public void addCard() {
			barcodes.add(null);
		}

		public void removeCard(int position) {
			barcodes.remove(position);
		}

		/**
		 * Clears the cached bitmap so the next getView re-encodes it with the card's new content
		 * and format.
		 */
		public void updateCard(int position) {
			barcodes.set(position, null);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			// A new row inflates its layout once and keeps its child views in a ViewHolder tag.
			// Listeners are attached only here and read the position from the view's tag when
			// clicked, since a recycled row shows different positions over time.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_main_list, null);
				holder = new ViewHolder();

				holder.icon = (ImageView) convertView
						.findViewById(R.id.iconImg);
				holder.title = (TextView) convertView
						.findViewById(R.id.titleTxt);
				holder.menu = (ImageView) convertView
						.findViewById(R.id.menuBtn);
				holder.headView = convertView.findViewById(R.id.headView);
				holder.barCode = (ImageView) convertView
						.findViewById(R.id.barcodeImg);
				holder.contentTxt = (TextView) convertView
						.findViewById(R.id.contentTxt);
				holder.bookmarkBtn = (ToggleButton) convertView
				.findViewById(R.id.bookmarkBtn);

				convertView.setTag(holder);

				// set listener for menu button
				holder.menu.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Log.d(TAG,
								"(Integer) v.getTag() "
										+ v.getTag());
						onClickListItemMenu(v, (Integer) v.getTag());
					}
				});
				// set listener for bookmark button
				holder.bookmarkBtn
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(CompoundButton v,
									boolean isChecked) {

								updateBookmark((Integer) v.getTag(), isChecked);
							}
						});

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.view = convertView;
			holder.position = position;
			// Tags are set before setChecked below, so a listener fired during binding sees this
			// row's position.
			holder.menu.setTag(position);
			holder.bookmarkBtn.setTag(position);
			// set data
			Card card = mCards.get(position);
			holder.title.setText(card.getTitle());
			int color = card.getColor();
			// A white header gets black title text; any other colour gets white.
			if (color != Color.WHITE) {
				holder.title.setTextColor(Color.WHITE);
			} else {
				holder.title.setTextColor(Color.BLACK);
			}

			holder.headView.setBackgroundColor(color);
			
			
			// Encodes lazily at mBarcodeW by mBarcodeH. On WriterException bm stays null, so the
			// image is cleared and the null slot makes the next bind try again.
			Bitmap bm = barcodes.get(position);
			if (bm == null) {
				try {
					bm = Utils.encodeAsBitmap(card.getContent(),
							card.getFormat(), mBarcodeW, mBarcodeH);
				} catch (WriterException e) {
					e.printStackTrace();
				}
				barcodes.set(position, bm);
			}
			holder.barCode.setImageBitmap(bm);
			holder.contentTxt.setText(card.getContent());

			// Setting the checked state fires the listener; updateBookmark skips the write because
			// the state equals the stored bookmark.
			if (card.getBookmark() == 1) {
				holder.bookmarkBtn.setChecked(true);
			} else {
				holder.bookmarkBtn.setChecked(false);
			}

			return convertView;
		}

		/**
		 * Holds a row's child views so rebinding does not repeat findViewById.
		 */
		class ViewHolder {
			public ImageView icon;
			public TextView title;
			public ImageView menu;
			public View headView;
			public ImageView barCode;
			public TextView contentTxt;
			public ToggleButton bookmarkBtn;
			public int position;
			public View view;
		}
	}
}

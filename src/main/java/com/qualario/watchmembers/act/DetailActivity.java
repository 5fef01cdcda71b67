/*
 * Views, creates or edits one card, draws its content as a barcode image, and saves or deletes it
 * through DBCardHelper. onCreate reads the mode and card from the intent and keeps a second Card
 * in mOriginalCard. init then fills the inputs and wires the spinners, while initView sets the
 * title and which controls are enabled for the current mode. Menu actions and the back key switch
 * modes, calling invalidateOptionsMenu so onPrepareOptionsMenu inflates the matching menu. Save
 * and delete write to the database and finish with a result for the caller.
 */
package com.qualario.watchmembers.act;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.WriterException;
import com.qualario.watchmembers.R;
import com.qualario.watchmembers.common.Const;
import com.qualario.watchmembers.data.Card;
import com.qualario.watchmembers.db.DBCardHelper;
import com.qualario.watchmembers.utils.Utils;

/**
 * Shows, creates or edits one card. mMode is Const.MODE_NEW, MODE_VIEW or MODE_EDIT; it picks the
 * title, which inputs are enabled and which menu is inflated.
 */
public class DetailActivity extends Activity
{
	protected static final String TAG = "DetailActivity";
	private int mMode;
	private EditText mTitleTxt;
	private EditText mContentTxt;
	private ImageView mBarCodeImg;
	/**
	 * Read from the same array resource that backs the format spinner, so a spinner position
	 * indexes this array directly.
	 */
	private String[] mFormatNames;
	private Spinner mFormatSpinner;
	private TextView mDescTxt;
	/**
	 * Indexed by format spinner position, so its entries line up with format_name_array.
	 */
	private String[] mFormatDescs;
	/**
	 * mCard receives the values from the inputs. mOriginalCard is built from the intent's card
	 * with Card's copy constructor, and changeViewMode compares against it and rebuilds mCard from
	 * it. It is null when no card was passed.
	 */
	private Card mCard, mOriginalCard;

	private Spinner mColorSpinner;
	private View mColorView;
	/**
	 * ARGB color choices indexed by color spinner position. Entry 0 (opaque white) is the default
	 * for a new card and the fallback when a stored color is not in the list.
	 */
	private Integer[] mColors = new Integer[] { 0xFFFFFFFF, 0xFF16A085,
			0xFF2ECC71, 0xFF3498DB, 0xFF9B59B6, 0xFF34495E, 0xFFF1C40F,
			0xFFE67E22, 0xFFE74C3C, 0xFFBDC3C7, 0xFF7F8C8D };

	public static final String MODE_KEY = "mode_key";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit);

		mTitleTxt = (EditText) findViewById(R.id.titleTxt);
		mContentTxt = (EditText) findViewById(R.id.contentTxt);
		mBarCodeImg = (ImageView) findViewById(R.id.barcodeImage);

		mFormatNames = getResources().getStringArray(R.array.format_name_array);
		mFormatSpinner = (Spinner) findViewById(R.id.formatSpinner);

		ArrayAdapter<CharSequence> formatAdapter = ArrayAdapter
				.createFromResource(this, R.array.format_name_array,
						android.R.layout.simple_spinner_item);
		formatAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mFormatSpinner.setAdapter(formatAdapter);

		mDescTxt = (TextView) findViewById(R.id.descTxt);
		mFormatDescs = getResources().getStringArray(R.array.format_desc_array);

		mColorSpinner = (Spinner) findViewById(R.id.colorSpinner);

		ColorSpinerAdapter colorAdapter = new ColorSpinerAdapter(this,
				android.R.layout.simple_spinner_item, mColors);
		colorAdapter
				.setDropDownViewResource(R.layout.item_spinner_color_down);
		mColorSpinner.setAdapter(colorAdapter);

		mColorView = findViewById(R.id.colorView);

		// Any reqCode other than MODE_NEW expects a Card under KEY_CARD_DATA; init dereferences it
		// in view and edit modes.
		mMode = getIntent().getIntExtra(Const.REQ_CODE, Const.MODE_NEW);
		mCard = (Card) getIntent().getSerializableExtra(Const.KEY_CARD_DATA);
		if (mCard != null)
		{
			mOriginalCard = new Card(mCard);
		}
		else
		{
			mOriginalCard = null;
		}
		init();
	}

	private void init()
	{
		// Sets the title and enablement for the mode before any field values are filled in.
		initView();
		if (mMode == Const.MODE_NEW)
		{
			// A new card starts with bookmark 0, the first format name and the first color,
			// matching the spinners' default position 0.
			mCard = new Card();
			mCard.setBookmark(0);
			mCard.setFormat(mFormatNames[0]);
			mCard.setColor(mColors[0]);
		}
		else
		{
			Log.d(TAG, mCard.toString());
			mTitleTxt.setText(mCard.getTitle());
			mContentTxt.setText(mCard.getContent());
			// A format or color that is not in its array maps to position 0 in the lookup helpers
			// below.
			mFormatSpinner.setSelection(getPositionFormat(mCard.getFormat()));
			mColorSpinner.setSelection(getPositionColor(mCard.getColor()));
			mColorView.setBackgroundColor(mCard.getColor());
			// generateBarCode reads the image view's width, which stays 0 until layout has run.
			// The call is therefore posted with a 100 ms delay rather than made directly here.
			mBarCodeImg.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					generateBarCode();
				}
			}, 100);
		}
		mFormatSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
				{
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id)
					{
						mDescTxt.setText(mFormatDescs[position]);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent)
					{
					}
				});

		mColorSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
				{
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id)
					{
						// Only the preview swatch follows the selection; mCard is updated later,
						// by saveCard or changeViewMode.
						mColorView.setBackgroundColor(mColors[position]);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent)
					{
					}
				});
	}

	private void initView()
	{
		// Every control is first disabled and the button row hidden, so repeated calls from
		// changeEditMode and changeViewMode start from the same state. NEW and EDIT then turn them
		// back on; MODE_VIEW and any other value leave them off.
		View btnLayout = findViewById(R.id.oneBtnLayout);
		btnLayout.setVisibility(View.GONE);
		setUseableEditText(mTitleTxt, false);
		setUseableEditText(mContentTxt, false);
		mFormatSpinner.setEnabled(false);
		mColorSpinner.setEnabled(false);

		ActionBar actionBar = getActionBar();

		switch (mMode)
		{
		case Const.MODE_NEW:
		case Const.MODE_EDIT:
			if (mMode == Const.MODE_NEW)
				actionBar.setTitle(R.string.title_new);
			else if (mMode == Const.MODE_EDIT)
				actionBar.setTitle(R.string.title_edit);

			setUseableEditText(mTitleTxt, true);
			setUseableEditText(mContentTxt, true);
			mFormatSpinner.setEnabled(true);
			mColorSpinner.setEnabled(true);
			btnLayout.setVisibility(View.VISIBLE);
			Button genBtn = (Button) findViewById(R.id.oneBtn);
			// The listener is set again on each call in an editing mode. It hides the soft
			// keyboard from the tapped view's window and then renders the barcode.
			genBtn.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					generateBarCode();
				}
			});
			break;
		case Const.MODE_VIEW:
			actionBar.setTitle(R.string.title_view);
			break;
		}
	}

	/**
	 * Clickable, enabled and both focus flags are set together, so a disabled field can neither be
	 * tapped nor take focus.
	 */
	private void setUseableEditText(EditText et, boolean useable)
	{
		et.setClickable(useable);
		et.setEnabled(useable);
		et.setFocusable(useable);
		et.setFocusableInTouchMode(useable);
	}

	/**
	 * Linear search returning the first match. For example, a format name absent from mFormatNames
	 * yields 0, the first format.
	 */
	private int getPositionFormat(String format)
	{
		int position = 0;
		for (int i = 0; i < mFormatNames.length; i++)
		{
			if (format.equals(mFormatNames[i]))
			{
				position = i;
				break;
			}
		}
		return position;
	}

	/**
	 * Compares by int value; for example, 0xFF3498DB returns 3, and an unlisted color returns 0.
	 */
	private int getPositionColor(int color)
	{
		int position = 0;
		for (int i = 0; i < mColors.length; i++)
		{
			if (color == mColors[i])
			{
				position = i;
				break;
			}
		}
		return position;
	}

	/**
	 * Returns true only when a bitmap was produced and shown. Empty content, a null bitmap and a
	 * WriterException each end in a shake of the content field and a toast, returning false.
	 * saveCard relies on this result before it writes anything.
	 */
	private boolean generateBarCode()
	{
		boolean result = false;
		String contentStr = mContentTxt.getEditableText().toString();
		String format = mFormatSpinner.getSelectedItem().toString();
		if (contentStr.equals("") || contentStr == null)
		{
			Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
			mContentTxt.startAnimation(shake);
			Toast.makeText(this, R.string.msg_check_content, Toast.LENGTH_LONG)
					.show();
		}
		else
		{
			int w = mBarCodeImg.getWidth();

			// The width follows the image view's laid-out width, while the height is fixed at 320.
			int h = 320;

			Bitmap bm = null;
			try
			{
				bm = Utils.encodeAsBitmap(contentStr, format, w, h);
				if (bm != null)
				{
					mBarCodeImg.setImageBitmap(bm);
				}
			} catch (WriterException e)
			{
				// bm stays null after the exception, so the failure branch below reports it.
				e.printStackTrace();
			}
			if (bm == null)
			{
				Animation shake = AnimationUtils.loadAnimation(this,
						R.anim.shake);
				mContentTxt.startAnimation(shake);
				Toast.makeText(this, R.string.msg_check_content,
						Toast.LENGTH_LONG).show();
			}
			else
			{
				result = true;
			}
		}
		return result;
	}

	/**
	 * Shows colors instead of text. Both views are inflated anew on each call, ignoring
	 * convertView, and painted with mColors at that position.
	 */
	public class ColorSpinerAdapter extends ArrayAdapter<Integer>
	{
		public ColorSpinerAdapter(Context context, int textViewResourceId,
				Integer[] objects)
		{
			super(context, textViewResourceId, objects);
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent)
		{
			View row = getLayoutInflater().inflate(
					R.layout.item_spinner_color_down, parent, false);
			View colorView = row.findViewById(R.id.colorView);
			colorView.setBackgroundColor(mColors[position]);
			return row;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View row = getLayoutInflater().inflate(
					android.R.layout.simple_spinner_item, parent, false);
			TextView tv = (TextView) row.findViewById(android.R.id.text1);
			tv.setBackgroundColor(mColors[position]);
			return tv;
		}
	}

	private void saveCard()
	{
		String title = mTitleTxt.getEditableText().toString();
		// The format comes from mFormatNames by position rather than from the spinner's item text;
		// both come from the same array resource.
		String format = mFormatNames[mFormatSpinner.getSelectedItemPosition()];
		String content = mContentTxt.getEditableText().toString();
		int color = mColors[mColorSpinner.getSelectedItemPosition()];
		// Nothing is saved on an empty title. Otherwise the content must also render as a barcode
		// in the chosen format before the card is written.
		if (title.equals("") || title == null)
		{
			Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
			mTitleTxt.startAnimation(shake);
			Toast.makeText(this, R.string.msg_check_title, Toast.LENGTH_LONG)
					.show();
		}
		else if (generateBarCode())
		{
			mCard.setTitle(title);
			mCard.setFormat(format);
			mCard.setContent(content);
			mCard.setColor(color);
			// The bookmark is kept (a new card starts at 0 in init) and created is stamped with
			// the current time in milliseconds as a string, in both new and edit mode.
			mCard.setCreated(System.currentTimeMillis() + "");

			// A new helper is created for each save, and the call on it is chosen by mode.
			DBCardHelper db = new DBCardHelper(this);
			if (mMode == Const.MODE_NEW)
			{
				db.addCard(mCard);
				setResult(RESULT_OK);
			}
			else if (mMode == Const.MODE_EDIT)
			{
				// Edit mode returns the updated card with reqCode MODE_EDIT, while new mode returns
				// only RESULT_OK.
				int result = db.updateCard(mCard);
				Log.d(TAG, "result : " + result);

				Intent data = new Intent();
				data.putExtra(Const.REQ_CODE, Const.MODE_EDIT);
				data.putExtra(Const.KEY_CARD_DATA, mCard);
				setResult(RESULT_OK, data);
			}
			finish();
		}
	}

	/**
	 * The dialog cannot be cancelled, so only Yes or No closes it. Only Yes deletes the card; No
	 * does nothing.
	 */
	private void deleteCard()
	{
		AlertDialog.Builder alert_confirm = new AlertDialog.Builder(this);
		alert_confirm
				.setTitle(mCard.getTitle())
				.setIcon(R.drawable.alerts_and_states_warning)
				.setMessage(R.string.msg_confrim_delete)
				.setCancelable(false)
				.setPositiveButton(android.R.string.yes,
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog,
									int which)
							{
								submitDeleteCard();
							}
						})
				.setNegativeButton(android.R.string.no,
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog,
									int which)
							{
							}
						});
		AlertDialog alert = alert_confirm.create();
		alert.show();
	}

	private void submitDeleteCard()
	{
		DBCardHelper db = new DBCardHelper(this);
		db.deleteCard(mCard);

		Intent data = new Intent();
		// Only the id is returned with reqCode MODE_DELETE, not the card.
		data.putExtra(Const.REQ_CODE, Const.MODE_DELETE);
		data.putExtra(Const.KEY_CARD_ID, mCard.getId());
		setResult(RESULT_OK, data);
		finish();
	}

	/**
	 * Input values stay as shown. invalidateOptionsMenu leads onPrepareOptionsMenu to inflate the
	 * edit menu, and initView enables the inputs.
	 */
	private void changeEditMode()
	{
		mMode = Const.MODE_EDIT;
		invalidateOptionsMenu();
		initView();
	}

	/**
	 * Copies the inputs into mCard, stamps created, and compares the result with mOriginalCard. If
	 * they are equal, only the controls are reset to view mode. Otherwise mCard is rebuilt from
	 * mOriginalCard and init refills the inputs, reposts barcode generation and re-attaches the
	 * spinner listeners, so unsaved edits are dropped.
	 */
	private void changeViewMode()
	{
		String title = mTitleTxt.getEditableText().toString();
		String format = mFormatNames[mFormatSpinner.getSelectedItemPosition()];
		String content = mContentTxt.getEditableText().toString();
		int color = mColors[mColorSpinner.getSelectedItemPosition()];

		mCard.setTitle(title);
		mCard.setFormat(format);
		mCard.setContent(content);
		mCard.setColor(color);
		mCard.setCreated(System.currentTimeMillis() + "");

		mMode = Const.MODE_VIEW;
		invalidateOptionsMenu();

		if (mCard.equals(mOriginalCard))
		{
			initView();
		}
		else
		{
			mCard = new Card(mOriginalCard);
			init();
		}
	}

	@Override
	public void onBackPressed()
	{
		// In edit mode the back key returns to view mode instead of closing the screen.
		if (mMode == Const.MODE_EDIT)
		{
			changeViewMode();
		}
		else
			super.onBackPressed();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// This runs again after every invalidateOptionsMenu, so the menu is cleared first and then
		// holds only the items for the current mode.
		menu.clear();
		switch (mMode)
		{
		case Const.MODE_NEW:
			new MenuInflater(this).inflate(R.menu.mode_new, menu);
			break;
		case Const.MODE_VIEW:
			new MenuInflater(this).inflate(R.menu.mode_view, menu);
			break;
		case Const.MODE_EDIT:
			new MenuInflater(this).inflate(R.menu.mode_edit, menu);
			break;
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item)
	{
		switch (item.getItemId())
		{
		case R.id.action_save:
			saveCard();
			break;
		case R.id.action_edit:
			changeEditMode();
			break;
		case R.id.action_delete:
			deleteCard();
			break;
		}
		// The superclass handler still runs after the save, edit and delete actions.
		return super.onMenuItemSelected(featureId, item);
	}
}

/*
 * Stores cards in a single SQLite table "cards" through SQLiteOpenHelper. Each public method opens
 * the database, runs one statement and closes it again. Writes turn a Card into columns with
 * values(); reads go through query(), which builds a new Card per row. Ids come from
 * AUTOINCREMENT, and every list is sorted by id ascending, which gives the order in which the
 * cards were inserted.
 */
package com.qualario.watchmembers.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.qualario.watchmembers.data.Card;

import java.util.ArrayList;

/**
 * Keeps the cards in one SQLite table. Lists come back in the order the cards were added.
 */
public class DBCardHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "cards.db";
	/**
	 * onUpgrade does nothing, so changing the table means raising this number and writing that
	 * step as well.
	 */
	private static final int DB_VERSION = 1;

	private static final String TABLE = "cards";
	private static final String ID = "id";
	private static final String TITLE = "title";
	private static final String FORMAT = "format";
	private static final String CONTENT = "content";
	private static final String COLOR = "color";
	private static final String BOOKMARK = "bookmark";
	private static final String CREATED = "created";

	public DBCardHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ TITLE + " TEXT, " + FORMAT + " TEXT, " + CONTENT + " TEXT, " + COLOR
				+ " INTEGER, " + BOOKMARK + " INTEGER, " + CREATED + " TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public ArrayList<Card> getAllCards() {
		return query(null, null);
	}

	public ArrayList<Card> getBookmarks() {
		// Matches only rows whose bookmark column is 1; any other non-zero value does not count as
		// bookmarked here.
		return query(BOOKMARK + " = ?", new String[] { "1" });
	}

	public void addCard(Card card) {
		SQLiteDatabase db = getWritableDatabase();
		// values() leaves out the id, so SQLite assigns the next one. The card's own id is neither
		// used nor written back.
		db.insert(TABLE, null, values(card));
		db.close();
	}

	/**
	 * Returns the number of rows changed.
	 */
	public int updateCard(Card card) {
		SQLiteDatabase db = getWritableDatabase();
		// Matches by the card's id. A Card that never came from the database has id 0, matches no
		// row (AUTOINCREMENT starts at 1) and returns 0.
		int rows = db.update(TABLE, values(card), ID + " = ?",
				new String[] { String.valueOf(card.getId()) });
		db.close();
		return rows;
	}

	public void deleteCard(Card card) {
		SQLiteDatabase db = getWritableDatabase();
		db.delete(TABLE, ID + " = ?", new String[] { String.valueOf(card.getId()) });
		db.close();
	}

	private ArrayList<Card> query(String selection, String[] args) {
		ArrayList<Card> cards = new ArrayList<Card>();
		SQLiteDatabase db = getReadableDatabase();
		// A null column list returns every column; sorting by id keeps insertion order.
		Cursor c = db.query(TABLE, null, selection, args, null, null, ID + " ASC");
		while (c.moveToNext()) {
			Card card = new Card();
			// getColumnIndexOrThrow throws if a column name no longer exists in the table.
			card.setId(c.getInt(c.getColumnIndexOrThrow(ID)));
			card.setTitle(c.getString(c.getColumnIndexOrThrow(TITLE)));
			card.setFormat(c.getString(c.getColumnIndexOrThrow(FORMAT)));
			card.setContent(c.getString(c.getColumnIndexOrThrow(CONTENT)));
			card.setColor(c.getInt(c.getColumnIndexOrThrow(COLOR)));
			card.setBookmark(c.getInt(c.getColumnIndexOrThrow(BOOKMARK)));
			card.setCreated(c.getString(c.getColumnIndexOrThrow(CREATED)));
			cards.add(card);
		}
		// The cursor is closed before the database it reads from.
		c.close();
		db.close();
		return cards;
	}

	/**
	 * Id is left out so that the same values serve both insert and update-by-id.
	 */
	private static ContentValues values(Card card) {
		ContentValues values = new ContentValues();
		values.put(TITLE, card.getTitle());
		values.put(FORMAT, card.getFormat());
		values.put(CONTENT, card.getContent());
		values.put(COLOR, card.getColor());
		values.put(BOOKMARK, card.getBookmark());
		values.put(CREATED, card.getCreated());
		return values;
	}
}

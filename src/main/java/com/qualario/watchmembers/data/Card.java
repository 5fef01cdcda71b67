/*
 * Holds one membership card as a serializable bean that the screens pass around and the database
 * stores. The copy constructor copies every field. equals and hashCode look only at title, format,
 * content and colour, so cards that differ only in id, bookmark or created compare equal.
 */
package com.qualario.watchmembers.data;

import java.io.Serializable;

/**
 * One membership card. Travels between the screens in intents under "key_card_data".
 */
public class Card implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String title;
	private String format;
	private String content;
	private int color;
	private int bookmark;
	private String created;

	public Card() {
	}

	/**
	 * Copies all seven fields, including id, bookmark and created. The strings are shared rather
	 * than duplicated, which is equivalent because Java strings cannot change.
	 */
	public Card(Card card) {
		id = card.id;
		title = card.title;
		format = card.format;
		content = card.content;
		color = card.color;
		bookmark = card.bookmark;
		created = card.created;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public int getBookmark() {
		return bookmark;
	}

	public void setBookmark(int bookmark) {
		this.bookmark = bookmark;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	/**
	 * Compares only what the editor lets a user change: title, format, content and colour.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Card)) {
			return false;
		}
		Card other = (Card) o;
		// Null-aware comparison of the three strings plus the colour. A stored card and a copy
		// whose bookmark was toggled still compare equal.
		return color == other.color && same(title, other.title)
				&& same(format, other.format) && same(content, other.content);
	}

	@Override
	public int hashCode() {
		// Concatenates the three strings and hashes the result, so equal cards always hash alike.
		// For example, "Gym" + "CODE_128" + "1" hashes "GymCODE_1281", which is then multiplied by
		// 31 and the colour added.
		return (title + format + content).hashCode() * 31 + color;
	}

	private static boolean same(String a, String b) {
		// Two nulls count as the same; a null never equals a non-null.
		return a == null ? b == null : a.equals(b);
	}

	@Override
	public String toString() {
		return "Card [id=" + id + ", title=" + title + ", format=" + format
				+ ", content=" + content + ", color=" + color + ", bookmark="
				+ bookmark + ", created=" + created + "]";
	}
}

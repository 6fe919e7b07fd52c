package com.dalrito.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The queue of events waiting for upload: one table of channel and payload, oldest first.
 */
class EventStore extends SizeLimitedDatabaseHelper {

	/**
	 * Constructor.
	 *
	 * @param context the application context
	 */
	EventStore(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION, SdkConfig.getInstance().maxDatabaseSize);
	}

	/**
	 * Creates the table.
	 *
	 * @param db the new database
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ COLUMN_CHANNEL + " INTEGER NOT NULL, " + COLUMN_PAYLOAD + " TEXT NOT NULL)");
	}

	/**
	 * Not needed while there is one version.
	 *
	 * @param db the database
	 * @param oldVersion the version on file
	 * @param newVersion the version of this code
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Stores an event.
	 *
	 * @param channel the ordinal of its EventChannel
	 * @param payload the event as JSON text
	 */
	void add(int channel, String payload) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_CHANNEL, Integer.valueOf(channel));
		values.put(COLUMN_PAYLOAD, payload);
		getWritableDatabase().insert(TABLE, null, values);
	}

	/**
	 * Reads all stored events.
	 *
	 * @return the events, oldest first
	 */
	List<Event> readAll() {
		List<Event> result = new ArrayList<>();
		Cursor c = getWritableDatabase().query(TABLE, new String[]{COLUMN_ID, COLUMN_CHANNEL, COLUMN_PAYLOAD},
				null, null, null, null, COLUMN_ID);
		try {
			while (c.moveToNext()) {
				result.add(new Event(c.getLong(0), c.getInt(1), c.getString(2)));
			}
		} finally {
			c.close();
		}
		return result;
	}

	/**
	 * Deletes a stored event.
	 *
	 * @param id its row id
	 */
	void delete(long id) {
		getWritableDatabase().delete(TABLE, COLUMN_ID + " = ?", new String[]{Long.toString(id)});
	}

	/**
	 * A stored event.
	 */
	static class Event {

		/**
		 * Constructor.
		 *
		 * @param id the row id
		 * @param channel the ordinal of its EventChannel
		 * @param payload the event as JSON text
		 */
		Event(long id, int channel, String payload) {
			this.id = id;
			this.channel = channel;
			this.payload = payload;
		}

		/**
		 * The row id.
		 */
		final long id;

		/**
		 * The ordinal of its EventChannel.
		 */
		final int channel;

		/**
		 * The event as JSON text.
		 */
		final String payload;
	}

	/**
	 * Database and table layout.
	 */
	private static final String DATABASE_NAME = "sdkevents.db";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE = "events";
	private static final String COLUMN_ID = "id";
	private static final String COLUMN_CHANNEL = "channel";
	private static final String COLUMN_PAYLOAD = "payload";

}

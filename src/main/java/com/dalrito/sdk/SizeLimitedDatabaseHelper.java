package com.dalrito.sdk;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalrito.sdk.device.Reporter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The database helper base class for databases with a limit on the file size.
 * Oversized or unreadable database files are deleted.
 */
public abstract class SizeLimitedDatabaseHelper extends SQLiteOpenHelper {
	
	/**
	 * Constructor. Call this from the subclasses.
	 * @param context the context
	 * @param name the database name
	 * @param factory the (optional) cursor factory
	 * @param version the database version
	 * @param maxSize allowed database file size
	 */
	public SizeLimitedDatabaseHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version, ConfigValue maxSize) {
		super(context, name, factory, version);
		this.context = context;
		databaseName = name;
		sizeLimit = maxSize;
		// The name list is static for the process. A name constructed twice is listed twice, but
		// getDatabaseSizes writes one key per name.
		databaseNames.add(name);
	}
	
	@Override
	public SQLiteDatabase getWritableDatabase() {
		final File dbFile = context.getDatabasePath(databaseName);
		SQLiteDatabase result;
		
		try {
			// A missing file has length 0 and passes. The limit must hold a Long. An oversized
			// file is deleted with its data before opening.
			if (dbFile.length() > (Long) sizeLimit.get()) {
				Reporter.report(TAG_DB, TAG_DB_MAX_SIZE_EXCEEDED, new Object[]{dbFile, Long.valueOf(dbFile.length()), sizeLimit.get()});
				deleteDatabaseFile(dbFile);
			}
			result = super.getWritableDatabase();
		} catch(SQLiteException e) {
			Reporter.reportException(TAG_DB, e, TAG_DB_INVALID, new Object[]{dbFile, Long.valueOf(dbFile.length())});
			if (deleteDatabaseFile(dbFile)) {
				result = super.getWritableDatabase();
			} else {
				throw e;
			}
		}
		
		return result;
	}
	
	/**
	 * Convenience function for deleting the database file.
	 * 
	 * @param dbFile the database file
	 * @return the status of the delete operation
	 */
	private boolean deleteDatabaseFile(File dbFile) {
		// The helper is closed first so no open handle remains on the file being deleted.
		close();
		boolean status = dbFile.delete();
		if (!status) {
			Reporter.report(TAG_DB, TAG_DB_DELETEDB_FAILED, new Object[]{dbFile});
		}
		return status;
	}

	/**
	 * Convenience function for the sizes of all the databases created through this class.
	 * 
	 * @param context the context
	 * @return a JSON object, containing the database name and size fields as the members and
	 * values respectively
	 */
	public static JSONObject getDatabaseSizes(Context context) {
		JSONObject result = new JSONObject();
		for (String dbName : databaseNames) {
			File dbFile = context.getDatabasePath(dbName);
			try {
				// A missing database file is reported with size 0.
				result.put(dbName, dbFile.length());
			} catch (JSONException e) {
				// Ignored
			}
		}
		return result;
	}

	/**
	 * The application context.
	 */
	protected Context context;
	
	/**
	 * The database name.
	 */
	protected String databaseName;
	
	/**
	 * The maximum allowed size for the database file.
	 */
	private ConfigValue sizeLimit;
	
	/**
	 * The list of database names created through this class.
	 */
	private static List<String> databaseNames = new ArrayList<>();
	
	/**
	 * Logging tags.
	 */
	private static final int TAG_DB = 400;
	private static final int TAG_DB_DELETEDB_FAILED = 403;
	private static final int TAG_DB_INVALID = 402;
	private static final int TAG_DB_MAX_SIZE_EXCEEDED = 401;
	
}

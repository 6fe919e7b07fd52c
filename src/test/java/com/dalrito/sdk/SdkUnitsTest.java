/*
 * Checks under Robolectric that SizeLimitedDatabaseHelper replaces oversized or unopenable
 * databases and reports file sizes, that StatusCode looks codes up and rejects unknown ones, and
 * that DeviceUtils hashes a file prefix and degrades when the advertising-id service can't be
 * bound.
 */
package com.dalrito.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.dalrito.sdk.device.AdvertisingInfo;
import com.dalrito.sdk.device.DeviceUtils;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.Executors;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The SDK's database size limit, status codes and device helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkUnitsTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Opens a helper whose onCreate makes table t and whose cap is a ConfigValue named limit;
	 * Long.MAX_VALUE means the file is never too big.
	 */
	private SQLiteDatabase open(String name, long limit) {
		return new SizeLimitedDatabaseHelper(app, name, null, 1, new ConfigValue(app, "limit", limit)) {
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE t (x INTEGER)");
			}

			public void onUpgrade(SQLiteDatabase db, int from, int to) {
			}
		}.getWritableDatabase();
	}

	@Test
	public void oversizedAndUnreadableDatabasesAreReplaced() throws Exception {
		SQLiteDatabase db = open("big.db", Long.MAX_VALUE);
		db.execSQL("INSERT INTO t VALUES (1)");
		db.close();
		// Reopening with a limit of 1, below the size of the file just written, drops that file,
		// so onCreate makes an empty t and the inserted row is gone.
		assertEquals(0, DatabaseUtils.queryNumEntries(open("big.db", 1), "t"));
		// A directory where the file should be cannot be opened; a file of garbage bytes would not
		// do, as Android's own corruption handler deletes it before the helper sees an error.
		File bad = app.getDatabasePath("bad.db");
		bad.mkdir();
		// The helper still hands back a usable database with a fresh t.
		assertEquals(0, DatabaseUtils.queryNumEntries(open("bad.db", Long.MAX_VALUE), "t"));
		// Sizes are keyed by database name and equal each file's length on disk, the replaced one
		// included.
		JSONObject sizes = SizeLimitedDatabaseHelper.getDatabaseSizes(app);
		assertEquals(app.getDatabasePath("big.db").length(), sizes.getLong("big.db"));
		assertEquals(bad.length(), sizes.getLong("bad.db"));
	}

	@Test
	public void statusCodeLookup() {
		assertSame(StatusCode.CODE_1, StatusCode.fromCode(1));
		assertEquals("[191]", StatusCode.fromCode(1).getLabel());
		try {
			StatusCode.fromCode(15);
			fail();
		} catch (IllegalArgumentException e) {
			// The exception message ends with the rejected code.
			assertEquals("[189] 15", e.getMessage());
		}
	}

	@Test
	public void fileHashAndAdvertisingInfo() throws Exception {
		byte[] bytes = new byte[30000];
		new Random(1).nextBytes(bytes);
		File f = new File(app.getFilesDir(), "f");
		Files.write(f.toPath(), bytes);
		// Only the first 25000 of the 30000 seeded bytes are hashed; %032x keeps leading zeros so
		// the hex matches the 32 characters hashFile returns.
		byte[] md5 = MessageDigest.getInstance("MD5").digest(Arrays.copyOf(bytes, 25000));
		assertEquals(String.format("%032x", new BigInteger(1, md5)),
				DeviceUtils.hashFile(app, DeviceUtils.getMd5Digest(app), f, 25000));

		// With the identifier service's action unbindable, getAdvertisingInfo gets no service and
		// returns a null id with tracking not limited.
		shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
		AdvertisingInfo info = Executors.newSingleThreadExecutor().submit(() -> DeviceUtils.getAdvertisingInfo(app)).get();
		assertNull(info.getId());
		assertFalse(info.isLimitAdTrackingEnabled());
	}
}

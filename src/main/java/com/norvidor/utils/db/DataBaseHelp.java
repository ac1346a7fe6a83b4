/*
 * Keeps one lazily built OrmLite helper per process. getHelper builds it from the application
 * context on the first call and returns that same instance afterwards, ignoring later name and
 * version arguments. onCreate makes the device table; onUpgrade drops it, losing every cached row,
 * and then recreates it. getDeviceDao likewise builds one BLProDevDao on demand and reuses it.
 */
package com.norvidor.utils.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.norvidor.utils.db.dao.BLProDevDao;
import com.norvidor.utils.db.data.BLProbeDevInfo;

import java.sql.SQLException;

/**
 * @Description: 数据库帮助类，整个应用只有一个实例
 */
public class DataBaseHelp extends OrmLiteSqliteOpenHelper {

	private static DataBaseHelp mHelp;
	private BLProDevDao deviceDao;

	private DataBaseHelp(Context context, String dataBaseName, int dataBaseVersion) {
		super(context, dataBaseName, null, dataBaseVersion);
	}

	public static synchronized DataBaseHelp getHelper(Context context, String dataBaseName, int dataBaseVersion) {
		if (mHelp == null) {
			// Uses the application context so the static helper does not keep an activity alive.
			mHelp = new DataBaseHelp(context.getApplicationContext(), dataBaseName, dataBaseVersion);
		}
		return mHelp;
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, BLProbeDevInfo.class);
		} catch (SQLException e) {
			// Wrapped because this override cannot throw SQLException.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			TableUtils.dropTable(connectionSource, BLProbeDevInfo.class, true);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
		onCreate(database, connectionSource);
	}

	public synchronized BLProDevDao getDeviceDao() throws SQLException {
		if (deviceDao == null) {
			deviceDao = new BLProDevDao(this);
		}
		return deviceDao;
	}
}

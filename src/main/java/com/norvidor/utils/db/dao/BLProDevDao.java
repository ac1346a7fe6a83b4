/*
 * ORMLite DAO for BLProbeDevInfo records keyed by a String id. It adds no queries of its own, so
 * every read and write comes from BaseDaoImpl over the connection source given at construction.
 */
package com.norvidor.utils.db.dao;

import com.norvidor.utils.db.DataBaseHelp;
import com.norvidor.utils.db.data.BLProbeDevInfo;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * @Description: DAO相关事务库操作类 实现具体的实体类的数据库操作
 * @see BaseDaoImpl
 */
public class BLProDevDao extends BaseDaoImpl<BLProbeDevInfo, String> {

    /**
     * Reads the connection source from the helper, so the helper must already hold one when this
     * DAO is built.
     */
    public BLProDevDao(DataBaseHelp help) throws SQLException {
        super(help.getConnectionSource(), BLProbeDevInfo.class);
    }

    public BLProDevDao(final ConnectionSource connectionSource, final Class<BLProbeDevInfo> dataClass)
            throws SQLException {
        super(connectionSource, dataClass);
    }
}

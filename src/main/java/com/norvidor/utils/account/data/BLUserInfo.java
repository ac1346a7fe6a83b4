/*
 * Profile values held as plain strings, on top of the error code and message inherited from
 * BaseInfo.
 */
package com.norvidor.utils.account.data;

public class BLUserInfo extends BaseInfo {

    public String nickname ,
            loginsession ,
            userid   ,
            sex   ,
            iconpath   ,
            lastloginip   ,
            lastlogintime   ,
            remaincounter ;

}

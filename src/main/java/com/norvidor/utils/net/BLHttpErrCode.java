/*
 * Status codes compared with server results, where SUCCESS marks an accepted response.
 */
package com.norvidor.utils.net;

public class BLHttpErrCode {

    public static int getErrorMsg(int errCode) {

        return 0;

    }

    public static final int SUCCESS = 1;

    public static final int THRID_ACCOUNT_UNBIND = -1018;  //第三方账户未绑定

}

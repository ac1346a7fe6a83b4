/*
 * Adds a list of ApInfo entries to ReceiveData's status, msg, url and cookie.
 */
package com.norvidor.utils.data;

import java.util.List;

public class ApListReceive extends ReceiveData{
    public List<ApInfo> apList;
}

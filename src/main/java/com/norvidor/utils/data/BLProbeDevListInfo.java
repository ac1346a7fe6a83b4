/*
 * ReceiveData reply carrying BLProDevInfo entries; list starts empty rather than null.
 */
package com.norvidor.utils.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BLProbeDevListInfo extends ReceiveData implements Serializable {
    public List<BLProDevInfo> list = new ArrayList<BLProDevInfo>();


}

/*
 * Serializable record of three public string fields: rssi, ssis and type.
 */
package com.norvidor.utils.data;

import java.io.Serializable;

public class ApInfo implements Serializable {
    public String rssi;
    public String ssis;
    public String type;

}

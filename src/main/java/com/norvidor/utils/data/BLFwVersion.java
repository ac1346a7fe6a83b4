/*
 * Serializable pair of public mac and did strings, extended by BLFwUpdate.
 */
package com.norvidor.utils.data;

import java.io.Serializable;

public class BLFwVersion implements Serializable {
    public String mac;
    public String did;
}

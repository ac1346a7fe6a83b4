/*
 * Serializable request fields for adding a family, where familylimit starts as "0" and the address
 * and location fields start empty.
 */
package com.norvidor.utils.family.data;

import java.io.Serializable;

public class AddRoomParms implements Serializable {

    public String familylimit = "0";
    public String name;
    public String description;
    public String postcode      = "";
    public String mailaddress   = "";
    public String longitude     = "";
    public String latitude      = "";
    public String userid;

}

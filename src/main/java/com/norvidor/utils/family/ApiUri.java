/*
 * Holds the relative server path for the family add request.
 */
package com.norvidor.utils.family;

public class ApiUri {

    public final static String ADD_ROOM = "/ec4/v1/family/add";
}

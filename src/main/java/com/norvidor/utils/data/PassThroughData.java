/*
 * Serializable wrapper around one resp string, held by DevicePtRec.
 */
package com.norvidor.utils.data;

import java.io.Serializable;

public class PassThroughData implements Serializable {
    public String resp;
}

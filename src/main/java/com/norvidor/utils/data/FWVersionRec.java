/*
 * ReceiveData reply exposing data.version.hw, where data starts null but each Data creates its own
 * Version.
 */
package com.norvidor.utils.data;

import java.io.Serializable;

public class FWVersionRec extends ReceiveData {
    public Data data;

    public class Data {
        public Version version = new Version();

        public class Version implements Serializable {
            public String hw;
        }
        }
}

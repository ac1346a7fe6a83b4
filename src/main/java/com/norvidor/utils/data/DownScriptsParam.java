/*
 * Request body whose body.action is download and body.extrainfo.platform is bl, both created with
 * each DownScriptsParam.
 */
package com.norvidor.utils.data;

import java.io.Serializable;

public class DownScriptsParam implements Serializable {
    public Body body = new Body();

    public class Body {
        public String action = "download";
        public Extrainfo extrainfo = new Extrainfo();

    }

    public class Extrainfo {

        public String platform = "bl";

    }
}

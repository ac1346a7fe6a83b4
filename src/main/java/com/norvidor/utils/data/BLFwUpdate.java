/*
 * Extends BLFwVersion's mac and did with data, an UpUrl created with each instance, so getHw_url
 * is reachable without first checking data for null.
 */
package com.norvidor.utils.data;

public  class BLFwUpdate extends BLFwVersion {

    public UpUrl data = new UpUrl();

    public class UpUrl{
       private String hw_url;

        public String getHw_url() {
            return hw_url;
        }

        public void setHw_url(String hw_url) {
            this.hw_url = hw_url;
        }
    }
}

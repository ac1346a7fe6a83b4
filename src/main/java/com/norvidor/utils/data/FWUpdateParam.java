/*
 * Request shape holding mac, did and data.hw_url, with data created empty up front.
 */
package com.norvidor.utils.data;

import java.io.Serializable;

public class FWUpdateParam implements Serializable {

  public UpdateUrl data = new UpdateUrl();
  public String mac;
  public String did;

  public class UpdateUrl{
    public String hw_url;
  }
}

/*
 * Callback that receives one probed device record per call.
 */
package com.norvidor.utils.inter;

import com.norvidor.utils.db.data.BLProbeDevInfo;

public interface BLDeviceProbeListListener {

    public void probe(BLProbeDevInfo info);
}

/*
 * Single-method callback that hands a yes or no outcome back to the caller.
 */
package com.norvidor.utils.inter;

public interface ChooseInterface {
     void ok(boolean isOk);
}

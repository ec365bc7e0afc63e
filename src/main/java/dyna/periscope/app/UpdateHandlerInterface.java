/*
 * Callback for handing a HeaderInfo list and an operation label to UI code.
 */
package dyna.periscope.app;

import dyna.periscope.classes.HeaderInfo;

import java.util.ArrayList;

public interface UpdateHandlerInterface {
    public void updateUI(ArrayList<HeaderInfo> httpHeader, String opType);
}

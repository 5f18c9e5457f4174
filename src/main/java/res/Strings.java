package res;

import app.resources2.R;

// The strings the code reads as res.Strings, each taken from the linked R.
public abstract class Strings {
    public static int refundAmount = R.string.refundAmount;
    public static int ok = R.string.ok;
// The strings the code reads through this holder, each taken from the linked R. compare is also the
// popup type that opens the peer comparison, so it is the same R field as ResourceIds2.peerPopup.
    public static int compare = R.string.compare;
    public static int firstTab = R.string.firstTab;
    public static int units = R.string.units;
    public static int altUnits = R.string.altUnits;
    public static int searchFor = R.string.searchFor;
    public static int resultCount = R.string.resultCount;
}

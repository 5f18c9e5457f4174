package resources;

// The symbolic ids the code reads through this package, each taken from the linked R.
public abstract class ResourceIds {
    public static int riskAtLeast75 = R.string.riskAtLeast75;
    public static int riskAtLeast25 = R.string.riskAtLeast25;
    public static int riskAtLeast10 = R.string.riskAtLeast10;
    public static int riskBelow10 = R.string.riskBelow10;
}

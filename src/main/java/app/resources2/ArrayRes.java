package app.resources2;

// The string arrays the code reads, each taken from the linked R.
public abstract class ArrayRes {
    public static int categories = R.array.categories;
    public static int featuredCategories = R.array.featuredCategories;
    public static int ageRanges = R.array.ageRanges;
    public static int periodOptions = R.array.periodOptions;
}

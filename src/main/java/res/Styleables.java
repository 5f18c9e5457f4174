package res;

import app.resources2.R;

// The styleable ShoppingCartView reads, taken from the linked R; aapt names the index ShoppingCart_itemCount.
public abstract class Styleables {
    public static int[] ShoppingCart = R.styleable.ShoppingCart;
    public static int itemCount = R.styleable.ShoppingCart_itemCount;
}

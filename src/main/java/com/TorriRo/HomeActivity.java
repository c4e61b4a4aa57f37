package com.TorriRo;

/**
 * Holds the home grid's cell model.
 */
public class HomeActivity {
    public static class Item {
        public String name;
        public int image;

        public Item(String name, int image) {
            this.name = name;
            this.image = image;
        }
    }
}

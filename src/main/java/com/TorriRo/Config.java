package com.TorriRo;

/**
 * The position of the card CardAdapter is binding.
 */
public class Config {
    int position;

    public Config(int position) {
        this.position = position;
    }
}

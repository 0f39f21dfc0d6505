package com.game.plugin.bean;

/**
 * One row of the panel: key is the name sent to the game, value the label shown, type 0 a switch
 * and type 1 a button, open the switch state.
 */
public class CrackItemData {
    public String key;
    public String value;
    public int type;
    public boolean open;

    public CrackItemData(String key, String value, int type) {
        this.key = key;
        this.value = value;
        this.type = type;
    }
}

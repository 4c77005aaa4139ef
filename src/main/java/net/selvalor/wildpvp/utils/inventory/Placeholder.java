package net.selvalor.wildpvp.utils.inventory;

/**
 * A text in an item's lore and what replaces it.
 */
public class Placeholder {
    private final String placeholder;
    private final String result;

    public Placeholder(String placeholder, String result) {
        this.placeholder = placeholder;
        this.result = result;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public String getResult() {
        return result;
    }
}

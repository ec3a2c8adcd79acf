// Stand-in for the game client: a config item that holds a stored setup, and which one is chosen.
package net.runelite.client.config;

public class ConfigStorageBox<T> {
    private final T selected;

    public ConfigStorageBox() {
        this(null);
    }

    public ConfigStorageBox(T selected) {
        this.selected = selected;
    }

    public T selected(Class<T> type) {
        return type.isInstance(selected) ? selected : null;
    }
}

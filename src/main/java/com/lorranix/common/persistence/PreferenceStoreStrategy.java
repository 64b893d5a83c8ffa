package com.lorranix.common.persistence;

/**
 * Keeps one value in a PreferenceStore under a fixed key, serialized by the given strategy.
 * Reading returns null when nothing is stored.
 */
public class PreferenceStoreStrategy<T> {

    private final PreferenceStore store;
    private final SerializationStrategy<T> strategy;
    private final String key;

    public PreferenceStoreStrategy(PreferenceStore store, SerializationStrategy<T> strategy, String key) {
        this.store = store;
        this.strategy = strategy;
        this.key = key;
    }

    public void save(T value) {
        store.putString(key, strategy.serialize(value));
    }

    public T load() {
        String serialized = store.getString(key);
        return serialized == null ? null : strategy.deserialize(serialized);
    }

    public T restore() {
        return load();
    }

    public T get() {
        return load();
    }

    public void clear() {
        store.remove(key);
    }
}

package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' OAuth scope; scopes compare by value.
 */
public class Scope {

    public final String value;

    public Scope(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Scope && ((Scope) other).value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}

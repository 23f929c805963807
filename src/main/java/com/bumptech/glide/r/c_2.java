/*
 * Wraps an object as a key whose equality and hash code delegate to that object, while the digest
 * receives the bytes of its toString().
 */
package com.bumptech.glide.r;

import android.support.annotation.NonNull;

import com.bumptech.glide.m.h;
import com.bumptech.glide.util.i;

import java.security.MessageDigest;

/**
 * An arbitrary data object that is encoded by calling its {@link #toString()} method into {@link
 * MessageDigest}s.
 */
public final class c_2 implements h {
    private final Object b;

    public c_2(@NonNull Object object) {
        b = i.d(object);
    }

    @Override
    public void a(@NonNull MessageDigest messageDigest) {
        // Unequal objects that have the same string form feed identical bytes to the digest.
        messageDigest.update(b.toString().getBytes(h.a));
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof c_2) {
            c_2 other = (c_2) o;
            // Compares the wrapped objects, not the keys, so keys built from equal objects are
            // equal.
            return b.equals(other.b);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return b.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{" + "object=" + b + '}';
    }
}

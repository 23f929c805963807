package com.bumptech.glide.r;

import android.support.annotation.NonNull;

import com.bumptech.glide.m.h;

import java.security.MessageDigest;

/**
 * An empty signature that never adds any data to the digest.
 */
public final class b_2 implements h {
   /**
    * The constructor is private, so the shared instance at 93 is the only one.
    */
   private b_2() {
    }

    private static final b_2 b = new b_2();

    @NonNull
    public static b_2 c() {
        return b;
    }

    /**
     * It adds no bytes, so every use leaves the digest unchanged.
     */
    @Override
    public void a(@NonNull MessageDigest digest) {
        // Do nothing.
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}

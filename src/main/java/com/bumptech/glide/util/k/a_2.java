package com.bumptech.glide.util.k;

import android.support.annotation.NonNull;
import android.support.v4.e.k;
import android.support.v4.e.l;
import android.support.v4.e.m;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** Provides factory methods for creating commonly used {@link k} implementations. */
public final class a_2 {
    /**
     * Pool size used by f().
     */
    private static final int DEFAULT_POOL_SIZE = 20;

    /**
     * One shared no-op resetter serves every type because it never touches its argument.
     */
    private static final g_2<Object> a =
            new g_2<Object>() {
                @Override
                public void a(@NonNull Object object) {
                    // Do nothing.
                }
            };

    /**
     * Returns a pool backed by an {@link l} of the given size and a factory to create objects
     * if the pool is empty. Objects are not reset before they are returned to the pool.
     *
     * @param size The maximum size of the pool.
     * @param factory The factory to use to create new instances.
     * @param <T> The type of object that will be stored in the pool.
     */
    @NonNull
    public static <T extends f_2> k<T> d(int size, @NonNull d_2<T> factory) {
        // d and e differ only in which backing pool they wrap; neither resets objects on release.
        return a(new l<T>(size), factory);
    }

    /**
     * Returns a pool backed by an {@link m} of the given size and a factory to create objects
     * if the pool is empty. Objects are not reset before they are returned to the pool.
     *
     * @param size The maximum size of the pool.
     * @param factory The factory to use to create new instances.
     * @param <T> The type of object that will be stored in the pool.
     */
    @NonNull
    public static <T extends f_2> k<T> e(
            int size, @NonNull d_2<T> factory) {
        return a(new m<T>(size), factory);
    }

    @NonNull
    public static <T> k<List<T>> f() {
        return g(DEFAULT_POOL_SIZE);
    }

    /**
     * The resetter clears each list on release, so a reused list always starts empty.
     */
    @NonNull
    public static <T> k<List<T>> g(int size) {
        return b(
                new m<List<T>>(size),
                new d_2<List<T>>() {
                    @NonNull
                    @Override
                    public List<T> create() {
                        return new ArrayList<>();
                    }
                },
                new g_2<List<T>>() {
                    @Override
                    public void a(@NonNull List<T> object) {
                        object.clear();
                    }
                });
    }

    @NonNull
    @SuppressWarnings("unchecked")
    private static <T> g_2<T> c() {
        // Unchecked cast works for any T since the shared resetter ignores its argument.
        return (g_2<T>) a;
    }

    @NonNull
    private static <T> k<T> b(
            @NonNull k<T> pool, @NonNull d_2<T> factory, @NonNull g_2<T> resetter) {
        return new e_2<>(pool, factory, resetter);
    }

    @NonNull
    private static <T extends f_2> k<T> a(
            @NonNull k<T> pool, @NonNull d_2<T> factory) {
        return b(pool, factory, a_2.<T>c());
    }

    /** Creates new instances for a pool. */
    public interface d_2<T> {
        T create();
    }

    /** A callback that can be used to reset an object before it is returned to a pool. */
    public interface g_2<T> {
        void a(@NonNull T object);
    }

    /** An object whose state verifier is marked when it is taken from or returned to a pool. */
    public interface f_2 {
        @NonNull
        c_2 h();
    }

    /**
     * Wraps a backing pool, adding a factory for empty pools and a resetter run on every release.
     */
    private static final class e_2<T> implements k<T> {
        private final d_2<T> a;
        private final g_2<T> b;
        private final k<T> c;

        e_2(@NonNull k<T> pool, @NonNull d_2<T> factory, @NonNull g_2<T> resetter) {
            this.c = pool;
            this.a = factory;
            this.b = resetter;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T b() {
            T result = c.b();
            if (result == null) {
                // A null from the backing pool means nothing was available, so a fresh instance is
                // created instead.
                result = a.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    String message = "Created new " + result.getClass();
                }
            }
            // Acquired objects have their verifier marked false; released ones are marked true at
            // 293.
            if (result instanceof f_2) {
                ((f_2) result).h().b(false);
            }
            return result;
        }

        @Override
        public boolean a(@NonNull T instance) {
            if (instance instanceof f_2) {
                ((f_2) instance).h().b(true);
            }
            // The resetter runs before the object goes back, and the backing pool's result is
            // returned unchanged.
            b.a(instance);
            return c.a(instance);
        }
    }
}

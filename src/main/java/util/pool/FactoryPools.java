package util.pool;

import android.util.Log;

public final class FactoryPools {

    /**
     * Pools built here hand objects back as they were released, because the resetter does nothing.
     */
    public static <T extends Poolable> f.f.h.c<T> create(int n, Factory<T> factory) {
        f.f.h.e pool = new f.f.h.e(n);
        Resetter resetter = NO_OP_RESETTER;
        return new FactoryPool(pool, factory, resetter);
    }

    public static interface Factory<T> {
        T build();
    }

    public static interface Poolable {
        public StateVerifier getState();
    }

    public static interface Resetter<T> {
        void reset(T object);
    }


    public static final Resetter<Object> NO_OP_RESETTER =
            new Resetter<Object>() {
                @Override
                public void reset(Object object) { }
            };

    public static final class FactoryPool<T> implements f.f.h.c<T> {
        public final Factory<T> factory;
        public final f.f.h.c<T> pool;
        public final Resetter<T> resetter;

        public FactoryPool(f.f.h.c<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        /**
         * Hands out a pooled instance, and builds a new one only when the pool yields null.
         */
        @Override
        public T b() {
            Object result = this.pool.b();
            if (result == null) {
                result = this.factory.build();
                // Level 2 is Log.VERBOSE, so the message is built only when verbose logging is on
                // for this tag.
                if (Log.isLoggable("FactoryPools", 2)) {
                    StringBuilder message = new StringBuilder("Created new ");
                    message.append(result.getClass());
                    Log.v("FactoryPools", message.toString());
                }
            }

            // The state of a Poolable must be a StateVerifier.DefaultStateVerifier, or this cast
            // throws ClassCastException.
            if (result instanceof Poolable) {
                ((StateVerifier.DefaultStateVerifier) ((Poolable) result).getState()).isReleased = false;
            }

            return (T) result;
        }

        /**
         * The instance is marked released and reset before it is offered back, so the next taker
         * never sees stale state.
         */
        @Override
        public boolean a(T instance) {
            if (instance instanceof Poolable) {
                ((StateVerifier.DefaultStateVerifier) ((Poolable) instance).getState()).isReleased = true;
            }

            this.resetter.reset(instance);
            // The instance stays marked released whatever this call returns.
            return this.pool.a(instance);
        }
    }

}

package com.pritavex.utilities.tuobject;

public interface TUObjectInterface {
    /**
     * Invoked once per TUObject, after all its asked fields have been filled.
     */
    public interface TUObjectCallback {
        public void preparedTutelaObject(TUObject tuObject);
    }
}

/*
 * Builds a fixed map from two string keys to string values once, at class initialization, and
 * exposes it as a static field.
 */
package nfc.card;

import collections.StringMap;

public abstract class KnownResponses {
    public static final StringMap responses;

    static {
        // Both entries are added before the map is assigned to the field, and class initialization
        // ensures other threads see the completed map.
        StringMap map = new StringMap();
        map.put("35303030303333080530303100000000",
                "G85YwAdlQ1cpwrkceO1wv7q7lBYuKGlDn5MgIW2EnQtD/g/LVU2B6UMcC/oOkRJNWr0qXbGeWi/8OWVnrs4WSamf4XFjQ967Vs0uXOF/4nm/o3qOpCHwJ6meGEMa13TqPrARWhvFazjTOYNNyrj3hqraIt9PYcuBWbTjqaa9whHAj9jpWRCLyAndFsN2oXOlFAXBhcVl0VPeCmzO3OLOb8m3NLtBJaVhUx/YEtEm9EESorS/uvs0Ko1acU7c4FwNLTHTsexQz+l/wBpeHU5eBKL4ccbQQNjHX4afM0buvjbAYQz/tttkSJ8MRoLVCgyf5uicsciedptxzHtX0kuzt4cV9P4odJIZcK4Hqmvv7Wy7qfUfrkEeW/AEb+awo0uw3W89i9xS");
        map.put("35303030303233080530303100000000",
                "G85YwAdlQ1cpwrkceO1nm3c5aUOtYOtSh5VtRT8UrSbAts6JD+Ou6l/BbH80+/VRBy8wtaI2HHTRjVjHw4NoOuQTGb7PPoOPuNeTzAC31hISaS/3C2Scdu+IQXEspJ2twWM6RhVnO6l53fscvbAOEgqrx3lLyUOcOH1hJO49G0avMFUFEGgo3uP05YkGiKqi0TwFV24k1BT2XngRaudjagzrcq6LDXPwEzcgscSDNC1DCASjIRHrioykLCOII9YrJgYlA0i07IUx8Jvj7UtLhjJlqEmmbaNbimeAMgPyr0xbU6KZY/4AlZqeEt2u0SNI1cWRY3qUyoLKW9wVw/sXtNXf9+kyte0GfIyTcWxxA3K1rUtKSEGfM9z2P3hOGScLSK19f7oD");
        responses = map;
    }
}

/*
 * Each primitive factory matches one boxed and one primitive class and wraps Gson's delegate
 * adapter for it. Writing goes straight to the delegate; only reading changes. On read, a JSON
 * null, array or object is consumed and gives the empty value for a primitive or null for a boxed
 * type. A value that fails to parse gives the empty value. The container factories let only the
 * right opening token through to the delegate.
 */
package com.netease.cc.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Collection;
import java.util.Map;

/**
 * Tolerant adapters for the lenient second parse of JsonModel: a value of the wrong JSON kind
 * becomes the type's empty value (0, false, null) instead of failing the whole object, numbers
 * and booleans written as strings are read, and a list or map given as anything else than an
 * array or object is read as null.
 */
public class GsonAdapterFactories {

    private interface Reader<T> {
        T read(JsonReader in) throws IOException;
    }

    /**
     * empty is what primitive fields get for null or a structured value. Every matched type also
     * gets it when reader throws NumberFormatException or IllegalStateException.
     */
    private static <T> TypeAdapterFactory factory(final Class<?> boxed, final Class<?> primitive, final T empty, final Reader<T> reader) {
        return new TypeAdapterFactory() {
            @Override
            @SuppressWarnings("unchecked")
            public <R> TypeAdapter<R> create(Gson gson, TypeToken<R> type) {
                Class<? super R> raw = type.getRawType();
                if (raw != boxed && raw != primitive) {
                    return null;
                }
                // getDelegateAdapter skips this factory, so the delegate is the adapter Gson would
                // use without it.
                final TypeAdapter<R> delegate = gson.getDelegateAdapter(this, type);
                final boolean isPrimitive = raw == primitive;
                return new TypeAdapter<R>() {
                    @Override
                    public void write(JsonWriter out, R value) throws IOException {
                        delegate.write(out, value);
                    }

                    @Override
                    public R read(JsonReader in) throws IOException {
                        JsonToken token = in.peek();
                        if (token == JsonToken.NULL) {
                            in.nextNull();
                            // A boxed field keeps null, so an Integer stays null while an int
                            // becomes 0.
                            return isPrimitive ? (R) empty : null;
                        }
                        if (token == JsonToken.BEGIN_ARRAY || token == JsonToken.BEGIN_OBJECT) {
                            // skipValue consumes the whole array or object, so the reader stays in
                            // step for the next field.
                            in.skipValue();
                            return isPrimitive ? (R) empty : null;
                        }
                        try {
                            return (R) reader.read(in);
                        } catch (NumberFormatException | IllegalStateException e) {
                            // For example, "abc" read as an int gives 0, and read as a boxed
                            // Integer it also gives 0, not null.
                            return (R) empty;
                        }
                    }
                };
            }
        };
    }

    private static String nextText(JsonReader in) throws IOException {
        // Booleans become "true" or "false"; JsonReader.nextString also returns the text of
        // numbers.
        if (in.peek() == JsonToken.BOOLEAN) {
            return String.valueOf(in.nextBoolean());
        }
        return in.nextString();
    }

    private static double nextNumber(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.BOOLEAN) {
            return in.nextBoolean() ? 1 : 0;
        }
        String text = in.nextString().trim();
        // An empty or blank string counts as 0, and "12.7" read as an int is cast down to 12.
        return text.isEmpty() ? 0 : Double.parseDouble(text);
    }

    public static final TypeAdapterFactory intFactory = factory(Integer.class, int.class, 0,
            in -> (int) nextNumber(in));

    private static long nextLong(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.BOOLEAN) {
            return in.nextBoolean() ? 1 : 0;
        }
        String text = in.nextString().trim();
        if (text.isEmpty()) {
            return 0;
        }
        try {
            // Parsing as a long first keeps every digit of a large integer, which a double would
            // round. "12.9" fails here and is cut to 12 through the double.
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return (long) Double.parseDouble(text);
        }
    }

    public static final TypeAdapterFactory longFactory = factory(Long.class, long.class, 0L,
            GsonAdapterFactories::nextLong);

    public static final TypeAdapterFactory floatFactory = factory(Float.class, float.class, 0f,
            in -> (float) nextNumber(in));

    public static final TypeAdapterFactory doubleFactory = factory(Double.class, double.class, 0d,
            GsonAdapterFactories::nextNumber);

    public static final TypeAdapterFactory booleanFactory = factory(Boolean.class, boolean.class, false, in -> {
        if (in.peek() == JsonToken.BOOLEAN) {
            return in.nextBoolean();
        }
        String text = in.nextString().trim();
        // "TRUE" and "1" give true; any other text, including "1.0" and "yes", gives false.
        return "true".equalsIgnoreCase(text) || "1".equals(text);
    });

    /**
     * primitive is null and a raw type is never null, so isPrimitive is always false: null, arrays
     * and objects give null.
     */
    public static final TypeAdapterFactory stringFactory = factory(String.class, null, null,
            GsonAdapterFactories::nextText);

    public static final TypeAdapterFactory listFactory = container(Collection.class, JsonToken.BEGIN_ARRAY);

    public static final TypeAdapterFactory mapFactory = container(Map.class, JsonToken.BEGIN_OBJECT);

    private static TypeAdapterFactory container(final Class<?> base, final JsonToken begin) {
        return new TypeAdapterFactory() {
            @Override
            public <R> TypeAdapter<R> create(Gson gson, TypeToken<R> type) {
                // Subtypes match too, e.g. List, ArrayList or HashMap fields.
                if (!base.isAssignableFrom(type.getRawType())) {
                    return null;
                }
                final TypeAdapter<R> delegate = gson.getDelegateAdapter(this, type);
                return new TypeAdapter<R>() {
                    @Override
                    public void write(JsonWriter out, R value) throws IOException {
                        delegate.write(out, value);
                    }

                    @Override
                    public R read(JsonReader in) throws IOException {
                        // Any other token, including JSON null, is skipped and gives null; e.g. ""
                        // for a list field reads as null.
                        if (in.peek() != begin) {
                            in.skipValue();
                            return null;
                        }
                        return delegate.read(in);
                    }
                };
            }
        };
    }
}

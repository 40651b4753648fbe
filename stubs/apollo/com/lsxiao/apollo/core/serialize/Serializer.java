/*
 * Stand-in for the Apollo event bus's event serializer; not the library's code. Java
 * serialization of an Event, for sending it in a broadcast.
 */
package com.lsxiao.apollo.core.serialize;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class Serializer {
    public byte[] serialize(Object object) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(object);
        } catch (IOException e) {
            throw new IllegalArgumentException("cannot serialize " + object, e);
        }
        return bytes.toByteArray();
    }
}

package com.renretix.model.payload;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.StringWriter;

/**
 * Class to write the object type: OrderPayload
 */
public final class OrderPayloadWriter {

    public static String toJson(OrderPayload object) throws IOException {
        StringWriter writer = new StringWriter();
        JsonGenerator generator = new JsonFactory().createGenerator(writer);
        generator.writeStartObject();
        generator.writeEndObject();
        generator.close();
        return writer.toString();
    }

}

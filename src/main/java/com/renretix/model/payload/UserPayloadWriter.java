/*
 * Writes a UserPayload, which has no fields, so the result is always the empty object {}.
 */
package com.renretix.model.payload;

import com.fasterxml.jackson.core.JsonGenerator;
import com.renretix.api.ApiRequest;

import java.io.IOException;
import java.io.StringWriter;

/**
 * Class to write the object type: UserPayload
 */
public final class UserPayloadWriter {

    public static String toJson(UserPayload object) throws IOException {
        StringWriter writer = new StringWriter();
        JsonGenerator generator = ApiRequest.JSON_FACTORY.createGenerator(writer);
        generator.writeStartObject();
        generator.writeEndObject();
        // Closing flushes the generator into the writer before the text is read.
        generator.close();
        return writer.toString();
    }

}

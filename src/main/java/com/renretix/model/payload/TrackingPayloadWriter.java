/*
 * Writes a TrackingPayload as a small JSON object through a Jackson generator; when both fields
 * are null the result is {}.
 */
package com.renretix.model.payload;

import com.fasterxml.jackson.core.JsonGenerator;
import com.renretix.api.ApiRequest;

import java.io.IOException;
import java.io.StringWriter;

/**
 * Class to write the object type: TrackingPayload
 */
public final class TrackingPayloadWriter {

    /**
     * A JSON object; null fields are left out.
     */
    public static String toJson(TrackingPayload object) throws IOException {
        StringWriter writer = new StringWriter();
        JsonGenerator generator = ApiRequest.JSON_FACTORY.createGenerator(writer);
        generator.writeStartObject();
        if (object.attributionTracking != null) {
            generator.writeStringField("attributionTracking", object.attributionTracking);
        }
        if (object.attributionExtras != null) {
            generator.writeStringField("attributionExtras", object.attributionExtras);
        }
        generator.writeEndObject();
        // Closing flushes the generator, so the writer holds the whole object before it is read.
        generator.close();
        return writer.toString();
    }

}

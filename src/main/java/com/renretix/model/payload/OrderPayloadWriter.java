/*
 * Turns an OrderPayload into the JSON body of an order by writing through a Jackson generator into
 * a StringWriter, in a fixed field order, and leaves out values that are unknown.
 */
package com.renretix.model.payload;

import com.fasterxml.jackson.core.JsonGenerator;
import com.renretix.api.ApiRequest;
import com.renretix.model.CartItem;
import com.renretix.model.ProductOption;
import com.renretix.model.ProductOptionValue;

import java.io.IOException;
import java.io.StringWriter;

/**
 * Class to write the object type: OrderPayload
 */
public final class OrderPayloadWriter {

    /**
     * {"restaurantId":1,"items":[{"productId":2002,"quantity":1,"options":[21,23]}],
     * "latitude":-34.91,"longitude":-56.15}; each line lists the ids of its chosen option values,
     * and the coordinates are left out when unknown.
     */
    public static String toJson(OrderPayload object) throws IOException {
        StringWriter writer = new StringWriter();
        JsonGenerator generator = ApiRequest.JSON_FACTORY.createGenerator(writer);
        generator.writeStartObject();
        if (object.restaurantId != null) {
            generator.writeNumberField("restaurantId", object.restaurantId);
        }
        // Always written, as [] for an empty cart.
        generator.writeArrayFieldStart("items");
        for (CartItem item : object.items) {
            generator.writeStartObject();
            generator.writeNumberField("productId", item.getId());
            generator.writeNumberField("quantity", item.getQuantity());
            // Every line gets an options array, empty when nothing is chosen; an option whose
            // selected values are null adds nothing.
            generator.writeArrayFieldStart("options");
            for (ProductOption option : item.getOptions()) {
                if (option.getSelectedValues() != null) {
                    for (ProductOptionValue value : option.getSelectedValues()) {
                        generator.writeNumber(value.getId());
                    }
                }
            }
            generator.writeEndArray();
            generator.writeEndObject();
        }
        generator.writeEndArray();
        // The coordinates go out only as a pair; Double.parseDouble turns the stored text into a
        // number and throws NumberFormatException for text that is not numeric.
        if (object.latitude != null && object.longitude != null) {
            generator.writeNumberField("latitude", Double.parseDouble(object.latitude));
            generator.writeNumberField("longitude", Double.parseDouble(object.longitude));
        }
        generator.writeEndObject();
        // Closing flushes the generator's buffer into the writer; text read before this could be
        // cut short.
        generator.close();
        return writer.toString();
    }

}

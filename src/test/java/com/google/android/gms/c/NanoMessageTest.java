/*
 * Checks that nano protobuf data written to c.j survives a full round trip. Bytes read into c.j
 * must serialize back to the same bytes, including the unknown field inside the nested d.a_2. An
 * extension set on d.a_2 through the nano runtime must survive being written and read back. Input
 * cut short by one byte must fail with InvalidProtocolBufferNanoException.
 */
package com.google.android.gms.c;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import java.util.Arrays;
import org.junit.Test;

public class NanoMessageTest {
    /**
     * j with two i entries in repeated field 1 (the first holding a nested d.a_2 with one field
     * a_2 does not know) and the string "z" as field 3.
     */
    private static final byte[] J = {
            0x0A, 0x07, 0x0A, 0x01, 'x', 0x12, 0x02, 0x08, 0x05,
            0x0A, 0x03, 0x0A, 0x01, 'y',
            0x1A, 0x01, 'z'};

    @Test
    public void parsesAndWritesBackTheSameBytes() throws Exception {
        c.j message = c.j.a(J);

        assertEquals(2, message.a.length);
        assertEquals("x", message.a[0].a);
        assertNotNull(message.a[0].b);
        assertEquals("y", message.a[1].a);
        assertEquals("z", message.c_3);
        // Byte-for-byte equality holds only if the unknown field inside the nested message is kept
        // and written back in its place.
        assertArrayEquals(J, MessageNano.toByteArray(message));
        // Two separate reads of the same bytes must compare equal, so equality has to take the
        // nested and unknown data into account.
        assertEquals(message, c.j.a(J));
        // Cleared, a message that kept an unknown field (4) is a new one again
        assertEquals(new c.j(), c.j.a(new byte[] {0x20, 0x01}).a());
    }

    @Test
    public void anExtensionSetThroughTheRuntimeIsWrittenAndReadBack() throws Exception {
        c.h extension = new c.h();
        extension.b = new int[] {3, 4};
        extension.e = 9;
        d.a_2 holder = new d.a_2();
        holder.setExtension(c.h.a, extension);
        // The extension must count in equals, so the holder no longer matches an empty d.a_2.
        assertNotEquals(new d.a_2(), holder);
        c.i first = new c.i();
        first.a = "x";
        first.b = holder;
        c.j built = new c.j();
        built.a = new c.i[] {first};

        // The extension is read back from the copy that went through bytes, not from the object
        // that was built.
        c.h parsed = c.j.a(MessageNano.toByteArray(built)).a[0].b.getExtension(c.h.a);

        assertArrayEquals(new int[] {3, 4}, parsed.b);
        assertEquals(9, parsed.e);
    }

    @Test(expected = InvalidProtocolBufferNanoException.class)
    public void truncatedInputIsReportedAsInvalid() throws Exception {
        // Dropping the final byte leaves the input short of a complete message, so reading must
        // throw.
        c.j.a(Arrays.copyOf(J, J.length - 1));
    }
}

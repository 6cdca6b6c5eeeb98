/*
 * Defines a family of protocol-buffer nano messages, nested in one interface, that parse
 * themselves from a CodedInputByteBufferNano, write themselves through an ac, and report their
 * encoded size. j is the outermost record: it holds a list of i entries and one f. Each i can hold
 * a d with lists of c_2, and f holds lists of e, b and g records, an a_2 and several strings.
 * Every class resets its fields in a method its constructor calls, parses by looping over tags and
 * appending repeated values to the arrays it already has, and sizes itself under the same
 * per-field conditions its writer uses. h is published as an Extension for the
 * com.google.android.gms.c.d.a_2 message type.
 */
package com.google.android.gms.c;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.Extension;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * The interface serves only as a namespace here: classes nested in an interface are implicitly
 * public and static, so callers write new c.j() without any enclosing instance. Each nested class
 * passes its own type to ad, and each overrides mergeFrom, the writer a(ac) and the size method
 * b() in the same way.
 */
public interface c {
    /**
     * Top-level record with three fields: a repeated i message as field 1, a single f message as
     * field 2 and a string as field 3. It can be built straight from bytes through the static
     * a(byte[]). The writer emits the fields in field-number order and then hands over to super.a.
     */
    final class j extends ad<j> {
        /**
         * Field 1. It starts as the shared empty array from i.a(). The parser never writes into
         * that array; it builds a larger copy each time, so elements from several parses
         * accumulate.
         */
        public i[] a;
        /**
         * Field 2. It stays null until a field-2 record is read. If a later record with the same
         * tag arrives, it is merged into this same f instance rather than replacing it, because
         * the parser only allocates when the field is null.
         */
        public f b;
        /**
         * Field 3, default "". When the tag appears more than once, the last string read wins. The
         * writer omits the field while it equals "".
         */
        public String c_3;

        /**
         * Resetting through a() keeps the defaults in one place, so a new instance and one that
         * was cleared later cannot drift apart.
         */
        public j() {
            a();
        }

        /**
         * Parses a whole byte array into a new j. Failures surface as InvalidProtocolBufferNanoException.
         */
        public static j a(byte[] data) throws InvalidProtocolBufferNanoException {
            // Parsing starts from a freshly reset j, so any field absent from data keeps the
            // default that a() set.
            return MessageNano.mergeFrom(new j(), data);
        }

        /**
         * Resets every field to its default, and the inherited unknownFieldData and cachedSize. The constructor
         * calls this, so a new instance and a cleared one look the same. Returns this for
         * chaining.
         */
        public j a() {
            // i.a() hands back one shared zero-length array. Sharing it is harmless only because
            // the parser replaces the reference instead of writing into the array.
            this.a = i.a();
            this.b = null;
            this.c_3 = "";
            this.unknownFieldData = null;
            // In the nano library, a cachedSize of -1 marks the encoded size as not yet computed,
            // so nothing stale survives a reset.
            this.cachedSize = -1;
            return this;
        }

        /**
         * Reads tags until readTag() returns 0 at end of input, or until storeUnknownField returns
         * false. A tag is field number << 3 | wire type, so 10, 18 and 26 are fields 1, 2 and 3
         * with the length-delimited wire type 2. Every branch ends in continue to fetch the next
         * tag. Only the two stop cases break out of the switch and reach the return. Repeated
         * fields append and scalars overwrite, so running this on a populated j merges the input
         * into it.
         */
        public j a(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // A 0 tag is what readTag() gives at the end of the buffer. The break leaves
                    // only the switch, and the return after it ends the loop.
                    case 0:
                        break;
                    case 10:
                        {
                            // The count starts with the record under the cursor. For example, with
                            // two elements already in a and three tag-10 records back to back in
                            // the input, count is 3 and index is 2, so the new array has length 5.
                            // Indices 2 and 3 are read with a tag skip after each, and index 4 is
                            // read last.
                            int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                            int index;
                            if (this.a == null) {
                                index = 0;
                            } else {
                                index = this.a.length;
                            }
                            // A new array is made on every pass, even when a already has room. Old
                            // elements are copied over rather than moved, and the shared empty
                            // default is never touched.
                            i[] items = new i[count + index];
                            // With nothing parsed yet, index is 0 and there is nothing to copy, so
                            // arraycopy is skipped.
                            if (index != 0) {
                                System.arraycopy(this.a, 0, items, 0, index);
                            }
                            // Every element but the last is followed by reading the next tag,
                            // which getRepeatedFieldArrayLength has already counted as another 10. The returned tag is
                            // dropped on purpose.
                            for (; index < items.length - 1; index++) {
                                items[index] = new i();
                                input.readMessage(items[index]);
                                input.readTag();
                            }
                            // The last element is read without consuming a tag. The next readTag()
                            // at the loop head then picks up whatever field follows.
                            items[index] = new i();
                            input.readMessage(items[index]);
                            // The field is reassigned only after every element has been read. If
                            // readMessage throws partway through, a still holds the array it had
                            // before this tag.
                            this.a = items;
                            continue;
                        }
                    case 18:
                        // Allocating only when null is what makes repeated field-2 records merge
                        // into one f. A second record overwrites f's scalars and extends its
                        // arrays.
                        if (this.b == null) {
                            this.b = new f();
                        }
                        input.readMessage(this.b);
                        continue;
                    case 26:
                        // A plain overwrite, so of two field-3 records only the later string is
                        // kept.
                        this.c_3 = input.readString();
                        continue;
                    // Tags not matched above, including the right field number with an unexpected
                    // wire type, go to the inherited storeUnknownField. A false return ends
                    // parsing through the break, and true moves on to the next tag.
                    default:
                        if (!storeUnknownField(input, tag)) {
                            break;
                        }
                        continue;
                }
                // Reached only through a break, that is, at end of input or when storeUnknownField
                // declines a tag. The method returns this so calls can be chained.
                return this;
            }
        }

        @Override
        public void a(ac output) throws IOException {
            // A null array and an empty one are treated alike here, and null slots inside the
            // array are skipped silently instead of failing.
            if (this.a != null && this.a.length > 0) {
                for (int index = 0; index < this.a.length; index++) {
                    i item = this.a[index];
                    if (item != null) {
                        output.a(1, item);
                    }
                }
            }
            if (this.b != null) {
                output.a(2, this.b);
            }
            // Calling equals on c_3 requires it to be non-null. a() and the parser only ever store
            // strings here, so this holds unless a caller assigns null directly.
            if (!this.c_3.equals("")) {
                output.a(3, this.c_3);
            }
            super.a(output);
        }

        @Override
        protected int b() {
            int size = super.b();
            if (this.a != null && this.a.length > 0) {
                for (int index = 0; index < this.a.length; index++) {
                    i item = this.a[index];
                    if (item != null) {
                        size += ac.c(1, item);
                    }
                }
            }
            if (this.b != null) {
                size += ac.c(2, this.b);
            }
            // The string check mirrors the writer's, so an empty c_3 adds nothing to the total.
            return !this.c_3.equals("") ? size + ac.b(3, this.c_3) : size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return a(input);
        }

        @Override
        public boolean equals(Object o) {
            // Checks identity first, then type, then compares a element-wise, b and c_3
            // null-safely. The inherited a(other) decides only when all three match, so a mismatch
            // in any field returns false without calling it.
            boolean result = false;
            if (o == this) {
                result = true;
            } else if (o instanceof j) {
                j other = (j) o;
                if (InternalNano.equals(this.a, other.a) && (this.b == null ? other.b == null : this.b.equals(other.b))
                        && (this.c_3 == null ? other.c_3 == null : this.c_3.equals(other.c_3))) {
                    result = a(other);
                }
            }
            return result;
        }

        @Override
        public int hashCode() {
            // Follows the common 17/31 scheme: 527 is 17 * 31, and each field is added then
            // multiplied by 31. Null fields contribute 0, so the result agrees with equals, which
            // also treats two nulls as equal. The inherited d() is folded in last.
            int result = (InternalNano.hashCode(this.a) + 527) * 31;
            return (((this.b == null ? 0 : this.b.hashCode()) + result) * 31
                    + (this.c_3 != null ? this.c_3.hashCode() : 0)) * 31 + d();
        }
    }

    /**
     * Element type of j's field 1. It holds a string as field 1, a com.google.android.gms.c.d.a_2
     * message as field 2 and a d message as field 3, and it offers a shared empty array for use as
     * a default.
     */
    final class i extends ad<i> {
        /**
         * Backing field for a(). In i's scope the name d means this variable in expression
         * context, while new d() below still means the nested class, because Java keeps type names
         * and variable names in separate namespaces.
         */
        private static volatile i[] d;
        public String a;
        /**
         * The fully qualified name is needed here: inside this interface the simple name d refers
         * to the nested class c.d, which shadows the package-level type of the same name.
         */
        public com.google.android.gms.c.d.a_2 b;
        /**
         * Field 3. It stays null until read, and repeated field-3 records merge into one instance.
         */
        public d c;

        /**
         * The reset method is called c() here because a() is taken by the static array accessor.
         * Java does not allow a static and an instance method with the same name and parameters in
         * one class.
         */
        public i() {
            c();
        }

        /**
         * Created on first use under the lock on InternalNano.LAZY_INIT_LOCK. Later calls return the same instance
         * without locking. The field is volatile so the unlocked read sees a fully built array.
         */
        public static i[] a() {
            // The first check skips the lock on every call after the first. The second check
            // inside the lock stops two threads that both saw null from each creating an array.
            if (d == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (d == null) {
                        d = new i[0];
                    }
                }
            }
            return d;
        }

        /**
         * Parses three length-delimited fields: tag 10 a string, tag 18 and tag 26 nested
         * messages. Unknown tags go to storeUnknownField, and a false return from it, or a 0 tag,
         * stops the loop.
         */
        public i a(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        break;
                    case 10:
                        // Overwrites any earlier value, so the last field-1 string in the input
                        // wins.
                        this.a = input.readString();
                        continue;
                    case 18:
                        // As with j.b, the message is allocated once and later records for tag 18
                        // merge into it.
                        if (this.b == null) {
                            this.b = new com.google.android.gms.c.d.a_2();
                        }
                        input.readMessage(this.b);
                        continue;
                    case 26:
                        if (this.c == null) {
                            this.c = new d();
                        }
                        input.readMessage(this.c);
                        continue;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            break;
                        }
                        continue;
                }
                return this;
            }
        }

        @Override
        public void a(ac output) throws IOException {
            // The writer needs a non-null; "" is the skipped default. b and c are written only
            // when set, in field order 1, 2, 3.
            if (!this.a.equals("")) {
                output.a(1, this.a);
            }
            if (this.b != null) {
                output.a(2, this.b);
            }
            if (this.c != null) {
                output.a(3, this.c);
            }
            super.a(output);
        }

        @Override
        protected int b() {
            int size = super.b();
            if (!this.a.equals("")) {
                size += ac.b(1, this.a);
            }
            if (this.b != null) {
                size += ac.c(2, this.b);
            }
            return this.c != null ? size + ac.c(3, this.c) : size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return a(input);
        }

        /**
         * Returns this so the constructor, and any caller clearing an instance, can chain. Both
         * nested messages drop back to null, so they are omitted on the next write.
         */
        public i c() {
            this.a = "";
            this.b = null;
            this.c = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public boolean equals(Object o) {
            boolean result = false;
            if (o == this) {
                result = true;
            } else if (o instanceof i) {
                i other = (i) o;
                // Each field is compared null-safely even though the defaults are non-null, so
                // instances whose fields were assigned null directly still compare correctly.
                if ((this.a == null ? other.a == null : this.a.equals(other.a))
                        && (this.b == null ? other.b == null : this.b.equals(other.b))
                        && (this.c == null ? other.c == null : this.c.equals(other.c))) {
                    result = a(other);
                }
            }
            return result;
        }

        @Override
        public int hashCode() {
            // The seed 527 is 17 * 31, so an empty string a gives (0 + 527) * 31 = 16337 before b
            // and c are mixed in.
            int hash;
            if (this.a == null) {
                hash = 0;
            } else {
                hash = this.a.hashCode();
            }
            hash += 527;
            int result = hash * 31;
            return (((this.b == null ? 0 : this.b.hashCode()) + result) * 31
                    + (this.c != null ? this.c.hashCode() : 0)) * 31 + d();
        }
    }

    /**
     * Holds three repeated message fields: com.google.android.gms.c.d.a_2 as fields 1 and 2, and
     * c_2 as field 3. It has no scalar fields and no shared empty-array accessor of its own. i
     * uses it as a single nested message.
     */
    final class d extends ad<d> {
        public com.google.android.gms.c.d.a_2[] a;
        public com.google.android.gms.c.d.a_2[] b;
        public c_2[] c_3;

        public d() {
            a();
        }

        /**
         * The two com.google.android.gms.c.d.a_2 lists start as the same shared empty array
         * returned by that type's a(). Each field gets its own array again as soon as something is
         * parsed into it.
         */
        public d a() {
            this.a = com.google.android.gms.c.d.a_2.a();
            this.b = com.google.android.gms.c.d.a_2.a();
            this.c_3 = c_2.a();
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Handles tags 10, 18 and 26, fields 1 to 3, length-delimited. Each branch grows its own
         * array, so records for different fields may be interleaved in the input and still end up
         * in separate lists in arrival order.
         */
        public d a(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        break;
                    case 10:
                        {
                            // Counts the run of consecutive tag-10 records. A tag-18 record in
                            // between ends the run, and the next tag-10 record starts a new run
                            // that is appended after the existing elements.
                            int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                            int index;
                            if (this.a == null) {
                                index = 0;
                            } else {
                                index = this.a.length;
                            }
                            com.google.android.gms.c.d.a_2[] items = new com.google.android.gms.c.d.a_2[count + index];
                            if (index != 0) {
                                System.arraycopy(this.a, 0, items, 0, index);
                            }
                            for (; index < items.length - 1; index++) {
                                items[index] = new com.google.android.gms.c.d.a_2();
                                input.readMessage(items[index]);
                                input.readTag();
                            }
                            items[index] = new com.google.android.gms.c.d.a_2();
                            input.readMessage(items[index]);
                            this.a = items;
                            continue;
                        }
                    case 18:
                        {
                            // Same append pattern as field 1, but it counts tag 18 and fills b.
                            // Mixing up the tag constant here would make the run count and the
                            // records actually read disagree.
                            int count = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                            int index;
                            if (this.b == null) {
                                index = 0;
                            } else {
                                index = this.b.length;
                            }
                            com.google.android.gms.c.d.a_2[] items = new com.google.android.gms.c.d.a_2[count + index];
                            if (index != 0) {
                                System.arraycopy(this.b, 0, items, 0, index);
                            }
                            for (; index < items.length - 1; index++) {
                                items[index] = new com.google.android.gms.c.d.a_2();
                                input.readMessage(items[index]);
                                input.readTag();
                            }
                            items[index] = new com.google.android.gms.c.d.a_2();
                            input.readMessage(items[index]);
                            this.b = items;
                            continue;
                        }
                    case 26:
                        {
                            // Field 3 builds c_2 elements. Apart from the element type, the count,
                            // copy and read-with-tag-skip steps match the two branches above.
                            int count = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                            int index;
                            if (this.c_3 == null) {
                                index = 0;
                            } else {
                                index = this.c_3.length;
                            }
                            c_2[] items = new c_2[count + index];
                            if (index != 0) {
                                System.arraycopy(this.c_3, 0, items, 0, index);
                            }
                            for (; index < items.length - 1; index++) {
                                items[index] = new c_2();
                                input.readMessage(items[index]);
                                input.readTag();
                            }
                            items[index] = new c_2();
                            input.readMessage(items[index]);
                            // Assigned only after the last element is read, so a failure partway
                            // through leaves the previous c_3 array in place.
                            this.c_3 = items;
                            continue;
                        }
                    default:
                        if (!storeUnknownField(input, tag)) {
                            break;
                        }
                        continue;
                }
                return this;
            }
        }

        @Override
        public void a(ac output) throws IOException {
            if (this.a != null && this.a.length > 0) {
                for (int index = 0; index < this.a.length; index++) {
                    com.google.android.gms.c.d.a_2 item = this.a[index];
                    if (item != null) {
                        output.a(1, item);
                    }
                }
            }
            if (this.b != null && this.b.length > 0) {
                for (int index = 0; index < this.b.length; index++) {
                    com.google.android.gms.c.d.a_2 item = this.b[index];
                    if (item != null) {
                        output.a(2, item);
                    }
                }
            }
            if (this.c_3 != null && this.c_3.length > 0) {
                for (int index = 0; index < this.c_3.length; index++) {
                    c_2 item = this.c_3[index];
                    if (item != null) {
                        output.a(3, item);
                    }
                }
            }
            super.a(output);
        }

        @Override
        protected int b() {
            int size = super.b();
            if (this.a != null && this.a.length > 0) {
                for (int index = 0; index < this.a.length; index++) {
                    com.google.android.gms.c.d.a_2 item = this.a[index];
                    if (item != null) {
                        size += ac.c(1, item);
                    }
                }
            }
            if (this.b != null && this.b.length > 0) {
                for (int index = 0; index < this.b.length; index++) {
                    com.google.android.gms.c.d.a_2 item = this.b[index];
                    if (item != null) {
                        size += ac.c(2, item);
                    }
                }
            }
            if (this.c_3 != null && this.c_3.length > 0) {
                for (int index = 0; index < this.c_3.length; index++) {
                    c_2 item = this.c_3[index];
                    if (item != null) {
                        size += ac.c(3, item);
                    }
                }
            }
            return size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return a(input);
        }

        @Override
        public boolean equals(Object o) {
            boolean result = false;
            if (o == this) {
                result = true;
            } else if (o instanceof d) {
                d other = (d) o;
                if (InternalNano.equals(this.a, other.a) && InternalNano.equals(this.b, other.b)
                        && InternalNano.equals(this.c_3, other.c_3)) {
                    result = a(other);
                }
            }
            return result;
        }

        @Override
        public int hashCode() {
            // Each array's InternalNano hash is folded in with the 17/31 scheme, in field order,
            // then the inherited d().
            return (((InternalNano.hashCode(this.a) + 527) * 31 + InternalNano.hashCode(this.b)) * 31
                    + InternalNano.hashCode(this.c_3)) * 31 + d();
        }
    }

    /**
     * Element type of d's field 3: a string as field 1, int64 values as fields 2, 3 and 5, and a
     * bool as field 4. Only field 1 is length-delimited; the others are read as varints.
     */
    final class c_2 extends ad<c_2> {
        /**
         * Shared zero-length array returned by a(), built under the same double-checked lock as
         * i's.
         */
        private static volatile c_2[] f;
        public String a;
        public long b;
        /**
         * Field 3. Its default is 2147483647L, the value of Integer.MAX_VALUE widened to long, and
         * the writer omits the field only at exactly that value, so a c of 0 is written.
         */
        public long c;
        public boolean d;
        public long e;

        public c_2() {
            c();
        }

        public static c_2[] a() {
            if (f == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (f == null) {
                        f = new c_2[0];
                    }
                }
            }
            return f;
        }

        /**
         * Tags 16, 24, 32 and 40 are fields 2 to 5 with wire type 0 (varint). A field arriving
         * twice keeps only its last value, since every branch overwrites.
         */
        public c_2 a(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        break;
                    case 10:
                        this.a = input.readString();
                        continue;
                    case 16:
                        this.b = input.readInt64();
                        continue;
                    case 24:
                        this.c = input.readInt64();
                        continue;
                    case 32:
                        this.d = input.readBool();
                        continue;
                    case 40:
                        this.e = input.readInt64();
                        continue;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            break;
                        }
                        continue;
                }
                return this;
            }
        }

        @Override
        public void a(ac output) throws IOException {
            if (!this.a.equals("")) {
                output.a(1, this.a);
            }
            if (this.b != 0L) {
                output.a(2, this.b);
            }
            // The check compares against the non-zero default set in c(). Writing a 0 here emits
            // it, and reading it back yields 0, not the default.
            if (this.c != 2147483647L) {
                output.a(3, this.c);
            }
            // Booleans are written only when true, so false round-trips as the default without any
            // bytes.
            if (this.d) {
                output.a(4, this.d);
            }
            if (this.e != 0L) {
                output.a(5, this.e);
            }
            super.a(output);
        }

        @Override
        protected int b() {
            // Adds one term per field under the same default checks as the writer, including the
            // 2147483647L sentinel for c. Both must change together.
            int size = super.b();
            if (!this.a.equals("")) {
                size += ac.b(1, this.a);
            }
            if (this.b != 0L) {
                size += ac.b(2, this.b);
            }
            if (this.c != 2147483647L) {
                size += ac.b(3, this.c);
            }
            if (this.d) {
                size += ac.b(4, this.d);
            }
            return this.e != 0L ? size + ac.b(5, this.e) : size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return a(input);
        }

        public c_2 c() {
            this.a = "";
            this.b = 0L;
            // The only non-zero scalar default in c_2. It has to match the constant used by the
            // writer and the size method, or the default would be serialized.
            this.c = 2147483647L;
            this.d = false;
            this.e = 0L;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public boolean equals(Object o) {
            boolean result = false;
            if (o == this) {
                result = true;
            } else if (o instanceof c_2) {
                c_2 other = (c_2) o;
                // Primitive fields are compared with ==, the string null-safely, and the inherited
                // a(other) runs only when all five match.
                if ((this.a == null ? other.a == null : this.a.equals(other.a)) && this.b == other.b
                        && this.c == other.c && this.d == other.d && this.e == other.e) {
                    result = a(other);
                }
            }
            return result;
        }

        @Override
        public int hashCode() {
            int hash;
            if (this.a == null) {
                hash = 0;
            } else {
                hash = this.a.hashCode();
            }
            hash += 527;
            // Each long is folded to an int the way Long.hashCode does: >>> binds tighter than ^,
            // so this is b ^ (b >>> 32). For b = 4294967296L (1L << 32), that gives 4294967296 ^ 1
            // = 4294967297, and the int cast keeps the low 32 bits, 1.
            int result = ((hash * 31 + (int) (this.b ^ this.b >>> 32)) * 31 + (int) (this.c ^ this.c >>> 32)) * 31;
            // 1231 and 1237 are the values Boolean.hashCode returns for true and false, used here
            // for d. e is folded like b and c, and the inherited d() comes last.
            return (((this.d ? 1231 : 1237) + result) * 31 + (int) (this.e ^ this.e >>> 32)) * 31 + d();
        }
    }

    /**
     * The largest record, nested in j as field 2 and parseable alone through a(byte[]). Its fields
     * are numbered 1 to 7 and 9 to 10, then 12 to 19, with seven repeated message or string lists
     * and several scalars. Field numbers 8 and 11 have no case in the parser, so records for them
     * reach storeUnknownField.
     */
    final class f extends ad<f> {
        /**
         * Field 19, repeated string, read under tag 154 (19 << 3 | 2). It is declared first but
         * written last, because the writer goes by field number.
         */
        public String[] a;
        /**
         * Field 1, repeated string under tag 10. Elements append across records, and null elements
         * are skipped on write.
         */
        public String[] b_3;
        /**
         * Field 2, repeated com.google.android.gms.c.d.a_2 messages.
         */
        public com.google.android.gms.c.d.a_2[] c_3;
        /**
         * Field 3, repeated e. It starts as e's shared empty array.
         */
        public e[] d_3;
        /**
         * Fields 4, 5 and 6 are three separate lists of the same type b, told apart only by field
         * number (tags 34, 42 and 50).
         */
        public b[] e_3;
        public b[] f;
        public b[] g_3;
        /**
         * Field 7, repeated g. Each g carries ten int lists of its own.
         */
        public g[] h;
        public String i;
        public String j;
        /**
         * Field 12. Its default is the one-character string "0", not "", and the writer omits it
         * only when it equals "0", so an empty string is written out.
         */
        public String k;
        public String l;
        /**
         * Field 14. Within this interface the simple name a_2 means the nested c.a_2, not the
         * package-level d.a_2 used by the list fields.
         */
        public a_2 m;
        /**
         * Field 15, a float read as fixed32. Its default is 0.0F, compared by bit pattern in the
         * writer.
         */
        public float n;
        public boolean o;
        /**
         * Field 16, repeated string. Its tag needs two bytes, which the size method accounts for
         * with count * 2.
         */
        public String[] p;
        /**
         * Field 17, int32, omitted when 0.
         */
        public int q;

        public f() {
            a();
        }

        /**
         * Parses a whole byte array into a new f. Failures surface as InvalidProtocolBufferNanoException.
         */
        public static f a(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new f(), data);
        }

        /**
         * Gives every array a shared empty default: WireFormatNano.EMPTY_STRING_ARRAY for strings,
         * and each element type's own a() for messages. The parser never mutates these arrays; it
         * copies them before adding elements.
         */
        public f a() {
            this.a = WireFormatNano.EMPTY_STRING_ARRAY;
            this.b_3 = WireFormatNano.EMPTY_STRING_ARRAY;
            this.c_3 = com.google.android.gms.c.d.a_2.a();
            this.d_3 = e.a();
            this.e_3 = b.a();
            this.f = b.a();
            this.g_3 = b.a();
            this.h = g.a();
            this.i = "";
            this.j = "";
            this.k = "0";
            this.l = "";
            this.m = null;
            this.n = 0.0F;
            this.o = false;
            this.p = WireFormatNano.EMPTY_STRING_ARRAY;
            this.q = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Each case is a tag: 10 to 58 are fields 1 to 7 and 74 to 114 are fields 9 to 14, all
         * length-delimited. 125 is field 15 as fixed32, 130 and 154 are fields 16 and 19 as
         * strings, and 136 and 144 are fields 17 and 18 as varints. Lists grow by appending,
         * single messages merge, and scalars keep the last value read.
         */
        public f a(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        break;
                    case 10:
                        {
                            // Counts the run of tag-10 strings and reads them into b_3, not a. The
                            // field number on the wire, not the Java field name, decides which
                            // array grows.
                            int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                            int index;
                            if (this.b_3 == null) {
                                index = 0;
                            } else {
                                index = this.b_3.length;
                            }
                            String[] strings = new String[count + index];
                            if (index != 0) {
                                System.arraycopy(this.b_3, 0, strings, 0, index);
                            }
                            for (; index < strings.length - 1; index++) {
                                // Every string but the last is followed by reading the next tag,
                                // which is the tag-10 that the count already included.
                                strings[index] = input.readString();
                                input.readTag();
                            }
                            strings[index] = input.readString();
                            this.b_3 = strings;
                            continue;
                        }
                    case 18:
                        {
                            int count = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                            int index;
                            if (this.c_3 == null) {
                                index = 0;
                            } else {
                                index = this.c_3.length;
                            }
                            com.google.android.gms.c.d.a_2[] items = new com.google.android.gms.c.d.a_2[count + index];
                            if (index != 0) {
                                System.arraycopy(this.c_3, 0, items, 0, index);
                            }
                            for (; index < items.length - 1; index++) {
                                items[index] = new com.google.android.gms.c.d.a_2();
                                input.readMessage(items[index]);
                                input.readTag();
                            }
                            items[index] = new com.google.android.gms.c.d.a_2();
                            input.readMessage(items[index]);
                            this.c_3 = items;
                            continue;
                        }
                    case 26:
                        {
                            int count = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                            int index;
                            if (this.d_3 == null) {
                                index = 0;
                            } else {
                                index = this.d_3.length;
                            }
                            e[] items = new e[count + index];
                            if (index != 0) {
                                System.arraycopy(this.d_3, 0, items, 0, index);
                            }
                            for (; index < items.length - 1; index++) {
                                items[index] = new e();
                                input.readMessage(items[index]);
                                input.readTag();
                            }
                            items[index] = new e();
                            input.readMessage(items[index]);
                            this.d_3 = items;
                            continue;
                        }
                    case 34:
                        {
                            // Fields 4, 5 and 6 share element type b. Each branch counts its own
                            // tag, so a run of tag-34 records is never merged into f or g_3.
                            int count = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                            int index;
                            if (this.e_3 == null) {
                                index = 0;
                            } else {
                                index = this.e_3.length;
                            }
                            b[] items = new b[count + index];
                            if (index != 0) {
                                System.arraycopy(this.e_3, 0, items, 0, index);
                            }
                            for (; index < items.length - 1; index++) {
                                items[index] = new b();
                                input.readMessage(items[index]);
                                input.readTag();
                            }
                            items[index] = new b();
                            input.readMessage(items[index]);
                            this.e_3 = items;
                            continue;
                        }
                    case 42:
                        {
                            int count = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                            int index;
                            if (this.f == null) {
                                index = 0;
                            } else {
                                index = this.f.length;
                            }
                            b[] items = new b[count + index];
                            if (index != 0) {
                                System.arraycopy(this.f, 0, items, 0, index);
                            }
                            for (; index < items.length - 1; index++) {
                                items[index] = new b();
                                input.readMessage(items[index]);
                                input.readTag();
                            }
                            items[index] = new b();
                            input.readMessage(items[index]);
                            this.f = items;
                            continue;
                        }
                    case 50:
                        {
                            int count = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                            int index;
                            if (this.g_3 == null) {
                                index = 0;
                            } else {
                                index = this.g_3.length;
                            }
                            b[] items = new b[count + index];
                            if (index != 0) {
                                System.arraycopy(this.g_3, 0, items, 0, index);
                            }
                            for (; index < items.length - 1; index++) {
                                items[index] = new b();
                                input.readMessage(items[index]);
                                input.readTag();
                            }
                            items[index] = new b();
                            input.readMessage(items[index]);
                            this.g_3 = items;
                            continue;
                        }
                    case 58:
                        {
                            int count = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                            int index;
                            if (this.h == null) {
                                index = 0;
                            } else {
                                index = this.h.length;
                            }
                            g[] items = new g[count + index];
                            if (index != 0) {
                                System.arraycopy(this.h, 0, items, 0, index);
                            }
                            for (; index < items.length - 1; index++) {
                                items[index] = new g();
                                input.readMessage(items[index]);
                                input.readTag();
                            }
                            items[index] = new g();
                            input.readMessage(items[index]);
                            this.h = items;
                            continue;
                        }
                    // Tag 74 is 9 << 3 | 2. Fields 9, 10, 12 and 13 are plain strings where the
                    // last occurrence wins.
                    case 74:
                        this.i = input.readString();
                        continue;
                    case 82:
                        this.j = input.readString();
                        continue;
                    case 98:
                        this.k = input.readString();
                        continue;
                    case 106:
                        this.l = input.readString();
                        continue;
                    // Tag 114 is field 14. The c.a_2 instance is created once and merged into on
                    // each later record.
                    case 114:
                        if (this.m == null) {
                            this.m = new a_2();
                        }
                        input.readMessage(this.m);
                        continue;
                    // Tag 125 is 15 << 3 | 5, wire type 5 being a 32-bit fixed value, which
                    // readFloat consumes as four bytes.
                    case 125:
                        this.n = input.readFloat();
                        continue;
                    // Tag 130 is 16 << 3 | 2. At 128 or more it takes two varint bytes on the
                    // wire, but the append logic is the same as for one-byte tags.
                    case 130:
                        {
                            int count = WireFormatNano.getRepeatedFieldArrayLength(input, 130);
                            int index;
                            if (this.p == null) {
                                index = 0;
                            } else {
                                index = this.p.length;
                            }
                            String[] strings = new String[count + index];
                            if (index != 0) {
                                System.arraycopy(this.p, 0, strings, 0, index);
                            }
                            for (; index < strings.length - 1; index++) {
                                strings[index] = input.readString();
                                input.readTag();
                            }
                            strings[index] = input.readString();
                            this.p = strings;
                            continue;
                        }
                    // Tags 136 and 144 are fields 17 and 18 as varints. They are handled out of
                    // their declaration order, but the switch does not depend on order.
                    case 136:
                        this.q = input.readInt32();
                        continue;
                    case 144:
                        this.o = input.readBool();
                        continue;
                    // Tag 154 is field 19 and fills a. Reading between elements skips the repeated
                    // 154 that the run count already included.
                    case 154:
                        {
                            int count = WireFormatNano.getRepeatedFieldArrayLength(input, 154);
                            int index;
                            if (this.a == null) {
                                index = 0;
                            } else {
                                index = this.a.length;
                            }
                            String[] strings = new String[count + index];
                            if (index != 0) {
                                System.arraycopy(this.a, 0, strings, 0, index);
                            }
                            for (; index < strings.length - 1; index++) {
                                strings[index] = input.readString();
                                input.readTag();
                            }
                            strings[index] = input.readString();
                            this.a = strings;
                            continue;
                        }
                    // Besides unmatched tags, this is where fields 8 and 11, and any known field
                    // arriving with an unexpected wire type, are passed to storeUnknownField.
                    default:
                        if (!storeUnknownField(input, tag)) {
                            break;
                        }
                        continue;
                }
                return this;
            }
        }

        @Override
        public void a(ac output) throws IOException {
            if (this.b_3 != null && this.b_3.length > 0) {
                for (int index = 0; index < this.b_3.length; index++) {
                    String str = this.b_3[index];
                    if (str != null) {
                        output.a(1, str);
                    }
                }
            }
            if (this.c_3 != null && this.c_3.length > 0) {
                for (int index = 0; index < this.c_3.length; index++) {
                    com.google.android.gms.c.d.a_2 item = this.c_3[index];
                    if (item != null) {
                        output.a(2, item);
                    }
                }
            }
            if (this.d_3 != null && this.d_3.length > 0) {
                for (int index = 0; index < this.d_3.length; index++) {
                    e item = this.d_3[index];
                    if (item != null) {
                        output.a(3, item);
                    }
                }
            }
            if (this.e_3 != null && this.e_3.length > 0) {
                for (int index = 0; index < this.e_3.length; index++) {
                    b item = this.e_3[index];
                    if (item != null) {
                        output.a(4, item);
                    }
                }
            }
            if (this.f != null && this.f.length > 0) {
                for (int index = 0; index < this.f.length; index++) {
                    b item = this.f[index];
                    if (item != null) {
                        output.a(5, item);
                    }
                }
            }
            if (this.g_3 != null && this.g_3.length > 0) {
                for (int index = 0; index < this.g_3.length; index++) {
                    b item = this.g_3[index];
                    if (item != null) {
                        output.a(6, item);
                    }
                }
            }
            if (this.h != null && this.h.length > 0) {
                for (int index = 0; index < this.h.length; index++) {
                    g item = this.h[index];
                    if (item != null) {
                        output.a(7, item);
                    }
                }
            }
            if (!this.i.equals("")) {
                output.a(9, this.i);
            }
            if (!this.j.equals("")) {
                output.a(10, this.j);
            }
            // Compares against "0", the reset value, so only a k different from "0" is written.
            if (!this.k.equals("0")) {
                output.a(12, this.k);
            }
            if (!this.l.equals("")) {
                output.a(13, this.l);
            }
            if (this.m != null) {
                output.a(14, this.m);
            }
            // Comparing bit patterns means -0.0F, whose bits differ from 0.0F, is written, while
            // 0.0F is not. A NaN is always written, since no NaN has the bits of 0.0F.
            if (Float.floatToIntBits(this.n) != Float.floatToIntBits(0.0F)) {
                output.a(15, this.n);
            }
            if (this.p != null && this.p.length > 0) {
                for (int index = 0; index < this.p.length; index++) {
                    String str = this.p[index];
                    if (str != null) {
                        output.a(16, str);
                    }
                }
            }
            if (this.q != 0) {
                output.a(17, this.q);
            }
            // Field 18 is written after fields 16 and 17, keeping field-number order even though o
            // is declared before p and q.
            if (this.o) {
                output.a(18, this.o);
            }
            if (this.a != null && this.a.length > 0) {
                for (int index = 0; index < this.a.length; index++) {
                    String str = this.a[index];
                    if (str != null) {
                        output.a(19, str);
                    }
                }
            }
            super.a(output);
        }

        @Override
        protected int b() {
            // Message lists add one ac.c term per non-null element. String lists are summed
            // differently: the ac.b(str) values plus a fixed per-element amount, computed once per
            // list. Every condition matches the writer, so a change on one side must be made on
            // the other.
            int size = super.b();
            if (this.b_3 != null && this.b_3.length > 0) {
                int dataSize = 0;
                int count = 0;
                for (int index = 0; index < this.b_3.length; index++) {
                    String str = this.b_3[index];
                    if (str != null) {
                        count++;
                        dataSize += ac.b(str);
                    }
                }
                // count * 1 adds one byte per non-null string. Under the protobuf varint tag
                // encoding, tag 10 fits in one byte because it is below 128.
                size = size + dataSize + count * 1;
            }
            if (this.c_3 != null && this.c_3.length > 0) {
                for (int index = 0; index < this.c_3.length; index++) {
                    com.google.android.gms.c.d.a_2 item = this.c_3[index];
                    if (item != null) {
                        size += ac.c(2, item);
                    }
                }
            }
            if (this.d_3 != null && this.d_3.length > 0) {
                for (int index = 0; index < this.d_3.length; index++) {
                    e item = this.d_3[index];
                    if (item != null) {
                        size += ac.c(3, item);
                    }
                }
            }
            if (this.e_3 != null && this.e_3.length > 0) {
                for (int index = 0; index < this.e_3.length; index++) {
                    b item = this.e_3[index];
                    if (item != null) {
                        size += ac.c(4, item);
                    }
                }
            }
            if (this.f != null && this.f.length > 0) {
                for (int index = 0; index < this.f.length; index++) {
                    b item = this.f[index];
                    if (item != null) {
                        size += ac.c(5, item);
                    }
                }
            }
            if (this.g_3 != null && this.g_3.length > 0) {
                for (int index = 0; index < this.g_3.length; index++) {
                    b item = this.g_3[index];
                    if (item != null) {
                        size += ac.c(6, item);
                    }
                }
            }
            if (this.h != null && this.h.length > 0) {
                for (int index = 0; index < this.h.length; index++) {
                    g item = this.h[index];
                    if (item != null) {
                        size += ac.c(7, item);
                    }
                }
            }
            if (!this.i.equals("")) {
                size += ac.b(9, this.i);
            }
            if (!this.j.equals("")) {
                size += ac.b(10, this.j);
            }
            // Uses the same "0" sentinel as the writer and the reset method. Changing the default
            // in one of the three alone would make size and output disagree.
            if (!this.k.equals("0")) {
                size += ac.b(12, this.k);
            }
            if (!this.l.equals("")) {
                size += ac.b(13, this.l);
            }
            if (this.m != null) {
                size += ac.c(14, this.m);
            }
            // Uses the same bit-pattern test as the writer, so -0.0F is counted and 0.0F is not.
            if (Float.floatToIntBits(this.n) != Float.floatToIntBits(0.0F)) {
                size += ac.b(15, this.n);
            }
            if (this.p != null && this.p.length > 0) {
                int dataSize = 0;
                int count = 0;
                for (int index = 0; index < this.p.length; index++) {
                    String str = this.p[index];
                    if (str != null) {
                        count++;
                        dataSize += ac.b(str);
                    }
                }
                // Tag 130 is at least 128, so its varint takes two bytes, which is why this list
                // adds count * 2. For example, two non-null strings add their ac.b sizes plus 4.
                // Null elements are counted in neither part.
                size = size + dataSize + count * 2;
            }
            if (this.q != 0) {
                size += ac.b(17, this.q);
            }
            if (this.o) {
                size += ac.b(18, this.o);
            }
            if (this.a != null && this.a.length > 0) {
                int dataSize = 0;
                int count = 0;
                for (int index = 0; index < this.a.length; index++) {
                    String str = this.a[index];
                    if (str != null) {
                        count++;
                        dataSize += ac.b(str);
                    }
                }
                // Tag 154 also needs two varint bytes, so the same count * 2 applies to field 19.
                size = size + dataSize + count * 2;
            }
            return size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return a(input);
        }

        @Override
        public boolean equals(Object o) {
            // Floats are compared with floatToIntBits, so a NaN equals another NaN with the same
            // bits, while 0.0F and -0.0F are unequal. That matches how the writer and hashCode
            // treat them.
            boolean result = false;
            if (o == this) {
                result = true;
            } else if (o instanceof f) {
                f other = (f) o;
                // Every field is compared, arrays element-wise through InternalNano.equals and strings
                // null-safely. The base-class check a(other) then has the final say.
                if (InternalNano.equals(this.a, other.a) && InternalNano.equals(this.b_3, other.b_3)
                        && InternalNano.equals(this.c_3, other.c_3)
                        && InternalNano.equals(this.d_3, other.d_3) && InternalNano.equals(this.e_3, other.e_3)
                        && InternalNano.equals(this.f, other.f)
                        && InternalNano.equals(this.g_3, other.g_3) && InternalNano.equals(this.h, other.h)
                        && (this.i == null ? other.i == null : this.i.equals(other.i))
                        && (this.j == null ? other.j == null : this.j.equals(other.j))
                        && (this.k == null ? other.k == null : this.k.equals(other.k))
                        && (this.l == null ? other.l == null : this.l.equals(other.l))
                        && (this.m == null ? other.m == null : this.m.equals(other.m))
                        && Float.floatToIntBits(this.n) == Float.floatToIntBits(other.n) && this.o == other.o
                        && InternalNano.equals(this.p, other.p) && this.q == other.q) {
                    result = a(other);
                }
            }
            return result;
        }

        @Override
        public int hashCode() {
            // Folds in all seventeen fields in declaration order with the 17/31 scheme, using
            // InternalNano.hashCode for arrays, 0 for null strings and messages, floatToIntBits
            // for n and 1231/1237 for o. Because it reads the same fields the same way as equals,
            // equal instances hash alike.
            int result = ((((((((InternalNano.hashCode(this.a) + 527) * 31
                    + InternalNano.hashCode(this.b_3)) * 31 + InternalNano.hashCode(this.c_3)) * 31
                    + InternalNano.hashCode(this.d_3)) * 31 + InternalNano.hashCode(this.e_3)) * 31
                    + InternalNano.hashCode(this.f)) * 31 + InternalNano.hashCode(this.g_3)) * 31
                    + InternalNano.hashCode(this.h)) * 31;
            result = ((this.i == null ? 0 : this.i.hashCode()) + result) * 31;
            result = ((this.j == null ? 0 : this.j.hashCode()) + result) * 31;
            result = ((this.k == null ? 0 : this.k.hashCode()) + result) * 31;
            result = ((((this.l == null ? 0 : this.l.hashCode()) + result) * 31
                    + (this.m != null ? this.m.hashCode() : 0)) * 31 + Float.floatToIntBits(this.n)) * 31;
            return ((((this.o ? 1231 : 1237) + result) * 31 + InternalNano.hashCode(this.p)) * 31 + this.q) * 31 + d();
        }
    }

    /**
     * Nested message with three int32 fields. Field 1 only ever takes 1, 2 or 3 from the parser
     * and defaults to 1; fields 2 and 3 default to 0. f uses it as field 14.
     */
    final class a_2 extends ad<a_2> {
        public int a;
        public int b;
        public int c;

        public a_2() {
            a();
        }

        public a_2 a() {
            // A default of 1 rather than 0 keeps a in the accepted range from the start. The
            // writer skips exactly this value.
            this.a = 1;
            this.b = 0;
            this.c = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Tags 8, 16 and 24 are fields 1 to 3 as varints, and unknown tags go to storeUnknownField
         * as elsewhere.
         */
        public a_2 a(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        break;
                    case 8:
                        {
                            // only the known values 1 to 3 are taken
                            int value = input.readInt32();
                            // A value outside 1 to 3, for example 7, is read off the input and
                            // dropped: a keeps its previous value and the number is not passed to
                            // storeUnknownField, so it is absent on re-serialization. Each
                            // continue applies to the enclosing while loop, not the inner switch.
                            switch (value) {
                                case 1:
                                case 2:
                                case 3:
                                    this.a = value;
                                    continue;
                                default:
                                    continue;
                            }
                        }
                    case 16:
                        this.b = input.readInt32();
                        continue;
                    case 24:
                        this.c = input.readInt32();
                        continue;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            break;
                        }
                        continue;
                }
                return this;
            }
        }

        @Override
        public void a(ac output) throws IOException {
            // Writes field 1 only when it differs from the default of 1. Fields 2 and 3 are
            // written when non-zero.
            if (this.a != 1) {
                output.a(1, this.a);
            }
            if (this.b != 0) {
                output.a(2, this.b);
            }
            if (this.c != 0) {
                output.a(3, this.c);
            }
            super.a(output);
        }

        @Override
        protected int b() {
            // The same three default checks as the writer: 1 for a, 0 for b and c.
            int size = super.b();
            if (this.a != 1) {
                size += ac.b(1, this.a);
            }
            if (this.b != 0) {
                size += ac.b(2, this.b);
            }
            return this.c != 0 ? size + ac.b(3, this.c) : size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return a(input);
        }

        @Override
        public boolean equals(Object o) {
            boolean result = false;
            if (o == this) {
                result = true;
            } else if (o instanceof a_2) {
                a_2 other = (a_2) o;
                if (this.a == other.a && this.b == other.b && this.c == other.c) {
                    result = a(other);
                }
            }
            return result;
        }

        @Override
        public int hashCode() {
            // Mixes the three ints in field order with the 17/31 scheme, then the inherited d().
            return (((this.a + 527) * 31 + this.b) * 31 + this.c) * 31 + d();
        }
    }

    /**
     * Ten repeated int32 fields, numbered 1 to 10. Each can arrive unpacked, as one varint record
     * per value, or packed, as one length-delimited block, and both forms append to the same
     * array. f holds these as its field 7.
     */
    final class g extends ad<g> {
        /**
         * Shared zero-length array behind a(), lazily built under InternalNano.LAZY_INIT_LOCK like
         * the other accessors.
         */
        private static volatile g[] k;
        public int[] a;
        public int[] b;
        public int[] c;
        public int[] d;
        public int[] e;
        public int[] f;
        public int[] g;
        public int[] h;
        public int[] i;
        public int[] j;

        /**
         * Every array field starts as WireFormatNano.EMPTY_INT_ARRAY, the shared int[] default.
         */
        public g() {
            c();
        }

        public static g[] a() {
            if (k == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (k == null) {
                        k = new g[0];
                    }
                }
            }
            return k;
        }

        /**
         * Cases come in pairs per field: tag n << 3 (wire type 0) for an unpacked value, and tag
         * (n << 3) | 2 for a packed block, so 8 and 10 are field 1 and 80 and 82 are field 10.
         * Values from both forms, in any mix, are appended in arrival order.
         */
        public g a(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        break;
                    case 8:
                        {
                            // Unpacked form: counts the run of consecutive tag-8 records and reads
                            // that many varints, skipping the tag between each pair.
                            int count = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                            int index;
                            if (this.a == null) {
                                index = 0;
                            } else {
                                index = this.a.length;
                            }
                            int[] values = new int[count + index];
                            if (index != 0) {
                                System.arraycopy(this.a, 0, values, 0, index);
                            }
                            for (; index < values.length - 1; index++) {
                                values[index] = input.readInt32();
                                input.readTag();
                            }
                            values[index] = input.readInt32();
                            this.a = values;
                            continue;
                        }
                    case 10:
                        {
                            // packed encoding: count the values, rewind, then read them
                            int limit = input.pushLimit(input.readRawVarint32());
                            // A first pass reads the values only to count them, because varints
                            // vary in length and the block's byte length alone does not give the
                            // count. For example, three values taking 1, 2 and 1 bytes fill a
                            // 4-byte block, but the count is 3.
                            int start = input.getPosition();
                            int count = 0;
                            while (input.getBytesUntilLimit() > 0) {
                                input.readInt32();
                                count++;
                            }
                            // Rewinding to the saved start lets the second pass read the same
                            // values again into the sized array.
                            input.rewindToPosition(start);
                            int index;
                            if (this.a == null) {
                                index = 0;
                            } else {
                                index = this.a.length;
                            }
                            int[] values = new int[count + index];
                            if (index != 0) {
                                System.arraycopy(this.a, 0, values, 0, index);
                            }
                            // Packed values have no tags between them, so this loop runs to the
                            // full array length and never calls readTag(). The unpacked branch
                            // above it stops one short for the same reason.
                            for (; index < values.length; index++) {
                                values[index] = input.readInt32();
                            }
                            this.a = values;
                            // The value from the pushLimit call is given back here. Reads after the
                            // packed block are then no longer bounded by the block's length.
                            // Skipping this would cut off every later field in the message.
                            input.popLimit(limit);
                            continue;
                        }
                    // Field 2 unpacked, tag 16. Same run-count pattern, filling b.
                    case 16:
                        {
                            int count = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                            int index;
                            if (this.b == null) {
                                index = 0;
                            } else {
                                index = this.b.length;
                            }
                            int[] values = new int[count + index];
                            if (index != 0) {
                                System.arraycopy(this.b, 0, values, 0, index);
                            }
                            for (; index < values.length - 1; index++) {
                                values[index] = input.readInt32();
                                input.readTag();
                            }
                            values[index] = input.readInt32();
                            this.b = values;
                            continue;
                        }
                    // Field 2 packed, tag 18. The limit bounds both passes to the block, and
                    // popLimit restores the outer limit afterwards.
                    case 18:
                        {
                            // packed encoding: count the values, rewind, then read them
                            int limit = input.pushLimit(input.readRawVarint32());
                            int start = input.getPosition();
                            int count = 0;
                            while (input.getBytesUntilLimit() > 0) {
                                input.readInt32();
                                count++;
                            }
                            input.rewindToPosition(start);
                            int index;
                            if (this.b == null) {
                                index = 0;
                            } else {
                                index = this.b.length;
                            }
                            int[] values = new int[count + index];
                            if (index != 0) {
                                System.arraycopy(this.b, 0, values, 0, index);
                            }
                            for (; index < values.length; index++) {
                                values[index] = input.readInt32();
                            }
                            this.b = values;
                            input.popLimit(limit);
                            continue;
                        }
                    // Fields 3 to 10 repeat the same unpacked and packed pair with tags 24/26 up
                    // to 80/82. Each pair must name the same array in both branches, or packed and
                    // unpacked values would split between fields.
                    case 24:
                        {
                            int count = WireFormatNano.getRepeatedFieldArrayLength(input, 24);
                            int index;
                            if (this.c == null) {
                                index = 0;
                            } else {
                                index = this.c.length;
                            }
                            int[] values = new int[count + index];
                            if (index != 0) {
                                System.arraycopy(this.c, 0, values, 0, index);
                            }
                            for (; index < values.length - 1; index++) {
                                values[index] = input.readInt32();
                                input.readTag();
                            }
                            values[index] = input.readInt32();
                            this.c = values;
                            continue;
                        }
                    case 26:
                        {
                            // packed encoding: count the values, rewind, then read them
                            int limit = input.pushLimit(input.readRawVarint32());
                            int start = input.getPosition();
                            int count = 0;
                            while (input.getBytesUntilLimit() > 0) {
                                input.readInt32();
                                count++;
                            }
                            input.rewindToPosition(start);
                            int index;
                            if (this.c == null) {
                                index = 0;
                            } else {
                                index = this.c.length;
                            }
                            int[] values = new int[count + index];
                            if (index != 0) {
                                System.arraycopy(this.c, 0, values, 0, index);
                            }
                            for (; index < values.length; index++) {
                                values[index] = input.readInt32();
                            }
                            this.c = values;
                            input.popLimit(limit);
                            continue;
                        }
                    case 32:
                        {
                            int count = WireFormatNano.getRepeatedFieldArrayLength(input, 32);
                            int index;
                            if (this.d == null) {
                                index = 0;
                            } else {
                                index = this.d.length;
                            }
                            int[] values = new int[count + index];
                            if (index != 0) {
                                System.arraycopy(this.d, 0, values, 0, index);
                            }
                            for (; index < values.length - 1; index++) {
                                values[index] = input.readInt32();
                                input.readTag();
                            }
                            values[index] = input.readInt32();
                            this.d = values;
                            continue;
                        }
                    case 34:
                        {
                            // packed encoding: count the values, rewind, then read them
                            int limit = input.pushLimit(input.readRawVarint32());
                            int start = input.getPosition();
                            int count = 0;
                            while (input.getBytesUntilLimit() > 0) {
                                input.readInt32();
                                count++;
                            }
                            input.rewindToPosition(start);
                            int index;
                            if (this.d == null) {
                                index = 0;
                            } else {
                                index = this.d.length;
                            }
                            int[] values = new int[count + index];
                            if (index != 0) {
                                System.arraycopy(this.d, 0, values, 0, index);
                            }
                            for (; index < values.length; index++) {
                                values[index] = input.readInt32();
                            }
                            this.d = values;
                            input.popLimit(limit);
                            continue;
                        }
                    case 40:
                        {
                            int count = WireFormatNano.getRepeatedFieldArrayLength(input, 40);
                            int index;
                            if (this.e == null) {
                                index = 0;
                            } else {
                                index = this.e.length;
                            }
                            int[] values = new int[count + index];
                            if (index != 0) {
                                System.arraycopy(this.e, 0, values, 0, index);
                            }
                            for (; index < values.length - 1; index++) {
                                values[index] = input.readInt32();
                                input.readTag();
                            }
                            values[index] = input.readInt32();
                            this.e = values;
                            continue;
                        }
                    case 42:
                        {
                            // packed encoding: count the values, rewind, then read them
                            int limit = input.pushLimit(input.readRawVarint32());
                            int start = input.getPosition();
                            int count = 0;
                            while (input.getBytesUntilLimit() > 0) {
                                input.readInt32();
                                count++;
                            }
                            input.rewindToPosition(start);
                            int index;
                            if (this.e == null) {
                                index = 0;
                            } else {
                                index = this.e.length;
                            }
                            int[] values = new int[count + index];
                            if (index != 0) {
                                System.arraycopy(this.e, 0, values, 0, index);
                            }
                            for (; index < values.length; index++) {
                                values[index] = input.readInt32();
                            }
                            this.e = values;
                            input.popLimit(limit);
                            continue;
                        }
                    case 48:
                        {
                            int count = WireFormatNano.getRepeatedFieldArrayLength(input, 48);
                            int index;
                            if (this.f == null) {
                                index = 0;
                            } else {
                                index = this.f.length;
                            }
                            int[] values = new int[count + index];
                            if (index != 0) {
                                System.arraycopy(this.f, 0, values, 0, index);
                            }
                            for (; index < values.length - 1; index++) {
                                values[index] = input.readInt32();
                                input.readTag();
                            }
                            values[index] = input.readInt32();
                            this.f = values;
                            continue;
                        }
                    case 50:
                        {
                            // packed encoding: count the values, rewind, then read them
                            int limit = input.pushLimit(input.readRawVarint32());
                            int start = input.getPosition();
                            int count = 0;
                            while (input.getBytesUntilLimit() > 0) {
                                input.readInt32();
                                count++;
                            }
                            input.rewindToPosition(start);
                            int index;
                            if (this.f == null) {
                                index = 0;
                            } else {
                                index = this.f.length;
                            }
                            int[] values = new int[count + index];
                            if (index != 0) {
                                System.arraycopy(this.f, 0, values, 0, index);
                            }
                            for (; index < values.length; index++) {
                                values[index] = input.readInt32();
                            }
                            this.f = values;
                            input.popLimit(limit);
                            continue;
                        }
                    case 56:
                        {
                            int count = WireFormatNano.getRepeatedFieldArrayLength(input, 56);
                            int index;
                            if (this.g == null) {
                                index = 0;
                            } else {
                                index = this.g.length;
                            }
                            int[] values = new int[count + index];
                            if (index != 0) {
                                System.arraycopy(this.g, 0, values, 0, index);
                            }
                            for (; index < values.length - 1; index++) {
                                values[index] = input.readInt32();
                                input.readTag();
                            }
                            values[index] = input.readInt32();
                            this.g = values;
                            continue;
                        }
                    case 58:
                        {
                            // packed encoding: count the values, rewind, then read them
                            int limit = input.pushLimit(input.readRawVarint32());
                            int start = input.getPosition();
                            int count = 0;
                            while (input.getBytesUntilLimit() > 0) {
                                input.readInt32();
                                count++;
                            }
                            input.rewindToPosition(start);
                            int index;
                            if (this.g == null) {
                                index = 0;
                            } else {
                                index = this.g.length;
                            }
                            int[] values = new int[count + index];
                            if (index != 0) {
                                System.arraycopy(this.g, 0, values, 0, index);
                            }
                            for (; index < values.length; index++) {
                                values[index] = input.readInt32();
                            }
                            this.g = values;
                            input.popLimit(limit);
                            continue;
                        }
                    case 64:
                        {
                            int count = WireFormatNano.getRepeatedFieldArrayLength(input, 64);
                            int index;
                            if (this.h == null) {
                                index = 0;
                            } else {
                                index = this.h.length;
                            }
                            int[] values = new int[count + index];
                            if (index != 0) {
                                System.arraycopy(this.h, 0, values, 0, index);
                            }
                            for (; index < values.length - 1; index++) {
                                values[index] = input.readInt32();
                                input.readTag();
                            }
                            values[index] = input.readInt32();
                            this.h = values;
                            continue;
                        }
                    case 66:
                        {
                            // packed encoding: count the values, rewind, then read them
                            int limit = input.pushLimit(input.readRawVarint32());
                            int start = input.getPosition();
                            int count = 0;
                            while (input.getBytesUntilLimit() > 0) {
                                input.readInt32();
                                count++;
                            }
                            input.rewindToPosition(start);
                            int index;
                            if (this.h == null) {
                                index = 0;
                            } else {
                                index = this.h.length;
                            }
                            int[] values = new int[count + index];
                            if (index != 0) {
                                System.arraycopy(this.h, 0, values, 0, index);
                            }
                            for (; index < values.length; index++) {
                                values[index] = input.readInt32();
                            }
                            this.h = values;
                            input.popLimit(limit);
                            continue;
                        }
                    case 72:
                        {
                            int count = WireFormatNano.getRepeatedFieldArrayLength(input, 72);
                            int index;
                            if (this.i == null) {
                                index = 0;
                            } else {
                                index = this.i.length;
                            }
                            int[] values = new int[count + index];
                            if (index != 0) {
                                System.arraycopy(this.i, 0, values, 0, index);
                            }
                            for (; index < values.length - 1; index++) {
                                values[index] = input.readInt32();
                                input.readTag();
                            }
                            values[index] = input.readInt32();
                            this.i = values;
                            continue;
                        }
                    case 74:
                        {
                            // packed encoding: count the values, rewind, then read them
                            int limit = input.pushLimit(input.readRawVarint32());
                            int start = input.getPosition();
                            int count = 0;
                            while (input.getBytesUntilLimit() > 0) {
                                input.readInt32();
                                count++;
                            }
                            input.rewindToPosition(start);
                            int index;
                            if (this.i == null) {
                                index = 0;
                            } else {
                                index = this.i.length;
                            }
                            int[] values = new int[count + index];
                            if (index != 0) {
                                System.arraycopy(this.i, 0, values, 0, index);
                            }
                            for (; index < values.length; index++) {
                                values[index] = input.readInt32();
                            }
                            this.i = values;
                            input.popLimit(limit);
                            continue;
                        }
                    case 80:
                        {
                            int count = WireFormatNano.getRepeatedFieldArrayLength(input, 80);
                            int index;
                            if (this.j == null) {
                                index = 0;
                            } else {
                                index = this.j.length;
                            }
                            int[] values = new int[count + index];
                            if (index != 0) {
                                System.arraycopy(this.j, 0, values, 0, index);
                            }
                            for (; index < values.length - 1; index++) {
                                values[index] = input.readInt32();
                                input.readTag();
                            }
                            values[index] = input.readInt32();
                            this.j = values;
                            continue;
                        }
                    // Packed form of field 10. This is the last pair, and nothing here depends on
                    // any other field's branch.
                    case 82:
                        {
                            // packed encoding: count the values, rewind, then read them
                            int limit = input.pushLimit(input.readRawVarint32());
                            int start = input.getPosition();
                            int count = 0;
                            while (input.getBytesUntilLimit() > 0) {
                                input.readInt32();
                                count++;
                            }
                            input.rewindToPosition(start);
                            int index;
                            if (this.j == null) {
                                index = 0;
                            } else {
                                index = this.j.length;
                            }
                            int[] values = new int[count + index];
                            if (index != 0) {
                                System.arraycopy(this.j, 0, values, 0, index);
                            }
                            for (; index < values.length; index++) {
                                values[index] = input.readInt32();
                            }
                            this.j = values;
                            input.popLimit(limit);
                            continue;
                        }
                    default:
                        if (!storeUnknownField(input, tag)) {
                            break;
                        }
                        continue;
                }
                return this;
            }
        }

        @Override
        public void a(ac output) throws IOException {
            if (this.a != null && this.a.length > 0) {
                for (int index = 0; index < this.a.length; index++) {
                    output.a(1, this.a[index]);
                }
            }
            if (this.b != null && this.b.length > 0) {
                for (int index = 0; index < this.b.length; index++) {
                    output.a(2, this.b[index]);
                }
            }
            if (this.c != null && this.c.length > 0) {
                for (int index = 0; index < this.c.length; index++) {
                    output.a(3, this.c[index]);
                }
            }
            if (this.d != null && this.d.length > 0) {
                for (int index = 0; index < this.d.length; index++) {
                    output.a(4, this.d[index]);
                }
            }
            if (this.e != null && this.e.length > 0) {
                for (int index = 0; index < this.e.length; index++) {
                    output.a(5, this.e[index]);
                }
            }
            if (this.f != null && this.f.length > 0) {
                for (int index = 0; index < this.f.length; index++) {
                    output.a(6, this.f[index]);
                }
            }
            if (this.g != null && this.g.length > 0) {
                for (int index = 0; index < this.g.length; index++) {
                    output.a(7, this.g[index]);
                }
            }
            if (this.h != null && this.h.length > 0) {
                for (int index = 0; index < this.h.length; index++) {
                    output.a(8, this.h[index]);
                }
            }
            if (this.i != null && this.i.length > 0) {
                for (int index = 0; index < this.i.length; index++) {
                    output.a(9, this.i[index]);
                }
            }
            if (this.j != null && this.j.length > 0) {
                for (int index = 0; index < this.j.length; index++) {
                    output.a(10, this.j[index]);
                }
            }
            super.a(output);
        }

        @Override
        protected int b() {
            int size = super.b();
            if (this.a != null && this.a.length > 0) {
                int dataSize = 0;
                for (int index = 0; index < this.a.length; index++) {
                    dataSize += ac.b(this.a[index]);
                }
                size = size + dataSize + this.a.length * 1;
            }
            if (this.b != null && this.b.length > 0) {
                int dataSize = 0;
                for (int index = 0; index < this.b.length; index++) {
                    dataSize += ac.b(this.b[index]);
                }
                size = size + dataSize + this.b.length * 1;
            }
            if (this.c != null && this.c.length > 0) {
                int dataSize = 0;
                for (int index = 0; index < this.c.length; index++) {
                    dataSize += ac.b(this.c[index]);
                }
                size = size + dataSize + this.c.length * 1;
            }
            if (this.d != null && this.d.length > 0) {
                int dataSize = 0;
                for (int index = 0; index < this.d.length; index++) {
                    dataSize += ac.b(this.d[index]);
                }
                size = size + dataSize + this.d.length * 1;
            }
            if (this.e != null && this.e.length > 0) {
                int dataSize = 0;
                for (int index = 0; index < this.e.length; index++) {
                    dataSize += ac.b(this.e[index]);
                }
                size = size + dataSize + this.e.length * 1;
            }
            if (this.f != null && this.f.length > 0) {
                int dataSize = 0;
                for (int index = 0; index < this.f.length; index++) {
                    dataSize += ac.b(this.f[index]);
                }
                size = size + dataSize + this.f.length * 1;
            }
            if (this.g != null && this.g.length > 0) {
                int dataSize = 0;
                for (int index = 0; index < this.g.length; index++) {
                    dataSize += ac.b(this.g[index]);
                }
                size = size + dataSize + this.g.length * 1;
            }
            if (this.h != null && this.h.length > 0) {
                int dataSize = 0;
                for (int index = 0; index < this.h.length; index++) {
                    dataSize += ac.b(this.h[index]);
                }
                size = size + dataSize + this.h.length * 1;
            }
            if (this.i != null && this.i.length > 0) {
                int dataSize = 0;
                for (int index = 0; index < this.i.length; index++) {
                    dataSize += ac.b(this.i[index]);
                }
                size = size + dataSize + this.i.length * 1;
            }
            if (this.j != null && this.j.length > 0) {
                int dataSize = 0;
                for (int index = 0; index < this.j.length; index++) {
                    dataSize += ac.b(this.j[index]);
                }
                size = size + dataSize + this.j.length * 1;
            }
            return size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return a(input);
        }

        /**
         * All ten arrays start as WireFormatNano.EMPTY_INT_ARRAY. The writer's length check then emits nothing until
         * something is read or assigned.
         */
        public g c() {
            this.a = WireFormatNano.EMPTY_INT_ARRAY;
            this.b = WireFormatNano.EMPTY_INT_ARRAY;
            this.c = WireFormatNano.EMPTY_INT_ARRAY;
            this.d = WireFormatNano.EMPTY_INT_ARRAY;
            this.e = WireFormatNano.EMPTY_INT_ARRAY;
            this.f = WireFormatNano.EMPTY_INT_ARRAY;
            this.g = WireFormatNano.EMPTY_INT_ARRAY;
            this.h = WireFormatNano.EMPTY_INT_ARRAY;
            this.i = WireFormatNano.EMPTY_INT_ARRAY;
            this.j = WireFormatNano.EMPTY_INT_ARRAY;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public boolean equals(Object o) {
            boolean result = false;
            if (o == this) {
                result = true;
            } else if (o instanceof g) {
                g other = (g) o;
                // All ten arrays are compared element-wise through InternalNano.equals. The base-class check
                // a(other) must also pass.
                if (InternalNano.equals(this.a, other.a) && InternalNano.equals(this.b, other.b)
                        && InternalNano.equals(this.c, other.c)
                        && InternalNano.equals(this.d, other.d) && InternalNano.equals(this.e, other.e)
                        && InternalNano.equals(this.f, other.f)
                        && InternalNano.equals(this.g, other.g) && InternalNano.equals(this.h, other.h)
                        && InternalNano.equals(this.i, other.i)
                        && InternalNano.equals(this.j, other.j)) {
                    result = a(other);
                }
            }
            return result;
        }

        @Override
        public int hashCode() {
            // Folds in all ten arrays in field order through InternalNano.hashCode, then the
            // inherited d(), consistent with the element-wise equals.
            return ((((((((((InternalNano.hashCode(this.a) + 527) * 31
                    + InternalNano.hashCode(this.b)) * 31 + InternalNano.hashCode(this.c)) * 31
                    + InternalNano.hashCode(this.d)) * 31
                    + InternalNano.hashCode(this.e)) * 31 + InternalNano.hashCode(this.f)) * 31
                    + InternalNano.hashCode(this.g)) * 31 + InternalNano.hashCode(this.h)) * 31
                    + InternalNano.hashCode(this.i)) * 31 + InternalNano.hashCode(this.j)) * 31 + d();
        }
    }

    /**
     * Element type of f's fields 4, 5 and 6. It holds a bool as field 1, an int32 as field 2, a
     * repeated int32 (packed or not) as field 3, an int32 as field 4 and a bool as field 6. Field
     * 5 has no case, so a field-5 record goes to storeUnknownField.
     */
    final class b extends ad<b> {
        private static volatile b[] f;
        /**
         * Field 3. Tags 24 and 26 both append here, unpacked and packed respectively.
         */
        public int[] a;
        /**
         * Field 2. Unlike the other fields in this file, the writer emits it unconditionally, even
         * at 0.
         */
        public int b;
        public int c;
        public boolean d;
        public boolean e;

        public b() {
            c();
        }

        /**
         * Shared zero-length array, built once under the lock on InternalNano.LAZY_INIT_LOCK. The volatile field lets
         * later unlocked reads see it.
         */
        public static b[] a() {
            if (f == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (f == null) {
                        f = new b[0];
                    }
                }
            }
            return f;
        }

        /**
         * Tag 8 fills e and tag 48 fills d. The Java field letters do not follow the field
         * numbers, so read the tag, not the name, when matching parser to writer.
         */
        public b a(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        break;
                    case 8:
                        this.e = input.readBool();
                        continue;
                    case 16:
                        this.b = input.readInt32();
                        continue;
                    case 24:
                        {
                            int count = WireFormatNano.getRepeatedFieldArrayLength(input, 24);
                            int index;
                            if (this.a == null) {
                                index = 0;
                            } else {
                                index = this.a.length;
                            }
                            int[] values = new int[count + index];
                            if (index != 0) {
                                System.arraycopy(this.a, 0, values, 0, index);
                            }
                            for (; index < values.length - 1; index++) {
                                values[index] = input.readInt32();
                                input.readTag();
                            }
                            values[index] = input.readInt32();
                            this.a = values;
                            continue;
                        }
                    case 26:
                        {
                            // packed encoding: count the values, rewind, then read them
                            int limit = input.pushLimit(input.readRawVarint32());
                            int start = input.getPosition();
                            int count = 0;
                            while (input.getBytesUntilLimit() > 0) {
                                input.readInt32();
                                count++;
                            }
                            input.rewindToPosition(start);
                            int index;
                            if (this.a == null) {
                                index = 0;
                            } else {
                                index = this.a.length;
                            }
                            int[] values = new int[count + index];
                            if (index != 0) {
                                System.arraycopy(this.a, 0, values, 0, index);
                            }
                            for (; index < values.length; index++) {
                                values[index] = input.readInt32();
                            }
                            this.a = values;
                            input.popLimit(limit);
                            continue;
                        }
                    case 32:
                        this.c = input.readInt32();
                        continue;
                    case 48:
                        this.d = input.readBool();
                        continue;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            break;
                        }
                        continue;
                }
                return this;
            }
        }

        @Override
        public void a(ac output) throws IOException {
            if (this.e) {
                output.a(1, this.e);
            }
            // Written with no default check, so every b, including one just reset, emits field 2
            // with 0. b() likewise adds this term unconditionally.
            output.a(2, this.b);
            if (this.a != null && this.a.length > 0) {
                for (int index = 0; index < this.a.length; index++) {
                    output.a(3, this.a[index]);
                }
            }
            if (this.c != 0) {
                output.a(4, this.c);
            }
            if (this.d) {
                output.a(6, this.d);
            }
            super.a(output);
        }

        @Override
        protected int b() {
            int dataSize = 0;
            int baseSize = super.b();
            int withFlag = this.e ? baseSize + ac.b(1, this.e) : baseSize;
            int size = ac.b(2, this.b) + withFlag;
            if (this.a != null && this.a.length > 0) {
                for (int index = 0; index < this.a.length; index++) {
                    dataSize += ac.b(this.a[index]);
                }
                size = size + dataSize + this.a.length * 1;
            }
            if (this.c != 0) {
                size += ac.b(4, this.c);
            }
            return this.d ? size + ac.b(6, this.d) : size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return a(input);
        }

        public b c() {
            this.a = WireFormatNano.EMPTY_INT_ARRAY;
            this.b = 0;
            this.c = 0;
            this.d = false;
            this.e = false;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public boolean equals(Object o) {
            boolean result = false;
            if (o == this) {
                result = true;
            } else if (o instanceof b) {
                b other = (b) o;
                if (InternalNano.equals(this.a, other.a) && this.b == other.b && this.c == other.c && this.d == other.d
                        && this.e == other.e) {
                    result = a(other);
                }
            }
            return result;
        }

        @Override
        public int hashCode() {
            int result = (((InternalNano.hashCode(this.a) + 527) * 31 + this.b) * 31 + this.c) * 31;
            // Both booleans use Boolean.hashCode's 1231/1237. The inverted test for e still maps
            // true to 1231, the same as for d.
            return (((this.d ? 1231 : 1237) + result) * 31 + (!this.e ? 1237 : 1231)) * 31 + d();
        }
    }

    /**
     * Two int32 fields, numbered 1 and 2, both read as varints. It is the element type of f's
     * field 3.
     */
    final class e extends ad<e> {
        private static volatile e[] c;
        public int a;
        public int b;

        public e() {
            c();
        }

        /**
         * Shared zero-length array used as the default for f's d_3. It is built once under the
         * lock on InternalNano.LAZY_INIT_LOCK.
         */
        public static e[] a() {
            if (c == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (c == null) {
                        c = new e[0];
                    }
                }
            }
            return c;
        }

        /**
         * Tags 8 and 16 are fields 1 and 2 as varints, and each later occurrence overwrites the
         * earlier one.
         */
        public e a(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        break;
                    case 8:
                        this.a = input.readInt32();
                        continue;
                    case 16:
                        this.b = input.readInt32();
                        continue;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            break;
                        }
                        continue;
                }
                return this;
            }
        }

        @Override
        public void a(ac output) throws IOException {
            // Both fields are written unconditionally, so even a reset e with zeros emits two
            // fields.
            output.a(1, this.a);
            output.a(2, this.b);
            super.a(output);
        }

        @Override
        protected int b() {
            // Matches the writer: both fields are always counted, so the size never collapses to
            // just super.b().
            return super.b() + ac.b(1, this.a) + ac.b(2, this.b);
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return a(input);
        }

        /**
         * Plain zero defaults. Since the writer emits both fields anyway, these values always
         * appear in the output.
         */
        public e c() {
            this.a = 0;
            this.b = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public boolean equals(Object o) {
            boolean result = false;
            if (o == this) {
                result = true;
            } else if (o instanceof e) {
                e other = (e) o;
                if (this.a == other.a && this.b == other.b) {
                    result = a(other);
                }
            }
            return result;
        }

        @Override
        public int hashCode() {
            // Mixes a, then b, with the 17/31 scheme, then the inherited d().
            return ((this.a + 527) * 31 + this.b) * 31 + d();
        }
    }

    /**
     * Message with repeated int32 fields 1, 2, 3 and 5 (each accepted packed or unpacked) and
     * int32 scalars as fields 4, 6 and 7. It is reachable as an extension of
     * com.google.android.gms.c.d.a_2 through the static field a.
     */
    final class h extends ad<h> {
        /**
         * Extension.createMessageTyped takes the wire tag, not the bare field number: 810 is 101
         * << 3 | 2, so the extension is field 101, length-delimited. TYPE_MESSAGE and h.class make
         * its value an h message.
         */
        public static final Extension<com.google.android.gms.c.d.a_2, h> a =
                Extension.createMessageTyped(Extension.TYPE_MESSAGE, h.class, 810L);
        private static final h[] i = new h[0];
        public int[] b;
        public int[] c;
        public int[] d;
        public int e;
        public int[] f;
        public int g;
        public int h;

        public h() {
            a();
        }

        /**
         * Resets all arrays to WireFormatNano.EMPTY_INT_ARRAY and all scalars to 0. The writer skips
         * each of these defaults.
         */
        public h a() {
            // Each array gets WireFormatNano.EMPTY_INT_ARRAY and each scalar 0, so a reset h
            // writes nothing of its own.
            this.b = WireFormatNano.EMPTY_INT_ARRAY;
            this.c = WireFormatNano.EMPTY_INT_ARRAY;
            this.d = WireFormatNano.EMPTY_INT_ARRAY;
            this.e = 0;
            this.f = WireFormatNano.EMPTY_INT_ARRAY;
            this.g = 0;
            this.h = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Field pairs 8/10, 16/18, 24/26 and 40/42 are the unpacked and packed forms of fields 1,
         * 2, 3 and 5. Tags 32, 48 and 56 are the scalar fields 4, 6 and 7, where the last value
         * wins.
         */
        public h a(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        break;
                    case 8:
                        {
                            int count = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                            int index;
                            if (this.b == null) {
                                index = 0;
                            } else {
                                index = this.b.length;
                            }
                            int[] values = new int[count + index];
                            if (index != 0) {
                                System.arraycopy(this.b, 0, values, 0, index);
                            }
                            for (; index < values.length - 1; index++) {
                                values[index] = input.readInt32();
                                input.readTag();
                            }
                            values[index] = input.readInt32();
                            this.b = values;
                            continue;
                        }
                    case 10:
                        {
                            // packed encoding: count the values, rewind, then read them
                            int limit = input.pushLimit(input.readRawVarint32());
                            int start = input.getPosition();
                            int count = 0;
                            while (input.getBytesUntilLimit() > 0) {
                                input.readInt32();
                                count++;
                            }
                            input.rewindToPosition(start);
                            int index;
                            if (this.b == null) {
                                index = 0;
                            } else {
                                index = this.b.length;
                            }
                            int[] values = new int[count + index];
                            if (index != 0) {
                                System.arraycopy(this.b, 0, values, 0, index);
                            }
                            for (; index < values.length; index++) {
                                values[index] = input.readInt32();
                            }
                            this.b = values;
                            input.popLimit(limit);
                            continue;
                        }
                    case 16:
                        {
                            int count = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                            int index;
                            if (this.c == null) {
                                index = 0;
                            } else {
                                index = this.c.length;
                            }
                            int[] values = new int[count + index];
                            if (index != 0) {
                                System.arraycopy(this.c, 0, values, 0, index);
                            }
                            for (; index < values.length - 1; index++) {
                                values[index] = input.readInt32();
                                input.readTag();
                            }
                            values[index] = input.readInt32();
                            this.c = values;
                            continue;
                        }
                    case 18:
                        {
                            // packed encoding: count the values, rewind, then read them
                            int limit = input.pushLimit(input.readRawVarint32());
                            int start = input.getPosition();
                            int count = 0;
                            while (input.getBytesUntilLimit() > 0) {
                                input.readInt32();
                                count++;
                            }
                            input.rewindToPosition(start);
                            int index;
                            if (this.c == null) {
                                index = 0;
                            } else {
                                index = this.c.length;
                            }
                            int[] values = new int[count + index];
                            if (index != 0) {
                                System.arraycopy(this.c, 0, values, 0, index);
                            }
                            for (; index < values.length; index++) {
                                values[index] = input.readInt32();
                            }
                            this.c = values;
                            input.popLimit(limit);
                            continue;
                        }
                    case 24:
                        {
                            int count = WireFormatNano.getRepeatedFieldArrayLength(input, 24);
                            int index;
                            if (this.d == null) {
                                index = 0;
                            } else {
                                index = this.d.length;
                            }
                            int[] values = new int[count + index];
                            if (index != 0) {
                                System.arraycopy(this.d, 0, values, 0, index);
                            }
                            for (; index < values.length - 1; index++) {
                                values[index] = input.readInt32();
                                input.readTag();
                            }
                            values[index] = input.readInt32();
                            this.d = values;
                            continue;
                        }
                    case 26:
                        {
                            // packed encoding: count the values, rewind, then read them
                            int limit = input.pushLimit(input.readRawVarint32());
                            int start = input.getPosition();
                            int count = 0;
                            while (input.getBytesUntilLimit() > 0) {
                                input.readInt32();
                                count++;
                            }
                            input.rewindToPosition(start);
                            int index;
                            if (this.d == null) {
                                index = 0;
                            } else {
                                index = this.d.length;
                            }
                            int[] values = new int[count + index];
                            if (index != 0) {
                                System.arraycopy(this.d, 0, values, 0, index);
                            }
                            for (; index < values.length; index++) {
                                values[index] = input.readInt32();
                            }
                            this.d = values;
                            input.popLimit(limit);
                            continue;
                        }
                    // Field 4 sits between the list fields by number, so the writer emits it after
                    // field 3 and before field 5.
                    case 32:
                        this.e = input.readInt32();
                        continue;
                    case 40:
                        {
                            int count = WireFormatNano.getRepeatedFieldArrayLength(input, 40);
                            int index;
                            if (this.f == null) {
                                index = 0;
                            } else {
                                index = this.f.length;
                            }
                            int[] values = new int[count + index];
                            if (index != 0) {
                                System.arraycopy(this.f, 0, values, 0, index);
                            }
                            for (; index < values.length - 1; index++) {
                                values[index] = input.readInt32();
                                input.readTag();
                            }
                            values[index] = input.readInt32();
                            this.f = values;
                            continue;
                        }
                    case 42:
                        {
                            // packed encoding: count the values, rewind, then read them
                            int limit = input.pushLimit(input.readRawVarint32());
                            int start = input.getPosition();
                            int count = 0;
                            while (input.getBytesUntilLimit() > 0) {
                                input.readInt32();
                                count++;
                            }
                            input.rewindToPosition(start);
                            int index;
                            if (this.f == null) {
                                index = 0;
                            } else {
                                index = this.f.length;
                            }
                            int[] values = new int[count + index];
                            if (index != 0) {
                                System.arraycopy(this.f, 0, values, 0, index);
                            }
                            for (; index < values.length; index++) {
                                values[index] = input.readInt32();
                            }
                            this.f = values;
                            input.popLimit(limit);
                            continue;
                        }
                    case 48:
                        this.g = input.readInt32();
                        continue;
                    case 56:
                        this.h = input.readInt32();
                        continue;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            break;
                        }
                        continue;
                }
                return this;
            }
        }

        @Override
        public void a(ac output) throws IOException {
            if (this.b != null && this.b.length > 0) {
                for (int index = 0; index < this.b.length; index++) {
                    output.a(1, this.b[index]);
                }
            }
            if (this.c != null && this.c.length > 0) {
                for (int index = 0; index < this.c.length; index++) {
                    output.a(2, this.c[index]);
                }
            }
            if (this.d != null && this.d.length > 0) {
                for (int index = 0; index < this.d.length; index++) {
                    output.a(3, this.d[index]);
                }
            }
            if (this.e != 0) {
                output.a(4, this.e);
            }
            if (this.f != null && this.f.length > 0) {
                for (int index = 0; index < this.f.length; index++) {
                    output.a(5, this.f[index]);
                }
            }
            if (this.g != 0) {
                output.a(6, this.g);
            }
            if (this.h != 0) {
                output.a(7, this.h);
            }
            super.a(output);
        }

        @Override
        protected int b() {
            int size = super.b();
            if (this.b != null && this.b.length > 0) {
                int dataSize = 0;
                for (int index = 0; index < this.b.length; index++) {
                    dataSize += ac.b(this.b[index]);
                }
                size = size + dataSize + this.b.length * 1;
            }
            if (this.c != null && this.c.length > 0) {
                int dataSize = 0;
                for (int index = 0; index < this.c.length; index++) {
                    dataSize += ac.b(this.c[index]);
                }
                size = size + dataSize + this.c.length * 1;
            }
            if (this.d != null && this.d.length > 0) {
                int dataSize = 0;
                for (int index = 0; index < this.d.length; index++) {
                    dataSize += ac.b(this.d[index]);
                }
                size = size + dataSize + this.d.length * 1;
            }
            if (this.e != 0) {
                size += ac.b(4, this.e);
            }
            if (this.f != null && this.f.length > 0) {
                int dataSize = 0;
                for (int index = 0; index < this.f.length; index++) {
                    dataSize += ac.b(this.f[index]);
                }
                size = size + dataSize + this.f.length * 1;
            }
            if (this.g != 0) {
                size += ac.b(6, this.g);
            }
            return this.h != 0 ? size + ac.b(7, this.h) : size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return a(input);
        }

        @Override
        public boolean equals(Object o) {
            boolean result = false;
            if (o == this) {
                result = true;
            } else if (o instanceof h) {
                h other = (h) o;
                // The four arrays are compared element-wise through InternalNano.equals and the
                // three ints with ==. The inherited a(other) decides only when all of them match.
                if (InternalNano.equals(this.b, other.b) && InternalNano.equals(this.c, other.c)
                        && InternalNano.equals(this.d, other.d) && this.e == other.e
                        && InternalNano.equals(this.f, other.f) && this.g == other.g && this.h == other.h) {
                    result = a(other);
                }
            }
            return result;
        }

        @Override
        public int hashCode() {
            // Folds in fields in declaration order, arrays through InternalNano.hashCode, with the
            // 17/31 scheme, then the inherited d().
            return (((((((InternalNano.hashCode(this.b) + 527) * 31 + InternalNano.hashCode(this.c)) * 31
                    + InternalNano.hashCode(this.d)) * 31 + this.e) * 31
                    + InternalNano.hashCode(this.f)) * 31 + this.g) * 31 + this.h) * 31 + d();
        }
    }
}

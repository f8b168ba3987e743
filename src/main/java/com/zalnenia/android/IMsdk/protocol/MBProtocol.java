/*
 * Defines the message types for deleting messages by id, syncing messages and querying a box, plus
 * the MsgData record that both result replies carry as a repeated field. A built message never
 * changes: its nested Builder collects values and presence bits, buildPartial copies them into a
 * new message, and build or the static parse methods add the required-field check on top. Parsing
 * always runs through the Builder's mergeFrom tag loop, which stores each known field and hands
 * any other tag to the library. String fields hold either a String or a ByteString, convert lazily
 * in whichever direction a caller needs, and store the converted form back in the same field.
 */
package com.zalnenia.android.IMsdk.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.UnmodifiableLazyStringList;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holder for the message types and their read interfaces; with only a private constructor it is
 * never instantiated, so all use goes through the nested static types.
 */
public final class MBProtocol {
    private MBProtocol() {
    }

    /**
     * The body is empty, so any registry passed in, null included, comes back unchanged; none of
     * the message types here declares an extension that would need adding.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    /**
     * Read side shared by DeleteByMsgIdResponse and its Builder, so a caller can inspect code, msg
     * and timestamp on a finished reply or on one still being filled. Each get method returns the
     * field's default, 0 or the empty string, when the matching has method is false, so presence
     * must be checked wherever 0 or "" is a meaningful value.
     */
    public interface DeleteByMsgIdResponseOrBuilder extends MessageLiteOrBuilder {
        int getCode();

        String getMsg();

        String getTimestamp();

        boolean hasCode();

        boolean hasMsg();

        boolean hasTimestamp();
    }

    /**
     * Read side of the repeated id list; the list, the count and the indexed getter all read the
     * same list, and the indexed getter throws IndexOutOfBoundsException for an index outside 0 to
     * count minus one.
     */
    public interface DeleteByMsgIdRequestOrBuilder extends MessageLiteOrBuilder {
        String getMsgIds(int i);

        int getMsgIdsCount();

        List<String> getMsgIdsList();
    }

    /**
     * Read side of the sync request, shared by the message and its Builder. Building succeeds only
     * when receiver and sortType are present; fromVersion may be absent, and its getter then
     * returns the empty string.
     */
    public interface SyncMsgRequestOrBuilder extends MessageLiteOrBuilder {
        String getFromVersion();

        String getReceiver();

        String getSortType();

        boolean hasFromVersion();

        boolean hasReceiver();

        boolean hasSortType();
    }

    /**
     * Read side of the sync reply: the status trio of code, msg and timestamp plus the repeated
     * MsgData entries, reachable by list, count and index. Entries keep the order in which they
     * were parsed or added.
     */
    public interface SyncMsgResponseOrBuilder extends MessageLiteOrBuilder {
        int getCode();

        MsgData getData(int i);

        int getDataCount();

        List<MsgData> getDataList();

        String getMsg();

        String getTimestamp();

        boolean hasCode();

        boolean hasMsg();

        boolean hasTimestamp();
    }

    /**
     * Read side of the box query request: eight single-valued fields, each with its own has
     * method. When absent, the two int fields offset and size read as 0 and the six strings read
     * as "".
     */
    public interface QueryBoxRequestOrBuilder extends MessageLiteOrBuilder {
        String getBoxType();

        String getFromVersion();

        int getOffset();

        String getQueryType();

        int getSize();

        String getSortType();

        String getToVersion();

        String getUserId();

        boolean hasBoxType();

        boolean hasFromVersion();

        boolean hasOffset();

        boolean hasQueryType();

        boolean hasSize();

        boolean hasSortType();

        boolean hasToVersion();

        boolean hasUserId();
    }

    /**
     * Read side of the box query reply, with exactly the members of the sync reply: code, msg,
     * timestamp and a repeated list of MsgData entries.
     */
    public interface QueryBoxResponseOrBuilder extends MessageLiteOrBuilder {
        int getCode();

        MsgData getData(int i);

        int getDataCount();

        List<MsgData> getDataList();

        String getMsg();

        String getTimestamp();

        boolean hasCode();

        boolean hasMsg();

        boolean hasTimestamp();
    }

    /**
     * Read side of one message record: thirteen single-valued fields with presence flags and two
     * repeated fields, attachments and receivers, which have counts instead of has methods. For
     * the repeated fields an empty list and a list never sent look the same.
     */
    public interface MsgDataOrBuilder extends MessageLiteOrBuilder {
        Domain.AttachmentInfo getAttachments(int i);

        int getAttachmentsCount();

        List<Domain.AttachmentInfo> getAttachmentsList();

        String getContext();

        String getCreateTime();

        String getExtend();

        String getGroupId();

        boolean getIsRead();

        String getMsgContent();

        String getMsgId();

        String getMsgType();

        String getNoticeType();

        String getReceivers(int i);

        int getReceiversCount();

        List<String> getReceiversList();

        String getSender();

        String getSenderName();

        String getStatus();

        String getVersion();

        boolean hasContext();

        boolean hasCreateTime();

        boolean hasExtend();

        boolean hasGroupId();

        boolean hasIsRead();

        boolean hasMsgContent();

        boolean hasMsgId();

        boolean hasMsgType();

        boolean hasNoticeType();

        boolean hasSender();

        boolean hasSenderName();

        boolean hasStatus();

        boolean hasVersion();
    }

    /**
     * Immutable reply carrying code (field 1), msg (field 2) and timestamp (field 3); code and msg
     * must both be present for build or any parse method to succeed. Instances come only from the
     * Builder or the static parse methods, and the shared default instance stands for an empty
     * reply.
     */
    public static final class DeleteByMsgIdResponse extends GeneratedMessageLite implements DeleteByMsgIdResponseOrBuilder {
        public static final int CODE_FIELD_NUMBER = 1;
        public static final int MSG_FIELD_NUMBER = 2;
        public static final int TIMESTAMP_FIELD_NUMBER = 3;
        /**
         * Shared empty reply, made by the no-init constructor and filled by the static block at
         * the end of the class; mergeFrom compares against it by identity to skip merging
         * altogether.
         */
        private static final DeleteByMsgIdResponse defaultInstance = new DeleteByMsgIdResponse(true);
        private static final long serialVersionUID = 0;
        /**
         * Presence bits: 1 for code, 2 for msg, 4 for timestamp. A field whose bit is clear is
         * skipped by writeTo and getSerializedSize, whatever its value field holds.
         */
        private int bitField0_;
        private int code_;
        /**
         * Holds a String or a ByteString; the getters below convert on demand and store the
         * converted form back, so the first access in each direction pays for the conversion and
         * repeats are cheap.
         */
        private Object msg_;
        /**
         * Cached isInitialized answer: -1 not yet computed, 0 false, 1 true. A built reply never
         * changes, so one computation stays valid for its whole life.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * Cached result of getSerializedSize, -1 until the first call computes it.
         */
        private int memoizedSerializedSize = -1;
        private Object timestamp_;

        /**
         * Used only by buildPartial, which then assigns every value field and the presence bits
         * directly.
         */
        private DeleteByMsgIdResponse(Builder builder) {
            super(builder);
        }

        /**
         * Creates only defaultInstance; the flag is ignored, and the string fields stay null until
         * initFields runs in the static block, so the instance is complete only once class
         * initialization ends.
         */
        private DeleteByMsgIdResponse(boolean noInit) {
        }

        public static DeleteByMsgIdResponse getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public DeleteByMsgIdResponse getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public boolean hasCode() {
            // Bit 1 alone decides presence, so a code of 0 that was set or read from the wire
            // still reports true here.
            return (this.bitField0_ & 1) == 1;
        }

        @Override
        public int getCode() {
            return this.code_;
        }

        @Override
        public boolean hasMsg() {
            return (this.bitField0_ & 2) == 2;
        }

        @Override
        public String getMsg() {
            // Returns the cached String when there is one; otherwise decodes the stored bytes as
            // UTF-8. The decoded String replaces the bytes only when Internal.isValidUtf8 accepts
            // them, so invalid input keeps its exact bytes for writing back while every call
            // decodes it again.
            Object obj = this.msg_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString bytes = (ByteString) obj;
            String value = bytes.toStringUtf8();
            if (Internal.isValidUtf8(bytes)) {
                this.msg_ = value;
            }
            return value;
        }

        /**
         * Write-side counterpart of getMsg: a String is encoded to UTF-8 once and the ByteString
         * kept in msg_, so getSerializedSize and writeTo, which both call this, share one
         * encoding.
         */
        private ByteString getMsgBytes() {
            Object obj = this.msg_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString bytes = ByteString.copyFromUtf8((String) obj);
            this.msg_ = bytes;
            return bytes;
        }

        @Override
        public boolean hasTimestamp() {
            return (this.bitField0_ & 4) == 4;
        }

        @Override
        public String getTimestamp() {
            Object obj = this.timestamp_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString bytes = (ByteString) obj;
            String value = bytes.toStringUtf8();
            if (Internal.isValidUtf8(bytes)) {
                this.timestamp_ = value;
            }
            return value;
        }

        private ByteString getTimestampBytes() {
            Object obj = this.timestamp_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString bytes = ByteString.copyFromUtf8((String) obj);
            this.timestamp_ = bytes;
            return bytes;
        }

        /**
         * Gives only the default instance its empty values; replies from buildPartial never run
         * this, because buildPartial assigns every field from the Builder.
         */
        private void initFields() {
            this.code_ = 0;
            this.msg_ = "";
            this.timestamp_ = "";
        }

        @Override
        public final boolean isInitialized() {
            boolean result = false;
            byte memoized = this.memoizedIsInitialized;
            if (memoized != -1) {
                if (memoized == 1) {
                    result = true;
                }
                return result;
            } else if (!hasCode()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (!hasMsg()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Computes and caches the size before any byte is written; that pass also leaves
            // string fields in their cached ByteString form, which the writes below reuse.
            getSerializedSize();
            // Fields go out in field-number order and only when their presence bit is set, so an
            // absent msg writes nothing rather than an empty string.
            if ((this.bitField0_ & 1) == 1) {
                output.c(1, this.code_);
            }
            if ((this.bitField0_ & 2) == 2) {
                output.writeBytes(2, getMsgBytes());
            }
            if ((this.bitField0_ & 4) == 4) {
                output.writeBytes(3, getTimestampBytes());
            }
        }

        @Override
        public int getSerializedSize() {
            // Adds each present field's tagged size once and caches the total. For msg "ok" the
            // term is 1 tag byte, 1 length byte and 2 data bytes, 4 in all; a timestamp of "12345"
            // adds 1 + 1 + 5 = 7; with code absent the total is 11.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((this.bitField0_ & 1) == 1) {
                size = 0 + CodedOutputStream.i(1, this.code_);
            }
            if ((this.bitField0_ & 2) == 2) {
                size += CodedOutputStream.computeBytesSize(2, getMsgBytes());
            }
            if ((this.bitField0_ & 4) == 4) {
                size += CodedOutputStream.computeBytesSize(3, getTimestampBytes());
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Every parse variant follows one path: a fresh Builder merges the input through its tag
         * loop, then buildParsed checks code and msg and turns an absent one into
         * InvalidProtocolBufferException instead of the unchecked exception build throws.
         */
        public static DeleteByMsgIdResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data).buildParsed();
        }

        public static DeleteByMsgIdResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
        }

        public static DeleteByMsgIdResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data).buildParsed();
        }

        public static DeleteByMsgIdResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
        }

        /**
         * Treats the whole stream as one reply with no length prefix; for a stream holding several
         * replies in a row use parseDelimitedFrom.
         */
        public static DeleteByMsgIdResponse parseFrom(InputStream inputStream) throws IOException {
            return newBuilder().mergeFrom(inputStream).buildParsed();
        }

        public static DeleteByMsgIdResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return newBuilder().mergeFrom(inputStream, extensionRegistry).buildParsed();
        }

        /**
         * Expects a varint length before the reply's bytes. Returns null when mergeDelimitedFrom
         * reports false, which happens when the stream is already at its end, so null marks the
         * end of a sequence of delimited replies rather than bad data.
         */
        public static DeleteByMsgIdResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
            Builder builder = newBuilder();
            if (builder.mergeDelimitedFrom(inputStream)) {
                return builder.buildParsed();
            }
            return null;
        }

        public static DeleteByMsgIdResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            Builder builder = newBuilder();
            if (builder.mergeDelimitedFrom(inputStream, extensionRegistry)) {
                return builder.buildParsed();
            }
            return null;
        }

        /**
         * Continues reading from an existing CodedInputStream at its current position until a zero
         * tag or the end of its input.
         */
        public static DeleteByMsgIdResponse parseFrom(CodedInputStream input) throws IOException {
            return newBuilder().mergeFrom(input).buildParsed();
        }

        public static DeleteByMsgIdResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
        }

        /**
         * Each call gives a separate Builder with nothing present, so Builders are never shared
         * between callers.
         */
        public static Builder newBuilder() {
            return Builder.create();
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Starts a Builder holding every present field of the given reply; strings are immutable,
         * so later changes to the Builder never reach that reply.
         */
        public static Builder newBuilder(DeleteByMsgIdResponse deleteByMsgIdResponse) {
            return newBuilder().mergeFrom(deleteByMsgIdResponse);
        }

        @Override
        public Builder toBuilder() {
            // A built reply is changed by copying it into a new Builder and building again; the
            // reply itself stays as it was.
            return newBuilder(this);
        }

        /**
         * Mutable side of the reply. Its bitField0_ uses the same bits as the reply, 1 code, 2
         * msg, 4 timestamp, so buildPartial copies them straight across. Each build copies the
         * current state, so one Builder can produce several replies.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<DeleteByMsgIdResponse, Builder> implements DeleteByMsgIdResponseOrBuilder {
            private int bitField0_;
            private int code_;
            /**
             * Start as empty strings so getters on a fresh Builder return "" rather than null.
             */
            private Object msg_ = "";
            private Object timestamp_ = "";

            private Builder() {
                // maybeForceBuilderInitialization has an empty body, so construction amounts to
                // the field initialisers above.
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }

            private static Builder create() {
                return new Builder();
            }

            @Override
            public Builder clear() {
                // Restores each field's default and drops its presence bit; every mask is the
                // bit's complement, -2 being ~1 for code, -3 ~2 for msg and -5 ~4 for timestamp,
                // so only that bit is cleared.
                super.clear();
                this.code_ = 0;
                this.bitField0_ &= -2;
                this.msg_ = "";
                this.bitField0_ &= -3;
                this.timestamp_ = "";
                this.bitField0_ &= -5;
                return this;
            }

            @Override
            public Builder clone() {
                // Copies by building a partial reply from the current state and merging it into a
                // new Builder, so absent fields stay absent and absent required fields do not
                // throw here.
                return create().mergeFrom(buildPartial());
            }

            @Override
            public DeleteByMsgIdResponse getDefaultInstanceForType() {
                return DeleteByMsgIdResponse.getDefaultInstance();
            }

            @Override
            public DeleteByMsgIdResponse build() {
                DeleteByMsgIdResponse result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException(result);
            }

            /**
             * Same check as build, but the failure becomes a checked
             * InvalidProtocolBufferException so every parse method reports bad input through one
             * exception type.
             */
            private DeleteByMsgIdResponse buildParsed() throws InvalidProtocolBufferException {
                DeleteByMsgIdResponse result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
            }

            @Override
            public DeleteByMsgIdResponse buildPartial() {
                // Copies values into a new reply without the required-field check. toBitField
                // starts at 1 and drops to 0 when code is absent, then bits 2 and 4 are ORed in:
                // for Builder bits 0b101, code and timestamp set, the reply gets 1 | 4 = 5. Values
                // are copied even when absent, since then they hold defaults.
                int toBitField = 1;
                DeleteByMsgIdResponse deleteByMsgIdResponse = new DeleteByMsgIdResponse(this);
                int fromBitField = this.bitField0_;
                if ((fromBitField & 1) != 1) {
                    toBitField = 0;
                }
                deleteByMsgIdResponse.code_ = this.code_;
                if ((fromBitField & 2) == 2) {
                    toBitField |= 2;
                }
                deleteByMsgIdResponse.msg_ = this.msg_;
                if ((fromBitField & 4) == 4) {
                    toBitField |= 4;
                }
                deleteByMsgIdResponse.timestamp_ = this.timestamp_;
                deleteByMsgIdResponse.bitField0_ = toBitField;
                return deleteByMsgIdResponse;
            }

            @Override
            public Builder mergeFrom(DeleteByMsgIdResponse deleteByMsgIdResponse) {
                // Merging the default instance is skipped outright, since it has nothing present.
                // Otherwise each present field overwrites this Builder's value through its setter,
                // which also sets the bit; absent fields leave current values alone.
                if (deleteByMsgIdResponse == DeleteByMsgIdResponse.getDefaultInstance()) {
                    return this;
                }
                if (deleteByMsgIdResponse.hasCode()) {
                    setCode(deleteByMsgIdResponse.getCode());
                }
                if (deleteByMsgIdResponse.hasMsg()) {
                    setMsg(deleteByMsgIdResponse.getMsg());
                }
                if (deleteByMsgIdResponse.hasTimestamp()) {
                    setTimestamp(deleteByMsgIdResponse.getTimestamp());
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                // Same rule as the reply's check, recomputed on each call because the Builder can
                // still change.
                return hasCode() && hasMsg();
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                // Reads one field per pass until the tag is 0 or parseUnknownField reports false.
                // Tags follow the protobuf rule field << 3 | wire type: 8 is field 1 as a varint,
                // 18 and 26 are fields 2 and 3 as length-delimited bytes. A field seen twice keeps
                // its last value.
                while (true) {
                    int tag = input.a();
                    if (tag != 0) {
                        if (tag == 8) {
                            this.bitField0_ |= 1;
                            this.code_ = input.m();
                        } else if (tag == 18) {
                            this.bitField0_ |= 2;
                            // Stores the raw bytes; UTF-8 decoding waits until a getter asks for a
                            // String, so fields never read are never decoded.
                            this.msg_ = input.readBytes();
                        } else if (tag == 26) {
                            this.bitField0_ |= 4;
                            this.timestamp_ = input.readBytes();
                        } else if (!parseUnknownField(input, extensionRegistry, tag)) {
                            return this;
                        }
                    } else {
                        return this;
                    }
                }
            }

            @Override
            public boolean hasCode() {
                return (this.bitField0_ & 1) == 1;
            }

            @Override
            public int getCode() {
                return this.code_;
            }

            /**
             * Any int, 0 included, marks code present and so satisfies half of the required check.
             */
            public Builder setCode(int value) {
                this.bitField0_ |= 1;
                this.code_ = value;
                return this;
            }

            /**
             * Drops presence and resets to 0, so build throws again until code is set.
             */
            public Builder clearCode() {
                this.bitField0_ &= -2;
                this.code_ = 0;
                return this;
            }

            @Override
            public boolean hasMsg() {
                return (this.bitField0_ & 2) == 2;
            }

            @Override
            public String getMsg() {
                // Unlike the reply's getter, this stores the decoded String back regardless of
                // whether the bytes were valid UTF-8, so a later build and write encodes that
                // String rather than the bytes first stored.
                Object obj = this.msg_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String value = ((ByteString) obj).toStringUtf8();
                this.msg_ = value;
                return value;
            }

            public Builder setMsg(String value) {
                // Null is refused with NullPointerException before anything changes; an empty
                // string is accepted and counts as present.
                if (value != null) {
                    this.bitField0_ |= 2;
                    this.msg_ = value;
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearMsg() {
                this.bitField0_ &= -3;
                // Resets to the default instance's msg, the empty string, and drops the presence
                // bit so the required check fails again.
                this.msg_ = DeleteByMsgIdResponse.getDefaultInstance().getMsg();
                return this;
            }

            /**
             * Package-private raw-bytes setter with neither a null check nor a UTF-8 check; the
             * bytes are decoded only when read.
             */
            void setMsg(ByteString value) {
                this.bitField0_ |= 2;
                this.msg_ = value;
            }

            @Override
            public boolean hasTimestamp() {
                return (this.bitField0_ & 4) == 4;
            }

            @Override
            public String getTimestamp() {
                Object obj = this.timestamp_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String value = ((ByteString) obj).toStringUtf8();
                this.timestamp_ = value;
                return value;
            }

            public Builder setTimestamp(String value) {
                if (value != null) {
                    this.bitField0_ |= 4;
                    this.timestamp_ = value;
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearTimestamp() {
                this.bitField0_ &= -5;
                this.timestamp_ = DeleteByMsgIdResponse.getDefaultInstance().getTimestamp();
                return this;
            }

            void setTimestamp(ByteString value) {
                this.bitField0_ |= 4;
                this.timestamp_ = value;
            }
        }

        static {
            // Runs after defaultInstance is constructed and fills its fields before any caller can
            // reach it.
            defaultInstance.initFields();
        }
    }

    /**
     * Request listing the ids of messages to delete, as repeated string field 1. It has no
     * required fields, so any instance, even with an empty list, passes build and every parse
     * method.
     */
    public static final class DeleteByMsgIdRequest extends GeneratedMessageLite implements DeleteByMsgIdRequestOrBuilder {
        public static final int MSGIDS_FIELD_NUMBER = 1;
        private static final DeleteByMsgIdRequest defaultInstance = new DeleteByMsgIdRequest(true);
        private static final long serialVersionUID = 0;
        /**
         * LazyStringList keeps each element as a String or as bytes, letting writeTo take
         * getByteString without re-encoding elements that arrived as bytes. In a built request it
         * is the shared LazyStringArrayList.EMPTY or an UnmodifiableLazyStringList made by
         * buildPartial.
         */
        private LazyStringList msgIds_;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private DeleteByMsgIdRequest(Builder builder) {
            super(builder);
        }

        private DeleteByMsgIdRequest(boolean noInit) {
        }

        public static DeleteByMsgIdRequest getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public DeleteByMsgIdRequest getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public List<String> getMsgIdsList() {
            // Returns the stored list object itself rather than a copy.
            return this.msgIds_;
        }

        @Override
        public int getMsgIdsCount() {
            return this.msgIds_.size();
        }

        @Override
        public String getMsgIds(int i) {
            return this.msgIds_.get(i);
        }

        private void initFields() {
            // The default request holds the shared empty list.
            this.msgIds_ = LazyStringArrayList.EMPTY;
        }

        @Override
        public final boolean isInitialized() {
            // With no required fields the answer is always true; the first call stores 1 and later
            // calls return it from the cache.
            boolean result = true;
            byte memoized = this.memoizedIsInitialized;
            if (memoized != -1) {
                if (memoized != 1) {
                    result = false;
                }
                return result;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Each id is written under field 1 in list order; duplicates and empty strings are
            // written as they are, since nothing filters the list.
            getSerializedSize();
            for (int i = 0; i < this.msgIds_.size(); i++) {
                output.writeBytes(1, this.msgIds_.getByteString(i));
            }
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            // Each element's length-prefixed size is summed without a tag, then one tag byte per
            // element is added, since tag 10 for field 1 fits in a single byte. For ids "7" and
            // "42": (1 + 1) + (1 + 2) = 5, plus 2 tag bytes, gives 7. An empty list gives 0.
            int dataSize = 0;
            for (int i = 0; i < this.msgIds_.size(); i++) {
                dataSize += CodedOutputStream.computeBytesSizeNoTag(this.msgIds_.getByteString(i));
            }
            size = 0 + dataSize + (getMsgIdsList().size() * 1);
            this.memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static DeleteByMsgIdRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data).buildParsed();
        }

        public static DeleteByMsgIdRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
        }

        public static DeleteByMsgIdRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data).buildParsed();
        }

        public static DeleteByMsgIdRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
        }

        public static DeleteByMsgIdRequest parseFrom(InputStream inputStream) throws IOException {
            return newBuilder().mergeFrom(inputStream).buildParsed();
        }

        public static DeleteByMsgIdRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return newBuilder().mergeFrom(inputStream, extensionRegistry).buildParsed();
        }

        public static DeleteByMsgIdRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
            Builder builder = newBuilder();
            if (builder.mergeDelimitedFrom(inputStream)) {
                return builder.buildParsed();
            }
            return null;
        }

        public static DeleteByMsgIdRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            Builder builder = newBuilder();
            if (builder.mergeDelimitedFrom(inputStream, extensionRegistry)) {
                return builder.buildParsed();
            }
            return null;
        }

        public static DeleteByMsgIdRequest parseFrom(CodedInputStream input) throws IOException {
            return newBuilder().mergeFrom(input).buildParsed();
        }

        public static DeleteByMsgIdRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(DeleteByMsgIdRequest deleteByMsgIdRequest) {
            return newBuilder().mergeFrom(deleteByMsgIdRequest);
        }

        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Here bit 1 of bitField0_ is ownership, not presence: set while msgIds_ is a private
         * LazyStringArrayList this Builder may change, clear while the list may be shared with a
         * built request or taken from one.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<DeleteByMsgIdRequest, Builder> implements DeleteByMsgIdRequestOrBuilder {
            private int bitField0_;
            /**
             * Starts on the shared empty list with bit 1 clear, so the first add copies it into a
             * list of this Builder's own.
             */
            private LazyStringList msgIds_ = LazyStringArrayList.EMPTY;

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }

            private static Builder create() {
                return new Builder();
            }

            @Override
            public Builder clear() {
                super.clear();
                // Points back at the shared empty list instead of emptying the current one,
                // because a built request may still hold the current list.
                this.msgIds_ = LazyStringArrayList.EMPTY;
                this.bitField0_ &= -2;
                return this;
            }

            @Override
            public Builder clone() {
                // The clone adopts the list that buildPartial just froze, with its own ownership
                // bit clear, so neither Builder's later adds reach the other.
                return create().mergeFrom(buildPartial());
            }

            @Override
            public DeleteByMsgIdRequest getDefaultInstanceForType() {
                return DeleteByMsgIdRequest.getDefaultInstance();
            }

            @Override
            public DeleteByMsgIdRequest build() {
                // Cannot throw for this type, since isInitialized is always true.
                DeleteByMsgIdRequest result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException(result);
            }

            private DeleteByMsgIdRequest buildParsed() throws InvalidProtocolBufferException {
                DeleteByMsgIdRequest result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
            }

            @Override
            public DeleteByMsgIdRequest buildPartial() {
                // If this Builder owns its list, the list is wrapped as an
                // UnmodifiableLazyStringList and ownership dropped, so the request and this
                // Builder share one frozen list and the next change here copies it first.
                DeleteByMsgIdRequest deleteByMsgIdRequest = new DeleteByMsgIdRequest(this);
                int fromBitField = this.bitField0_;
                if ((this.bitField0_ & 1) == 1) {
                    this.msgIds_ = new UnmodifiableLazyStringList(this.msgIds_);
                    this.bitField0_ &= -2;
                }
                deleteByMsgIdRequest.msgIds_ = this.msgIds_;
                return deleteByMsgIdRequest;
            }

            @Override
            public Builder mergeFrom(DeleteByMsgIdRequest deleteByMsgIdRequest) {
                // Ids are appended, never replaced. With no ids yet this Builder takes the other
                // request's list and clears ownership, deferring any copy; otherwise it makes its
                // own list mutable and appends the other's ids. Merging ["a"] into ["b", "c"]
                // gives ["b", "c", "a"].
                if (deleteByMsgIdRequest == DeleteByMsgIdRequest.getDefaultInstance()) {
                    return this;
                }
                if (!deleteByMsgIdRequest.msgIds_.isEmpty()) {
                    if (this.msgIds_.isEmpty()) {
                        this.msgIds_ = deleteByMsgIdRequest.msgIds_;
                        this.bitField0_ &= -2;
                    } else {
                        ensureMsgIdsIsMutable();
                        this.msgIds_.addAll(deleteByMsgIdRequest.msgIds_);
                    }
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                while (true) {
                    int tag = input.a();
                    if (tag != 0) {
                        // Tag 10 is field 1 with wire type 2; each occurrence appends one id as
                        // raw bytes, so the list follows wire order.
                        if (tag == 10) {
                            ensureMsgIdsIsMutable();
                            this.msgIds_.add(input.readBytes());
                        } else if (!parseUnknownField(input, extensionRegistry, tag)) {
                            return this;
                        }
                    } else {
                        return this;
                    }
                }
            }

            /**
             * Copy-on-write guard: the first change after construction, clear, adoption or build
             * copies the current list into a new LazyStringArrayList and takes ownership; later
             * changes reuse that list.
             */
            private void ensureMsgIdsIsMutable() {
                if ((this.bitField0_ & 1) != 1) {
                    this.msgIds_ = new LazyStringArrayList(this.msgIds_);
                    this.bitField0_ |= 1;
                }
            }

            @Override
            public List<String> getMsgIdsList() {
                // Read-only view of the list held at this moment; after a build, the next change
                // copies the list, and an earlier view may keep showing the older contents.
                return Collections.unmodifiableList(this.msgIds_);
            }

            @Override
            public int getMsgIdsCount() {
                return this.msgIds_.size();
            }

            @Override
            public String getMsgIds(int i) {
                return this.msgIds_.get(i);
            }

            /**
             * Replaces the element at index i, which must already exist; the list throws for an
             * index outside 0 to size minus one. Null is refused before the list is copied.
             */
            public Builder setMsgIds(int i, String value) {
                if (value != null) {
                    ensureMsgIdsIsMutable();
                    this.msgIds_.set(i, value);
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder addMsgIds(String value) {
                if (value != null) {
                    ensureMsgIdsIsMutable();
                    this.msgIds_.add(value);
                    return this;
                }
                throw new NullPointerException();
            }

            /**
             * Appends the iterable's elements after the current ids; the list is made mutable
             * first even if the iterable turns out to be empty.
             */
            public Builder addAllMsgIds(Iterable<String> iterable) {
                ensureMsgIdsIsMutable();
                GeneratedMessageLite.Builder.addAll(iterable, this.msgIds_);
                return this;
            }

            /**
             * Points back at the shared empty list and clears ownership instead of removing
             * elements, leaving any list a built request holds untouched.
             */
            public Builder clearMsgIds() {
                this.msgIds_ = LazyStringArrayList.EMPTY;
                this.bitField0_ &= -2;
                return this;
            }

            /**
             * Package-private append of raw bytes with no null or UTF-8 check; the id is decoded
             * only when read as a String.
             */
            void addMsgIds(ByteString value) {
                ensureMsgIdsIsMutable();
                this.msgIds_.add(value);
            }
        }

        static {
            defaultInstance.initFields();
        }
    }

    /**
     * Reply to a sync request: code, msg and timestamp as in the delete reply, plus repeated
     * MsgData entries under field 4. Build and parse require code and msg and also every entry's
     * own check, so a single entry lacking version or status rejects the whole reply.
     */
    public static final class SyncMsgResponse extends GeneratedMessageLite implements SyncMsgResponseOrBuilder {
        public static final int CODE_FIELD_NUMBER = 1;
        public static final int DATA_FIELD_NUMBER = 4;
        public static final int MSG_FIELD_NUMBER = 2;
        public static final int TIMESTAMP_FIELD_NUMBER = 3;
        private static final SyncMsgResponse defaultInstance = new SyncMsgResponse(true);
        private static final long serialVersionUID = 0;
        /**
         * Presence bits 1, 2 and 4 for code, msg and timestamp; the repeated entries need no bit,
         * since an empty list means none were sent.
         */
        private int bitField0_;
        private int code_;
        /**
         * Either Collections.emptyList() or a list the Builder froze with
         * Collections.unmodifiableList, so readers of getDataList cannot add or remove entries.
         */
        private List<MsgData> data_;
        private Object msg_;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;
        private Object timestamp_;

        private SyncMsgResponse(Builder builder) {
            super(builder);
        }

        private SyncMsgResponse(boolean noInit) {
        }

        public static SyncMsgResponse getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public SyncMsgResponse getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public boolean hasCode() {
            return (this.bitField0_ & 1) == 1;
        }

        @Override
        public int getCode() {
            return this.code_;
        }

        @Override
        public boolean hasMsg() {
            return (this.bitField0_ & 2) == 2;
        }

        @Override
        public String getMsg() {
            Object obj = this.msg_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString bytes = (ByteString) obj;
            String value = bytes.toStringUtf8();
            if (Internal.isValidUtf8(bytes)) {
                this.msg_ = value;
            }
            return value;
        }

        private ByteString getMsgBytes() {
            Object obj = this.msg_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString bytes = ByteString.copyFromUtf8((String) obj);
            this.msg_ = bytes;
            return bytes;
        }

        @Override
        public boolean hasTimestamp() {
            return (this.bitField0_ & 4) == 4;
        }

        @Override
        public String getTimestamp() {
            Object obj = this.timestamp_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString bytes = (ByteString) obj;
            String value = bytes.toStringUtf8();
            if (Internal.isValidUtf8(bytes)) {
                this.timestamp_ = value;
            }
            return value;
        }

        private ByteString getTimestampBytes() {
            Object obj = this.timestamp_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString bytes = ByteString.copyFromUtf8((String) obj);
            this.timestamp_ = bytes;
            return bytes;
        }

        @Override
        public List<MsgData> getDataList() {
            return this.data_;
        }

        /**
         * The same list typed by the read interface, for code written against MsgDataOrBuilder; no
         * copy is made.
         */
        public List<? extends MsgDataOrBuilder> getDataOrBuilderList() {
            return this.data_;
        }

        @Override
        public int getDataCount() {
            return this.data_.size();
        }

        @Override
        public MsgData getData(int i) {
            return this.data_.get(i);
        }

        public MsgDataOrBuilder getDataOrBuilder(int i) {
            return this.data_.get(i);
        }

        private void initFields() {
            this.code_ = 0;
            this.msg_ = "";
            this.timestamp_ = "";
            this.data_ = Collections.emptyList();
        }

        @Override
        public final boolean isInitialized() {
            // Checks code, then msg, then each entry in order, stopping at the first failure and
            // caching 0; only a full pass caches 1. Each MsgData caches its own answer too, so
            // repeated calls stay cheap.
            boolean result = false;
            byte memoized = this.memoizedIsInitialized;
            if (memoized != -1) {
                if (memoized == 1) {
                    result = true;
                }
                return result;
            }
            if (!hasCode()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (!hasMsg()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else {
                for (int i = 0; i < getDataCount(); i++) {
                    if (!getData(i).isInitialized()) {
                        this.memoizedIsInitialized = 0;
                        return false;
                    }
                }
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Size is computed and cached before anything is written.
            getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                output.c(1, this.code_);
            }
            if ((this.bitField0_ & 2) == 2) {
                output.writeBytes(2, getMsgBytes());
            }
            if ((this.bitField0_ & 4) == 4) {
                output.writeBytes(3, getTimestampBytes());
            }
            // Entries follow the three status fields, one field-4 record per entry in list order.
            for (int i = 0; i < this.data_.size(); i++) {
                output.c(4, this.data_.get(i));
            }
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((this.bitField0_ & 1) == 1) {
                size = 0 + CodedOutputStream.i(1, this.code_);
            }
            if ((this.bitField0_ & 2) == 2) {
                size += CodedOutputStream.computeBytesSize(2, getMsgBytes());
            }
            if ((this.bitField0_ & 4) == 4) {
                size += CodedOutputStream.computeBytesSize(3, getTimestampBytes());
            }
            // One term per entry, added in list order; with no entries nothing is added and the
            // total covers the status fields alone.
            for (int i = 0; i < this.data_.size(); i++) {
                size += CodedOutputStream.g(4, this.data_.get(i));
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static SyncMsgResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data).buildParsed();
        }

        public static SyncMsgResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
        }

        public static SyncMsgResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data).buildParsed();
        }

        public static SyncMsgResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
        }

        public static SyncMsgResponse parseFrom(InputStream inputStream) throws IOException {
            return newBuilder().mergeFrom(inputStream).buildParsed();
        }

        public static SyncMsgResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return newBuilder().mergeFrom(inputStream, extensionRegistry).buildParsed();
        }

        public static SyncMsgResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
            Builder builder = newBuilder();
            if (builder.mergeDelimitedFrom(inputStream)) {
                return builder.buildParsed();
            }
            return null;
        }

        public static SyncMsgResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            Builder builder = newBuilder();
            if (builder.mergeDelimitedFrom(inputStream, extensionRegistry)) {
                return builder.buildParsed();
            }
            return null;
        }

        public static SyncMsgResponse parseFrom(CodedInputStream input) throws IOException {
            return newBuilder().mergeFrom(input).buildParsed();
        }

        public static SyncMsgResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(SyncMsgResponse syncMsgResponse) {
            return newBuilder().mergeFrom(syncMsgResponse);
        }

        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Bits 1, 2 and 4 mark code, msg and timestamp present; bit 8 is ownership of data_, set
         * only while data_ is a private ArrayList this Builder may change.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<SyncMsgResponse, Builder> implements SyncMsgResponseOrBuilder {
            private int bitField0_;
            private int code_;
            /**
             * Starts on the shared empty list, so a Builder that never receives entries builds a
             * reply holding that same empty list.
             */
            private List<MsgData> data_ = Collections.emptyList();
            private Object msg_ = "";
            private Object timestamp_ = "";

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }

            private static Builder create() {
                return new Builder();
            }

            @Override
            public Builder clear() {
                super.clear();
                this.code_ = 0;
                this.bitField0_ &= -2;
                this.msg_ = "";
                this.bitField0_ &= -3;
                this.timestamp_ = "";
                this.bitField0_ &= -5;
                this.data_ = Collections.emptyList();
                // -9 is ~8: ownership is dropped together with pointing data_ back at an empty
                // list, so no built reply's list is altered.
                this.bitField0_ &= -9;
                return this;
            }

            @Override
            public Builder clone() {
                // The clone and this Builder end up sharing the entry list frozen by buildPartial,
                // and each copies it before its own next change.
                return create().mergeFrom(buildPartial());
            }

            @Override
            public SyncMsgResponse getDefaultInstanceForType() {
                return SyncMsgResponse.getDefaultInstance();
            }

            @Override
            public SyncMsgResponse build() {
                SyncMsgResponse result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                // Throws when code or msg is absent or when any entry lacks its own required
                // fields.
                throw newUninitializedMessageException(result);
            }

            private SyncMsgResponse buildParsed() throws InvalidProtocolBufferException {
                SyncMsgResponse result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
            }

            @Override
            public SyncMsgResponse buildPartial() {
                // Status values and bits are copied as in the delete reply, and bit 8 is never
                // passed on: Builder bits 15, all three fields plus an owned list, give the reply
                // 1 | 2 | 4 = 7.
                int toBitField = 1;
                SyncMsgResponse syncMsgResponse = new SyncMsgResponse(this);
                int fromBitField = this.bitField0_;
                if ((fromBitField & 1) != 1) {
                    toBitField = 0;
                }
                syncMsgResponse.code_ = this.code_;
                if ((fromBitField & 2) == 2) {
                    toBitField |= 2;
                }
                syncMsgResponse.msg_ = this.msg_;
                if ((fromBitField & 4) == 4) {
                    toBitField |= 4;
                }
                syncMsgResponse.timestamp_ = this.timestamp_;
                // Freezing the owned list and clearing bit 8 lets the reply and this Builder share
                // it; the next addData then copies instead of changing the list the reply holds.
                if ((this.bitField0_ & 8) == 8) {
                    this.data_ = Collections.unmodifiableList(this.data_);
                    this.bitField0_ &= -9;
                }
                syncMsgResponse.data_ = this.data_;
                syncMsgResponse.bitField0_ = toBitField;
                return syncMsgResponse;
            }

            @Override
            public Builder mergeFrom(SyncMsgResponse syncMsgResponse) {
                if (syncMsgResponse == SyncMsgResponse.getDefaultInstance()) {
                    return this;
                }
                if (syncMsgResponse.hasCode()) {
                    setCode(syncMsgResponse.getCode());
                }
                if (syncMsgResponse.hasMsg()) {
                    setMsg(syncMsgResponse.getMsg());
                }
                if (syncMsgResponse.hasTimestamp()) {
                    setTimestamp(syncMsgResponse.getTimestamp());
                }
                // Entries from the other reply are appended after this Builder's own; with none of
                // its own, this Builder adopts the other list without copying and marks it not
                // owned, so a later change copies it first.
                if (!syncMsgResponse.data_.isEmpty()) {
                    if (this.data_.isEmpty()) {
                        this.data_ = syncMsgResponse.data_;
                        this.bitField0_ &= -9;
                    } else {
                        ensureDataIsMutable();
                        this.data_.addAll(syncMsgResponse.data_);
                    }
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                // Recomputed on every call: code and msg first, then each entry's own check in
                // list order.
                if (!hasCode() || !hasMsg()) {
                    return false;
                }
                for (int i = 0; i < getDataCount(); i++) {
                    if (!getData(i).isInitialized()) {
                        return false;
                    }
                }
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                while (true) {
                    int tag = input.a();
                    if (tag != 0) {
                        if (tag == 8) {
                            this.bitField0_ |= 1;
                            this.code_ = input.m();
                        } else if (tag == 18) {
                            this.bitField0_ |= 2;
                            this.msg_ = input.readBytes();
                        } else if (tag == 26) {
                            this.bitField0_ |= 4;
                            this.timestamp_ = input.readBytes();
                        } else if (tag == 34) {
                            // Each record is parsed into its own MsgData Builder and added with
                            // buildPartial, so an entry lacking version or status is kept here;
                            // the reply-level check in buildParsed then rejects the whole reply.
                            MsgData.Builder builder = MsgData.newBuilder();
                            input.readMessage(builder, extensionRegistry);
                            addData(builder.buildPartial());
                        } else if (!parseUnknownField(input, extensionRegistry, tag)) {
                            return this;
                        }
                    } else {
                        return this;
                    }
                }
            }

            @Override
            public boolean hasCode() {
                return (this.bitField0_ & 1) == 1;
            }

            @Override
            public int getCode() {
                return this.code_;
            }

            public Builder setCode(int value) {
                this.bitField0_ |= 1;
                this.code_ = value;
                return this;
            }

            public Builder clearCode() {
                this.bitField0_ &= -2;
                this.code_ = 0;
                return this;
            }

            @Override
            public boolean hasMsg() {
                return (this.bitField0_ & 2) == 2;
            }

            @Override
            public String getMsg() {
                Object obj = this.msg_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                // Stores the decoded String back whether or not the bytes were valid UTF-8, unlike
                // the reply's getter.
                String value = ((ByteString) obj).toStringUtf8();
                this.msg_ = value;
                return value;
            }

            public Builder setMsg(String value) {
                if (value != null) {
                    this.bitField0_ |= 2;
                    this.msg_ = value;
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearMsg() {
                this.bitField0_ &= -3;
                this.msg_ = SyncMsgResponse.getDefaultInstance().getMsg();
                return this;
            }

            void setMsg(ByteString value) {
                this.bitField0_ |= 2;
                this.msg_ = value;
            }

            @Override
            public boolean hasTimestamp() {
                return (this.bitField0_ & 4) == 4;
            }

            @Override
            public String getTimestamp() {
                Object obj = this.timestamp_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String value = ((ByteString) obj).toStringUtf8();
                this.timestamp_ = value;
                return value;
            }

            public Builder setTimestamp(String value) {
                if (value != null) {
                    this.bitField0_ |= 4;
                    this.timestamp_ = value;
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearTimestamp() {
                this.bitField0_ &= -5;
                this.timestamp_ = SyncMsgResponse.getDefaultInstance().getTimestamp();
                return this;
            }

            void setTimestamp(ByteString value) {
                this.bitField0_ |= 4;
                this.timestamp_ = value;
            }

            /**
             * Copy-on-write guard for every method that changes data_: the first change after
             * construction, clear, adoption or build copies the list into a new ArrayList and sets
             * bit 8.
             */
            private void ensureDataIsMutable() {
                if ((this.bitField0_ & 8) != 8) {
                    this.data_ = new ArrayList<>(this.data_);
                    this.bitField0_ |= 8;
                }
            }

            @Override
            public List<MsgData> getDataList() {
                // Read-only wrapper around the list held right now; once a build freezes the list
                // and a later change copies it, an earlier wrapper may keep showing the old
                // entries.
                return Collections.unmodifiableList(this.data_);
            }

            @Override
            public int getDataCount() {
                return this.data_.size();
            }

            @Override
            public MsgData getData(int i) {
                return this.data_.get(i);
            }

            /**
             * Replaces an existing entry; the index must lie within the current list, and a null
             * entry is refused before the list is copied.
             */
            public Builder setData(int i, MsgData msgData) {
                if (msgData != null) {
                    ensureDataIsMutable();
                    this.data_.set(i, msgData);
                    return this;
                }
                throw new NullPointerException();
            }

            /**
             * Calls build on the given MsgData Builder before storing, so an entry lacking version
             * or status throws UninitializedMessageException and nothing is replaced, though the
             * list may already have been copied.
             */
            public Builder setData(int i, MsgData.Builder builder) {
                ensureDataIsMutable();
                this.data_.set(i, builder.build());
                return this;
            }

            public Builder addData(MsgData msgData) {
                if (msgData != null) {
                    ensureDataIsMutable();
                    this.data_.add(msgData);
                    return this;
                }
                throw new NullPointerException();
            }

            /**
             * Inserts at index i and shifts later entries up; i may equal the current count to
             * append, and a larger or negative index throws IndexOutOfBoundsException.
             */
            public Builder addData(int i, MsgData msgData) {
                if (msgData != null) {
                    ensureDataIsMutable();
                    this.data_.add(i, msgData);
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder addData(MsgData.Builder builder) {
                ensureDataIsMutable();
                this.data_.add(builder.build());
                return this;
            }

            public Builder addData(int i, MsgData.Builder builder) {
                ensureDataIsMutable();
                this.data_.add(i, builder.build());
                return this;
            }

            /**
             * Appends the iterable's elements after the existing entries in iteration order,
             * making the list mutable first.
             */
            public Builder addAllData(Iterable<? extends MsgData> iterable) {
                ensureDataIsMutable();
                GeneratedMessageLite.Builder.addAll(iterable, this.data_);
                return this;
            }

            /**
             * Releases the list rather than emptying it, since a built reply may hold the same
             * list.
             */
            public Builder clearData() {
                this.data_ = Collections.emptyList();
                this.bitField0_ &= -9;
                return this;
            }

            /**
             * Removes the entry at i and shifts later ones down; the list is made mutable first,
             * so a list shared with a built reply is never altered.
             */
            public Builder removeData(int i) {
                ensureDataIsMutable();
                this.data_.remove(i);
                return this;
            }
        }

        static {
            defaultInstance.initFields();
        }
    }

    /**
     * Request to sync messages: receiver (field 1), fromVersion (field 2) and sortType (field 3),
     * all strings. receiver and sortType are required by build and parse; fromVersion may be left
     * out.
     */
    public static final class SyncMsgRequest extends GeneratedMessageLite implements SyncMsgRequestOrBuilder {
        /**
         * Field numbers fix each value's tag on the wire; receiver, not fromVersion, is field 1,
         * and the bit order in bitField0_ follows field number.
         */
        public static final int FROM_VERSION_FIELD_NUMBER = 2;
        public static final int RECEIVER_FIELD_NUMBER = 1;
        public static final int SORT_TYPE_FIELD_NUMBER = 3;
        private static final SyncMsgRequest defaultInstance = new SyncMsgRequest(true);
        private static final long serialVersionUID = 0;
        /**
         * Bits 1, 2 and 4 mark receiver, fromVersion and sortType present, in field-number order.
         */
        private int bitField0_;
        private Object fromVersion_;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;
        private Object receiver_;
        private Object sortType_;

        private SyncMsgRequest(Builder builder) {
            super(builder);
        }

        private SyncMsgRequest(boolean noInit) {
        }

        public static SyncMsgRequest getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public SyncMsgRequest getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public boolean hasReceiver() {
            return (this.bitField0_ & 1) == 1;
        }

        @Override
        public String getReceiver() {
            // Same lazy UTF-8 handling as the other string getters: the decoded String replaces
            // the stored bytes only when they are valid UTF-8.
            Object obj = this.receiver_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString bytes = (ByteString) obj;
            String value = bytes.toStringUtf8();
            if (Internal.isValidUtf8(bytes)) {
                this.receiver_ = value;
            }
            return value;
        }

        private ByteString getReceiverBytes() {
            Object obj = this.receiver_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString bytes = ByteString.copyFromUtf8((String) obj);
            this.receiver_ = bytes;
            return bytes;
        }

        @Override
        public boolean hasFromVersion() {
            return (this.bitField0_ & 2) == 2;
        }

        @Override
        public String getFromVersion() {
            Object obj = this.fromVersion_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString bytes = (ByteString) obj;
            String value = bytes.toStringUtf8();
            if (Internal.isValidUtf8(bytes)) {
                this.fromVersion_ = value;
            }
            return value;
        }

        private ByteString getFromVersionBytes() {
            Object obj = this.fromVersion_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString bytes = ByteString.copyFromUtf8((String) obj);
            this.fromVersion_ = bytes;
            return bytes;
        }

        @Override
        public boolean hasSortType() {
            return (this.bitField0_ & 4) == 4;
        }

        @Override
        public String getSortType() {
            Object obj = this.sortType_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString bytes = (ByteString) obj;
            String value = bytes.toStringUtf8();
            if (Internal.isValidUtf8(bytes)) {
                this.sortType_ = value;
            }
            return value;
        }

        private ByteString getSortTypeBytes() {
            Object obj = this.sortType_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString bytes = ByteString.copyFromUtf8((String) obj);
            this.sortType_ = bytes;
            return bytes;
        }

        private void initFields() {
            this.receiver_ = "";
            this.fromVersion_ = "";
            this.sortType_ = "";
        }

        @Override
        public final boolean isInitialized() {
            // receiver is checked before sortType and the first failure is cached as 0;
            // fromVersion is never checked, so a request without it still builds and parses.
            boolean result = false;
            byte memoized = this.memoizedIsInitialized;
            if (memoized != -1) {
                if (memoized == 1) {
                    result = true;
                }
                return result;
            } else if (!hasReceiver()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (!hasSortType()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Writes present fields in field-number order 1, 2, 3; an absent fromVersion produces
            // no bytes at all.
            getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                output.writeBytes(1, getReceiverBytes());
            }
            if ((this.bitField0_ & 2) == 2) {
                output.writeBytes(2, getFromVersionBytes());
            }
            if ((this.bitField0_ & 4) == 4) {
                output.writeBytes(3, getSortTypeBytes());
            }
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            // Each present string costs a tag byte, a length prefix and its UTF-8 bytes: receiver
            // "u1" counts 1 + 1 + 2 = 4 and sortType "ab" counts 1 + 1 + 2 = 4, making 8 with
            // fromVersion absent.
            if ((this.bitField0_ & 1) == 1) {
                size = 0 + CodedOutputStream.computeBytesSize(1, getReceiverBytes());
            }
            if ((this.bitField0_ & 2) == 2) {
                size += CodedOutputStream.computeBytesSize(2, getFromVersionBytes());
            }
            if ((this.bitField0_ & 4) == 4) {
                size += CodedOutputStream.computeBytesSize(3, getSortTypeBytes());
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static SyncMsgRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data).buildParsed();
        }

        public static SyncMsgRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
        }

        public static SyncMsgRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data).buildParsed();
        }

        public static SyncMsgRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
        }

        public static SyncMsgRequest parseFrom(InputStream inputStream) throws IOException {
            return newBuilder().mergeFrom(inputStream).buildParsed();
        }

        public static SyncMsgRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return newBuilder().mergeFrom(inputStream, extensionRegistry).buildParsed();
        }

        public static SyncMsgRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
            Builder builder = newBuilder();
            if (builder.mergeDelimitedFrom(inputStream)) {
                return builder.buildParsed();
            }
            return null;
        }

        public static SyncMsgRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            Builder builder = newBuilder();
            if (builder.mergeDelimitedFrom(inputStream, extensionRegistry)) {
                return builder.buildParsed();
            }
            return null;
        }

        public static SyncMsgRequest parseFrom(CodedInputStream input) throws IOException {
            return newBuilder().mergeFrom(input).buildParsed();
        }

        public static SyncMsgRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(SyncMsgRequest syncMsgRequest) {
            return newBuilder().mergeFrom(syncMsgRequest);
        }

        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Every field here is single-valued, so bitField0_ is pure presence with the request's
         * three bits and buildPartial copies them unchanged.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<SyncMsgRequest, Builder> implements SyncMsgRequestOrBuilder {
            private int bitField0_;
            private Object receiver_ = "";
            private Object fromVersion_ = "";
            private Object sortType_ = "";

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }

            private static Builder create() {
                return new Builder();
            }

            @Override
            public Builder clear() {
                super.clear();
                // Empties all three strings and clears their bits with ~1, ~2 and ~4, written as
                // -2, -3 and -5.
                this.receiver_ = "";
                this.bitField0_ &= -2;
                this.fromVersion_ = "";
                this.bitField0_ &= -3;
                this.sortType_ = "";
                this.bitField0_ &= -5;
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public SyncMsgRequest getDefaultInstanceForType() {
                return SyncMsgRequest.getDefaultInstance();
            }

            @Override
            public SyncMsgRequest build() {
                SyncMsgRequest result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                // Throws the unchecked UninitializedMessageException when receiver or sortType is
                // absent.
                throw newUninitializedMessageException(result);
            }

            private SyncMsgRequest buildParsed() throws InvalidProtocolBufferException {
                SyncMsgRequest result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
            }

            @Override
            public SyncMsgRequest buildPartial() {
                // With only receiver and sortType set, fromBitField is 0b101 and toBitField ends
                // as 1 | 4 = 5; fromVersion_ is still copied, holding its empty default.
                int toBitField = 1;
                SyncMsgRequest syncMsgRequest = new SyncMsgRequest(this);
                int fromBitField = this.bitField0_;
                if ((fromBitField & 1) != 1) {
                    toBitField = 0;
                }
                syncMsgRequest.receiver_ = this.receiver_;
                if ((fromBitField & 2) == 2) {
                    toBitField |= 2;
                }
                syncMsgRequest.fromVersion_ = this.fromVersion_;
                if ((fromBitField & 4) == 4) {
                    toBitField |= 4;
                }
                syncMsgRequest.sortType_ = this.sortType_;
                syncMsgRequest.bitField0_ = toBitField;
                return syncMsgRequest;
            }

            @Override
            public Builder mergeFrom(SyncMsgRequest syncMsgRequest) {
                // Present fields overwrite and absent ones leave this Builder's values; merging a
                // request with only fromVersion into one holding receiver and sortType yields all
                // three.
                if (syncMsgRequest == SyncMsgRequest.getDefaultInstance()) {
                    return this;
                }
                if (syncMsgRequest.hasReceiver()) {
                    setReceiver(syncMsgRequest.getReceiver());
                }
                if (syncMsgRequest.hasFromVersion()) {
                    setFromVersion(syncMsgRequest.getFromVersion());
                }
                if (syncMsgRequest.hasSortType()) {
                    setSortType(syncMsgRequest.getSortType());
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                // Both required fields must be present; recomputed on each call since the Builder
                // can still change.
                return hasReceiver() && hasSortType();
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                while (true) {
                    int tag = input.a();
                    if (tag != 0) {
                        // Tags 10, 18 and 26 are fields 1, 2 and 3 as length-delimited strings; a
                        // tag seen again overwrites the earlier value, so the last occurrence
                        // wins.
                        if (tag == 10) {
                            this.bitField0_ |= 1;
                            this.receiver_ = input.readBytes();
                        } else if (tag == 18) {
                            this.bitField0_ |= 2;
                            this.fromVersion_ = input.readBytes();
                        } else if (tag == 26) {
                            this.bitField0_ |= 4;
                            this.sortType_ = input.readBytes();
                        } else if (!parseUnknownField(input, extensionRegistry, tag)) {
                            return this;
                        }
                    } else {
                        return this;
                    }
                }
            }

            @Override
            public boolean hasReceiver() {
                return (this.bitField0_ & 1) == 1;
            }

            @Override
            public String getReceiver() {
                Object obj = this.receiver_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String value = ((ByteString) obj).toStringUtf8();
                this.receiver_ = value;
                return value;
            }

            /**
             * Marks receiver present even for an empty string; null throws NullPointerException
             * and leaves the Builder unchanged.
             */
            public Builder setReceiver(String value) {
                if (value != null) {
                    this.bitField0_ |= 1;
                    this.receiver_ = value;
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearReceiver() {
                this.bitField0_ &= -2;
                // Drops presence, so build throws again until a new receiver is set.
                this.receiver_ = SyncMsgRequest.getDefaultInstance().getReceiver();
                return this;
            }

            /**
             * Package-private raw-bytes setter; no null or UTF-8 check is made, and decoding waits
             * for a read.
             */
            void setReceiver(ByteString value) {
                this.bitField0_ |= 1;
                this.receiver_ = value;
            }

            @Override
            public boolean hasFromVersion() {
                return (this.bitField0_ & 2) == 2;
            }

            @Override
            public String getFromVersion() {
                Object obj = this.fromVersion_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String value = ((ByteString) obj).toStringUtf8();
                this.fromVersion_ = value;
                return value;
            }

            /**
             * fromVersion is optional, so setting or clearing it never changes whether build
             * succeeds.
             */
            public Builder setFromVersion(String value) {
                if (value != null) {
                    this.bitField0_ |= 2;
                    this.fromVersion_ = value;
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearFromVersion() {
                this.bitField0_ &= -3;
                this.fromVersion_ = SyncMsgRequest.getDefaultInstance().getFromVersion();
                return this;
            }

            void setFromVersion(ByteString value) {
                this.bitField0_ |= 2;
                this.fromVersion_ = value;
            }

            @Override
            public boolean hasSortType() {
                return (this.bitField0_ & 4) == 4;
            }

            @Override
            public String getSortType() {
                Object obj = this.sortType_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String value = ((ByteString) obj).toStringUtf8();
                this.sortType_ = value;
                return value;
            }

            public Builder setSortType(String value) {
                if (value != null) {
                    this.bitField0_ |= 4;
                    this.sortType_ = value;
                    return this;
                }
                throw new NullPointerException();
            }

            /**
             * Clearing this required field makes build throw until sortType is set again.
             */
            public Builder clearSortType() {
                this.bitField0_ &= -5;
                this.sortType_ = SyncMsgRequest.getDefaultInstance().getSortType();
                return this;
            }

            void setSortType(ByteString value) {
                this.bitField0_ |= 4;
                this.sortType_ = value;
            }
        }

        static {
            defaultInstance.initFields();
        }
    }

    /**
     * Reply to a box query, with the same four fields, field numbers and rules as SyncMsgResponse;
     * since tags and types match, bytes written by either reply parse into the other with the same
     * content.
     */
    public static final class QueryBoxResponse extends GeneratedMessageLite implements QueryBoxResponseOrBuilder {
        public static final int CODE_FIELD_NUMBER = 1;
        public static final int DATA_FIELD_NUMBER = 4;
        public static final int MSG_FIELD_NUMBER = 2;
        public static final int TIMESTAMP_FIELD_NUMBER = 3;
        private static final QueryBoxResponse defaultInstance = new QueryBoxResponse(true);
        private static final long serialVersionUID = 0;
        private int bitField0_;
        private int code_;
        /**
         * Entries of the reply, frozen at build time: Collections.emptyList() or a list wrapped by
         * Collections.unmodifiableList.
         */
        private List<MsgData> data_;
        private Object msg_;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;
        private Object timestamp_;

        private QueryBoxResponse(Builder builder) {
            super(builder);
        }

        private QueryBoxResponse(boolean noInit) {
        }

        public static QueryBoxResponse getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public QueryBoxResponse getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public boolean hasCode() {
            return (this.bitField0_ & 1) == 1;
        }

        @Override
        public int getCode() {
            return this.code_;
        }

        @Override
        public boolean hasMsg() {
            return (this.bitField0_ & 2) == 2;
        }

        @Override
        public String getMsg() {
            Object obj = this.msg_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString bytes = (ByteString) obj;
            String value = bytes.toStringUtf8();
            if (Internal.isValidUtf8(bytes)) {
                this.msg_ = value;
            }
            return value;
        }

        private ByteString getMsgBytes() {
            Object obj = this.msg_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString bytes = ByteString.copyFromUtf8((String) obj);
            this.msg_ = bytes;
            return bytes;
        }

        @Override
        public boolean hasTimestamp() {
            return (this.bitField0_ & 4) == 4;
        }

        @Override
        public String getTimestamp() {
            Object obj = this.timestamp_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString bytes = (ByteString) obj;
            String value = bytes.toStringUtf8();
            if (Internal.isValidUtf8(bytes)) {
                this.timestamp_ = value;
            }
            return value;
        }

        private ByteString getTimestampBytes() {
            Object obj = this.timestamp_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString bytes = ByteString.copyFromUtf8((String) obj);
            this.timestamp_ = bytes;
            return bytes;
        }

        @Override
        public List<MsgData> getDataList() {
            return this.data_;
        }

        public List<? extends MsgDataOrBuilder> getDataOrBuilderList() {
            return this.data_;
        }

        @Override
        public int getDataCount() {
            return this.data_.size();
        }

        @Override
        public MsgData getData(int i) {
            return this.data_.get(i);
        }

        public MsgDataOrBuilder getDataOrBuilder(int i) {
            return this.data_.get(i);
        }

        private void initFields() {
            this.code_ = 0;
            this.msg_ = "";
            this.timestamp_ = "";
            this.data_ = Collections.emptyList();
        }

        @Override
        public final boolean isInitialized() {
            // A reply with code and msg present can still fail here when any MsgData entry lacks
            // version or status; the cached 0 then holds for the life of this reply.
            boolean result = false;
            byte memoized = this.memoizedIsInitialized;
            if (memoized != -1) {
                if (memoized == 1) {
                    result = true;
                }
                return result;
            }
            if (!hasCode()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (!hasMsg()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else {
                for (int i = 0; i < getDataCount(); i++) {
                    if (!getData(i).isInitialized()) {
                        this.memoizedIsInitialized = 0;
                        return false;
                    }
                }
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Size is cached first; then fields go out in order 1, 2, 3, followed by one field-4
            // record per entry.
            getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                output.c(1, this.code_);
            }
            if ((this.bitField0_ & 2) == 2) {
                output.writeBytes(2, getMsgBytes());
            }
            if ((this.bitField0_ & 4) == 4) {
                output.writeBytes(3, getTimestampBytes());
            }
            for (int i = 0; i < this.data_.size(); i++) {
                output.c(4, this.data_.get(i));
            }
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            // Presence, not emptiness, decides whether a string counts: with code absent, msg ""
            // present and no entries, the total is 1 tag byte plus a 1-byte length of 0, so 2.
            size = 0;
            if ((this.bitField0_ & 1) == 1) {
                size = 0 + CodedOutputStream.i(1, this.code_);
            }
            if ((this.bitField0_ & 2) == 2) {
                size += CodedOutputStream.computeBytesSize(2, getMsgBytes());
            }
            if ((this.bitField0_ & 4) == 4) {
                size += CodedOutputStream.computeBytesSize(3, getTimestampBytes());
            }
            // Entries add one term each in list order after the status fields, matching the order
            // writeTo uses.
            for (int i = 0; i < this.data_.size(); i++) {
                size += CodedOutputStream.g(4, this.data_.get(i));
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static QueryBoxResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data).buildParsed();
        }

        public static QueryBoxResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
        }

        public static QueryBoxResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data).buildParsed();
        }

        public static QueryBoxResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
        }

        public static QueryBoxResponse parseFrom(InputStream inputStream) throws IOException {
            return newBuilder().mergeFrom(inputStream).buildParsed();
        }

        public static QueryBoxResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return newBuilder().mergeFrom(inputStream, extensionRegistry).buildParsed();
        }

        public static QueryBoxResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
            Builder builder = newBuilder();
            if (builder.mergeDelimitedFrom(inputStream)) {
                return builder.buildParsed();
            }
            return null;
        }

        public static QueryBoxResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            Builder builder = newBuilder();
            if (builder.mergeDelimitedFrom(inputStream, extensionRegistry)) {
                return builder.buildParsed();
            }
            return null;
        }

        public static QueryBoxResponse parseFrom(CodedInputStream input) throws IOException {
            return newBuilder().mergeFrom(input).buildParsed();
        }

        public static QueryBoxResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(QueryBoxResponse queryBoxResponse) {
            return newBuilder().mergeFrom(queryBoxResponse);
        }

        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Same bit scheme as the sync reply's Builder: 1, 2 and 4 for presence, 8 for owning a
         * private ArrayList of entries.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<QueryBoxResponse, Builder> implements QueryBoxResponseOrBuilder {
            private int bitField0_;
            private int code_;
            private List<MsgData> data_ = Collections.emptyList();
            private Object msg_ = "";
            private Object timestamp_ = "";

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }

            private static Builder create() {
                return new Builder();
            }

            @Override
            public Builder clear() {
                super.clear();
                this.code_ = 0;
                this.bitField0_ &= -2;
                this.msg_ = "";
                this.bitField0_ &= -3;
                this.timestamp_ = "";
                this.bitField0_ &= -5;
                // A fresh empty list replaces the entries instead of emptying the old list, which
                // a built reply may share.
                this.data_ = Collections.emptyList();
                this.bitField0_ &= -9;
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public QueryBoxResponse getDefaultInstanceForType() {
                return QueryBoxResponse.getDefaultInstance();
            }

            @Override
            public QueryBoxResponse build() {
                QueryBoxResponse result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                // Unchecked failure path for Builders filled by application code; parsing reports
                // the same condition through buildParsed.
                throw newUninitializedMessageException(result);
            }

            private QueryBoxResponse buildParsed() throws InvalidProtocolBufferException {
                QueryBoxResponse result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
            }

            @Override
            public QueryBoxResponse buildPartial() {
                // Status bits map one to one onto bits 1, 2 and 4; ownership bit 8 is consumed
                // here and never copied, so a reply's bitField0_ is at most 7.
                int toBitField = 1;
                QueryBoxResponse queryBoxResponse = new QueryBoxResponse(this);
                int fromBitField = this.bitField0_;
                if ((fromBitField & 1) != 1) {
                    toBitField = 0;
                }
                queryBoxResponse.code_ = this.code_;
                if ((fromBitField & 2) == 2) {
                    toBitField |= 2;
                }
                queryBoxResponse.msg_ = this.msg_;
                if ((fromBitField & 4) == 4) {
                    toBitField |= 4;
                }
                queryBoxResponse.timestamp_ = this.timestamp_;
                // Wrapping and clearing bit 8 lets the reply and this Builder share the entries
                // until this Builder changes again, when ensureDataIsMutable copies them.
                if ((this.bitField0_ & 8) == 8) {
                    this.data_ = Collections.unmodifiableList(this.data_);
                    this.bitField0_ &= -9;
                }
                queryBoxResponse.data_ = this.data_;
                queryBoxResponse.bitField0_ = toBitField;
                return queryBoxResponse;
            }

            @Override
            public Builder mergeFrom(QueryBoxResponse queryBoxResponse) {
                // The identity check skips merging an empty default reply; any other reply
                // overwrites present status fields and appends its entries.
                if (queryBoxResponse == QueryBoxResponse.getDefaultInstance()) {
                    return this;
                }
                if (queryBoxResponse.hasCode()) {
                    setCode(queryBoxResponse.getCode());
                }
                if (queryBoxResponse.hasMsg()) {
                    setMsg(queryBoxResponse.getMsg());
                }
                if (queryBoxResponse.hasTimestamp()) {
                    setTimestamp(queryBoxResponse.getTimestamp());
                }
                if (!queryBoxResponse.data_.isEmpty()) {
                    if (this.data_.isEmpty()) {
                        this.data_ = queryBoxResponse.data_;
                        this.bitField0_ &= -9;
                    } else {
                        ensureDataIsMutable();
                        this.data_.addAll(queryBoxResponse.data_);
                    }
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                // Stops at the first absent status field, then checks entries in order; nothing is
                // cached because the Builder can change.
                if (!hasCode() || !hasMsg()) {
                    return false;
                }
                for (int i = 0; i < getDataCount(); i++) {
                    if (!getData(i).isInitialized()) {
                        return false;
                    }
                }
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                while (true) {
                    int tag = input.a();
                    if (tag != 0) {
                        // Tags 8, 18 and 26 are the status fields as in the other replies, 34 is
                        // one entry, and a tag of 0 ends the read.
                        if (tag == 8) {
                            this.bitField0_ |= 1;
                            this.code_ = input.m();
                        } else if (tag == 18) {
                            this.bitField0_ |= 2;
                            this.msg_ = input.readBytes();
                        } else if (tag == 26) {
                            this.bitField0_ |= 4;
                            this.timestamp_ = input.readBytes();
                        } else if (tag == 34) {
                            // Nested records are built with buildPartial so an incomplete entry
                            // does not stop the read at this level; the check happens once for the
                            // whole reply in buildParsed.
                            MsgData.Builder builder = MsgData.newBuilder();
                            input.readMessage(builder, extensionRegistry);
                            addData(builder.buildPartial());
                        } else if (!parseUnknownField(input, extensionRegistry, tag)) {
                            return this;
                        }
                    } else {
                        return this;
                    }
                }
            }

            @Override
            public boolean hasCode() {
                return (this.bitField0_ & 1) == 1;
            }

            @Override
            public int getCode() {
                return this.code_;
            }

            public Builder setCode(int value) {
                this.bitField0_ |= 1;
                this.code_ = value;
                return this;
            }

            public Builder clearCode() {
                this.bitField0_ &= -2;
                this.code_ = 0;
                return this;
            }

            @Override
            public boolean hasMsg() {
                return (this.bitField0_ & 2) == 2;
            }

            @Override
            public String getMsg() {
                Object obj = this.msg_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                // Decodes and keeps the String unconditionally, so the raw bytes are gone once msg
                // has been read through the Builder.
                String value = ((ByteString) obj).toStringUtf8();
                this.msg_ = value;
                return value;
            }

            public Builder setMsg(String value) {
                if (value != null) {
                    this.bitField0_ |= 2;
                    this.msg_ = value;
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearMsg() {
                this.bitField0_ &= -3;
                this.msg_ = QueryBoxResponse.getDefaultInstance().getMsg();
                return this;
            }

            void setMsg(ByteString value) {
                this.bitField0_ |= 2;
                this.msg_ = value;
            }

            @Override
            public boolean hasTimestamp() {
                return (this.bitField0_ & 4) == 4;
            }

            @Override
            public String getTimestamp() {
                Object obj = this.timestamp_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String value = ((ByteString) obj).toStringUtf8();
                this.timestamp_ = value;
                return value;
            }

            public Builder setTimestamp(String value) {
                if (value != null) {
                    this.bitField0_ |= 4;
                    this.timestamp_ = value;
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearTimestamp() {
                this.bitField0_ &= -5;
                this.timestamp_ = QueryBoxResponse.getDefaultInstance().getTimestamp();
                return this;
            }

            void setTimestamp(ByteString value) {
                this.bitField0_ |= 4;
                this.timestamp_ = value;
            }

            /**
             * Copy-on-write guard using bit 8: copies into a new ArrayList only when this Builder
             * does not already own the list.
             */
            private void ensureDataIsMutable() {
                if ((this.bitField0_ & 8) != 8) {
                    this.data_ = new ArrayList<>(this.data_);
                    this.bitField0_ |= 8;
                }
            }

            @Override
            public List<MsgData> getDataList() {
                // Read-only wrapper over the list held now; it may stop tracking the Builder once
                // a later change copies the list.
                return Collections.unmodifiableList(this.data_);
            }

            @Override
            public int getDataCount() {
                return this.data_.size();
            }

            @Override
            public MsgData getData(int i) {
                return this.data_.get(i);
            }

            /**
             * Replaces an existing entry in place; null is refused before any copy, and an index
             * outside the list throws.
             */
            public Builder setData(int i, MsgData msgData) {
                if (msgData != null) {
                    ensureDataIsMutable();
                    this.data_.set(i, msgData);
                    return this;
                }
                throw new NullPointerException();
            }

            /**
             * build runs on the nested MsgData Builder first, so an entry lacking version or
             * status throws and nothing is replaced.
             */
            public Builder setData(int i, MsgData.Builder builder) {
                ensureDataIsMutable();
                this.data_.set(i, builder.build());
                return this;
            }

            public Builder addData(MsgData msgData) {
                if (msgData != null) {
                    ensureDataIsMutable();
                    this.data_.add(msgData);
                    return this;
                }
                throw new NullPointerException();
            }

            /**
             * Inserts at index i, shifting later entries; i equal to the count appends, and a
             * larger index throws IndexOutOfBoundsException.
             */
            public Builder addData(int i, MsgData msgData) {
                if (msgData != null) {
                    ensureDataIsMutable();
                    this.data_.add(i, msgData);
                    return this;
                }
                throw new NullPointerException();
            }

            /**
             * build on the nested MsgData Builder runs before the add, so an incomplete entry
             * throws UninitializedMessageException and nothing is appended.
             */
            public Builder addData(MsgData.Builder builder) {
                ensureDataIsMutable();
                this.data_.add(builder.build());
                return this;
            }

            public Builder addData(int i, MsgData.Builder builder) {
                ensureDataIsMutable();
                this.data_.add(i, builder.build());
                return this;
            }

            /**
             * Appends all given entries after the existing ones, in iteration order.
             */
            public Builder addAllData(Iterable<? extends MsgData> iterable) {
                ensureDataIsMutable();
                GeneratedMessageLite.Builder.addAll(iterable, this.data_);
                return this;
            }

            /**
             * Swaps in the shared empty list and drops ownership, leaving any list a built reply
             * holds as it was.
             */
            public Builder clearData() {
                this.data_ = Collections.emptyList();
                this.bitField0_ &= -9;
                return this;
            }

            /**
             * Removes one entry and shifts later ones down; a list shared with a built reply is
             * copied first, never changed.
             */
            public Builder removeData(int i) {
                ensureDataIsMutable();
                this.data_.remove(i);
                return this;
            }
        }

        static {
            defaultInstance.initFields();
        }
    }

    /**
     * Box query with eight fields: fromVersion and toVersion (1, 2), sortType (3), offset and size
     * as ints (4, 5), userId (6), boxType (7) and queryType (8). Six are required, all but
     * fromVersion and toVersion.
     */
    public static final class QueryBoxRequest extends GeneratedMessageLite implements QueryBoxRequestOrBuilder {
        public static final int BOX_TYPE_FIELD_NUMBER = 7;
        public static final int FROM_VERSION_FIELD_NUMBER = 1;
        public static final int OFFSET_FIELD_NUMBER = 4;
        public static final int QUERY_TYPE_FIELD_NUMBER = 8;
        public static final int SIZE_FIELD_NUMBER = 5;
        public static final int SORT_TYPE_FIELD_NUMBER = 3;
        public static final int TO_VERSION_FIELD_NUMBER = 2;
        public static final int USER_ID_FIELD_NUMBER = 6;
        private static final QueryBoxRequest defaultInstance = new QueryBoxRequest(true);
        private static final long serialVersionUID = 0;
        /**
         * Presence bits in field-number order: 1 fromVersion, 2 toVersion, 4 sortType, 8 offset,
         * 16 size, 32 userId, 64 boxType, 128 queryType.
         */
        private int bitField0_;
        private Object boxType_;
        private Object fromVersion_;
        /**
         * Plain int whose default 0 is also a valid set value, so hasOffset is the only way to
         * tell a sent 0 from an absent offset; the same holds for size_.
         */
        private int offset_;
        private byte memoizedIsInitialized = -1;
        private Object queryType_;
        private int memoizedSerializedSize = -1;
        private int size_;
        private Object sortType_;
        private Object toVersion_;
        private Object userId_;

        private QueryBoxRequest(Builder builder) {
            super(builder);
        }

        private QueryBoxRequest(boolean noInit) {
        }

        public static QueryBoxRequest getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public QueryBoxRequest getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public boolean hasFromVersion() {
            return (this.bitField0_ & 1) == 1;
        }

        @Override
        public String getFromVersion() {
            Object obj = this.fromVersion_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString bytes = (ByteString) obj;
            String value = bytes.toStringUtf8();
            if (Internal.isValidUtf8(bytes)) {
                this.fromVersion_ = value;
            }
            return value;
        }

        private ByteString getFromVersionBytes() {
            Object obj = this.fromVersion_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString bytes = ByteString.copyFromUtf8((String) obj);
            this.fromVersion_ = bytes;
            return bytes;
        }

        @Override
        public boolean hasToVersion() {
            return (this.bitField0_ & 2) == 2;
        }

        @Override
        public String getToVersion() {
            Object obj = this.toVersion_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString bytes = (ByteString) obj;
            String value = bytes.toStringUtf8();
            if (Internal.isValidUtf8(bytes)) {
                this.toVersion_ = value;
            }
            return value;
        }

        private ByteString getToVersionBytes() {
            Object obj = this.toVersion_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString bytes = ByteString.copyFromUtf8((String) obj);
            this.toVersion_ = bytes;
            return bytes;
        }

        @Override
        public boolean hasSortType() {
            return (this.bitField0_ & 4) == 4;
        }

        @Override
        public String getSortType() {
            Object obj = this.sortType_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString bytes = (ByteString) obj;
            String value = bytes.toStringUtf8();
            if (Internal.isValidUtf8(bytes)) {
                this.sortType_ = value;
            }
            return value;
        }

        private ByteString getSortTypeBytes() {
            Object obj = this.sortType_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString bytes = ByteString.copyFromUtf8((String) obj);
            this.sortType_ = bytes;
            return bytes;
        }

        @Override
        public boolean hasOffset() {
            return (this.bitField0_ & 8) == 8;
        }

        @Override
        public int getOffset() {
            return this.offset_;
        }

        @Override
        public boolean hasSize() {
            return (this.bitField0_ & 16) == 16;
        }

        @Override
        public int getSize() {
            return this.size_;
        }

        @Override
        public boolean hasUserId() {
            return (this.bitField0_ & 32) == 32;
        }

        @Override
        public String getUserId() {
            Object obj = this.userId_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString bytes = (ByteString) obj;
            String value = bytes.toStringUtf8();
            if (Internal.isValidUtf8(bytes)) {
                this.userId_ = value;
            }
            return value;
        }

        private ByteString getUserIdBytes() {
            Object obj = this.userId_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString bytes = ByteString.copyFromUtf8((String) obj);
            this.userId_ = bytes;
            return bytes;
        }

        @Override
        public boolean hasBoxType() {
            return (this.bitField0_ & 64) == 64;
        }

        @Override
        public String getBoxType() {
            Object obj = this.boxType_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString bytes = (ByteString) obj;
            String value = bytes.toStringUtf8();
            if (Internal.isValidUtf8(bytes)) {
                this.boxType_ = value;
            }
            return value;
        }

        private ByteString getBoxTypeBytes() {
            Object obj = this.boxType_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString bytes = ByteString.copyFromUtf8((String) obj);
            this.boxType_ = bytes;
            return bytes;
        }

        @Override
        public boolean hasQueryType() {
            return (this.bitField0_ & 128) == 128;
        }

        @Override
        public String getQueryType() {
            Object obj = this.queryType_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString bytes = (ByteString) obj;
            String value = bytes.toStringUtf8();
            if (Internal.isValidUtf8(bytes)) {
                this.queryType_ = value;
            }
            return value;
        }

        private ByteString getQueryTypeBytes() {
            Object obj = this.queryType_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString bytes = ByteString.copyFromUtf8((String) obj);
            this.queryType_ = bytes;
            return bytes;
        }

        private void initFields() {
            // Default request: six empty strings, both ints 0, and no presence bits, so it fails
            // isInitialized.
            this.fromVersion_ = "";
            this.toVersion_ = "";
            this.sortType_ = "";
            this.offset_ = 0;
            this.size_ = 0;
            this.userId_ = "";
            this.boxType_ = "";
            this.queryType_ = "";
        }

        @Override
        public final boolean isInitialized() {
            // Required fields are checked in the order sortType, offset, size, userId, boxType,
            // queryType, and the first absent one caches 0. A request lacking only boxType fails
            // at the fifth check; fromVersion and toVersion are never looked at.
            byte memoized = this.memoizedIsInitialized;
            boolean result = true;
            if (memoized != -1) {
                if (memoized != 1) {
                    result = false;
                }
                return result;
            } else if (!hasSortType()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (!hasOffset()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (!hasSize()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (!hasUserId()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (!hasBoxType()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (!hasQueryType()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Size is cached before writing; fields then go out in field-number order, the two
            // ints falling between sortType and userId.
            getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                output.writeBytes(1, getFromVersionBytes());
            }
            if ((this.bitField0_ & 2) == 2) {
                output.writeBytes(2, getToVersionBytes());
            }
            if ((this.bitField0_ & 4) == 4) {
                output.writeBytes(3, getSortTypeBytes());
            }
            // offset and size are written only when bits 8 and 16 are set, so an explicitly set 0
            // still produces bytes while an absent value produces none.
            if ((this.bitField0_ & 8) == 8) {
                output.c(4, this.offset_);
            }
            if ((this.bitField0_ & 16) == 16) {
                output.c(5, this.size_);
            }
            if ((this.bitField0_ & 32) == 32) {
                output.writeBytes(6, getUserIdBytes());
            }
            if ((this.bitField0_ & 64) == 64) {
                output.writeBytes(7, getBoxTypeBytes());
            }
            if ((this.bitField0_ & 128) == 128) {
                output.writeBytes(8, getQueryTypeBytes());
            }
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            // Sums fields in the same order writeTo uses. Each present string of n bytes, with n
            // under 128, counts 2 + n: a userId of "u7" adds 4.
            size = 0;
            if ((this.bitField0_ & 1) == 1) {
                size = 0 + CodedOutputStream.computeBytesSize(1, getFromVersionBytes());
            }
            if ((this.bitField0_ & 2) == 2) {
                size += CodedOutputStream.computeBytesSize(2, getToVersionBytes());
            }
            if ((this.bitField0_ & 4) == 4) {
                size += CodedOutputStream.computeBytesSize(3, getSortTypeBytes());
            }
            if ((this.bitField0_ & 8) == 8) {
                size += CodedOutputStream.i(4, this.offset_);
            }
            if ((this.bitField0_ & 16) == 16) {
                size += CodedOutputStream.i(5, this.size_);
            }
            if ((this.bitField0_ & 32) == 32) {
                size += CodedOutputStream.computeBytesSize(6, getUserIdBytes());
            }
            if ((this.bitField0_ & 64) == 64) {
                size += CodedOutputStream.computeBytesSize(7, getBoxTypeBytes());
            }
            if ((this.bitField0_ & 128) == 128) {
                size += CodedOutputStream.computeBytesSize(8, getQueryTypeBytes());
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static QueryBoxRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data).buildParsed();
        }

        public static QueryBoxRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
        }

        public static QueryBoxRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data).buildParsed();
        }

        public static QueryBoxRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
        }

        public static QueryBoxRequest parseFrom(InputStream inputStream) throws IOException {
            return newBuilder().mergeFrom(inputStream).buildParsed();
        }

        public static QueryBoxRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return newBuilder().mergeFrom(inputStream, extensionRegistry).buildParsed();
        }

        public static QueryBoxRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
            Builder builder = newBuilder();
            if (builder.mergeDelimitedFrom(inputStream)) {
                return builder.buildParsed();
            }
            return null;
        }

        public static QueryBoxRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            Builder builder = newBuilder();
            if (builder.mergeDelimitedFrom(inputStream, extensionRegistry)) {
                return builder.buildParsed();
            }
            return null;
        }

        public static QueryBoxRequest parseFrom(CodedInputStream input) throws IOException {
            return newBuilder().mergeFrom(input).buildParsed();
        }

        public static QueryBoxRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(QueryBoxRequest queryBoxRequest) {
            return newBuilder().mergeFrom(queryBoxRequest);
        }

        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Eight presence bits identical to the request's, so buildPartial copies each bit to the
         * same position.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<QueryBoxRequest, Builder> implements QueryBoxRequestOrBuilder {
            private int bitField0_;
            private Object boxType_ = "";
            private Object fromVersion_ = "";
            private int offset_;
            private Object queryType_ = "";
            private int size_;
            private Object sortType_ = "";
            private Object toVersion_ = "";
            private Object userId_ = "";

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }

            private static Builder create() {
                return new Builder();
            }

            @Override
            public Builder clear() {
                // Each presence bit from 1 up to 128 is cleared with its complement, -2 through
                // -129, while the value returns to "" or 0.
                super.clear();
                this.fromVersion_ = "";
                this.bitField0_ &= -2;
                this.toVersion_ = "";
                this.bitField0_ &= -3;
                this.sortType_ = "";
                this.bitField0_ &= -5;
                this.offset_ = 0;
                this.bitField0_ &= -9;
                this.size_ = 0;
                this.bitField0_ &= -17;
                this.userId_ = "";
                this.bitField0_ &= -33;
                this.boxType_ = "";
                this.bitField0_ &= -65;
                this.queryType_ = "";
                this.bitField0_ &= -129;
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public QueryBoxRequest getDefaultInstanceForType() {
                return QueryBoxRequest.getDefaultInstance();
            }

            @Override
            public QueryBoxRequest build() {
                QueryBoxRequest result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException(result);
            }

            private QueryBoxRequest buildParsed() throws InvalidProtocolBufferException {
                QueryBoxRequest result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
            }

            @Override
            public QueryBoxRequest buildPartial() {
                // Starting toBitField at 1 and zeroing it when fromVersion is absent, then ORing 2
                // through 128, reproduces fromBitField: a Builder with bits 4, 8, 16, 32, 64 and
                // 128 set, 252, gives a request with 252.
                int toBitField = 1;
                QueryBoxRequest queryBoxRequest = new QueryBoxRequest(this);
                int fromBitField = this.bitField0_;
                if ((fromBitField & 1) != 1) {
                    toBitField = 0;
                }
                queryBoxRequest.fromVersion_ = this.fromVersion_;
                if ((fromBitField & 2) == 2) {
                    toBitField |= 2;
                }
                queryBoxRequest.toVersion_ = this.toVersion_;
                if ((fromBitField & 4) == 4) {
                    toBitField |= 4;
                }
                queryBoxRequest.sortType_ = this.sortType_;
                if ((fromBitField & 8) == 8) {
                    toBitField |= 8;
                }
                queryBoxRequest.offset_ = this.offset_;
                if ((fromBitField & 16) == 16) {
                    toBitField |= 16;
                }
                queryBoxRequest.size_ = this.size_;
                if ((fromBitField & 32) == 32) {
                    toBitField |= 32;
                }
                queryBoxRequest.userId_ = this.userId_;
                if ((fromBitField & 64) == 64) {
                    toBitField |= 64;
                }
                queryBoxRequest.boxType_ = this.boxType_;
                if ((fromBitField & 128) == 128) {
                    toBitField |= 128;
                }
                queryBoxRequest.queryType_ = this.queryType_;
                queryBoxRequest.bitField0_ = toBitField;
                return queryBoxRequest;
            }

            @Override
            public Builder mergeFrom(QueryBoxRequest queryBoxRequest) {
                // Copies each present field through its setter in field-number order; the int
                // setters accept any value, so a merged offset of 0 still counts as present.
                if (queryBoxRequest == QueryBoxRequest.getDefaultInstance()) {
                    return this;
                }
                if (queryBoxRequest.hasFromVersion()) {
                    setFromVersion(queryBoxRequest.getFromVersion());
                }
                if (queryBoxRequest.hasToVersion()) {
                    setToVersion(queryBoxRequest.getToVersion());
                }
                if (queryBoxRequest.hasSortType()) {
                    setSortType(queryBoxRequest.getSortType());
                }
                if (queryBoxRequest.hasOffset()) {
                    setOffset(queryBoxRequest.getOffset());
                }
                if (queryBoxRequest.hasSize()) {
                    setSize(queryBoxRequest.getSize());
                }
                if (queryBoxRequest.hasUserId()) {
                    setUserId(queryBoxRequest.getUserId());
                }
                if (queryBoxRequest.hasBoxType()) {
                    setBoxType(queryBoxRequest.getBoxType());
                }
                if (queryBoxRequest.hasQueryType()) {
                    setQueryType(queryBoxRequest.getQueryType());
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                // Short-circuits at the first absent required field; recomputed on every call
                // since the Builder can change.
                return hasSortType() && hasOffset() && hasSize() && hasUserId() && hasBoxType() && hasQueryType();
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                while (true) {
                    int tag = input.a();
                    // Tags are field << 3 | wire type: 10, 18, 26 for the first three strings, 32
                    // and 40 for offset and size as varints, then 50, 58, 66 for userId, boxType
                    // and queryType. A tag seen again overwrites the earlier value.
                    switch (tag) {
                        case 0:
                            return this;
                        case 10:
                            this.bitField0_ |= 1;
                            this.fromVersion_ = input.readBytes();
                            break;
                        case 18:
                            this.bitField0_ |= 2;
                            this.toVersion_ = input.readBytes();
                            break;
                        case 26:
                            this.bitField0_ |= 4;
                            this.sortType_ = input.readBytes();
                            break;
                        case 32:
                            this.bitField0_ |= 8;
                            this.offset_ = input.m();
                            break;
                        case 40:
                            this.bitField0_ |= 16;
                            this.size_ = input.m();
                            break;
                        case 50:
                            this.bitField0_ |= 32;
                            this.userId_ = input.readBytes();
                            break;
                        case 58:
                            this.bitField0_ |= 64;
                            this.boxType_ = input.readBytes();
                            break;
                        case 66:
                            this.bitField0_ |= 128;
                            this.queryType_ = input.readBytes();
                            break;
                        default:
                            // parseUnknownField skips fields this request does not declare; a
                            // false answer stops reading and keeps what was read.
                            if (!parseUnknownField(input, extensionRegistry, tag)) {
                                return this;
                            }
                            break;
                    }
                }
            }

            @Override
            public boolean hasFromVersion() {
                return (this.bitField0_ & 1) == 1;
            }

            @Override
            public String getFromVersion() {
                Object obj = this.fromVersion_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String value = ((ByteString) obj).toStringUtf8();
                this.fromVersion_ = value;
                return value;
            }

            /**
             * fromVersion is optional, so setting or clearing it never changes whether build
             * succeeds.
             */
            public Builder setFromVersion(String value) {
                if (value != null) {
                    this.bitField0_ |= 1;
                    this.fromVersion_ = value;
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearFromVersion() {
                this.bitField0_ &= -2;
                this.fromVersion_ = QueryBoxRequest.getDefaultInstance().getFromVersion();
                return this;
            }

            void setFromVersion(ByteString value) {
                this.bitField0_ |= 1;
                this.fromVersion_ = value;
            }

            @Override
            public boolean hasToVersion() {
                return (this.bitField0_ & 2) == 2;
            }

            @Override
            public String getToVersion() {
                Object obj = this.toVersion_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String value = ((ByteString) obj).toStringUtf8();
                this.toVersion_ = value;
                return value;
            }

            public Builder setToVersion(String value) {
                if (value != null) {
                    this.bitField0_ |= 2;
                    this.toVersion_ = value;
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearToVersion() {
                this.bitField0_ &= -3;
                this.toVersion_ = QueryBoxRequest.getDefaultInstance().getToVersion();
                return this;
            }

            void setToVersion(ByteString value) {
                this.bitField0_ |= 2;
                this.toVersion_ = value;
            }

            @Override
            public boolean hasSortType() {
                return (this.bitField0_ & 4) == 4;
            }

            @Override
            public String getSortType() {
                Object obj = this.sortType_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String value = ((ByteString) obj).toStringUtf8();
                this.sortType_ = value;
                return value;
            }

            public Builder setSortType(String value) {
                if (value != null) {
                    this.bitField0_ |= 4;
                    this.sortType_ = value;
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearSortType() {
                this.bitField0_ &= -5;
                this.sortType_ = QueryBoxRequest.getDefaultInstance().getSortType();
                return this;
            }

            void setSortType(ByteString value) {
                this.bitField0_ |= 4;
                this.sortType_ = value;
            }

            @Override
            public boolean hasOffset() {
                return (this.bitField0_ & 8) == 8;
            }

            @Override
            public int getOffset() {
                return this.offset_;
            }

            /**
             * Any int is stored as given, negatives included; isInitialized checks only bit 8, not
             * the value.
             */
            public Builder setOffset(int value) {
                this.bitField0_ |= 8;
                this.offset_ = value;
                return this;
            }

            /**
             * Drops offset's presence, which makes build throw again since offset is required.
             */
            public Builder clearOffset() {
                this.bitField0_ &= -9;
                this.offset_ = 0;
                return this;
            }

            @Override
            public boolean hasSize() {
                return (this.bitField0_ & 16) == 16;
            }

            @Override
            public int getSize() {
                return this.size_;
            }

            /**
             * Like setOffset, stores any int unchecked and marks size present with bit 16.
             */
            public Builder setSize(int value) {
                this.bitField0_ |= 16;
                this.size_ = value;
                return this;
            }

            public Builder clearSize() {
                this.bitField0_ &= -17;
                this.size_ = 0;
                return this;
            }

            @Override
            public boolean hasUserId() {
                return (this.bitField0_ & 32) == 32;
            }

            @Override
            public String getUserId() {
                Object obj = this.userId_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String value = ((ByteString) obj).toStringUtf8();
                this.userId_ = value;
                return value;
            }

            /**
             * userId is required; an empty string set here passes the check, only absence fails
             * it.
             */
            public Builder setUserId(String value) {
                if (value != null) {
                    this.bitField0_ |= 32;
                    this.userId_ = value;
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearUserId() {
                this.bitField0_ &= -33;
                this.userId_ = QueryBoxRequest.getDefaultInstance().getUserId();
                return this;
            }

            void setUserId(ByteString value) {
                this.bitField0_ |= 32;
                this.userId_ = value;
            }

            @Override
            public boolean hasBoxType() {
                return (this.bitField0_ & 64) == 64;
            }

            @Override
            public String getBoxType() {
                Object obj = this.boxType_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String value = ((ByteString) obj).toStringUtf8();
                this.boxType_ = value;
                return value;
            }

            public Builder setBoxType(String value) {
                if (value != null) {
                    this.bitField0_ |= 64;
                    this.boxType_ = value;
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearBoxType() {
                this.bitField0_ &= -65;
                this.boxType_ = QueryBoxRequest.getDefaultInstance().getBoxType();
                return this;
            }

            void setBoxType(ByteString value) {
                this.bitField0_ |= 64;
                this.boxType_ = value;
            }

            @Override
            public boolean hasQueryType() {
                return (this.bitField0_ & 128) == 128;
            }

            @Override
            public String getQueryType() {
                Object obj = this.queryType_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String value = ((ByteString) obj).toStringUtf8();
                this.queryType_ = value;
                return value;
            }

            /**
             * queryType is the last required field isInitialized checks; an empty string set here
             * still passes that check.
             */
            public Builder setQueryType(String value) {
                if (value != null) {
                    this.bitField0_ |= 128;
                    this.queryType_ = value;
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearQueryType() {
                this.bitField0_ &= -129;
                this.queryType_ = QueryBoxRequest.getDefaultInstance().getQueryType();
                return this;
            }

            void setQueryType(ByteString value) {
                this.bitField0_ |= 128;
                this.queryType_ = value;
            }
        }

        static {
            defaultInstance.initFields();
        }
    }

    /**
     * One message record carried inside the sync and box replies: thirteen single-valued fields,
     * strings plus the boolean isRead, and two repeated fields, attachments of
     * Domain.AttachmentInfo and receiver strings. Only version and status are required, and each
     * attachment must pass its own check.
     */
    public static final class MsgData extends GeneratedMessageLite implements MsgDataOrBuilder {
        /**
         * Field numbers are not in declaration order: attachments is 9, isRead 10 and receivers
         * 11, between status (8) and senderName (12); writeTo and getSerializedSize follow
         * field-number order.
         */
        public static final int ATTACHMENTS_FIELD_NUMBER = 9;
        public static final int CONTEXT_FIELD_NUMBER = 6;
        public static final int CREATE_TIME_FIELD_NUMBER = 4;
        public static final int EXTEND_FIELD_NUMBER = 13;
        public static final int GROUP_ID_FIELD_NUMBER = 5;
        public static final int IS_READ_FIELD_NUMBER = 10;
        public static final int MSGTYPE_FIELD_NUMBER = 14;
        public static final int MSG_CONTENT_FIELD_NUMBER = 2;
        public static final int MSG_ID_FIELD_NUMBER = 1;
        public static final int NOTICETYPE_FIELD_NUMBER = 15;
        public static final int RECEIVERS_FIELD_NUMBER = 11;
        public static final int SENDER_FIELD_NUMBER = 3;
        public static final int SENDER_NAME_FIELD_NUMBER = 12;
        public static final int STATUS_FIELD_NUMBER = 8;
        public static final int VERSION_FIELD_NUMBER = 7;
        private static final MsgData defaultInstance = new MsgData(true);
        private static final long serialVersionUID = 0;
        /**
         * Either Collections.emptyList() or a list frozen by the Builder; each element's own
         * required fields are checked by isInitialized.
         */
        private List<Domain.AttachmentInfo> attachments_;
        /**
         * Record presence bits: 1 msgId, 2 msgContent, 4 sender, 8 createTime, 16 groupId, 32
         * context, 64 version, 128 status, 256 isRead, 512 senderName, 1024 extend, 2048 msgType,
         * 4096 noticeType. The Builder numbers these differently from isRead on.
         */
        private int bitField0_;
        private Object context_;
        private Object createTime_;
        private Object extend_;
        private Object groupId_;
        private boolean isRead_;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;
        private Object msgContent_;
        private Object msgId_;
        private Object msgType_;
        private Object noticeType_;
        /**
         * Receiver strings kept as String or bytes per element; in a built record this is the
         * shared empty list or an UnmodifiableLazyStringList from buildPartial.
         */
        private LazyStringList receivers_;
        private Object senderName_;
        private Object sender_;
        private Object status_;
        private Object version_;

        private MsgData(Builder builder) {
            super(builder);
        }

        private MsgData(boolean noInit) {
        }

        public static MsgData getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public MsgData getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public boolean hasMsgId() {
            return (this.bitField0_ & 1) == 1;
        }

        @Override
        public String getMsgId() {
            Object obj = this.msgId_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString bytes = (ByteString) obj;
            String value = bytes.toStringUtf8();
            if (Internal.isValidUtf8(bytes)) {
                this.msgId_ = value;
            }
            return value;
        }

        private ByteString getMsgIdBytes() {
            Object obj = this.msgId_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString bytes = ByteString.copyFromUtf8((String) obj);
            this.msgId_ = bytes;
            return bytes;
        }

        @Override
        public boolean hasMsgContent() {
            return (this.bitField0_ & 2) == 2;
        }

        @Override
        public String getMsgContent() {
            Object obj = this.msgContent_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString bytes = (ByteString) obj;
            String value = bytes.toStringUtf8();
            if (Internal.isValidUtf8(bytes)) {
                this.msgContent_ = value;
            }
            return value;
        }

        private ByteString getMsgContentBytes() {
            Object obj = this.msgContent_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString bytes = ByteString.copyFromUtf8((String) obj);
            this.msgContent_ = bytes;
            return bytes;
        }

        @Override
        public boolean hasSender() {
            return (this.bitField0_ & 4) == 4;
        }

        @Override
        public String getSender() {
            Object obj = this.sender_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString bytes = (ByteString) obj;
            String value = bytes.toStringUtf8();
            if (Internal.isValidUtf8(bytes)) {
                this.sender_ = value;
            }
            return value;
        }

        private ByteString getSenderBytes() {
            Object obj = this.sender_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString bytes = ByteString.copyFromUtf8((String) obj);
            this.sender_ = bytes;
            return bytes;
        }

        @Override
        public boolean hasCreateTime() {
            return (this.bitField0_ & 8) == 8;
        }

        @Override
        public String getCreateTime() {
            Object obj = this.createTime_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString bytes = (ByteString) obj;
            String value = bytes.toStringUtf8();
            if (Internal.isValidUtf8(bytes)) {
                this.createTime_ = value;
            }
            return value;
        }

        private ByteString getCreateTimeBytes() {
            Object obj = this.createTime_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString bytes = ByteString.copyFromUtf8((String) obj);
            this.createTime_ = bytes;
            return bytes;
        }

        @Override
        public boolean hasGroupId() {
            return (this.bitField0_ & 16) == 16;
        }

        @Override
        public String getGroupId() {
            Object obj = this.groupId_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString bytes = (ByteString) obj;
            String value = bytes.toStringUtf8();
            if (Internal.isValidUtf8(bytes)) {
                this.groupId_ = value;
            }
            return value;
        }

        private ByteString getGroupIdBytes() {
            Object obj = this.groupId_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString bytes = ByteString.copyFromUtf8((String) obj);
            this.groupId_ = bytes;
            return bytes;
        }

        @Override
        public boolean hasContext() {
            return (this.bitField0_ & 32) == 32;
        }

        @Override
        public String getContext() {
            Object obj = this.context_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString bytes = (ByteString) obj;
            String value = bytes.toStringUtf8();
            if (Internal.isValidUtf8(bytes)) {
                this.context_ = value;
            }
            return value;
        }

        private ByteString getContextBytes() {
            Object obj = this.context_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString bytes = ByteString.copyFromUtf8((String) obj);
            this.context_ = bytes;
            return bytes;
        }

        @Override
        public boolean hasVersion() {
            return (this.bitField0_ & 64) == 64;
        }

        @Override
        public String getVersion() {
            Object obj = this.version_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString bytes = (ByteString) obj;
            String value = bytes.toStringUtf8();
            if (Internal.isValidUtf8(bytes)) {
                this.version_ = value;
            }
            return value;
        }

        private ByteString getVersionBytes() {
            Object obj = this.version_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString bytes = ByteString.copyFromUtf8((String) obj);
            this.version_ = bytes;
            return bytes;
        }

        @Override
        public boolean hasStatus() {
            return (this.bitField0_ & 128) == 128;
        }

        @Override
        public String getStatus() {
            Object obj = this.status_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString bytes = (ByteString) obj;
            String value = bytes.toStringUtf8();
            if (Internal.isValidUtf8(bytes)) {
                this.status_ = value;
            }
            return value;
        }

        private ByteString getStatusBytes() {
            Object obj = this.status_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString bytes = ByteString.copyFromUtf8((String) obj);
            this.status_ = bytes;
            return bytes;
        }

        @Override
        public List<Domain.AttachmentInfo> getAttachmentsList() {
            // Hands out the stored list itself; no copy is made.
            return this.attachments_;
        }

        public List<? extends Domain.AttachmentInfoOrBuilder> getAttachmentsOrBuilderList() {
            return this.attachments_;
        }

        @Override
        public int getAttachmentsCount() {
            return this.attachments_.size();
        }

        @Override
        public Domain.AttachmentInfo getAttachments(int i) {
            return this.attachments_.get(i);
        }

        public Domain.AttachmentInfoOrBuilder getAttachmentsOrBuilder(int i) {
            return this.attachments_.get(i);
        }

        @Override
        public boolean hasIsRead() {
            return (this.bitField0_ & 256) == 256;
        }

        /**
         * Returns false both when isRead was sent as false and when it was never sent; hasIsRead
         * tells the two apart.
         */
        @Override
        public boolean getIsRead() {
            return this.isRead_;
        }

        @Override
        public List<String> getReceiversList() {
            return this.receivers_;
        }

        @Override
        public int getReceiversCount() {
            return this.receivers_.size();
        }

        @Override
        public String getReceivers(int i) {
            return this.receivers_.get(i);
        }

        @Override
        public boolean hasSenderName() {
            return (this.bitField0_ & 512) == 512;
        }

        @Override
        public String getSenderName() {
            Object obj = this.senderName_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString bytes = (ByteString) obj;
            String value = bytes.toStringUtf8();
            if (Internal.isValidUtf8(bytes)) {
                this.senderName_ = value;
            }
            return value;
        }

        private ByteString getSenderNameBytes() {
            Object obj = this.senderName_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString bytes = ByteString.copyFromUtf8((String) obj);
            this.senderName_ = bytes;
            return bytes;
        }

        @Override
        public boolean hasExtend() {
            return (this.bitField0_ & 1024) == 1024;
        }

        @Override
        public String getExtend() {
            Object obj = this.extend_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString bytes = (ByteString) obj;
            String value = bytes.toStringUtf8();
            if (Internal.isValidUtf8(bytes)) {
                this.extend_ = value;
            }
            return value;
        }

        private ByteString getExtendBytes() {
            Object obj = this.extend_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString bytes = ByteString.copyFromUtf8((String) obj);
            this.extend_ = bytes;
            return bytes;
        }

        @Override
        public boolean hasMsgType() {
            return (this.bitField0_ & 2048) == 2048;
        }

        @Override
        public String getMsgType() {
            Object obj = this.msgType_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString bytes = (ByteString) obj;
            String value = bytes.toStringUtf8();
            if (Internal.isValidUtf8(bytes)) {
                this.msgType_ = value;
            }
            return value;
        }

        private ByteString getMsgTypeBytes() {
            Object obj = this.msgType_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString bytes = ByteString.copyFromUtf8((String) obj);
            this.msgType_ = bytes;
            return bytes;
        }

        @Override
        public boolean hasNoticeType() {
            return (this.bitField0_ & 4096) == 4096;
        }

        @Override
        public String getNoticeType() {
            Object obj = this.noticeType_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString bytes = (ByteString) obj;
            String value = bytes.toStringUtf8();
            if (Internal.isValidUtf8(bytes)) {
                this.noticeType_ = value;
            }
            return value;
        }

        private ByteString getNoticeTypeBytes() {
            Object obj = this.noticeType_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString bytes = ByteString.copyFromUtf8((String) obj);
            this.noticeType_ = bytes;
            return bytes;
        }

        private void initFields() {
            // Default record: empty strings, empty lists, isRead false and no presence bits, so it
            // fails isInitialized.
            this.msgId_ = "";
            this.msgContent_ = "";
            this.sender_ = "";
            this.createTime_ = "";
            this.groupId_ = "";
            this.context_ = "";
            this.version_ = "";
            this.status_ = "";
            this.attachments_ = Collections.emptyList();
            this.isRead_ = false;
            this.receivers_ = LazyStringArrayList.EMPTY;
            this.senderName_ = "";
            this.extend_ = "";
            this.msgType_ = "";
            this.noticeType_ = "";
        }

        @Override
        public final boolean isInitialized() {
            // Checks version, then status, then each attachment in order, caching the first
            // failure as 0. A record with version and status set and no attachments passes even if
            // every other field is absent.
            byte memoized = this.memoizedIsInitialized;
            boolean result = true;
            if (memoized != -1) {
                if (memoized != 1) {
                    result = false;
                }
                return result;
            } else if (!hasVersion()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (!hasStatus()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else {
                for (int i = 0; i < getAttachmentsCount(); i++) {
                    if (!getAttachments(i).isInitialized()) {
                        this.memoizedIsInitialized = 0;
                        return false;
                    }
                }
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Size is cached first; fields then go out strictly by field number, so attachments
            // (9) follow status (8) and precede isRead (10), with receivers (11) after that.
            getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                output.writeBytes(1, getMsgIdBytes());
            }
            if ((this.bitField0_ & 2) == 2) {
                output.writeBytes(2, getMsgContentBytes());
            }
            if ((this.bitField0_ & 4) == 4) {
                output.writeBytes(3, getSenderBytes());
            }
            if ((this.bitField0_ & 8) == 8) {
                output.writeBytes(4, getCreateTimeBytes());
            }
            if ((this.bitField0_ & 16) == 16) {
                output.writeBytes(5, getGroupIdBytes());
            }
            if ((this.bitField0_ & 32) == 32) {
                output.writeBytes(6, getContextBytes());
            }
            if ((this.bitField0_ & 64) == 64) {
                output.writeBytes(7, getVersionBytes());
            }
            if ((this.bitField0_ & 128) == 128) {
                output.writeBytes(8, getStatusBytes());
            }
            // One field-9 record per attachment in list order whenever the list is non-empty; no
            // presence bit is involved.
            for (int i = 0; i < this.attachments_.size(); i++) {
                output.c(9, this.attachments_.get(i));
            }
            if ((this.bitField0_ & 256) == 256) {
                // Written only when bit 256 is set, so an explicit false is sent while an absent
                // isRead writes nothing.
                output.writeBool(10, this.isRead_);
            }
            // Each receiver goes out under field 11 as its stored bytes, in list order, empty
            // strings included.
            for (int i = 0; i < this.receivers_.size(); i++) {
                output.writeBytes(11, this.receivers_.getByteString(i));
            }
            if ((this.bitField0_ & 512) == 512) {
                output.writeBytes(12, getSenderNameBytes());
            }
            if ((this.bitField0_ & 1024) == 1024) {
                output.writeBytes(13, getExtendBytes());
            }
            if ((this.bitField0_ & 2048) == 2048) {
                output.writeBytes(14, getMsgTypeBytes());
            }
            if ((this.bitField0_ & 4096) == 4096) {
                output.writeBytes(15, getNoticeTypeBytes());
            }
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((this.bitField0_ & 1) == 1) {
                size = 0 + CodedOutputStream.computeBytesSize(1, getMsgIdBytes());
            }
            if ((this.bitField0_ & 2) == 2) {
                size += CodedOutputStream.computeBytesSize(2, getMsgContentBytes());
            }
            if ((this.bitField0_ & 4) == 4) {
                size += CodedOutputStream.computeBytesSize(3, getSenderBytes());
            }
            if ((this.bitField0_ & 8) == 8) {
                size += CodedOutputStream.computeBytesSize(4, getCreateTimeBytes());
            }
            if ((this.bitField0_ & 16) == 16) {
                size += CodedOutputStream.computeBytesSize(5, getGroupIdBytes());
            }
            if ((this.bitField0_ & 32) == 32) {
                size += CodedOutputStream.computeBytesSize(6, getContextBytes());
            }
            if ((this.bitField0_ & 64) == 64) {
                size += CodedOutputStream.computeBytesSize(7, getVersionBytes());
            }
            if ((this.bitField0_ & 128) == 128) {
                size += CodedOutputStream.computeBytesSize(8, getStatusBytes());
            }
            for (int i = 0; i < this.attachments_.size(); i++) {
                size += CodedOutputStream.g(9, this.attachments_.get(i));
            }
            if ((this.bitField0_ & 256) == 256) {
                // A present isRead costs a fixed 2 bytes: one for the field-10 tag and one for the
                // value.
                size += CodedOutputStream.computeBoolSize(10, this.isRead_);
            }
            // Receivers are summed without tags and then one byte per element is added, since tag
            // 90 for field 11 fits in one byte. Receivers "a" and "bc" count (1 + 1) + (1 + 2) + 2
            // = 7.
            int receiversSize = 0;
            for (int i = 0; i < this.receivers_.size(); i++) {
                receiversSize += CodedOutputStream.computeBytesSizeNoTag(this.receivers_.getByteString(i));
            }
            size = size + receiversSize + (getReceiversList().size() * 1);
            if ((this.bitField0_ & 512) == 512) {
                size += CodedOutputStream.computeBytesSize(12, getSenderNameBytes());
            }
            if ((this.bitField0_ & 1024) == 1024) {
                size += CodedOutputStream.computeBytesSize(13, getExtendBytes());
            }
            if ((this.bitField0_ & 2048) == 2048) {
                size += CodedOutputStream.computeBytesSize(14, getMsgTypeBytes());
            }
            if ((this.bitField0_ & 4096) == 4096) {
                size += CodedOutputStream.computeBytesSize(15, getNoticeTypeBytes());
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static MsgData parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data).buildParsed();
        }

        public static MsgData parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
        }

        public static MsgData parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data).buildParsed();
        }

        public static MsgData parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
        }

        public static MsgData parseFrom(InputStream inputStream) throws IOException {
            return newBuilder().mergeFrom(inputStream).buildParsed();
        }

        public static MsgData parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return newBuilder().mergeFrom(inputStream, extensionRegistry).buildParsed();
        }

        public static MsgData parseDelimitedFrom(InputStream inputStream) throws IOException {
            Builder builder = newBuilder();
            if (builder.mergeDelimitedFrom(inputStream)) {
                return builder.buildParsed();
            }
            return null;
        }

        public static MsgData parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            Builder builder = newBuilder();
            if (builder.mergeDelimitedFrom(inputStream, extensionRegistry)) {
                return builder.buildParsed();
            }
            return null;
        }

        public static MsgData parseFrom(CodedInputStream input) throws IOException {
            return newBuilder().mergeFrom(input).buildParsed();
        }

        public static MsgData parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(MsgData msgData) {
            return newBuilder().mergeFrom(msgData);
        }

        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Builder bits match the record's up to 128; after that 256 owns attachments_, 512 is
         * isRead's presence, 1024 owns receivers_, and senderName, extend, msgType and noticeType
         * use 2048, 4096, 8192 and 16384. buildPartial translates these into the record's layout.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<MsgData, Builder> implements MsgDataOrBuilder {
            private List<Domain.AttachmentInfo> attachments_ = Collections.emptyList();
            private int bitField0_;
            private Object context_ = "";
            private Object createTime_ = "";
            private Object extend_ = "";
            private Object groupId_ = "";
            /**
             * Plain false until set; bit 512, not this value, says whether isRead was given.
             */
            private boolean isRead_;
            private Object msgContent_ = "";
            private Object msgId_ = "";
            private Object msgType_ = "";
            private Object noticeType_ = "";
            private LazyStringList receivers_ = LazyStringArrayList.EMPTY;
            private Object senderName_ = "";
            private Object sender_ = "";
            private Object status_ = "";
            private Object version_ = "";

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }

            private static Builder create() {
                return new Builder();
            }

            @Override
            public Builder clear() {
                // Each value is reset and its Builder bit cleared with its complement, from -2
                // (~1) up to -16385 (~16384); the two ownership bits go with -257 and -1025, so no
                // built record's lists are touched.
                super.clear();
                this.msgId_ = "";
                this.bitField0_ &= -2;
                this.msgContent_ = "";
                this.bitField0_ &= -3;
                this.sender_ = "";
                this.bitField0_ &= -5;
                this.createTime_ = "";
                this.bitField0_ &= -9;
                this.groupId_ = "";
                this.bitField0_ &= -17;
                this.context_ = "";
                this.bitField0_ &= -33;
                this.version_ = "";
                this.bitField0_ &= -65;
                this.status_ = "";
                this.bitField0_ &= -129;
                this.attachments_ = Collections.emptyList();
                this.bitField0_ &= -257;
                this.isRead_ = false;
                this.bitField0_ &= -513;
                this.receivers_ = LazyStringArrayList.EMPTY;
                this.bitField0_ &= -1025;
                this.senderName_ = "";
                this.bitField0_ &= -2049;
                this.extend_ = "";
                this.bitField0_ &= -4097;
                this.msgType_ = "";
                this.bitField0_ &= -8193;
                this.noticeType_ = "";
                this.bitField0_ &= -16385;
                return this;
            }

            @Override
            public Builder clone() {
                // The clone and this Builder end up sharing both lists frozen by buildPartial,
                // each copying before its own next change.
                return create().mergeFrom(buildPartial());
            }

            @Override
            public MsgData getDefaultInstanceForType() {
                return MsgData.getDefaultInstance();
            }

            @Override
            public MsgData build() {
                MsgData result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                // Throws the unchecked UninitializedMessageException when version or status is
                // absent or an attachment fails its own check.
                throw newUninitializedMessageException(result);
            }

            private MsgData buildParsed() throws InvalidProtocolBufferException {
                MsgData result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
            }

            /**
             * Copies every value, freezes either list this Builder owns, and moves presence bits
             * from the Builder layout to the record layout without checking required fields.
             */
            @Override
            public MsgData buildPartial() {
                // Repeated fields have no presence bit in the message, so the bits after them shift down.
                int toBitField = 1;
                MsgData msgData = new MsgData(this);
                int fromBitField = this.bitField0_;
                if ((fromBitField & 1) != 1) {
                    toBitField = 0;
                }
                msgData.msgId_ = this.msgId_;
                if ((fromBitField & 2) == 2) {
                    toBitField |= 2;
                }
                msgData.msgContent_ = this.msgContent_;
                if ((fromBitField & 4) == 4) {
                    toBitField |= 4;
                }
                msgData.sender_ = this.sender_;
                if ((fromBitField & 8) == 8) {
                    toBitField |= 8;
                }
                msgData.createTime_ = this.createTime_;
                if ((fromBitField & 16) == 16) {
                    toBitField |= 16;
                }
                msgData.groupId_ = this.groupId_;
                if ((fromBitField & 32) == 32) {
                    toBitField |= 32;
                }
                msgData.context_ = this.context_;
                if ((fromBitField & 64) == 64) {
                    toBitField |= 64;
                }
                msgData.version_ = this.version_;
                if ((fromBitField & 128) == 128) {
                    toBitField |= 128;
                }
                msgData.status_ = this.status_;
                // If this Builder owns attachments_, the list is wrapped unmodifiable and bit 256
                // dropped, so the record and this Builder share it until the next change here
                // copies it.
                if ((this.bitField0_ & 256) == 256) {
                    this.attachments_ = Collections.unmodifiableList(this.attachments_);
                    this.bitField0_ &= -257;
                }
                msgData.attachments_ = this.attachments_;
                // Builder bit 512 becomes record bit 256: a Builder that set isRead to false has
                // 512 in fromBitField, and the record reports hasIsRead true with getIsRead false.
                if ((fromBitField & 512) == 512) {
                    toBitField |= 256;
                }
                msgData.isRead_ = this.isRead_;
                // Freezes an owned receivers list as an UnmodifiableLazyStringList and drops bit
                // 1024, so the record's list stays fixed while this Builder copies before its next
                // change.
                if ((this.bitField0_ & 1024) == 1024) {
                    this.receivers_ = new UnmodifiableLazyStringList(this.receivers_);
                    this.bitField0_ &= -1025;
                }
                msgData.receivers_ = this.receivers_;
                // Each later bit halves: 2048 to 512 for senderName, 4096 to 1024, 8192 to 2048,
                // 16384 to 4096. A Builder with only version, status and noticeType set, 64 + 128
                // + 16384 = 16576, gives a record with 64 + 128 + 4096 = 4288.
                if ((fromBitField & 2048) == 2048) {
                    toBitField |= 512;
                }
                msgData.senderName_ = this.senderName_;
                if ((fromBitField & 4096) == 4096) {
                    toBitField |= 1024;
                }
                msgData.extend_ = this.extend_;
                if ((fromBitField & 8192) == 8192) {
                    toBitField |= 2048;
                }
                msgData.msgType_ = this.msgType_;
                if ((fromBitField & 16384) == 16384) {
                    toBitField |= 4096;
                }
                msgData.noticeType_ = this.noticeType_;
                msgData.bitField0_ = toBitField;
                return msgData;
            }

            @Override
            public Builder mergeFrom(MsgData msgData) {
                // Present single fields overwrite, so a present isRead of false replaces a true
                // here. Both lists append the other record's entries after this Builder's own,
                // adopting the other list without a copy when this Builder's is empty.
                if (msgData == MsgData.getDefaultInstance()) {
                    return this;
                }
                if (msgData.hasMsgId()) {
                    setMsgId(msgData.getMsgId());
                }
                if (msgData.hasMsgContent()) {
                    setMsgContent(msgData.getMsgContent());
                }
                if (msgData.hasSender()) {
                    setSender(msgData.getSender());
                }
                if (msgData.hasCreateTime()) {
                    setCreateTime(msgData.getCreateTime());
                }
                if (msgData.hasGroupId()) {
                    setGroupId(msgData.getGroupId());
                }
                if (msgData.hasContext()) {
                    setContext(msgData.getContext());
                }
                if (msgData.hasVersion()) {
                    setVersion(msgData.getVersion());
                }
                if (msgData.hasStatus()) {
                    setStatus(msgData.getStatus());
                }
                if (!msgData.attachments_.isEmpty()) {
                    if (this.attachments_.isEmpty()) {
                        this.attachments_ = msgData.attachments_;
                        this.bitField0_ &= -257;
                    } else {
                        ensureAttachmentsIsMutable();
                        this.attachments_.addAll(msgData.attachments_);
                    }
                }
                if (msgData.hasIsRead()) {
                    setIsRead(msgData.getIsRead());
                }
                if (!msgData.receivers_.isEmpty()) {
                    if (this.receivers_.isEmpty()) {
                        this.receivers_ = msgData.receivers_;
                        this.bitField0_ &= -1025;
                    } else {
                        ensureReceiversIsMutable();
                        this.receivers_.addAll(msgData.receivers_);
                    }
                }
                if (msgData.hasSenderName()) {
                    setSenderName(msgData.getSenderName());
                }
                if (msgData.hasExtend()) {
                    setExtend(msgData.getExtend());
                }
                if (msgData.hasMsgType()) {
                    setMsgType(msgData.getMsgType());
                }
                if (msgData.hasNoticeType()) {
                    setNoticeType(msgData.getNoticeType());
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                // Recomputed on each call: version and status first, then each attachment in list
                // order.
                if (!hasVersion() || !hasStatus()) {
                    return false;
                }
                for (int i = 0; i < getAttachmentsCount(); i++) {
                    if (!getAttachments(i).isInitialized()) {
                        return false;
                    }
                }
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                while (true) {
                    int tag = input.a();
                    // Tags 10 to 66 in steps of 8 are string fields 1 to 8; 74 is field 9 (an
                    // attachment), 80 field 10 (isRead as a varint), 90 field 11 (one receiver),
                    // and 98, 106, 114, 122 fields 12 to 15. Bits set here use the Builder layout,
                    // so isRead sets 512, not 256.
                    switch (tag) {
                        case 0:
                            return this;
                        case 10:
                            this.bitField0_ |= 1;
                            this.msgId_ = input.readBytes();
                            break;
                        case 18:
                            this.bitField0_ |= 2;
                            this.msgContent_ = input.readBytes();
                            break;
                        case 26:
                            this.bitField0_ |= 4;
                            this.sender_ = input.readBytes();
                            break;
                        case 34:
                            this.bitField0_ |= 8;
                            this.createTime_ = input.readBytes();
                            break;
                        case 42:
                            this.bitField0_ |= 16;
                            this.groupId_ = input.readBytes();
                            break;
                        case 50:
                            this.bitField0_ |= 32;
                            this.context_ = input.readBytes();
                            break;
                        case 58:
                            this.bitField0_ |= 64;
                            this.version_ = input.readBytes();
                            break;
                        case 66:
                            this.bitField0_ |= 128;
                            this.status_ = input.readBytes();
                            break;
                        case 74:
                            // Each attachment is read into its own Builder and added with
                            // buildPartial, so an incomplete attachment is kept here and rejected
                            // later by the record's check or an enclosing reply's.
                            Domain.AttachmentInfo.Builder builder = Domain.AttachmentInfo.newBuilder();
                            input.readMessage(builder, extensionRegistry);
                            addAttachments(builder.buildPartial());
                            break;
                        case 80:
                            this.bitField0_ |= 512;
                            this.isRead_ = input.j();
                            break;
                        case 90:
                            // Each tag 90 appends one receiver as raw bytes, making the list
                            // mutable first; order follows the wire.
                            ensureReceiversIsMutable();
                            this.receivers_.add(input.readBytes());
                            break;
                        case 98:
                            this.bitField0_ |= 2048;
                            this.senderName_ = input.readBytes();
                            break;
                        case 106:
                            this.bitField0_ |= 4096;
                            this.extend_ = input.readBytes();
                            break;
                        case 114:
                            this.bitField0_ |= 8192;
                            this.msgType_ = input.readBytes();
                            break;
                        case 122:
                            this.bitField0_ |= 16384;
                            this.noticeType_ = input.readBytes();
                            break;
                        default:
                            // Fields this record does not declare are passed to parseUnknownField;
                            // a false answer ends the read with the fields gathered so far.
                            if (!parseUnknownField(input, extensionRegistry, tag)) {
                                return this;
                            }
                            break;
                    }
                }
            }

            @Override
            public boolean hasMsgId() {
                return (this.bitField0_ & 1) == 1;
            }

            @Override
            public String getMsgId() {
                Object obj = this.msgId_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String value = ((ByteString) obj).toStringUtf8();
                this.msgId_ = value;
                return value;
            }

            /**
             * msgId is optional; an empty string set here is still marked present and will be
             * written.
             */
            public Builder setMsgId(String value) {
                if (value != null) {
                    this.bitField0_ |= 1;
                    this.msgId_ = value;
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearMsgId() {
                this.bitField0_ &= -2;
                this.msgId_ = MsgData.getDefaultInstance().getMsgId();
                return this;
            }

            void setMsgId(ByteString value) {
                this.bitField0_ |= 1;
                this.msgId_ = value;
            }

            @Override
            public boolean hasMsgContent() {
                return (this.bitField0_ & 2) == 2;
            }

            @Override
            public String getMsgContent() {
                Object obj = this.msgContent_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String value = ((ByteString) obj).toStringUtf8();
                this.msgContent_ = value;
                return value;
            }

            public Builder setMsgContent(String value) {
                if (value != null) {
                    this.bitField0_ |= 2;
                    this.msgContent_ = value;
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearMsgContent() {
                this.bitField0_ &= -3;
                this.msgContent_ = MsgData.getDefaultInstance().getMsgContent();
                return this;
            }

            void setMsgContent(ByteString value) {
                this.bitField0_ |= 2;
                this.msgContent_ = value;
            }

            @Override
            public boolean hasSender() {
                return (this.bitField0_ & 4) == 4;
            }

            @Override
            public String getSender() {
                Object obj = this.sender_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String value = ((ByteString) obj).toStringUtf8();
                this.sender_ = value;
                return value;
            }

            public Builder setSender(String value) {
                if (value != null) {
                    this.bitField0_ |= 4;
                    this.sender_ = value;
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearSender() {
                this.bitField0_ &= -5;
                this.sender_ = MsgData.getDefaultInstance().getSender();
                return this;
            }

            void setSender(ByteString value) {
                this.bitField0_ |= 4;
                this.sender_ = value;
            }

            @Override
            public boolean hasCreateTime() {
                return (this.bitField0_ & 8) == 8;
            }

            @Override
            public String getCreateTime() {
                Object obj = this.createTime_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String value = ((ByteString) obj).toStringUtf8();
                this.createTime_ = value;
                return value;
            }

            public Builder setCreateTime(String value) {
                if (value != null) {
                    this.bitField0_ |= 8;
                    this.createTime_ = value;
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearCreateTime() {
                this.bitField0_ &= -9;
                this.createTime_ = MsgData.getDefaultInstance().getCreateTime();
                return this;
            }

            void setCreateTime(ByteString value) {
                this.bitField0_ |= 8;
                this.createTime_ = value;
            }

            @Override
            public boolean hasGroupId() {
                return (this.bitField0_ & 16) == 16;
            }

            @Override
            public String getGroupId() {
                Object obj = this.groupId_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String value = ((ByteString) obj).toStringUtf8();
                this.groupId_ = value;
                return value;
            }

            public Builder setGroupId(String value) {
                if (value != null) {
                    this.bitField0_ |= 16;
                    this.groupId_ = value;
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearGroupId() {
                this.bitField0_ &= -17;
                this.groupId_ = MsgData.getDefaultInstance().getGroupId();
                return this;
            }

            void setGroupId(ByteString value) {
                this.bitField0_ |= 16;
                this.groupId_ = value;
            }

            @Override
            public boolean hasContext() {
                return (this.bitField0_ & 32) == 32;
            }

            @Override
            public String getContext() {
                Object obj = this.context_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String value = ((ByteString) obj).toStringUtf8();
                this.context_ = value;
                return value;
            }

            public Builder setContext(String value) {
                if (value != null) {
                    this.bitField0_ |= 32;
                    this.context_ = value;
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearContext() {
                this.bitField0_ &= -33;
                this.context_ = MsgData.getDefaultInstance().getContext();
                return this;
            }

            void setContext(ByteString value) {
                this.bitField0_ |= 32;
                this.context_ = value;
            }

            @Override
            public boolean hasVersion() {
                return (this.bitField0_ & 64) == 64;
            }

            @Override
            public String getVersion() {
                Object obj = this.version_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String value = ((ByteString) obj).toStringUtf8();
                this.version_ = value;
                return value;
            }

            /**
             * version is one of the two required fields; once set, even to "", it satisfies
             * isInitialized.
             */
            public Builder setVersion(String value) {
                if (value != null) {
                    this.bitField0_ |= 64;
                    this.version_ = value;
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearVersion() {
                this.bitField0_ &= -65;
                this.version_ = MsgData.getDefaultInstance().getVersion();
                return this;
            }

            void setVersion(ByteString value) {
                this.bitField0_ |= 64;
                this.version_ = value;
            }

            @Override
            public boolean hasStatus() {
                return (this.bitField0_ & 128) == 128;
            }

            @Override
            public String getStatus() {
                Object obj = this.status_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String value = ((ByteString) obj).toStringUtf8();
                this.status_ = value;
                return value;
            }

            /**
             * Completes the required pair with version; clearStatus undoes it and makes build
             * throw again.
             */
            public Builder setStatus(String value) {
                if (value != null) {
                    this.bitField0_ |= 128;
                    this.status_ = value;
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearStatus() {
                this.bitField0_ &= -129;
                this.status_ = MsgData.getDefaultInstance().getStatus();
                return this;
            }

            void setStatus(ByteString value) {
                this.bitField0_ |= 128;
                this.status_ = value;
            }

            /**
             * Copy-on-write guard for attachments using ownership bit 256: copies into a new
             * ArrayList only when this Builder does not already own the list.
             */
            private void ensureAttachmentsIsMutable() {
                if ((this.bitField0_ & 256) != 256) {
                    this.attachments_ = new ArrayList<>(this.attachments_);
                    this.bitField0_ |= 256;
                }
            }

            @Override
            public List<Domain.AttachmentInfo> getAttachmentsList() {
                // Read-only wrapper over the list held now; after a build and a later change it
                // may keep showing the older list.
                return Collections.unmodifiableList(this.attachments_);
            }

            @Override
            public int getAttachmentsCount() {
                return this.attachments_.size();
            }

            @Override
            public Domain.AttachmentInfo getAttachments(int i) {
                return this.attachments_.get(i);
            }

            public Builder setAttachments(int i, Domain.AttachmentInfo attachmentInfo) {
                if (attachmentInfo != null) {
                    ensureAttachmentsIsMutable();
                    this.attachments_.set(i, attachmentInfo);
                    return this;
                }
                throw new NullPointerException();
            }

            /**
             * Stores the result of the nested Builder's build call at index i, which must already
             * exist in the list.
             */
            public Builder setAttachments(int i, Domain.AttachmentInfo.Builder builder) {
                ensureAttachmentsIsMutable();
                this.attachments_.set(i, builder.build());
                return this;
            }

            public Builder addAttachments(Domain.AttachmentInfo attachmentInfo) {
                if (attachmentInfo != null) {
                    ensureAttachmentsIsMutable();
                    this.attachments_.add(attachmentInfo);
                    return this;
                }
                throw new NullPointerException();
            }

            /**
             * Inserts at index i and shifts later attachments up; null is refused before the list
             * is copied, and an index past the end throws.
             */
            public Builder addAttachments(int i, Domain.AttachmentInfo attachmentInfo) {
                if (attachmentInfo != null) {
                    ensureAttachmentsIsMutable();
                    this.attachments_.add(i, attachmentInfo);
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder addAttachments(Domain.AttachmentInfo.Builder builder) {
                ensureAttachmentsIsMutable();
                this.attachments_.add(builder.build());
                return this;
            }

            public Builder addAttachments(int i, Domain.AttachmentInfo.Builder builder) {
                ensureAttachmentsIsMutable();
                this.attachments_.add(i, builder.build());
                return this;
            }

            /**
             * Appends every given attachment after the existing ones, in iteration order.
             */
            public Builder addAllAttachments(Iterable<? extends Domain.AttachmentInfo> iterable) {
                ensureAttachmentsIsMutable();
                GeneratedMessageLite.Builder.addAll(iterable, this.attachments_);
                return this;
            }

            /**
             * Releases the list instead of emptying it, so a record built earlier keeps its
             * attachments.
             */
            public Builder clearAttachments() {
                this.attachments_ = Collections.emptyList();
                this.bitField0_ &= -257;
                return this;
            }

            public Builder removeAttachments(int i) {
                ensureAttachmentsIsMutable();
                this.attachments_.remove(i);
                return this;
            }

            @Override
            public boolean hasIsRead() {
                return (this.bitField0_ & 512) == 512;
            }

            @Override
            public boolean getIsRead() {
                return this.isRead_;
            }

            /**
             * Sets Builder bit 512 for either value, so false is recorded as present and later
             * written.
             */
            public Builder setIsRead(boolean value) {
                this.bitField0_ |= 512;
                this.isRead_ = value;
                return this;
            }

            /**
             * Drops bit 512 and resets to false, so the built record reports isRead as absent.
             */
            public Builder clearIsRead() {
                this.bitField0_ &= -513;
                this.isRead_ = false;
                return this;
            }

            /**
             * Copy-on-write for receivers using bit 1024; the copy is a new LazyStringArrayList,
             * so elements keep their String-or-bytes form.
             */
            private void ensureReceiversIsMutable() {
                if ((this.bitField0_ & 1024) != 1024) {
                    this.receivers_ = new LazyStringArrayList(this.receivers_);
                    this.bitField0_ |= 1024;
                }
            }

            @Override
            public List<String> getReceiversList() {
                // Read-only wrapper over the current receivers list; a later copy-on-write can
                // leave an earlier wrapper showing older contents.
                return Collections.unmodifiableList(this.receivers_);
            }

            @Override
            public int getReceiversCount() {
                return this.receivers_.size();
            }

            @Override
            public String getReceivers(int i) {
                return this.receivers_.get(i);
            }

            /**
             * Replaces the receiver at index i, which must already exist; null is refused before
             * the list is copied.
             */
            public Builder setReceivers(int i, String value) {
                if (value != null) {
                    ensureReceiversIsMutable();
                    this.receivers_.set(i, value);
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder addReceivers(String value) {
                if (value != null) {
                    ensureReceiversIsMutable();
                    this.receivers_.add(value);
                    return this;
                }
                throw new NullPointerException();
            }

            /**
             * Appends the iterable's receivers after the current ones, making the list mutable
             * first.
             */
            public Builder addAllReceivers(Iterable<String> iterable) {
                ensureReceiversIsMutable();
                GeneratedMessageLite.Builder.addAll(iterable, this.receivers_);
                return this;
            }

            /**
             * Points back at the shared empty list and drops ownership rather than removing
             * elements from a list a record may hold.
             */
            public Builder clearReceivers() {
                this.receivers_ = LazyStringArrayList.EMPTY;
                this.bitField0_ &= -1025;
                return this;
            }

            /**
             * Package-private append of raw bytes with no null or UTF-8 check; the receiver
             * decodes only when read.
             */
            void addReceivers(ByteString value) {
                ensureReceiversIsMutable();
                this.receivers_.add(value);
            }

            @Override
            public boolean hasSenderName() {
                return (this.bitField0_ & 2048) == 2048;
            }

            @Override
            public String getSenderName() {
                Object obj = this.senderName_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String value = ((ByteString) obj).toStringUtf8();
                this.senderName_ = value;
                return value;
            }

            /**
             * Uses Builder bit 2048, which buildPartial turns into bit 512 in the record.
             */
            public Builder setSenderName(String value) {
                if (value != null) {
                    this.bitField0_ |= 2048;
                    this.senderName_ = value;
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearSenderName() {
                this.bitField0_ &= -2049;
                this.senderName_ = MsgData.getDefaultInstance().getSenderName();
                return this;
            }

            void setSenderName(ByteString value) {
                this.bitField0_ |= 2048;
                this.senderName_ = value;
            }

            @Override
            public boolean hasExtend() {
                return (this.bitField0_ & 4096) == 4096;
            }

            @Override
            public String getExtend() {
                Object obj = this.extend_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String value = ((ByteString) obj).toStringUtf8();
                this.extend_ = value;
                return value;
            }

            /**
             * Uses Builder bit 4096, which becomes record bit 1024.
             */
            public Builder setExtend(String value) {
                if (value != null) {
                    this.bitField0_ |= 4096;
                    this.extend_ = value;
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearExtend() {
                this.bitField0_ &= -4097;
                this.extend_ = MsgData.getDefaultInstance().getExtend();
                return this;
            }

            void setExtend(ByteString value) {
                this.bitField0_ |= 4096;
                this.extend_ = value;
            }

            @Override
            public boolean hasMsgType() {
                return (this.bitField0_ & 8192) == 8192;
            }

            @Override
            public String getMsgType() {
                Object obj = this.msgType_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String value = ((ByteString) obj).toStringUtf8();
                this.msgType_ = value;
                return value;
            }

            /**
             * Uses Builder bit 8192, which becomes record bit 2048.
             */
            public Builder setMsgType(String value) {
                if (value != null) {
                    this.bitField0_ |= 8192;
                    this.msgType_ = value;
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearMsgType() {
                this.bitField0_ &= -8193;
                this.msgType_ = MsgData.getDefaultInstance().getMsgType();
                return this;
            }

            void setMsgType(ByteString value) {
                this.bitField0_ |= 8192;
                this.msgType_ = value;
            }

            @Override
            public boolean hasNoticeType() {
                return (this.bitField0_ & 16384) == 16384;
            }

            @Override
            public String getNoticeType() {
                Object obj = this.noticeType_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String value = ((ByteString) obj).toStringUtf8();
                this.noticeType_ = value;
                return value;
            }

            /**
             * Uses Builder bit 16384, the highest bit either layout uses, which becomes record bit
             * 4096.
             */
            public Builder setNoticeType(String value) {
                if (value != null) {
                    this.bitField0_ |= 16384;
                    this.noticeType_ = value;
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearNoticeType() {
                this.bitField0_ &= -16385;
                this.noticeType_ = MsgData.getDefaultInstance().getNoticeType();
                return this;
            }

            void setNoticeType(ByteString value) {
                this.bitField0_ |= 16384;
                this.noticeType_ = value;
            }
        }

        static {
            // Fills the default record after its construction, before any caller can read it.
            defaultInstance.initFields();
        }
    }
}

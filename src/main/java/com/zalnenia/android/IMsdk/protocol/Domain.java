/*
 * Defines the AttachmentInfo protocol buffer message in lite form, a read-only message holding an
 * attachment id, type, name, size, height, width and duration, together with a mutable Builder
 * that gathers values and produces messages. The message and the builder each track which fields
 * were set in a bitField0_ mask with one bit per field, and the has methods read those bits.
 * Parsing goes through the static parseFrom and parseDelimitedFrom methods into Builder.mergeFrom,
 * which reads tagged fields from the stream. buildParsed then rejects any result lacking the
 * required attachmentId. Serialization writes only the fields whose bits are set, in field-number
 * order.
 */
package com.zalnenia.android.IMsdk.protocol;

import com.google.protobuf.ExtensionRegistryLite;

/**
 * Outer holder for the message types; its private constructor means it is never instantiated and
 * serves only as a namespace.
 */
public final class Domain {

  private Domain() {}
  /**
   * The body is empty, so the registry passed in receives nothing from this class.
   */
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
  /**
   * Shared read-only view implemented by both AttachmentInfo and its Builder, so code can query
   * either through the same has/get pairs; each has method reports whether the field was set,
   * while get returns the stored value or its default.
   */
  public interface AttachmentInfoOrBuilder
      extends com.google.protobuf.MessageLiteOrBuilder {
    
    // required string attachmentId = 1;
    boolean hasAttachmentId();
    String getAttachmentId();
    
    // optional string attachmentType = 2;
    boolean hasAttachmentType();
    String getAttachmentType();
    
    // optional string attachmentName = 3;
    boolean hasAttachmentName();
    String getAttachmentName();
    
    // optional attachmentSize = 4;
    boolean hasAttachmentSize();
    long getAttachmentSize();
    
    // optional height = 5;
    boolean hasHeight();
    int getHeight();
    
    // optional width = 6;
    boolean hasWidth();
    int getWidth();
    
    // optional duration = 7;
    boolean hasDuration();
    int getDuration();
  }
  /**
   * Built message whose field values are assigned only by Builder.buildPartial; it has no setters,
   * and its getters change only the cached representation of string fields, never their content.
   */
  public static final class AttachmentInfo extends
      com.google.protobuf.GeneratedMessageLite
      implements AttachmentInfoOrBuilder {
    // Use AttachmentInfo.newBuilder() to construct.
    private AttachmentInfo(Builder builder) {
      super(builder);
    }
    /**
     * Used only for the static default instance; it skips field setup, which the static
     * initializer completes by calling initFields.
     */
    private AttachmentInfo(boolean noInit) {}
    
    /**
     * Shared message with every field at its default and no presence bits set; Builder.mergeFrom
     * compares against it by identity to skip merging it.
     */
    private static final AttachmentInfo defaultInstance;
    public static AttachmentInfo getDefaultInstance() {
      return defaultInstance;
    }
    
    public AttachmentInfo getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    /**
     * Presence mask copied from the builder in buildPartial: field n uses bit 1 << (n - 1), so
     * attachmentId is 0x01 and duration (field 7) is 0x40.
     */
    private int bitField0_;
    // required string attachmentId = 1;
    public static final int ATTACHMENTID_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a ByteString; parsing stores raw bytes, and the two getters convert
     * lazily to the form requested and cache it in this field.
     */
    private java.lang.Object attachmentId_;
    public boolean hasAttachmentId() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * Decodes stored bytes as UTF-8 on first use and caches the String only when the bytes are
     * valid UTF-8, so invalid input keeps its original bytes and is decoded again on each call.
     */
    public String getAttachmentId() {
      java.lang.Object ref = attachmentId_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          attachmentId_ = s;
        }
        return s;
      }
    }
    /**
     * Encodes a cached String to UTF-8 once and keeps the bytes in its place, so getSerializedSize
     * and writeTo reuse a single encoding.
     */
    private com.google.protobuf.ByteString getAttachmentIdBytes() {
      java.lang.Object ref = attachmentId_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        attachmentId_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // optional string attachmentType = 2;
    public static final int ATTACHMENTTYPE_FIELD_NUMBER = 2;
    private java.lang.Object attachmentType_;
    public boolean hasAttachmentType() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * Same lazy decode-and-cache scheme as getAttachmentId, applied to field 2.
     */
    public String getAttachmentType() {
      java.lang.Object ref = attachmentType_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          attachmentType_ = s;
        }
        return s;
      }
    }
    private com.google.protobuf.ByteString getAttachmentTypeBytes() {
      java.lang.Object ref = attachmentType_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        attachmentType_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // optional string attachmentName = 3;
    public static final int ATTACHMENTNAME_FIELD_NUMBER = 3;
    private java.lang.Object attachmentName_;
    public boolean hasAttachmentName() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * Same lazy decode-and-cache scheme as getAttachmentId, applied to field 3.
     */
    public String getAttachmentName() {
      java.lang.Object ref = attachmentName_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          attachmentName_ = s;
        }
        return s;
      }
    }
    private com.google.protobuf.ByteString getAttachmentNameBytes() {
      java.lang.Object ref = attachmentName_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        attachmentName_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // optional attachmentSize = 4;
    public static final int ATTACHMENTSIZE_FIELD_NUMBER = 4;
    private long attachmentSize_;
    public boolean hasAttachmentSize() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * Returns 0 when unset; hasAttachmentSize is the only way to tell an explicit zero from an
     * absent field.
     */
    public long getAttachmentSize() {
      return attachmentSize_;
    }
    
    // optional height = 5;
    public static final int HEIGHT_FIELD_NUMBER = 5;
    private int height_;
    public boolean hasHeight() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    public int getHeight() {
      return height_;
    }
    
    // optional width = 6;
    public static final int WIDTH_FIELD_NUMBER = 6;
    private int width_;
    public boolean hasWidth() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    public int getWidth() {
      return width_;
    }
    
    // optional duration = 7;
    public static final int DURATION_FIELD_NUMBER = 7;
    private int duration_;
    public boolean hasDuration() {
      return ((bitField0_ & 0x00000040) == 0x00000040);
    }
    public int getDuration() {
      return duration_;
    }
    
    /**
     * Fills the default instance with empty strings and zeros while leaving bitField0_ at 0, so
     * that instance reports no field as present.
     */
    private void initFields() {
      attachmentId_ = "";
      attachmentType_ = "";
      attachmentName_ = "";
      attachmentSize_ = 0L;
      height_ = 0;
      width_ = 0;
      duration_ = 0;
    }
    /**
     * Cache of the required-field check: -1 means not yet computed, 0 false, 1 true; caching holds
     * because a built message's presence bits are assigned only in buildPartial.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
      
      // attachmentId is the only required field, so its presence bit alone decides the result; any
      // value counts once the bit is set.
      if (!hasAttachmentId()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }
    
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Computes and memoizes the size first; as a side effect the Bytes getters convert string
      // fields to cached ByteStrings before writing starts.
      getSerializedSize();
      // Each field is written only when its bit is set, so a default value that was set explicitly
      // is still written, while an unset field is omitted.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeBytes(1, getAttachmentIdBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(2, getAttachmentTypeBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeBytes(3, getAttachmentNameBytes());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.b(4, attachmentSize_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.a(5, height_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.a(6, width_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        output.a(7, duration_);
      }
    }
    
    /**
     * -1 marks the size as not yet computed; afterwards the stored value is returned without
     * recounting.
     */
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      // Example: with only attachmentId "ab" set, the sum is 1 tag byte plus 1 length byte plus 2
      // data bytes, giving 4.
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(1, getAttachmentIdBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(2, getAttachmentTypeBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(3, getAttachmentNameBytes());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += com.google.protobuf.CodedOutputStream
          .g(4, attachmentSize_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += com.google.protobuf.CodedOutputStream
          .g(5, height_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += com.google.protobuf.CodedOutputStream
          .g(6, width_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        size += com.google.protobuf.CodedOutputStream
          .g(7, duration_);
      }
      memoizedSerializedSize = size;
      return size;
    }
    
    private static final long serialVersionUID = 0L;
    @java.lang.Override
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      // Java serialization hook; it only delegates to the superclass, which decides what object is
      // written in place of this one.
      return super.writeReplace();
    }
    
    public static AttachmentInfo parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Every parseFrom overload takes the same path: a fresh builder merges the input, then
      // buildParsed enforces the required attachmentId and turns its absence into an
      // InvalidProtocolBufferException.
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static AttachmentInfo parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static AttachmentInfo parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static AttachmentInfo parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static AttachmentInfo parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static AttachmentInfo parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    /**
     * Returns null instead of throwing when mergeDelimitedFrom returns false, which the protobuf
     * library does when the stream ends before a length prefix, so callers reading a sequence can
     * loop until null.
     */
    public static AttachmentInfo parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static AttachmentInfo parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static AttachmentInfo parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static AttachmentInfo parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Starts a builder holding only the fields set in prototype; unset fields stay at their
     * defaults and stay unmarked.
     */
    public static Builder newBuilder(AttachmentInfo prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }
    
    /**
     * Mutable accumulator with its own copies of the fields and its own presence mask; setters set
     * a value and its bit, clear methods reset both, and buildPartial copies everything into a new
     * message.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          AttachmentInfo, Builder>
        implements AttachmentInfoOrBuilder {
      // Construct using com.zalnenia.android.IMsdk.protocol.Domain.AttachmentInfo.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }
      
      /**
       * The body is empty, so constructing a builder does no work beyond field initializers.
       */
      private void maybeForceBuilderInitialization() {
      }
      private static Builder create() {
        return new Builder();
      }
      
      private int bitField0_;
      
      /**
       * Resets every field to its default and drops its bit; afterwards build fails until
       * attachmentId is set again.
       */
      public Builder clear() {
        super.clear();
        attachmentId_ = "";
        bitField0_ = (bitField0_ & ~0x00000001);
        attachmentType_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        attachmentName_ = "";
        bitField0_ = (bitField0_ & ~0x00000004);
        attachmentSize_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000008);
        height_ = 0;
        bitField0_ = (bitField0_ & ~0x00000010);
        width_ = 0;
        bitField0_ = (bitField0_ & ~0x00000020);
        duration_ = 0;
        bitField0_ = (bitField0_ & ~0x00000040);
        return this;
      }
      
      /**
       * Goes through buildPartial instead of build, so a builder still lacking attachmentId can be
       * cloned without an exception.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }
      
      public com.zalnenia.android.IMsdk.protocol.Domain.AttachmentInfo getDefaultInstanceForType() {
        return com.zalnenia.android.IMsdk.protocol.Domain.AttachmentInfo.getDefaultInstance();
      }
      
      /**
       * Throws the unchecked UninitializedMessageException when attachmentId is missing; parsing
       * uses buildParsed instead.
       */
      public com.zalnenia.android.IMsdk.protocol.Domain.AttachmentInfo build() {
        com.zalnenia.android.IMsdk.protocol.Domain.AttachmentInfo result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      
      /**
       * Converts the missing-field failure into the checked InvalidProtocolBufferException that
       * the parseFrom signatures declare.
       */
      private com.zalnenia.android.IMsdk.protocol.Domain.AttachmentInfo buildParsed()
          throws com.google.protobuf.InvalidProtocolBufferException {
        com.zalnenia.android.IMsdk.protocol.Domain.AttachmentInfo result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
              result).asInvalidProtocolBufferException();
        }
        return result;
      }
      
      /**
       * Values are copied for every field, set or not, but only the builder's set bits carry over,
       * so an unset field keeps its default and reports has false. The message gets its own field
       * references, so later setter calls on this builder leave it unchanged.
       */
      public com.zalnenia.android.IMsdk.protocol.Domain.AttachmentInfo buildPartial() {
        com.zalnenia.android.IMsdk.protocol.Domain.AttachmentInfo result = new com.zalnenia.android.IMsdk.protocol.Domain.AttachmentInfo(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.attachmentId_ = attachmentId_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.attachmentType_ = attachmentType_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.attachmentName_ = attachmentName_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.attachmentSize_ = attachmentSize_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000010;
        }
        result.height_ = height_;
        if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
          to_bitField0_ |= 0x00000020;
        }
        result.width_ = width_;
        if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
          to_bitField0_ |= 0x00000040;
        }
        result.duration_ = duration_;
        result.bitField0_ = to_bitField0_;
        return result;
      }
      
      /**
       * Overwrites only the fields set in other and leaves the rest alone; for example, merging a
       * message with only width 640 into a builder holding attachmentId "a" yields attachmentId
       * "a" and width 640.
       */
      public Builder mergeFrom(com.zalnenia.android.IMsdk.protocol.Domain.AttachmentInfo other) {
        if (other == com.zalnenia.android.IMsdk.protocol.Domain.AttachmentInfo.getDefaultInstance()) return this;
        if (other.hasAttachmentId()) {
          setAttachmentId(other.getAttachmentId());
        }
        if (other.hasAttachmentType()) {
          setAttachmentType(other.getAttachmentType());
        }
        if (other.hasAttachmentName()) {
          setAttachmentName(other.getAttachmentName());
        }
        if (other.hasAttachmentSize()) {
          setAttachmentSize(other.getAttachmentSize());
        }
        if (other.hasHeight()) {
          setHeight(other.getHeight());
        }
        if (other.hasWidth()) {
          setWidth(other.getWidth());
        }
        if (other.hasDuration()) {
          setDuration(other.getDuration());
        }
        return this;
      }
      
      /**
       * Not memoized, since builder state can change between calls.
       */
      public final boolean isInitialized() {
        if (!hasAttachmentId()) {
          
          return false;
        }
        return true;
      }
      
      /**
       * Reads fields until the end of input or until an unknown-field handler stops the merge,
       * merging into the current state rather than clearing it first.
       */
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        while (true) {
          int tag = input.a();
          switch (tag) {
            // No field in the protobuf wire format has tag 0, so 0 is taken as the end of the
            // input.
            case 0:
              
              return this;
            default: {
              // Any tag not listed below goes to parseUnknownField; a false result ends the merge
              // and returns the builder as it stands.
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                
                return this;
              }
              break;
            }
            // Tags pack the field number and wire type as (field << 3) | type: 10 = (1 << 3) | 2
            // is length-delimited field 1, and 18 and 26 are fields 2 and 3 the same way. Raw
            // bytes are stored and decoded only when a getter asks.
            case 10: {
              // A field number seen twice overwrites the earlier value, so the last occurrence in
              // the stream wins.
              bitField0_ |= 0x00000001;
              attachmentId_ = input.readBytes();
              break;
            }
            case 18: {
              bitField0_ |= 0x00000002;
              attachmentType_ = input.readBytes();
              break;
            }
            case 26: {
              bitField0_ |= 0x00000004;
              attachmentName_ = input.readBytes();
              break;
            }
            // 32 = (4 << 3) | 0 is varint field 4; 40, 48 and 56 are fields 5, 6 and 7 as varints.
            case 32: {
              bitField0_ |= 0x00000008;
              attachmentSize_ = input.f();
              break;
            }
            case 40: {
              bitField0_ |= 0x00000010;
              height_ = input.g();
              break;
            }
            case 48: {
              bitField0_ |= 0x00000020;
              width_ = input.g();
              break;
            }
            case 56: {
              bitField0_ |= 0x00000040;
              duration_ = input.g();
              break;
            }
          }
        }
      }
      
      
      // required string attachmentId = 1;
      private java.lang.Object attachmentId_ = "";
      public boolean hasAttachmentId() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * Caches the decoded String unconditionally, so later reads return the same String object.
       */
      public String getAttachmentId() {
        java.lang.Object ref = attachmentId_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          attachmentId_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Null is rejected before the bit is set, so a failed call leaves the builder unchanged.
       */
      public Builder setAttachmentId(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
        attachmentId_ = value;
        
        return this;
      }
      /**
       * Restores the default instance's value and drops the bit, so build fails until a new id is
       * set.
       */
      public Builder clearAttachmentId() {
        bitField0_ = (bitField0_ & ~0x00000001);
        attachmentId_ = getDefaultInstance().getAttachmentId();
        
        return this;
      }
      /**
       * Package-private variant that stores raw bytes with no null check; getAttachmentId decodes
       * them on first read.
       */
      void setAttachmentId(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00000001;
        attachmentId_ = value;
        
      }
      
      // optional string attachmentType = 2;
      private java.lang.Object attachmentType_ = "";
      public boolean hasAttachmentType() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public String getAttachmentType() {
        java.lang.Object ref = attachmentType_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          attachmentType_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Same null rule as setAttachmentId; the field is optional, so leaving it unset never blocks
       * build.
       */
      public Builder setAttachmentType(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        attachmentType_ = value;
        
        return this;
      }
      public Builder clearAttachmentType() {
        bitField0_ = (bitField0_ & ~0x00000002);
        attachmentType_ = getDefaultInstance().getAttachmentType();
        
        return this;
      }
      /**
       * Package-private raw-bytes variant, decoded later by getAttachmentType.
       */
      void setAttachmentType(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00000002;
        attachmentType_ = value;
        
      }
      
      // optional string attachmentName = 3;
      private java.lang.Object attachmentName_ = "";
      public boolean hasAttachmentName() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public String getAttachmentName() {
        java.lang.Object ref = attachmentName_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          attachmentName_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Same null rule as setAttachmentId; a rejected call changes nothing.
       */
      public Builder setAttachmentName(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
        attachmentName_ = value;
        
        return this;
      }
      public Builder clearAttachmentName() {
        bitField0_ = (bitField0_ & ~0x00000004);
        attachmentName_ = getDefaultInstance().getAttachmentName();
        
        return this;
      }
      /**
       * Package-private raw-bytes variant, decoded later by getAttachmentName.
       */
      void setAttachmentName(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00000004;
        attachmentName_ = value;
        
      }
      
      // optional attachmentSize = 4;
      private long attachmentSize_ ;
      public boolean hasAttachmentSize() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      public long getAttachmentSize() {
        return attachmentSize_;
      }
      /**
       * Accepts any long, including negatives; there is no range check.
       */
      public Builder setAttachmentSize(long value) {
        bitField0_ |= 0x00000008;
        attachmentSize_ = value;
        
        return this;
      }
      /**
       * Drops the bit and zeroes the value, so a built message omits field 4 when serialized.
       */
      public Builder clearAttachmentSize() {
        bitField0_ = (bitField0_ & ~0x00000008);
        attachmentSize_ = 0L;
        return this;
      }
      
      // optional height = 5;
      private int height_ ;
      public boolean hasHeight() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      public int getHeight() {
        return height_;
      }
      /**
       * Accepts any int, including zero and negatives; the bit marks presence even for 0.
       */
      public Builder setHeight(int value) {
        bitField0_ |= 0x00000010;
        height_ = value;
        
        return this;
      }
      public Builder clearHeight() {
        bitField0_ = (bitField0_ & ~0x00000010);
        height_ = 0;
        return this;
      }
      
      // optional width = 6;
      private int width_ ;
      public boolean hasWidth() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
      }
      public int getWidth() {
        return width_;
      }
      /**
       * Accepts any int with no range check; the bit marks presence even for 0.
       */
      public Builder setWidth(int value) {
        bitField0_ |= 0x00000020;
        width_ = value;
        
        return this;
      }
      public Builder clearWidth() {
        bitField0_ = (bitField0_ & ~0x00000020);
        width_ = 0;
        return this;
      }
      
      // optional duration = 7;
      private int duration_ ;
      public boolean hasDuration() {
        return ((bitField0_ & 0x00000040) == 0x00000040);
      }
      public int getDuration() {
        return duration_;
      }
      /**
       * Accepts any int with no range check; the bit marks presence even for 0.
       */
      public Builder setDuration(int value) {
        bitField0_ |= 0x00000040;
        duration_ = value;
        
        return this;
      }
      public Builder clearDuration() {
        bitField0_ = (bitField0_ & ~0x00000040);
        duration_ = 0;
        return this;
      }
    }
    
    static {
      // Runs once at class load: it builds the default instance through the no-init constructor
      // and then fills it with initFields before getDefaultInstance can hand it out.
      defaultInstance = new AttachmentInfo(true);
      defaultInstance.initFields();
    }
  }
  
}

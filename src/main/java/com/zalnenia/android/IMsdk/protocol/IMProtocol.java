/*
 * Defines a Protocol Buffers lite message, IMMessage, with its enum of message kinds and a mutable
 * Builder, for encoding and decoding messages on the wire. Data enters through the Builder's
 * setters or through its stream mergeFrom, which reads tagged fields. build or buildPartial then
 * freezes the builder's lists and copies the values, plus translated presence bits, into an
 * immutable message. The message serializes itself with getSerializedSize, whose result is
 * memoized, and writeTo, which emits only fields whose presence bit is set plus every element of
 * the three repeated fields. Every static parse helper runs newBuilder, then mergeFrom, then
 * buildParsed, which rejects a result that lacks msgType or holds an incomplete attachment.
 */
package com.zalnenia.android.IMsdk.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Internal;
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
 * Holder for the message types; the private constructor keeps it from being instantiated.
 */
public final class IMProtocol {
  private IMProtocol() {}
  /**
   * Leaves the registry unchanged, because no extensions are declared here.
   */
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }

  /**
   * Kinds of message carried in field 1. Each constant's wire number equals its declaration
   * position, 0 through 14, and getNumber returns that number.
   */
  public enum MessageType
      implements Internal.EnumLite {
    CONNECT(0, 0),
    DISCONNECT(1, 1),
    CHAT(2, 2),
    GROUPCHAT(3, 3),
    PUBLISH(4, 4),
    NOTICE(5, 5),
    ACTIVE(6, 6),
    ACK(7, 7),
    REC(8, 8),
    REL(9, 9),
    COMP(10, 10),
    PING(11, 11),
    PONG(12, 12),
    LOGOUT(13, 13),
    ERROR(14, 14),
    ;

    /**
     * Plain int copies of the wire numbers, usable where a compile-time constant is needed, such
     * as switch labels.
     */
    public static final int CONNECT_VALUE = 0;
    public static final int DISCONNECT_VALUE = 1;
    public static final int CHAT_VALUE = 2;
    public static final int GROUPCHAT_VALUE = 3;
    public static final int PUBLISH_VALUE = 4;
    public static final int NOTICE_VALUE = 5;
    public static final int ACTIVE_VALUE = 6;
    public static final int ACK_VALUE = 7;
    public static final int REC_VALUE = 8;
    public static final int REL_VALUE = 9;
    public static final int COMP_VALUE = 10;
    public static final int PING_VALUE = 11;
    public static final int PONG_VALUE = 12;
    public static final int LOGOUT_VALUE = 13;
    public static final int ERROR_VALUE = 14;


    @Override
    public final int getNumber() { return value; }

    /**
     * Maps a wire number back to its constant and returns null for anything outside 0..14. For
     * example, 15 or -1 gives null, and the stream parser relies on that null to drop unknown
     * kinds instead of failing.
     */
    public static MessageType valueOf(int value) {
      switch (value) {
        case 0: return CONNECT;
        case 1: return DISCONNECT;
        case 2: return CHAT;
        case 3: return GROUPCHAT;
        case 4: return PUBLISH;
        case 5: return NOTICE;
        case 6: return ACTIVE;
        case 7: return ACK;
        case 8: return REC;
        case 9: return REL;
        case 10: return COMP;
        case 11: return PING;
        case 12: return PONG;
        case 13: return LOGOUT;
        case 14: return ERROR;
        default: return null;
      }
    }

    /**
     * Exposes the number-to-enum lookup that the protobuf runtime uses; it follows the same null
     * rule as valueOf.
     */
    public static Internal.EnumLiteMap<MessageType>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static Internal.EnumLiteMap<MessageType>
        internalValueMap =
          new Internal.EnumLiteMap<MessageType>() {
            @Override
            public MessageType findValueByNumber(int number) {
              return MessageType.valueOf(number);
            }
          };

    /**
     * Wire number returned by getNumber; for every constant it is the second constructor argument.
     */
    private final int value;

    private MessageType(int index, int value) {
      this.value = value;
    }


  }

  /**
   * Read-only accessors shared by the immutable message and its Builder. For a singular field, the
   * has method reports whether a value was set, while the getter returns the stored value or the
   * field default when unset. Repeated fields have no has method: an empty list means absent.
   */
  public interface IMMessageOrBuilder
      extends MessageLiteOrBuilder {
    boolean hasMsgType();

    IMProtocol.MessageType getMsgType();

    boolean hasNoticeType();

    String getNoticeType();

    boolean hasSender();

    String getSender();

    List<String> getReceiversList();

    int getReceiversCount();

    String getReceivers(int index);

    boolean hasGroupId();

    String getGroupId();

    boolean hasMsgContent();

    String getMsgContent();

    boolean hasMsgId();

    String getMsgId();

    List<Domain.AttachmentInfo>
        getAttachmentsList();

    Domain.AttachmentInfo getAttachments(int index);

    int getAttachmentsCount();

    boolean hasVersion();

    long getVersion();

    boolean hasCreateTime();

    String getCreateTime();

    boolean hasDeviceId();

    String getDeviceId();

    boolean hasDeviceType();

    String getDeviceType();

    boolean hasIOSToken();

    String getIOSToken();

    boolean hasIsHold();

    int getIsHold();

    boolean hasQos();

    int getQos();

    boolean hasDup();

    boolean getDup();

    boolean hasErrorCode();

    int getErrorCode();

    boolean hasCookie();

    String getCookie();

    boolean hasBoxType();

    String getBoxType();

    boolean hasSenderName();

    String getSenderName();

    List<Long> getTimestampsList();

    int getTimestampsCount();

    long getTimestamps(int index);

    boolean hasExtend();

    String getExtend();
  }

  /**
   * Immutable message value. String fields are stored as Object so they can hold either a String
   * or the raw UTF-8 ByteString, and presence of the 19 singular fields is kept in bitField0_.
   */
  public static final class IMMessage extends
      GeneratedMessageLite
      implements IMMessageOrBuilder {

    /**
     * Used only by Builder.buildPartial, which fills in every field and the presence bits right
     * after construction.
     */
    private IMMessage(Builder builder) { super(builder); }

    /**
     * Used only for the default instance; the static block then calls initFields to give every
     * field its default.
     */
    private IMMessage(boolean noInit) {}

    /**
     * Shared empty message with no presence bits set; mergeFrom recognises it by identity and
     * returns without work.
     */
    private static final IMMessage defaultInstance;
    public static IMMessage getDefaultInstance() { return defaultInstance; }

    @Override
    public IMMessage getDefaultInstanceForType() { return defaultInstance; }

    /**
     * Presence bits for singular fields in field-number order, skipping the repeated fields:
     * msgType is 0x1, noticeType 0x2, sender 0x4, groupId 0x8, and so on up to extend at 0x40000.
     * The Builder uses a different layout, which buildPartial translates.
     */
    private int bitField0_;
    public static final int MSGTYPE_FIELD_NUMBER = 1;
    private MessageType msgType_;
    /**
     * Presence comes only from bit 0x1, so an explicitly set CONNECT and an unset field give the
     * same getMsgType result but differ here.
     */
    @Override



    public boolean hasMsgType() { return ((bitField0_ & 0x00000001) == 0x00000001); }
    @Override



    public MessageType getMsgType() { return msgType_; }

    public static final int NOTICETYPE_FIELD_NUMBER = 2;
    /**
     * Holds a String or a ByteString; whichever form was last needed is cached in place by the two
     * accessors below.
     */
    private Object noticeType_;
    @Override



    public boolean hasNoticeType() { return ((bitField0_ & 0x00000002) == 0x00000002); }
    /**
     * Returns the cached String, or decodes the bytes. It caches the decoded text only when the
     * bytes are valid UTF-8, so invalid input keeps its original bytes and is written back
     * unchanged instead of as the lossy decoded text.
     */
    @Override



    public String getNoticeType() {
      Object ref = noticeType_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (Internal.isValidUtf8(bs)) {
          noticeType_ = s;
        }
        return s;
      }
    }
    /**
     * Encodes the String to UTF-8 once and caches the ByteString, so writeTo and
     * getSerializedSize, which both call this, do not encode twice. A later getNoticeType decodes
     * the bytes again.
     */
    private ByteString getNoticeTypeBytes() {
      Object ref = noticeType_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8((String) ref);
        noticeType_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int SENDER_FIELD_NUMBER = 3;
    /**
     * Same dual String/ByteString storage as noticeType_; the field can flip between the two forms
     * as getters run, both holding the same text when the bytes are valid UTF-8.
     */
    private Object sender_;
    @Override



    public boolean hasSender() { return ((bitField0_ & 0x00000004) == 0x00000004); }
    /**
     * Decodes lazily and caches only valid UTF-8, as getNoticeType does.
     */
    @Override



    public String getSender() {
      Object ref = sender_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (Internal.isValidUtf8(bs)) {
          sender_ = s;
        }
        return s;
      }
    }
    /**
     * Called during sizing and writing; leaves sender_ as a ByteString afterwards.
     */
    private ByteString getSenderBytes() {
      Object ref = sender_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8((String) ref);
        sender_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int RECEIVERS_FIELD_NUMBER = 4;
    /**
     * Repeated field 4. After buildPartial it is either the shared empty list or a read-only
     * wrapper, and it has no presence bit.
     */
    private LazyStringList receivers_;
    /**
     * Returns the field itself, not a copy; mutation is prevented only by the wrapper buildPartial
     * put around it.
     */
    @Override



    public List<String>
        getReceiversList() {
      return receivers_;
    }
    @Override



    public int getReceiversCount() { return receivers_.size(); }
    @Override



    public String getReceivers(int index) {
      return receivers_.get(index);
    }

    public static final int GROUPID_FIELD_NUMBER = 5;
    /**
     * Message bit 0x8 marks groupId, while the Builder tracks the same field at 0x10.
     */
    private Object groupId_;
    @Override



    public boolean hasGroupId() { return ((bitField0_ & 0x00000008) == 0x00000008); }
    /**
     * Same lazy UTF-8 decoding and conditional caching as the other string getters.
     */
    @Override



    public String getGroupId() {
      Object ref = groupId_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (Internal.isValidUtf8(bs)) {
          groupId_ = s;
        }
        return s;
      }
    }
    private ByteString getGroupIdBytes() {
      Object ref = groupId_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8((String) ref);
        groupId_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int MSGCONTENT_FIELD_NUMBER = 6;
    /**
     * Message bit 0x10, Builder bit 0x20.
     */
    private Object msgContent_;
    @Override



    public boolean hasMsgContent() { return ((bitField0_ & 0x00000010) == 0x00000010); }
    /**
     * Returns the decoded text even for invalid UTF-8, but caches it only when the bytes are
     * valid.
     */
    @Override



    public String getMsgContent() {
      Object ref = msgContent_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (Internal.isValidUtf8(bs)) {
          msgContent_ = s;
        }
        return s;
      }
    }
    private ByteString getMsgContentBytes() {
      Object ref = msgContent_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8((String) ref);
        msgContent_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int MSGID_FIELD_NUMBER = 7;
    /**
     * Message bit 0x20, Builder bit 0x40.
     */
    private Object msgId_;
    @Override



    public boolean hasMsgId() { return ((bitField0_ & 0x00000020) == 0x00000020); }
    @Override



    public String getMsgId() {
      Object ref = msgId_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (Internal.isValidUtf8(bs)) {
          msgId_ = s;
        }
        return s;
      }
    }
    /**
     * Caches the encoded form so repeated serialization reuses it.
     */
    private ByteString getMsgIdBytes() {
      Object ref = msgId_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8((String) ref);
        msgId_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int ATTACHMENTS_FIELD_NUMBER = 8;
    /**
     * Repeated sub-messages for field 8. Each must itself be initialized for this message to count
     * as initialized.
     */
    private List<Domain.AttachmentInfo> attachments_;
    @Override



    public List<Domain.AttachmentInfo> getAttachmentsList() { return attachments_; }



    /**
     * Returns the same list object typed as its read-only interface.
     */
    public List<? extends Domain.AttachmentInfoOrBuilder>
        getAttachmentsOrBuilderList() {
      return attachments_;
    }
    @Override



    public int getAttachmentsCount() { return attachments_.size(); }
    @Override



    public Domain.AttachmentInfo getAttachments(int index) {
      return attachments_.get(index);
    }



    public Domain.AttachmentInfoOrBuilder getAttachmentsOrBuilder(
        int index) {
      return attachments_.get(index);
    }

    public static final int VERSION_FIELD_NUMBER = 9;
    /**
     * Field 9, 64-bit; message bit 0x40, Builder bit 0x100.
     */
    private long version_;
    @Override



    public boolean hasVersion() { return ((bitField0_ & 0x00000040) == 0x00000040); }
    @Override



    public long getVersion() { return version_; }

    public static final int CREATETIME_FIELD_NUMBER = 10;
    /**
     * Message bit 0x80, Builder bit 0x200.
     */
    private Object createTime_;
    @Override



    public boolean hasCreateTime() { return ((bitField0_ & 0x00000080) == 0x00000080); }
    @Override



    public String getCreateTime() {
      Object ref = createTime_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (Internal.isValidUtf8(bs)) {
          createTime_ = s;
        }
        return s;
      }
    }
    private ByteString getCreateTimeBytes() {
      Object ref = createTime_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8((String) ref);
        createTime_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int DEVICEID_FIELD_NUMBER = 11;
    /**
     * Message bit 0x100, Builder bit 0x400.
     */
    private Object deviceId_;
    @Override



    public boolean hasDeviceId() { return ((bitField0_ & 0x00000100) == 0x00000100); }
    @Override



    public String getDeviceId() {
      Object ref = deviceId_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (Internal.isValidUtf8(bs)) {
          deviceId_ = s;
        }
        return s;
      }
    }
    private ByteString getDeviceIdBytes() {
      Object ref = deviceId_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8((String) ref);
        deviceId_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int DEVICETYPE_FIELD_NUMBER = 12;
    /**
     * Message bit 0x200, Builder bit 0x800.
     */
    private Object deviceType_;
    @Override



    public boolean hasDeviceType() { return ((bitField0_ & 0x00000200) == 0x00000200); }
    @Override



    public String getDeviceType() {
      Object ref = deviceType_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (Internal.isValidUtf8(bs)) {
          deviceType_ = s;
        }
        return s;
      }
    }
    private ByteString getDeviceTypeBytes() {
      Object ref = deviceType_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8((String) ref);
        deviceType_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int IOSTOKEN_FIELD_NUMBER = 13;
    /**
     * Message bit 0x400, Builder bit 0x1000.
     */
    private Object iOSToken_;
    @Override



    public boolean hasIOSToken() { return ((bitField0_ & 0x00000400) == 0x00000400); }
    @Override



    public String getIOSToken() {
      Object ref = iOSToken_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (Internal.isValidUtf8(bs)) {
          iOSToken_ = s;
        }
        return s;
      }
    }
    private ByteString getIOSTokenBytes() {
      Object ref = iOSToken_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8((String) ref);
        iOSToken_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int ISHOLD_FIELD_NUMBER = 14;
    /**
     * Field 14; message bit 0x800, Builder bit 0x2000. Presence is tracked apart from the value,
     * so a stored 0 can still be present.
     */
    private int isHold_;
    @Override



    public boolean hasIsHold() { return ((bitField0_ & 0x00000800) == 0x00000800); }
    @Override



    public int getIsHold() { return isHold_; }

    public static final int QOS_FIELD_NUMBER = 15;
    /**
     * Field 15; message bit 0x1000, Builder bit 0x4000.
     */
    private int qos_;
    @Override



    public boolean hasQos() { return ((bitField0_ & 0x00001000) == 0x00001000); }
    @Override



    public int getQos() { return qos_; }

    public static final int DUP_FIELD_NUMBER = 16;
    /**
     * Field 16; message bit 0x2000, Builder bit 0x8000. An explicitly set false is present and
     * gets written.
     */
    private boolean dup_;
    @Override



    public boolean hasDup() { return ((bitField0_ & 0x00002000) == 0x00002000); }
    @Override



    public boolean getDup() { return dup_; }

    public static final int ERRORCODE_FIELD_NUMBER = 17;
    /**
     * Field 17; message bit 0x4000, Builder bit 0x10000.
     */
    private int errorCode_;
    @Override



    public boolean hasErrorCode() { return ((bitField0_ & 0x00004000) == 0x00004000); }
    @Override



    public int getErrorCode() { return errorCode_; }

    public static final int COOKIE_FIELD_NUMBER = 18;
    /**
     * Message bit 0x8000, Builder bit 0x20000.
     */
    private Object cookie_;
    @Override



    public boolean hasCookie() { return ((bitField0_ & 0x00008000) == 0x00008000); }
    @Override



    public String getCookie() {
      Object ref = cookie_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (Internal.isValidUtf8(bs)) {
          cookie_ = s;
        }
        return s;
      }
    }
    private ByteString getCookieBytes() {
      Object ref = cookie_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8((String) ref);
        cookie_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int BOXTYPE_FIELD_NUMBER = 19;
    /**
     * Message bit 0x10000, Builder bit 0x40000.
     */
    private Object boxType_;
    @Override



    public boolean hasBoxType() { return ((bitField0_ & 0x00010000) == 0x00010000); }
    @Override



    public String getBoxType() {
      Object ref = boxType_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (Internal.isValidUtf8(bs)) {
          boxType_ = s;
        }
        return s;
      }
    }
    private ByteString getBoxTypeBytes() {
      Object ref = boxType_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8((String) ref);
        boxType_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int SENDERNAME_FIELD_NUMBER = 20;
    /**
     * Message bit 0x20000, Builder bit 0x80000.
     */
    private Object senderName_;
    @Override



    public boolean hasSenderName() { return ((bitField0_ & 0x00020000) == 0x00020000); }
    @Override



    public String getSenderName() {
      Object ref = senderName_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (Internal.isValidUtf8(bs)) {
          senderName_ = s;
        }
        return s;
      }
    }
    private ByteString getSenderNameBytes() {
      Object ref = senderName_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8((String) ref);
        senderName_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int TIMESTAMPS_FIELD_NUMBER = 21;
    /**
     * Repeated field 21 of boxed longs. Sizing charges each element its own two-byte tag.
     */
    private List<Long> timestamps_;
    @Override



    public List<Long>
        getTimestampsList() {
      return timestamps_;
    }
    @Override



    public int getTimestampsCount() { return timestamps_.size(); }
    /**
     * Unboxes the stored Long at the given index.
     */
    @Override



    public long getTimestamps(int index) {
      return timestamps_.get(index);
    }

    public static final int EXTEND_FIELD_NUMBER = 22;
    /**
     * Last field, 22; message bit 0x40000 is the highest bit the message uses, and the Builder
     * tracks it at 0x200000.
     */
    private Object extend_;
    @Override



    public boolean hasExtend() { return ((bitField0_ & 0x00040000) == 0x00040000); }
    @Override



    public String getExtend() {
      Object ref = extend_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (Internal.isValidUtf8(bs)) {
          extend_ = s;
        }
        return s;
      }
    }
    private ByteString getExtendBytes() {
      Object ref = extend_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8((String) ref);
        extend_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Gives every field its default without setting any presence bit. The default instance
     * therefore reports CONNECT from getMsgType while hasMsgType is false.
     */
    private void initFields() {
      msgType_ = MessageType.CONNECT;
      noticeType_ = "";
      sender_ = "";
      receivers_ = LazyStringArrayList.EMPTY;
      groupId_ = "";
      msgContent_ = "";
      msgId_ = "";
      attachments_ = Collections.emptyList();
      version_ = 0L;
      createTime_ = "";
      deviceId_ = "";
      deviceType_ = "";
      iOSToken_ = "";
      isHold_ = 0;
      qos_ = 0;
      dup_ = false;
      errorCode_ = 0;
      cookie_ = "";
      boxType_ = "";
      senderName_ = "";
      timestamps_ = Collections.emptyList();
      extend_ = "";
    }
    /**
     * Cached result of isInitialized: -1 not yet computed, 0 false, 1 true. Caching is valid
     * because the message never changes after construction.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      if (!hasMsgType()) {
        memoizedIsInitialized = 0;
        return false;
      }
      for (int i = 0; i < getAttachmentsCount(); i++) {
        if (!getAttachments(i).isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes present singular fields and all repeated elements in ascending field-number order.
     * Repeated fields are written from their lists with no presence check, so an empty list writes
     * nothing.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Computes and memoizes the sizes, including each attachment's, before any bytes are
      // written.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.d(1, msgType_.getNumber());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.a(2, getNoticeTypeBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.a(3, getSenderBytes());
      }
      // One entry per receiver under field 4, including empty strings.
      for (int i = 0; i < receivers_.size(); i++) {
        output.a(4, receivers_.c(i));
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.a(5, getGroupIdBytes());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.a(6, getMsgContentBytes());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.a(7, getMsgIdBytes());
      }
      // Each attachment is written as a nested message under field 8.
      for (int i = 0; i < attachments_.size(); i++) {
        output.c(8, attachments_.get(i));
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        output.a(9, version_);
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        output.a(10, getCreateTimeBytes());
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        output.a(11, getDeviceIdBytes());
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        output.a(12, getDeviceTypeBytes());
      }
      if (((bitField0_ & 0x00000400) == 0x00000400)) {
        output.a(13, getIOSTokenBytes());
      }
      if (((bitField0_ & 0x00000800) == 0x00000800)) {
        output.c(14, isHold_);
      }
      if (((bitField0_ & 0x00001000) == 0x00001000)) {
        output.c(15, qos_);
      }
      if (((bitField0_ & 0x00002000) == 0x00002000)) {
        output.a(16, dup_);
      }
      if (((bitField0_ & 0x00004000) == 0x00004000)) {
        output.a(17, errorCode_);
      }
      if (((bitField0_ & 0x00008000) == 0x00008000)) {
        output.a(18, getCookieBytes());
      }
      if (((bitField0_ & 0x00010000) == 0x00010000)) {
        output.a(19, getBoxTypeBytes());
      }
      if (((bitField0_ & 0x00020000) == 0x00020000)) {
        output.a(20, getSenderNameBytes());
      }
      // Each timestamp is emitted on its own under field 21, matching the per-element tag cost
      // counted in getSerializedSize.
      for (int i = 0; i < timestamps_.size(); i++) {
        output.a(21, timestamps_.get(i));
      }
      if (((bitField0_ & 0x00040000) == 0x00040000)) {
        output.a(22, getExtendBytes());
      }
    }

    /**
     * Cached byte count, -1 until first computed. The lazy string caching does not change the
     * encoded text, so the cache stays correct.
     */
    private int memoizedSerializedSize = -1;
    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream.j(1, msgType_.getNumber());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream.c(2, getNoticeTypeBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream.c(3, getSenderBytes());
      }
      {
        // Receivers: dataSize adds up the payload sizes of the elements. Each element's tag is
        // counted separately below.
        int dataSize = 0;
        for (int i = 0; i < receivers_.size(); i++) {
          dataSize += CodedOutputStream
            .b(receivers_.c(i));
        }
        size += dataSize;
        // Field 4 with wire type 2 gives tag 4*8+2 = 34, which fits in one varint byte, so each
        // receiver adds 1 byte. Three receivers add 3 tag bytes.
        size += 1 * getReceiversList().size();
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream.c(5, getGroupIdBytes());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += CodedOutputStream.c(6, getMsgContentBytes());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += CodedOutputStream.c(7, getMsgIdBytes());
      }
      // Each attachment adds its tag, its length prefix and its own serialized size.
      for (int i = 0; i < attachments_.size(); i++) {
        size += CodedOutputStream
          .g(8, attachments_.get(i));
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        size += CodedOutputStream.f(9, version_);
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        size += CodedOutputStream.c(10, getCreateTimeBytes());
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        size += CodedOutputStream.c(11, getDeviceIdBytes());
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        size += CodedOutputStream.c(12, getDeviceTypeBytes());
      }
      if (((bitField0_ & 0x00000400) == 0x00000400)) {
        size += CodedOutputStream.c(13, getIOSTokenBytes());
      }
      if (((bitField0_ & 0x00000800) == 0x00000800)) {
        size += CodedOutputStream.i(14, isHold_);
      }
      if (((bitField0_ & 0x00001000) == 0x00001000)) {
        size += CodedOutputStream.i(15, qos_);
      }
      if (((bitField0_ & 0x00002000) == 0x00002000)) {
        size += CodedOutputStream.b(16, dup_);
      }
      if (((bitField0_ & 0x00004000) == 0x00004000)) {
        size += CodedOutputStream.g(17, errorCode_);
      }
      if (((bitField0_ & 0x00008000) == 0x00008000)) {
        size += CodedOutputStream.c(18, getCookieBytes());
      }
      if (((bitField0_ & 0x00010000) == 0x00010000)) {
        size += CodedOutputStream.c(19, getBoxTypeBytes());
      }
      if (((bitField0_ & 0x00020000) == 0x00020000)) {
        size += CodedOutputStream.c(20, getSenderNameBytes());
      }
      {
        // Timestamps: dataSize adds up the varint sizes of the values alone.
        int dataSize = 0;
        for (int i = 0; i < timestamps_.size(); i++) {
          dataSize += CodedOutputStream
            .f(timestamps_.get(i));
        }
        size += dataSize;
        // Field 21 with wire type 0 gives tag 21*8 = 168; that is 128 or more, so it needs two
        // varint bytes. Five timestamps therefore add 10 tag bytes on top of dataSize.
        size += 2 * getTimestampsList().size();
      }
      if (((bitField0_ & 0x00040000) == 0x00040000)) {
        size += CodedOutputStream.c(22, getExtendBytes());
      }
      // Memoized so the call from writeTo and any later calls cost nothing.
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Java serialization uses the replacement object supplied by the superclass.
     */
    @Override
    protected Object writeReplace()
        throws ObjectStreamException {
      return super.writeReplace();
    }

    /**
     * Each parseFrom overload fills a fresh builder from the input and finishes with buildParsed.
     * A message missing msgType, or holding an incomplete attachment, surfaces as
     * InvalidProtocolBufferException, not as an unchecked exception.
     */
    public static IMMessage parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return ((Builder) newBuilder().mergeFrom(data)).buildParsed();
    }
    public static IMMessage parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return ((Builder) newBuilder().mergeFrom(data, extensionRegistry))
               .buildParsed();
    }
    public static IMMessage parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return ((Builder) newBuilder().mergeFrom(data)).buildParsed();
    }
    public static IMMessage parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return ((Builder) newBuilder().mergeFrom(data, extensionRegistry))
               .buildParsed();
    }
    /**
     * Stream variants may also throw IOException from the underlying read.
     */
    public static IMMessage parseFrom(InputStream input)
        throws IOException {
      return ((Builder) newBuilder().mergeFrom(input)).buildParsed();
    }
    public static IMMessage parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return ((Builder) newBuilder().mergeFrom(input, extensionRegistry))
               .buildParsed();
    }
    /**
     * Reads one length-prefixed message. Returns null when the builder reports that no message was
     * read, so callers must test for null.
     */
    public static IMMessage parseDelimitedFrom(InputStream input)
        throws IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static IMMessage parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static IMMessage parseFrom(CodedInputStream input)
        throws IOException {
      return ((Builder) newBuilder().mergeFrom(input)).buildParsed();
    }
    public static IMMessage parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // The Builder's own override already returns Builder here, so no cast is needed before
      // buildParsed.
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }

    /**
     * Each call gives an independent empty builder.
     */
    public static Builder newBuilder() { return Builder.create(); }
    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Copies only the prototype's set fields and non-empty lists, through Builder.mergeFrom.
     */
    public static Builder newBuilder(IMProtocol.IMMessage prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    /**
     * Builder preloaded with this message's contents; editing it never changes this message.
     */
    @Override
    public Builder toBuilder() { return newBuilder(this); }

    /**
     * Mutable counterpart of IMMessage. Its bitField0_ gives a bit to all 22 fields: presence for
     * singular fields, and an "owns a private mutable copy" flag for the three lists at 0x8, 0x80
     * and 0x100000.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          IMMessage, Builder>
        implements IMMessageOrBuilder {
      private Builder() {
        maybeForceBuilderInitialization();
      }

      /**
       * Empty hook; the builder has no nested builders to set up.
       */
      private void maybeForceBuilderInitialization() {
      }
      private static Builder create() {
        return new Builder();
      }

      /**
       * Resets every field to its default and clears its bit. For the three lists, clearing the
       * bit drops ownership, so the next edit makes a fresh copy instead of touching the shared
       * empty list.
       */
      @Override
      public Builder clear() {
        super.clear();
        msgType_ = MessageType.CONNECT;
        bitField0_ = (bitField0_ & ~0x00000001);
        noticeType_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        sender_ = "";
        bitField0_ = (bitField0_ & ~0x00000004);
        receivers_ = LazyStringArrayList.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000008);
        groupId_ = "";
        bitField0_ = (bitField0_ & ~0x00000010);
        msgContent_ = "";
        bitField0_ = (bitField0_ & ~0x00000020);
        msgId_ = "";
        bitField0_ = (bitField0_ & ~0x00000040);
        attachments_ = Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000080);
        version_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000100);
        createTime_ = "";
        bitField0_ = (bitField0_ & ~0x00000200);
        deviceId_ = "";
        bitField0_ = (bitField0_ & ~0x00000400);
        deviceType_ = "";
        bitField0_ = (bitField0_ & ~0x00000800);
        iOSToken_ = "";
        bitField0_ = (bitField0_ & ~0x00001000);
        isHold_ = 0;
        bitField0_ = (bitField0_ & ~0x00002000);
        qos_ = 0;
        bitField0_ = (bitField0_ & ~0x00004000);
        dup_ = false;
        bitField0_ = (bitField0_ & ~0x00008000);
        errorCode_ = 0;
        bitField0_ = (bitField0_ & ~0x00010000);
        cookie_ = "";
        bitField0_ = (bitField0_ & ~0x00020000);
        boxType_ = "";
        bitField0_ = (bitField0_ & ~0x00040000);
        senderName_ = "";
        bitField0_ = (bitField0_ & ~0x00080000);
        timestamps_ = Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00100000);
        extend_ = "";
        bitField0_ = (bitField0_ & ~0x00200000);
        return this;
      }

      /**
       * Snapshots the current state with buildPartial and merges it into a new builder. Lists are
       * frozen and shared, and each copy duplicates them on its next edit.
       */
      @Override
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      @Override
      public IMProtocol.IMMessage getDefaultInstanceForType() {
        return IMProtocol.IMMessage.getDefaultInstance();
      }

      /**
       * Throws the runtime's uninitialized-message exception when msgType is unset or an
       * attachment is incomplete; otherwise returns the built message.
       */
      @Override
      public IMProtocol.IMMessage build() {
        IMProtocol.IMMessage result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Used by the parse helpers; runs the same completeness check but reports failure as the
       * checked InvalidProtocolBufferException.
       */
      private IMProtocol.IMMessage buildParsed()
          throws InvalidProtocolBufferException {
        IMProtocol.IMMessage result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }

      /**
       * Copies every value into a new message without checking completeness and remaps presence
       * bits from the Builder layout to the message layout. For example, Builder groupId 0x10
       * becomes message 0x8, and Builder extend 0x200000 becomes message 0x40000.
       */
      @Override
      public IMProtocol.IMMessage buildPartial() {
        IMProtocol.IMMessage result = new IMProtocol.IMMessage(this);
        // Snapshot of the builder bits for the presence checks. The list steps below clear
        // ownership bits in bitField0_ itself, which the snapshot does not see.
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.msgType_ = msgType_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.noticeType_ = noticeType_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.sender_ = sender_;
        // If the builder owns a mutable receiver list, it wraps that list read-only and gives up
        // ownership. Builder and message then share one list, and the next builder edit copies it
        // first, so the built message never changes afterwards.
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
          receivers_ = new UnmodifiableLazyStringList(
              receivers_);
          bitField0_ = (bitField0_ & ~0x00000008);
        }
        result.receivers_ = receivers_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000008;
        }
        result.groupId_ = groupId_;
        if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
          to_bitField0_ |= 0x00000010;
        }
        result.msgContent_ = msgContent_;
        if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
          to_bitField0_ |= 0x00000020;
        }
        result.msgId_ = msgId_;
        // Same freeze-and-share step for attachments.
        if (((bitField0_ & 0x00000080) == 0x00000080)) {
          attachments_ = Collections.unmodifiableList(attachments_);
          bitField0_ = (bitField0_ & ~0x00000080);
        }
        result.attachments_ = attachments_;
        if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
          to_bitField0_ |= 0x00000040;
        }
        result.version_ = version_;
        if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
          to_bitField0_ |= 0x00000080;
        }
        result.createTime_ = createTime_;
        if (((from_bitField0_ & 0x00000400) == 0x00000400)) {
          to_bitField0_ |= 0x00000100;
        }
        result.deviceId_ = deviceId_;
        if (((from_bitField0_ & 0x00000800) == 0x00000800)) {
          to_bitField0_ |= 0x00000200;
        }
        result.deviceType_ = deviceType_;
        if (((from_bitField0_ & 0x00001000) == 0x00001000)) {
          to_bitField0_ |= 0x00000400;
        }
        result.iOSToken_ = iOSToken_;
        if (((from_bitField0_ & 0x00002000) == 0x00002000)) {
          to_bitField0_ |= 0x00000800;
        }
        result.isHold_ = isHold_;
        if (((from_bitField0_ & 0x00004000) == 0x00004000)) {
          to_bitField0_ |= 0x00001000;
        }
        result.qos_ = qos_;
        if (((from_bitField0_ & 0x00008000) == 0x00008000)) {
          to_bitField0_ |= 0x00002000;
        }
        result.dup_ = dup_;
        if (((from_bitField0_ & 0x00010000) == 0x00010000)) {
          to_bitField0_ |= 0x00004000;
        }
        result.errorCode_ = errorCode_;
        if (((from_bitField0_ & 0x00020000) == 0x00020000)) {
          to_bitField0_ |= 0x00008000;
        }
        result.cookie_ = cookie_;
        if (((from_bitField0_ & 0x00040000) == 0x00040000)) {
          to_bitField0_ |= 0x00010000;
        }
        result.boxType_ = boxType_;
        if (((from_bitField0_ & 0x00080000) == 0x00080000)) {
          to_bitField0_ |= 0x00020000;
        }
        result.senderName_ = senderName_;
        // Same freeze-and-share step for timestamps.
        if (((bitField0_ & 0x00100000) == 0x00100000)) {
          timestamps_ = Collections.unmodifiableList(timestamps_);
          bitField0_ = (bitField0_ & ~0x00100000);
        }
        result.timestamps_ = timestamps_;
        if (((from_bitField0_ & 0x00200000) == 0x00200000)) {
          to_bitField0_ |= 0x00040000;
        }
        result.extend_ = extend_;
        // Installed last so the message carries only translated presence bits; list ownership bits
        // are never copied.
        result.bitField0_ = to_bitField0_;
        return result;
      }

      /**
       * Overwrites singular fields that are set in other and appends other's repeated elements
       * after the existing ones.
       */
      @Override
      public Builder mergeFrom(IMProtocol.IMMessage other) {
        // Merging the default instance adds nothing, because it has no bits set and empty lists.
        if (other == IMProtocol.IMMessage.getDefaultInstance()) return this;
        if (other.hasMsgType()) {
          setMsgType(other.getMsgType());
        }
        if (other.hasNoticeType()) {
          setNoticeType(other.getNoticeType());
        }
        if (other.hasSender()) {
          setSender(other.getSender());
        }
        // When this builder's list is empty it simply adopts other's list and marks it not owned,
        // so a later edit copies it. Otherwise it copies on write and appends: a builder holding
        // [a] merged with [b, c] ends as [a, b, c].
        if (!other.receivers_.isEmpty()) {
          if (receivers_.isEmpty()) {
            receivers_ = other.receivers_;
            bitField0_ = (bitField0_ & ~0x00000008);
          } else {
            ensureReceiversIsMutable();
            receivers_.addAll(other.receivers_);
          }

        }
        if (other.hasGroupId()) {
          setGroupId(other.getGroupId());
        }
        if (other.hasMsgContent()) {
          setMsgContent(other.getMsgContent());
        }
        if (other.hasMsgId()) {
          setMsgId(other.getMsgId());
        }
        // Attachments merge the same way: adopt when empty, otherwise copy and append.
        if (!other.attachments_.isEmpty()) {
          if (attachments_.isEmpty()) {
            attachments_ = other.attachments_;
            bitField0_ = (bitField0_ & ~0x00000080);
          } else {
            ensureAttachmentsIsMutable();
            attachments_.addAll(other.attachments_);
          }

        }
        if (other.hasVersion()) {
          setVersion(other.getVersion());
        }
        if (other.hasCreateTime()) {
          setCreateTime(other.getCreateTime());
        }
        if (other.hasDeviceId()) {
          setDeviceId(other.getDeviceId());
        }
        if (other.hasDeviceType()) {
          setDeviceType(other.getDeviceType());
        }
        if (other.hasIOSToken()) {
          setIOSToken(other.getIOSToken());
        }
        if (other.hasIsHold()) {
          setIsHold(other.getIsHold());
        }
        if (other.hasQos()) {
          setQos(other.getQos());
        }
        if (other.hasDup()) {
          setDup(other.getDup());
        }
        if (other.hasErrorCode()) {
          setErrorCode(other.getErrorCode());
        }
        if (other.hasCookie()) {
          setCookie(other.getCookie());
        }
        if (other.hasBoxType()) {
          setBoxType(other.getBoxType());
        }
        if (other.hasSenderName()) {
          setSenderName(other.getSenderName());
        }
        // Timestamps merge the same way, keeping order.
        if (!other.timestamps_.isEmpty()) {
          if (timestamps_.isEmpty()) {
            timestamps_ = other.timestamps_;
            bitField0_ = (bitField0_ & ~0x00100000);
          } else {
            ensureTimestampsIsMutable();
            timestamps_.addAll(other.timestamps_);
          }

        }
        if (other.hasExtend()) {
          setExtend(other.getExtend());
        }
        return this;
      }

      /**
       * Same rule as the message's isInitialized but recomputed on every call, since the builder
       * can change between calls.
       */
      @Override
      public final boolean isInitialized() {
        if (!hasMsgType()) {

          return false;
        }
        for (int i = 0; i < getAttachmentsCount(); i++) {
          if (!getAttachments(i).isInitialized()) {

            return false;
          }
        }
        return true;
      }

      /**
       * Reads tags until the input ends or an end marker stops it. Each case label is field number
       * times 8 plus wire type, so 18 is field 2 with wire type 2 (length-delimited).
       */
      @Override
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        while (true) {
          int tag = input.a();
          switch (tag) {
            // Tag 0 means no more input, so the builder is returned as filled so far.
            case 0:

              return this;
            // Unknown tags go to the library's unknown-field handler; a false result stops parsing
            // and returns. Being listed first does not matter, since a switch runs default only
            // when no case matches.
            default: {
              if (!parseUnknownField(input, extensionRegistry, tag)) {

                return this;
              }
              break;
            }
            // Field 1 as a varint. A number valueOf does not recognise is dropped and leaves the
            // presence bit unset, so a message carrying only an unknown kind fails buildParsed.
            case 8: {
              int rawValue = input.n();
              IMProtocol.MessageType value = IMProtocol.MessageType.valueOf(rawValue);
              if (value != null) {
                bitField0_ |= 0x00000001;
                msgType_ = value;
              }
              break;
            }
            // String fields are stored as raw bytes here; decoding happens later, in the getters.
            case 18: {
              bitField0_ |= 0x00000002;
              noticeType_ = input.l();
              break;
            }
            case 26: {
              bitField0_ |= 0x00000004;
              sender_ = input.l();
              break;
            }
            // Receivers append in arrival order; the list is made private first so a shared list
            // is never changed.
            case 34: {
              ensureReceiversIsMutable();
              receivers_.a(input.l());
              break;
            }
            case 42: {
              bitField0_ |= 0x00000010;
              groupId_ = input.l();
              break;
            }
            case 50: {
              bitField0_ |= 0x00000020;
              msgContent_ = input.l();
              break;
            }
            case 58: {
              bitField0_ |= 0x00000040;
              msgId_ = input.l();
              break;
            }
            // Each attachment is parsed into a fresh sub-builder and finished with buildPartial,
            // so an incomplete attachment is accepted here and rejected later by the isInitialized
            // check in buildParsed.
            case 66: {
              Domain.AttachmentInfo.Builder subBuilder = Domain.AttachmentInfo.newBuilder();
              input.a(subBuilder, extensionRegistry);
              addAttachments(subBuilder.buildPartial());
              break;
            }
            // 72 = 9*8: field 9 as a varint.
            case 72: {
              bitField0_ |= 0x00000100;
              version_ = input.e();
              break;
            }
            case 82: {
              bitField0_ |= 0x00000200;
              createTime_ = input.l();
              break;
            }
            case 90: {
              bitField0_ |= 0x00000400;
              deviceId_ = input.l();
              break;
            }
            case 98: {
              bitField0_ |= 0x00000800;
              deviceType_ = input.l();
              break;
            }
            case 106: {
              bitField0_ |= 0x00001000;
              iOSToken_ = input.l();
              break;
            }
            // 112 = 14*8: field 14 as a varint.
            case 112: {
              bitField0_ |= 0x00002000;
              isHold_ = input.m();
              break;
            }
            case 120: {
              bitField0_ |= 0x00004000;
              qos_ = input.m();
              break;
            }
            // 128 = 16*8: field 16, the boolean.
            case 128: {
              bitField0_ |= 0x00008000;
              dup_ = input.j();
              break;
            }
            // 136 = 17*8: field 17.
            case 136: {
              bitField0_ |= 0x00010000;
              errorCode_ = input.g();
              break;
            }
            case 146: {
              bitField0_ |= 0x00020000;
              cookie_ = input.l();
              break;
            }
            case 154: {
              bitField0_ |= 0x00040000;
              boxType_ = input.l();
              break;
            }
            case 162: {
              bitField0_ |= 0x00080000;
              senderName_ = input.l();
              break;
            }
            // 168 = 21*8 + 0: one timestamp per tag, appended to the same list as the form below.
            case 168: {
              ensureTimestampsIsMutable();
              timestamps_.add(input.e());
              break;
            }
            // 170 = 21*8 + 2: the packed form of field 21. It appends each value with
            // addTimestamps inside a bounded region, so both encodings end up in one list in
            // arrival order.
            case 170: {
              int length = input.s();
              int limit = input.f(length);
              while (input.x() > 0) {
                addTimestamps(input.e());
              }
              input.g(limit);
              break;
            }
            // 178 = 22*8 + 2: the extend string, the last known field.
            case 178: {
              bitField0_ |= 0x00200000;
              extend_ = input.l();
              break;
            }
          }
        }
      }

      /**
       * Builder bit layout, one bit per field in field-number order: 0x1 msgType through 0x200000
       * extend. Bits 0x8, 0x80 and 0x100000 mean the builder owns a mutable copy of receivers,
       * attachments and timestamps.
       */
      private int bitField0_;

      /**
       * Starts at CONNECT with no presence bit, matching the message default.
       */
      private MessageType msgType_ = MessageType.CONNECT;
      @Override



      public boolean hasMsgType() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      @Override



      public MessageType getMsgType() {
        return msgType_;
      }


      /**
       * Rejects null so that present always means a real constant; setting CONNECT still marks the
       * field present.
       */
      public Builder setMsgType(MessageType value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        msgType_ = value;

        return this;
      }


      /**
       * Clears presence and restores CONNECT.
       */
      public Builder clearMsgType() {
        bitField0_ = (bitField0_ & ~0x00000001);
        msgType_ = MessageType.CONNECT;

        return this;
      }

      /**
       * Same String-or-ByteString storage as the message field.
       */
      private Object noticeType_ = "";
      @Override



      public boolean hasNoticeType() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * Unlike the message getter, this caches the decoded String every time, even for invalid
       * UTF-8, so the original bytes are then lost for this builder.
       */
      @Override



      public String getNoticeType() {
        Object ref = noticeType_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref)
              .toStringUtf8();
          noticeType_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }


      /**
       * Null is rejected; an empty string is accepted and still marks the field present.
       */
      public Builder setNoticeType(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000002;
        noticeType_ = value;

        return this;
      }


      /**
       * Restores the default instance's value, an empty string, and clears presence.
       */
      public Builder clearNoticeType() {
        bitField0_ = (bitField0_ & ~0x00000002);
        noticeType_ = getDefaultInstance().getNoticeType();

        return this;
      }

      /**
       * Package-private raw-bytes setter with no null check; it marks the field present.
       */
      void setNoticeType(ByteString value) {
        bitField0_ |= 0x00000002;
        noticeType_ = value;

      }

      private Object sender_ = "";
      @Override



      public boolean hasSender() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      @Override



      public String getSender() {
        Object ref = sender_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref)
              .toStringUtf8();
          sender_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }


      /**
       * Marks builder bit 0x4, which buildPartial copies to message bit 0x4 unchanged.
       */
      public Builder setSender(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000004;
        sender_ = value;

        return this;
      }


      /**
       * The field becomes absent and is no longer written.
       */
      public Builder clearSender() {
        bitField0_ = (bitField0_ & ~0x00000004);
        sender_ = getDefaultInstance().getSender();

        return this;
      }

      void setSender(ByteString value) {
        bitField0_ |= 0x00000004;
        sender_ = value;

      }

      /**
       * Starts as the shared empty list, which must never be modified; ensureReceiversIsMutable
       * copies it before any edit.
       */
      private LazyStringList receivers_ = LazyStringArrayList.EMPTY;
      /**
       * Copy-on-write: makes a private copy once and sets the ownership bit, so the next edits
       * skip the copy.
       */
      private void ensureReceiversIsMutable() {
        if (!((bitField0_ & 0x00000008) == 0x00000008)) {
          receivers_ = new LazyStringArrayList(receivers_);
          bitField0_ |= 0x00000008;
        }
      }
      @Override



      public List<String>
          getReceiversList() {
        // Read-only view of the current list object. If a later edit replaces that object by
        // copying, a view taken earlier no longer follows the builder.
        return Collections.unmodifiableList(receivers_);
      }
      @Override



      public int getReceiversCount() {
        return receivers_.size();
      }
      @Override



      public String getReceivers(int index) {
        return receivers_.get(index);
      }


















      /**
       * Replaces the element at index, which must lie within the current count; null is rejected.
       */
      public Builder setReceivers(int index, String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureReceiversIsMutable();
        receivers_.set(index, value);

        return this;
      }


      /**
       * Appends one receiver, copying the list first if it is shared.
       */
      public Builder addReceivers(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureReceiversIsMutable();
        receivers_.add(value);

        return this;
      }


      /**
       * Appends every value in iteration order after the existing receivers.
       */
      public Builder addAllReceivers(
          Iterable<String> values) {
        ensureReceiversIsMutable();
        GeneratedMessageLite.Builder.addAll(
            values, receivers_);

        return this;
      }


      /**
       * Goes back to the shared empty list and drops ownership.
       */
      public Builder clearReceivers() {
        receivers_ = LazyStringArrayList.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000008);

        return this;
      }

      /**
       * Package-private append of raw bytes, without the null check.
       */
      void addReceivers(ByteString value) {
        ensureReceiversIsMutable();
        receivers_.a(value);

      }

      private Object groupId_ = "";
      @Override



      public boolean hasGroupId() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      @Override



      public String getGroupId() {
        Object ref = groupId_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref)
              .toStringUtf8();
          groupId_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }


      /**
       * Sets builder bit 0x10, which buildPartial maps to message bit 0x8.
       */
      public Builder setGroupId(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000010;
        groupId_ = value;

        return this;
      }


      public Builder clearGroupId() {
        bitField0_ = (bitField0_ & ~0x00000010);
        groupId_ = getDefaultInstance().getGroupId();

        return this;
      }

      void setGroupId(ByteString value) {
        bitField0_ |= 0x00000010;
        groupId_ = value;

      }

      private Object msgContent_ = "";
      @Override



      public boolean hasMsgContent() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
      }
      @Override



      public String getMsgContent() {
        Object ref = msgContent_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref)
              .toStringUtf8();
          msgContent_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }


      /**
       * Builder bit 0x20 becomes message bit 0x10.
       */
      public Builder setMsgContent(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000020;
        msgContent_ = value;

        return this;
      }


      public Builder clearMsgContent() {
        bitField0_ = (bitField0_ & ~0x00000020);
        msgContent_ = getDefaultInstance().getMsgContent();

        return this;
      }

      void setMsgContent(ByteString value) {
        bitField0_ |= 0x00000020;
        msgContent_ = value;

      }

      private Object msgId_ = "";
      @Override



      public boolean hasMsgId() {
        return ((bitField0_ & 0x00000040) == 0x00000040);
      }
      @Override



      public String getMsgId() {
        Object ref = msgId_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref)
              .toStringUtf8();
          msgId_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }


      /**
       * Builder bit 0x40 becomes message bit 0x20.
       */
      public Builder setMsgId(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000040;
        msgId_ = value;

        return this;
      }


      public Builder clearMsgId() {
        bitField0_ = (bitField0_ & ~0x00000040);
        msgId_ = getDefaultInstance().getMsgId();

        return this;
      }

      void setMsgId(ByteString value) {
        bitField0_ |= 0x00000040;
        msgId_ = value;

      }

      /**
       * Shares the immutable empty list until the first edit copies it into an ArrayList.
       */
      private List<Domain.AttachmentInfo> attachments_ = Collections.emptyList();
      /**
       * Copies into a new ArrayList only when not already owned, then marks ownership at bit 0x80.
       */
      private void ensureAttachmentsIsMutable() {
        if (!((bitField0_ & 0x00000080) == 0x00000080)) {
          attachments_ = new ArrayList<Domain.AttachmentInfo>(attachments_);
          bitField0_ |= 0x00000080;
        }
      }
      @Override



      public List<Domain.AttachmentInfo> getAttachmentsList() {
        // Read-only view; like getReceiversList, it stops tracking the builder after a later copy.
        return Collections.unmodifiableList(attachments_);
      }
      @Override



      public int getAttachmentsCount() {
        return attachments_.size();
      }
      @Override



      public Domain.AttachmentInfo getAttachments(int index) {
        return attachments_.get(index);
      }


















      /**
       * Replaces an existing element; null is rejected and the index must be within range.
       */
      public Builder setAttachments(
          int index, Domain.AttachmentInfo value) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureAttachmentsIsMutable();
        attachments_.set(index, value);

        return this;
      }
      /**
       * Builds the value once at call time, so later changes to builderForValue are not seen by
       * this builder.
       */
      public Builder setAttachments(
          int index, Domain.AttachmentInfo.Builder builderForValue) {
        ensureAttachmentsIsMutable();
        attachments_.set(index, builderForValue.build());

        return this;
      }


      public Builder addAttachments(Domain.AttachmentInfo value) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureAttachmentsIsMutable();
        attachments_.add(value);

        return this;
      }
      /**
       * Inserts at index and shifts later elements up by one; inserting at index 0 into [x] gives
       * [value, x].
       */
      public Builder addAttachments(
          int index, Domain.AttachmentInfo value) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureAttachmentsIsMutable();
        attachments_.add(index, value);

        return this;
      }
      public Builder addAttachments(
          Domain.AttachmentInfo.Builder builderForValue) {
        ensureAttachmentsIsMutable();
        attachments_.add(builderForValue.build());

        return this;
      }
      public Builder addAttachments(
          int index, Domain.AttachmentInfo.Builder builderForValue) {
        ensureAttachmentsIsMutable();
        attachments_.add(index, builderForValue.build());

        return this;
      }


      /**
       * Appends all values in iteration order after a copy-on-write.
       */
      public Builder addAllAttachments(
          Iterable<? extends Domain.AttachmentInfo> values) {
        ensureAttachmentsIsMutable();
        GeneratedMessageLite.Builder.addAll(
            values, attachments_);

        return this;
      }


      /**
       * Returns to the shared empty list and drops ownership.
       */
      public Builder clearAttachments() {
        attachments_ = Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000080);

        return this;
      }


      /**
       * Removes at index and shifts later elements down; the list is copied first if shared.
       */
      public Builder removeAttachments(int index) {
        ensureAttachmentsIsMutable();
        attachments_.remove(index);

        return this;
      }

      /**
       * Builder bit 0x100 becomes message bit 0x40.
       */
      private long version_ ;
      @Override



      public boolean hasVersion() {
        return ((bitField0_ & 0x00000100) == 0x00000100);
      }
      @Override



      public long getVersion() {
        return version_;
      }


      /**
       * Setting 0 still marks the field present, so it is serialized even though it equals the
       * default.
       */
      public Builder setVersion(long value) {
        bitField0_ |= 0x00000100;
        version_ = value;

        return this;
      }


      public Builder clearVersion() {
        bitField0_ = (bitField0_ & ~0x00000100);
        version_ = 0L;

        return this;
      }

      private Object createTime_ = "";
      @Override



      public boolean hasCreateTime() {
        return ((bitField0_ & 0x00000200) == 0x00000200);
      }
      @Override



      public String getCreateTime() {
        Object ref = createTime_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref)
              .toStringUtf8();
          createTime_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }


      /**
       * Builder bit 0x200 becomes message bit 0x80.
       */
      public Builder setCreateTime(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000200;
        createTime_ = value;

        return this;
      }


      public Builder clearCreateTime() {
        bitField0_ = (bitField0_ & ~0x00000200);
        createTime_ = getDefaultInstance().getCreateTime();

        return this;
      }

      void setCreateTime(ByteString value) {
        bitField0_ |= 0x00000200;
        createTime_ = value;

      }

      private Object deviceId_ = "";
      @Override



      public boolean hasDeviceId() {
        return ((bitField0_ & 0x00000400) == 0x00000400);
      }
      @Override



      public String getDeviceId() {
        Object ref = deviceId_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref)
              .toStringUtf8();
          deviceId_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }


      /**
       * Builder bit 0x400 becomes message bit 0x100.
       */
      public Builder setDeviceId(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000400;
        deviceId_ = value;

        return this;
      }


      public Builder clearDeviceId() {
        bitField0_ = (bitField0_ & ~0x00000400);
        deviceId_ = getDefaultInstance().getDeviceId();

        return this;
      }

      void setDeviceId(ByteString value) {
        bitField0_ |= 0x00000400;
        deviceId_ = value;

      }

      private Object deviceType_ = "";
      @Override



      public boolean hasDeviceType() {
        return ((bitField0_ & 0x00000800) == 0x00000800);
      }
      @Override



      public String getDeviceType() {
        Object ref = deviceType_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref)
              .toStringUtf8();
          deviceType_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }


      /**
       * Builder bit 0x800 becomes message bit 0x200.
       */
      public Builder setDeviceType(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000800;
        deviceType_ = value;

        return this;
      }


      public Builder clearDeviceType() {
        bitField0_ = (bitField0_ & ~0x00000800);
        deviceType_ = getDefaultInstance().getDeviceType();

        return this;
      }

      void setDeviceType(ByteString value) {
        bitField0_ |= 0x00000800;
        deviceType_ = value;

      }

      private Object iOSToken_ = "";
      @Override



      public boolean hasIOSToken() {
        return ((bitField0_ & 0x00001000) == 0x00001000);
      }
      @Override



      public String getIOSToken() {
        Object ref = iOSToken_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref)
              .toStringUtf8();
          iOSToken_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }


      /**
       * Builder bit 0x1000 becomes message bit 0x400.
       */
      public Builder setIOSToken(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00001000;
        iOSToken_ = value;

        return this;
      }


      public Builder clearIOSToken() {
        bitField0_ = (bitField0_ & ~0x00001000);
        iOSToken_ = getDefaultInstance().getIOSToken();

        return this;
      }

      void setIOSToken(ByteString value) {
        bitField0_ |= 0x00001000;
        iOSToken_ = value;

      }

      private int isHold_ ;
      @Override



      public boolean hasIsHold() {
        return ((bitField0_ & 0x00002000) == 0x00002000);
      }
      @Override



      public int getIsHold() {
        return isHold_;
      }


      /**
       * Builder bit 0x2000 becomes message bit 0x800; any int, 0 and negative values included,
       * marks the field present.
       */
      public Builder setIsHold(int value) {
        bitField0_ |= 0x00002000;
        isHold_ = value;

        return this;
      }


      public Builder clearIsHold() {
        bitField0_ = (bitField0_ & ~0x00002000);
        isHold_ = 0;

        return this;
      }

      private int qos_ ;
      @Override



      public boolean hasQos() {
        return ((bitField0_ & 0x00004000) == 0x00004000);
      }
      @Override



      public int getQos() {
        return qos_;
      }


      /**
       * Builder bit 0x4000 becomes message bit 0x1000.
       */
      public Builder setQos(int value) {
        bitField0_ |= 0x00004000;
        qos_ = value;

        return this;
      }


      public Builder clearQos() {
        bitField0_ = (bitField0_ & ~0x00004000);
        qos_ = 0;

        return this;
      }

      private boolean dup_ ;
      @Override



      public boolean hasDup() {
        return ((bitField0_ & 0x00008000) == 0x00008000);
      }
      @Override



      public boolean getDup() {
        return dup_;
      }


      /**
       * Builder bit 0x8000 becomes message bit 0x2000; setDup(false) still makes the field
       * present.
       */
      public Builder setDup(boolean value) {
        bitField0_ |= 0x00008000;
        dup_ = value;

        return this;
      }


      public Builder clearDup() {
        bitField0_ = (bitField0_ & ~0x00008000);
        dup_ = false;

        return this;
      }

      private int errorCode_ ;
      @Override



      public boolean hasErrorCode() {
        return ((bitField0_ & 0x00010000) == 0x00010000);
      }
      @Override



      public int getErrorCode() {
        return errorCode_;
      }


      /**
       * Builder bit 0x10000 becomes message bit 0x4000.
       */
      public Builder setErrorCode(int value) {
        bitField0_ |= 0x00010000;
        errorCode_ = value;

        return this;
      }


      public Builder clearErrorCode() {
        bitField0_ = (bitField0_ & ~0x00010000);
        errorCode_ = 0;

        return this;
      }

      private Object cookie_ = "";
      @Override



      public boolean hasCookie() {
        return ((bitField0_ & 0x00020000) == 0x00020000);
      }
      @Override



      public String getCookie() {
        Object ref = cookie_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref)
              .toStringUtf8();
          cookie_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }


      /**
       * Builder bit 0x20000 becomes message bit 0x8000.
       */
      public Builder setCookie(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00020000;
        cookie_ = value;

        return this;
      }


      public Builder clearCookie() {
        bitField0_ = (bitField0_ & ~0x00020000);
        cookie_ = getDefaultInstance().getCookie();

        return this;
      }

      void setCookie(ByteString value) {
        bitField0_ |= 0x00020000;
        cookie_ = value;

      }

      private Object boxType_ = "";
      @Override



      public boolean hasBoxType() {
        return ((bitField0_ & 0x00040000) == 0x00040000);
      }
      @Override



      public String getBoxType() {
        Object ref = boxType_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref)
              .toStringUtf8();
          boxType_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }


      /**
       * Builder bit 0x40000 becomes message bit 0x10000.
       */
      public Builder setBoxType(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00040000;
        boxType_ = value;

        return this;
      }


      public Builder clearBoxType() {
        bitField0_ = (bitField0_ & ~0x00040000);
        boxType_ = getDefaultInstance().getBoxType();

        return this;
      }

      void setBoxType(ByteString value) {
        bitField0_ |= 0x00040000;
        boxType_ = value;

      }

      private Object senderName_ = "";
      @Override



      public boolean hasSenderName() {
        return ((bitField0_ & 0x00080000) == 0x00080000);
      }
      @Override



      public String getSenderName() {
        Object ref = senderName_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref)
              .toStringUtf8();
          senderName_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }


      /**
       * Builder bit 0x80000 becomes message bit 0x20000.
       */
      public Builder setSenderName(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00080000;
        senderName_ = value;

        return this;
      }


      public Builder clearSenderName() {
        bitField0_ = (bitField0_ & ~0x00080000);
        senderName_ = getDefaultInstance().getSenderName();

        return this;
      }

      void setSenderName(ByteString value) {
        bitField0_ |= 0x00080000;
        senderName_ = value;

      }

      /**
       * Shared empty list until the first edit; ownership is tracked at bit 0x100000.
       */
      private List<Long> timestamps_ = Collections.emptyList();
      /**
       * Copies into an ArrayList of Long once, then sets the ownership bit.
       */
      private void ensureTimestampsIsMutable() {
        if (!((bitField0_ & 0x00100000) == 0x00100000)) {
          timestamps_ = new ArrayList<Long>(timestamps_);
          bitField0_ |= 0x00100000;
        }
      }
      @Override



      public List<Long>
          getTimestampsList() {
        return Collections.unmodifiableList(timestamps_);
      }
      @Override



      public int getTimestampsCount() {
        return timestamps_.size();
      }
      @Override



      public long getTimestamps(int index) {
        // Unboxes the stored Long at index.
        return timestamps_.get(index);
      }


















      /**
       * Replaces a value in range after copy-on-write; the long is boxed on storage.
       */
      public Builder setTimestamps(
          int index, long value) {
        ensureTimestampsIsMutable();
        timestamps_.set(index, value);

        return this;
      }


      /**
       * Appends one boxed value; the stream parser's packed branch also comes through here.
       */
      public Builder addTimestamps(long value) {
        ensureTimestampsIsMutable();
        timestamps_.add(value);

        return this;
      }


      /**
       * Appends every value in order after a copy-on-write.
       */
      public Builder addAllTimestamps(
          Iterable<? extends Long> values) {
        ensureTimestampsIsMutable();
        GeneratedMessageLite.Builder.addAll(
            values, timestamps_);

        return this;
      }


      /**
       * Empties the list and drops ownership, so the next add copies the shared empty list.
       */
      public Builder clearTimestamps() {
        timestamps_ = Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00100000);

        return this;
      }

      private Object extend_ = "";
      @Override



      public boolean hasExtend() {
        return ((bitField0_ & 0x00200000) == 0x00200000);
      }
      @Override



      public String getExtend() {
        Object ref = extend_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref)
              .toStringUtf8();
          extend_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }


      /**
       * Builder bit 0x200000 becomes message bit 0x40000, the highest bit the message uses.
       */
      public Builder setExtend(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00200000;
        extend_ = value;

        return this;
      }


      public Builder clearExtend() {
        bitField0_ = (bitField0_ & ~0x00200000);
        extend_ = getDefaultInstance().getExtend();

        return this;
      }

      /**
       * Package-private raw-bytes setter without a null check.
       */
      void setExtend(ByteString value) {
        bitField0_ |= 0x00200000;
        extend_ = value;

      }

    }

    static {
      // The default instance skips the builder path: it is created bare and given defaults by
      // initFields, so it has no presence bits and empty lists.
      defaultInstance = new IMMessage(true);
      defaultInstance.initFields();
    }
  }


}

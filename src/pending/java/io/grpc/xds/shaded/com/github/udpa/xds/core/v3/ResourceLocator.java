/*
 * Holds a locator as an immutable protobuf message: a numeric scheme, three text fields (id,
 * authority, resource type), an optional exact_context message in a one-of, and a repeated list of
 * nested Directive messages. Each Directive is itself a one-of that holds either another
 * ResourceLocator (alt) or a string entry, so locators can nest through their directives. Bytes
 * come in through PARSER, which the static parseFrom overloads and each builder's mergeFrom use,
 * and go out through writeTo and getSerializedSize. Fields whose value is the proto3 default are
 * skipped when writing. Values are changed through the two Builder classes, whose buildPartial
 * copies their state into a fresh message. Text fields are stored as either String or ByteString
 * and converted lazily, with the converted form cached back into the same field.
 */
package io.grpc.xds.shaded.com.github.udpa.xds.core.v3;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Field values are assigned once, either by a constructor or by Builder.buildPartial. After that,
 * the string getters may swap a field between its String and ByteString forms, and the serialized
 * size, hash code and initialization result are cached on first use.
 */
public final class ResourceLocator extends GeneratedMessageV3 implements ResourceLocatorOrBuilder {
  private static final long serialVersionUID = 0L;

  /**
   * Used by Builder.buildPartial, which assigns every field of the new object directly after this
   * constructor returns.
   */
  private ResourceLocator(GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }

  /**
   * Starting state for DEFAULT_INSTANCE, for newInstance and for the parsing constructor: scheme 0
   * (XDSTP), empty strings and an immutable empty directive list. contextParamSpecifierCase_ stays
   * 0 through its field initializer, so exact_context is unset.
   */
  private ResourceLocator() {
    scheme_ = 0;
    id_ = "";
    authority_ = "";
    resourceType_ = "";
    directives_ = Collections.emptyList();
  }

  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(UnusedPrivateParameter unused) {
    // Reflection hook in GeneratedMessageV3 that needs a blank instance; the parameter only
    // selects this overload.
    return new ResourceLocator();
  }

  @Override
  public final UnknownFieldSet getUnknownFields() {
    return this.unknownFields;
  }

  /**
   * Parses one message from the stream, field by field, until readTag returns 0 at end of input or
   * parseUnknownField returns false at an end-group tag. Scalar and string fields that occur more
   * than once keep their last value, exact_context occurrences are merged, and each directive
   * occurrence is appended.
   */
  private ResourceLocator(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    this();
    // The registry is checked before anything is read, so a null registry fails without producing
    // a partly filled message.
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    // Bit 0x1 records whether directives_ has already been replaced by a private ArrayList. The
    // list left by this() is the immutable empty list, which cannot take add().
    int mutable_bitField0_ = 0;
    UnknownFieldSet.Builder unknownFields =
        UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        // A tag is the field number shifted left three bits, OR'd with the wire type. Tag 8 is
        // field 1 with wire type 0 (varint), and tag 18 is field 2 with wire type 2
        // (length-delimited); 26, 34, 42 and 50 are fields 3 to 6, also length-delimited.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          case 8: {
            // The raw number is stored without checking it against Scheme, so a value such as 7
            // survives a parse. getSchemeValue then returns 7, getScheme returns UNRECOGNIZED, and
            // writeTo writes 7 back out.
            int rawValue = input.readEnum();

            scheme_ = rawValue;
            break;
          }
          case 18: {
            // readStringRequireUtf8 throws InvalidProtocolBufferException on malformed UTF-8, so
            // the stored String is always valid text. A second id on the wire overwrites the
            // first.
            String s = input.readStringRequireUtf8();

            id_ = s;
            break;
          }
          case 26: {
            String s = input.readStringRequireUtf8();

            authority_ = s;
            break;
          }
          case 34: {
            String s = input.readStringRequireUtf8();

            resourceType_ = s;
            break;
          }
          case 42: {
            // A singular message field that appears twice is merged rather than replaced. If the
            // one-of already holds an exact_context, its builder is taken here, and the newly read
            // message is merged into it.
            ContextParams.Builder subBuilder = null;
            if (contextParamSpecifierCase_ == 5) {
              subBuilder = ((ContextParams) contextParamSpecifier_).toBuilder();
            }
            contextParamSpecifier_ =
                input.readMessage(ContextParams.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom((ContextParams) contextParamSpecifier_);
              contextParamSpecifier_ = subBuilder.buildPartial();
            }
            // The case is set only after readMessage returns, so a failure inside the nested read
            // leaves the one-of as it was in the unfinished message.
            contextParamSpecifierCase_ = 5;
            break;
          }
          case 50: {
            // The first directive swaps the immutable empty list for an ArrayList and sets the
            // bit. Later directives are appended to that list, which keeps them in wire order.
            if (!((mutable_bitField0_ & 0x00000001) != 0)) {
              directives_ = new ArrayList<Directive>();
              mutable_bitField0_ |= 0x00000001;
            }
            directives_.add(
                input.readMessage(Directive.parser(), extensionRegistry));
            break;
          }
          default: {
            // Tags this class does not know are kept in unknownFields, so writeTo can emit them
            // again unchanged.
            if (!parseUnknownField(
                input, unknownFields, extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // Attaches this partly filled object to the exception. Builder.mergeFrom(CodedInputStream,
      // ...) uses it to keep whatever was read before the error.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      // Other I/O failures are wrapped, so callers of parsePartialFrom see only
      // InvalidProtocolBufferException.
      throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
    } finally {
      // Runs on success and on failure alike, so even the unfinished message carried by an
      // exception ends up with an unmodifiable directive list and a built UnknownFieldSet.
      if (((mutable_bitField0_ & 0x00000001) != 0)) {
        directives_ = Collections.unmodifiableList(directives_);
      }
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  /**
   * The descriptor lives in ResourceLocatorProto. Reflection, the enum descriptors and hashCode
   * all read it from here.
   */
  public static final Descriptors.Descriptor
      getDescriptor() {
    return io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocatorProto.internal_static_xds_core_v3_ResourceLocator_descriptor;
  }

  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    // Binds the reflective field accessors for both the message class and its Builder the first
    // time they are needed.
    return io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocatorProto.internal_static_xds_core_v3_ResourceLocator_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator.class, io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator.Builder.class);
  }

  /**
   * Protobuf enum {@code io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator.Scheme}
   */
  public enum Scheme
      implements ProtocolMessageEnum {
    /**
     * XDSTP has number 0, the proto3 default, so a locator whose scheme is XDSTP writes no scheme
     * field at all. UNRECOGNIZED (-1) stands in for any stored number outside 0..2.
     */
    XDSTP(0),
    HTTP(1),
    FILE(2),
    UNRECOGNIZED(-1),
    ;

    public static final int XDSTP_VALUE = 0;
    public static final int HTTP_VALUE = 1;
    public static final int FILE_VALUE = 2;


    /**
     * UNRECOGNIZED has no real wire number, so asking for one throws. To get the raw stored value,
     * read getSchemeValue on the message or builder.
     */
    public final int getNumber() {
      if (this == UNRECOGNIZED) {
        throw new IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      return value;
    }

    /**
     * @param value The number of the enum to look for.
     * @return The enum associated with the given number.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static Scheme valueOf(int value) {
      // Kept for older callers; it gives exactly the same result as forNumber.
      return forNumber(value);
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static Scheme forNumber(int value) {
      // Numbers outside 0..2, such as 3 or -1, return null here. getScheme turns that null into
      // UNRECOGNIZED.
      switch (value) {
        case 0: return XDSTP;
        case 1: return HTTP;
        case 2: return FILE;
        default: return null;
      }
    }

    public static Internal.EnumLiteMap<Scheme>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Lets the protobuf runtime map wire numbers to constants through the same forNumber lookup,
     * without reflection.
     */
    private static final Internal.EnumLiteMap<
        Scheme> internalValueMap =
          new Internal.EnumLiteMap<Scheme>() {
            public Scheme findValueByNumber(int number) {
              return Scheme.forNumber(number);
            }
          };

    public final Descriptors.EnumValueDescriptor
        getValueDescriptor() {
      // getValueDescriptor indexes the descriptor's values by ordinal(). This relies on XDSTP,
      // HTTP and FILE being declared in descriptor order. UNRECOGNIZED comes last, and its ordinal
      // 3 has no descriptor entry, so it is rejected first.
      if (this == UNRECOGNIZED) {
        throw new IllegalStateException(
            "Can't get the descriptor of an unrecognized enum value.");
      }
      return getDescriptor().getValues().get(ordinal());
    }
    public final Descriptors.EnumDescriptor
        getDescriptorForType() {
      return getDescriptor();
    }
    public static final Descriptors.EnumDescriptor
        getDescriptor() {
      // Scheme is the first (index 0) enum type nested in the ResourceLocator descriptor.
      return io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator.getDescriptor().getEnumTypes().get(0);
    }

    /**
     * Cached because values() returns a fresh copy of the array on every call.
     */
    private static final Scheme[] VALUES = values();

    public static Scheme valueOf(
        Descriptors.EnumValueDescriptor desc) {
      // A descriptor from any other enum type is rejected, so the index lookup below cannot pick
      // an unrelated constant.
      if (desc.getType() != getDescriptor()) {
        throw new IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      // Index -1 maps to UNRECOGNIZED. Any other index selects the constant at that ordinal; for
      // example, index 1 gives HTTP.
      if (desc.getIndex() == -1) {
        return UNRECOGNIZED;
      }
      return VALUES[desc.getIndex()];
    }

    private final int value;

    private Scheme(int value) {
      this.value = value;
    }

    // @@protoc_insertion_point(enum_scope:io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator.Scheme)
  }

  /**
   * Read-only view shared by Directive and Directive.Builder, so code can inspect either one
   * without building first.
   */
  public interface DirectiveOrBuilder extends
      // @@protoc_insertion_point(interface_extends:io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator.Directive)
      MessageOrBuilder {

    /**
     * <code>.xds.core.v3.ResourceLocator alt = 1;</code>
     * @return Whether the alt field is set.
     */
    boolean hasAlt();
    /**
     * <code>.xds.core.v3.ResourceLocator alt = 1;</code>
     * @return The alt.
     */
    ResourceLocator getAlt();
    /**
     * <code>.xds.core.v3.ResourceLocator alt = 1;</code>
     */
    ResourceLocatorOrBuilder getAltOrBuilder();

    /**
     * <code>string entry = 2;</code>
     * @return Whether the entry field is set.
     */
    boolean hasEntry();
    /**
     * <code>string entry = 2;</code>
     * @return The entry.
     */
    String getEntry();
    /**
     * <code>string entry = 2;</code>
     * @return The bytes for entry.
     */
    ByteString
        getEntryBytes();

    /**
     * Tells which one-of member, alt or entry, is set, or DIRECTIVE_NOT_SET when neither is.
     */
    public ResourceLocator.Directive.DirectiveCase getDirectiveCase();
  }
  /**
   * Protobuf type {@code io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator.Directive}
   */
  public static final class Directive extends
      GeneratedMessageV3 implements
      // @@protoc_insertion_point(message_implements:io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator.Directive)
      DirectiveOrBuilder {
    /**
     * A Directive keeps its single one-of value in directive_, with directiveCase_ saying what
     * that slot holds: 1 for a ResourceLocator (alt), 2 for a String or ByteString (entry), and 0
     * for nothing.
     */
    private static final long serialVersionUID = 0L;
    // Use Directive.newBuilder() to construct.
    private Directive(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }
    private Directive() {
    }

    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(
        UnusedPrivateParameter unused) {
      return new Directive();
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * Parses one Directive. Tag 10 is field 1 (alt) and tag 18 is field 2 (entry), both
     * length-delimited. Because the two share one slot, whichever arrives last decides the case.
     */
    private Directive(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      this();
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 10: {
              ResourceLocator.Builder subBuilder = null;
              // A second alt is merged into an earlier alt. An alt arriving after an entry
              // replaces that entry, because the case check fails and no builder is taken.
              if (directiveCase_ == 1) {
                subBuilder = ((ResourceLocator) directive_).toBuilder();
              }
              directive_ =
                  input.readMessage(ResourceLocator.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom((ResourceLocator) directive_);
                directive_ = subBuilder.buildPartial();
              }
              directiveCase_ = 1;
              break;
            }
            case 18: {
              String s = input.readStringRequireUtf8();
              // An entry replaces whatever the slot held. For example, bytes carrying an alt and
              // then an entry leave directiveCase_ at 2, and the alt is discarded.
              directiveCase_ = 2;
              directive_ = s;
              break;
            }
            default: {
              if (!parseUnknownField(
                  input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
      } finally {
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      return io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocatorProto.internal_static_xds_core_v3_ResourceLocator_Directive_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocatorProto.internal_static_xds_core_v3_ResourceLocator_Directive_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator.Directive.class, io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator.Directive.Builder.class);
    }

    /**
     * The case starts at 0, so a blank Directive has neither member set and directive_ is null.
     */
    private int directiveCase_ = 0;
    private Object directive_;
    /**
     * Case numbers match the field numbers (1 for alt, 2 for entry), with 0 meaning unset.
     */
    public enum DirectiveCase
        implements com.google.protobuf.Internal.EnumLite,
        InternalOneOfEnum {
      ALT(1),
      ENTRY(2),
      DIRECTIVE_NOT_SET(0);
      private final int value;
      private DirectiveCase(int value) {
        this.value = value;
      }
      /**
       * @param value The number of the enum to look for.
       * @return The enum associated with the given number.
       * @deprecated Use {@link #forNumber(int)} instead.
       */
      @Deprecated
      public static DirectiveCase valueOf(int value) {
        return forNumber(value);
      }

      /**
       * Returns null for numbers other than 0, 1 and 2. In this class directiveCase_ is assigned
       * only those three values, so getDirectiveCase does not yield null.
       */
      public static DirectiveCase forNumber(int value) {
        switch (value) {
          case 1: return ALT;
          case 2: return ENTRY;
          case 0: return DIRECTIVE_NOT_SET;
          default: return null;
        }
      }
      public int getNumber() {
        return this.value;
      }
    };

    public DirectiveCase
    getDirectiveCase() {
      return DirectiveCase.forNumber(
          directiveCase_);
    }

    public static final int ALT_FIELD_NUMBER = 1;
    /**
     * <code>.xds.core.v3.ResourceLocator alt = 1;</code>
     * @return Whether the alt field is set.
     */
    @Override
    public boolean hasAlt() {
      // Presence is read from the case alone, so an alt that is set but empty still counts as
      // present.
      return directiveCase_ == 1;
    }
    /**
     * <code>.xds.core.v3.ResourceLocator alt = 1;</code>
     * @return The alt.
     */
    @Override
    public ResourceLocator getAlt() {
      // Returns the shared default locator rather than null when alt is unset. Use hasAlt to tell
      // an unset alt from an empty one.
      if (directiveCase_ == 1) {
        return (ResourceLocator) directive_;
      }
      return ResourceLocator.getDefaultInstance();
    }
    /**
     * <code>.xds.core.v3.ResourceLocator alt = 1;</code>
     */
    @Override
    public ResourceLocatorOrBuilder getAltOrBuilder() {
      if (directiveCase_ == 1) {
        return (ResourceLocator) directive_;
      }
      return ResourceLocator.getDefaultInstance();
    }

    public static final int ENTRY_FIELD_NUMBER = 2;
    /**
     * <code>string entry = 2;</code>
     * @return Whether the entry field is set.
     */
    public boolean hasEntry() {
      return directiveCase_ == 2;
    }
    /**
     * <code>string entry = 2;</code>
     * @return The entry.
     */
    public String getEntry() {
      // Starts from the empty string, so an unset entry reads as "". When the slot holds a
      // ByteString, it is decoded, and the String is cached back so later calls skip decoding. The
      // case check keeps a missing entry from being written into the slot.
      Object ref = "";
      if (directiveCase_ == 2) {
        ref = directive_;
      }
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (directiveCase_ == 2) {
          directive_ = s;
        }
        return s;
      }
    }
    /**
     * <code>string entry = 2;</code>
     * @return The bytes for entry.
     */
    public ByteString
        getEntryBytes() {
      // The reverse of getEntry: a String entry is encoded to UTF-8 once, and the ByteString is
      // cached in the slot, which the write path can then reuse.
      Object ref = "";
      if (directiveCase_ == 2) {
        ref = directive_;
      }
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8((String) ref);
        if (directiveCase_ == 2) {
          directive_ = b;
        }
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * -1 means not yet computed, 0 means false and 1 means true. Directive has no required fields,
     * so the first call stores 1 and returns true.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Only the active member is written. An entry is written even when it is empty, because a
      // one-of member has presence, whereas the top-level string fields are skipped when empty.
      if (directiveCase_ == 1) {
        output.writeMessage(1, (ResourceLocator) directive_);
      }
      if (directiveCase_ == 2) {
        // writeString accepts either form stored in the slot, so no conversion is forced here.
        GeneratedMessageV3.writeString(output, 2, directive_);
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // memoizedSize holds -1 until the first call. The message content does not change after
      // building, so the cached size stays valid; the String/ByteString swaps leave the encoded
      // bytes the same.
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      // computeMessageSize counts the tag, the length prefix and the nested bytes. For example, an
      // empty alt takes 2 bytes: tag 10 and a length of 0.
      if (directiveCase_ == 1) {
        size += CodedOutputStream
          .computeMessageSize(1, (ResourceLocator) directive_);
      }
      if (directiveCase_ == 2) {
        size += GeneratedMessageV3.computeStringSize(2, directive_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      // Objects that are not Directives are handed to the reflective comparison in the superclass.
      if (!(obj instanceof io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator.Directive)) {
        return super.equals(obj);
      }
      io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator.Directive other = (io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator.Directive) obj;

      // Cases are compared first, so an unset Directive never equals one holding an empty entry,
      // even though getEntry returns "" for both.
      if (!getDirectiveCase().equals(other.getDirectiveCase())) {
        return false;
      }
      switch (directiveCase_) {
        case 1:
          if (!getAlt()
              .equals(other.getAlt())) return false;
          break;
        case 2:
          // Compares through getEntry, so one side holding a String and the other a ByteString
          // with the same text still counts as equal.
          if (!getEntry()
              .equals(other.getEntry())) return false;
          break;
        case 0:
        default:
      }
      if (!unknownFields.equals(other.unknownFields)) return false;
      return true;
    }

    @Override
    public int hashCode() {
      // 0 doubles as "not computed", so a hash that happens to come out as 0 is recomputed on
      // every call.
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      // Mixing in the field number separates otherwise equal values by member. Starting from 41
      // and 19*41 plus the descriptor hash, an entry adds 37*h+2 and then 53*h plus the string
      // hash, while an alt adds 1 instead of 2. The unknown fields are folded in last with factor
      // 29.
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      switch (directiveCase_) {
        case 1:
          hash = (37 * hash) + ALT_FIELD_NUMBER;
          hash = (53 * hash) + getAlt().hashCode();
          break;
        case 2:
          hash = (37 * hash) + ENTRY_FIELD_NUMBER;
          hash = (53 * hash) + getEntry().hashCode();
          break;
        case 0:
        default:
      }
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    /**
     * Every static parse entry point delegates to PARSER. The byte[], ByteString and ByteBuffer
     * forms throw InvalidProtocolBufferException. The stream forms use parseWithIOException, so
     * read failures surface as IOException.
     */
    public static io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator.Directive parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator.Directive parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator.Directive parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator.Directive parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator.Directive parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator.Directive parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator.Directive parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator.Directive parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * The delimited forms first read a varint length prefix and then parse exactly that many
     * bytes, which allows several messages to follow each other on one stream.
     */
    public static io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator.Directive parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator.Directive parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator.Directive parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator.Directive parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Starting from DEFAULT_INSTANCE.toBuilder() gives a blank builder, because toBuilder skips
     * merging for the default instance.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator.Directive prototype) {
      // The prototype is merged into a blank builder, so the new builder gets a copy of its set
      // fields.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
      // The default instance has nothing to copy, so merging it is skipped.
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      // A builder made with a parent reports its changes up the chain via onChanged, so a parent
      // builder holding it as a nested field sees the edits.
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator.Directive}
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        // @@protoc_insertion_point(builder_implements:io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator.Directive)
        io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator.DirectiveOrBuilder {
      /**
       * The mutable form of Directive keeps the same one-of slot. Once getAltBuilder has been
       * called, an alt lives in altBuilder_ instead, and directive_ is null while the case is 1.
       */
      public static final Descriptors.Descriptor
          getDescriptor() {
        return io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocatorProto.internal_static_xds_core_v3_ResourceLocator_Directive_descriptor;
      }

      @Override
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocatorProto.internal_static_xds_core_v3_ResourceLocator_Directive_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator.Directive.class, io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator.Directive.Builder.class);
      }

      // Construct using io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator.Directive.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (GeneratedMessageV3.alwaysUseFieldBuilders) {
        }
      }
      @Override
      public Builder clear() {
        // Resets the one-of to unset; altBuilder_, if it was created, is left in place.
        super.clear();
        directiveCase_ = 0;
        directive_ = null;
        return this;
      }

      @Override
      public Descriptors.Descriptor
          getDescriptorForType() {
        return io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocatorProto.internal_static_xds_core_v3_ResourceLocator_Directive_descriptor;
      }

      @Override
      public io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator.Directive getDefaultInstanceForType() {
        return io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator.Directive.getDefaultInstance();
      }

      @Override
      public io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator.Directive build() {
        // Directive.isInitialized returns true on every path, so build returns the same result as
        // buildPartial.
        io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator.Directive result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator.Directive buildPartial() {
        // The new message shares the stored alt or entry object with this builder rather than
        // copying it. A nested alt builder is built here, so later edits through it do not reach
        // this result.
        io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator.Directive result = new io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator.Directive(this);
        if (directiveCase_ == 1) {
          if (altBuilder_ == null) {
            result.directive_ = directive_;
          } else {
            result.directive_ = altBuilder_.build();
          }
        }
        if (directiveCase_ == 2) {
          result.directive_ = directive_;
        }
        // The case is copied last, after directive_ has been filled to match it.
        result.directiveCase_ = directiveCase_;
        onBuilt();
        return result;
      }

      @Override
      public Builder clone() {
        return super.clone();
      }
      @Override
      public Builder setField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.setField(field, value);
      }
      @Override
      public Builder clearField(
          Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }
      @Override
      public Builder clearOneof(
          Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }
      @Override
      public Builder setRepeatedField(
          Descriptors.FieldDescriptor field,
          int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }
      @Override
      public Builder addRepeatedField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.addRepeatedField(field, value);
      }
      @Override
      public Builder mergeFrom(Message other) {
        // A Message of another type is merged reflectively by the superclass, field by field,
        // through the descriptors.
        if (other instanceof io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator.Directive) {
          return mergeFrom((io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator.Directive)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFrom(io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator.Directive other) {
        // Merging the default instance would change nothing, so identity with it returns at once.
        if (other == io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator.Directive.getDefaultInstance()) return this;
        // An alt is merged field by field into any alt already set. An entry replaces whatever was
        // set; for example, a builder holding an alt, merged with a Directive whose entry is "x",
        // ends with case 2 and entry "x".
        switch (other.getDirectiveCase()) {
          case ALT: {
            mergeAlt(other.getAlt());
            break;
          }
          case ENTRY: {
            directiveCase_ = 2;
            directive_ = other.directive_;
            onChanged();
            break;
          }
          case DIRECTIVE_NOT_SET: {
            break;
          }
        }
        // Unknown fields from the other message are merged in after the one-of, so none of them
        // are lost.
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        return true;
      }

      @Override
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        // Parses into a fresh message, then merges it into this builder. If parsing fails, the
        // finally block still merges the partial message taken from the exception, so the builder
        // reflects the bytes read before the error. Only then is the underlying IOException
        // thrown.
        io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator.Directive parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator.Directive) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * The builder keeps its own one-of slot, separate from any message it was copied from.
       */
      private int directiveCase_ = 0;
      private Object directive_;
      public DirectiveCase
          getDirectiveCase() {
        return DirectiveCase.forNumber(
            directiveCase_);
      }

      /**
       * Clears the one-of whichever member is active; altBuilder_ is not discarded.
       */
      public Builder clearDirective() {
        directiveCase_ = 0;
        directive_ = null;
        onChanged();
        return this;
      }


      /**
       * Null until getAltFieldBuilder creates it. From then on it holds the alt value, and
       * directive_ stays null whenever the case is 1.
       */
      private SingleFieldBuilderV3<
          ResourceLocator, ResourceLocator.Builder, ResourceLocatorOrBuilder> altBuilder_;
      /**
       * <code>.xds.core.v3.ResourceLocator alt = 1;</code>
       * @return Whether the alt field is set.
       */
      @Override
      public boolean hasAlt() {
        return directiveCase_ == 1;
      }
      /**
       * <code>.xds.core.v3.ResourceLocator alt = 1;</code>
       * @return The alt.
       */
      @Override
      public ResourceLocator getAlt() {
        // Reads from whichever storage currently owns the alt, falling back to the default locator
        // when another member or nothing is set.
        if (altBuilder_ == null) {
          if (directiveCase_ == 1) {
            return (ResourceLocator) directive_;
          }
          return ResourceLocator.getDefaultInstance();
        } else {
          if (directiveCase_ == 1) {
            return altBuilder_.getMessage();
          }
          return ResourceLocator.getDefaultInstance();
        }
      }
      /**
       * <code>.xds.core.v3.ResourceLocator alt = 1;</code>
       */
      public Builder setAlt(ResourceLocator value) {
        // Replaces any entry, because the case is forced to 1 after storing. In the plain path, a
        // null value throws before anything changes.
        if (altBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          directive_ = value;
          onChanged();
        } else {
          altBuilder_.setMessage(value);
        }
        directiveCase_ = 1;
        return this;
      }
      /**
       * <code>.xds.core.v3.ResourceLocator alt = 1;</code>
       */
      public Builder setAlt(
          ResourceLocator.Builder builderForValue) {
        if (altBuilder_ == null) {
          // The builder passed in is built now, so later edits to it have no effect here.
          directive_ = builderForValue.build();
          onChanged();
        } else {
          altBuilder_.setMessage(builderForValue.build());
        }
        directiveCase_ = 1;
        return this;
      }
      /**
       * <code>.xds.core.v3.ResourceLocator alt = 1;</code>
       */
      public Builder mergeAlt(ResourceLocator value) {
        // When an alt is already set and is not the shared default instance, value is merged into
        // a copy of it. Otherwise value is stored as is, which avoids building a copy of an empty
        // message. When the case was 2, the entry is dropped and replaced by value.
        if (altBuilder_ == null) {
          if (directiveCase_ == 1 &&
              directive_ != ResourceLocator.getDefaultInstance()) {
            directive_ = ResourceLocator.newBuilder((ResourceLocator) directive_)
                .mergeFrom(value).buildPartial();
          } else {
            directive_ = value;
          }
          onChanged();
        } else {
          // With a field builder in place, the merge depends on the case: an active alt is merged
          // into, while any other state is overwritten with value.
          if (directiveCase_ == 1) {
            altBuilder_.mergeFrom(value);
          } else {
            altBuilder_.setMessage(value);
          }
        }
        directiveCase_ = 1;
        return this;
      }
      /**
       * <code>.xds.core.v3.ResourceLocator alt = 1;</code>
       */
      public Builder clearAlt() {
        // Acts only when alt is the active member, so an entry is left untouched. When a field
        // builder exists, its content is cleared in every case.
        if (altBuilder_ == null) {
          if (directiveCase_ == 1) {
            directiveCase_ = 0;
            directive_ = null;
            onChanged();
          }
        } else {
          if (directiveCase_ == 1) {
            directiveCase_ = 0;
            directive_ = null;
          }
          altBuilder_.clear();
        }
        return this;
      }
      /**
       * <code>.xds.core.v3.ResourceLocator alt = 1;</code>
       */
      public ResourceLocator.Builder getAltBuilder() {
        // Switches the one-of to alt, discarding any entry, and returns a nested builder whose
        // edits appear in this builder's alt.
        return getAltFieldBuilder().getBuilder();
      }
      /**
       * <code>.xds.core.v3.ResourceLocator alt = 1;</code>
       */
      @Override
      public ResourceLocatorOrBuilder getAltOrBuilder() {
        if ((directiveCase_ == 1) && (altBuilder_ != null)) {
          return altBuilder_.getMessageOrBuilder();
        } else {
          if (directiveCase_ == 1) {
            return (ResourceLocator) directive_;
          }
          return ResourceLocator.getDefaultInstance();
        }
      }
      /**
       * <code>.xds.core.v3.ResourceLocator alt = 1;</code>
       */
      private SingleFieldBuilderV3<
          ResourceLocator, ResourceLocator.Builder, ResourceLocatorOrBuilder>
          getAltFieldBuilder() {
        // On first use, the alt builder is seeded with the current alt, or with the default
        // locator when alt is not active; that second path drops an entry. Ownership then passes
        // to altBuilder_, and directive_ is nulled. The case is set to 1 and onChanged fires even
        // when the builder already existed.
        if (altBuilder_ == null) {
          if (!(directiveCase_ == 1)) {
            directive_ = ResourceLocator.getDefaultInstance();
          }
          altBuilder_ = new SingleFieldBuilderV3<
              ResourceLocator, ResourceLocator.Builder, ResourceLocatorOrBuilder>(
                  (ResourceLocator) directive_,
                  getParentForChildren(),
                  isClean());
          directive_ = null;
        }
        directiveCase_ = 1;
        onChanged();;
        return altBuilder_;
      }

      /**
       * <code>string entry = 2;</code>
       * @return Whether the entry field is set.
       */
      @Override
      public boolean hasEntry() {
        return directiveCase_ == 2;
      }
      /**
       * <code>string entry = 2;</code>
       * @return The entry.
       */
      @Override
      public String getEntry() {
        // Same lazy decoding as Directive.getEntry: a ByteString set through setEntryBytes is
        // decoded once, and the String is cached.
        Object ref = "";
        if (directiveCase_ == 2) {
          ref = directive_;
        }
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (directiveCase_ == 2) {
            directive_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>string entry = 2;</code>
       * @return The bytes for entry.
       */
      @Override
      public ByteString
          getEntryBytes() {
        Object ref = "";
        if (directiveCase_ == 2) {
          ref = directive_;
        }
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          if (directiveCase_ == 2) {
            directive_ = b;
          }
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>string entry = 2;</code>
       * @param value The entry to set.
       * @return This builder for chaining.
       */
      public Builder setEntry(
          String value) {
        // A null entry is refused. Setting an entry replaces an alt; any altBuilder_ stays behind
        // but is hidden, because the getters check the case first.
        if (value == null) {
    throw new NullPointerException();
  }
  directiveCase_ = 2;
        directive_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>string entry = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearEntry() {
        // Acts only when entry is the active member, so an alt survives clearEntry.
        if (directiveCase_ == 2) {
          directiveCase_ = 0;
          directive_ = null;
          onChanged();
        }
        return this;
      }
      /**
       * <code>string entry = 2;</code>
       * @param value The bytes for entry to set.
       * @return This builder for chaining.
       */
      public Builder setEntryBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  // Bytes that are not valid UTF-8 are refused with an exception before anything is stored, which
  // keeps later getEntry decoding lossless.
  checkByteStringIsUtf8(value);
        directiveCase_ = 2;
        directive_ = value;
        onChanged();
        return this;
      }
      @Override
      public final Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        // The delegations exist so these methods return this Builder type, which keeps call chains
        // typed.
        return super.setUnknownFields(unknownFields);
      }

      @Override
      public final Builder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }


      // @@protoc_insertion_point(builder_scope:io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator.Directive)
    }

    // @@protoc_insertion_point(class_scope:io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator.Directive)
    private static final io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator.Directive DEFAULT_INSTANCE;
    static {
      // A shared empty Directive. mergeFrom and mergeAlt compare against it by identity to skip
      // work.
      DEFAULT_INSTANCE = new io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator.Directive();
    }

    public static io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator.Directive getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * parsePartialFrom runs the private parsing constructor. AbstractParser supplies the parseFrom
     * variants for each input type and adds the initialization check on top.
     */
    private static final Parser<Directive>
        PARSER = new AbstractParser<Directive>() {
      @Override
      public Directive parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new Directive(input, extensionRegistry);
      }
    };

    /**
     * ResourceLocator's parsing constructor and its Builder use this to read each field-6 entry.
     */
    public static Parser<Directive> parser() {
      return PARSER;
    }

    @Override
    public Parser<Directive> getParserForType() {
      return PARSER;
    }

    @Override
    public io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator.Directive getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Holds 0 when exact_context is unset and 5 when it is set; 5 is also that field's number.
   */
  private int contextParamSpecifierCase_ = 0;
  private Object contextParamSpecifier_;
  /**
   * EXACT_CONTEXT is the only member of this one-of, so getContextParamSpecifierCase is in effect
   * a typed form of hasExactContext.
   */
  public enum ContextParamSpecifierCase
      implements com.google.protobuf.Internal.EnumLite,
      InternalOneOfEnum {
    EXACT_CONTEXT(5),
    CONTEXTPARAMSPECIFIER_NOT_SET(0);
    private final int value;
    private ContextParamSpecifierCase(int value) {
      this.value = value;
    }
    /**
     * @param value The number of the enum to look for.
     * @return The enum associated with the given number.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static ContextParamSpecifierCase valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Numbers other than 0 and 5 return null. The case field in this class is assigned only 0 or
     * 5.
     */
    public static ContextParamSpecifierCase forNumber(int value) {
      switch (value) {
        case 5: return EXACT_CONTEXT;
        case 0: return CONTEXTPARAMSPECIFIER_NOT_SET;
        default: return null;
      }
    }
    public int getNumber() {
      return this.value;
    }
  };

  public ContextParamSpecifierCase
  getContextParamSpecifierCase() {
    return ContextParamSpecifierCase.forNumber(
        contextParamSpecifierCase_);
  }

  public static final int SCHEME_FIELD_NUMBER = 1;
  /**
   * Kept as a raw int rather than a Scheme, so numbers that this enum does not know are preserved
   * through parse, equals and writeTo.
   */
  private int scheme_;
  /**
   * <code>.xds.core.v3.ResourceLocator.Scheme scheme = 1;</code>
   * @return The enum numeric value on the wire for scheme.
   */
  @Override public int getSchemeValue() {
    return scheme_;
  }
  /**
   * <code>.xds.core.v3.ResourceLocator.Scheme scheme = 1;</code>
   * @return The scheme.
   */
  @Override public Scheme getScheme() {
    // Maps the raw number through the enum: stored 2 gives FILE, and stored 9 gives null, which is
    // turned into UNRECOGNIZED instead of being returned.
    @SuppressWarnings("deprecation")
    Scheme result = Scheme.valueOf(scheme_);
    return result == null ? Scheme.UNRECOGNIZED : result;
  }

  public static final int ID_FIELD_NUMBER = 2;
  /**
   * Holds a String or a ByteString. The getters replace it with the other form on demand; since
   * both forms carry the same text, a reader that sees either one gets the same value. It is
   * volatile so that a replacement made by one thread becomes visible to others.
   */
  private volatile Object id_;
  /**
   * <code>string id = 2;</code>
   * @return The id.
   */
  @Override
  public String getId() {
    // A ByteString is decoded once, and the String is cached in id_, so repeated getId calls do
    // not decode again.
    Object ref = id_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      id_ = s;
      return s;
    }
  }
  /**
   * <code>string id = 2;</code>
   * @return The bytes for id.
   */
  @Override
  public ByteString
      getIdBytes() {
    // writeTo and getSerializedSize call this, so after a message has been serialized, id_
    // typically holds the encoded ByteString and writeString can emit it without encoding again.
    Object ref = id_;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8(
              (String) ref);
      id_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int AUTHORITY_FIELD_NUMBER = 3;
  /**
   * Uses the same String/ByteString caching as id_.
   */
  private volatile Object authority_;
  /**
   * <code>string authority = 3;</code>
   * @return The authority.
   */
  @Override
  public String getAuthority() {
    Object ref = authority_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      authority_ = s;
      return s;
    }
  }
  /**
   * <code>string authority = 3;</code>
   * @return The bytes for authority.
   */
  @Override
  public ByteString
      getAuthorityBytes() {
    Object ref = authority_;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8(
              (String) ref);
      authority_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int RESOURCE_TYPE_FIELD_NUMBER = 4;
  /**
   * Uses the same String/ByteString caching as id_ and authority_.
   */
  private volatile Object resourceType_;
  /**
   * <code>string resource_type = 4;</code>
   * @return The resourceType.
   */
  @Override
  public String getResourceType() {
    Object ref = resourceType_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      resourceType_ = s;
      return s;
    }
  }
  /**
   * <code>string resource_type = 4;</code>
   * @return The bytes for resourceType.
   */
  @Override
  public ByteString
      getResourceTypeBytes() {
    Object ref = resourceType_;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8(
              (String) ref);
      resourceType_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int EXACT_CONTEXT_FIELD_NUMBER = 5;
  /**
   * <code>.xds.core.v3.ContextParams exact_context = 5;</code>
   * @return Whether the exactContext field is set.
   */
  @Override
  public boolean hasExactContext() {
    // Presence comes from the one-of case, so an empty ContextParams that is set still counts as
    // present.
    return contextParamSpecifierCase_ == 5;
  }
  /**
   * <code>.xds.core.v3.ContextParams exact_context = 5;</code>
   * @return The exactContext.
   */
  @Override
  public ContextParams getExactContext() {
    // Returns the shared default ContextParams when unset, never null.
    if (contextParamSpecifierCase_ == 5) {
      return (ContextParams) contextParamSpecifier_;
    }
    return ContextParams.getDefaultInstance();
  }
  /**
   * <code>.xds.core.v3.ContextParams exact_context = 5;</code>
   */
  @Override
  public ContextParamsOrBuilder getExactContextOrBuilder() {
    if (contextParamSpecifierCase_ == 5) {
      return (ContextParams) contextParamSpecifier_;
    }
    return ContextParams.getDefaultInstance();
  }

  public static final int DIRECTIVES_FIELD_NUMBER = 6;
  /**
   * Filled by the parsing constructor or by Builder.buildPartial. The getters below return this
   * stored list itself, without copying.
   */
  private List<Directive> directives_;
  /**
   * <code>repeated .xds.core.v3.ResourceLocator.Directive directives = 6;</code>
   */
  @Override
  public List<Directive> getDirectivesList() {
    return directives_;
  }
  /**
   * <code>repeated .xds.core.v3.ResourceLocator.Directive directives = 6;</code>
   */
  @Override
  public List<? extends DirectiveOrBuilder>
      getDirectivesOrBuilderList() {
    return directives_;
  }
  /**
   * <code>repeated .xds.core.v3.ResourceLocator.Directive directives = 6;</code>
   */
  @Override
  public int getDirectivesCount() {
    // Never null: the constructors and buildPartial always store a list, even when it is empty.
    return directives_.size();
  }
  /**
   * <code>repeated .xds.core.v3.ResourceLocator.Directive directives = 6;</code>
   */
  @Override
  public Directive getDirectives(int index) {
    // An index outside 0..count-1 throws IndexOutOfBoundsException from List.get.
    return directives_.get(index);
  }
  /**
   * <code>repeated .xds.core.v3.ResourceLocator.Directive directives = 6;</code>
   */
  @Override
  public DirectiveOrBuilder getDirectivesOrBuilder(
      int index) {
    return directives_.get(index);
  }

  /**
   * Same three-state cache as in Directive. There are no required fields here either, so it
   * settles to true on the first call.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    // Fields are written in field-number order, skipping proto3 defaults: scheme 0 (XDSTP) and
    // empty strings. For example, an id of "abc" takes 5 bytes: tag 18, length 3 and the three
    // bytes of text.
    if (scheme_ != Scheme.XDSTP.getNumber()) {
      output.writeEnum(1, scheme_);
    }
    // The emptiness check goes through getIdBytes, which also leaves id_ in ByteString form for
    // the writeString call that follows.
    if (!getIdBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 2, id_);
    }
    if (!getAuthorityBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 3, authority_);
    }
    if (!getResourceTypeBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 4, resourceType_);
    }
    // exact_context is written whenever the case is 5, even when the message inside is empty.
    if (contextParamSpecifierCase_ == 5) {
      output.writeMessage(5, (ContextParams) contextParamSpecifier_);
    }
    // Each directive becomes a separate field-6 record, in list order. The parser appends them in
    // that same order, so the list round-trips unchanged.
    for (int i = 0; i < directives_.size(); i++) {
      output.writeMessage(6, directives_.get(i));
    }
    // Unknown fields kept from parsing go out last.
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // Computed once and cached, using the same default-skipping rules as writeTo. For example,
    // scheme HTTP adds 2 bytes (tag 8 plus a one-byte varint 1), and an id of "abc" adds 5.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (scheme_ != Scheme.XDSTP.getNumber()) {
      size += CodedOutputStream
        .computeEnumSize(1, scheme_);
    }
    if (!getIdBytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(2, id_);
    }
    if (!getAuthorityBytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(3, authority_);
    }
    if (!getResourceTypeBytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(4, resourceType_);
    }
    if (contextParamSpecifierCase_ == 5) {
      size += CodedOutputStream
        .computeMessageSize(5, (ContextParams) contextParamSpecifier_);
    }
    for (int i = 0; i < directives_.size(); i++) {
      size += CodedOutputStream
        .computeMessageSize(6, directives_.get(i));
    }
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    // Objects that are not ResourceLocators fall back to the reflective comparison in the
    // superclass.
    if (!(obj instanceof io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator)) {
      return super.equals(obj);
    }
    io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator other = (io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator) obj;

    // Schemes are compared as raw numbers, so two unrecognized schemes with different numbers are
    // not equal, even though getScheme returns UNRECOGNIZED for both.
    if (scheme_ != other.scheme_) return false;
    // Strings are compared through the getters, so whether each side holds a String or a
    // ByteString does not matter.
    if (!getId()
        .equals(other.getId())) return false;
    if (!getAuthority()
        .equals(other.getAuthority())) return false;
    if (!getResourceType()
        .equals(other.getResourceType())) return false;
    // List.equals compares the directives pairwise in order, so the same directives in a different
    // order are not equal.
    if (!getDirectivesList()
        .equals(other.getDirectivesList())) return false;
    // The cases are compared before any content, so an unset exact_context never equals a set but
    // empty one.
    if (!getContextParamSpecifierCase().equals(other.getContextParamSpecifierCase())) return false;
    switch (contextParamSpecifierCase_) {
      case 5:
        if (!getExactContext()
            .equals(other.getExactContext())) return false;
        break;
      case 0:
      default:
    }
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // 0 means "not yet computed", so a hash that works out to 0 is recomputed on every call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    // scheme, id, authority and resource type are mixed in even at their defaults. Each adds 37*h
    // plus its field number, then 53*h plus its value hash; scheme uses the raw int as its value
    // hash.
    hash = (37 * hash) + SCHEME_FIELD_NUMBER;
    hash = (53 * hash) + scheme_;
    hash = (37 * hash) + ID_FIELD_NUMBER;
    hash = (53 * hash) + getId().hashCode();
    hash = (37 * hash) + AUTHORITY_FIELD_NUMBER;
    hash = (53 * hash) + getAuthority().hashCode();
    hash = (37 * hash) + RESOURCE_TYPE_FIELD_NUMBER;
    hash = (53 * hash) + getResourceType().hashCode();
    // Directives and exact_context contribute only when present, which keeps the hash in step with
    // equals for empty lists and unset one-ofs.
    if (getDirectivesCount() > 0) {
      hash = (37 * hash) + DIRECTIVES_FIELD_NUMBER;
      hash = (53 * hash) + getDirectivesList().hashCode();
    }
    switch (contextParamSpecifierCase_) {
      case 5:
        hash = (37 * hash) + EXACT_CONTEXT_FIELD_NUMBER;
        hash = (53 * hash) + getExactContext().hashCode();
        break;
      case 0:
      default:
    }
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * These parse entry points mirror Directive's: every one delegates to PARSER, and the stream
   * forms surface read failures as IOException.
   */
  public static io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  public static io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator parseDelimitedFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  /**
   * Returns a blank builder, because DEFAULT_INSTANCE.toBuilder() skips merging.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // Any instance other than the default is copied into the new builder through mergeFrom.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * The mutable form of ResourceLocator. Directives live either in directives_, shared until first
   * written and tracked by bit 0x1 of bitField0_, or in directivesBuilder_. Once that field
   * builder exists it owns the list, and directives_ is null. exact_context moves the same way
   * into exactContextBuilder_.
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator)
      ResourceLocatorOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocatorProto.internal_static_xds_core_v3_ResourceLocator_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocatorProto.internal_static_xds_core_v3_ResourceLocator_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator.class, io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator.Builder.class);
    }

    // Construct using io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator.newBuilder()
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    /**
     * When the runtime flag alwaysUseFieldBuilders is set, the directive field builder is created
     * up front, so the list is never held in plain form.
     */
    private void maybeForceBuilderInitialization() {
      if (GeneratedMessageV3.alwaysUseFieldBuilders) {
        getDirectivesFieldBuilder();
      }
    }
    /**
     * Resets every field to its default. The directive list is swapped for the immutable empty
     * list rather than cleared in place, so a list already handed to a built message is not
     * touched. exactContextBuilder_ is kept.
     */
    @Override
    public Builder clear() {
      super.clear();
      scheme_ = 0;

      id_ = "";

      authority_ = "";

      resourceType_ = "";

      if (directivesBuilder_ == null) {
        directives_ = Collections.emptyList();
        // Clearing the bit means the next edit copies the list again rather than writing to the
        // empty list.
        bitField0_ = (bitField0_ & ~0x00000001);
      } else {
        directivesBuilder_.clear();
      }
      contextParamSpecifierCase_ = 0;
      contextParamSpecifier_ = null;
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocatorProto.internal_static_xds_core_v3_ResourceLocator_descriptor;
    }

    @Override
    public io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator getDefaultInstanceForType() {
      return io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator.getDefaultInstance();
    }

    @Override
    public io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator build() {
      // ResourceLocator.isInitialized returns true on every path, so build returns the same result
      // as buildPartial.
      io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator buildPartial() {
      io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator result = new io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator(this);
      // Scalars and text fields are copied by reference; the stored String or ByteString objects
      // are shared with the new message.
      result.scheme_ = scheme_;
      result.id_ = id_;
      result.authority_ = authority_;
      result.resourceType_ = resourceType_;
      // A nested exact_context builder is built at this point, so later edits through it do not
      // reach the returned message.
      if (contextParamSpecifierCase_ == 5) {
        if (exactContextBuilder_ == null) {
          result.contextParamSpecifier_ = contextParamSpecifier_;
        } else {
          result.contextParamSpecifier_ = exactContextBuilder_.build();
        }
      }
      if (directivesBuilder_ == null) {
        // If this builder owns a private list, it is wrapped as unmodifiable for the result and
        // the bit is cleared. The next edit then copies the list instead of changing the one the
        // message now holds. For example: add two directives, build, then add a third; the built
        // message still has two.
        if (((bitField0_ & 0x00000001) != 0)) {
          directives_ = Collections.unmodifiableList(directives_);
          bitField0_ = (bitField0_ & ~0x00000001);
        }
        result.directives_ = directives_;
      } else {
        // The field builder produces the list of built directives itself, so the builder and the
        // message do not share a mutable list.
        result.directives_ = directivesBuilder_.build();
      }
      // The case is copied after the one-of value has been filled, so the two match in the result.
      result.contextParamSpecifierCase_ = contextParamSpecifierCase_;
      onBuilt();
      return result;
    }

    @Override
    public Builder clone() {
      return super.clone();
    }
    @Override
    public Builder setField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.setField(field, value);
    }
    @Override
    public Builder clearField(
        Descriptors.FieldDescriptor field) {
      return super.clearField(field);
    }
    @Override
    public Builder clearOneof(
        Descriptors.OneofDescriptor oneof) {
      return super.clearOneof(oneof);
    }
    @Override
    public Builder setRepeatedField(
        Descriptors.FieldDescriptor field,
        int index, Object value) {
      return super.setRepeatedField(field, index, value);
    }
    @Override
    public Builder addRepeatedField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.addRepeatedField(field, value);
    }
    @Override
    public Builder mergeFrom(Message other) {
      // A Message of another type is merged reflectively by the superclass through the
      // descriptors.
      if (other instanceof io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator) {
        return mergeFrom((io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator other) {
      // Merging the default instance changes nothing, so identity with it returns at once.
      if (other == io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator.getDefaultInstance()) return this;
      // Proto3 merge rules apply: only non-default values overwrite. A builder with id "a" merged
      // with an id of "" keeps "a", while merging an id of "b" gives "b". A scheme of 0 never
      // overrides the current scheme.
      if (other.scheme_ != 0) {
        setSchemeValue(other.getSchemeValue());
      }
      if (!other.getId().isEmpty()) {
        id_ = other.id_;
        onChanged();
      }
      if (!other.getAuthority().isEmpty()) {
        authority_ = other.authority_;
        onChanged();
      }
      if (!other.getResourceType().isEmpty()) {
        resourceType_ = other.resourceType_;
        onChanged();
      }
      if (directivesBuilder_ == null) {
        // Directives from the other message are appended after this builder's own. If this
        // builder's list is empty, the other message's list is adopted as is, with the bit
        // cleared, so no copy is made until the next edit.
        if (!other.directives_.isEmpty()) {
          if (directives_.isEmpty()) {
            directives_ = other.directives_;
            bitField0_ = (bitField0_ & ~0x00000001);
          } else {
            ensureDirectivesIsMutable();
            directives_.addAll(other.directives_);
          }
          onChanged();
        }
      } else {
        if (!other.directives_.isEmpty()) {
          // An empty field builder is disposed of and replaced by the adopted list; it is
          // recreated only when alwaysUseFieldBuilders forces it.
          if (directivesBuilder_.isEmpty()) {
            directivesBuilder_.dispose();
            directivesBuilder_ = null;
            directives_ = other.directives_;
            bitField0_ = (bitField0_ & ~0x00000001);
            directivesBuilder_ =
              GeneratedMessageV3.alwaysUseFieldBuilders ?
                 getDirectivesFieldBuilder() : null;
          } else {
            // When the field builder already holds directives, the incoming ones are added after
            // them.
            directivesBuilder_.addAllMessages(other.directives_);
          }
        }
      }
      // A set exact_context is merged field by field into any exact_context already held. An unset
      // one changes nothing.
      switch (other.getContextParamSpecifierCase()) {
        case EXACT_CONTEXT: {
          mergeExactContext(other.getExactContext());
          break;
        }
        case CONTEXTPARAMSPECIFIER_NOT_SET: {
          break;
        }
      }
      // Unknown fields from the other message are merged after the known fields.
      this.mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      return true;
    }

    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // Same recovery pattern as in Directive.Builder: the partial message carried by a parse
      // error is merged in the finally block, before the underlying IOException is rethrown.
      io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator parsedMessage = null;
      try {
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }
    /**
     * The builder's own one-of slot. When exactContextBuilder_ owns the value,
     * contextParamSpecifier_ is null while the case is 5.
     */
    private int contextParamSpecifierCase_ = 0;
    private Object contextParamSpecifier_;
    public ContextParamSpecifierCase
        getContextParamSpecifierCase() {
      return ContextParamSpecifierCase.forNumber(
          contextParamSpecifierCase_);
    }

    /**
     * Unsets exact_context without disposing of exactContextBuilder_.
     */
    public Builder clearContextParamSpecifier() {
      contextParamSpecifierCase_ = 0;
      contextParamSpecifier_ = null;
      onChanged();
      return this;
    }

    /**
     * Bit 0x1 set means directives_ is an ArrayList that belongs to this builder alone and may be
     * changed in place.
     */
    private int bitField0_;

    /**
     * Kept as a raw int, so a number from another message that this enum does not know carries
     * over through mergeFrom.
     */
    private int scheme_ = 0;
    /**
     * <code>.xds.core.v3.ResourceLocator.Scheme scheme = 1;</code>
     * @return The enum numeric value on the wire for scheme.
     */
    @Override public int getSchemeValue() {
      return scheme_;
    }
    /**
     * <code>.xds.core.v3.ResourceLocator.Scheme scheme = 1;</code>
     * @param value The enum numeric value on the wire for scheme to set.
     * @return This builder for chaining.
     */
    public Builder setSchemeValue(int value) {
      
      // Any int is accepted without validation. For example, 42 is stored, written as is, and read
      // back through getScheme as UNRECOGNIZED.
      scheme_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>.xds.core.v3.ResourceLocator.Scheme scheme = 1;</code>
     * @return The scheme.
     */
    @Override
    public Scheme getScheme() {
      @SuppressWarnings("deprecation")
      Scheme result = Scheme.valueOf(scheme_);
      // Same mapping as on the message: unknown numbers read as UNRECOGNIZED.
      return result == null ? Scheme.UNRECOGNIZED : result;
    }
    /**
     * <code>.xds.core.v3.ResourceLocator.Scheme scheme = 1;</code>
     * @param value The scheme to set.
     * @return This builder for chaining.
     */
    public Builder setScheme(Scheme value) {
      if (value == null) {
        throw new NullPointerException();
      }
      
      // Passing UNRECOGNIZED throws IllegalArgumentException from getNumber, before scheme_ is
      // changed.
      scheme_ = value.getNumber();
      onChanged();
      return this;
    }
    /**
     * <code>.xds.core.v3.ResourceLocator.Scheme scheme = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearScheme() {
      
      // Resets to 0, which is XDSTP, the value that writeTo omits.
      scheme_ = 0;
      onChanged();
      return this;
    }

    /**
     * Holds a String or a ByteString, converted on demand like the message field but without
     * volatile.
     */
    private Object id_ = "";
    /**
     * <code>string id = 2;</code>
     * @return The id.
     */
    public String getId() {
      Object ref = id_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        id_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string id = 2;</code>
     * @return The bytes for id.
     */
    public ByteString
        getIdBytes() {
      Object ref = id_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        id_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string id = 2;</code>
     * @param value The id to set.
     * @return This builder for chaining.
     */
    public Builder setId(
        String value) {
      // Null is refused, so id_ always holds one of the two forms.
      if (value == null) {
    throw new NullPointerException();
  }
  
      id_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string id = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearId() {
      
      // Resets to the default instance's id, which is the value that writeTo treats as absent.
      id_ = getDefaultInstance().getId();
      onChanged();
      return this;
    }
    /**
     * <code>string id = 2;</code>
     * @param value The bytes for id to set.
     * @return This builder for chaining.
     */
    public Builder setIdBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Bytes that are not valid UTF-8 are refused before anything is stored, so a later getId decodes
  // without loss.
  checkByteStringIsUtf8(value);
      
      id_ = value;
      onChanged();
      return this;
    }

    /**
     * Uses the same two-form storage and lazy conversion as id_.
     */
    private Object authority_ = "";
    /**
     * <code>string authority = 3;</code>
     * @return The authority.
     */
    public String getAuthority() {
      Object ref = authority_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        authority_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string authority = 3;</code>
     * @return The bytes for authority.
     */
    public ByteString
        getAuthorityBytes() {
      Object ref = authority_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        authority_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string authority = 3;</code>
     * @param value The authority to set.
     * @return This builder for chaining.
     */
    public Builder setAuthority(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      authority_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string authority = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearAuthority() {
      
      // Resets to the default instance's value, so writeTo omits the field.
      authority_ = getDefaultInstance().getAuthority();
      onChanged();
      return this;
    }
    /**
     * <code>string authority = 3;</code>
     * @param value The bytes for authority to set.
     * @return This builder for chaining.
     */
    public Builder setAuthorityBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Same UTF-8 check as setIdBytes.
  checkByteStringIsUtf8(value);
      
      authority_ = value;
      onChanged();
      return this;
    }

    /**
     * Uses the same two-form storage and lazy conversion as id_.
     */
    private Object resourceType_ = "";
    /**
     * <code>string resource_type = 4;</code>
     * @return The resourceType.
     */
    public String getResourceType() {
      Object ref = resourceType_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        resourceType_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string resource_type = 4;</code>
     * @return The bytes for resourceType.
     */
    public ByteString
        getResourceTypeBytes() {
      Object ref = resourceType_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        resourceType_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string resource_type = 4;</code>
     * @param value The resourceType to set.
     * @return This builder for chaining.
     */
    public Builder setResourceType(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      resourceType_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string resource_type = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearResourceType() {
      
      resourceType_ = getDefaultInstance().getResourceType();
      onChanged();
      return this;
    }
    /**
     * <code>string resource_type = 4;</code>
     * @param value The bytes for resourceType to set.
     * @return This builder for chaining.
     */
    public Builder setResourceTypeBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Same UTF-8 check as setIdBytes.
  checkByteStringIsUtf8(value);
      
      resourceType_ = value;
      onChanged();
      return this;
    }

    /**
     * Null until getExactContextFieldBuilder creates it. After that it owns the exact_context
     * value.
     */
    private SingleFieldBuilderV3<
        ContextParams, ContextParams.Builder, ContextParamsOrBuilder> exactContextBuilder_;
    /**
     * <code>.xds.core.v3.ContextParams exact_context = 5;</code>
     * @return Whether the exactContext field is set.
     */
    @Override
    public boolean hasExactContext() {
      return contextParamSpecifierCase_ == 5;
    }
    /**
     * <code>.xds.core.v3.ContextParams exact_context = 5;</code>
     * @return The exactContext.
     */
    @Override
    public ContextParams getExactContext() {
      // Reads from whichever storage currently owns the value, falling back to the default
      // ContextParams when the field is unset.
      if (exactContextBuilder_ == null) {
        if (contextParamSpecifierCase_ == 5) {
          return (ContextParams) contextParamSpecifier_;
        }
        return ContextParams.getDefaultInstance();
      } else {
        if (contextParamSpecifierCase_ == 5) {
          return exactContextBuilder_.getMessage();
        }
        return ContextParams.getDefaultInstance();
      }
    }
    /**
     * <code>.xds.core.v3.ContextParams exact_context = 5;</code>
     */
    public Builder setExactContext(ContextParams value) {
      // In the plain path, null is refused before anything is stored. The case is set to 5
      // afterward in both paths.
      if (exactContextBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        contextParamSpecifier_ = value;
        onChanged();
      } else {
        exactContextBuilder_.setMessage(value);
      }
      contextParamSpecifierCase_ = 5;
      return this;
    }
    /**
     * <code>.xds.core.v3.ContextParams exact_context = 5;</code>
     */
    public Builder setExactContext(
        ContextParams.Builder builderForValue) {
      // builderForValue is built now, so later edits to it have no effect here.
      if (exactContextBuilder_ == null) {
        contextParamSpecifier_ = builderForValue.build();
        onChanged();
      } else {
        exactContextBuilder_.setMessage(builderForValue.build());
      }
      contextParamSpecifierCase_ = 5;
      return this;
    }
    /**
     * <code>.xds.core.v3.ContextParams exact_context = 5;</code>
     */
    public Builder mergeExactContext(ContextParams value) {
      // An existing exact_context that is not the shared default instance is merged with value
      // through a fresh builder. Otherwise value is stored as is, which avoids copying an empty
      // message.
      if (exactContextBuilder_ == null) {
        if (contextParamSpecifierCase_ == 5 &&
            contextParamSpecifier_ != ContextParams.getDefaultInstance()) {
          contextParamSpecifier_ = ContextParams.newBuilder((ContextParams) contextParamSpecifier_)
              .mergeFrom(value).buildPartial();
        } else {
          contextParamSpecifier_ = value;
        }
        onChanged();
      } else {
        // With a field builder in place, an active exact_context is merged into, and an unset one
        // is overwritten with value.
        if (contextParamSpecifierCase_ == 5) {
          exactContextBuilder_.mergeFrom(value);
        } else {
          exactContextBuilder_.setMessage(value);
        }
      }
      contextParamSpecifierCase_ = 5;
      return this;
    }
    /**
     * <code>.xds.core.v3.ContextParams exact_context = 5;</code>
     */
    public Builder clearExactContext() {
      // Acts on the one-of only when exact_context is set. When a field builder exists, its
      // content is cleared in every case.
      if (exactContextBuilder_ == null) {
        if (contextParamSpecifierCase_ == 5) {
          contextParamSpecifierCase_ = 0;
          contextParamSpecifier_ = null;
          onChanged();
        }
      } else {
        if (contextParamSpecifierCase_ == 5) {
          contextParamSpecifierCase_ = 0;
          contextParamSpecifier_ = null;
        }
        exactContextBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>.xds.core.v3.ContextParams exact_context = 5;</code>
     */
    public ContextParams.Builder getExactContextBuilder() {
      // Sets exact_context, starting from an empty message if it was unset, and returns a nested
      // builder whose edits show up here.
      return getExactContextFieldBuilder().getBuilder();
    }
    /**
     * <code>.xds.core.v3.ContextParams exact_context = 5;</code>
     */
    @Override
    public ContextParamsOrBuilder getExactContextOrBuilder() {
      if ((contextParamSpecifierCase_ == 5) && (exactContextBuilder_ != null)) {
        return exactContextBuilder_.getMessageOrBuilder();
      } else {
        if (contextParamSpecifierCase_ == 5) {
          return (ContextParams) contextParamSpecifier_;
        }
        return ContextParams.getDefaultInstance();
      }
    }
    /**
     * <code>.xds.core.v3.ContextParams exact_context = 5;</code>
     */
    private SingleFieldBuilderV3<
        ContextParams, ContextParams.Builder, ContextParamsOrBuilder>
        getExactContextFieldBuilder() {
      // On first use, the builder is seeded with the current value, or with the default instance
      // when unset. It then takes ownership, and the plain slot is nulled. The case becomes 5 and
      // onChanged fires on every call.
      if (exactContextBuilder_ == null) {
        if (!(contextParamSpecifierCase_ == 5)) {
          contextParamSpecifier_ = ContextParams.getDefaultInstance();
        }
        exactContextBuilder_ = new SingleFieldBuilderV3<
            ContextParams, ContextParams.Builder, ContextParamsOrBuilder>(
                (ContextParams) contextParamSpecifier_,
                getParentForChildren(),
                isClean());
        contextParamSpecifier_ = null;
      }
      contextParamSpecifierCase_ = 5;
      onChanged();;
      return exactContextBuilder_;
    }

    /**
     * Starts as the immutable empty list, and may later be a list shared with another message.
     * ensureDirectivesIsMutable must run before any in-place edit.
     */
    private List<Directive> directives_ =
      Collections.emptyList();
    /**
     * Copy on write: the first edit copies the current list into a new ArrayList and sets the bit.
     * Later edits reuse that copy until buildPartial, clear or clearDirectives clears the bit.
     */
    private void ensureDirectivesIsMutable() {
      if (!((bitField0_ & 0x00000001) != 0)) {
        directives_ = new ArrayList<Directive>(directives_);
        bitField0_ |= 0x00000001;
       }
    }

    /**
     * Null until a builder-style accessor needs it. From then on it owns the directives, and
     * directives_ is null.
     */
    private RepeatedFieldBuilderV3<
        Directive, Directive.Builder, DirectiveOrBuilder> directivesBuilder_;

    /**
     * <code>repeated .xds.core.v3.ResourceLocator.Directive directives = 6;</code>
     */
    public List<Directive> getDirectivesList() {
      if (directivesBuilder_ == null) {
        // Returns a read-only view of the current list, not a copy, so edits made in place
        // afterward are visible through it.
        return Collections.unmodifiableList(directives_);
      } else {
        return directivesBuilder_.getMessageList();
      }
    }
    /**
     * <code>repeated .xds.core.v3.ResourceLocator.Directive directives = 6;</code>
     */
    public int getDirectivesCount() {
      if (directivesBuilder_ == null) {
        return directives_.size();
      } else {
        return directivesBuilder_.getCount();
      }
    }
    /**
     * <code>repeated .xds.core.v3.ResourceLocator.Directive directives = 6;</code>
     */
    public Directive getDirectives(int index) {
      if (directivesBuilder_ == null) {
        return directives_.get(index);
      } else {
        return directivesBuilder_.getMessage(index);
      }
    }
    /**
     * <code>repeated .xds.core.v3.ResourceLocator.Directive directives = 6;</code>
     */
    public Builder setDirectives(
        int index, Directive value) {
      if (directivesBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureDirectivesIsMutable();
        // The index must lie within 0..count-1; ArrayList.set throws IndexOutOfBoundsException
        // otherwise.
        directives_.set(index, value);
        onChanged();
      } else {
        directivesBuilder_.setMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated .xds.core.v3.ResourceLocator.Directive directives = 6;</code>
     */
    public Builder setDirectives(
        int index, Directive.Builder builderForValue) {
      if (directivesBuilder_ == null) {
        ensureDirectivesIsMutable();
        // builderForValue is built now, so the list holds a snapshot of it.
        directives_.set(index, builderForValue.build());
        onChanged();
      } else {
        directivesBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .xds.core.v3.ResourceLocator.Directive directives = 6;</code>
     */
    public Builder addDirectives(Directive value) {
      if (directivesBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureDirectivesIsMutable();
        // Null is refused before the list is copied or changed.
        directives_.add(value);
        onChanged();
      } else {
        directivesBuilder_.addMessage(value);
      }
      return this;
    }
    /**
     * <code>repeated .xds.core.v3.ResourceLocator.Directive directives = 6;</code>
     */
    public Builder addDirectives(
        int index, Directive value) {
      if (directivesBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureDirectivesIsMutable();
        // The index may be from 0 to count inclusive; inserting shifts later directives up by one.
        directives_.add(index, value);
        onChanged();
      } else {
        directivesBuilder_.addMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated .xds.core.v3.ResourceLocator.Directive directives = 6;</code>
     */
    public Builder addDirectives(
        Directive.Builder builderForValue) {
      if (directivesBuilder_ == null) {
        ensureDirectivesIsMutable();
        // builderForValue is built at this point, so later edits to it do not change the list.
        directives_.add(builderForValue.build());
        onChanged();
      } else {
        directivesBuilder_.addMessage(builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .xds.core.v3.ResourceLocator.Directive directives = 6;</code>
     */
    public Builder addDirectives(
        int index, Directive.Builder builderForValue) {
      if (directivesBuilder_ == null) {
        ensureDirectivesIsMutable();
        directives_.add(index, builderForValue.build());
        onChanged();
      } else {
        directivesBuilder_.addMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .xds.core.v3.ResourceLocator.Directive directives = 6;</code>
     */
    public Builder addAllDirectives(
        Iterable<? extends Directive> values) {
      if (directivesBuilder_ == null) {
        ensureDirectivesIsMutable();
        // The shared addAll helper appends the values in iteration order and rejects null elements
        // with NullPointerException.
        AbstractMessageLite.Builder.addAll(
            values, directives_);
        onChanged();
      } else {
        directivesBuilder_.addAllMessages(values);
      }
      return this;
    }
    /**
     * <code>repeated .xds.core.v3.ResourceLocator.Directive directives = 6;</code>
     */
    public Builder clearDirectives() {
      if (directivesBuilder_ == null) {
        // Swaps in the immutable empty list instead of clearing, so a list shared with a built
        // message is left unchanged.
        directives_ = Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000001);
        onChanged();
      } else {
        directivesBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>repeated .xds.core.v3.ResourceLocator.Directive directives = 6;</code>
     */
    public Builder removeDirectives(int index) {
      if (directivesBuilder_ == null) {
        ensureDirectivesIsMutable();
        // The copy is made before removal, so removing from a list shared with a built message
        // does not affect that message.
        directives_.remove(index);
        onChanged();
      } else {
        directivesBuilder_.remove(index);
      }
      return this;
    }
    /**
     * <code>repeated .xds.core.v3.ResourceLocator.Directive directives = 6;</code>
     */
    public Directive.Builder getDirectivesBuilder(
        int index) {
      // Moves the directives into the field builder if they are not there yet, then returns a live
      // builder for the element at index.
      return getDirectivesFieldBuilder().getBuilder(index);
    }
    /**
     * <code>repeated .xds.core.v3.ResourceLocator.Directive directives = 6;</code>
     */
    @Override
    public DirectiveOrBuilder getDirectivesOrBuilder(
        int index) {
      if (directivesBuilder_ == null) {
        return directives_.get(index);  } else {
        return directivesBuilder_.getMessageOrBuilder(index);
      }
    }
    /**
     * <code>repeated .xds.core.v3.ResourceLocator.Directive directives = 6;</code>
     */
    @Override
    public List<? extends DirectiveOrBuilder>
         getDirectivesOrBuilderList() {
      if (directivesBuilder_ != null) {
        return directivesBuilder_.getMessageOrBuilderList();
      } else {
        return Collections.unmodifiableList(directives_);
      }
    }
    /**
     * <code>repeated .xds.core.v3.ResourceLocator.Directive directives = 6;</code>
     */
    public Directive.Builder addDirectivesBuilder() {
      // Appends an empty Directive and returns its builder. Edits to that builder appear in this
      // builder's list.
      return getDirectivesFieldBuilder().addBuilder(
          Directive.getDefaultInstance());
    }
    /**
     * <code>repeated .xds.core.v3.ResourceLocator.Directive directives = 6;</code>
     */
    public Directive.Builder addDirectivesBuilder(
        int index) {
      // Inserts an empty Directive at index, shifting later ones up, and returns its live builder.
      return getDirectivesFieldBuilder().addBuilder(
          index, Directive.getDefaultInstance());
    }
    /**
     * <code>repeated .xds.core.v3.ResourceLocator.Directive directives = 6;</code>
     */
    public List<Directive.Builder>
         getDirectivesBuilderList() {
      // Returns builders for every element; obtaining them moves the list into the field builder.
      return getDirectivesFieldBuilder().getBuilderList();
    }
    private RepeatedFieldBuilderV3<
        Directive, Directive.Builder, DirectiveOrBuilder>
        getDirectivesFieldBuilder() {
      // The current list and the mutable bit are handed to the field builder, which then knows
      // whether it may change that list in place or must copy it first. directives_ is then
      // nulled, so all later access goes through directivesBuilder_.
      if (directivesBuilder_ == null) {
        directivesBuilder_ = new RepeatedFieldBuilderV3<
            Directive, Directive.Builder, DirectiveOrBuilder>(
                directives_,
                ((bitField0_ & 0x00000001) != 0),
                getParentForChildren(),
                isClean());
        directives_ = null;
      }
      return directivesBuilder_;
    }
    @Override
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }

    @Override
    public final Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }


    // @@protoc_insertion_point(builder_scope:io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator)
  }

  // @@protoc_insertion_point(class_scope:io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator)
  private static final io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator DEFAULT_INSTANCE;
  static {
    // The shared empty ResourceLocator used by newBuilder, by getDefaultInstance and by the
    // identity checks in mergeFrom and mergeExactContext.
    DEFAULT_INSTANCE = new io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator();
  }

  public static io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * parsePartialFrom runs the private parsing constructor. AbstractParser wraps it with the input
   * conversions and the initialization check that parseFrom adds.
   */
  private static final Parser<ResourceLocator>
      PARSER = new AbstractParser<ResourceLocator>() {
    @Override
    public ResourceLocator parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return new ResourceLocator(input, extensionRegistry);
    }
  };

  /**
   * Directive's parsing constructor uses this to read a nested alt locator.
   */
  public static Parser<ResourceLocator> parser() {
    return PARSER;
  }

  @Override
  public Parser<ResourceLocator> getParserForType() {
    return PARSER;
  }

  @Override
  public io.grpc.xds.shaded.com.github.udpa.xds.core.v3.ResourceLocator getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}

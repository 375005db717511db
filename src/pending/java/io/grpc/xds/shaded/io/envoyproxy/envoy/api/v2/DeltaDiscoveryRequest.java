/*
 * Holds one immutable request message with seven fields (a node message, a type URL string, two
 * repeated string lists, a string-to-string map, a nonce string and a status message) and converts
 * it to and from the protobuf wire format. Parsing runs from the static PARSER into the private
 * stream constructor, which reads tags until end of input, then freezes the lists and stores any
 * unrecognised fields. writeTo and getSerializedSize skip fields left at their defaults, and both
 * size and hash are cached because the message never changes. Changes go through the nested
 * Builder, whose buildPartial hands its lists and map over to the new message and freezes them, so
 * the builder must copy them before its next change.
 */
package io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.MapEntry;
import com.google.protobuf.MapField;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.core.Node;

import java.io.IOException;
import java.util.Map;

/** Protobuf type {@code io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.DeltaDiscoveryRequest} */
public final class DeltaDiscoveryRequest extends GeneratedMessageV3 implements DeltaDiscoveryRequestOrBuilder {
  private static final long serialVersionUID = 0L;
  // Use DeltaDiscoveryRequest.newBuilder() to construct.
  private DeltaDiscoveryRequest(GeneratedMessageV3.Builder<?> builder) {
    // Only buildPartial calls this constructor, and it then copies each field across by hand; the
    // superclass constructor takes only the builder's unknown fields.
    super(builder);
  }
  /**
   * Sets the defaults that every other constructor starts from: empty strings and the shared empty
   * string list. node_ and errorDetail_ stay null, which the has methods read as absent, and the
   * map field stays null, which internalGetInitialResourceVersions reads as an empty map.
   */
  private DeltaDiscoveryRequest() {
    typeUrl_ = "";
    resourceNamesSubscribe_ = LazyStringArrayList.EMPTY;
    resourceNamesUnsubscribe_ = LazyStringArrayList.EMPTY;
    responseNonce_ = "";
  }

  /**
   * Lets the protobuf runtime create a blank instance reflectively; the result is in the same
   * all-defaults state as DEFAULT_INSTANCE.
   */
  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(
      UnusedPrivateParameter unused) {
    return new DeltaDiscoveryRequest();
  }

  @Override
  public final UnknownFieldSet getUnknownFields() {
    // These are the fields whose tags the parse switch did not recognise; writeTo writes them back
    // out so they survive a parse and re-serialize round trip.
    return this.unknownFields;
  }
  /**
   * Builds a message straight from the wire; PARSER is the only caller, and any failure is raised
   * with the partly filled message attached so that Builder.mergeFrom can still keep what was
   * read.
   */
  private DeltaDiscoveryRequest(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    // Runs the default constructor first, so any field absent from the input keeps its default.
    this();
    // A null registry is rejected up front instead of failing later, when a nested message is
    // read.
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    // Bit 0x1 means the subscribe list has been replaced by a private growable list, 0x2 the same
    // for the unsubscribe list, and 0x4 that the map field has been created. The finally block
    // uses these bits to decide what to freeze.
    int mutable_bitField0_ = 0;
    UnknownFieldSet.Builder unknownFields =
        UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        // readTag returns 0 at end of input; any other tag is the field number shifted left three
        // bits, combined with the wire type in the low bits.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          // Tag 10 is field 1 with wire type 2 (length-delimited). If the node appears more than
          // once, the later copy is merged into the earlier one instead of replacing it, for
          // example two partial nodes combine their set fields.
          case 10: {
            Node.Builder subBuilder = null;
            // This is only non-null on a second or later occurrence of field 1 in the same input.
            if (node_ != null) {
              subBuilder = node_.toBuilder();
            }
            node_ = input.readMessage(Node.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(node_);
              node_ = subBuilder.buildPartial();
            }

            break;
          }
          // Tag 18 is field 2. readStringRequireUtf8 throws InvalidProtocolBufferException on
          // bytes that are not valid UTF-8, and a repeated occurrence simply overwrites the
          // earlier value, so the last one wins.
          case 18: {
            String s = input.readStringRequireUtf8();

            typeUrl_ = s;
            break;
          }
          // Tag 26 is field 3; each occurrence on the wire adds one string, so names arriving as
          // three separate tags become a list of three in arrival order.
          case 26: {
            String s = input.readStringRequireUtf8();
            // Only the first element swaps out the shared empty list, because adding to that
            // shared instance is not allowed; later elements reuse the list created here.
            if (!((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
              resourceNamesSubscribe_ = new LazyStringArrayList();
              mutable_bitField0_ |= 0x00000001;
            }
            resourceNamesSubscribe_.add(s);
            break;
          }
          case 34: {
            String s = input.readStringRequireUtf8();
            // Same first-element swap as the subscribe list, tracked by bit 0x2 instead.
            if (!((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
              resourceNamesUnsubscribe_ = new LazyStringArrayList();
              mutable_bitField0_ |= 0x00000002;
            }
            resourceNamesUnsubscribe_.add(s);
            break;
          }
          // Tag 42 is field 5. Each map entry arrives as its own nested key/value message, so a
          // map of n pairs appears as n separate tags.
          case 42: {
            if (!((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
              initialResourceVersions_ = MapField.newMapField(
                  InitialResourceVersionsDefaultEntryHolder.defaultEntry);
              mutable_bitField0_ |= 0x00000004;
            }
            // The entry is parsed with the holder's default entry as a template, so a missing key
            // or value in the entry comes back as an empty string.
            MapEntry<String, String>
            initialResourceVersions__ = input.readMessage(
                InitialResourceVersionsDefaultEntryHolder.defaultEntry.getParserForType(), extensionRegistry);
            // Putting into the map means a key seen twice keeps only its last value: entries (a,1)
            // then (a,2) leave a mapped to 2.
            initialResourceVersions_.getMutableMap().put(
                initialResourceVersions__.getKey(), initialResourceVersions__.getValue());
            break;
          }
          // Tag 50 is field 6; like field 2, the last occurrence wins.
          case 50: {
            String s = input.readStringRequireUtf8();

            responseNonce_ = s;
            break;
          }
          // Tag 58 is field 7, handled like field 1: repeated occurrences are merged rather than
          // replaced.
          case 58: {
            com.google.rpc.Status.Builder subBuilder = null;
            if (errorDetail_ != null) {
              subBuilder = errorDetail_.toBuilder();
            }
            errorDetail_ = input.readMessage(com.google.rpc.Status.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(errorDetail_);
              errorDetail_ = subBuilder.buildPartial();
            }

            break;
          }
          default: {
            // Unrecognised tags are kept in unknownFields. A false return means an end-group tag
            // was read, which ends this message's loop.
            if (!parseUnknownField(
                input, unknownFields, extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // Attaching this partly built object lets callers recover the fields read before the error.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      // Plain I/O errors are wrapped, so the constructor exposes only
      // InvalidProtocolBufferException.
      throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
    } finally {
      // The finally block runs on success and failure alike, so even an unfinished message holds
      // read-only lists; lists still at the shared empty default are left as they are.
      if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
        resourceNamesSubscribe_ = resourceNamesSubscribe_.getUnmodifiableView();
      }
      if (((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
        resourceNamesUnsubscribe_ = resourceNamesUnsubscribe_.getUnmodifiableView();
      }
      // unknownFields is assigned here, after the loop, so it contains every unrecognised field
      // collected in either outcome.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  public static final Descriptors.Descriptor
      getDescriptor() {
    // The descriptor lives in DiscoveryProto; reflection-based APIs and the Builder read it from
    // there.
    return io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.DiscoveryProto.internal_static_envoy_api_v2_DeltaDiscoveryRequest_descriptor;
  }

  @SuppressWarnings({"rawtypes"})
  @Override
  protected MapField internalGetMapField(
      int number) {
    // Reflection asks for map fields by number, and field 5 is the only map field this message
    // has; any other number is reported as an invalid map field.
    switch (number) {
      case 5:
        return internalGetInitialResourceVersions();
      default:
        throw new RuntimeException(
            "Invalid map field number: " + number);
    }
  }
  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    // The accessor table is bound to this class and its Builder on first use, so later reflective
    // calls can locate the getters and setters by name.
    return io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.DiscoveryProto.internal_static_envoy_api_v2_DeltaDiscoveryRequest_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.DeltaDiscoveryRequest.class, io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.DeltaDiscoveryRequest.Builder.class);
  }

  /**
   * The field number constants are mixed into hashCode and match the numbers in the wire tags
   * handled above.
   */
  public static final int NODE_FIELD_NUMBER = 1;
  private io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.core.Node node_;
  /**
   * <code>.envoy.api.v2.core.Node node = 1;</code>
   */
  public boolean hasNode() {
    // Presence of the node is tracked only by null, so a node set to its default instance still
    // counts as present.
    return node_ != null;
  }
  /**
   * <code>.envoy.api.v2.core.Node node = 1;</code>
   */
  public io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.core.Node getNode() {
    // Callers never get null here: an absent node comes back as the shared default Node.
    return node_ == null ? io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.core.Node.getDefaultInstance() : node_;
  }
  /**
   * <code>.envoy.api.v2.core.Node node = 1;</code>
   */
  public io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.core.NodeOrBuilder getNodeOrBuilder() {
    return getNode();
  }

  public static final int TYPE_URL_FIELD_NUMBER = 2;
  /**
   * Holds either a String or a UTF-8 ByteString, depending on which form was last asked for.
   * volatile ensures a cached conversion written by one thread is seen whole by another.
   */
  private volatile Object typeUrl_;
  /**
   * <code>string type_url = 2;</code>
   */
  public String getTypeUrl() {
    // The first String request after parsing decodes the bytes once and caches the String in place
    // of the ByteString.
    Object ref = typeUrl_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      typeUrl_ = s;
      return s;
    }
  }
  /**
   * <code>string type_url = 2;</code>
   */
  public com.google.protobuf.ByteString
      getTypeUrlBytes() {
    // The reverse conversion is cached too; writeTo and getSerializedSize call this to test for
    // emptiness, so serialising leaves the bytes form cached.
    Object ref = typeUrl_;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (String) ref);
      typeUrl_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }

  public static final int RESOURCE_NAMES_SUBSCRIBE_FIELD_NUMBER = 3;
  /**
   * After construction this is either the shared empty list or a read-only view, so returning it
   * directly from the getters below does not expose a way to change it.
   */
  private com.google.protobuf.LazyStringList resourceNamesSubscribe_;
  /**
   * <code>repeated string resource_names_subscribe = 3;</code>
   */
  public com.google.protobuf.ProtocolStringList
      getResourceNamesSubscribeList() {
    return resourceNamesSubscribe_;
  }
  /**
   * <code>repeated string resource_names_subscribe = 3;</code>
   */
  public int getResourceNamesSubscribeCount() {
    return resourceNamesSubscribe_.size();
  }
  /**
   * <code>repeated string resource_names_subscribe = 3;</code>
   */
  public String getResourceNamesSubscribe(int index) {
    // An index outside 0..count-1 throws IndexOutOfBoundsException from the list.
    return resourceNamesSubscribe_.get(index);
  }
  /**
   * <code>repeated string resource_names_subscribe = 3;</code>
   */
  public com.google.protobuf.ByteString
      getResourceNamesSubscribeBytes(int index) {
    // Returns the element's UTF-8 bytes, converting from a String if that is how it is stored.
    return resourceNamesSubscribe_.getByteString(index);
  }

  public static final int RESOURCE_NAMES_UNSUBSCRIBE_FIELD_NUMBER = 4;
  private com.google.protobuf.LazyStringList resourceNamesUnsubscribe_;
  /**
   * <code>repeated string resource_names_unsubscribe = 4;</code>
   */
  public com.google.protobuf.ProtocolStringList
      getResourceNamesUnsubscribeList() {
    return resourceNamesUnsubscribe_;
  }
  /**
   * <code>repeated string resource_names_unsubscribe = 4;</code>
   */
  public int getResourceNamesUnsubscribeCount() {
    return resourceNamesUnsubscribe_.size();
  }
  /**
   * <code>repeated string resource_names_unsubscribe = 4;</code>
   */
  public String getResourceNamesUnsubscribe(int index) {
    return resourceNamesUnsubscribe_.get(index);
  }
  /**
   * <code>repeated string resource_names_unsubscribe = 4;</code>
   */
  public com.google.protobuf.ByteString
      getResourceNamesUnsubscribeBytes(int index) {
    return resourceNamesUnsubscribe_.getByteString(index);
  }

  public static final int INITIAL_RESOURCE_VERSIONS_FIELD_NUMBER = 5;
  /**
   * The holder class is initialised only on first use of the map; its template entry has string
   * keys and values with empty-string defaults, and parsing, writing and sizing all use it.
   */
  private static final class InitialResourceVersionsDefaultEntryHolder {
    static final MapEntry<
        String, String> defaultEntry =
            MapEntry.<String, String>newDefaultInstance(
                io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.DiscoveryProto.internal_static_envoy_api_v2_DeltaDiscoveryRequest_InitialResourceVersionsEntry_descriptor, 
                com.google.protobuf.WireFormat.FieldType.STRING,
                "",
                com.google.protobuf.WireFormat.FieldType.STRING,
                "");
  }
  /**
   * Stays null until the parser meets field 5 or buildPartial assigns it.
   */
  private MapField<
      String, String> initialResourceVersions_;
  private MapField<String, String>
  internalGetInitialResourceVersions() {
    // A null field reads as a shared empty map field, so every reader below works without null
    // checks.
    if (initialResourceVersions_ == null) {
      return MapField.emptyMapField(
          InitialResourceVersionsDefaultEntryHolder.defaultEntry);
    }
    return initialResourceVersions_;
  }

  public int getInitialResourceVersionsCount() {
    // Counts entries in the read-only map view; when field 5 was never set this is the empty map,
    // so the count is 0.
    return internalGetInitialResourceVersions().getMap().size();
  }
  /**
   * <code>map&lt;string, string&gt; initial_resource_versions = 5;</code>
   */

  public boolean containsInitialResourceVersions(
      String key) {
    // Null keys are rejected with NullPointerException, not answered with false.
    if (key == null) { throw new NullPointerException(); }
    return internalGetInitialResourceVersions().getMap().containsKey(key);
  }
  /**
   * Use {@link #getInitialResourceVersionsMap()} instead.
   */
  @Deprecated
  public Map<String, String> getInitialResourceVersions() {
    // Kept only as an alias of getInitialResourceVersionsMap, which returns the same read-only
    // map.
    return getInitialResourceVersionsMap();
  }
  /**
   * <code>map&lt;string, string&gt; initial_resource_versions = 5;</code>
   */

  public Map<String, String> getInitialResourceVersionsMap() {
    // The returned map reflects the message's map field directly; the message itself never changes
    // it after construction.
    return internalGetInitialResourceVersions().getMap();
  }
  /**
   * <code>map&lt;string, string&gt; initial_resource_versions = 5;</code>
   */

  public String getInitialResourceVersionsOrDefault(
      String key,
      String defaultValue) {
    if (key == null) { throw new NullPointerException(); }
    Map<String, String> map = internalGetInitialResourceVersions().getMap();
    // Values are never null (the builder's put rejects null), so the presence check is what
    // separates an absent key from a stored value: absent key x with default "0" returns "0".
    return map.containsKey(key) ? map.get(key) : defaultValue;
  }
  /**
   * <code>map&lt;string, string&gt; initial_resource_versions = 5;</code>
   */

  public String getInitialResourceVersionsOrThrow(
      String key) {
    if (key == null) { throw new NullPointerException(); }
    Map<String, String> map = internalGetInitialResourceVersions().getMap();
    if (!map.containsKey(key)) {
      // A missing key throws IllegalArgumentException with no message instead of returning null.
      throw new IllegalArgumentException();
    }
    return map.get(key);
  }

  public static final int RESPONSE_NONCE_FIELD_NUMBER = 6;
  /**
   * Uses the same String-or-ByteString caching scheme as typeUrl_.
   */
  private volatile Object responseNonce_;
  /**
   * <code>string response_nonce = 6;</code>
   */
  public String getResponseNonce() {
    // The first String request decodes the stored bytes once and caches the result.
    Object ref = responseNonce_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      responseNonce_ = s;
      return s;
    }
  }
  /**
   * <code>string response_nonce = 6;</code>
   */
  public com.google.protobuf.ByteString
      getResponseNonceBytes() {
    // Caches the ByteString form, which writeTo and getSerializedSize use for their emptiness
    // tests.
    Object ref = responseNonce_;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (String) ref);
      responseNonce_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }

  public static final int ERROR_DETAIL_FIELD_NUMBER = 7;
  /**
   * Null means absent, just as for node_.
   */
  private com.google.rpc.Status errorDetail_;
  /**
   * <code>.google.rpc.Status error_detail = 7;</code>
   */
  public boolean hasErrorDetail() {
    return errorDetail_ != null;
  }
  /**
   * <code>.google.rpc.Status error_detail = 7;</code>
   */
  public com.google.rpc.Status getErrorDetail() {
    // An absent status comes back as the shared default Status, never null.
    return errorDetail_ == null ? com.google.rpc.Status.getDefaultInstance() : errorDetail_;
  }
  /**
   * <code>.google.rpc.Status error_detail = 7;</code>
   */
  public com.google.rpc.StatusOrBuilder getErrorDetailOrBuilder() {
    return getErrorDetail();
  }

  /**
   * -1 means not yet checked and 1 means initialised. The value 0 is never assigned here, because
   * the message has no required fields, so every call ends up returning true.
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
    // Fields are written in ascending field-number order (1 through 7) and unknown fields last;
    // getSerializedSize must add up exactly the same pieces.
    if (node_ != null) {
      output.writeMessage(1, getNode());
    }
    // An empty string is not written at all, so an empty type URL and a missing one cannot be told
    // apart on the wire.
    if (!getTypeUrlBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 2, typeUrl_);
    }
    for (int i = 0; i < resourceNamesSubscribe_.size(); i++) {
      // getRaw hands over whichever form is stored, String or ByteString, without converting the
      // element and caching the result.
      GeneratedMessageV3.writeString(output, 3, resourceNamesSubscribe_.getRaw(i));
    }
    for (int i = 0; i < resourceNamesUnsubscribe_.size(); i++) {
      GeneratedMessageV3.writeString(output, 4, resourceNamesUnsubscribe_.getRaw(i));
    }
    // Writes each map entry as its own nested key/value message under field 5, mirroring how the
    // parser reads them.
    GeneratedMessageV3
      .serializeStringMapTo(
        output,
        internalGetInitialResourceVersions(),
        InitialResourceVersionsDefaultEntryHolder.defaultEntry,
        5);
    if (!getResponseNonceBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 6, responseNonce_);
    }
    if (errorDetail_ != null) {
      output.writeMessage(7, getErrorDetail());
    }
    // Unrecognised fields from parsing are appended unchanged after the known fields.
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // -1 means not yet computed; the result can be cached because the message never changes after
    // construction.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (node_ != null) {
      size += CodedOutputStream
        .computeMessageSize(1, getNode());
    }
    if (!getTypeUrlBytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(2, typeUrl_);
    }
    {
      int dataSize = 0;
      for (int i = 0; i < resourceNamesSubscribe_.size(); i++) {
        dataSize += computeStringSizeNoTag(resourceNamesSubscribe_.getRaw(i));
      }
      size += dataSize;
      // Each element costs one tag byte on top of its length prefix and bytes, because tags 26 and
      // 34 are under 128 and fit in a single varint byte. For the list ["a","bc"], the data size
      // is (1+1)+(1+2)=5, plus 2 tag bytes, giving 7.
      size += 1 * getResourceNamesSubscribeList().size();
    }
    {
      int dataSize = 0;
      for (int i = 0; i < resourceNamesUnsubscribe_.size(); i++) {
        dataSize += computeStringSizeNoTag(resourceNamesUnsubscribe_.getRaw(i));
      }
      size += dataSize;
      size += 1 * getResourceNamesUnsubscribeList().size();
    }
    // Builds a temporary entry message for each pair just to measure it, so each pair adds its
    // tag, its length prefix and the encoded key and value.
    for (java.util.Map.Entry<String, String> entry
         : internalGetInitialResourceVersions().getMap().entrySet()) {
      com.google.protobuf.MapEntry<String, String>
      initialResourceVersions__ = InitialResourceVersionsDefaultEntryHolder.defaultEntry.newBuilderForType()
          .setKey(entry.getKey())
          .setValue(entry.getValue())
          .build();
      size += CodedOutputStream.computeMessageSize(5, initialResourceVersions__);
    }
    if (!getResponseNonceBytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(6, responseNonce_);
    }
    if (errorDetail_ != null) {
      size += CodedOutputStream
        .computeMessageSize(7, getErrorDetail());
    }
    size += unknownFields.getSerializedSize();
    // The cached value is what writeTo relies on when it writes the length prefixes of nested
    // messages.
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    // Any other message type is handed to the superclass comparison.
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.DeltaDiscoveryRequest)) {
      return super.equals(obj);
    }
    io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.DeltaDiscoveryRequest other = (io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.DeltaDiscoveryRequest) obj;

    // Presence is compared first, so an absent node and a node set to its default instance are not
    // equal.
    if (hasNode() != other.hasNode()) return false;
    if (hasNode()) {
      if (!getNode()
          .equals(other.getNode())) return false;
    }
    // Strings are compared after decoding, so one copy holding bytes and another holding a String
    // still compare equal.
    if (!getTypeUrl()
        .equals(other.getTypeUrl())) return false;
    if (!getResourceNamesSubscribeList()
        .equals(other.getResourceNamesSubscribeList())) return false;
    if (!getResourceNamesUnsubscribeList()
        .equals(other.getResourceNamesUnsubscribeList())) return false;
    // The map fields are compared as maps, so entry order does not matter.
    if (!internalGetInitialResourceVersions().equals(
        other.internalGetInitialResourceVersions())) return false;
    if (!getResponseNonce()
        .equals(other.getResponseNonce())) return false;
    if (hasErrorDetail() != other.hasErrorDetail()) return false;
    if (hasErrorDetail()) {
      if (!getErrorDetail()
          .equals(other.getErrorDetail())) return false;
    }
    // Unknown fields also count, so two messages differing only in unrecognised data are not
    // equal.
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // 0 stands for not yet computed, so a hash that really works out to 0 is recomputed on every
    // call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Starts at 41 and mixes in the descriptor. Each included field adds 37 times the running hash
    // plus its field number, then 53 times that plus the value's hash, and unknown fields are
    // mixed in last with 29.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    if (hasNode()) {
      hash = (37 * hash) + NODE_FIELD_NUMBER;
      hash = (53 * hash) + getNode().hashCode();
    }
    // Both string fields are always mixed in, even when empty, while node, lists, map and status
    // count only when present or non-empty, which keeps equal messages hashing alike.
    hash = (37 * hash) + TYPE_URL_FIELD_NUMBER;
    hash = (53 * hash) + getTypeUrl().hashCode();
    if (getResourceNamesSubscribeCount() > 0) {
      hash = (37 * hash) + RESOURCE_NAMES_SUBSCRIBE_FIELD_NUMBER;
      hash = (53 * hash) + getResourceNamesSubscribeList().hashCode();
    }
    if (getResourceNamesUnsubscribeCount() > 0) {
      hash = (37 * hash) + RESOURCE_NAMES_UNSUBSCRIBE_FIELD_NUMBER;
      hash = (53 * hash) + getResourceNamesUnsubscribeList().hashCode();
    }
    if (!internalGetInitialResourceVersions().getMap().isEmpty()) {
      hash = (37 * hash) + INITIAL_RESOURCE_VERSIONS_FIELD_NUMBER;
      hash = (53 * hash) + internalGetInitialResourceVersions().hashCode();
    }
    hash = (37 * hash) + RESPONSE_NONCE_FIELD_NUMBER;
    hash = (53 * hash) + getResponseNonce().hashCode();
    if (hasErrorDetail()) {
      hash = (37 * hash) + ERROR_DETAIL_FIELD_NUMBER;
      hash = (53 * hash) + getErrorDetail().hashCode();
    }
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.DeltaDiscoveryRequest parseFrom(
      java.nio.ByteBuffer data)
      throws InvalidProtocolBufferException {
    // Each parseFrom variant hands its input to PARSER. The buffer, ByteString and byte array
    // forms throw InvalidProtocolBufferException; the stream forms below also pass through plain
    // IOExceptions.
    return PARSER.parseFrom(data);
  }
  public static io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.DeltaDiscoveryRequest parseFrom(
      java.nio.ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.DeltaDiscoveryRequest parseFrom(
      com.google.protobuf.ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.DeltaDiscoveryRequest parseFrom(
      com.google.protobuf.ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.DeltaDiscoveryRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.DeltaDiscoveryRequest parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.DeltaDiscoveryRequest parseFrom(java.io.InputStream input)
      throws IOException {
    // parseWithIOException unwraps an IOException carried inside a parse failure and throws it as
    // the original IOException.
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.DeltaDiscoveryRequest parseFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  public static io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.DeltaDiscoveryRequest parseDelimitedFrom(java.io.InputStream input)
      throws IOException {
    // Reads a varint length prefix first and then exactly that many bytes, so several messages can
    // be read back to back from one stream.
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.DeltaDiscoveryRequest parseDelimitedFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.DeltaDiscoveryRequest parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.DeltaDiscoveryRequest parseFrom(
      com.google.protobuf.CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // The default instance's toBuilder yields an empty Builder, so every new builder starts from
    // the all-defaults state.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.DeltaDiscoveryRequest prototype) {
    // Copies the prototype's fields with Builder.mergeFrom; because the builder starts empty, the
    // result equals the prototype.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // Skips the merge for the default instance because there is nothing to copy.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    // A builder with a parent reports its changes upward when it is nested inside another
    // message's builder.
    Builder builder = new Builder(parent);
    return builder;
  }
  /** Protobuf type {@code io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.DeltaDiscoveryRequest} */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.DeltaDiscoveryRequestOrBuilder {
    /**
     * The Builder keeps mutable copies of all seven fields. Each message field lives either as a
     * plain value or inside a lazily created SingleFieldBuilderV3, and bitField0_ records which
     * string lists the builder owns and may change in place.
     */
    public static final Descriptors.Descriptor
        getDescriptor() {
      return io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.DiscoveryProto.internal_static_envoy_api_v2_DeltaDiscoveryRequest_descriptor;
    }

    @SuppressWarnings({"rawtypes"})
    @Override
    protected MapField internalGetMapField(
        int number) {
      // Read access for reflection: only field 5 is a map field.
      switch (number) {
        case 5:
          return internalGetInitialResourceVersions();
        default:
          throw new RuntimeException(
              "Invalid map field number: " + number);
      }
    }
    @SuppressWarnings({"rawtypes"})
    @Override
    protected MapField internalGetMutableMapField(
        int number) {
      // Write access for reflection; the call may allocate or copy the map field before returning
      // it.
      switch (number) {
        case 5:
          return internalGetMutableInitialResourceVersions();
        default:
          throw new RuntimeException(
              "Invalid map field number: " + number);
      }
    }
    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      // Binds the reflection accessors to this message class and Builder on first use.
      return io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.DiscoveryProto.internal_static_envoy_api_v2_DeltaDiscoveryRequest_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.DeltaDiscoveryRequest.class, io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.DeltaDiscoveryRequest.Builder.class);
    }

    // Construct using io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.DeltaDiscoveryRequest.newBuilder()
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      // Keeps the parent, so edits made here are reported to the enclosing builder.
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      if (com.google.protobuf.GeneratedMessageV3
              .alwaysUseFieldBuilders) {
      }
    }
    @Override
    public Builder clear() {
      // Resets every field to its default and drops any nested builders, so later edits start
      // fresh rather than touching objects that an earlier build may share.
      super.clear();
      if (nodeBuilder_ == null) {
        node_ = null;
      } else {
        node_ = null;
        nodeBuilder_ = null;
      }
      typeUrl_ = "";

      resourceNamesSubscribe_ = com.google.protobuf.LazyStringArrayList.EMPTY;
      // Clearing the ownership bit forces the next add to allocate a new list instead of writing
      // into the shared empty one.
      bitField0_ = (bitField0_ & ~0x00000001);
      resourceNamesUnsubscribe_ = com.google.protobuf.LazyStringArrayList.EMPTY;
      bitField0_ = (bitField0_ & ~0x00000002);
      // Goes through the mutable accessor, which copies a frozen map first, so a message built
      // earlier keeps its entries.
      internalGetMutableInitialResourceVersions().clear();
      responseNonce_ = "";

      if (errorDetailBuilder_ == null) {
        errorDetail_ = null;
      } else {
        errorDetail_ = null;
        errorDetailBuilder_ = null;
      }
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.DiscoveryProto.internal_static_envoy_api_v2_DeltaDiscoveryRequest_descriptor;
    }

    @Override
    public io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.DeltaDiscoveryRequest getDefaultInstanceForType() {
      return io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.DeltaDiscoveryRequest.getDefaultInstance();
    }

    @Override
    public io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.DeltaDiscoveryRequest build() {
      // result.isInitialized() returns true on every call for this type, so this check never
      // throws here.
      io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.DeltaDiscoveryRequest result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.DeltaDiscoveryRequest buildPartial() {
      // Moves the builder's state into a new message without validation; the lists and map are
      // handed over, not copied.
      io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.DeltaDiscoveryRequest result = new io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.DeltaDiscoveryRequest(this);
      if (nodeBuilder_ == null) {
        result.node_ = node_;
      } else {
        // With a nested builder active, the node is built from it, so edits made through
        // getNodeBuilder appear in the result.
        result.node_ = nodeBuilder_.build();
      }
      result.typeUrl_ = typeUrl_;
      // The builder's own list is frozen and its bit cleared before sharing, so the next builder
      // change copies it (via the ensure method) and the built message is unaffected.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        resourceNamesSubscribe_ = resourceNamesSubscribe_.getUnmodifiableView();
        bitField0_ = (bitField0_ & ~0x00000001);
      }
      result.resourceNamesSubscribe_ = resourceNamesSubscribe_;
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        resourceNamesUnsubscribe_ = resourceNamesUnsubscribe_.getUnmodifiableView();
        bitField0_ = (bitField0_ & ~0x00000002);
      }
      result.resourceNamesUnsubscribe_ = resourceNamesUnsubscribe_;
      // The map field is frozen in place and shared; internalGetMutableInitialResourceVersions
      // copies it on the next change because isMutable then reports false.
      result.initialResourceVersions_ = internalGetInitialResourceVersions();
      result.initialResourceVersions_.makeImmutable();
      result.responseNonce_ = responseNonce_;
      if (errorDetailBuilder_ == null) {
        result.errorDetail_ = errorDetail_;
      } else {
        result.errorDetail_ = errorDetailBuilder_.build();
      }
      // Tells the builder base a build happened, so that the next change notifies the parent
      // again.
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
    public Builder mergeFrom(com.google.protobuf.Message other) {
      // Same-type messages take the field-by-field merge below; other messages use the generic
      // reflective merge.
      if (other instanceof io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.DeltaDiscoveryRequest) {
        return mergeFrom((io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.DeltaDiscoveryRequest)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.DeltaDiscoveryRequest other) {
      // Merging the shared default instance changes nothing, so it returns at once.
      if (other == io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.DeltaDiscoveryRequest.getDefaultInstance()) return this;
      // Merge rules: message fields are merged recursively, strings replace the current value only
      // when non-empty, lists append, map entries overwrite matching keys, and unknown fields are
      // merged.
      if (other.hasNode()) {
        mergeNode(other.getNode());
      }
      if (!other.getTypeUrl().isEmpty()) {
        typeUrl_ = other.typeUrl_;
        onChanged();
      }
      if (!other.resourceNamesSubscribe_.isEmpty()) {
        // When this list is empty the other message's read-only list is shared instead of copied,
        // and the bit is cleared so any later add copies it first.
        if (resourceNamesSubscribe_.isEmpty()) {
          resourceNamesSubscribe_ = other.resourceNamesSubscribe_;
          bitField0_ = (bitField0_ & ~0x00000001);
        } else {
          // Otherwise this builder gets its own list before appending, so the other message's list
          // is never changed.
          ensureResourceNamesSubscribeIsMutable();
          resourceNamesSubscribe_.addAll(other.resourceNamesSubscribe_);
        }
        onChanged();
      }
      if (!other.resourceNamesUnsubscribe_.isEmpty()) {
        if (resourceNamesUnsubscribe_.isEmpty()) {
          resourceNamesUnsubscribe_ = other.resourceNamesUnsubscribe_;
          bitField0_ = (bitField0_ & ~0x00000002);
        } else {
          ensureResourceNamesUnsubscribeIsMutable();
          resourceNamesUnsubscribe_.addAll(other.resourceNamesUnsubscribe_);
        }
        onChanged();
      }
      // Keys present in both keep the other message's value: a map holding (a,1) merged with
      // (a,2),(b,3) becomes (a,2),(b,3).
      internalGetMutableInitialResourceVersions().mergeFrom(
          other.internalGetInitialResourceVersions());
      if (!other.getResponseNonce().isEmpty()) {
        responseNonce_ = other.responseNonce_;
        onChanged();
      }
      if (other.hasErrorDetail()) {
        mergeErrorDetail(other.getErrorDetail());
      }
      this.mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      // The message has no required fields, so a builder can always be built.
      return true;
    }

    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.DeltaDiscoveryRequest parsedMessage = null;
      try {
        // Parses a separate message first and then merges it, so whatever was read is added to
        // this builder's current contents.
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // On failure the partly parsed message is recovered, and the finally block still merges it
        // before the original error propagates.
        parsedMessage = (io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.DeltaDiscoveryRequest) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }
    /**
     * Bit 0x1 set means resourceNamesSubscribe_ is a private growable list; 0x2 the same for
     * resourceNamesUnsubscribe_.
     */
    private int bitField0_;

    /**
     * Once nodeBuilder_ exists, node_ is set to null and the value lives only in the nested
     * builder, so every accessor checks nodeBuilder_ first.
     */
    private io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.core.Node node_;
    private SingleFieldBuilderV3<
        io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.core.Node, io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.core.Node.Builder, io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.core.NodeOrBuilder> nodeBuilder_;
    /**
     * <code>.envoy.api.v2.core.Node node = 1;</code>
     */
    public boolean hasNode() {
      // A created nested builder counts as present even if nothing was set on it.
      return nodeBuilder_ != null || node_ != null;
    }
    /**
     * <code>.envoy.api.v2.core.Node node = 1;</code>
     */
    public io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.core.Node getNode() {
      if (nodeBuilder_ == null) {
        return node_ == null ? io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.core.Node.getDefaultInstance() : node_;
      } else {
        return nodeBuilder_.getMessage();
      }
    }
    /**
     * <code>.envoy.api.v2.core.Node node = 1;</code>
     */
    public Builder setNode(io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.core.Node value) {
      // With no nested builder, null is rejected here; otherwise the nested builder's setMessage
      // receives the value.
      if (nodeBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        node_ = value;
        onChanged();
      } else {
        nodeBuilder_.setMessage(value);
      }

      return this;
    }
    /**
     * <code>.envoy.api.v2.core.Node node = 1;</code>
     */
    public Builder setNode(
        io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.core.Node.Builder builderForValue) {
      if (nodeBuilder_ == null) {
        // Builds the given builder at once, so later edits to builderForValue do not reach this
        // field.
        node_ = builderForValue.build();
        onChanged();
      } else {
        nodeBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * <code>.envoy.api.v2.core.Node node = 1;</code>
     */
    public Builder mergeNode(io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.core.Node value) {
      // When a node already exists the incoming one is merged into it; otherwise the incoming node
      // is stored as is.
      if (nodeBuilder_ == null) {
        if (node_ != null) {
          node_ =
            io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.core.Node.newBuilder(node_).mergeFrom(value).buildPartial();
        } else {
          node_ = value;
        }
        onChanged();
      } else {
        nodeBuilder_.mergeFrom(value);
      }

      return this;
    }
    /**
     * <code>.envoy.api.v2.core.Node node = 1;</code>
     */
    public Builder clearNode() {
      // Drops the nested builder too, so a later getNodeBuilder starts again from the default
      // node.
      if (nodeBuilder_ == null) {
        node_ = null;
        onChanged();
      } else {
        node_ = null;
        nodeBuilder_ = null;
      }

      return this;
    }
    /**
     * <code>.envoy.api.v2.core.Node node = 1;</code>
     */
    public io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.core.Node.Builder getNodeBuilder() {
      
      // Calling this alone makes hasNode return true, because it creates the nested builder.
      onChanged();
      return getNodeFieldBuilder().getBuilder();
    }
    /**
     * <code>.envoy.api.v2.core.Node node = 1;</code>
     */
    public io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.core.NodeOrBuilder getNodeOrBuilder() {
      if (nodeBuilder_ != null) {
        // Returns the live nested builder when one exists, so the view reflects edits not yet
        // built.
        return nodeBuilder_.getMessageOrBuilder();
      } else {
        return node_ == null ?
            io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.core.Node.getDefaultInstance() : node_;
      }
    }
    /**
     * <code>.envoy.api.v2.core.Node node = 1;</code>
     */
    private SingleFieldBuilderV3<
        io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.core.Node, io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.core.Node.Builder, io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.core.NodeOrBuilder> 
        getNodeFieldBuilder() {
      // The nested builder is seeded with the current node and this builder as parent, so its
      // edits mark this builder changed; node_ is then cleared to keep only one copy.
      if (nodeBuilder_ == null) {
        nodeBuilder_ = new SingleFieldBuilderV3<
            io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.core.Node, io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.core.Node.Builder, io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.core.NodeOrBuilder>(
                getNode(),
                getParentForChildren(),
                isClean());
        node_ = null;
      }
      return nodeBuilder_;
    }

    /**
     * Holds either a String or a ByteString, converted and cached on demand as in the message
     * class.
     */
    private Object typeUrl_ = "";
    /**
     * <code>string type_url = 2;</code>
     */
    public String getTypeUrl() {
      Object ref = typeUrl_;
      // After setTypeUrlBytes the field holds bytes; the first String read decodes them once and
      // keeps the String.
      if (!(ref instanceof String)) {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        typeUrl_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string type_url = 2;</code>
     */
    public com.google.protobuf.ByteString
        getTypeUrlBytes() {
      Object ref = typeUrl_;
      // The reverse conversion is cached too, so repeated byte reads do not re-encode.
      if (ref instanceof String) {
        com.google.protobuf.ByteString b =
            com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        typeUrl_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    /**
     * <code>string type_url = 2;</code>
     */
    public Builder setTypeUrl(
        String value) {
      // Null is rejected; an empty string is accepted and acts as the default.
      if (value == null) {
    throw new NullPointerException();
  }
  
      typeUrl_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string type_url = 2;</code>
     */
    public Builder clearTypeUrl() {
      
      // Resets to the default instance's value, the empty string.
      typeUrl_ = getDefaultInstance().getTypeUrl();
      onChanged();
      return this;
    }
    /**
     * <code>string type_url = 2;</code>
     */
    public Builder setTypeUrlBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Bytes that are not valid UTF-8 are rejected here with IllegalArgumentException, matching the
  // UTF-8 check the parser applies.
  checkByteStringIsUtf8(value);
      
      typeUrl_ = value;
      onChanged();
      return this;
    }

    private com.google.protobuf.LazyStringList resourceNamesSubscribe_ = com.google.protobuf.LazyStringArrayList.EMPTY;
    /**
     * Copy-on-write: the first change after a build, merge or clear copies the current contents
     * into a new list and sets the ownership bit, and later changes reuse that copy.
     */
    private void ensureResourceNamesSubscribeIsMutable() {
      if (!((bitField0_ & 0x00000001) == 0x00000001)) {
        resourceNamesSubscribe_ = new com.google.protobuf.LazyStringArrayList(resourceNamesSubscribe_);
        bitField0_ |= 0x00000001;
       }
    }
    /**
     * <code>repeated string resource_names_subscribe = 3;</code>
     */
    public com.google.protobuf.ProtocolStringList
        getResourceNamesSubscribeList() {
      // A read-only view is returned, so callers cannot change the list without going through the
      // ensure method.
      return resourceNamesSubscribe_.getUnmodifiableView();
    }
    /**
     * <code>repeated string resource_names_subscribe = 3;</code>
     */
    public int getResourceNamesSubscribeCount() {
      return resourceNamesSubscribe_.size();
    }
    /**
     * <code>repeated string resource_names_subscribe = 3;</code>
     */
    public String getResourceNamesSubscribe(int index) {
      return resourceNamesSubscribe_.get(index);
    }
    /**
     * <code>repeated string resource_names_subscribe = 3;</code>
     */
    public com.google.protobuf.ByteString
        getResourceNamesSubscribeBytes(int index) {
      return resourceNamesSubscribe_.getByteString(index);
    }
    /**
     * <code>repeated string resource_names_subscribe = 3;</code>
     */
    public Builder setResourceNamesSubscribe(
        int index, String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  ensureResourceNamesSubscribeIsMutable();
      // set throws IndexOutOfBoundsException for an index outside the current list.
      resourceNamesSubscribe_.set(index, value);
      onChanged();
      return this;
    }
    /**
     * <code>repeated string resource_names_subscribe = 3;</code>
     */
    public Builder addResourceNamesSubscribe(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  ensureResourceNamesSubscribeIsMutable();
      resourceNamesSubscribe_.add(value);
      onChanged();
      return this;
    }
    /**
     * <code>repeated string resource_names_subscribe = 3;</code>
     */
    public Builder addAllResourceNamesSubscribe(
        Iterable<String> values) {
      ensureResourceNamesSubscribeIsMutable();
      // Appends every element of the iterable, in iteration order, to the owned list.
      com.google.protobuf.AbstractMessageLite.Builder.addAll(
          values, resourceNamesSubscribe_);
      onChanged();
      return this;
    }
    /**
     * <code>repeated string resource_names_subscribe = 3;</code>
     */
    public Builder clearResourceNamesSubscribe() {
      // Goes back to the shared empty list and clears the bit instead of emptying a list a built
      // message might share.
      resourceNamesSubscribe_ = com.google.protobuf.LazyStringArrayList.EMPTY;
      bitField0_ = (bitField0_ & ~0x00000001);
      onChanged();
      return this;
    }
    /**
     * <code>repeated string resource_names_subscribe = 3;</code>
     */
    public Builder addResourceNamesSubscribeBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Bytes are checked for UTF-8 before being stored, so getResourceNamesSubscribe can always
  // decode them.
  checkByteStringIsUtf8(value);
      ensureResourceNamesSubscribeIsMutable();
      resourceNamesSubscribe_.add(value);
      onChanged();
      return this;
    }

    private com.google.protobuf.LazyStringList resourceNamesUnsubscribe_ = com.google.protobuf.LazyStringArrayList.EMPTY;
    /**
     * Same copy-on-write rule as the subscribe list, using bit 0x2.
     */
    private void ensureResourceNamesUnsubscribeIsMutable() {
      if (!((bitField0_ & 0x00000002) == 0x00000002)) {
        resourceNamesUnsubscribe_ = new com.google.protobuf.LazyStringArrayList(resourceNamesUnsubscribe_);
        bitField0_ |= 0x00000002;
       }
    }
    /**
     * <code>repeated string resource_names_unsubscribe = 4;</code>
     */
    public com.google.protobuf.ProtocolStringList
        getResourceNamesUnsubscribeList() {
      // A read-only view, for the same reason as the subscribe list.
      return resourceNamesUnsubscribe_.getUnmodifiableView();
    }
    /**
     * <code>repeated string resource_names_unsubscribe = 4;</code>
     */
    public int getResourceNamesUnsubscribeCount() {
      return resourceNamesUnsubscribe_.size();
    }
    /**
     * <code>repeated string resource_names_unsubscribe = 4;</code>
     */
    public String getResourceNamesUnsubscribe(int index) {
      return resourceNamesUnsubscribe_.get(index);
    }
    /**
     * <code>repeated string resource_names_unsubscribe = 4;</code>
     */
    public com.google.protobuf.ByteString
        getResourceNamesUnsubscribeBytes(int index) {
      return resourceNamesUnsubscribe_.getByteString(index);
    }
    /**
     * <code>repeated string resource_names_unsubscribe = 4;</code>
     */
    public Builder setResourceNamesUnsubscribe(
        int index, String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  ensureResourceNamesUnsubscribeIsMutable();
      // set throws IndexOutOfBoundsException for an index outside the list.
      resourceNamesUnsubscribe_.set(index, value);
      onChanged();
      return this;
    }
    /**
     * <code>repeated string resource_names_unsubscribe = 4;</code>
     */
    public Builder addResourceNamesUnsubscribe(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  ensureResourceNamesUnsubscribeIsMutable();
      resourceNamesUnsubscribe_.add(value);
      onChanged();
      return this;
    }
    /**
     * <code>repeated string resource_names_unsubscribe = 4;</code>
     */
    public Builder addAllResourceNamesUnsubscribe(
        Iterable<String> values) {
      ensureResourceNamesUnsubscribeIsMutable();
      // Appends the values in iteration order to the owned list.
      com.google.protobuf.AbstractMessageLite.Builder.addAll(
          values, resourceNamesUnsubscribe_);
      onChanged();
      return this;
    }
    /**
     * <code>repeated string resource_names_unsubscribe = 4;</code>
     */
    public Builder clearResourceNamesUnsubscribe() {
      // Goes back to the shared empty list and clears bit 0x2.
      resourceNamesUnsubscribe_ = com.google.protobuf.LazyStringArrayList.EMPTY;
      bitField0_ = (bitField0_ & ~0x00000002);
      onChanged();
      return this;
    }
    /**
     * <code>repeated string resource_names_unsubscribe = 4;</code>
     */
    public Builder addResourceNamesUnsubscribeBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Rejects bytes that are not valid UTF-8 before storing them.
  checkByteStringIsUtf8(value);
      ensureResourceNamesUnsubscribeIsMutable();
      resourceNamesUnsubscribe_.add(value);
      onChanged();
      return this;
    }

    private MapField<
        String, String> initialResourceVersions_;
    private MapField<String, String>
    internalGetInitialResourceVersions() {
      // Readers get a shared empty map field while nothing has been stored.
      if (initialResourceVersions_ == null) {
        return MapField.emptyMapField(
            InitialResourceVersionsDefaultEntryHolder.defaultEntry);
      }
      return initialResourceVersions_;
    }
    private MapField<String, String>
    internalGetMutableInitialResourceVersions() {
      // Marks the builder changed before any allocation, so each mutating map method notifies the
      // parent.
      onChanged();
      if (initialResourceVersions_ == null) {
        initialResourceVersions_ = MapField.newMapField(
            InitialResourceVersionsDefaultEntryHolder.defaultEntry);
      }
      // A map field frozen by buildPartial is copied here, so the built message keeps its own
      // entries.
      if (!initialResourceVersions_.isMutable()) {
        initialResourceVersions_ = initialResourceVersions_.copy();
      }
      return initialResourceVersions_;
    }

    public int getInitialResourceVersionsCount() {
      // Reads through the read-only accessor, so counting never allocates or copies the map.
      return internalGetInitialResourceVersions().getMap().size();
    }
    /**
     * <code>map&lt;string, string&gt; initial_resource_versions = 5;</code>
     */

    public boolean containsInitialResourceVersions(
        String key) {
      // Null keys are rejected instead of being answered with false.
      if (key == null) { throw new NullPointerException(); }
      return internalGetInitialResourceVersions().getMap().containsKey(key);
    }
    /**
     * Use {@link #getInitialResourceVersionsMap()} instead.
     */
    @Deprecated
    public Map<String, String> getInitialResourceVersions() {
      // Alias of getInitialResourceVersionsMap, kept only for older callers.
      return getInitialResourceVersionsMap();
    }
    /**
     * <code>map&lt;string, string&gt; initial_resource_versions = 5;</code>
     */

    public Map<String, String> getInitialResourceVersionsMap() {
      // Returns the map without forcing a copy; for changes use the put and remove methods.
      return internalGetInitialResourceVersions().getMap();
    }
    /**
     * <code>map&lt;string, string&gt; initial_resource_versions = 5;</code>
     */

    public String getInitialResourceVersionsOrDefault(
        String key,
        String defaultValue) {
      if (key == null) { throw new NullPointerException(); }
      Map<String, String> map = internalGetInitialResourceVersions().getMap();
      // Returns defaultValue only when the key is absent, since stored values are never null.
      return map.containsKey(key) ? map.get(key) : defaultValue;
    }
    /**
     * <code>map&lt;string, string&gt; initial_resource_versions = 5;</code>
     */

    public String getInitialResourceVersionsOrThrow(
        String key) {
      if (key == null) { throw new NullPointerException(); }
      Map<String, String> map = internalGetInitialResourceVersions().getMap();
      if (!map.containsKey(key)) {
        // A missing key throws IllegalArgumentException with no message.
        throw new IllegalArgumentException();
      }
      return map.get(key);
    }

    public Builder clearInitialResourceVersions() {
      // Empties the builder's own copy only; a message built earlier keeps its entries.
      internalGetMutableInitialResourceVersions().getMutableMap()
          .clear();
      return this;
    }
    /**
     * <code>map&lt;string, string&gt; initial_resource_versions = 5;</code>
     */

    public Builder removeInitialResourceVersions(
        String key) {
      if (key == null) { throw new NullPointerException(); }
      // Removing an absent key leaves the map as it was.
      internalGetMutableInitialResourceVersions().getMutableMap()
          .remove(key);
      return this;
    }
    /**
     * Use alternate mutation accessors instead.
     */
    @Deprecated
    public Map<String, String>
    getMutableInitialResourceVersions() {
      // Changes made to the returned map write straight into the builder's map field, skipping the
      // null checks that the put methods do.
      return internalGetMutableInitialResourceVersions().getMutableMap();
    }
    /**
     * <code>map&lt;string, string&gt; initial_resource_versions = 5;</code>
     */
    public Builder putInitialResourceVersions(
        String key,
        String value) {
      // Both key and value must be non-null; putting an existing key replaces its value.
      if (key == null) { throw new NullPointerException(); }
      if (value == null) { throw new NullPointerException(); }
      internalGetMutableInitialResourceVersions().getMutableMap()
          .put(key, value);
      return this;
    }
    /**
     * <code>map&lt;string, string&gt; initial_resource_versions = 5;</code>
     */

    public Builder putAllInitialResourceVersions(
        Map<String, String> values) {
      // Copies all pairs into the builder's map, replacing values for keys already present.
      internalGetMutableInitialResourceVersions().getMutableMap()
          .putAll(values);
      return this;
    }

    /**
     * Same String-or-ByteString caching scheme as typeUrl_.
     */
    private Object responseNonce_ = "";
    /**
     * <code>string response_nonce = 6;</code>
     */
    public String getResponseNonce() {
      Object ref = responseNonce_;
      // After a bytes setter the field holds bytes; the first String read decodes and caches it.
      if (!(ref instanceof String)) {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        responseNonce_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string response_nonce = 6;</code>
     */
    public com.google.protobuf.ByteString
        getResponseNonceBytes() {
      Object ref = responseNonce_;
      // Caches the UTF-8 encoding for later byte reads.
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        responseNonce_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    /**
     * <code>string response_nonce = 6;</code>
     */
    public Builder setResponseNonce(
        String value) {
      // Null is rejected; an empty string is the default and is not written on the wire.
      if (value == null) {
    throw new NullPointerException();
  }
  
      responseNonce_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string response_nonce = 6;</code>
     */
    public Builder clearResponseNonce() {
      
      // Resets to the default instance's empty nonce.
      responseNonce_ = getDefaultInstance().getResponseNonce();
      onChanged();
      return this;
    }
    /**
     * <code>string response_nonce = 6;</code>
     */
    public Builder setResponseNonceBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Rejects bytes that are not valid UTF-8.
  checkByteStringIsUtf8(value);
      
      responseNonce_ = value;
      onChanged();
      return this;
    }

    /**
     * As with the node, at most one of errorDetail_ and errorDetailBuilder_ holds the value once
     * the nested builder exists.
     */
    private com.google.rpc.Status errorDetail_;
    private SingleFieldBuilderV3<
        com.google.rpc.Status, com.google.rpc.Status.Builder, com.google.rpc.StatusOrBuilder> errorDetailBuilder_;
    /**
     * <code>.google.rpc.Status error_detail = 7;</code>
     */
    public boolean hasErrorDetail() {
      // A created nested builder counts as present.
      return errorDetailBuilder_ != null || errorDetail_ != null;
    }
    /**
     * <code>.google.rpc.Status error_detail = 7;</code>
     */
    public com.google.rpc.Status getErrorDetail() {
      if (errorDetailBuilder_ == null) {
        return errorDetail_ == null ? com.google.rpc.Status.getDefaultInstance() : errorDetail_;
      } else {
        return errorDetailBuilder_.getMessage();
      }
    }
    /**
     * <code>.google.rpc.Status error_detail = 7;</code>
     */
    public Builder setErrorDetail(com.google.rpc.Status value) {
      // Null is rejected only when no nested builder exists; otherwise the value goes to the
      // nested builder.
      if (errorDetailBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        errorDetail_ = value;
        onChanged();
      } else {
        errorDetailBuilder_.setMessage(value);
      }

      return this;
    }
    /**
     * <code>.google.rpc.Status error_detail = 7;</code>
     */
    public Builder setErrorDetail(
        com.google.rpc.Status.Builder builderForValue) {
      if (errorDetailBuilder_ == null) {
        // Builds the passed builder immediately, so later edits to it are not seen here.
        errorDetail_ = builderForValue.build();
        onChanged();
      } else {
        errorDetailBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * <code>.google.rpc.Status error_detail = 7;</code>
     */
    public Builder mergeErrorDetail(com.google.rpc.Status value) {
      // An existing status is merged with the incoming one; otherwise the incoming status is
      // stored directly.
      if (errorDetailBuilder_ == null) {
        if (errorDetail_ != null) {
          errorDetail_ =
            com.google.rpc.Status.newBuilder(errorDetail_).mergeFrom(value).buildPartial();
        } else {
          errorDetail_ = value;
        }
        onChanged();
      } else {
        errorDetailBuilder_.mergeFrom(value);
      }

      return this;
    }
    /**
     * <code>.google.rpc.Status error_detail = 7;</code>
     */
    public Builder clearErrorDetail() {
      // Drops the nested builder as well, so the field reads as absent.
      if (errorDetailBuilder_ == null) {
        errorDetail_ = null;
        onChanged();
      } else {
        errorDetail_ = null;
        errorDetailBuilder_ = null;
      }

      return this;
    }
    /**
     * <code>.google.rpc.Status error_detail = 7;</code>
     */
    public com.google.rpc.Status.Builder getErrorDetailBuilder() {
      
      // Creating the nested builder makes hasErrorDetail true even if nothing is then set on it.
      onChanged();
      return getErrorDetailFieldBuilder().getBuilder();
    }
    /**
     * <code>.google.rpc.Status error_detail = 7;</code>
     */
    public com.google.rpc.StatusOrBuilder getErrorDetailOrBuilder() {
      // Prefers the live nested builder, so the view includes edits not yet built.
      if (errorDetailBuilder_ != null) {
        return errorDetailBuilder_.getMessageOrBuilder();
      } else {
        return errorDetail_ == null ?
            com.google.rpc.Status.getDefaultInstance() : errorDetail_;
      }
    }
    /**
     * <code>.google.rpc.Status error_detail = 7;</code>
     */
    private SingleFieldBuilderV3<
        com.google.rpc.Status, com.google.rpc.Status.Builder, com.google.rpc.StatusOrBuilder> 
        getErrorDetailFieldBuilder() {
      // Seeds the nested builder from the current status with this builder as parent, then clears
      // errorDetail_ so only one copy remains.
      if (errorDetailBuilder_ == null) {
        errorDetailBuilder_ = new SingleFieldBuilderV3<
            com.google.rpc.Status, com.google.rpc.Status.Builder, com.google.rpc.StatusOrBuilder>(
                getErrorDetail(),
                getParentForChildren(),
                isClean());
        errorDetail_ = null;
      }
      return errorDetailBuilder_;
    }
    @Override
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      // Replaces all unknown fields at once; the result is copied into the next built message.
      return super.setUnknownFields(unknownFields);
    }

    @Override
    public final Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
      // Merges unknown fields by field number into those already held; mergeFrom uses this for the
      // other message's unknown fields.
      return super.mergeUnknownFields(unknownFields);
    }

  }

  /**
   * The shared all-defaults instance: mergeFrom and toBuilder test against it by identity, and
   * newBuilder starts from it.
   */
  private static final io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.DeltaDiscoveryRequest DEFAULT_INSTANCE;
  static {
    // Created in a static block with the default constructor, so it exists before any builder or
    // parser can ask for it.
    DEFAULT_INSTANCE = new io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.DeltaDiscoveryRequest();
  }

  public static io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.DeltaDiscoveryRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Every parse creates a fresh message through the stream constructor; AbstractParser adds the
   * byte, buffer and stream overloads on top of parsePartialFrom.
   */
  private static final Parser<DeltaDiscoveryRequest>
      PARSER = new AbstractParser<DeltaDiscoveryRequest>() {
    @Override
    public DeltaDiscoveryRequest parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        // The stream constructor throws with the unfinished message attached, which the parser's
        // overloads and Builder.mergeFrom pass along.
        return new DeltaDiscoveryRequest(input, extensionRegistry);
    }
  };

  public static Parser<DeltaDiscoveryRequest> parser() {
    // The single parser instance, also returned by getParserForType.
    return PARSER;
  }

  @Override
  public Parser<DeltaDiscoveryRequest> getParserForType() {
    return PARSER;
  }

  @Override
  public io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.DeltaDiscoveryRequest getDefaultInstanceForType() {
    // Returns the same shared instance as getDefaultInstance.
    return DEFAULT_INSTANCE;
  }

}

package io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.http.router.v2;

/**
 *
 * [#next-free-field: 7]
 * 
 *
 * Protobuf type {@code io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.http.router.v2.Router}
 */
public final class Router extends
    com.google.protobuf.GeneratedMessageV3 implements
    // @@protoc_insertion_point(message_implements:io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.http.router.v2.Router)
    RouterOrBuilder {
private static final long serialVersionUID = 0L;
  // Use Router.newBuilder() to construct.
  private Router(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }
  private Router() {
    // These start out pointing at shared immutable empty lists. Any code that adds elements must
    // first replace them, as the parse loop and the Builder's ensure...IsMutable methods do.
    upstreamLog_ = java.util.Collections.emptyList();
    strictCheckHeaders_ =
        com.google.protobuf.LazyStringArrayList.EMPTY;
  }

  @java.lang.Override
  @SuppressWarnings({"unused"})
  protected java.lang.Object newInstance(
      UnusedPrivateParameter unused) {
    return new Router();
  }

  @java.lang.Override
  public final com.google.protobuf.UnknownFieldSet
  getUnknownFields() {
    return this.unknownFields;
  }
  private Router(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    this();
    // A null registry is rejected up front rather than failing later at the first nested message.
    if (extensionRegistry == null) {
      throw new java.lang.NullPointerException();
    }
    // This local bit set tracks which repeated fields were switched to private mutable lists
    // during this one parse.
    int mutable_bitField0_ = 0;
    com.google.protobuf.UnknownFieldSet.Builder unknownFields =
        com.google.protobuf.UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        int tag = input.readTag();
        switch (tag) {
          // A tag of 0 means the input is exhausted, which ends the loop normally.
          case 0:
            done = true;
            break;
          // Each tag is (field number << 3) | wire type. Here 10 = (1 << 3) | 2, meaning field 1
          // is length-delimited and holds the nested BoolValue message.
          case 10: {
            com.google.protobuf.BoolValue.Builder subBuilder = null;
            if (dynamicStats_ != null) {
              subBuilder = dynamicStats_.toBuilder();
            }
            // dynamic_stats is a singular message field, so when it appears more than once on the
            // wire the occurrences are merged rather than the last one replacing the earlier ones.
            // The earlier value goes into subBuilder, and the newly read value is merged on top of
            // it.
            dynamicStats_ = input.readMessage(com.google.protobuf.BoolValue.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(dynamicStats_);
              dynamicStats_ = subBuilder.buildPartial();
            }

            break;
          }
          // Tag 16 = (2 << 3) | 0, meaning field 2 is encoded as a varint bool.
          case 16: {

            startChildSpan_ = input.readBool();
            break;
          }
          // Tag 26 = (3 << 3) | 2. Each occurrence carries one AccessLog element, and elements are
          // appended in wire order.
          case 26: {
            // Bit 0x00000001 of mutable_bitField0_ records that upstreamLog_ already points at a
            // private ArrayList. On the first occurrence of field 3, the shared empty list from
            // the no-arg constructor is swapped out, because adding to Collections.emptyList()
            // would throw.
            if (!((mutable_bitField0_ & 0x00000001) != 0)) {
              upstreamLog_ = new java.util.ArrayList<io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.accesslog.v2.AccessLog>();
              mutable_bitField0_ |= 0x00000001;
            }
            upstreamLog_.add(
                input.readMessage(io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.accesslog.v2.AccessLog.parser(), extensionRegistry));
            break;
          }
          // Tag 32 = (4 << 3) | 0, meaning field 4 is encoded as a varint bool.
          case 32: {

            suppressEnvoyHeaders_ = input.readBool();
            break;
          }
          // Tag 42 = (5 << 3) | 2. Each occurrence is one string, and it is rejected with an
          // exception if its bytes are not valid UTF-8.
          case 42: {
            java.lang.String s = input.readStringRequireUtf8();
            // Bit 0x00000002 plays the same role for strictCheckHeaders_. The shared
            // LazyStringArrayList.EMPTY is replaced by a fresh list before the first add.
            if (!((mutable_bitField0_ & 0x00000002) != 0)) {
              strictCheckHeaders_ = new com.google.protobuf.LazyStringArrayList();
              mutable_bitField0_ |= 0x00000002;
            }
            strictCheckHeaders_.add(s);
            break;
          }
          // Tag 48 = (6 << 3) | 0, meaning field 6 is encoded as a varint bool.
          case 48: {

            respectExpectedRqTimeout_ = input.readBool();
            break;
          }
          default: {
            // Fields this message does not know are kept in unknownFields, so they survive a
            // re-serialization. A false return means an end-group tag was read, which ends this
            // message.
            if (!parseUnknownField(
                input, unknownFields, extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
        }
      }
    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
      // The partly filled message is attached to the exception so that callers such as
      // Builder.mergeFrom can still recover whatever was read before the failure.
      throw e.setUnfinishedMessage(this);
    } catch (java.io.IOException e) {
      // Plain I/O failures are wrapped so that callers only have to deal with
      // InvalidProtocolBufferException, again carrying the partial message.
      throw new com.google.protobuf.InvalidProtocolBufferException(
          e).setUnfinishedMessage(this);
    } finally {
      // This runs on success and on failure alike. Whatever message escapes, whether returned or
      // attached to an exception, ends up holding unmodifiable lists. Only lists that were
      // actually replaced are wrapped; untouched fields keep their shared empty defaults.
      if (((mutable_bitField0_ & 0x00000001) != 0)) {
        upstreamLog_ = java.util.Collections.unmodifiableList(upstreamLog_);
      }
      if (((mutable_bitField0_ & 0x00000002) != 0)) {
        strictCheckHeaders_ = strictCheckHeaders_.getUnmodifiableView();
      }
      // unknownFields is frozen only here, after parsing has stopped, so the partial message
      // attached to an exception carries everything read so far.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.http.router.v2.RouterProto.internal_static_envoy_config_filter_http_router_v2_Router_descriptor;
  }

  @java.lang.Override
  protected com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internalGetFieldAccessorTable() {
    return io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.http.router.v2.RouterProto.internal_static_envoy_config_filter_http_router_v2_Router_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.http.router.v2.Router.class, io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.http.router.v2.Router.Builder.class);
  }

  public static final int DYNAMIC_STATS_FIELD_NUMBER = 1;
  private com.google.protobuf.BoolValue dynamicStats_;
  /**
   * <pre>
   * Whether the router generates dynamic cluster statistics. Defaults to
   * true. Can be disabled in high performance scenarios.
   * </pre>
   *
   * <code>.google.protobuf.BoolValue dynamic_stats = 1;</code>
   */
  public boolean hasDynamicStats() {
    return dynamicStats_ != null;
  }
  /**
   * <pre>
   * Whether the router generates dynamic cluster statistics. Defaults to
   * true. Can be disabled in high performance scenarios.
   * </pre>
   *
   * <code>.google.protobuf.BoolValue dynamic_stats = 1;</code>
   */
  public com.google.protobuf.BoolValue getDynamicStats() {
    return dynamicStats_ == null ? com.google.protobuf.BoolValue.getDefaultInstance() : dynamicStats_;
  }
  /**
   * <pre>
   * Whether the router generates dynamic cluster statistics. Defaults to
   * true. Can be disabled in high performance scenarios.
   * </pre>
   *
   * <code>.google.protobuf.BoolValue dynamic_stats = 1;</code>
   */
  public com.google.protobuf.BoolValueOrBuilder getDynamicStatsOrBuilder() {
    return getDynamicStats();
  }

  public static final int START_CHILD_SPAN_FIELD_NUMBER = 2;
  private boolean startChildSpan_;
  /**
   * <pre>
   * Whether to start a child span for egress routed calls. This can be
   * useful in scenarios where other filters (auth, ratelimit, etc.) make
   * outbound calls through the router filter. In these scenarios a service
   * handling the original incoming request likely makes outbound calls
   * through its sidecars. Given that this is seen as part of the original
   * request, Envoy should propagate span information and create sub-spans.
   * Defaults to false.
   * </pre>
   *
   * <code>bool start_child_span = 2;</code>
   */
  public boolean getStartChildSpan() {
    return startChildSpan_;
  }

  public static final int UPSTREAM_LOG_FIELD_NUMBER = 3;
  private java.util.List<io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.accesslog.v2.AccessLog> upstreamLog_;
  /**
   * <pre>
   * Configuration for HTTP upstream logs emitted by the router. Upstream logs
   * are configured in the same way as access logs, but each log entry represents
   * an upstream request. Presuming retries are configured, multiple upstream
   * requests may be made for each downstream (inbound) request.
   * </pre>
   *
   * <code>repeated .envoy.config.filter.accesslog.v2.AccessLog upstream_log = 3;</code>
   */
  public java.util.List<io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.accesslog.v2.AccessLog> getUpstreamLogList() {
    return upstreamLog_;
  }
  /**
   * <pre>
   * Configuration for HTTP upstream logs emitted by the router. Upstream logs
   * are configured in the same way as access logs, but each log entry represents
   * an upstream request. Presuming retries are configured, multiple upstream
   * requests may be made for each downstream (inbound) request.
   * </pre>
   *
   * <code>repeated .envoy.config.filter.accesslog.v2.AccessLog upstream_log = 3;</code>
   */
  public java.util.List<? extends io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.accesslog.v2.AccessLogOrBuilder> 
      getUpstreamLogOrBuilderList() {
    return upstreamLog_;
  }
  /**
   * <pre>
   * Configuration for HTTP upstream logs emitted by the router. Upstream logs
   * are configured in the same way as access logs, but each log entry represents
   * an upstream request. Presuming retries are configured, multiple upstream
   * requests may be made for each downstream (inbound) request.
   * </pre>
   *
   * <code>repeated .envoy.config.filter.accesslog.v2.AccessLog upstream_log = 3;</code>
   */
  public int getUpstreamLogCount() {
    return upstreamLog_.size();
  }
  /**
   * <pre>
   * Configuration for HTTP upstream logs emitted by the router. Upstream logs
   * are configured in the same way as access logs, but each log entry represents
   * an upstream request. Presuming retries are configured, multiple upstream
   * requests may be made for each downstream (inbound) request.
   * </pre>
   *
   * <code>repeated .envoy.config.filter.accesslog.v2.AccessLog upstream_log = 3;</code>
   */
  public io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.accesslog.v2.AccessLog getUpstreamLog(int index) {
    return upstreamLog_.get(index);
  }
  /**
   * <pre>
   * Configuration for HTTP upstream logs emitted by the router. Upstream logs
   * are configured in the same way as access logs, but each log entry represents
   * an upstream request. Presuming retries are configured, multiple upstream
   * requests may be made for each downstream (inbound) request.
   * </pre>
   *
   * <code>repeated .envoy.config.filter.accesslog.v2.AccessLog upstream_log = 3;</code>
   */
  public io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.accesslog.v2.AccessLogOrBuilder getUpstreamLogOrBuilder(
      int index) {
    return upstreamLog_.get(index);
  }

  public static final int SUPPRESS_ENVOY_HEADERS_FIELD_NUMBER = 4;
  private boolean suppressEnvoyHeaders_;
  /**
   * <pre>
   * Do not add any additional *x-envoy-* headers to requests or responses. This
   * only affects the :ref:`router filter generated *x-envoy-* headers
   * <config_http_filters_router_x-envoy-headers>`, other Envoy filters and the HTTP
   * connection manager may continue to set *x-envoy-* headers.
   * </pre>
   *
   * <code>bool suppress_envoy_headers = 4;</code>
   */
  public boolean getSuppressEnvoyHeaders() {
    return suppressEnvoyHeaders_;
  }

  public static final int STRICT_CHECK_HEADERS_FIELD_NUMBER = 5;
  private com.google.protobuf.LazyStringList strictCheckHeaders_;
  /**
   * <pre>
   * Specifies a list of HTTP headers to strictly validate. Envoy will reject a
   * request and respond with HTTP status 400 if the request contains an invalid
   * value for any of the headers listed in this field. Strict header checking
   * is only supported for the following headers:
   * Value must be a ',' separated list (ignoring leading and trailing whitespace)
   * of trimmed strings. The values will be parsed as an unsigned integer, or
   * hexadecimal integer (leading "0x") or octal integer (leading "0"), as
   * per the rules of `strtoull`.
   * Duplicate values are not allowed. The ',' character (and therefore the
   * list) is also not allowed in the values.
   * * "x-envoy-upstream-rq-timeout-ms"
   * * "x-envoy-upstream-rq-per-try-timeout-ms"
   * * "x-envoy-max-retries"
   * * "x-envoy-retry-grpc-on"
   * * "x-envoy-retry-on"
   * </pre>
   *
   * <code>repeated string strict_check_headers = 5;</code>
   */
  public com.google.protobuf.ProtocolStringList
      getStrictCheckHeadersList() {
    return strictCheckHeaders_;
  }
  /**
   * <pre>
   * Specifies a list of HTTP headers to strictly validate. Envoy will reject a
   * request and respond with HTTP status 400 if the request contains an invalid
   * value for any of the headers listed in this field. Strict header checking
   * is only supported for the following headers:
   * Value must be a ',' separated list (ignoring leading and trailing whitespace)
   * of trimmed strings. The values will be parsed as an unsigned integer, or
   * hexadecimal integer (leading "0x") or octal integer (leading "0"), as
   * per the rules of `strtoull`.
   * Duplicate values are not allowed. The ',' character (and therefore the
   * list) is also not allowed in the values.
   * * "x-envoy-upstream-rq-timeout-ms"
   * * "x-envoy-upstream-rq-per-try-timeout-ms"
   * * "x-envoy-max-retries"
   * * "x-envoy-retry-grpc-on"
   * * "x-envoy-retry-on"
   * </pre>
   *
   * <code>repeated string strict_check_headers = 5;</code>
   */
  public int getStrictCheckHeadersCount() {
    return strictCheckHeaders_.size();
  }
  /**
   * <pre>
   * Specifies a list of HTTP headers to strictly validate. Envoy will reject a
   * request and respond with HTTP status 400 if the request contains an invalid
   * value for any of the headers listed in this field. Strict header checking
   * is only supported for the following headers:
   * Value must be a ',' separated list (ignoring leading and trailing whitespace)
   * of trimmed strings. The values will be parsed as an unsigned integer, or
   * hexadecimal integer (leading "0x") or octal integer (leading "0"), as
   * per the rules of `strtoull`.
   * Duplicate values are not allowed. The ',' character (and therefore the
   * list) is also not allowed in the values.
   * * "x-envoy-upstream-rq-timeout-ms"
   * * "x-envoy-upstream-rq-per-try-timeout-ms"
   * * "x-envoy-max-retries"
   * * "x-envoy-retry-grpc-on"
   * * "x-envoy-retry-on"
   * </pre>
   *
   * <code>repeated string strict_check_headers = 5;</code>
   */
  public java.lang.String getStrictCheckHeaders(int index) {
    return strictCheckHeaders_.get(index);
  }
  /**
   * <pre>
   * Specifies a list of HTTP headers to strictly validate. Envoy will reject a
   * request and respond with HTTP status 400 if the request contains an invalid
   * value for any of the headers listed in this field. Strict header checking
   * is only supported for the following headers:
   * Value must be a ',' separated list (ignoring leading and trailing whitespace)
   * of trimmed strings. The values will be parsed as an unsigned integer, or
   * hexadecimal integer (leading "0x") or octal integer (leading "0"), as
   * per the rules of `strtoull`.
   * Duplicate values are not allowed. The ',' character (and therefore the
   * list) is also not allowed in the values.
   * * "x-envoy-upstream-rq-timeout-ms"
   * * "x-envoy-upstream-rq-per-try-timeout-ms"
   * * "x-envoy-max-retries"
   * * "x-envoy-retry-grpc-on"
   * * "x-envoy-retry-on"
   * </pre>
   *
   * <code>repeated string strict_check_headers = 5;</code>
   */
  public com.google.protobuf.ByteString
      getStrictCheckHeadersBytes(int index) {
    return strictCheckHeaders_.getByteString(index);
  }

  public static final int RESPECT_EXPECTED_RQ_TIMEOUT_FIELD_NUMBER = 6;
  private boolean respectExpectedRqTimeout_;
  /**
   * <pre>
   * If set, Envoy will not append the remaining timeout to the request's "x-envoy-expected-rq-timeout-ms"
   * header.
   * </pre>
   *
   * <code>bool respect_expected_rq_timeout = 6;</code>
   */
  public boolean getRespectExpectedRqTimeout() {
    return respectExpectedRqTimeout_;
  }

  /**
   * -1 means not yet computed, 1 means initialized and 0 means not initialized. This message has
   * no required fields, so the check always ends with 1.
   */
  private byte memoizedIsInitialized = -1;
  @java.lang.Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    // The cached answer is returned without rechecking, which is only valid because an instance
    // never changes after it is built.
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @java.lang.Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // Unset fields are skipped. A null dynamicStats_ writes nothing, and bools equal to false are
    // omitted because false is the default and readers restore it when a field is absent. Fields
    // are written in field-number order.
    if (dynamicStats_ != null) {
      output.writeMessage(1, getDynamicStats());
    }
    if (startChildSpan_ != false) {
      output.writeBool(2, startChildSpan_);
    }
    // Each element is written as its own field-3 record. An empty list writes nothing.
    for (int i = 0; i < upstreamLog_.size(); i++) {
      output.writeMessage(3, upstreamLog_.get(i));
    }
    if (suppressEnvoyHeaders_ != false) {
      output.writeBool(4, suppressEnvoyHeaders_);
    }
    for (int i = 0; i < strictCheckHeaders_.size(); i++) {
      // The raw element, either a String or a ByteString, is passed as is, so an element still
      // held as bytes does not need to be decoded first.
      com.google.protobuf.GeneratedMessageV3.writeString(output, 5, strictCheckHeaders_.getRaw(i));
    }
    if (respectExpectedRqTimeout_ != false) {
      output.writeBool(6, respectExpectedRqTimeout_);
    }
    // Unknown fields are written last so that data from fields this class does not know is passed
    // through.
    unknownFields.writeTo(output);
  }

  /**
   * This must count exactly what writeTo emits, including the same skipping of nulls and false
   * values. The length prefixes of enclosing messages depend on it.
   */
  @java.lang.Override
  public int getSerializedSize() {
    int size = memoizedSize;
    // memoizedSize is -1 until the first call. Caching is valid because the message never changes
    // after it is built.
    if (size != -1) return size;

    size = 0;
    if (dynamicStats_ != null) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(1, getDynamicStats());
    }
    if (startChildSpan_ != false) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(2, startChildSpan_);
    }
    for (int i = 0; i < upstreamLog_.size(); i++) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(3, upstreamLog_.get(i));
    }
    if (suppressEnvoyHeaders_ != false) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(4, suppressEnvoyHeaders_);
    }
    {
      // For the repeated string, the payload sizes, each including its length prefix, are summed
      // first and the tags are added separately.
      int dataSize = 0;
      for (int i = 0; i < strictCheckHeaders_.size(); i++) {
        dataSize += computeStringSizeNoTag(strictCheckHeaders_.getRaw(i));
      }
      size += dataSize;
      // Each element costs exactly 1 tag byte, because tag 42 is below 128 and fits in a single
      // varint byte. For example, three headers of 10 bytes each cost 3 × (1 + 10) + 3 × 1 = 36
      // bytes.
      size += 1 * getStrictCheckHeadersList().size();
    }
    if (respectExpectedRqTimeout_ != false) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(6, respectExpectedRqTimeout_);
    }
    // Unknown fields count toward the size, because writeTo emits them.
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @java.lang.Override
  public boolean equals(final java.lang.Object obj) {
    if (obj == this) {
     return true;
    }
    // Objects that are not a Router fall back to the superclass comparison rather than simply
    // returning false.
    if (!(obj instanceof io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.http.router.v2.Router)) {
      return super.equals(obj);
    }
    io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.http.router.v2.Router other = (io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.http.router.v2.Router) obj;

    // Presence matters for dynamic_stats. An unset field is not equal to a field explicitly set to
    // a default BoolValue, even though both getters return an equal value.
    if (hasDynamicStats() != other.hasDynamicStats()) return false;
    if (hasDynamicStats()) {
      if (!getDynamicStats()
          .equals(other.getDynamicStats())) return false;
    }
    if (getStartChildSpan()
        != other.getStartChildSpan()) return false;
    // The repeated fields compare element by element and in order, so the same entries in a
    // different order are not equal.
    if (!getUpstreamLogList()
        .equals(other.getUpstreamLogList())) return false;
    if (getSuppressEnvoyHeaders()
        != other.getSuppressEnvoyHeaders()) return false;
    if (!getStrictCheckHeadersList()
        .equals(other.getStrictCheckHeadersList())) return false;
    if (getRespectExpectedRqTimeout()
        != other.getRespectExpectedRqTimeout()) return false;
    // Unknown fields take part in equality, so two messages with the same known fields but
    // different unknown data are not equal.
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @java.lang.Override
  public int hashCode() {
    // 0 doubles as "not yet computed". A hash that really works out to 0 is therefore recomputed
    // on every call, but the result stays correct.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // The descriptor hash is mixed in so that messages of different types with the same field
    // values are unlikely to collide.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    // Each present field contributes its field number and then its value, so the same value in
    // different fields hashes differently. The repeated fields only contribute when they are
    // non-empty, which keeps the hash consistent with equals.
    if (hasDynamicStats()) {
      hash = (37 * hash) + DYNAMIC_STATS_FIELD_NUMBER;
      hash = (53 * hash) + getDynamicStats().hashCode();
    }
    // The bools are always mixed in, even when false, because equals always compares them.
    hash = (37 * hash) + START_CHILD_SPAN_FIELD_NUMBER;
    hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
        getStartChildSpan());
    if (getUpstreamLogCount() > 0) {
      hash = (37 * hash) + UPSTREAM_LOG_FIELD_NUMBER;
      hash = (53 * hash) + getUpstreamLogList().hashCode();
    }
    hash = (37 * hash) + SUPPRESS_ENVOY_HEADERS_FIELD_NUMBER;
    hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
        getSuppressEnvoyHeaders());
    if (getStrictCheckHeadersCount() > 0) {
      hash = (37 * hash) + STRICT_CHECK_HEADERS_FIELD_NUMBER;
      hash = (53 * hash) + getStrictCheckHeadersList().hashCode();
    }
    hash = (37 * hash) + RESPECT_EXPECTED_RQ_TIMEOUT_FIELD_NUMBER;
    hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
        getRespectExpectedRqTimeout());
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.http.router.v2.Router parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // All the parseFrom variants go through PARSER, which parses and then rejects a result that is
    // not initialized. With no required fields here, that check always passes.
    return PARSER.parseFrom(data);
  }
  public static io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.http.router.v2.Router parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.http.router.v2.Router parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.http.router.v2.Router parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.http.router.v2.Router parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.http.router.v2.Router parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.http.router.v2.Router parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    // The InputStream variants let real I/O errors through as IOException rather than wrapping
    // them.
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.http.router.v2.Router parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  /**
   * The delimited form first reads a varint length and then exactly that many bytes, so several
   * messages can be read one after another from the same stream.
   */
  public static io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.http.router.v2.Router parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.http.router.v2.Router parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.http.router.v2.Router parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.http.router.v2.Router parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @java.lang.Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // Building from the default instance yields an empty Builder whose fields all hold their
    // defaults.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.http.router.v2.Router prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @java.lang.Override
  public Builder toBuilder() {
    // Merging the default instance would change nothing, so that case skips the mergeFrom pass.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @java.lang.Override
  protected Builder newBuilderForType(
      com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
    // A builder created with a parent reports its changes to that parent through onChanged, so
    // that nested builders stay in sync.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * <pre>
   * [#next-free-field: 7]
   * </pre>
   *
   * Protobuf type {@code io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.http.router.v2.Router}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.http.router.v2.Router)
      io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.http.router.v2.RouterOrBuilder {
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.http.router.v2.RouterProto.internal_static_envoy_config_filter_http_router_v2_Router_descriptor;
    }

    @java.lang.Override
    protected com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.http.router.v2.RouterProto.internal_static_envoy_config_filter_http_router_v2_Router_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.http.router.v2.Router.class, io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.http.router.v2.Router.Builder.class);
    }

    // Construct using io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.http.router.v2.Router.newBuilder()
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    /**
     * When alwaysUseFieldBuilders is set, the repeated field is moved into its field builder
     * straight away instead of on first use.
     */
    private void maybeForceBuilderInitialization() {
      if (com.google.protobuf.GeneratedMessageV3
              .alwaysUseFieldBuilders) {
        getUpstreamLogFieldBuilder();
      }
    }
    /**
     * clear resets every field to the same state a new Builder has, dropping any nested field
     * builder rather than clearing it.
     */
    @java.lang.Override
    public Builder clear() {
      super.clear();
      // Both branches null the value. The field-builder branch also discards the builder, so
      // hasDynamicStats returns false afterwards.
      if (dynamicStatsBuilder_ == null) {
        dynamicStats_ = null;
      } else {
        dynamicStats_ = null;
        dynamicStatsBuilder_ = null;
      }
      startChildSpan_ = false;

      if (upstreamLogBuilder_ == null) {
        upstreamLog_ = java.util.Collections.emptyList();
        // Clearing the bit marks the shared empty list as not owned, so the next add copies it
        // first instead of mutating the shared instance.
        bitField0_ = (bitField0_ & ~0x00000001);
      } else {
        // Once the field builder exists it stays the owner of the list, so it is emptied in place
        // rather than replaced.
        upstreamLogBuilder_.clear();
      }
      suppressEnvoyHeaders_ = false;

      // The shared EMPTY list is reinstated and the ownership bit cleared, so
      // ensureStrictCheckHeadersIsMutable copies before the next write.
      strictCheckHeaders_ = com.google.protobuf.LazyStringArrayList.EMPTY;
      bitField0_ = (bitField0_ & ~0x00000002);
      respectExpectedRqTimeout_ = false;

      return this;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
      return io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.http.router.v2.RouterProto.internal_static_envoy_config_filter_http_router_v2_Router_descriptor;
    }

    @java.lang.Override
    public io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.http.router.v2.Router getDefaultInstanceForType() {
      return io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.http.router.v2.Router.getDefaultInstance();
    }

    @java.lang.Override
    public io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.http.router.v2.Router build() {
      // build is buildPartial followed by an initialization check. With no required fields, the
      // exception branch is never taken.
      io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.http.router.v2.Router result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @java.lang.Override
    public io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.http.router.v2.Router buildPartial() {
      io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.http.router.v2.Router result = new io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.http.router.v2.Router(this);
      if (dynamicStatsBuilder_ == null) {
        result.dynamicStats_ = dynamicStats_;
      } else {
        // A field builder, if present, holds the current value and is asked to build it.
        result.dynamicStats_ = dynamicStatsBuilder_.build();
      }
      result.startChildSpan_ = startChildSpan_;
      if (upstreamLogBuilder_ == null) {
        if (((bitField0_ & 0x00000001) != 0)) {
          // The list is wrapped only while the builder owns it. A list that is already shared,
          // such as the empty default or one taken over by mergeFrom, is handed over as is.
          upstreamLog_ = java.util.Collections.unmodifiableList(upstreamLog_);
          bitField0_ = (bitField0_ & ~0x00000001);
        }
        result.upstreamLog_ = upstreamLog_;
      } else {
        result.upstreamLog_ = upstreamLogBuilder_.build();
      }
      result.suppressEnvoyHeaders_ = suppressEnvoyHeaders_;
      if (((bitField0_ & 0x00000002) != 0)) {
        // The strings are frozen the same way through an unmodifiable view, and the bit is cleared
        // so the builder copies before its next write.
        strictCheckHeaders_ = strictCheckHeaders_.getUnmodifiableView();
        bitField0_ = (bitField0_ & ~0x00000002);
      }
      result.strictCheckHeaders_ = strictCheckHeaders_;
      result.respectExpectedRqTimeout_ = respectExpectedRqTimeout_;
      // onBuilt lets the base class note that the current state has been handed out, so later
      // changes are reported to a parent again.
      onBuilt();
      return result;
    }

    @java.lang.Override
    public Builder clone() {
      return super.clone();
    }
    @java.lang.Override
    public Builder setField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        java.lang.Object value) {
      return super.setField(field, value);
    }
    @java.lang.Override
    public Builder clearField(
        com.google.protobuf.Descriptors.FieldDescriptor field) {
      return super.clearField(field);
    }
    @java.lang.Override
    public Builder clearOneof(
        com.google.protobuf.Descriptors.OneofDescriptor oneof) {
      return super.clearOneof(oneof);
    }
    @java.lang.Override
    public Builder setRepeatedField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        int index, java.lang.Object value) {
      return super.setRepeatedField(field, index, value);
    }
    @java.lang.Override
    public Builder addRepeatedField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        java.lang.Object value) {
      return super.addRepeatedField(field, value);
    }
    @java.lang.Override
    public Builder mergeFrom(com.google.protobuf.Message other) {
      // A Router is merged field by field through the typed overload. Any other message type goes
      // through the generic descriptor-based merge.
      if (other instanceof io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.http.router.v2.Router) {
        return mergeFrom((io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.http.router.v2.Router)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    /**
     * This follows message merge rules. dynamic_stats is merged recursively, bools are copied only
     * when other has them true, and repeated fields are appended after the existing entries.
     * Merging the default instance returns without doing anything.
     */
    public Builder mergeFrom(io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.http.router.v2.Router other) {
      if (other == io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.http.router.v2.Router.getDefaultInstance()) return this;
      if (other.hasDynamicStats()) {
        mergeDynamicStats(other.getDynamicStats());
      }
      // Because only true is copied, a merge never resets a field that is already true back to
      // false.
      if (other.getStartChildSpan() != false) {
        setStartChildSpan(other.getStartChildSpan());
      }
      if (upstreamLogBuilder_ == null) {
        if (!other.upstreamLog_.isEmpty()) {
          // If this builder's list is empty, it adopts other's immutable list instead of copying
          // it. The cleared bit makes the next mutation copy it.
          if (upstreamLog_.isEmpty()) {
            upstreamLog_ = other.upstreamLog_;
            bitField0_ = (bitField0_ & ~0x00000001);
          } else {
            // Otherwise the entries of other are appended after the existing ones, keeping both
            // orders. For example, [A] merged with [B, C] gives [A, B, C].
            ensureUpstreamLogIsMutable();
            upstreamLog_.addAll(other.upstreamLog_);
          }
          onChanged();
        }
      } else {
        if (!other.upstreamLog_.isEmpty()) {
          // An empty field builder is thrown away and replaced by other's list, the same way as in
          // the plain-list branch. A new field builder is created only when alwaysUseFieldBuilders
          // requires one.
          if (upstreamLogBuilder_.isEmpty()) {
            upstreamLogBuilder_.dispose();
            upstreamLogBuilder_ = null;
            upstreamLog_ = other.upstreamLog_;
            bitField0_ = (bitField0_ & ~0x00000001);
            upstreamLogBuilder_ = 
              com.google.protobuf.GeneratedMessageV3.alwaysUseFieldBuilders ?
                 getUpstreamLogFieldBuilder() : null;
          } else {
            upstreamLogBuilder_.addAllMessages(other.upstreamLog_);
          }
        }
      }
      if (other.getSuppressEnvoyHeaders() != false) {
        setSuppressEnvoyHeaders(other.getSuppressEnvoyHeaders());
      }
      if (!other.strictCheckHeaders_.isEmpty()) {
        // The strings follow the same rule: adopt other's list when ours is empty, otherwise copy
        // ours and append theirs.
        if (strictCheckHeaders_.isEmpty()) {
          strictCheckHeaders_ = other.strictCheckHeaders_;
          bitField0_ = (bitField0_ & ~0x00000002);
        } else {
          ensureStrictCheckHeadersIsMutable();
          strictCheckHeaders_.addAll(other.strictCheckHeaders_);
        }
        onChanged();
      }
      if (other.getRespectExpectedRqTimeout() != false) {
        setRespectExpectedRqTimeout(other.getRespectExpectedRqTimeout());
      }
      // Unknown fields from other are merged in as well, so data from unknown fields survives a
      // merge.
      this.mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    @java.lang.Override
    public final boolean isInitialized() {
      return true;
    }

    @java.lang.Override
    public Builder mergeFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      // The whole input is parsed into a separate message first and then merged. Fields that
      // repeat across the input are combined by the parser itself.
      io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.http.router.v2.Router parsedMessage = null;
      try {
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // On a parse failure, whatever was read before the error is still merged in by the finally
        // block, and then the exception is rethrown. This builder can therefore hold partial data
        // after an exception.
        parsedMessage = (io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.http.router.v2.Router) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }
    /**
     * Bit 0x00000001 means upstreamLog_ is an ArrayList owned by this builder, and bit 0x00000002
     * means strictCheckHeaders_ is a list owned by this builder. When a bit is clear, the list may
     * be shared with a built message or with another message and must be copied before it is
     * changed.
     */
    private int bitField0_;

    private com.google.protobuf.BoolValue dynamicStats_;
    private com.google.protobuf.SingleFieldBuilderV3<
        com.google.protobuf.BoolValue, com.google.protobuf.BoolValue.Builder, com.google.protobuf.BoolValueOrBuilder> dynamicStatsBuilder_;
    /**
     * <pre>
     * Whether the router generates dynamic cluster statistics. Defaults to
     * true. Can be disabled in high performance scenarios.
     * </pre>
     *
     * <code>.google.protobuf.BoolValue dynamic_stats = 1;</code>
     */
    public boolean hasDynamicStats() {
      // The field counts as set as soon as a field builder exists, even if nothing has been
      // written to it yet, so calling getDynamicStatsBuilder alone makes the field present.
      return dynamicStatsBuilder_ != null || dynamicStats_ != null;
    }
    /**
     * <pre>
     * Whether the router generates dynamic cluster statistics. Defaults to
     * true. Can be disabled in high performance scenarios.
     * </pre>
     *
     * <code>.google.protobuf.BoolValue dynamic_stats = 1;</code>
     */
    public com.google.protobuf.BoolValue getDynamicStats() {
      if (dynamicStatsBuilder_ == null) {
        return dynamicStats_ == null ? com.google.protobuf.BoolValue.getDefaultInstance() : dynamicStats_;
      } else {
        return dynamicStatsBuilder_.getMessage();
      }
    }
    /**
     * <pre>
     * Whether the router generates dynamic cluster statistics. Defaults to
     * true. Can be disabled in high performance scenarios.
     * </pre>
     *
     * <code>.google.protobuf.BoolValue dynamic_stats = 1;</code>
     */
    public Builder setDynamicStats(com.google.protobuf.BoolValue value) {
      // The null check is only done in the plain-value branch. In the other branch, the field
      // builder's setMessage handles the argument.
      if (dynamicStatsBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        dynamicStats_ = value;
        onChanged();
      } else {
        dynamicStatsBuilder_.setMessage(value);
      }

      return this;
    }
    /**
     * <pre>
     * Whether the router generates dynamic cluster statistics. Defaults to
     * true. Can be disabled in high performance scenarios.
     * </pre>
     *
     * <code>.google.protobuf.BoolValue dynamic_stats = 1;</code>
     */
    public Builder setDynamicStats(
        com.google.protobuf.BoolValue.Builder builderForValue) {
      if (dynamicStatsBuilder_ == null) {
        // The builder is built at this point, so later changes to builderForValue do not reach
        // this field.
        dynamicStats_ = builderForValue.build();
        onChanged();
      } else {
        dynamicStatsBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * <pre>
     * Whether the router generates dynamic cluster statistics. Defaults to
     * true. Can be disabled in high performance scenarios.
     * </pre>
     *
     * <code>.google.protobuf.BoolValue dynamic_stats = 1;</code>
     */
    public Builder mergeDynamicStats(com.google.protobuf.BoolValue value) {
      // If a value is already present, the new one is merged into it field by field. If none is
      // present, the argument is stored as it is.
      if (dynamicStatsBuilder_ == null) {
        if (dynamicStats_ != null) {
          dynamicStats_ =
            com.google.protobuf.BoolValue.newBuilder(dynamicStats_).mergeFrom(value).buildPartial();
        } else {
          dynamicStats_ = value;
        }
        onChanged();
      } else {
        dynamicStatsBuilder_.mergeFrom(value);
      }

      return this;
    }
    /**
     * <pre>
     * Whether the router generates dynamic cluster statistics. Defaults to
     * true. Can be disabled in high performance scenarios.
     * </pre>
     *
     * <code>.google.protobuf.BoolValue dynamic_stats = 1;</code>
     */
    public Builder clearDynamicStats() {
      if (dynamicStatsBuilder_ == null) {
        dynamicStats_ = null;
        onChanged();
      } else {
        // The field builder is discarded, not cleared, so that hasDynamicStats reports false
        // afterwards.
        dynamicStats_ = null;
        dynamicStatsBuilder_ = null;
      }

      return this;
    }
    /**
     * <pre>
     * Whether the router generates dynamic cluster statistics. Defaults to
     * true. Can be disabled in high performance scenarios.
     * </pre>
     *
     * <code>.google.protobuf.BoolValue dynamic_stats = 1;</code>
     */
    public com.google.protobuf.BoolValue.Builder getDynamicStatsBuilder() {

      // The field is marked as changed before the builder is handed out, because the caller may
      // modify it through the returned builder and no other notification would follow.
      onChanged();
      return getDynamicStatsFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * Whether the router generates dynamic cluster statistics. Defaults to
     * true. Can be disabled in high performance scenarios.
     * </pre>
     *
     * <code>.google.protobuf.BoolValue dynamic_stats = 1;</code>
     */
    public com.google.protobuf.BoolValueOrBuilder getDynamicStatsOrBuilder() {
      if (dynamicStatsBuilder_ != null) {
        return dynamicStatsBuilder_.getMessageOrBuilder();
      } else {
        return dynamicStats_ == null ?
            com.google.protobuf.BoolValue.getDefaultInstance() : dynamicStats_;
      }
    }
    /**
     * <pre>
     * Whether the router generates dynamic cluster statistics. Defaults to
     * true. Can be disabled in high performance scenarios.
     * </pre>
     *
     * <code>.google.protobuf.BoolValue dynamic_stats = 1;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        com.google.protobuf.BoolValue, com.google.protobuf.BoolValue.Builder, com.google.protobuf.BoolValueOrBuilder> 
        getDynamicStatsFieldBuilder() {
      // The field builder is created lazily, seeded with the current value or the default
      // instance. dynamicStats_ is then nulled so the field builder is the only holder of the
      // value from that point on.
      if (dynamicStatsBuilder_ == null) {
        dynamicStatsBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            com.google.protobuf.BoolValue, com.google.protobuf.BoolValue.Builder, com.google.protobuf.BoolValueOrBuilder>(
                getDynamicStats(),
                getParentForChildren(),
                isClean());
        dynamicStats_ = null;
      }
      return dynamicStatsBuilder_;
    }

    private boolean startChildSpan_ ;
    /**
     * <pre>
     * Whether to start a child span for egress routed calls. This can be
     * useful in scenarios where other filters (auth, ratelimit, etc.) make
     * outbound calls through the router filter. In these scenarios a service
     * handling the original incoming request likely makes outbound calls
     * through its sidecars. Given that this is seen as part of the original
     * request, Envoy should propagate span information and create sub-spans.
     * Defaults to false.
     * </pre>
     *
     * <code>bool start_child_span = 2;</code>
     */
    public boolean getStartChildSpan() {
      return startChildSpan_;
    }
    /**
     * <pre>
     * Whether to start a child span for egress routed calls. This can be
     * useful in scenarios where other filters (auth, ratelimit, etc.) make
     * outbound calls through the router filter. In these scenarios a service
     * handling the original incoming request likely makes outbound calls
     * through its sidecars. Given that this is seen as part of the original
     * request, Envoy should propagate span information and create sub-spans.
     * Defaults to false.
     * </pre>
     *
     * <code>bool start_child_span = 2;</code>
     */
    public Builder setStartChildSpan(boolean value) {
      
      startChildSpan_ = value;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * Whether to start a child span for egress routed calls. This can be
     * useful in scenarios where other filters (auth, ratelimit, etc.) make
     * outbound calls through the router filter. In these scenarios a service
     * handling the original incoming request likely makes outbound calls
     * through its sidecars. Given that this is seen as part of the original
     * request, Envoy should propagate span information and create sub-spans.
     * Defaults to false.
     * </pre>
     *
     * <code>bool start_child_span = 2;</code>
     */
    public Builder clearStartChildSpan() {
      
      startChildSpan_ = false;
      onChanged();
      return this;
    }

    private java.util.List<io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.accesslog.v2.AccessLog> upstreamLog_ =
      java.util.Collections.emptyList();
    /**
     * Copy-on-write: the current list, which may be shared with a built message or with another
     * message, is copied once into a private ArrayList before the first change.
     */
    private void ensureUpstreamLogIsMutable() {
      if (!((bitField0_ & 0x00000001) != 0)) {
        upstreamLog_ = new java.util.ArrayList<io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.accesslog.v2.AccessLog>(upstreamLog_);
        bitField0_ |= 0x00000001;
       }
    }

    private com.google.protobuf.RepeatedFieldBuilderV3<
        io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.accesslog.v2.AccessLog, io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.accesslog.v2.AccessLog.Builder, io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.accesslog.v2.AccessLogOrBuilder> upstreamLogBuilder_;

    /**
     * <pre>
     * Configuration for HTTP upstream logs emitted by the router. Upstream logs
     * are configured in the same way as access logs, but each log entry represents
     * an upstream request. Presuming retries are configured, multiple upstream
     * requests may be made for each downstream (inbound) request.
     * </pre>
     *
     * <code>repeated .envoy.config.filter.accesslog.v2.AccessLog upstream_log = 3;</code>
     */
    public java.util.List<io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.accesslog.v2.AccessLog> getUpstreamLogList() {
      if (upstreamLogBuilder_ == null) {
        // Callers get a read-only view, so they cannot bypass the copy-on-write rule by changing
        // the list directly.
        return java.util.Collections.unmodifiableList(upstreamLog_);
      } else {
        return upstreamLogBuilder_.getMessageList();
      }
    }
    /**
     * <pre>
     * Configuration for HTTP upstream logs emitted by the router. Upstream logs
     * are configured in the same way as access logs, but each log entry represents
     * an upstream request. Presuming retries are configured, multiple upstream
     * requests may be made for each downstream (inbound) request.
     * </pre>
     *
     * <code>repeated .envoy.config.filter.accesslog.v2.AccessLog upstream_log = 3;</code>
     */
    public int getUpstreamLogCount() {
      if (upstreamLogBuilder_ == null) {
        return upstreamLog_.size();
      } else {
        return upstreamLogBuilder_.getCount();
      }
    }
    /**
     * <pre>
     * Configuration for HTTP upstream logs emitted by the router. Upstream logs
     * are configured in the same way as access logs, but each log entry represents
     * an upstream request. Presuming retries are configured, multiple upstream
     * requests may be made for each downstream (inbound) request.
     * </pre>
     *
     * <code>repeated .envoy.config.filter.accesslog.v2.AccessLog upstream_log = 3;</code>
     */
    public io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.accesslog.v2.AccessLog getUpstreamLog(int index) {
      if (upstreamLogBuilder_ == null) {
        return upstreamLog_.get(index);
      } else {
        return upstreamLogBuilder_.getMessage(index);
      }
    }
    /**
     * <pre>
     * Configuration for HTTP upstream logs emitted by the router. Upstream logs
     * are configured in the same way as access logs, but each log entry represents
     * an upstream request. Presuming retries are configured, multiple upstream
     * requests may be made for each downstream (inbound) request.
     * </pre>
     *
     * <code>repeated .envoy.config.filter.accesslog.v2.AccessLog upstream_log = 3;</code>
     */
    public Builder setUpstreamLog(
        int index, io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.accesslog.v2.AccessLog value) {
      if (upstreamLogBuilder_ == null) {
        // Null elements are rejected in the plain-list branch. In the field-builder branch, the
        // field builder handles the argument.
        if (value == null) {
          throw new NullPointerException();
        }
        ensureUpstreamLogIsMutable();
        upstreamLog_.set(index, value);
        onChanged();
      } else {
        upstreamLogBuilder_.setMessage(index, value);
      }
      return this;
    }
    /**
     * <pre>
     * Configuration for HTTP upstream logs emitted by the router. Upstream logs
     * are configured in the same way as access logs, but each log entry represents
     * an upstream request. Presuming retries are configured, multiple upstream
     * requests may be made for each downstream (inbound) request.
     * </pre>
     *
     * <code>repeated .envoy.config.filter.accesslog.v2.AccessLog upstream_log = 3;</code>
     */
    public Builder setUpstreamLog(
        int index, io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.accesslog.v2.AccessLog.Builder builderForValue) {
      if (upstreamLogBuilder_ == null) {
        ensureUpstreamLogIsMutable();
        upstreamLog_.set(index, builderForValue.build());
        onChanged();
      } else {
        upstreamLogBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <pre>
     * Configuration for HTTP upstream logs emitted by the router. Upstream logs
     * are configured in the same way as access logs, but each log entry represents
     * an upstream request. Presuming retries are configured, multiple upstream
     * requests may be made for each downstream (inbound) request.
     * </pre>
     *
     * <code>repeated .envoy.config.filter.accesslog.v2.AccessLog upstream_log = 3;</code>
     */
    public Builder addUpstreamLog(io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.accesslog.v2.AccessLog value) {
      if (upstreamLogBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureUpstreamLogIsMutable();
        upstreamLog_.add(value);
        onChanged();
      } else {
        upstreamLogBuilder_.addMessage(value);
      }
      return this;
    }
    /**
     * <pre>
     * Configuration for HTTP upstream logs emitted by the router. Upstream logs
     * are configured in the same way as access logs, but each log entry represents
     * an upstream request. Presuming retries are configured, multiple upstream
     * requests may be made for each downstream (inbound) request.
     * </pre>
     *
     * <code>repeated .envoy.config.filter.accesslog.v2.AccessLog upstream_log = 3;</code>
     */
    public Builder addUpstreamLog(
        int index, io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.accesslog.v2.AccessLog value) {
      if (upstreamLogBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureUpstreamLogIsMutable();
        upstreamLog_.add(index, value);
        onChanged();
      } else {
        upstreamLogBuilder_.addMessage(index, value);
      }
      return this;
    }
    /**
     * <pre>
     * Configuration for HTTP upstream logs emitted by the router. Upstream logs
     * are configured in the same way as access logs, but each log entry represents
     * an upstream request. Presuming retries are configured, multiple upstream
     * requests may be made for each downstream (inbound) request.
     * </pre>
     *
     * <code>repeated .envoy.config.filter.accesslog.v2.AccessLog upstream_log = 3;</code>
     */
    public Builder addUpstreamLog(
        io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.accesslog.v2.AccessLog.Builder builderForValue) {
      if (upstreamLogBuilder_ == null) {
        ensureUpstreamLogIsMutable();
        upstreamLog_.add(builderForValue.build());
        onChanged();
      } else {
        upstreamLogBuilder_.addMessage(builderForValue.build());
      }
      return this;
    }
    /**
     * <pre>
     * Configuration for HTTP upstream logs emitted by the router. Upstream logs
     * are configured in the same way as access logs, but each log entry represents
     * an upstream request. Presuming retries are configured, multiple upstream
     * requests may be made for each downstream (inbound) request.
     * </pre>
     *
     * <code>repeated .envoy.config.filter.accesslog.v2.AccessLog upstream_log = 3;</code>
     */
    public Builder addUpstreamLog(
        int index, io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.accesslog.v2.AccessLog.Builder builderForValue) {
      if (upstreamLogBuilder_ == null) {
        ensureUpstreamLogIsMutable();
        upstreamLog_.add(index, builderForValue.build());
        onChanged();
      } else {
        upstreamLogBuilder_.addMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <pre>
     * Configuration for HTTP upstream logs emitted by the router. Upstream logs
     * are configured in the same way as access logs, but each log entry represents
     * an upstream request. Presuming retries are configured, multiple upstream
     * requests may be made for each downstream (inbound) request.
     * </pre>
     *
     * <code>repeated .envoy.config.filter.accesslog.v2.AccessLog upstream_log = 3;</code>
     */
    public Builder addAllUpstreamLog(
        java.lang.Iterable<? extends io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.accesslog.v2.AccessLog> values) {
      if (upstreamLogBuilder_ == null) {
        ensureUpstreamLogIsMutable();
        // The elements are appended after the existing ones. Null handling is left to the addAll
        // helper.
        com.google.protobuf.AbstractMessageLite.Builder.addAll(
            values, upstreamLog_);
        onChanged();
      } else {
        upstreamLogBuilder_.addAllMessages(values);
      }
      return this;
    }
    /**
     * <pre>
     * Configuration for HTTP upstream logs emitted by the router. Upstream logs
     * are configured in the same way as access logs, but each log entry represents
     * an upstream request. Presuming retries are configured, multiple upstream
     * requests may be made for each downstream (inbound) request.
     * </pre>
     *
     * <code>repeated .envoy.config.filter.accesslog.v2.AccessLog upstream_log = 3;</code>
     */
    public Builder clearUpstreamLog() {
      if (upstreamLogBuilder_ == null) {
        upstreamLog_ = java.util.Collections.emptyList();
        // The shared empty list is reinstated and the ownership bit cleared, the same way as in
        // clear().
        bitField0_ = (bitField0_ & ~0x00000001);
        onChanged();
      } else {
        upstreamLogBuilder_.clear();
      }
      return this;
    }
    /**
     * <pre>
     * Configuration for HTTP upstream logs emitted by the router. Upstream logs
     * are configured in the same way as access logs, but each log entry represents
     * an upstream request. Presuming retries are configured, multiple upstream
     * requests may be made for each downstream (inbound) request.
     * </pre>
     *
     * <code>repeated .envoy.config.filter.accesslog.v2.AccessLog upstream_log = 3;</code>
     */
    public Builder removeUpstreamLog(int index) {
      if (upstreamLogBuilder_ == null) {
        ensureUpstreamLogIsMutable();
        upstreamLog_.remove(index);
        onChanged();
      } else {
        upstreamLogBuilder_.remove(index);
      }
      return this;
    }
    /**
     * <pre>
     * Configuration for HTTP upstream logs emitted by the router. Upstream logs
     * are configured in the same way as access logs, but each log entry represents
     * an upstream request. Presuming retries are configured, multiple upstream
     * requests may be made for each downstream (inbound) request.
     * </pre>
     *
     * <code>repeated .envoy.config.filter.accesslog.v2.AccessLog upstream_log = 3;</code>
     */
    public io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.accesslog.v2.AccessLog.Builder getUpstreamLogBuilder(
        int index) {
      // Asking for an element builder moves the whole field into its field builder for good, and
      // the index must refer to an existing element.
      return getUpstreamLogFieldBuilder().getBuilder(index);
    }
    /**
     * <pre>
     * Configuration for HTTP upstream logs emitted by the router. Upstream logs
     * are configured in the same way as access logs, but each log entry represents
     * an upstream request. Presuming retries are configured, multiple upstream
     * requests may be made for each downstream (inbound) request.
     * </pre>
     *
     * <code>repeated .envoy.config.filter.accesslog.v2.AccessLog upstream_log = 3;</code>
     */
    public io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.accesslog.v2.AccessLogOrBuilder getUpstreamLogOrBuilder(
        int index) {
      if (upstreamLogBuilder_ == null) {
        return upstreamLog_.get(index);  } else {
        return upstreamLogBuilder_.getMessageOrBuilder(index);
      }
    }
    /**
     * <pre>
     * Configuration for HTTP upstream logs emitted by the router. Upstream logs
     * are configured in the same way as access logs, but each log entry represents
     * an upstream request. Presuming retries are configured, multiple upstream
     * requests may be made for each downstream (inbound) request.
     * </pre>
     *
     * <code>repeated .envoy.config.filter.accesslog.v2.AccessLog upstream_log = 3;</code>
     */
    public java.util.List<? extends io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.accesslog.v2.AccessLogOrBuilder> 
         getUpstreamLogOrBuilderList() {
      if (upstreamLogBuilder_ != null) {
        return upstreamLogBuilder_.getMessageOrBuilderList();
      } else {
        return java.util.Collections.unmodifiableList(upstreamLog_);
      }
    }
    /**
     * <pre>
     * Configuration for HTTP upstream logs emitted by the router. Upstream logs
     * are configured in the same way as access logs, but each log entry represents
     * an upstream request. Presuming retries are configured, multiple upstream
     * requests may be made for each downstream (inbound) request.
     * </pre>
     *
     * <code>repeated .envoy.config.filter.accesslog.v2.AccessLog upstream_log = 3;</code>
     */
    public io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.accesslog.v2.AccessLog.Builder addUpstreamLogBuilder() {
      // A new element starting from the default AccessLog is appended at the end, and its builder
      // is returned so the caller can fill it in.
      return getUpstreamLogFieldBuilder().addBuilder(
          io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.accesslog.v2.AccessLog.getDefaultInstance());
    }
    /**
     * <pre>
     * Configuration for HTTP upstream logs emitted by the router. Upstream logs
     * are configured in the same way as access logs, but each log entry represents
     * an upstream request. Presuming retries are configured, multiple upstream
     * requests may be made for each downstream (inbound) request.
     * </pre>
     *
     * <code>repeated .envoy.config.filter.accesslog.v2.AccessLog upstream_log = 3;</code>
     */
    public io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.accesslog.v2.AccessLog.Builder addUpstreamLogBuilder(
        int index) {
      return getUpstreamLogFieldBuilder().addBuilder(
          index, io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.accesslog.v2.AccessLog.getDefaultInstance());
    }
    /**
     * <pre>
     * Configuration for HTTP upstream logs emitted by the router. Upstream logs
     * are configured in the same way as access logs, but each log entry represents
     * an upstream request. Presuming retries are configured, multiple upstream
     * requests may be made for each downstream (inbound) request.
     * </pre>
     *
     * <code>repeated .envoy.config.filter.accesslog.v2.AccessLog upstream_log = 3;</code>
     */
    public java.util.List<io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.accesslog.v2.AccessLog.Builder> 
         getUpstreamLogBuilderList() {
      return getUpstreamLogFieldBuilder().getBuilderList();
    }
    private com.google.protobuf.RepeatedFieldBuilderV3<
        io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.accesslog.v2.AccessLog, io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.accesslog.v2.AccessLog.Builder, io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.accesslog.v2.AccessLogOrBuilder> 
        getUpstreamLogFieldBuilder() {
      if (upstreamLogBuilder_ == null) {
        // The field builder is told through the ownership bit whether the list it receives may be
        // changed in place or must be copied first. upstreamLog_ is then nulled, and from then on
        // every access goes through the field builder.
        upstreamLogBuilder_ = new com.google.protobuf.RepeatedFieldBuilderV3<
            io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.accesslog.v2.AccessLog, io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.accesslog.v2.AccessLog.Builder, io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.accesslog.v2.AccessLogOrBuilder>(
                upstreamLog_,
                ((bitField0_ & 0x00000001) != 0),
                getParentForChildren(),
                isClean());
        upstreamLog_ = null;
      }
      return upstreamLogBuilder_;
    }

    private boolean suppressEnvoyHeaders_ ;
    /**
     * <pre>
     * Do not add any additional *x-envoy-* headers to requests or responses. This
     * only affects the :ref:`router filter generated *x-envoy-* headers
     * &lt;config_http_filters_router_x-envoy-headers&gt;`, other Envoy filters and the HTTP
     * connection manager may continue to set *x-envoy-* headers.
     * </pre>
     *
     * <code>bool suppress_envoy_headers = 4;</code>
     */
    public boolean getSuppressEnvoyHeaders() {
      return suppressEnvoyHeaders_;
    }
    /**
     * <pre>
     * Do not add any additional *x-envoy-* headers to requests or responses. This
     * only affects the :ref:`router filter generated *x-envoy-* headers
     * &lt;config_http_filters_router_x-envoy-headers&gt;`, other Envoy filters and the HTTP
     * connection manager may continue to set *x-envoy-* headers.
     * </pre>
     *
     * <code>bool suppress_envoy_headers = 4;</code>
     */
    public Builder setSuppressEnvoyHeaders(boolean value) {
      
      suppressEnvoyHeaders_ = value;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * Do not add any additional *x-envoy-* headers to requests or responses. This
     * only affects the :ref:`router filter generated *x-envoy-* headers
     * &lt;config_http_filters_router_x-envoy-headers&gt;`, other Envoy filters and the HTTP
     * connection manager may continue to set *x-envoy-* headers.
     * </pre>
     *
     * <code>bool suppress_envoy_headers = 4;</code>
     */
    public Builder clearSuppressEnvoyHeaders() {
      
      suppressEnvoyHeaders_ = false;
      onChanged();
      return this;
    }

    private com.google.protobuf.LazyStringList strictCheckHeaders_ = com.google.protobuf.LazyStringArrayList.EMPTY;
    /**
     * Copy-on-write for the strings: a shared list, such as EMPTY or one taken over from a built
     * message or from mergeFrom, is copied into a private list before the first change.
     */
    private void ensureStrictCheckHeadersIsMutable() {
      if (!((bitField0_ & 0x00000002) != 0)) {
        strictCheckHeaders_ = new com.google.protobuf.LazyStringArrayList(strictCheckHeaders_);
        bitField0_ |= 0x00000002;
       }
    }
    /**
     * <pre>
     * Specifies a list of HTTP headers to strictly validate. Envoy will reject a
     * request and respond with HTTP status 400 if the request contains an invalid
     * value for any of the headers listed in this field. Strict header checking
     * is only supported for the following headers:
     * Value must be a ',' separated list (ignoring leading and trailing whitespace)
     * of trimmed strings. The values will be parsed as an unsigned integer, or
     * hexadecimal integer (leading "0x") or octal integer (leading "0"), as
     * per the rules of `strtoull`.
     * Duplicate values are not allowed. The ',' character (and therefore the
     * list) is also not allowed in the values.
     * * "x-envoy-upstream-rq-timeout-ms"
     * * "x-envoy-upstream-rq-per-try-timeout-ms"
     * * "x-envoy-max-retries"
     * * "x-envoy-retry-grpc-on"
     * * "x-envoy-retry-on"
     * </pre>
     *
     * <code>repeated string strict_check_headers = 5;</code>
     */
    public com.google.protobuf.ProtocolStringList
        getStrictCheckHeadersList() {
      // A read-only view is returned so callers cannot change the list outside the copy-on-write
      // rule.
      return strictCheckHeaders_.getUnmodifiableView();
    }
    /**
     * <pre>
     * Specifies a list of HTTP headers to strictly validate. Envoy will reject a
     * request and respond with HTTP status 400 if the request contains an invalid
     * value for any of the headers listed in this field. Strict header checking
     * is only supported for the following headers:
     * Value must be a ',' separated list (ignoring leading and trailing whitespace)
     * of trimmed strings. The values will be parsed as an unsigned integer, or
     * hexadecimal integer (leading "0x") or octal integer (leading "0"), as
     * per the rules of `strtoull`.
     * Duplicate values are not allowed. The ',' character (and therefore the
     * list) is also not allowed in the values.
     * * "x-envoy-upstream-rq-timeout-ms"
     * * "x-envoy-upstream-rq-per-try-timeout-ms"
     * * "x-envoy-max-retries"
     * * "x-envoy-retry-grpc-on"
     * * "x-envoy-retry-on"
     * </pre>
     *
     * <code>repeated string strict_check_headers = 5;</code>
     */
    public int getStrictCheckHeadersCount() {
      return strictCheckHeaders_.size();
    }
    /**
     * <pre>
     * Specifies a list of HTTP headers to strictly validate. Envoy will reject a
     * request and respond with HTTP status 400 if the request contains an invalid
     * value for any of the headers listed in this field. Strict header checking
     * is only supported for the following headers:
     * Value must be a ',' separated list (ignoring leading and trailing whitespace)
     * of trimmed strings. The values will be parsed as an unsigned integer, or
     * hexadecimal integer (leading "0x") or octal integer (leading "0"), as
     * per the rules of `strtoull`.
     * Duplicate values are not allowed. The ',' character (and therefore the
     * list) is also not allowed in the values.
     * * "x-envoy-upstream-rq-timeout-ms"
     * * "x-envoy-upstream-rq-per-try-timeout-ms"
     * * "x-envoy-max-retries"
     * * "x-envoy-retry-grpc-on"
     * * "x-envoy-retry-on"
     * </pre>
     *
     * <code>repeated string strict_check_headers = 5;</code>
     */
    public java.lang.String getStrictCheckHeaders(int index) {
      return strictCheckHeaders_.get(index);
    }
    /**
     * <pre>
     * Specifies a list of HTTP headers to strictly validate. Envoy will reject a
     * request and respond with HTTP status 400 if the request contains an invalid
     * value for any of the headers listed in this field. Strict header checking
     * is only supported for the following headers:
     * Value must be a ',' separated list (ignoring leading and trailing whitespace)
     * of trimmed strings. The values will be parsed as an unsigned integer, or
     * hexadecimal integer (leading "0x") or octal integer (leading "0"), as
     * per the rules of `strtoull`.
     * Duplicate values are not allowed. The ',' character (and therefore the
     * list) is also not allowed in the values.
     * * "x-envoy-upstream-rq-timeout-ms"
     * * "x-envoy-upstream-rq-per-try-timeout-ms"
     * * "x-envoy-max-retries"
     * * "x-envoy-retry-grpc-on"
     * * "x-envoy-retry-on"
     * </pre>
     *
     * <code>repeated string strict_check_headers = 5;</code>
     */
    public com.google.protobuf.ByteString
        getStrictCheckHeadersBytes(int index) {
      return strictCheckHeaders_.getByteString(index);
    }
    /**
     * <pre>
     * Specifies a list of HTTP headers to strictly validate. Envoy will reject a
     * request and respond with HTTP status 400 if the request contains an invalid
     * value for any of the headers listed in this field. Strict header checking
     * is only supported for the following headers:
     * Value must be a ',' separated list (ignoring leading and trailing whitespace)
     * of trimmed strings. The values will be parsed as an unsigned integer, or
     * hexadecimal integer (leading "0x") or octal integer (leading "0"), as
     * per the rules of `strtoull`.
     * Duplicate values are not allowed. The ',' character (and therefore the
     * list) is also not allowed in the values.
     * * "x-envoy-upstream-rq-timeout-ms"
     * * "x-envoy-upstream-rq-per-try-timeout-ms"
     * * "x-envoy-max-retries"
     * * "x-envoy-retry-grpc-on"
     * * "x-envoy-retry-on"
     * </pre>
     *
     * <code>repeated string strict_check_headers = 5;</code>
     */
    public Builder setStrictCheckHeaders(
        int index, java.lang.String value) {
      // Null elements are rejected, because writeTo and getSerializedSize would fail on them
      // later.
      if (value == null) {
    throw new NullPointerException();
  }
  ensureStrictCheckHeadersIsMutable();
      strictCheckHeaders_.set(index, value);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * Specifies a list of HTTP headers to strictly validate. Envoy will reject a
     * request and respond with HTTP status 400 if the request contains an invalid
     * value for any of the headers listed in this field. Strict header checking
     * is only supported for the following headers:
     * Value must be a ',' separated list (ignoring leading and trailing whitespace)
     * of trimmed strings. The values will be parsed as an unsigned integer, or
     * hexadecimal integer (leading "0x") or octal integer (leading "0"), as
     * per the rules of `strtoull`.
     * Duplicate values are not allowed. The ',' character (and therefore the
     * list) is also not allowed in the values.
     * * "x-envoy-upstream-rq-timeout-ms"
     * * "x-envoy-upstream-rq-per-try-timeout-ms"
     * * "x-envoy-max-retries"
     * * "x-envoy-retry-grpc-on"
     * * "x-envoy-retry-on"
     * </pre>
     *
     * <code>repeated string strict_check_headers = 5;</code>
     */
    public Builder addStrictCheckHeaders(
        java.lang.String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  ensureStrictCheckHeadersIsMutable();
      strictCheckHeaders_.add(value);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * Specifies a list of HTTP headers to strictly validate. Envoy will reject a
     * request and respond with HTTP status 400 if the request contains an invalid
     * value for any of the headers listed in this field. Strict header checking
     * is only supported for the following headers:
     * Value must be a ',' separated list (ignoring leading and trailing whitespace)
     * of trimmed strings. The values will be parsed as an unsigned integer, or
     * hexadecimal integer (leading "0x") or octal integer (leading "0"), as
     * per the rules of `strtoull`.
     * Duplicate values are not allowed. The ',' character (and therefore the
     * list) is also not allowed in the values.
     * * "x-envoy-upstream-rq-timeout-ms"
     * * "x-envoy-upstream-rq-per-try-timeout-ms"
     * * "x-envoy-max-retries"
     * * "x-envoy-retry-grpc-on"
     * * "x-envoy-retry-on"
     * </pre>
     *
     * <code>repeated string strict_check_headers = 5;</code>
     */
    public Builder addAllStrictCheckHeaders(
        java.lang.Iterable<java.lang.String> values) {
      // The list is copied before the values are appended. Null handling is left to the addAll
      // helper.
      ensureStrictCheckHeadersIsMutable();
      com.google.protobuf.AbstractMessageLite.Builder.addAll(
          values, strictCheckHeaders_);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * Specifies a list of HTTP headers to strictly validate. Envoy will reject a
     * request and respond with HTTP status 400 if the request contains an invalid
     * value for any of the headers listed in this field. Strict header checking
     * is only supported for the following headers:
     * Value must be a ',' separated list (ignoring leading and trailing whitespace)
     * of trimmed strings. The values will be parsed as an unsigned integer, or
     * hexadecimal integer (leading "0x") or octal integer (leading "0"), as
     * per the rules of `strtoull`.
     * Duplicate values are not allowed. The ',' character (and therefore the
     * list) is also not allowed in the values.
     * * "x-envoy-upstream-rq-timeout-ms"
     * * "x-envoy-upstream-rq-per-try-timeout-ms"
     * * "x-envoy-max-retries"
     * * "x-envoy-retry-grpc-on"
     * * "x-envoy-retry-on"
     * </pre>
     *
     * <code>repeated string strict_check_headers = 5;</code>
     */
    public Builder clearStrictCheckHeaders() {
      // The shared EMPTY list is reinstated and the ownership bit cleared, so the next add copies
      // it first.
      strictCheckHeaders_ = com.google.protobuf.LazyStringArrayList.EMPTY;
      bitField0_ = (bitField0_ & ~0x00000002);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * Specifies a list of HTTP headers to strictly validate. Envoy will reject a
     * request and respond with HTTP status 400 if the request contains an invalid
     * value for any of the headers listed in this field. Strict header checking
     * is only supported for the following headers:
     * Value must be a ',' separated list (ignoring leading and trailing whitespace)
     * of trimmed strings. The values will be parsed as an unsigned integer, or
     * hexadecimal integer (leading "0x") or octal integer (leading "0"), as
     * per the rules of `strtoull`.
     * Duplicate values are not allowed. The ',' character (and therefore the
     * list) is also not allowed in the values.
     * * "x-envoy-upstream-rq-timeout-ms"
     * * "x-envoy-upstream-rq-per-try-timeout-ms"
     * * "x-envoy-max-retries"
     * * "x-envoy-retry-grpc-on"
     * * "x-envoy-retry-on"
     * </pre>
     *
     * <code>repeated string strict_check_headers = 5;</code>
     */
    public Builder addStrictCheckHeadersBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // The bytes must be valid UTF-8, the same rule that parsing enforces through
  // readStringRequireUtf8. A value accepted here can therefore be parsed again after it is
  // serialized.
  checkByteStringIsUtf8(value);
      ensureStrictCheckHeadersIsMutable();
      strictCheckHeaders_.add(value);
      onChanged();
      return this;
    }

    private boolean respectExpectedRqTimeout_ ;
    /**
     * <pre>
     * If set, Envoy will not append the remaining timeout to the request's "x-envoy-expected-rq-timeout-ms"
     * header.
     * </pre>
     *
     * <code>bool respect_expected_rq_timeout = 6;</code>
     */
    public boolean getRespectExpectedRqTimeout() {
      return respectExpectedRqTimeout_;
    }
    /**
     * <pre>
     * If set, Envoy will not append the remaining timeout to the request's "x-envoy-expected-rq-timeout-ms"
     * header.
     * </pre>
     *
     * <code>bool respect_expected_rq_timeout = 6;</code>
     */
    public Builder setRespectExpectedRqTimeout(boolean value) {
      
      respectExpectedRqTimeout_ = value;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * If set, Envoy will not append the remaining timeout to the request's "x-envoy-expected-rq-timeout-ms"
     * header.
     * </pre>
     *
     * <code>bool respect_expected_rq_timeout = 6;</code>
     */
    public Builder clearRespectExpectedRqTimeout() {
      
      respectExpectedRqTimeout_ = false;
      onChanged();
      return this;
    }
    @java.lang.Override
    public final Builder setUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }

    @java.lang.Override
    public final Builder mergeUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }


    // @@protoc_insertion_point(builder_scope:io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.http.router.v2.Router)
  }

  // @@protoc_insertion_point(class_scope:io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.http.router.v2.Router)
  private static final io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.http.router.v2.Router DEFAULT_INSTANCE;
  static {
    // The shared default instance has every field unset and its lists set to the shared empty
    // lists. newBuilder and the parseFrom short-cuts depend on it.
    DEFAULT_INSTANCE = new io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.http.router.v2.Router();
  }

  public static io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.http.router.v2.Router getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final com.google.protobuf.Parser<Router>
      PARSER = new com.google.protobuf.AbstractParser<Router>() {
    @java.lang.Override
    public Router parsePartialFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Each parse creates a new Router through the stream constructor. On failure, that
      // constructor attaches the partial message to the exception it throws.
      return new Router(input, extensionRegistry);
    }
  };

  public static com.google.protobuf.Parser<Router> parser() {
    return PARSER;
  }

  @java.lang.Override
  public com.google.protobuf.Parser<Router> getParserForType() {
    return PARSER;
  }

  @java.lang.Override
  public io.grpc.xds.shaded.io.envoyproxy.envoy.config.filter.http.router.v2.Router getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}

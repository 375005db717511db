package io.grpc.xds.shaded.io.envoyproxy.envoy.type.matcher;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

import io.grpc.xds.shaded.io.envoyproxy.pgv.validate.Validate;
import io.grpc.xds.shaded.udpa.annotations.Status;

public final class PathProto {
  public static void registerAllExtensions(ExtensionRegistry registry) {
    registerAllExtensions((ExtensionRegistryLite) registry);
  }

  public static Descriptors.FileDescriptor getDescriptor() {
    return descriptor;
  }

  // Must be initialized before the message descriptor below reads it.
  private static Descriptors.FileDescriptor descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
      new String[]{"\n\u001denvoy/type/matcher/path.proto\u0012\u0012envoy.type.matcher\u001a\u001fenvoy/type/matcher/string.proto\u001a\u001dudpa/annotations/status.proto\u001a\u0017validate/validate.proto\"W\n\u000bPathMatcher\u0012;\n\u0004path\u0018\u0001 \u0001(\u000b2!.envoy.type.matcher.StringMatcherB\b\u00faB\u0005\u008a\u0001\u0002\u0010\u0001H\0B\u000b\n\u0004rule\u0012\u0003\u00f8B\u0001B7\n io.envoyproxy.envoy.type.matcherB\tPathProtoP\u0001\u00ba\u0080\u00c8\u00d1\u0006\u0002\u0010\u0001b\u0006proto3"},
      new Descriptors.FileDescriptor[] {
    StringProto.getDescriptor(), Status.getDescriptor(), Validate.getDescriptor()
  });

  static final Descriptors.Descriptor internal_static_envoy_type_matcher_PathMatcher_descriptor;
  static {
    internal_static_envoy_type_matcher_PathMatcher_descriptor = getDescriptor().getMessageTypes().get(0);
  }

  static final GeneratedMessageV3.FieldAccessorTable internal_static_envoy_type_matcher_PathMatcher_fieldAccessorTable;

  public static void registerAllExtensions(ExtensionRegistryLite registry) {
  }

  static {
    internal_static_envoy_type_matcher_PathMatcher_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_envoy_type_matcher_PathMatcher_descriptor, new String[] { "Path", "Rule" });
    ExtensionRegistry registry = ExtensionRegistry.newInstance();
    registry.add(Status.fileStatus);
    registry.add(Validate.required);
    registry.add(Validate.rules);
    Descriptors.FileDescriptor.internalUpdateFileDescriptor(descriptor, registry);
    StringProto.getDescriptor();
    Status.getDescriptor();
    Validate.getDescriptor();
  }

  
  private PathProto() {}

}

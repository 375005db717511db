package io.grpc.xds.shaded.io.envoyproxy.envoy.type.metadata.v2;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

import io.grpc.xds.shaded.io.envoyproxy.pgv.validate.Validate;
import io.grpc.xds.shaded.udpa.annotations.Migrate;
import io.grpc.xds.shaded.udpa.annotations.Status;

public final class MetadataProto {
    private MetadataProto() {}

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    static final Descriptors.Descriptor internal_static_envoy_type_metadata_v2_MetadataKey_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_envoy_type_metadata_v2_MetadataKey_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_envoy_type_metadata_v2_MetadataKey_PathSegment_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_envoy_type_metadata_v2_MetadataKey_PathSegment_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_envoy_type_metadata_v2_MetadataKind_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_envoy_type_metadata_v2_MetadataKind_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_envoy_type_metadata_v2_MetadataKind_Request_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_envoy_type_metadata_v2_MetadataKind_Request_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_envoy_type_metadata_v2_MetadataKind_Route_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_envoy_type_metadata_v2_MetadataKind_Route_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_envoy_type_metadata_v2_MetadataKind_Cluster_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_envoy_type_metadata_v2_MetadataKind_Cluster_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_envoy_type_metadata_v2_MetadataKind_Host_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_envoy_type_metadata_v2_MetadataKind_Host_fieldAccessorTable;

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    private static Descriptors.FileDescriptor descriptor;

    static {
        String[] descriptorData = {"\n%envoy/type/metadata/v2/metadata.proto\u0012\u0016envoy.type.metadata.v2\u001a\u001eudpa/annotations/migrate.proto\u001a\u001dudpa/annotations/status.proto\u001a\u0017validate/validate.proto\"\u00a3\u0001\n\u000bMetadataKey\u0012\u0014\n\u0003key\u0018\u0001 \u0001(\tB\u0007\u00faB\u0004r\u0002 \u0001\u0012G\n\u0004path\u0018\u0002 \u0003(\u000b2/.envoy.type.metadata.v2.MetadataKey.PathSegmentB\b\u00faB\u0005\u0092\u0001\u0002\b\u0001\u001a5\n\u000bPathSegment\u0012\u0016\n\u0003key\u0018\u0001 \u0001(\tB\u0007\u00faB\u0004r\u0002 \u0001H\0B\u000e\n\u0007segment\u0012\u0003\u00f8B\u0001\"\u00bc\u0002\n\fMetadataKind\u0012?\n\u0007request\u0018\u0001 \u0001(\u000b2,.envoy.type.metadata.v2.MetadataKind.RequestH\0\u0012;\n\u0005route\u0018\u0002 \u0001(\u000b2*.envoy.type.metadata.v2.MetadataKind.RouteH\0\u0012?\n\u0007cluster\u0018\u0003 \u0001(\u000b2,.envoy.type.metadata.v2.MetadataKind.ClusterH\0\u00129\n\u0004host\u0018\u0004 \u0001(\u000b2).envoy.type.metadata.v2.MetadataKind.HostH\0\u001a\t\n\u0007Request\u001a\u0007\n\u0005Route\u001a\t\n\u0007Cluster\u001a\u0006\n\u0004HostB\u000b\n\u0004kind\u0012\u0003\u00f8B\u0001B]\n$io.envoyproxy.envoy.type.metadata.v2B\rMetadataProtoP\u0001\u00f2\u0098\u00fe\u008f\u0005\u0018\u0012\u0016envoy.type.metadata.v3\u00ba\u0080\u00c8\u00d1\u0006\u0002\u0010\u0001b\u0006proto3"};
        descriptor = FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                new FileDescriptor[] {Migrate.getDescriptor(), Status.getDescriptor(), Validate.getDescriptor()});
        internal_static_envoy_type_metadata_v2_MetadataKey_descriptor =
                getDescriptor().getMessageTypes().get(0);
        internal_static_envoy_type_metadata_v2_MetadataKey_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_envoy_type_metadata_v2_MetadataKey_descriptor,
                new String[] {"Key", "Path"});
        internal_static_envoy_type_metadata_v2_MetadataKey_PathSegment_descriptor =
                internal_static_envoy_type_metadata_v2_MetadataKey_descriptor.getNestedTypes().get(0);
        internal_static_envoy_type_metadata_v2_MetadataKey_PathSegment_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_envoy_type_metadata_v2_MetadataKey_PathSegment_descriptor,
                new String[] {"Key", "Segment"});
        internal_static_envoy_type_metadata_v2_MetadataKind_descriptor =
                getDescriptor().getMessageTypes().get(1);
        internal_static_envoy_type_metadata_v2_MetadataKind_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_envoy_type_metadata_v2_MetadataKind_descriptor,
                new String[] {"Request", "Route", "Cluster", "Host", "Kind"});
        internal_static_envoy_type_metadata_v2_MetadataKind_Request_descriptor =
                internal_static_envoy_type_metadata_v2_MetadataKind_descriptor.getNestedTypes().get(0);
        internal_static_envoy_type_metadata_v2_MetadataKind_Request_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_envoy_type_metadata_v2_MetadataKind_Request_descriptor,
                new String[] {});
        internal_static_envoy_type_metadata_v2_MetadataKind_Route_descriptor =
                internal_static_envoy_type_metadata_v2_MetadataKind_descriptor.getNestedTypes().get(1);
        internal_static_envoy_type_metadata_v2_MetadataKind_Route_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_envoy_type_metadata_v2_MetadataKind_Route_descriptor,
                new String[] {});
        internal_static_envoy_type_metadata_v2_MetadataKind_Cluster_descriptor =
                internal_static_envoy_type_metadata_v2_MetadataKind_descriptor.getNestedTypes().get(2);
        internal_static_envoy_type_metadata_v2_MetadataKind_Cluster_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_envoy_type_metadata_v2_MetadataKind_Cluster_descriptor,
                new String[] {});
        internal_static_envoy_type_metadata_v2_MetadataKind_Host_descriptor =
                internal_static_envoy_type_metadata_v2_MetadataKind_descriptor.getNestedTypes().get(3);
        internal_static_envoy_type_metadata_v2_MetadataKind_Host_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_envoy_type_metadata_v2_MetadataKind_Host_descriptor,
                new String[] {});
        ExtensionRegistry registry = ExtensionRegistry.newInstance();
        registry.add(Migrate.fileMigrate);
        registry.add(Status.fileStatus);
        registry.add(Validate.required);
        registry.add(Validate.rules);
        FileDescriptor.internalUpdateFileDescriptor(descriptor,
                registry);
        Migrate.getDescriptor();
        Status.getDescriptor();
        Validate.getDescriptor();
    }
}

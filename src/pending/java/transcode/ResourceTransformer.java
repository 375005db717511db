package transcode;

import load.Options;

import engine.Resource;

/**
 * Turns a resource into another resource using the given load options.
 */
public interface ResourceTransformer {
    Resource transform(Resource resource, Options options);
}

package app.session

import app.stats.ActivityRecomputer

/**
 * The processor-to-activity adapter factory under the name the importers, the reprocessor and the
 * older injectors use: the component's one factory (reprocessing.ReprocessorFactory) is this type,
 * so their casts of the provided factory hold.
 */
interface ProcessorToActivityAdapterFactory : ActivityRecomputer

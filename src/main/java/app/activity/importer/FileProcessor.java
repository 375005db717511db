/*
 * Contract for a suspending step that turns a source file into a target file and may throw
 * ImportException.
 */
package app.activity.importer;

import android.content.Context;

import app.errors.ImportException;

import java.io.File;

import kotlin.coroutines.Continuation;

public interface FileProcessor {
    Object process(Context context, File sourceFile, File targetFile, Continuation completion) throws ImportException;
}

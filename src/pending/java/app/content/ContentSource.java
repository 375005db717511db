/*
 * Holds four collaborators passed in at construction: an item list, a resource store, a guide
 * callback and a content resolver. All fields are final, and the class adds no behavior of its
 * own.
 */
package app.content;

import Ga.GuideCallback;

import android.content.ContentResolver;

import java.util.ArrayList;

public final class ContentSource {
    public final ArrayList items;
    public final ResourceStore store;
    public final GuideCallback dispatcher;
    public final ContentResolver resolver;

    public ContentSource(ArrayList arrayList, ResourceStore resourceStore, GuideCallback guideCallback, ContentResolver contentResolver) {
        this.store = resourceStore;
        this.dispatcher = guideCallback;
        this.resolver = contentResolver;
        this.items = arrayList;
    }
}

/*
 * Carries a suspended ActivityImporter.updateEquipment call, with an Activity and an
 * ActivityQueries field beside result and label. invokeSuspend stores the resumed value, sets the
 * sign bit of label, and calls updateEquipment with two nulls and itself.
 */
package app.activity.importer;

import com.zalmetix.slopes.db.Activity;
import com.zalmetix.slopes.db.ActivityQueries;

import continuations.ContinuationBase;

public final class ArchiveContinuation extends ContinuationBase {
    public Activity entry;
    public Object result;
    public final ActivityImporter owner;
    public int label;
    public ActivityQueries destination;

    public ArchiveContinuation(ActivityImporter owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        label |= 0x80000000;
        return owner.updateEquipment(null, null, this);
    }
}

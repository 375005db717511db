/*
 * Holds the suspended state of HealthConnectRepository.loadGroups, keeping the items list and the
 * last resumed result. Resuming re-enters loadGroups with this object in place of a fresh
 * argument.
 */
package app.health;

import java.util.ArrayList;

import app.coroutine.internal.ContinuationBase;

public final class GroupsLoadContinuation extends ContinuationBase {
    public ArrayList items;
    public Object result;
    public int resumeFlags;
    public final HealthConnectRepository owner;

    public GroupsLoadContinuation(HealthConnectRepository healthConnectRepository, ContinuationBase continuation) {
        super(continuation);
        this.owner = healthConnectRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets only the sign bit and leaves the other flag bits as they were.
        resumeFlags |= Integer.MIN_VALUE;
        return this.owner.loadGroups(null, this);
    }
}
